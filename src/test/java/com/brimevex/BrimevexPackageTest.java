/*
 * Checks with Robolectric that each factory of the package returns exactly one item, of the
 * expected class and under the name JavaScript uses: NativeAR or InpinMap.
 */
package com.brimevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brimevex.Map.InpinMapViewManager;
import com.brimevex.ar.ARModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrimevexPackageTest {
    @Test
    public void hostGetsTheArModuleAndTheMapViewManager() {
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<NativeModule> modules = new BrimevexPackage().createNativeModules(reactContext);
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof ARModule);
        assertEquals("NativeAR", modules.get(0).getName());
        // Building the module also stores its context in ARModule's static reactContext field.
        assertEquals(reactContext, ARModule.reactContext);

        // A fresh package instance, so the view manager check doesn't depend on the module call
        // above.
        List<ViewManager> managers = new BrimevexPackage().createViewManagers(reactContext);
        assertEquals(1, managers.size());
        assertTrue(managers.get(0) instanceof InpinMapViewManager);
        assertEquals("InpinMap", managers.get(0).getName());
    }
}
