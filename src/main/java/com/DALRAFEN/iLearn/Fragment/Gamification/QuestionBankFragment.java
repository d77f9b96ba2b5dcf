/*
 * Shows the fragment_question_bank layout inside a Fragment, first forcing the hosting activity
 * into landscape.
 */
package com.DALRAFEN.iLearn.Fragment.Gamification;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.DALRAFEN.iLearn.R;

public class QuestionBankFragment extends Fragment {
    View rootView;


    public QuestionBankFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The request changes the orientation of the whole activity and stays in effect after this
        // fragment is gone, until another screen requests a different one.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        rootView = inflater.inflate(R.layout.fragment_question_bank, container, false);
        return rootView;
    }
}
