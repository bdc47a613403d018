// Stand-in for BeyondAR, an AR engine (camera, OpenGL): keeps the world and its objects, renders nothing.
package com.beyondar.android.opengl.util;

public class LowPassFilter {
    public static float ALPHA = 0.2f;
}
