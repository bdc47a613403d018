/*
 * Bridges a native map view to React Native under the component name "InpinMap". React Native
 * creates one InpinMapView per mounted component and forwards each JS prop to the matching view
 * setter. The "animateToRegion" command arrives as a center plus a span; receiveCommand turns that
 * into corner bounds before passing it to the view. Region-change events go back to JS as
 * onRegionChangeComplete, and onDropViewInstance tears the view down on unmount.
 */
package com.brimevex.Map;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class InpinMapViewManager extends SimpleViewManager<InpinMapView> {
    /**
     * Command id sent from JS. It must equal the value registered under "animateToRegion" in
     * getCommandsMap, or receiveCommand falls to its default case and ignores the call.
     */
    private static final int ANIMATE_TO_REGION = 1;

    @Nonnull
    @Override
    public String getName() {
        // JS finds the native component by this exact string, so the JS side must use the same
        // name.
        return "InpinMap";
    }

    @Nonnull
    @Override
    protected InpinMapView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new InpinMapView(reactContext);
    }


    @ReactProp(name = "initialRegion")
    public void setInitialRegion(InpinMapView view, ReadableMap map) {
        view.setInitialRegion(map);
    }


    @ReactProp(name = "filters")
    public void setFilters(InpinMapView view, ReadableMap map) {
        view.setFilters(map);
    }

    /**
     * The parameter is a primitive double, so when the prop is removed React Native passes the
     * annotation default, which is 0.0 here since none is given.
     */
    @ReactProp(name = "selectedAdvertisementId")
    public void setSelectedAdvertisementId(InpinMapView view, double id) {
        view.setSelectedAdvertisementId(id);
    }

    @ReactProp(name = "isDrawMode")
    public void setIsDrawMode(InpinMapView view, boolean flag) {
        view.setIsDrawing(flag);
    }

    @ReactProp(name = "accessToken")
    public void setAccessToken(InpinMapView view, String accessToken) {
        view.setAccessToken(accessToken);
    }

    @Override
    public void receiveCommand(@Nonnull InpinMapView root, int commandId, @Nullable ReadableArray args) {
        switch (commandId) {
            case ANIMATE_TO_REGION:
                // Expects args as [region, durationInt]. The region map must carry latitude,
                // longitude, latitudeDelta and longitudeDelta.
                ReadableMap region = args.getMap(0);
                int duration = args.getInt(1);
                double lng = region.getDouble("longitude");
                double lat = region.getDouble("latitude");
                double lngDelta = region.getDouble("longitudeDelta");
                double latDelta = region.getDouble("latitudeDelta");
                // Each corner is the center minus or plus half the span. For example, latitude
                // 35.7 with latitudeDelta 0.2 gives a south edge of 35.6 and a north edge of 35.8.
                double southWestLatitude = lat - (latDelta / 2);
                double southWestLongitude = lng - (lngDelta / 2);
                double northEastLatitude = lat + (latDelta / 2);
                double northEastLongitude = lng + (lngDelta / 2);
                // LatLngBounds throws IllegalArgumentException when the southwest latitude is
                // greater than the northeast one, which is what a negative latitudeDelta produces.
                LatLngBounds latLngBounds = new LatLngBounds(new LatLng(southWestLatitude, southWestLongitude),
                        new LatLng(northEastLatitude, northEastLongitude));
                root.animateToRegion(latLngBounds, duration);
                break;
            default:
                break;

        }
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> commands = new HashMap<>();
        commands.put("animateToRegion", ANIMATE_TO_REGION);
        return commands;
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps the event name the view dispatches to the JS prop that receives it, so the
        // component's onRegionChangeComplete prop gets the callback.
        return MapBuilder.of(
                "onRegionChangeComplete", MapBuilder.of("registrationName", "onRegionChangeComplete")
        );
    }

    @Override
    public void onDropViewInstance(InpinMapView view) {
        // Runs the view's own teardown before the base-class cleanup drops the instance.
        view.doDestroy();
        super.onDropViewInstance(view);
    }
}
