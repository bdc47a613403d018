// Stand-in for Google Play services maps, a renderer: keeps camera, markers and polygons, draws nothing.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Maps the view's pixels linearly onto the visible bounds, north at the top.
 */
public class Projection {
    private final LatLngBounds bounds;
    private final int width;
    private final int height;

    Projection(LatLngBounds bounds, int width, int height) {
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(bounds.northeast.latitude - point.y * (bounds.northeast.latitude - bounds.southwest.latitude) / height,
                bounds.southwest.longitude + point.x * (bounds.northeast.longitude - bounds.southwest.longitude) / width);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(bounds);
    }
}
