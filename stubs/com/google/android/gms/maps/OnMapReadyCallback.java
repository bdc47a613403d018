// Stand-in for Google Play services maps, a renderer: keeps camera, markers and polygons, draws nothing.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
