/*
 * Builds a two-tab screen whose ViewPager holds an open-house form page and a wall page, served by
 * a TabFragmentAdapter on the child fragment manager and linked to a TabLayout. A separate
 * indicator view is sized to one tab's width after layout and slid along as pages scroll. On
 * re-creation, onCreate removes one entry from the saved bundle before anything reads it.
 * onActivityCreated then stores the application context and, on a fresh start, makes new page
 * instances.
 */
package com.DALRAFEN.iLearn.Fragment.OpenHouse;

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
import com.DALRAFEN.iLearn.R;
import com.google.android.material.tabs.TabLayout;

public class OpenHouseTabMenuFragment extends Fragment {

    TabLayout mTabs;
    View rootView, mIndicator;
    private int indicatorWidth;
    ViewPager mViewPager;
    Context context;
    NewOpenHouseFormFragment openHouseFormFragment;
    OpenHouseWallFragment openHouseWallFragment;
    Bundle savedInstanceState;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rootView = inflater.inflate(R.layout.fragment_open_house_tab_menu, container, false);
        mTabs		  = (TabLayout) rootView.findViewById(R.id.tab);
        getActivity().setTitle("Open House");

        mIndicator	= rootView.findViewById(R.id.indicator);

        mViewPager	= (ViewPager) rootView.findViewById(R.id.viewPager);

        // With only two pages, a limit of 2 keeps both page fragments alive while the other tab is
        // shown.
        mViewPager.setOffscreenPageLimit(2);


        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());

        openHouseFormFragment = new NewOpenHouseFormFragment();
        openHouseWallFragment = new OpenHouseWallFragment();


        adapter.addFragment(openHouseFormFragment,  "Open House");
        adapter.addFragment(openHouseWallFragment,  "Open House Wall");

        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);
        // Posting delays the sizing until the tab strip has been laid out, since before layout
        // getWidth returns 0; for example, a 1080 px strip with 2 tabs gives a 540 px indicator.
        mTabs.post(new Runnable() {
            @Override
            public void run() {

                indicatorWidth = mTabs.getWidth() / mTabs.getTabCount();

                // The cast requires the indicator's parent in the layout to be a FrameLayout.
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;

                mIndicator.setLayoutParams(indicatorParams);

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // The margin follows the drag fraction: with a width of 540, position 0 at offset
                // 0.5 gives 270, and position 1 at offset 0 gives 540; if scrolling happens before
                // the posted sizing runs, indicatorWidth is still 0 and the margin stays 0.
                layoutParams.leftMargin = (int) ((positionOffset + position) * indicatorWidth);
                mIndicator.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int p) {}


            @Override
            public void onPageScrollStateChanged(int state) {}
        });


        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        if (savedInstanceState != null) {
            // The entry under this key is removed from the bundle before it is passed on, so
            // nothing saved under it is read back from this bundle later.
            savedInstanceState.remove("android:support:fragments");
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application context outlives the activity, so holding it does not keep the activity
        // in memory.
        this.context = getActivity().getApplicationContext();

        if (savedInstanceState == null) {

            // onActivityCreated runs after onCreateView, so these new instances replace the fields
            // set there, while the adapter keeps the instances it was given earlier.
            openHouseFormFragment = new NewOpenHouseFormFragment();
            openHouseWallFragment = new OpenHouseWallFragment();}

    }
}
