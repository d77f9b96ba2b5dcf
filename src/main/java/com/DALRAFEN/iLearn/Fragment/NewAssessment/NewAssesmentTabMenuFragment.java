/*
 * Builds a two-tab Assessments screen, Pending and History, on a ViewPager and slides a separate
 * indicator view under the tabs as the pages scroll. onCreateView locks the screen to portrait,
 * blanks several assessment keys in DataHandler, registers both child fragments with the adapter
 * in tab order, then links the TabLayout to the pager. A posted task sets indicatorWidth once the
 * tabs have a width, and the page listener uses that shared field to turn the scroll position into
 * the indicator's left margin. onCreate removes saved child fragment state before the view is
 * built.
 */
package com.DALRAFEN.iLearn.Fragment.NewAssessment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.DALRAFEN.iLearn.Adapters.TabFragmentAdapter;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.R;
import com.google.android.material.tabs.TabLayout;

public class NewAssesmentTabMenuFragment extends Fragment{
    private int indicatorWidth;
    TabLayout mTabs;
    ViewPager mViewPager;
    NewAssemsntPendingFragment openHouseFormFragment;
    NewAssementHistoryFragment openHouseWallFragment;
    View mIndicator;
    Bundle savedInstanceState = null;
    Context context;
    View v;
    private DataHandler dataHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        v = inflater.inflate(R.layout.fragment_open_house_tab_menu, container, false);
        mTabs = (TabLayout) v.findViewById(R.id.tab);
        getActivity().setTitle("Assessments");

        mIndicator = v.findViewById(R.id.indicator);
        mViewPager = (ViewPager) v.findViewById(R.id.viewPager);
        // With two pages, a limit of 2 keeps both child fragments attached while the other tab is
        // showing.
        mViewPager.setOffscreenPageLimit(2);
        TabFragmentAdapter pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        dataHandler = new DataHandler(getActivity());
        // These keys are blanked on every view creation; the sublist screen's click handler writes
        // proctoring, assessment_id, assessment_type and nav before it starts an assessment.
        dataHandler.addData("proctoring", "");
        dataHandler.addData("assessment_id", "");
        dataHandler.addData("assessment_type", "");
        dataHandler.addData("nav", "");
        dataHandler.addData("redirection_assessment_type", "");



        openHouseFormFragment = new NewAssemsntPendingFragment();
        openHouseWallFragment = new NewAssementHistoryFragment();


        // Insertion order sets page order: Pending is position 0 and History is position 1.
        pagerAdapter.addFragment(openHouseFormFragment, "Pending");
        pagerAdapter.addFragment(openHouseWallFragment, "History");



        mViewPager.setAdapter(pagerAdapter);

        mTabs.setupWithViewPager(mViewPager);
        // Size the indicator to one tab once the tab layout has been measured
        mTabs.post(new Runnable() {
            @Override
            public void run() {
                // This is integer division, so a 1081 px wide layout with 2 tabs gives 540. Until
                // this runs, indicatorWidth is 0 and scrolling leaves the margin at 0.
                indicatorWidth = mTabs.getWidth() / mTabs.getTabCount();

                // The cast requires the indicator's parent to be a FrameLayout.
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams)
                        mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // With a width of 540, position 0 and offset 0.5 give a margin of 270, halfway
                // between the tabs; resting fully on page 1 gives 540.
                float translationOffset =  (positionOffset+position) * indicatorWidth ;
                params.leftMargin = (int) translationOffset;
                mIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return v;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Drop saved child fragment state so the tabs are rebuilt fresh
        if (savedInstanceState != null){
            savedInstanceState.remove("android:support:fragments");
        }




    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        context = getActivity().getApplicationContext();

        if (savedInstanceState == null) {

            openHouseFormFragment = new NewAssemsntPendingFragment();
            openHouseWallFragment = new NewAssementHistoryFragment();


        }



    }


}
