// Stand-in for React Native, which can't run here (no JavaScript engine or native bridge).
package com.facebook.react.bridge;

import java.util.ArrayList;

public class ReadableArray {
    protected final ArrayList<Object> values = new ArrayList<>();

    public ReadableMap getMap(int index) {
        return (ReadableMap) values.get(index);
    }

    public int getInt(int index) {
        return ((Number) values.get(index)).intValue();
    }
}
