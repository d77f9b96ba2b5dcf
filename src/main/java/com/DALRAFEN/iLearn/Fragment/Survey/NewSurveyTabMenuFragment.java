package com.DALRAFEN.iLearn.Fragment.Survey;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.DALRAFEN.iLearn.Adapters.TabFragmentAdapter;
import com.DALRAFEN.iLearn.Model.MessageEvent;
import com.DALRAFEN.iLearn.R;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The survey screen: a tab menu over the pending surveys (PendingSurveyFragment). The page
 * announces itself with an EventBus MessageEvent (title, whether the tab menu shows), which this
 * fragment applies while it is started.
 */
public class NewSurveyTabMenuFragment extends Fragment {

    private View v;
    private TabLayout mTabs;
    private ViewPager mViewPager;
    private PendingSurveyFragment pendingSurveyFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_new_survey_tab_menu, container, false);
        getActivity().setTitle("Survey");

        mTabs = v.findViewById(R.id.tab);
        mViewPager = v.findViewById(R.id.viewPager);

        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());
        pendingSurveyFragment = new PendingSurveyFragment();
        adapter.addFragment(pendingSurveyFragment, "Pending");
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * MessageEvent("Survey", "yes") from PendingSurveyFragment: the message becomes the screen
     * title and isMenuVisible ("yes", any case) shows the tab menu, anything else hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (getActivity() != null && event.getMessage() != null) {
            getActivity().setTitle(event.getMessage());
        }
        if (mTabs != null) {
            mTabs.setVisibility("yes".equalsIgnoreCase(event.getIsMenuVisible()) ? View.VISIBLE : View.GONE);
        }
    }
}
