/*
 * Builds the home screen: a tile grid under a profile header whose name, designation and picture
 * come from values kept by DataHandler. onCreateView binds the views through assignViews, stores
 * the designation in lSrdesignation and registers this fragment as click listener on nine tiles.
 * onClick matches the tapped view id; every tile except Courses first blocks users whose
 * designation equals "STR" ignoring case, showing a toast. Allowed taps go through loadFragment,
 * which replaces the host activity's frame_container and records a back-stack entry. Unlike
 * DashboardFragment, it clears no stored keys when its view is created.
 */
package com.DALRAFEN.iLearn.Fragment.BottomMenu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Fragment.AudioVideo.AudioVideoFragment;
import com.DALRAFEN.iLearn.Fragment.Dashboard.QOD.PreviousQuestionDayFragment;
import com.DALRAFEN.iLearn.Fragment.Dashboard.VideoConfrenceing.VideoConfrenceingFragment;
import com.DALRAFEN.iLearn.Fragment.Gamification.GamificationIntroScreenFragment;
import com.DALRAFEN.iLearn.Fragment.NewAssessment.NewAssesmentTabMenuFragment;
import com.DALRAFEN.iLearn.Fragment.NewCourse.NewCourseTabMenuFragment;
import com.DALRAFEN.iLearn.Fragment.Performance.PerformanceFragment;
import com.DALRAFEN.iLearn.Fragment.Survey.NewSurveyTabMenuFragment;
import com.DALRAFEN.iLearn.Fragment.TestKnc.TestKncFolderFragment;
import com.DALRAFEN.iLearn.Model.ProfileResponse;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.ratingbar.RatingBar;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Serves as the click listener for its own tiles, so all taps arrive in one onClick and are
 * distinguished by view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    View rootView;
    /**
     * Same public tag value as DashboardFragment.NAME.
     */
    public static final String NAME = "HomeFragmenFragment";
    private FragmentManager fragmentManager;

    private LinearLayout bbgLyt;
    private ImageView toolbar;
    private ImageView ellipse;
    private CircleImageView imgProfile;
    private TextView tvEmail;
    private TextView tvName;
    private View guidline;
    private TextView txtWeather;
    private LinearLayout lytAssesment;
    private TextView txtMedia;
    private LinearLayout lytVideo;
    private ImageView imageView2;
    private TextView txtOrganic;
    private LinearLayout lytTechnology;
    private TextView txtTechnology;
    private LinearLayout lytKnowledge;
    private TextView txtSocial;
    private LinearLayout lytExpression;
    private TextView txtMedia12;
    private LinearLayout lyt_Live_games;
    private TextView txtLiveGames;
    private LinearLayout lytSchemes;
    private TextView txtSchemes;
    private LinearLayout lyt_Conference;
    private LinearLayout lyt_Performance;
    private TextView txtMarket;
    private TextView txtConference;
    private LinearLayout lytPrevious;
    private TextView txtSocia11;
    private LinearLayout lytServices;
    private TextView txtServices;
    private LinearLayout lytCourses;
    private ImageView imgCourses;
    private LinearLayout lytSurvey;
    private TextView txtGreet;
    FragmentTransaction transaction;
    /**
     * Last fragment built by onClick, replaced on every navigating tap.
     */
    Fragment fragment = null;
    DataHandler dataHandler;
    ProfileResponse profileResponse;
    String lStrUSerName = "";
    String lStrNewUserPic = "";
    /**
     * Filled once in onCreateView and read by every gated onClick case.
     */
    String lSrdesignation="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false since the framework attaches the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Has to come first: the view fields stay null until assignViews runs.
        assignViews(rootView);
        getActivity().setTitle("iLearn Arena");
        dataHandler = new DataHandler(getActivity());
        profileResponse = new ProfileResponse();
        lStrUSerName = dataHandler.getData("Name");
        String Name=dataHandler.getData("Name");
        String Designation=dataHandler.getData("Designation");
        String Empcode=dataHandler.getData("Empcode");
        tvName.setText(dataHandler.getData("Name"));
        lStrNewUserPic = dataHandler.getData("Userpic");
        // Yields null when no "profile" preference exists; the empty ProfileResponse built above
        // is discarded either way.
        profileResponse = getProfile("profile");
        // tvEmail is bound to R.id.tvEmail but displays the designation.
        tvEmail.setText(dataHandler.getData("Designation"));
        lSrdesignation=dataHandler.getData("Designation");
        // An empty picture string loads the bundled new_user_avatar; otherwise Glide receives the
        // stored string itself as the source.
        if (lStrNewUserPic.equalsIgnoreCase(""))
        {
            Glide.with(getActivity()).load(R.drawable.new_user_avatar).into(imgProfile);
        }
        else
        {
            Glide.with(getActivity()).load(lStrNewUserPic).into(imgProfile);
        }

        // Nine tiles are wired; bound layouts such as lytTechnology, lytSchemes and lytServices
        // get no listener and never reach onClick.
        lytCourses.setOnClickListener(this);
        lytAssesment.setOnClickListener(this);
        lytVideo.setOnClickListener(this);
        lytKnowledge.setOnClickListener(this);
        lytExpression.setOnClickListener(this);
        lyt_Live_games.setOnClickListener(this);
        lyt_Performance.setOnClickListener(this);
        lytPrevious.setOnClickListener(this);
        lyt_Conference.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Ids not matched by a case fall out of the switch with no effect.
        switch (v.getId()) {
            // Courses skips the designation check and opens for every user.
            case R.id.lyt_Courses:
                fragment = new NewCourseTabMenuFragment();
                loadFragment(fragment);
                break;
            case R.id.lyt_Assesment:
                // equalsIgnoreCase makes "str" or "Str" block just like "STR"; an empty
                // designation passes.
                if(lSrdesignation.equalsIgnoreCase("STR"))
                {
                    Toast.makeText(getActivity(),"This feature is not available for you", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    fragment = new NewAssesmentTabMenuFragment();
                    loadFragment(fragment);
                }
                break;
            // Here the Video tile navigates to AudioVideoFragment, while DashboardFragment only
            // shows a coming-soon toast for it.
            case R.id.lyt_Video:
                if(lSrdesignation.equalsIgnoreCase("STR"))
                {
                    Toast.makeText(getActivity(),"This feature is not available for you", Toast.LENGTH_SHORT).show();
                }
                else {
                    fragment = new AudioVideoFragment();
                    loadFragment(fragment);
                }
                break;
            case R.id.lyt_Knowledge:
                if(lSrdesignation.equalsIgnoreCase("STR"))
                {
                    Toast.makeText(getActivity(),"This feature is not available for you", Toast.LENGTH_SHORT).show();
                }
                else {
                    fragment = new TestKncFolderFragment();
                    loadFragment(fragment);
                }
                break;
            case R.id.lyt_Expression:
                if(lSrdesignation.equalsIgnoreCase("STR"))
                {
                    Toast.makeText(getActivity(),"This feature is not available for you", Toast.LENGTH_SHORT).show();
                }
                else {
                    fragment = new VideoConfrenceingFragment();
                    loadFragment(fragment);
                }
                break;
            // Live_games opens the gamification intro in this class; the dashboard maps the same
            // id to AudioVideoFragment.
            case R.id.lyt_Live_games:
                if(lSrdesignation.equalsIgnoreCase("STR"))
                {
                    Toast.makeText(getActivity(),"This feature is not available for you", Toast.LENGTH_SHORT).show();
                }
                else {
                    fragment = new GamificationIntroScreenFragment();
                    loadFragment(fragment);
                }
                break;
            // The Conference tile opens the survey tab menu.
            case R.id.lyt_Conference:
                if(lSrdesignation.equalsIgnoreCase("STR"))
                {
                    Toast.makeText(getActivity(),"This feature is not available for you", Toast.LENGTH_SHORT).show();
                }
                else {
                    fragment = new NewSurveyTabMenuFragment();
                    loadFragment(fragment);
                }
                break;
            case R.id.lyt_Performance:
                if(lSrdesignation.equalsIgnoreCase("STR"))
                {
                    Toast.makeText(getActivity(),"This feature is not available for you", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    fragment = new PerformanceFragment();
                    loadFragment(fragment);
                }

                break;
            // Previous opens PreviousQuestionDayFragment here, whereas DashboardFragment sends it
            // to the gamification intro.
            case R.id.lyt_Previous:
                if(lSrdesignation.equalsIgnoreCase("STR"))
                {
                    Toast.makeText(getActivity(),"This feature is not available for you", Toast.LENGTH_SHORT).show();
                }
                else {
                    fragment = new PreviousQuestionDayFragment();
                    loadFragment(fragment);
                }
                break;

        }
    }

    /**
     * Binds every view field from fragment_home; an id missing from that layout leaves its field
     * null, which breaks onCreateView only for fields it dereferences.
     */
    private void assignViews(View view) {
        bbgLyt = view.findViewById(R.id.bbg_lyt);
        toolbar = view.findViewById(R.id.toolbar);
        ellipse = view.findViewById(R.id.ellipse);
        // Header ids here are imgProfile and tvEmail, where fragment_dashboard uses user_photo and
        // user_id.
        imgProfile = view.findViewById(R.id.imgProfile);
        tvEmail = view.findViewById(R.id.tvEmail);
        tvName = view.findViewById(R.id.tvName);
        guidline = view.findViewById(R.id.guidline);
        lytCourses = view.findViewById(R.id.lyt_Courses);
        imgCourses = view.findViewById(R.id.img_Courses);
        txtWeather = view.findViewById(R.id.txt_Weather);
        lytAssesment = view.findViewById(R.id.lyt_Assesment);
        txtMedia = view.findViewById(R.id.txt_Media);
        lytVideo = view.findViewById(R.id.lyt_Video);
        imageView2 = view.findViewById(R.id.imageView2);
        txtOrganic = view.findViewById(R.id.txt_Organic);
        lytTechnology = view.findViewById(R.id.lyt_Technology);
        txtTechnology = view.findViewById(R.id.txt_Technology);
        lytKnowledge = view.findViewById(R.id.lyt_Knowledge);
        txtSocial = view.findViewById(R.id.txt_Social);
        lytExpression = view.findViewById(R.id.lyt_Expression);
        txtMedia12 = view.findViewById(R.id.txt_Media12);
        lyt_Live_games = view.findViewById(R.id.lyt_Live_games);
        txtLiveGames = view.findViewById(R.id.txt_Live_Games);
        lytSchemes = view.findViewById(R.id.lyt_schemes);
        txtSchemes = view.findViewById(R.id.txt_Schemes);
        lyt_Conference = view.findViewById(R.id.lyt_Conference);
        lyt_Performance = view.findViewById(R.id.lyt_Performance);
        txtMarket = view.findViewById(R.id.txt_Market);
        txtConference = view.findViewById(R.id.txt_Conference);
        lytPrevious = view.findViewById(R.id.lyt_Previous);
        txtSocia11 = view.findViewById(R.id.txt_Socia11);
        lytServices = view.findViewById(R.id.lyt_services);
        txtServices = view.findViewById(R.id.txt_Services);
        txtGreet = view.findViewById(R.id.txt_greet);

    }

    //    Load Fragment into container
    private void loadFragment(Fragment fragment) {
        // Goes through the activity's fragment manager, so the new screen takes over the
        // activity-level frame_container instead of nesting inside this fragment.
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        // The back-stack entry lets back navigation restore the previous screen, recreating its
        // view through onCreateView.
        transaction.addToBackStack(null);
        // Allowed after onSaveInstanceState without an IllegalStateException, at the cost that the
        // change may be dropped if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Null-guarded pass-through of starCount to RatingBar.setMax.
     */
    private void setStarCount(RatingBar ratingBar, int starCount) {
        if (ratingBar != null) {
            ratingBar.setMax(starCount);
        }
    }

    /**
     * Null-guarded pass-through of a dp star size to the RatingBar.
     */
    private void setStarSizeInDp(RatingBar ratingBar, int starSize) {
        if (ratingBar != null) {
            ratingBar.setStarSizeInDp(starSize);
        }
    }

    private void bindRatingBar(RatingBar ratingBar) {
        if (ratingBar != null) {
            // Installs a listener with an empty callback, so rating changes cause no action.
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                }
            });
        }
    }

    /**
     * Looks up the JSON under keyName in the default SharedPreferences and lets Gson decode it
     * into a ProfileResponse.
     */
    public ProfileResponse getProfile(String keyName)
    {
        SharedPreferences lPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        // A missing key gives null, and Gson turns null input into a null result rather than an
        // exception.
        String json = lPrefs.getString(keyName, null);
        Type type = new TypeToken<ProfileResponse>() {}.getType();
        // Invalid JSON surfaces as a JsonSyntaxException from Gson, propagating into onCreateView.
        return gson.fromJson(json, type);
    }
}
