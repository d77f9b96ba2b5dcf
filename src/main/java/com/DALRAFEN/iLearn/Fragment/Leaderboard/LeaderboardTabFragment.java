package com.DALRAFEN.iLearn.Fragment.Leaderboard;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.DALRAFEN.iLearn.Adapters.ViewPagerAdapter;
import com.DALRAFEN.iLearn.Fragment.Leaderboard.NewCountry.NewCountryLeaderBoardFragment;
import com.DALRAFEN.iLearn.Fragment.Leaderboard.NewDealers.NewDealerLeaderboardFragment;
import com.DALRAFEN.iLearn.Fragment.Leaderboard.NewRegion.NewRegionLFragment;
import com.DALRAFEN.iLearn.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The leaderboard: the user's rank among the dealer's, the region's and the country's users, one
 * swipeable tab each.
 */
public class LeaderboardTabFragment extends Fragment {

    private View rootView;
    private TabLayout tabs;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.fragment_leaderboard_tab, container, false);
        getActivity().setTitle("Leaderboard");

        tabs = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);

        // Child fragment manager: the three lists belong to this fragment, not to the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new NewDealerLeaderboardFragment(), "Dealer");
        adapter.addFragment(new NewRegionLFragment(), "Region");
        adapter.addFragment(new NewCountryLeaderBoardFragment(), "Country");
        viewPager.setAdapter(adapter);
        // All three pages stay attached, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(3);
        tabs.setupWithViewPager(viewPager);
        return rootView;
    }
}
