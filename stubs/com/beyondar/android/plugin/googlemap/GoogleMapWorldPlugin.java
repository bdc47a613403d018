// Stand-in for BeyondAR, an AR engine (camera, OpenGL): keeps the world and its objects, renders nothing.
package com.beyondar.android.plugin.googlemap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beyondar.android.plugin.WorldPlugin;
import com.beyondar.android.world.BeyondarObject;
import com.beyondar.android.world.GeoObject;
import com.beyondar.android.world.World;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a marker on the map for each GeoObject of its world, its image resource as the icon.
 */
public class GoogleMapWorldPlugin implements WorldPlugin {
    private final Context context;
    private final List<Marker> markers = new ArrayList<>();
    private GoogleMap map;
    private World world;
    private int markerIconSize;

    public GoogleMapWorldPlugin(Context context) {
        this.context = context;
    }

    public void setGoogleMap(GoogleMap map) {
        this.map = map;
    }

    public void setMarkerIconSize(int size) {
        markerIconSize = size;
    }

    @Override
    public void setup(World world) {
        this.world = world;
        for (BeyondarObject object : world.getBeyondarObjectList())
            onBeyondarObjectAdded(object);
    }

    @Override
    public void onBeyondarObjectAdded(BeyondarObject object) {
        if (map == null || !(object instanceof GeoObject))
            return;
        GeoObject geoObject = (GeoObject) object;
        int resource = object.getImageResource() != 0 ? object.getImageResource() : world.getDefaultImage();
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resource);
        markers.add(map.addMarker(new MarkerOptions()
                .position(new LatLng(geoObject.getLatitude(), geoObject.getLongitude()))
                .title(object.getName())
                .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(icon, markerIconSize, markerIconSize, true)))));
    }

    @Override
    public void onWorldCleaned() {
        for (Marker marker : markers)
            marker.remove();
        markers.clear();
    }

    @Override
    public void onGeoPositionChanged(double latitude, double longitude) {
    }
}
