// Stand-in for Google Play services maps, a renderer: keeps camera, markers and polygons, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> map.boundsAround(latLng, zoom));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return newLatLngZoom(position.target, position.zoom);
    }

    /**
     * The padding is not applied: the visible region becomes the bounds themselves.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> bounds);
    }
}
