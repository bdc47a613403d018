/*
 * Redraws the whole radar on each onDraw: first the face disc, then one dot for each GeoObject in
 * range, coloured and sized by its world list through the plugin. Other BeyondarObjects are
 * skipped. With no plugin or world, only the face shows. Redraws come from the plugin invalidating
 * this view.
 */
package com.brimevex.ar.Radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;

import com.beyondar.android.world.BeyondarObject;
import com.beyondar.android.world.GeoObject;
import com.beyondar.android.world.World;

/**
 * A round radar, north up: each object of the plugin's world within its maximum distance is a dot,
 * placed by its distance and bearing from the world's position at the centre.
 */
public class RadarView extends View {
    private static final int FACE_COLOR = 0x99000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarWorldPlugin plugin;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadarPlugin(RadarWorldPlugin plugin) {
        this.plugin = plugin;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Half the shorter side, so the disc fits the view and an object at exactly the maximum
        // distance lands on its edge.
        float radius = Math.min(centerX, centerY);
        paint.setColor(FACE_COLOR);
        canvas.drawCircle(centerX, centerY, radius, paint);

        World world = plugin == null ? null : plugin.getWorld();
        if (world == null)
            return;
        // Reused for each object; distanceBetween writes the metres at index 0 and the initial
        // bearing, in degrees east of north, at index 1.
        float[] distanceAndBearing = new float[2];
        for (BeyondarObject object : world.getBeyondarObjectList()) {
            if (!(object instanceof GeoObject))
                continue;
            GeoObject geoObject = (GeoObject) object;
            Location.distanceBetween(world.getLatitude(), world.getLongitude(),
                    geoObject.getLatitude(), geoObject.getLongitude(), distanceAndBearing);
            // An object farther away than the maximum is left off, not pinned to the edge.
            if (distanceAndBearing[0] > plugin.getMaxDistance())
                continue;
            // Scales metres onto pixels: 50 m with a 100 m maximum on a 200 px radius lands 100 px
            // from the centre.
            double distance = distanceAndBearing[0] / plugin.getMaxDistance() * radius;
            double bearing = Math.toRadians(distanceAndBearing[1]);
            paint.setColor(plugin.getListColor(object.getWorldListType()));
            // Sine gives the east offset and minus cosine the screen offset, since screen y grows
            // downward: bearing 0 puts the dot straight above the centre, and 90 puts it straight
            // to the right.
            canvas.drawCircle(centerX + (float) (distance * Math.sin(bearing)),
                    centerY - (float) (distance * Math.cos(bearing)),
                    plugin.getListDotRadius(object.getWorldListType()), paint);
        }
    }
}
