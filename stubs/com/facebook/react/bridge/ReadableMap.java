// Stand-in for React Native, which can't run here (no JavaScript engine or native bridge).
package com.facebook.react.bridge;

import java.util.HashMap;

public class ReadableMap {
    protected final HashMap<String, Object> values = new HashMap<>();

    public double getDouble(String name) {
        return ((Number) values.get(name)).doubleValue();
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
