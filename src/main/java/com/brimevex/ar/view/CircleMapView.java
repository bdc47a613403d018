/*
 * Clips the map and its child views to an oval that fills the view, or a circle when the view is
 * square. onLayout sizes the clip rectangle and corner radii from the laid-out size, and
 * dispatchDraw applies that shape before children are drawn.
 */
package com.brimevex.ar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.google.android.gms.maps.MapView;

public class CircleMapView extends MapView {
    /**
     * Clip bounds in view coordinates; empty until the first layout, so nothing shows before then.
     */
    RectF rectF = new RectF();
    private int cornerRadiusX = 0;
    private int cornerRadiusY = 0;
    private int mapWidth = 0;
    private int mapHeight = 0;

    public CircleMapView(Context context) {
        super(context);
    }

    public CircleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw (Canvas canvas) {

        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        mapHeight = getHeight();
        mapWidth  = getWidth();
        // Radii as large as the whole view make the corners meet, so the outline becomes a full
        // oval.
        cornerRadiusX = mapWidth;
        cornerRadiusY = mapHeight;

        rectF.set(0.f, 0.f,mapWidth,mapHeight);
    }

    @Override
    protected void dispatchDraw (Canvas canvas) {

        Path clipPath = new Path();
        // Saving first lets restoreToCount drop the clip, so drawing after this view is not cut to
        // the oval.
        int save = canvas.save();

        clipPath.addRoundRect(rectF, cornerRadiusX, cornerRadiusY, Path.Direction.CW);

        canvas.clipPath(clipPath);

        //draw children
        super.dispatchDraw(canvas);

        canvas.restoreToCount(save);
    }
}
