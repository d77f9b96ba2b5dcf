/*
 * Shows the activity_result layout inside a Fragment, first forcing the hosting activity into
 * portrait.
 */
package com.DALRAFEN.iLearn.Fragment.Gamification;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.DALRAFEN.iLearn.R;

public class TotalPointsFragment extends Fragment {
    View rootView;


    public TotalPointsFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This changes the orientation of the whole activity, so it also replaces a landscape
        // request left by an earlier screen.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.activity_result, container, false);
        return rootView;
    }
}
