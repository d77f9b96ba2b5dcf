/*
 * Builds the performance screen: a two-tab pager holding a summary page and a reward-points page,
 * plus a WebView chart filled from a network call. onCreateView reads the stored id and token,
 * sets up the tabs, and requests performance points behind a progress dialog that cannot be
 * cancelled. When the reply carries daily activities, the first five counts are copied into num1
 * to num5 and a local HTML asset is loaded with a JavaScript bridge named "Android" whose getters
 * return those fields. The dialog is dismissed on success and on failure.
 */
package com.DALRAFEN.iLearn.Fragment.Performance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.DALRAFEN.iLearn.Adapters.ViewPagerAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.MyPerformance.MyDailyActivity;
import com.DALRAFEN.iLearn.Model.MyPerformance.MyPerformancePoint;
import com.DALRAFEN.iLearn.Model.MyPerformance.NewPerformance;
import com.DALRAFEN.iLearn.Model.MyPerformance.PerformanceMainRes;
import com.DALRAFEN.iLearn.Model.MyPerformance.RankInfo;
import com.DALRAFEN.iLearn.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PerformanceFragment extends Fragment {

    public static final java.lang.String TAG = "com.DALRAFEN.iLearn.Fragment.Performance.PerformanceFragment";
    View rootView;
    private Activity mActivity;
    private DataHandler datHandler;
    private RecyclerView recyclerView;
    private String lStrMSPIN = "";
    private String UrlNamee = "";
    private String token = "";
    SharedPreferences prefs;
    private TabLayout tab;
    private ViewPager viewPager;
    PerformanceSummaryFragment newPerScreenFragment;
    RewardPointsFragment summary_tabFragment;
    ProgressDialog myProgressDialog;

    private List<MyPerformancePoint> Total_Pointslist = null;
    private List<RankInfo> Rank_Infolist = null;
    List<NewPerformance> myPerformance = null;
    List<MyDailyActivity> myDailyActivities = null;
    private List<RankInfo> Rank_Info = null;
    ConnectionDetector connectionDetector;
    private ProgressDialog Ppdialog;
    RelativeLayout rlTop;
    WebView webView;
    /**
     * Counts of the first five daily activity entries, 0 for any entry the list lacks; the chart
     * page reads them through WebAppInterface.
     */
    int num1, num2, num3, num4, num5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.new_performanence_main, container, false);

        getActivity().setTitle("Performance");

        webView=rootView.findViewById(R.id.newweb);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        // The id and token read here are sent with the points request.
        lStrMSPIN = datHandler.getData("Mspin");
        token = datHandler.getData("Token");
        newPerScreenFragment = new PerformanceSummaryFragment();
        summary_tabFragment = new RewardPointsFragment();
        myDailyActivities = new ArrayList<>();
        viewPager = rootView.findViewById(R.id.viewpager);
        tab = (TabLayout) rootView.findViewById(R.id.tabs);
        // The tabs are linked before the pager has an adapter; setupWithViewPager listens for
        // adapter changes, so both titles appear once setupViewPager sets it.
        tab.setupWithViewPager(viewPager);
        tab.setSelectedTabIndicatorColor(Color.parseColor("#DC2A42"));
        // Converts 2 dp to pixels: at density 3.0 the indicator is 6 px tall.
        tab.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));
        Total_Pointslist = new ArrayList<MyPerformancePoint>();
        Rank_Infolist = new ArrayList<RankInfo>();
        setupViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, false);
            }
        });

        // The points request is sent on every view creation, with no connectivity check.
        mobile_webservices_myPerformancePoint();

        return rootView;
    }


    /**
     * The order of the addFragment calls sets the tab order: the summary is first and reward
     * points second.
     */
    private void setupViewPager(final ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(
                getChildFragmentManager());
        summary_tabFragment = new RewardPointsFragment();
        newPerScreenFragment = new PerformanceSummaryFragment();
        adapter.addFragment(newPerScreenFragment, "Performance Summary");
        adapter.addFragment(summary_tabFragment, "Reward Points");


        viewPager.setAdapter(adapter);
        // Keeps pages up to two away from the current one alive, which with two tabs covers both,
        // so neither page is rebuilt on a swipe.
        viewPager.setOffscreenPageLimit(2);
    }
    public void mobile_webservices_myPerformancePoint() {
        // The dialog cannot be cancelled, so the screen stays blocked until the callback dismisses
        // it.
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading...");
        Ppdialog.show();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)

                .build();
        ApiService api = restAdapter.create(ApiService.class);

        // Uses Arena_BASE_URL; the summary tab sends the same action to Constants.BASE_URL.
        api.mobile_webservices_myPerformancePoint(token, "mobile_webservices_myPerformancePoint_updated", lStrMSPIN, "json", new Callback<PerformanceMainRes>() {
            @Override
            public void success(PerformanceMainRes mobileChancelRemarks, Response response) {
                // The chart is filled only for HTTP 200, a true body status and a non-empty daily
                // activity list; anything else just closes the dialog.
                if (response.getStatus() == 200 && mobileChancelRemarks != null && mobileChancelRemarks.getStatus() && mobileChancelRemarks.getMyDailyActivity() != null && !mobileChancelRemarks.getMyDailyActivity().isEmpty() && mobileChancelRemarks.getMyDailyActivity().size() > 0) {
                    if (myDailyActivities.size() > 0) {
                        myDailyActivities.clear();
                    }
                    myDailyActivities = mobileChancelRemarks.getMyDailyActivity();
                    if (myDailyActivities != null && !myDailyActivities.isEmpty() && myDailyActivities.size() > 0) {

                         // Each later count falls back to 0 if the list is too short: three
                         // entries with counts 4, 7 and 2 give num1=4, num2=7, num3=2, num4=0,
                         // num5=0.
                         num1 = myDailyActivities.get(0).getCount();
                         num2 = myDailyActivities.size() > 1 ? myDailyActivities.get(1).getCount() : 0;
                         num3 = myDailyActivities.size() > 2 ? myDailyActivities.get(2).getCount() : 0;
                         num4 = myDailyActivities.size() > 3 ? myDailyActivities.get(3).getCount() : 0;
                         num5 = myDailyActivities.size() > 4 ? myDailyActivities.get(4).getCount() : 0;

                         // Runs only after num1 to num5 are set, so the page reads the new counts
                         // when it loads.
                         Filldat();

                    }
                }
                // Dismissal comes after the if-block, so the dialog also closes when the reply has
                // no usable data.
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("Monish", "Login fail::" + error.toString());
                Ppdialog.dismiss();
            }
        });
    }

    public void Filldat() {

            // JavaScript must be on for the page to call the bridge.
            webView.getSettings().setJavaScriptEnabled(true);
            // addJavascriptInterface only takes effect for pages loaded after it, so it must come
            // before loadUrl; the page reaches the bridge as window.Android.
            webView.addJavascriptInterface(new WebAppInterface(), "Android");
        webView.loadUrl("file:///android_asset/previousdaynew.html");
    }

    // Exposes the daily activity counts to the page's JavaScript
    public class WebAppInterface {

        @JavascriptInterface
        public int getNum1() {
            return num1;
        }

        @JavascriptInterface
        public int getNum2() {
            return num2;
        }

        @JavascriptInterface
        public int getNum3() {
            return num3;
        }

        @JavascriptInterface
        public int getNum4() {
            return num4;
        }

        @JavascriptInterface
        public int getNum5() {
            return num5;
        }
    }

}
