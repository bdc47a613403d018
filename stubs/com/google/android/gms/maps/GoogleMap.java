// Stand-in for Google Play services maps, a renderer: keeps camera, markers and polygons, draws nothing.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera is kept as the visible bounds; a zoom z spans 360° × the view's size / (256 × 2^z).
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public final List<Marker> markers = new ArrayList<>();
    public final List<Polygon> polygons = new ArrayList<>();
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private LatLngBounds bounds = new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));
    private OnCameraIdleListener onCameraIdleListener;
    private int mapType;
    private boolean myLocationEnabled;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    GoogleMap(View view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /**
     * Jumps at once, ignoring durationMs, and calls onFinish and the idle listener before
     * returning, whereas the real map animates and reports when it is done.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        bounds = update.bounds.apply(this);
        if (callback != null)
            callback.onFinish();
        if (onCameraIdleListener != null)
            onCameraIdleListener.onCameraIdle();
    }

    /**
     * Zoom is recomputed from the longitude span as log2(360 × width / (256 × span)), so with the
     * zero-span start bounds it comes out infinite.
     */
    public CameraPosition getCameraPosition() {
        double span = bounds.northeast.longitude - bounds.southwest.longitude;
        return new CameraPosition(bounds.getCenter(), (float) (Math.log(360 * view.getWidth() / (256 * span)) / Math.log(2)));
    }

    LatLngBounds boundsAround(LatLng center, float zoom) {
        double degreesPerPixel = 360 / (256 * Math.pow(2, zoom));
        double halfLat = view.getHeight() * degreesPerPixel / 2;
        double halfLng = view.getWidth() * degreesPerPixel / 2;
        return new LatLngBounds(new LatLng(center.latitude - halfLat, center.longitude - halfLng),
                new LatLng(center.latitude + halfLat, center.longitude + halfLng));
    }

    public Projection getProjection() {
        return new Projection(bounds, view.getWidth(), view.getHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public void clear() {
        markers.clear();
        polygons.clear();
    }
}
