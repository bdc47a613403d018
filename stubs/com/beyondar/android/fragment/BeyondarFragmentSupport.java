// Stand-in for BeyondAR, an AR engine (camera, OpenGL): keeps the world and its objects, renders nothing.
package com.beyondar.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.beyondar.android.view.OnClickBeyondarObjectListener;
import com.beyondar.android.world.World;

import java.util.ArrayList;

/**
 * Its view is a plain stand-in for the camera view: a tap on it hands the listener the world's objects.
 */
public class BeyondarFragmentSupport extends Fragment {
    private World world;
    private OnClickBeyondarObjectListener onClickBeyondarObjectListener;
    private float distanceFactor;
    private float maxDistanceToRender;
    private float pullCloserDistance;
    private float pushAwayDistance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setOnClickListener(v -> {
            if (onClickBeyondarObjectListener != null && world != null)
                onClickBeyondarObjectListener.onClickBeyondarObject(new ArrayList<>(world.getBeyondarObjectList()));
        });
        return view;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public void setDistanceFactor(float factor) {
        distanceFactor = factor;
    }

    public void setMaxDistanceToRender(float meters) {
        maxDistanceToRender = meters;
    }

    public void setPullCloserDistance(float meters) {
        pullCloserDistance = meters;
    }

    public void setPushAwayDistance(float meters) {
        pushAwayDistance = meters;
    }

    public void setOnClickBeyondarObjectListener(OnClickBeyondarObjectListener listener) {
        onClickBeyondarObjectListener = listener;
    }
}
