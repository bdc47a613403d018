// Stand-in for BeyondAR, an AR engine (camera, OpenGL): keeps the world and its objects, renders nothing.
package com.beyondar.android.view;

import com.beyondar.android.world.BeyondarObject;

import java.util.ArrayList;

public interface OnClickBeyondarObjectListener {
    void onClickBeyondarObject(ArrayList<BeyondarObject> beyondarObjects);
}
