/*
 * Runs the whole native side once, as a JavaScript host would. With the local API server running,
 * it calls startAR with three entries, builds the AR screen from the intent that call started, and
 * prints its tab labels and object counts. It then creates the map view, sets its props through
 * their @ReactProp setters and waits for pins. Finally it prints each pin and every call recorded
 * as sent to JavaScript, including the map's region events.
 */
package com.brimevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.beyondar.android.fragment.BeyondarFragmentSupport;
import com.beyondar.android.world.World;
import com.brimevex.Map.Models.Advertisement;
import com.brimevex.ar.ArActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;

import api.ApiServer;

/**
 * Does React Native's part, which can't run here: loads the package, calls NativeAR and shows the
 * InpinMap view, then prints what JavaScript received and what each screen shows.
 * Run with: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Two advertisements and one agency, in the JSON shape that ArModel's keys describe, near the
     * map region used below.
     */
    private static final String AR_DATA = "["
            + "{\"id\":1,\"type\":\"advertisement\",\"latitude\":35.772,\"longitude\":51.356,\"altitude\":0,\"advertisementType\":\"sale\",\"path\":\"file:///1.png\"},"
            + "{\"id\":2,\"type\":\"advertisement\",\"latitude\":35.770,\"longitude\":51.355,\"altitude\":0,\"advertisementType\":\"rent\",\"path\":\"file:///2.png\"},"
            + "{\"id\":3,\"type\":\"agency\",\"latitude\":35.771,\"longitude\":51.358,\"altitude\":0,\"advertisementType\":\"\",\"path\":\"file:///3.png\"}]";

    @Test
    public void run() throws Exception {
        // The local API server serves the advertisements data file for the map's loads; it is
        // stopped at the end.
        HttpServer api = ApiServer.start(8080, new File("stubs/api/advertisements.json"));
        Application app = RuntimeEnvironment.getApplication();
        // Reports a compass on the test device before the AR screen is built.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        BrimevexPackage reactPackage = new BrimevexPackage();

        NativeModule nativeAR = reactPackage.createNativeModules(reactContext).get(0);
        System.out.println("Native module: " + nativeAR.getName());
        // Passes the JSON as one string argument, as the bridge would; the call is expected to
        // start an activity.
        callReactMethod(nativeAR, "startAR", AR_DATA);
        // Builds the AR screen from the intent that startAR launched; setup takes it through its
        // lifecycle to resumed.
        ArActivity ar = Robolectric.buildActivity(ArActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs the main-thread work the screen posted while setting up, before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        World arWorld = ((BeyondarFragmentSupport) ar.getSupportFragmentManager().findFragmentById(R.id.beyondarFragment)).getWorld();
        // The map world is a private field of ArActivity, so it is read by reflection.
        World mapWorld = ReflectionHelpers.getField(ar, "mWorldMap");
        System.out.println("AR screen: tabs \"" + ((TextView) ar.findViewById(R.id.txtAdvertisementCount)).getText()
                + "\" and \"" + ((TextView) ar.findViewById(R.id.txtAgencyCount)).getText() + "\"; "
                + arWorld.getBeyondarObjectList().size() + " AR objects, " + mapWorld.getBeyondarObjectList().size() + " map pins");
        // Leaves the AR screen before the map part starts.
        ar.onBackPressed();

        ViewManager manager = reactPackage.createViewManagers(reactContext).get(0);
        System.out.println("View manager: " + manager.getName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager's view is a MapView, shown in a plain activity so that it has a window.
        MapView mapView = (MapView) manager.createView(new ThemedReactContext(reactContext, activity));
        activity.setContentView(mapView);
        WritableMap region = Arguments.createMap();
        region.putDouble("latitude", 35.7715);
        region.putDouble("longitude", 51.3565);
        region.putDouble("latitudeDelta", 0.01);
        region.putDouble("longitudeDelta", 0.01);
        // Each prop goes through the manager's annotated setter, as the bridge applies props.
        setProp(manager, mapView, "initialRegion", region);
        setProp(manager, mapView, "accessToken", "example-token");
        setProp(manager, mapView, "filters", Arguments.createMap());
        // A one-slot array, so the callback lambda can store the map.
        GoogleMap[] map = new GoogleMap[1];
        mapView.getMapAsync(googleMap -> map[0] = googleMap);
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
        // that posted load results get applied; it stops as soon as the map has pins. If the map
        // never arrives, map[0] below is null.
        for (int i = 0; i < 500 && (map[0] == null || map[0].markers.isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Map pins:");
        for (Marker marker : map[0].markers) {
            Advertisement advertisement = (Advertisement) marker.getTag();
            // The id is cast to int for printing; the label is the advertisement type's title.
            System.out.println("  " + (int) advertisement.getId() + " " + advertisement.getAdvertisementType().getTitle() + " at " + marker.getPosition());
        }
        System.out.println("JavaScript received:");
        reactContext.jsCalls.forEach(call -> System.out.println("  " + call));
        // Stops the API server at once, with no grace period.
        api.stop(0);
    }

    /** Calls a @ReactMethod as the bridge does. */
    private static void callReactMethod(NativeModule module, String name, Object... args) throws Exception {
        // getDeclaredMethods sees only the methods declared on the module's own class. Every
        // method with this name and @ReactMethod is invoked with the same arguments, and a name
        // with no match does nothing.
        for (Method method : module.getClass().getDeclaredMethods())
            if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
                // Lets a non-public method be called.
                method.setAccessible(true);
                method.invoke(module, args);
            }
    }

    /** Sets a prop through the manager's @ReactProp setter of that name. */
    private static void setProp(ViewManager manager, MapView view, String name, Object value) throws Exception {
        // getMethods sees public methods, inherited ones included; with no setter of that name,
        // the prop is silently not set.
        for (Method method : manager.getClass().getMethods())
            if (method.isAnnotationPresent(ReactProp.class) && method.getAnnotation(ReactProp.class).name().equals(name))
                method.invoke(manager, view, value);
    }
}
