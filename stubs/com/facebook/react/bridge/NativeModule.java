// Stand-in for React Native, which can't run here (no JavaScript engine or native bridge).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
