// Stand-in for BeyondAR, an AR engine (camera, OpenGL): keeps the world and its objects, renders nothing.
package com.beyondar.android.plugin;

import com.beyondar.android.world.BeyondarObject;
import com.beyondar.android.world.World;

/**
 * Told of its world when added to it, then of each change of that world.
 */
public interface WorldPlugin {
    void setup(World world);

    void onBeyondarObjectAdded(BeyondarObject object);

    void onWorldCleaned();

    void onGeoPositionChanged(double latitude, double longitude);
}
