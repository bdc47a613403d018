// Stand-in for Google Play services maps, a renderer: keeps camera, markers and polygons, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.function.Function;

public final class CameraUpdate {
    final Function<GoogleMap, LatLngBounds> bounds;

    CameraUpdate(Function<GoogleMap, LatLngBounds> bounds) {
        this.bounds = bounds;
    }
}
