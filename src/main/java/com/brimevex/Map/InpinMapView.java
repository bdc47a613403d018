/*
 * Shows the advertisements of the visible map area as pins. Setting the token or the filters, or
 * the camera coming to rest, calls loadAdvertisements: it builds the query from the visible bounds
 * on the main thread, then fetches and parses on one background thread and posts the result to
 * showAdvertisements. That method replaces every pin, then reapplies the selection and the
 * drawn-area filter, so both survive each reload. Props may arrive before the map is ready; they
 * are stored and onMapReady applies them. doDestroy nulls the map, and the setters,
 * loadAdvertisements and showAdvertisements check the map first.
 */
package com.brimevex.Map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.brimevex.Map.Models.Advertisement;
import com.brimevex.Map.Models.Location;
import com.brimevex.R;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The map behind "InpinMap": the advertisements of the visible region, loaded from the API, each
 * shown as a pin whose body is a PinZoomedView.
 */
public class InpinMapView extends MapView implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener {
    private final ThemedReactContext context;
    /**
     * There is one worker thread, so loads run one after another in call order and their results
     * are posted in that order. The last load requested is therefore the last one shown.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    /**
     * Markers are changed on the main thread, so results come back through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The pins currently on the map; each applied load removes all of them and refills the list.
     */
    private final List<Marker> markers = new ArrayList<>();
    /**
     * The current finger stroke as map coordinates, cleared on each ACTION_DOWN.
     */
    private final List<LatLng> stroke = new ArrayList<>();
    private GoogleMap map;
    /**
     * Stored so that onMapReady can apply a region set before the map existed.
     */
    private ReadableMap initialRegion;
    private String accessToken;
    private ReadableMap filters;
    /**
     * Starts at 0, so no pin counts as selected unless an advertisement's id is 0.
     */
    private double selectedAdvertisementId;
    private boolean isDrawing;
    /**
     * Null whenever no area is drawn; then every pin is visible.
     */
    private Polygon drawnArea;

    public InpinMapView(ThemedReactContext context) {
        super(context);
        this.context = context;
        // MapView needs onCreate before it shows anything; the map itself arrives later in
        // onMapReady.
        onCreate(null);
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Applies a draw mode that was set before the map was ready.
        map.getUiSettings().setAllGesturesEnabled(!isDrawing);
        // Registered before the initial camera move, so the idle that follows the move reports the
        // region and starts the first load; without an initial region the load starts here
        // directly.
        map.setOnCameraIdleListener(this);
        if (initialRegion != null)
            setInitialRegion(initialRegion);
        else
            loadAdvertisements();
    }

    /**
     * The region has latitude, longitude, latitudeDelta and longitudeDelta; the camera moves to its
     * bounds once the map is ready.
     */
    public void setInitialRegion(ReadableMap region) {
        initialRegion = region;
        if (map == null)
            return;
        double lat = region.getDouble("latitude");
        double lng = region.getDouble("longitude");
        double latDelta = region.getDouble("latitudeDelta");
        double lngDelta = region.getDouble("longitudeDelta");
        // The bounds are the centre plus and minus half of each delta, with no padding: centre
        // 35.7715 with delta 0.01 gives 35.7665 to 35.7765.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(
                new LatLng(lat - latDelta / 2, lng - lngDelta / 2), new LatLng(lat + latDelta / 2, lng + lngDelta / 2)), 0));
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        // Returns at once while the map isn't ready; onMapReady loads later.
        loadAdvertisements();
    }

    /**
     * Each entry goes to the API as a query parameter.
     */
    public void setFilters(ReadableMap filters) {
        this.filters = filters;
        loadAdvertisements();
    }

    @Override
    public void onCameraIdle() {
        // Reports the region in the same shape that setInitialRegion takes: bounds from 35.79 to
        // 35.81 give latitude 35.80 and latitudeDelta 0.02.
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        WritableMap event = Arguments.createMap();
        event.putDouble("latitude", bounds.getCenter().latitude);
        event.putDouble("longitude", bounds.getCenter().longitude);
        event.putDouble("latitudeDelta", bounds.northeast.latitude - bounds.southwest.latitude);
        event.putDouble("longitudeDelta", bounds.northeast.longitude - bounds.southwest.longitude);
        // Sent before the reload, so JavaScript hears of every camera stop even when the load
        // fails.
        context.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onRegionChangeComplete", event);
        loadAdvertisements();
    }

    /**
     * Loads the visible region's advertisements off the main thread; a failed load leaves the pins
     * as they are.
     */
    private void loadAdvertisements() {
        // Without a map there are no bounds, and without a token no request is made; a later
        // setter or camera stop tries again.
        if (map == null || accessToken == null)
            return;
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        String query = "advertisements?north=" + bounds.northeast.latitude + "&south=" + bounds.southwest.latitude
                + "&east=" + bounds.northeast.longitude + "&west=" + bounds.southwest.longitude;
        String apiUrl = context.getString(R.string.api_url);
        // Everything the task needs is read here, on the main thread, into locals, so later
        // changes to the fields don't reach a request already queued.
        String token = accessToken;
        Map<String, Object> parameters = filters == null ? Map.of() : filters.toHashMap();
        loader.execute(() -> {
            try {
                StringBuilder url = new StringBuilder(apiUrl).append(query);
                // Each filter key and value is URL-encoded and appended after the bounds; an empty
                // filter map adds nothing.
                for (Map.Entry<String, Object> parameter : parameters.entrySet())
                    url.append('&').append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                connection.setRequestProperty("Authorization", "Bearer " + token);
                try (InputStream body = connection.getInputStream()) {
                    // A failed connection, an error response or bad JSON all end in the
                    // IOException catch, so the current pins stay.
                    Advertisement[] advertisements = new ObjectMapper().readValue(body, Advertisement[].class);
                    mainHandler.post(() -> showAdvertisements(advertisements));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    private void showAdvertisements(Advertisement[] advertisements) {
        // The view was dropped while loading.
        if (map == null)
            return;
        // Old pins are removed first, so a load replaces the pins rather than adding to them.
        for (Marker marker : markers)
            marker.remove();
        markers.clear();
        for (Advertisement advertisement : advertisements) {
            Location location = advertisement.getEstate().getLocation();
            // Each pin's icon is a bitmap of a PinZoomedView built for that advertisement.
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(toBitmap(new PinZoomedView(context, advertisement)))));
            // The tag carries the advertisement, which isSelected reads.
            marker.setTag(advertisement);
            markers.add(marker);
        }
        // New pins start with the default z-index, alpha and visibility, so the current selection
        // and drawn area are applied to them again.
        showSelection();
        showDrawnArea();
    }

    private static Bitmap toBitmap(View view) {
        // UNSPECIFIED lets the view take its natural size; the layout must follow before draw, or
        // the view would draw with no size.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_8888 keeps the transparent parts of the pin.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void setSelectedAdvertisementId(double id) {
        selectedAdvertisementId = id;
        showSelection();
    }

    /**
     * The selected pin goes in front and the others are dimmed; with no pin of that id none is
     * dimmed.
     */
    private void showSelection() {
        // Checked first so that when no pin has the selected id, for example 999, every pin stays
        // at full alpha instead of all of them being dimmed.
        boolean found = markers.stream().anyMatch(this::isSelected);
        for (Marker marker : markers) {
            marker.setZIndex(isSelected(marker) ? 1 : 0);
            marker.setAlpha(isSelected(marker) || !found ? 1 : 0.5f);
        }
    }

    private boolean isSelected(Marker marker) {
        // The id is compared as a double because the prop setter takes a double.
        return ((Advertisement) marker.getTag()).getId() == selectedAdvertisementId;
    }

    /**
     * In draw mode the map's gestures stop and a finger stroke draws the area; leaving it removes
     * the area and brings every pin back.
     */
    public void setIsDrawing(boolean isDrawing) {
        this.isDrawing = isDrawing;
        if (map == null)
            return;
        // On leaving, only the drawn area is removed; the stroke list is cleared on the next
        // ACTION_DOWN.
        map.getUiSettings().setAllGesturesEnabled(!isDrawing);
        if (!isDrawing && drawnArea != null) {
            drawnArea.remove();
            drawnArea = null;
            // With drawnArea now null, this makes every pin visible again.
            showDrawnArea();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Outside draw mode, or before the map exists, touches go to the map as usual.
        if (!isDrawing || map == null)
            return super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            stroke.clear();
        // Every event of the stroke, DOWN and UP included, adds its point, converted from screen
        // pixels to map coordinates.
        stroke.add(map.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (drawnArea != null)
                drawnArea.remove();
            // The polygon is built from the stroke's points; a new stroke replaces the previous
            // area.
            drawnArea = map.addPolygon(new PolygonOptions().addAll(stroke));
            showDrawnArea();
        }
        // Returning true consumes the event, so the map gets no touches in draw mode.
        return true;
    }

    private void showDrawnArea() {
        for (Marker marker : markers)
            marker.setVisible(drawnArea == null || contains(drawnArea.getPoints(), marker.getPosition()));
    }

    /**
     * Ray casting: the point is inside when a ray from it crosses the polygon's edges an odd number
     * of times.
     */
    private static boolean contains(List<LatLng> polygon, LatLng point) {
        boolean inside = false;
        // j trails i, so the pairs walk every edge, including the closing edge from the last point
        // back to the first.
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            // The division only runs when the edge's two ends lie on opposite sides of the point's
            // latitude. Their latitudes then differ, so the divisor is never zero. The right-hand
            // side is the edge's longitude at the point's latitude.
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude)
                inside = !inside;
        }
        return inside;
    }

    public void animateToRegion(LatLngBounds bounds, int duration) {
        // Before the map is ready the command is ignored; the bounds get no padding.
        if (map != null)
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0), duration, null);
    }

    /**
     * Releases the map; a load that answers later is dropped.
     */
    public void doDestroy() {
        onDestroy();
        // Cleared after onDestroy, so a result posted later returns at showAdvertisements' map
        // check. Later setters also return before reaching the shut-down executor.
        map = null;
        // shutdown refuses new tasks but lets a running load finish; its result is then dropped as
        // above.
        loader.shutdown();
    }
}
