// Stand-in for React Native, which can't run here (no JavaScript engine or native bridge).
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
