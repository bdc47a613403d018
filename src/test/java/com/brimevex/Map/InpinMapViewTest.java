/*
 * Drives InpinMapView through its manager against the local API server, as JavaScript would.
 * Before each test, a view is shown in an activity and given the initial region, a token and empty
 * filters, and the test waits until five pins are on the map. The tests then cover the camera
 * bounds, pin positions and icons, filter reloads, the region event on camera stops, selection,
 * draw mode, the animateToRegion command, dropping the view and the pin labels. The advertisements
 * data file decides the expected ids.
 */
package com.brimevex.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import com.brimevex.Map.Models.Advertisement;
import com.brimevex.R;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class InpinMapViewTest {
    /**
     * Started once for the class and shared by every test, since each test's view loads from it.
     */
    private static HttpServer server;
    private ReactApplicationContext reactContext;
    private InpinMapViewManager manager;
    private InpinMapView view;
    private GoogleMap map;

    @BeforeClass
    public static void startApi() throws Exception {
        server = ApiServer.start(8080, new File("stubs/api/advertisements.json"));
    }

    @AfterClass
    public static void stopApi() {
        server.stop(0);
    }

    /**
     * Builds a region map with the same delta for latitude and longitude.
     */
    private static WritableMap region(double latitude, double longitude, double delta) {
        WritableMap region = Arguments.createMap();
        region.putDouble("latitude", latitude);
        region.putDouble("longitude", longitude);
        region.putDouble("latitudeDelta", delta);
        region.putDouble("longitudeDelta", delta);
        return region;
    }

    /** The view as JavaScript sets it up: around 35.7715, 51.3565, where five of the six advertisements stand. */
    @Before
    public void createView() throws InterruptedException {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new InpinMapViewManager();
        view = manager.createView(new ThemedReactContext(reactContext, activity));
        activity.setContentView(view);
        // The three props as JavaScript sets them; the token is what lets loads start.
        manager.setInitialRegion(view, region(35.7715, 51.3565, 0.01));
        manager.setAccessToken(view, "token");
        manager.setFilters(view, Arguments.createMap());
        // Keeps the map for inspecting markers and the camera; it arrives once the main looper
        // runs.
        view.getMapAsync(googleMap -> map = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        // Five pins, 101 to 105, all inside the initial region.
        await(() -> pinIds().size() == 5);
    }

    /**
     * Polls up to 500 times at 10 ms, idling the main looper each time so that results posted from
     * the load thread are applied. It fails the test if the condition is still false after about
     * five seconds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private List<Integer> pinIds() {
        // Sorted, so the lists compare regardless of marker order.
        return map.markers.stream().map(marker -> (int) ((Advertisement) marker.getTag()).getId()).sorted().collect(Collectors.toList());
    }

    private Marker pin(int id) {
        // Throws if no pin has that id, which fails the test.
        return map.markers.stream().filter(marker -> ((Advertisement) marker.getTag()).getId() == id).findFirst().get();
    }

    private static void assertBounds(double south, double west, double north, double east, LatLngBounds bounds) {
        // The 1e-9 tolerance absorbs floating-point error from the half-delta sums.
        assertEquals(south, bounds.southwest.latitude, 1e-9);
        assertEquals(west, bounds.southwest.longitude, 1e-9);
        assertEquals(north, bounds.northeast.latitude, 1e-9);
        assertEquals(east, bounds.northeast.longitude, 1e-9);
    }

    @Test
    public void opensOnTheInitialRegionWithItsAdvertisements() throws InterruptedException {
        // 35.7715 and 51.3565, each plus and minus half of 0.01.
        assertBounds(35.7665, 51.3515, 35.7765, 51.3615, map.getProjection().getVisibleRegion().latLngBounds);
        assertEquals(Arrays.asList(101, 102, 103, 104, 105), pinIds());
        // Compared exactly, with zero tolerance, since the LatLng is built straight from the
        // advertisement's location.
        assertEquals(35.7730, pin(103).getPosition().latitude, 0);
        assertEquals(51.3575, pin(103).getPosition().longitude, 0);
        // A nonzero width shows that the PinZoomedView was measured and drawn into the icon.
        assertTrue(pin(103).getIcon().bitmap.getWidth() > 0);

        WritableMap filters = Arguments.createMap();
        filters.putString("advertisement_type", "rent");
        // Setting a filter reloads, and the API server answers the rent filter with 103 and 104.
        manager.setFilters(view, filters);
        await(() -> pinIds().equals(Arrays.asList(103, 104)));
    }

    @Test
    public void cameraStopTellsJsTheRegionAndReloads() throws InterruptedException {
        // Moving to a 0.02-wide region around 35.80, 51.40 brings a camera idle, so the region
        // event is read right after as the last recorded JavaScript call.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(35.79, 51.39), new LatLng(35.81, 51.41)), 0));
        List<Object> event = reactContext.jsCalls.get(reactContext.jsCalls.size() - 1);
        // The event goes to this view's id under onRegionChangeComplete, with the region map as
        // its fourth argument.
        assertEquals(Arrays.asList("receiveEvent", view.getId(), "onRegionChangeComplete"), event.subList(0, 3));
        Map<String, Object> region = ((ReadableMap) event.get(3)).toHashMap();
        assertEquals(35.80, (double) region.get("latitude"), 1e-9);
        assertEquals(51.40, (double) region.get("longitude"), 1e-9);
        assertEquals(0.02, (double) region.get("latitudeDelta"), 1e-9);
        assertEquals(0.02, (double) region.get("longitudeDelta"), 1e-9);
        // The reload for the new bounds leaves only 106, the one advertisement outside the initial
        // region.
        await(() -> pinIds().equals(Arrays.asList(106)));
    }

    @Test
    public void selectedAdvertisementComesToFrontAndDimsTheOthers() {
        // 103 comes forward at full alpha, while the others are dimmed to half and stay at z-index
        // 0.
        manager.setSelectedAdvertisementId(view, 103);
        assertEquals(1, pin(103).getZIndex(), 0);
        assertEquals(1, pin(103).getAlpha(), 0);
        assertEquals(0.5, pin(101).getAlpha(), 0);
        assertEquals(0, pin(101).getZIndex(), 0);

        // An id that no pin has undims every pin.
        manager.setSelectedAdvertisementId(view, 999);
        assertEquals(1, pin(101).getAlpha(), 0);
    }

    @Test
    public void drawModeKeepsOnlyThePinsInsideTheStroke() {
        // Draw mode turns the map's gestures off.
        manager.setIsDrawMode(view, true);
        assertFalse(map.getUiSettings().isScrollGesturesEnabled());
        // A rectangle from 35.7716 to 35.7735 and 51.3555 to 51.3580: around 101 and 103.
        float[][] stroke = {{51.3555f, 35.7735f}, {51.3580f, 35.7735f}, {51.3580f, 35.7716f}, {51.3555f, 35.7716f}};
        for (int i = 0; i < stroke.length; i++) {
            // Maps the point linearly onto the view across the initial 0.01-wide region: x from
            // its west edge, and y from its north edge since screen y grows downward. Longitude
            // 51.3555 lands 0.4 of the width from the left.
            float x = (stroke[i][0] - 51.3515f) / 0.01f * view.getWidth();
            float y = (35.7765f - stroke[i][1]) / 0.01f * view.getHeight();
            // The first point presses, the last releases, and the ones between move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // The release drew one polygon, and only pins 101 and 103 lie inside it.
        assertEquals(1, map.polygons.size());
        assertEquals(Arrays.asList(101, 103),
                map.markers.stream().filter(Marker::isVisible).map(marker -> (int) ((Advertisement) marker.getTag()).getId()).sorted().collect(Collectors.toList()));

        // Leaving draw mode removes the area, shows every pin and turns the gestures back on.
        manager.setIsDrawMode(view, false);
        assertEquals(0, map.polygons.size());
        assertTrue(map.markers.stream().allMatch(Marker::isVisible));
        assertTrue(map.getUiSettings().isScrollGesturesEnabled());
    }

    @Test
    public void animateToRegionCommandMovesTheMap() {
        WritableArray args = Arguments.createArray();
        args.pushMap(region(35.80, 51.40, 0.02));
        args.pushInt(300);
        // The command is looked up by name; its arguments are the region and a 300 ms duration.
        manager.receiveCommand(view, manager.getCommandsMap().get("animateToRegion"), args);
        // Latitude 35.80 and longitude 51.40 with delta 0.02 give 35.79 to 35.81 and 51.39 to
        // 51.41.
        assertBounds(35.79, 51.39, 35.81, 51.41, map.getProjection().getVisibleRegion().latLngBounds);
    }

    @Test
    public void droppingTheViewReleasesItsMap() throws InterruptedException {
        // A new token starts a load, then the view is dropped before that load answers.
        manager.setAccessToken(view, "token2");
        manager.onDropViewInstance(view);
        assertTrue(map.markers.isEmpty());
        // The load started before the drop answers later, and is dropped.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.markers.isEmpty());
    }

    @Test
    public void pinLabelFollowsTheAdvertisementType() throws Exception {
        // Parsed from the data file directly, so the labels are checked without the map.
        Advertisement[] advertisements = new ObjectMapper().readValue(new File("stubs/api/advertisements.json"), Advertisement[].class);
        // Sale, presale, rent and construction contribution, as in the data file.
        int[] which = {0, 1, 2, 4};
        // The expected label text of each chosen advertisement, compared exactly, with trailing
        // spaces and the line break included.
        String[] labels = {"۱۳ میلیارد ", "۸ میلیارد ", "رهن ۵۰۰ میلیون \nاجاره ۲۵ میلیون ", "مشارکت در ساخت"};
        // Sale and presale share one background; rent and construction contribution each get their
        // own.
        int[] backgrounds = {R.drawable.zoomed_pin_bg_purple, R.drawable.zoomed_pin_bg_purple, R.drawable.zoomed_pin_bg_blue, R.drawable.zoomed_pin_bg_red};
        for (int i = 0; i < which.length; i++) {
            PinZoomedView pin = new PinZoomedView(RuntimeEnvironment.getApplication(), advertisements[which[i]]);
            // The label is the pin's DetailMarkerView.
            assertEquals(labels[i], ((DetailMarkerView) pin.findViewById(R.id.txtDetailPin)).getText().toString());
            // Compares the resource the background drawable was created from.
            assertEquals(backgrounds[i], shadowOf(pin.findViewById(R.id.layoutDetailBgColor).getBackground()).getCreatedFromResId());
        }
    }
}
