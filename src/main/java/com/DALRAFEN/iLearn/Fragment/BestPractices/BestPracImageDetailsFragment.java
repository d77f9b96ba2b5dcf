/*
 * Shows a single image: the URL comes from the "media_url" argument and Glide loads it into the
 * image view, with the screen title set to "Open House".
 */
package com.DALRAFEN.iLearn.Fragment.BestPractices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.DALRAFEN.iLearn.R;
import com.bumptech.glide.Glide;

public class BestPracImageDetailsFragment extends Fragment {

    ImageView image_deatils;
    View v;
    TextView textViewUser;
    String category="";
    LinearLayout panelIconLeft;
    private String url;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_best_prac_image_details, container, false);

        getActivity().setTitle("Open House");

        image_deatils = v.findViewById(R.id.image_deatils);

        // With no arguments, url stays null and that null is what gets handed to Glide.
        if(getArguments()!=null) {
            url=getArguments().getString("media_url");
        }
        // Glide.with(activity) ties the load to the activity's lifecycle, so the request stops
        // when the activity is destroyed.
        Glide.with(getActivity()).load(url).into( image_deatils);


        return v;
    }
}
