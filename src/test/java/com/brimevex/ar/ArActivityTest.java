/*
 * Drives the AR screen end to end under Robolectric: each test calls ARModule.startAR with the
 * JSON in DATA and checks the intent it starts. It then builds ArActivity from that intent and
 * reads the AR world, the pin world, the circle map, the labels, the filter dialog and the radar
 * drawing. Calls to JavaScript are read back from reactContext.jsCalls, which setUp renews before
 * each test so indexes start at 0. The main looper is idled after startup, map lookups and
 * simulated location fixes so queued work has run before any assertion. Opening needs the compass
 * feature turned on first, which openAR does.
 */
package com.brimevex.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beyondar.android.fragment.BeyondarFragmentSupport;
import com.beyondar.android.world.BeyondarObject;
import com.beyondar.android.world.GeoObject;
import com.beyondar.android.world.World;
import com.brimevex.R;
import com.brimevex.ar.Radar.RadarView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ArActivityTest {
    /** Five valid entries near 35.771, 51.356 (one of them 3 km north), an agency, and two that updateWorld skips. */
    private static final String DATA = "["
            + entry(1, "advertisement", 35.7720, 51.3560, "sale") + ","
            + entry(2, "advertisement", 35.7700, 51.3550, "rent") + ","
            + entry(3, "advertisement", 35.7710, 51.3570, "presale") + ","
            + entry(4, "advertisement", 35.7705, 51.3565, "construction_contribution") + ","
            + entry(5, "advertisement", 35.8000, 51.3560, "rent") + ","
            + entry(6, "agency", 35.7715, 51.3580, "") + ","
            + entry(0, "advertisement", 35.7700, 51.3550, "rent") + ","
            + entry(7, "advertisement", 0, 51.3550, "rent") + "]";

    /**
     * The Robolectric application; its package manager, started-activity queue and permissions are
     * set through shadows in the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records every JavaScript call as a list holding the method name followed by its arguments.
     */
    private ReactApplicationContext reactContext;
    private ARModule module;

    private static String entry(long id, String type, double latitude, double longitude, String advertisementType) {
        return "{\"id\":" + id + ",\"type\":\"" + type + "\",\"latitude\":" + latitude + ",\"longitude\":" + longitude
                + ",\"altitude\":0,\"advertisementType\":\"" + advertisementType + "\",\"path\":\"file:///" + id + ".png\"}";
    }

    /**
     * A new context for each test gives an empty jsCalls list, which the tests rely on when they
     * read calls at index 0 or 1.
     */
    @Before
    public void setUp() {
        reactContext = new ReactApplicationContext(app);
        module = new ARModule(reactContext);
    }

    private ArActivity startAR() {
        return openAR().get();
    }

    /**
     * Turns the compass on first, since without it startAR emits on_ar_not_supported and opens
     * nothing. setup() then takes the activity through create, start and resume, and idle runs
     * what it queued on the main looper.
     */
    private ActivityController<ArActivity> openAR() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        module.startAR(DATA);
        // The shadow only records the intent, so the activity is built from it by hand below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ArActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(DATA, intent.getStringExtra("data"));
        ActivityController<ArActivity> controller = Robolectric.buildActivity(ArActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Runs all tasks queued on the main looper so far; the tests call it after actions whose
     * results arrive there.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the world the activity set on the fragment with id beyondarFragment, which follows the
     * current tab and filter.
     */
    private static World arWorld(ArActivity activity) {
        return ((BeyondarFragmentSupport) activity.getSupportFragmentManager().findFragmentById(R.id.beyondarFragment)).getWorld();
    }

    /**
     * Ids in list order, which is the order the objects were added.
     */
    private static List<Long> ids(World world) {
        return world.getBeyondarObjectList().stream().map(BeyondarObject::getId).collect(Collectors.toList());
    }

    /**
     * getMapAsync hands the map to a callback, so a one-slot array carries it out of the lambda
     * and idle lets the callback run; the result stays null if it never ran.
     */
    private static GoogleMap circleMap(ArActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.circle_map_ar)).getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        return map[0];
    }

    private static void click(ArActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Acts on the most recently created dialog, which is the filter dialog in these tests.
     */
    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void withoutCompassJsIsToldAndNoScreenOpens() {
        // With the compass off, startAR must report to JavaScript, emitting both events with a
        // null payload, and start no activity.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, false);
        module.startAR(DATA);
        assertEquals(Arrays.asList(Arrays.asList("emit", "on_ar_not_supported", null), Arrays.asList("emit", "on_close", null)),
                reactContext.jsCalls);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void opensWithTheDataAndFillsBothWorldsTheMapAndTheLabels() {
        ArActivity activity = startAR();
        // Of the eight entries, the agency (6) belongs to the other tab and entries 0 and 7 are
        // dropped, leaving 1 to 5 in data order.
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L), ids(arWorld(activity)));
        assertEquals("file:///1.png", ((GeoObject) arWorld(activity).getBeyondarObjectList().get(0)).getImageUri());
        World pins = ReflectionHelpers.getField(activity, "mWorldMap");
        // Pins are chosen by advertisement type: sale (1) and presale (3) get the purple pin,
        // while rent (2, 5) and construction_contribution (4) get the blue one.
        assertEquals(Arrays.asList(R.drawable.purple_pin, R.drawable.blue_pin, R.drawable.purple_pin, R.drawable.blue_pin, R.drawable.blue_pin),
                pins.getBeyondarObjectList().stream().map(BeyondarObject::getImageResource).collect(Collectors.toList()));
        // One marker for each advertisement in the world, none for the agency.
        assertEquals(5, circleMap(activity).markers.size());
        // The count labels reflect five advertisements and one agency in the data.
        assertEquals("آگهی ۵", ((TextView) activity.findViewById(R.id.txtAdvertisementCount)).getText().toString());
        TextView agencies = activity.findViewById(R.id.txtAgencyCount);
        assertEquals("مشاور ۱", agencies.getText().toString());
        // Setting null text reads back as an empty string rather than failing.
        agencies.setText(null);
        assertEquals("", agencies.getText().toString());
    }

    @Test
    public void filterDialogTogglesAndNarrowsTheWorld() {
        ArActivity activity = startAR();
        click(activity, R.id.btnFilter);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Selecting rent and construction contribution and then submitting keeps only 2, 4 and 5
        // in the world and three markers on the map.
        clickInDialog(R.id.btnFilterRent);
        clickInDialog(R.id.btnFilterCC);
        TextView rent = ShadowDialog.getLatestDialog().findViewById(R.id.btnFilterRent);
        // A selected button shows white text on its selected background.
        assertEquals(Color.WHITE, rent.getCurrentTextColor());
        assertEquals(R.drawable.ar_filter_rent_selected, shadowOf(rent.getBackground()).getCreatedFromResId());
        clickInDialog(R.id.btnFilterSubmit);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList(2L, 4L, 5L), ids(arWorld(activity)));
        assertEquals(3, circleMap(activity).markers.size());

        click(activity, R.id.btnFilter);
        clickInDialog(R.id.btnFilterRent);
        // rent still refers to the view found at the first opening, so this check relies on the
        // same dialog being shown again. A second click deselects it and restores the #1FB6FF
        // text.
        assertEquals(Color.parseColor("#1FB6FF"), rent.getCurrentTextColor());
        // Construction contribution stays selected from the last submit. With sale added the world
        // holds 1, 3 and 4, so the sale filter also keeps presale entry 3.
        clickInDialog(R.id.btnFilterSale);
        clickInDialog(R.id.btnFilterSubmit);
        assertEquals(Arrays.asList(1L, 3L, 4L), ids(arWorld(activity)));

        click(activity, R.id.btnFilter);
        // The close button also dismisses the dialog.
        clickInDialog(R.id.btnFilterClose);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabsSwitchBetweenAgenciesAndAdvertisements() {
        ArActivity activity = startAR();
        // The agency tab leaves only the agency (6) in the AR world, turns its label black and
        // gives btnShowAgency the left-selected background.
        click(activity, R.id.txtAgencyCount);
        assertEquals(Arrays.asList(6L), ids(arWorld(activity)));
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.txtAgencyCount)).getCurrentTextColor());
        assertEquals(R.drawable.ar_button_left_selected,
                shadowOf(activity.findViewById(R.id.btnShowAgency).getBackground()).getCreatedFromResId());
        click(activity, R.id.txtAdvertisementCount);
        // Switching back gives exactly the five advertisements with no 6 left over, so the tab
        // replaces the world's content instead of adding to it.
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L), ids(arWorld(activity)));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.txtAgencyCount)).getCurrentTextColor());
    }

    @Test
    public void closeButtonAndBackTellJsAndFinish() {
        ArActivity activity = startAR();
        // The close button emits on_close and finishes the activity.
        click(activity, R.id.btnClose);
        assertEquals(Arrays.asList("emit", "on_close", null), reactContext.jsCalls.get(0));
        assertTrue(activity.isFinishing());

        // A second activity is opened in the same test. Its on_close lands at index 1 because
        // opening adds no JavaScript calls.
        activity = startAR();
        activity.onBackPressed();
        assertEquals(Arrays.asList("emit", "on_close", null), reactContext.jsCalls.get(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAnArObjectSendsItsIdAndType() {
        ArActivity activity = startAR();
        // Switching to agencies first leaves one object, so the tap on the fragment's view hands
        // the listener only object 6.
        click(activity, R.id.txtAgencyCount);
        activity.getSupportFragmentManager().findFragmentById(R.id.beyondarFragment).getView().performClick();
        List<Object> call = reactContext.jsCalls.get(0);
        assertEquals(Arrays.asList("emit", "on_ar_card_clicked"), call.subList(0, 2));
        // Map.of boxes 6 as an Integer, so the payload must hold the id as an int for the maps to
        // be equal; type carries the entry's type string.
        assertEquals(Map.of("id", 6, "type", "agency"), ((ReadableMap) call.get(2)).toHashMap());
        // Tapping a card also closes the AR screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationFixCentresTheMapMovesTheWorldsAndFillsTheRadar() {
        // Location access is granted before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ArActivity activity = startAR();
        RadarView radar = activity.findViewById(R.id.radarView);
        // No red dots are drawn before a fix.
        assertEquals(0, redDots(radar).size());

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A fix at 35.7710, 51.3560 must centre the circle map there and set the position of both
        // worlds exactly, hence the zero tolerance below.
        shadowOf(locationManager).simulateLocation(fix(35.7710, 51.3560));
        idle();
        LatLng centre = circleMap(activity).getCameraPosition().target;
        assertEquals(35.7710, centre.latitude, 1e-9);
        assertEquals(51.3560, centre.longitude, 1e-9);
        World pins = ReflectionHelpers.getField(activity, "mWorldMap");
        assertEquals(35.7710, arWorld(activity).getLatitude(), 0);
        assertEquals(51.3560, pins.getLongitude(), 0);

        // Four advertisements lie within 1000 m, the fifth 3 km north; the first is 111 m north.
        List<float[]> dots = redDots(radar);
        assertEquals(4, dots.size());
        // Entry 1 shares the fix's longitude, so its dot sits on the vertical centre line within
        // half a pixel. Being north, it is drawn above the centre, since canvas y grows downward.
        assertEquals(radar.getWidth() / 2f, dots.get(0)[0], 0.5);
        assertTrue(dots.get(0)[1] < radar.getHeight() / 2f);

        // Only the first fix is used.
        shadowOf(locationManager).simulateLocation(fix(35.7600, 51.3500));
        idle();
        // The second fix leaves the world at the first fix's latitude.
        assertEquals(35.7710, arWorld(activity).getLatitude(), 0);
    }

    @Test
    public void closingBeforeAFixStopsListeningForLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<ArActivity> controller = openAR();
        // The world is captured before the activity is destroyed, so its position can still be
        // read afterwards.
        World world = arWorld(controller.get());
        double latitude = world.getLatitude();
        // The activity is torn down before any fix arrives. A fix simulated afterwards must not
        // move the world, which shows that listening stopped with the activity.
        controller.pause().stop().destroy();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix(35.7710, 51.3560));
        idle();
        assertEquals(latitude, world.getLatitude(), 0);
    }

    /**
     * A GPS-provider location stamped with the current time; altitude and accuracy are left unset.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Draws the radar on a Canvas that records the centre of each circle painted exactly
     * Color.RED. Every other draw call goes to the plain Canvas, and circles in another shade or
     * alpha are not counted.
     */
    private static List<float[]> redDots(View radar) {
        List<float[]> dots = new ArrayList<>();
        radar.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (paint.getColor() == Color.RED)
                    dots.add(new float[]{cx, cy});
            }
        });
        return dots;
    }
}
