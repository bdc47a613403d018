// Stand-in for React Native, which can't run here (no JavaScript engine or native bridge).
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
