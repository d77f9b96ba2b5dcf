/*
 * Hosts two child fragments, "Pending" and "History", in a ViewPager tied to a TabLayout, and
 * slides a custom indicator view under the tabs as pages scroll. onCreateView builds the pager
 * adapter on the child fragment manager and posts a task that sizes the indicator to one tab's
 * width once layout has run. onPageScrolled uses that width to move the indicator. onCreate
 * removes saved fragment state from the bundle, and onActivityCreated makes new instances of the
 * two fragments when there is no saved state.
 */
package com.DALRAFEN.iLearn.Fragment.NewCourse;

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

public class NewCourseTabMenuFragment extends Fragment
{
    View v;
    TabLayout mTabs;
    Context context;
    Bundle savedInstanceState;
    View mIndicator;
    ViewPager mViewPager;
    NewCoursePendingFragment openHouseFormFragment;
    NewCourserHistoryFragment openHouseWallFragment;

    /**
     * Width of one tab in pixels. It stays zero until the posted task runs, so scrolls before then
     * leave the indicator at margin 0.
     */
    private int indicatorWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_open_house_tab_menu, container, false);
        mTabs = v.findViewById(R.id.tab);
        getActivity().setTitle("Courses");
        mIndicator = v.findViewById(R.id.indicator);
        mViewPager = v.findViewById(R.id.viewPager);
        // With only two pages, a limit of 2 keeps both pages alive while switching.
        mViewPager.setOffscreenPageLimit(2);

        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());
        openHouseFormFragment = new NewCoursePendingFragment();
        openHouseWallFragment = new NewCourserHistoryFragment();
        adapter.addFragment(openHouseFormFragment, "Pending");
        adapter.addFragment(openHouseWallFragment, "History");
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);
        // Posted because getWidth() returns 0 before the tabs are laid out. For example, 1080 px
        // across 2 tabs gives 540.
        mTabs.post(new Runnable() {
            @Override
            public void run() {
                indicatorWidth = mTabs.getWidth() / mTabs.getTabCount();
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // Halfway from page 0 to page 1 with a width of 540 gives a margin of (0.5 + 0) *
                // 540 = 270.
                params.leftMargin = (int) ((positionOffset + position) * indicatorWidth);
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
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null)
        {
            // Drops the state saved under this key before the fragment restores anything from the
            // bundle.
            savedInstanceState.remove("android:support:fragments");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        context =  getActivity().getApplicationContext();

        if (savedInstanceState == null)
        {
            // This runs after onCreateView, so these instances only reassign the fields. The pager
            // adapter still holds the instances created in onCreateView.
            openHouseFormFragment = new NewCoursePendingFragment();
            openHouseWallFragment = new NewCourserHistoryFragment();
        }
    }
}
