package com.DALRAFEN.iLearn.Adapters;

import androidx.fragment.app.FragmentManager;

/**
 * Same pager adapter as TabFragmentAdapter (addFragment(fragment, title), titles as tab labels),
 * under the name the Performance and Social Interaction screens use.
 */
public class ViewPagerAdapter extends TabFragmentAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
