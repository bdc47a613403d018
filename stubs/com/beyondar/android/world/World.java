// Stand-in for BeyondAR, an AR engine (camera, OpenGL): keeps the world and its objects, renders nothing.
package com.beyondar.android.world;

import android.content.Context;

import com.beyondar.android.plugin.WorldPlugin;

import java.util.ArrayList;
import java.util.List;

public class World {
    /**
     * The list that addBeyondarObject puts an object in.
     */
    public static final int LIST_TYPE_DEFAULT = 1;

    private final Context context;
    private final List<BeyondarObject> objects = new ArrayList<>();
    private final List<WorldPlugin> plugins = new ArrayList<>();
    private int defaultImage;
    private double latitude;
    private double longitude;

    public World(Context context) {
        this.context = context;
    }

    public int getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(int resId) {
        defaultImage = resId;
    }

    public List<BeyondarObject> getBeyondarObjectList() {
        return objects;
    }

    public void addBeyondarObject(BeyondarObject object) {
        object.worldListType = LIST_TYPE_DEFAULT;
        objects.add(object);
        for (WorldPlugin plugin : plugins)
            plugin.onBeyondarObjectAdded(object);
    }

    public void clearWorld() {
        objects.clear();
        for (WorldPlugin plugin : plugins)
            plugin.onWorldCleaned();
    }

    public void addPlugin(WorldPlugin plugin) {
        plugins.add(plugin);
        plugin.setup(this);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setGeoPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        for (WorldPlugin plugin : plugins)
            plugin.onGeoPositionChanged(latitude, longitude);
    }
}
