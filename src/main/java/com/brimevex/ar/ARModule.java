/*
 * React Native module, registered with JavaScript as "NativeAR", that starts ArActivity with a
 * caller-supplied string when the device reports a compass. Without a compass, it emits
 * "on_ar_not_supported" and then "on_close" to JavaScript instead.
 */
package com.brimevex.ar;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ARModule extends ReactContextBaseJavaModule {

    /**
     * Static, so each constructed module replaces the value held here.
     */
    public static ReactContext reactContext;

    public ARModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeAR";
    }

    @ReactMethod
    void startAR(@Nullable String arData){
        PackageManager packageManager = reactContext.getPackageManager();
        // Compass presence is the only capability this method checks.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("on_ar_not_supported", null);
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("on_close", null);
        } else {
            Intent intent = new Intent(getReactApplicationContext(), ArActivity.class);
            // A null arData is stored as a null "data" extra.
            intent.putExtra("data", arData);
            // The start comes from an application context rather than an Activity, which Android
            // requires NEW_TASK for.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(intent);
        }
    }
}
