/*
 * Each world callback only invalidates the linked RadarView. While drawing, the view reads back
 * the world, the maximum distance and the per-list styles from this plugin. setRadarView links the
 * two both ways and setup supplies the world; until both have happened, only the face is drawn.
 */
package com.brimevex.ar.Radar;

import android.content.Context;
import android.graphics.Color;

import com.beyondar.android.plugin.WorldPlugin;
import com.beyondar.android.world.BeyondarObject;
import com.beyondar.android.world.World;

import java.util.HashMap;
import java.util.Map;

/**
 * Feeds its world to a RadarView: the view redraws on every change of the world. Colours and dot
 * radii (in dp) are kept per world list.
 */
public class RadarWorldPlugin implements WorldPlugin {
    /**
     * Converts the dp radii to pixels.
     */
    private final float density;
    private final Map<Integer, Integer> listColors = new HashMap<>();
    private final Map<Integer, Float> listDotRadii = new HashMap<>();
    private World world;
    private RadarView radarView;
    /**
     * 0 until set, so the radar leaves off every object at any distance above 0.
     */
    private double maxDistance;

    public RadarWorldPlugin(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setRadarView(RadarView radarView) {
        this.radarView = radarView;
        // Gives the view this plugin and an initial redraw.
        radarView.setRadarPlugin(this);
    }

    public World getWorld() {
        return world;
    }

    /**
     * Objects farther than this many metres from the world's position are not shown.
     */
    public void setMaxDistance(double maxDistance) {
        this.maxDistance = maxDistance;
    }

    public double getMaxDistance() {
        return maxDistance;
    }

    public void setListColor(int list, int color) {
        listColors.put(list, color);
    }

    public int getListColor(int list) {
        // Lists without a colour are drawn white.
        return listColors.getOrDefault(list, Color.WHITE);
    }

    public void setListDotRadius(int list, float radius) {
        listDotRadii.put(list, radius);
    }

    public float getListDotRadius(int list) {
        // An unset list gets 2 dp, which is 6 px at a density of 3.
        return listDotRadii.getOrDefault(list, 2f) * density;
    }

    @Override
    public void setup(World world) {
        this.world = world;
        redraw();
    }

    @Override
    public void onBeyondarObjectAdded(BeyondarObject object) {
        redraw();
    }

    @Override
    public void onWorldCleaned() {
        redraw();
    }

    @Override
    public void onGeoPositionChanged(double latitude, double longitude) {
        redraw();
    }

    private void redraw() {
        // Callbacks that arrive before a view is linked are ignored.
        if (radarView != null)
            radarView.invalidate();
    }
}
