/*
 * Shows nearby listings as markers over the camera view, with a small circular map and a radar,
 * and reports taps back to the React Native side. A JSON array, taken from the intent's "data"
 * extra or else the built-in default, is parsed into ArModel records by updateWorld. That method
 * fills two worlds: mWorld drives the AR fragment, and mWorldMap carries pins for the map and
 * radar plugins. The map must be ready first, so onMapReady stores mMap, starts the location
 * client when permission allows, and then does the first fill. A location fix moves the map camera
 * and sets the origin of both worlds. Filter toggles and the advertisement/agency tab live in
 * fields and are applied on each forced rebuild; closing or tapping a marker emits an event and
 * finishes the activity.
 */
package com.brimevex.ar;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.beyondar.android.fragment.BeyondarFragmentSupport;
import com.beyondar.android.opengl.util.LowPassFilter;
import com.beyondar.android.plugin.googlemap.GoogleMapWorldPlugin;
import com.beyondar.android.view.OnClickBeyondarObjectListener;
import com.beyondar.android.world.BeyondarObject;
import com.beyondar.android.world.GeoObject;
import com.beyondar.android.world.World;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.brimevex.R;
import com.brimevex.ar.Radar.RadarView;
import com.brimevex.ar.Radar.RadarWorldPlugin;
import com.brimevex.ar.view.CircleMapView;
import com.brimevex.ar.view.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for map readiness, the location client, location fixes, view clicks and
 * AR object taps, so every callback below shares the fields of this one instance.
 */
public class ArActivity extends FragmentActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener, View.OnClickListener, OnClickBeyondarObjectListener {
    private Dialog mFilterDialog;
    /**
     * Default JSON array, kept when the launching intent has no extras. Each object carries the
     * id, type, latitude, longitude, altitude, advertisementType and path that updateWorld reads
     * through ArModel getters.
     */
    private String data = "[{\"id\":10767,\"type\":\"advertisement\",\"latitude\":35.767304714211,\"longitude\":51.354028768837,\"altitude\":1527.13,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image757682345.png\"},{\"id\":9700,\"type\":\"advertisement\",\"latitude\":35.767684212184,\"longitude\":51.356294564903,\"altitude\":1520.86,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1106005078.png\"},{\"id\":11379,\"type\":\"advertisement\",\"latitude\":35.767627899696,\"longitude\":51.35602299124,\"altitude\":1517.68,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1381357356.png\"},{\"id\":11068,\"type\":\"advertisement\",\"latitude\":35.767680947693,\"longitude\":51.356242261827,\"altitude\":1523.87,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1508832387.png\"},{\"id\":10291,\"type\":\"advertisement\",\"latitude\":35.768098801449,\"longitude\":51.3545011729,\"altitude\":1527.41,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image650381628.png\"},{\"id\":10111,\"type\":\"advertisement\",\"latitude\":35.77071795454,\"longitude\":51.352129429579,\"altitude\":1530.69,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1378250773.png\"},{\"id\":9666,\"type\":\"advertisement\",\"latitude\":35.767624363162,\"longitude\":51.356035061181,\"altitude\":1520.65,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1613161355.png\"},{\"id\":9151,\"type\":\"advertisement\",\"latitude\":35.770221225237,\"longitude\":51.361190266907,\"altitude\":1532.09,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1045310337.png\"},{\"id\":9128,\"type\":\"advertisement\",\"latitude\":35.772964350948,\"longitude\":51.361004523933,\"altitude\":1544.62,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1841805242.png\"},{\"id\":8685,\"type\":\"advertisement\",\"latitude\":35.771402924471,\"longitude\":51.360619291663,\"altitude\":1538.49,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image538856953.png\"},{\"id\":1523,\"type\":\"advertisement\",\"latitude\":35.772145285934,\"longitude\":51.359457559884,\"altitude\":1532.2,\"advertisementType\":\"sale\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1293149582.png\"},{\"id\":9659,\"type\":\"advertisement\",\"latitude\":35.774827413609,\"longitude\":51.354206800461,\"altitude\":1549.48,\"advertisementType\":\"sale\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1757894581.png\"},{\"id\":8861,\"type\":\"advertisement\",\"latitude\":35.76847421506,\"longitude\":51.35744959116,\"altitude\":1524.85,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1162573509.png\"},{\"id\":8711,\"type\":\"advertisement\",\"latitude\":35.767715496882,\"longitude\":51.353625431657,\"altitude\":1519.25,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image603293732.png\"},{\"id\":7831,\"type\":\"advertisement\",\"latitude\":35.769748431814,\"longitude\":51.357760392129,\"altitude\":1528.7,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1859694655.png\"},{\"id\":7566,\"type\":\"advertisement\",\"latitude\":35.769393426849,\"longitude\":51.351567842066,\"altitude\":1523,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1903512881.png\"},{\"id\":7446,\"type\":\"advertisement\",\"latitude\":35.771814230029,\"longitude\":51.358115784824,\"altitude\":1536.8,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image27669985.png\"},{\"id\":6268,\"type\":\"advertisement\",\"latitude\":35.772365626405,\"longitude\":51.359623856843,\"altitude\":1546.04,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image617209896.png\"},{\"id\":6262,\"type\":\"advertisement\",\"latitude\":35.769251696455,\"longitude\":51.359116248786,\"altitude\":1519.58,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image496054065.png\"},{\"id\":5584,\"type\":\"advertisement\",\"latitude\":35.771614018065,\"longitude\":51.357140131295,\"altitude\":1539.33,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1380247142.png\"},{\"id\":4634,\"type\":\"advertisement\",\"latitude\":35.775420679328,\"longitude\":51.354412660003,\"altitude\":1565.66,\"advertisementType\":\"sale\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image437018207.png\"},{\"id\":4575,\"type\":\"advertisement\",\"latitude\":35.76709469735,\"longitude\":51.354627236724,\"altitude\":1515.64,\"advertisementType\":\"sale\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image978290642.png\"},{\"id\":4474,\"type\":\"advertisement\",\"latitude\":35.774494736765,\"longitude\":51.354826390743,\"altitude\":1560.08,\"advertisementType\":\"sale\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image975175950.png\"},{\"id\":3423,\"type\":\"advertisement\",\"latitude\":35.7697797157,\"longitude\":51.357879415154,\"altitude\":1522.54,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1593322216.png\"},{\"id\":3344,\"type\":\"advertisement\",\"latitude\":35.769521011191,\"longitude\":51.352583728731,\"altitude\":1539.37,\"advertisementType\":\"sale\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1728611185.png\"},{\"id\":2852,\"type\":\"advertisement\",\"latitude\":35.767405097722,\"longitude\":51.354657411575,\"altitude\":1523.29,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1639540858.png\"},{\"id\":2747,\"type\":\"advertisement\",\"latitude\":35.775157096893,\"longitude\":51.355927102268,\"altitude\":1559.72,\"advertisementType\":\"sale\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1453451963.png\"},{\"id\":2495,\"type\":\"advertisement\",\"latitude\":35.768076494207,\"longitude\":51.355356127024,\"altitude\":1517.78,\"advertisementType\":\"sale\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image2053904066.png\"},{\"id\":2446,\"type\":\"advertisement\",\"latitude\":35.769673350436,\"longitude\":51.353434994817,\"altitude\":1528.95,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1198935980.png\"},{\"id\":2333,\"type\":\"advertisement\",\"latitude\":35.768306095271,\"longitude\":51.353689804673,\"altitude\":1522.63,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image625104931.png\"},{\"id\":2317,\"type\":\"advertisement\",\"latitude\":35.768276170999,\"longitude\":51.353804469109,\"altitude\":1522.58,\"advertisementType\":\"rent\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1006446407.png\"},{\"id\":2139,\"type\":\"advertisement\",\"latitude\":35.773564159066,\"longitude\":51.355670951307,\"altitude\":1550.34,\"advertisementType\":\"sale\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1481553089.png\"},{\"id\":154,\"type\":\"agency\",\"latitude\":35.771814502056,\"longitude\":51.358391046524,\"altitude\":0,\"advertisementType\":\"\",\"path\":\"file:///data/user/0/com.inpin/cache/ReactNative-snapshot-image1824485656.png\"}]";
    private BeyondarFragmentSupport mBeyondarFragment;
    private ImageView btnClose, btnFilter, btnFilterClose;
    private TextView btnFilterSale, btnFilterRent, btnFilterCC, btnFilterSubmit;
    private LinearLayout btnShowAdvertisement, btnShowAgency;
    private TextView txtAdvertisementCount, txtAgencyCount;

    /**
     * Holds one marker per shown record, using the record's image; the AR fragment renders this
     * world.
     */
    private World mWorld;
    /**
     * Holds a pin with the same id for each marker in mWorld; the map and radar plugins are
     * attached to this world.
     */
    private World mWorldMap;
    private GoogleMap mMap;
    private GoogleMapWorldPlugin googleMapWorldPlugin;
    private RadarView radar;
    private RadarWorldPlugin radarPlugin;

    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;

    private CircleMapView cMap;

    /**
     * Current tab. Only records of this type enter the worlds, and onClickBeyondarObject reports
     * it as the tapped object's type. It changes only through changeArModelType.
     */
    private String AR_MODEL_TYPE = ArModel.TYPE_ADVERTISEMENT;

    /**
     * Toggled from the filter dialog but applied only when submit forces a rebuild. When all three
     * are false, advertisements are not filtered by advertisementType.
     */
    private boolean FILTER_SALE = false;
    private boolean FILTER_RENT = false;
    private boolean FILTER_CC = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ar);

        // getExtras() returns null when the intent carries no extras; the resulting
        // NullPointerException is caught, so the default array stays in use.
        try {
            data = getIntent().getExtras().getString("data");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // create views
        createHandlers();

        // Created before the map exists; it receives its plugins only in onMapReady, once a
        // GoogleMap is available.
        mWorldMap = new World(this);
        mWorldMap.setDefaultImage(R.drawable.error);

        // We obtain the fragment that will render the AR view
        mBeyondarFragment = (BeyondarFragmentSupport) getSupportFragmentManager()
                .findFragmentById(R.id.beyondarFragment);

        // The map view's lifecycle is forwarded by hand: onCreate here before getMapAsync, then
        // onResume, onPause, onLowMemory and onDestroy in the matching activity callbacks below.
        cMap = findViewById(R.id.circle_map_ar);
        cMap.onCreate(null);
        cMap.getMapAsync(this);
        // Built now but attached to mWorldMap only after onMapReady hands it the GoogleMap.
        googleMapWorldPlugin = new GoogleMapWorldPlugin(this);
        googleMapWorldPlugin.setMarkerIconSize(50);

        // The radar covers up to 1000 m while the AR fragment renders only up to 500 m, so the
        // radar can show pins that have no visible AR marker.
        radar = findViewById(R.id.radarView);
        radarPlugin = new RadarWorldPlugin(this);
        radarPlugin.setRadarView(radar);
        radarPlugin.setMaxDistance(1000);
        radarPlugin.setListColor(1, Color.RED);
        radarPlugin.setListDotRadius(1, 3);

        // Create the world
        mWorld = new World(this);
        // Set the default image, this image will be used when for a
        // BeyondarObject when the image couldn't be loaded.
        mWorld.setDefaultImage(R.drawable.error);

        // The fragment renders only mWorld; pins in mWorldMap never appear in the camera view.
        mBeyondarFragment.setWorld(mWorld);

        mBeyondarFragment.setDistanceFactor(40f);

        // We don't want to render the objects that are more than 500 m from our
        // location.
        mBeyondarFragment.setMaxDistanceToRender(500);

        // Distances at which objects are pulled closer or pushed away when rendered.
        mBeyondarFragment.setPullCloserDistance(0f);
        mBeyondarFragment.setPushAwayDistance(20f);

        // We need the user's feedback when we touch the BeyondarObjects
        mBeyondarFragment.setOnClickBeyondarObjectListener(this);

        // ALPHA is a static field of the library's filter, so this value applies process-wide, not
        // only to this activity.
        LowPassFilter.ALPHA = 0.017f;
    }

    /**
     * Binds the main layout's controls and builds the filter dialog once, routing every click to
     * onClick. The dialog's buttons are looked up on the dialog because they live in its own
     * layout. The two LinearLayouts are only restyled; the count text views inside them are the
     * tab click targets.
     */
    private void createHandlers() {

        btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        btnFilter = findViewById(R.id.btnFilter);
        btnFilter.setOnClickListener(this);

        btnShowAdvertisement = findViewById(R.id.btnShowAdvertisement);
        txtAdvertisementCount = findViewById(R.id.txtAdvertisementCount);
        txtAdvertisementCount.setOnClickListener(this);

        btnShowAgency = findViewById(R.id.btnShowAgency);
        txtAgencyCount = findViewById(R.id.txtAgencyCount);
        txtAgencyCount.setOnClickListener(this);

        // Filter dialog
        mFilterDialog = new Dialog(this);
        // Built once here and only shown or dismissed later, so the toggle styling survives
        // closing and reopening the dialog.
        mFilterDialog.setContentView(R.layout.ar_filter);

        // Init
        btnFilterClose = mFilterDialog.findViewById(R.id.btnFilterClose);
        btnFilterClose.setOnClickListener(this);

        btnFilterSale = mFilterDialog.findViewById(R.id.btnFilterSale);
        btnFilterSale.setOnClickListener(this);

        btnFilterRent = mFilterDialog.findViewById(R.id.btnFilterRent);
        btnFilterRent.setOnClickListener(this);

        btnFilterCC = mFilterDialog.findViewById(R.id.btnFilterCC);
        btnFilterCC.setOnClickListener(this);

        btnFilterSubmit = mFilterDialog.findViewById(R.id.btnFilterSubmit);
        btnFilterSubmit.setOnClickListener(this);
    }

    /**
     * Dispatches by view identity, since View does not override equals. The three filter toggles
     * only flip a flag and restyle their button; nothing is rebuilt until submit.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(btnClose)) {
            sendEvent("on_close", null);
            finish();
        } else if (v.equals(btnFilter)) {
            // The guard keeps a second show() from running while the dialog is already open.
            if (!mFilterDialog.isShowing())
                mFilterDialog.show();
        } else if (v.equals(btnFilterClose)) {
            mFilterDialog.dismiss();
        } else if (v.equals(btnFilterSale)) {
            // Flips on every tap; for example, two taps leave FILTER_SALE false and restore the
            // unselected background and text color.
            FILTER_SALE = !FILTER_SALE;
            if (FILTER_SALE) {
                btnFilterSale.setBackgroundResource(R.drawable.ar_filter_sale_selected);
                btnFilterSale.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                btnFilterSale.setBackgroundResource(R.drawable.ar_filter_sale);
                btnFilterSale.setTextColor(Color.parseColor("#7B67FF"));
            }
        } else if (v.equals(btnFilterRent)) {
            FILTER_RENT = !FILTER_RENT;
            if (FILTER_RENT) {
                btnFilterRent.setBackgroundResource(R.drawable.ar_filter_rent_selected);
                btnFilterRent.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                btnFilterRent.setBackgroundResource(R.drawable.ar_filter_rent);
                btnFilterRent.setTextColor(Color.parseColor("#1FB6FF"));
            }
        } else if (v.equals(btnFilterCC)) {
            FILTER_CC = !FILTER_CC;
            if (FILTER_CC) {
                btnFilterCC.setBackgroundResource(R.drawable.ar_filter_cc_selected);
                btnFilterCC.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                btnFilterCC.setBackgroundResource(R.drawable.ar_filter_cc);
                btnFilterCC.setTextColor(Color.parseColor("#FF3366"));
            }
        } else if (v.equals(btnFilterSubmit)) {
            mFilterDialog.dismiss();
            // The forced flag clears both worlds and the map first, so markers from the previous
            // filter do not remain next to the new ones.
            updateWorld(data, true);
        } else if (v.equals(txtAdvertisementCount)) {
            // Tapping the tab that is already active returns early, skipping a rebuild that would
            // produce the same markers.
            if (AR_MODEL_TYPE.equals(ArModel.TYPE_ADVERTISEMENT))
                return;
            // changeArModelType rebuilds from data; the restyling that follows marks this tab
            // selected and the other one unselected.
            changeArModelType(ArModel.TYPE_ADVERTISEMENT);
            txtAdvertisementCount.setTextColor(Color.BLACK);
            btnShowAdvertisement.setBackgroundResource(R.drawable.ar_button_right_selected);
            txtAgencyCount.setTextColor(Color.WHITE);
            btnShowAgency.setBackgroundResource(R.drawable.ar_button_left);
        } else if (v.equals(txtAgencyCount)) {
            if (AR_MODEL_TYPE.equals(ArModel.TYPE_AGENCY))
                return;
            changeArModelType(ArModel.TYPE_AGENCY);
            txtAdvertisementCount.setTextColor(Color.WHITE);
            btnShowAdvertisement.setBackgroundResource(R.drawable.ar_button_right);
            txtAgencyCount.setTextColor(Color.BLACK);
            btnShowAgency.setBackgroundResource(R.drawable.ar_button_left_selected);
        }
    }

    /**
     * Non-forced overload, used for the first fill from onMapReady; it clears the worlds and map
     * only when data is null.
     */
    private void updateWorld(@Nullable String data) {
        updateWorld(data, false);
    }

    /**
     * Rebuilds both worlds from a JSON array. It clears first when forced or when data is null;
     * mMap.clear() needs mMap, which is set in onMapReady before the first call. Any parse failure
     * is caught at the end, leaving the count labels as they were.
     */
    private void updateWorld(@Nullable String data, boolean forced) {

        if (data == null || forced) {
            mWorld.clearWorld();
            mWorldMap.clearWorld();
            mMap.clear();
        }

        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // Jackson maps the JSON array straight into an ArModel array; malformed JSON throws
            // here and skips all the work below.
            ArModel[] models = objectMapper.readValue(data, ArModel[].class);

            // These counts cover every valid record of each type, counted before the tab and
            // filter checks, so the tab labels show totals rather than what is on screen.
            int agencyCount = 0;
            int advertisementCount = 0;

            for (ArModel model : models) {
                // Skips records missing type or path, or whose id, latitude or longitude is
                // exactly zero. Altitude is not checked, so a record with altitude 0 is still
                // kept.
                if (model.getType() == null || model.getPath() == null
                        || model.getId() == 0 || model.getLatitude() == 0
                        || model.getLongitude() == 0)
                    continue;

                if (model.getType().equals(ArModel.TYPE_ADVERTISEMENT)) {
                    advertisementCount += 1;
                }
                if (model.getType().equals(ArModel.TYPE_AGENCY)) {
                    agencyCount += 1;
                }
                // Counting is done, so records of the other tab are dropped here, after they were
                // counted.
                if (!model.getType().equals(AR_MODEL_TYPE)) {
                    continue;
                }

                if (AR_MODEL_TYPE.equals(ArModel.TYPE_ADVERTISEMENT)) {
                    // Builds the allowed advertisementType values from the flags. For example,
                    // FILTER_SALE alone gives ["sale", "presale"], and FILTER_RENT plus FILTER_CC
                    // gives ["rent", "construction_contribution"].
                    List<String> types = new ArrayList<>();
                    if (FILTER_RENT) {
                        types.add("rent");
                    }
                    if (FILTER_SALE) {
                        types.add("sale");
                        types.add("presale");
                    }
                    if (FILTER_CC) {
                        types.add("construction_contribution");
                    }
                    // An empty list means no filter. With ["sale", "presale"], a record whose
                    // advertisementType is "rent" gets indexOf -1 and is skipped.
                    if (types.size() > 0 && types.indexOf(model.getAdvertisementType()) == -1)
                        continue;
                }

                // The AR marker uses the record's image path; when that image cannot load, the
                // world's default image is drawn.
                GeoObject marker = new GeoObject(model.getId());
                marker.setGeoPosition(model.getLatitude(), model.getLongitude());
                marker.setImageUri(model.getPath());
                marker.setName("Model " + model.getId());
                mWorld.addBeyondarObject(marker);

                // The pin shares the marker's id. A null, "sale" or "presale" advertisementType
                // gets the purple icon; "rent" and any other value get the blue one, so a record
                // with advertisementType "" is blue.
                GeoObject pin = new GeoObject(model.getId());
                pin.setGeoPosition(model.getLatitude(), model.getLongitude());
                if (model.getAdvertisementType() == null || model.getAdvertisementType().equals("sale")
                ||model.getAdvertisementType().equals("presale"))
                    pin.setImageResource(R.drawable.purple_pin);
                else if (model.getAdvertisementType() != null && model.getAdvertisementType().equals("rent"))
                                        pin.setImageResource(R.drawable.blue_pin);
                else
                                        pin.setImageResource(R.drawable.blue_pin);
                pin.setName("Model " + model.getId());
                mWorldMap.addBeyondarObject(pin);

            }

            // Each label is a fixed prefix followed by its count; both labels are also the tab
            // buttons handled in onClick.
            txtAgencyCount.setText("مشاور " + agencyCount);
            txtAdvertisementCount.setText("آگهی " + advertisementCount);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A type other than the two known constants is ignored, leaving the tab and the worlds
     * unchanged.
     */
    private void changeArModelType(String type) {
        if (type.equals(ArModel.TYPE_ADVERTISEMENT)) {
            AR_MODEL_TYPE = ArModel.TYPE_ADVERTISEMENT;
            updateWorld(data, true);
        } else if (type.equals(ArModel.TYPE_AGENCY)) {
            AR_MODEL_TYPE = ArModel.TYPE_AGENCY;
            updateWorld(data, true);
        }
    }

    /**
     * Only the first tapped object is reported, and an empty list is ignored. The id is narrowed
     * to int for the React map, and the type is the current tab because mWorld holds only that
     * type's records.
     */
    @Override
    public void onClickBeyondarObject(ArrayList<BeyondarObject> beyondarObjects) {
        if (beyondarObjects.size() > 0) {
            WritableMap map = Arguments.createMap();
            map.putInt("id", (int) beyondarObjects.get(0).getId());
            map.putString("type", AR_MODEL_TYPE);
            sendEvent("on_ar_card_clicked", map);
            // The activity closes right after emitting, so the handling of the tap is left to the
            // JavaScript listener.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to the map view, which does not follow the activity lifecycle by
        // itself.
        cMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        cMap.onPause();
    }

    @Override
    public void onLowMemory() {
        // Forwarded only to the map view.
        cMap.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cMap.onDestroy();
        // The client is null when permission was missing in onMapReady, since it is then never
        // built. Updates are removed only while the client is still connected.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Sets up the map, starts location when allowed, then does the first fill and attaches the
     * plugins. The first fill must come after mMap is set, because updateWorld can call
     * mMap.clear().
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Normal map type.
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Fixed initial center of the map
        LatLng center = new LatLng(35.7714753, 51.355879);

        // Zoom 14 persists afterwards, because onLocationChanged reuses the current zoom level.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 14));

        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setCompassEnabled(true);

        // With scroll and zoom gestures off, the user cannot move the small map; only code moves
        // its camera.
        mMap.getUiSettings().setScrollGesturesEnabled(false);
        mMap.getUiSettings().setZoomGesturesEnabled(false);

        // From Android M on, the permission is checked but not requested here. If it is not
        // granted, no location client is built, and this activity never sets a geo position on
        // either world.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                mMap.setMyLocationEnabled(true);
            }
        } else {
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(true);
        }

        updateWorld(data);

        // The plugin is given the map before it is added to mWorldMap.
        googleMapWorldPlugin.setGoogleMap(mMap);
        mWorldMap.addPlugin(googleMapWorldPlugin);
        mWorldMap.addPlugin(radarPlugin);

    }


    /**
     * Builds the location client and starts connecting; the result arrives asynchronously in
     * onConnected or onConnectionFailed.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Asks for a fix every 1000 ms at balanced power, though onLocationChanged removes updates
        // after the first fix arrives.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000); // Update location every second
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // Permission is checked again because requestLocationUpdates requires it at call time;
        // without it, the worlds keep no position.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Left empty; a suspended connection is not retried here.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Pans the camera to the fix over 1100 ms, keeping the current zoom. It then sets both worlds'
     * origin, so AR distances and radar positions are measured from this point, which stays fixed
     * after updates are removed.
     */
    @Override
    public void onLocationChanged(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(latLng).zoom(mMap.getCameraPosition().zoom).build()), 1100, null);

        mWorld.setGeoPosition(location.getLatitude(), location.getLongitude());

        mWorldMap.setGeoPosition(location.getLatitude(), location.getLongitude());

        // Location found, no need to listen for more updates
        if (mGoogleApiClient != null)
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

    }

    /**
     * Left empty; after a failed connection no fix arrives, and the worlds keep no position.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Emits a named event to JavaScript listeners through the static context held by ARModule.
     * When that context is null, the event is dropped silently and the caller goes on, for example
     * still finishing the activity.
     */
    private void sendEvent(String eventName, @Nullable WritableMap params) {
        if (ARModule.reactContext == null)
            return;
        ARModule.reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Back behaves like the close button: it emits on_close with no params, then finishes.
     */
    @Override
    public void onBackPressed() {
        sendEvent("on_close", null);
        finish();
    }

    /**
     * Required override, left empty; pointer capture is not used.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
