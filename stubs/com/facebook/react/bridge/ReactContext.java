// Stand-in for React Native, which can't run here (no JavaScript engine or native bridge).
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReactContext extends ContextWrapper {
    /**
     * The JavaScript side: each call made on a module from getJSModule, as [method name, arguments...].
     */
    public final List<List<Object>> jsCalls = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>(Arrays.asList(args == null ? new Object[0] : args));
                    call.add(0, method.getName());
                    jsCalls.add(call);
                    return null;
                }));
    }
}
