/*
 * Hosts the interaction screen as two swipeable tabs, course interaction and video hub
 * interaction, on a ViewPager. Tabs are wired to the pager before setupViewPager creates both
 * child fragments and gives them to a ViewPagerAdapter built on the child fragment manager.
 * onCreate removes the saved child-fragment state, so after a rotation the pages are built fresh
 * by setupViewPager.
 */
package com.DALRAFEN.iLearn.Fragment.Socail_Interaction_Tab;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.DALRAFEN.iLearn.Adapters.ViewPagerAdapter;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.MyPerformance.MyDailyActivity;
import com.DALRAFEN.iLearn.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

//Socail Tab Main Fragment
public class SocailInteractionTabViewFragment extends Fragment {
    private DataHandler datHandler;
    private List<String> result_array = null;
    Bundle savedInstanceState;
    private ViewPager viewPager;
    private TabLayout tab;
    private String lStrMSPIN = "";
    private ProgressDialog Ppdialog;
    ConnectionDetector connectionDetector;
    private String UrlNamee = "";
    List<MyDailyActivity> myPerformance = null;
 private String token="";
    Context context;
    View v;
    SocailCoursesFragment socailCoursesFragment;
    VideoInteractionFragment videoInteractionFragment ;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_socail_interaction_tab_view, container, false);
        getActivity().setTitle("Interaction");
        datHandler = new DataHandler(getActivity());

        lStrMSPIN = datHandler.getData("Mspin");
        connectionDetector = new ConnectionDetector(getActivity());
        token = datHandler.getData("Token");

        viewPager = v.findViewById(R.id.viewPager);
        tab = v.findViewById(R.id.tabLayout);
        // This is called before the pager has an adapter. TabLayout watches the pager for adapter
        // changes, so the tab titles appear once setupViewPager sets it.
        tab.setupWithViewPager(viewPager);
        tab.setSelectedTabIndicatorColor(Color.parseColor("#ff9900"));
        // Turns a 2 dp indicator height into pixels; for example, a density of 1.5 gives 3 px, and
        // the int cast drops any fraction.
        final float scale = getResources().getDisplayMetrics().density;
        int tabselectionBarWidth = (int) (2 * scale);
        tab.setSelectedTabIndicatorHeight(tabselectionBarWidth);
        setupViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return v;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field; the check below changes this same Bundle before the superclass state is
        // used again.
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            //drop saved child fragment state so it is not restored after rotating the screen
            savedInstanceState.remove("android:support:fragments");
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties both pages to this fragment's lifecycle.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
         socailCoursesFragment = new SocailCoursesFragment();
         videoInteractionFragment = new VideoInteractionFragment();

        adapter.addFragment(socailCoursesFragment, "Course Interaction");
        adapter.addFragment(videoInteractionFragment, "Video Hub Interaction");
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both alive, so neither page's view is destroyed
        // and rebuilt when the user swipes between tabs.
        viewPager.setOffscreenPageLimit(2);
    }
}
