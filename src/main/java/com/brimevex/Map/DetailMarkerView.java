package com.brimevex.Map;

import android.content.Context;
import android.util.AttributeSet;

import com.brimevex.ar.view.TextView;

/**
 * The label of a zoomed pin, with Persian digits and the iransans font.
 */
public class DetailMarkerView extends TextView {

    public DetailMarkerView(Context context) {
        super(context);
    }

    public DetailMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailMarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
