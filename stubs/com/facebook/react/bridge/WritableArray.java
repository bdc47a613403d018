// Stand-in for React Native, which can't run here (no JavaScript engine or native bridge).
package com.facebook.react.bridge;

public class WritableArray extends ReadableArray {
    public void pushMap(ReadableMap map) {
        values.add(map);
    }

    public void pushInt(int value) {
        values.add(value);
    }
}
