package com.brimevex;

import com.brimevex.Map.InpinMapViewManager;
import com.brimevex.ar.ARModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the native code with the React Native host: the module "NativeAR" and the view manager
 * "InpinMap".
 */
public class BrimevexPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new ARModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new InpinMapViewManager());
    }
}
