/*
 * Loads the user's performance breakdown from one web service call and shows it in four vertical
 * lists: summary, course, assessment and survey. onCreateView inflates the layout, reads the
 * stored Mspin and Token values, finds the four RecyclerViews and starts
 * mobile_webservices_myPerformancePoint, but only if the device reports a connection. That method
 * sends the request asynchronously. Its success callback fills each list on its own from the
 * matching part of the response, so an empty part leaves the other three untouched. The views and
 * list fields are set in onCreateView before the request starts, so the callback can rely on them.
 */
package com.DALRAFEN.iLearn.Fragment.Performance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.PerformancePoint.Performance_AssesmentAdapter;
import com.DALRAFEN.iLearn.Adapters.PerformancePoint.Performance_CourseAdapter;
import com.DALRAFEN.iLearn.Adapters.PerformancePoint.Performance_SurveyAdapter;
import com.DALRAFEN.iLearn.Adapters.PerformancePoint.SummaryTabAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.MyPerformance.Assessment_Tab;
import com.DALRAFEN.iLearn.Model.MyPerformance.Course_Tab;
import com.DALRAFEN.iLearn.Model.MyPerformance.MyPerformancePoint;
import com.DALRAFEN.iLearn.Model.MyPerformance.PerformanceMainRes;
import com.DALRAFEN.iLearn.Model.MyPerformance.RankInfo;
import com.DALRAFEN.iLearn.Model.MyPerformance.Summary_Tab;
import com.DALRAFEN.iLearn.Model.MyPerformance.Survey_Tab;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RewardPointsFragment extends Fragment {
    private Activity mActivity;
    ProgressDialog myProgressDialog;
    View rootView;
    SharedPreferences prefs;
    public static final String TAG = RewardPointsFragment.class.getCanonicalName();
    private RecyclerView recyclerView, course_recycler_view, Asessemnt_recycler_view, Survey_recycler_view;
    private String lStrMSPIN = "";
    private String UrlNamee = "";
    private String token = "";
    private DataHandler datHandler;
    ConnectionDetector connectionDetector;
    /**
     * Only the four tab lists below are read by the request code; each is replaced by the list
     * from a successful response.
     */
    private List<MyPerformancePoint> Total_Pointslist = null;
    private List<RankInfo> Rank_Infolist = null;
    private List<Summary_Tab> Summary_Tab = null;
    private List<Course_Tab> Course_Tab = null;
    private List<Assessment_Tab> Assessment_Tab = null;
    private List<Survey_Tab> Survey_Tab = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must provide the four RecyclerView ids looked up below; a missing id would
        // leave a null view that the callback later dereferences.
        rootView = inflater.inflate(R.layout.fragment_reward_points, container, false);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        // Both values are sent as request parameters, the token first and Mspin as the user
        // identifier; they are read once here and not refreshed on later calls.
        lStrMSPIN = datHandler.getData("Mspin");
        token = datHandler.getData("Token");

        recyclerView = rootView.findViewById(R.id.point_recycler_view);
        course_recycler_view = rootView.findViewById(R.id.course_recycler_view);
        Asessemnt_recycler_view = rootView.findViewById(R.id.Asessemnt_recycler_view);
        Survey_recycler_view = rootView.findViewById(R.id.Survey_recycler_view);
        // Starting with empty lists lets the callback call size() on them before any response has
        // replaced them.
        Summary_Tab = new ArrayList<>();
        Course_Tab = new ArrayList<>();
        Assessment_Tab = new ArrayList<>();
        Survey_Tab = new ArrayList<>();

        // Without a connection the user only sees a toast and nothing retries the load, so the
        // lists stay empty until the fragment's view is created again.
        if (connectionDetector.isConnectingToInternet()) {
            mobile_webservices_myPerformancePoint();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }


    /**
     * Builds the request with the fixed method name
     * "mobile_webservices_myPerformancePoint_updated" and format "json", then hands the result to
     * the callback; it returns at once, before any data arrives.
     */
    public void mobile_webservices_myPerformancePoint() {
        // A new adapter is built for every call against Constants.BASE_URL, with request logging
        // turned off: the request carries the user's token.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService apiService = restAdapter.create(ApiService.class);
        apiService.mobile_webservices_myPerformancePoint(token, "mobile_webservices_myPerformancePoint_updated", lStrMSPIN, "json",
                new Callback<PerformanceMainRes>() {
                    @Override
                    public void success(PerformanceMainRes mainRes, Response response) {
                        // Two checks must both pass: HTTP status 200 and a status flag in the body
                        // that is present and true. A null flag or false skips every list, leaving
                        // whatever was shown before.
                        if (response.getStatus() == 200) {
                            if (mainRes != null && mainRes.getStatus() != null && mainRes.getStatus()) {
                                // Each of the four blocks follows the same pattern: skip a null or
                                // empty part, otherwise replace the field with the response's list
                                // and attach a new adapter with a fresh LinearLayoutManager. For
                                // example, a response with three courses and no surveys fills the
                                // course list and leaves the survey list as it was.
                                if (mainRes.getCourse_Tab() != null && !mainRes.getCourse_Tab().isEmpty() && mainRes.getCourse_Tab().size() > 0) {
                                    // Clearing empties the previously held list, which may be the
                                    // one an earlier adapter was built on, before the field is
                                    // pointed at the new list.
                                    if (Course_Tab.size() > 0) {
                                        Course_Tab.clear();
                                    }
                                    Course_Tab = mainRes.getCourse_Tab();

                                    if (Course_Tab != null && !Course_Tab.isEmpty() && Course_Tab.size() > 0) {
                                        // A new adapter and layout manager are set on each
                                        // response instead of updating the old adapter, so the
                                        // view shows exactly the latest list.
                                        Performance_CourseAdapter adapter = new Performance_CourseAdapter(getActivity(), Course_Tab);
                                        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                        course_recycler_view.setLayoutManager(mLayoutManager);
                                        course_recycler_view.setAdapter(adapter);
                                    }
                                }

                                if (mainRes.getAssessment_Tab() != null && !mainRes.getAssessment_Tab().isEmpty() && mainRes.getAssessment_Tab().size() > 0) {
                                    if (Assessment_Tab.size() > 0) {
                                        Assessment_Tab.clear();
                                    }
                                    Assessment_Tab = mainRes.getAssessment_Tab();

                                    if (Assessment_Tab != null && !Assessment_Tab.isEmpty() && Assessment_Tab.size() > 0) {
                                        Performance_AssesmentAdapter adapter = new Performance_AssesmentAdapter(getActivity(), Assessment_Tab);
                                        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                        Asessemnt_recycler_view.setLayoutManager(mLayoutManager);
                                        Asessemnt_recycler_view.setAdapter(adapter);
                                    }
                                }

                                if (mainRes.getSurvey_Tab() != null && !mainRes.getSurvey_Tab().isEmpty() && mainRes.getSurvey_Tab().size() > 0) {
                                    if (Survey_Tab.size() > 0) {
                                        Survey_Tab.clear();
                                    }
                                    Survey_Tab = mainRes.getSurvey_Tab();

                                    if (Survey_Tab != null && !Survey_Tab.isEmpty() && Survey_Tab.size() > 0) {
                                        Performance_SurveyAdapter adapter = new Performance_SurveyAdapter(getActivity(), Survey_Tab);
                                        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                        Survey_recycler_view.setLayoutManager(mLayoutManager);
                                        Survey_recycler_view.setAdapter(adapter);
                                    }
                                }

                                // The summary part goes to recyclerView, the view with id
                                // point_recycler_view, not to a view named after the summary.
                                if (mainRes.getSummary_Tab() != null && !mainRes.getSummary_Tab().isEmpty() && mainRes.getSummary_Tab().size() > 0) {
                                    if (Summary_Tab.size() > 0) {
                                        Summary_Tab.clear();
                                    }
                                    Summary_Tab = mainRes.getSummary_Tab();

                                    if (Summary_Tab != null && !Summary_Tab.isEmpty() && Summary_Tab.size() > 0) {
                                        SummaryTabAdapter adapter = new SummaryTabAdapter(getActivity(), Summary_Tab);
                                        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                        recyclerView.setLayoutManager(mLayoutManager);
                                        recyclerView.setAdapter(adapter);
                                    }
                                }
                            }
                        }

                    }

                    // On failure the error is only logged; no message is shown and the lists keep
                    // their previous content.
                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d("Alden", "Login fail::" + retrofitError.toString());

                    }
                });

    }

}
