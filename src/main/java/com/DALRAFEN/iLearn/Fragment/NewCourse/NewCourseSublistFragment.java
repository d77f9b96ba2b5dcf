/*
 * Shows the modules of one course in a two-column grid and opens the module the user taps.
 * onCreateView reads the session token and channel id from DataHandler and the course id and name
 * from the fragment arguments, then calls GET_SubCOURSES. GET_SubCOURSES fetches the course
 * contents over Retrofit and, on success, replaces courseAssessmentArrayLists with the first
 * section's modules and binds them to the RecyclerView. The click listener reads that same list by
 * position, so taps resolve against whatever the latest successful fetch loaded. A visible module
 * opens either through the face verification screen, with its data handed over via DataHandler, or
 * directly in a course webview with intent extras.
 */
package com.DALRAFEN.iLearn.Fragment.NewCourse;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.Webview.Courses.CourseLatLongWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Courses.CourseWebviewActivity;
import com.DALRAFEN.iLearn.Adapters.NewCourseDetailsAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Common_Eyes_verification.CommonVerificationEyesActivity;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.CourseAssessmentArrayList;
import com.DALRAFEN.iLearn.Model.CourseAssessmentDetail;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.SubCourseResponse;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewCourseSublistFragment extends Fragment implements View.OnTouchListener{
    /**
     * Holds the modules shown in the grid, and the click handler indexes into it by adapter
     * position. It must therefore stay the same list the adapter was given.
     */
    private List<CourseAssessmentDetail> courseAssessmentArrayLists;
    public static final String TAG = "com.DALRAFEN.iLearn.Fragment.NewCourse.NewCourseSublistFragment";
    public static final String NAME = "NewCourseSublistFragment";
    View rootView;
    ProgressDialog progressDialog;
    CoordinatorLayout mRoot;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Each starts as an empty string. onCreateView overwrites the token, channel, course id and
     * name, and the last three come straight from the arguments.
     */
    String fromwhere = "", ErrorMessage = "", courseid = "", Channel_id = "", coursename = "", lStrToken = "";
    ArrayList<CourseAssessmentDetail> listCourseAssessment;
    ArrayList<CourseAssessmentArrayList> listCourseAssessmentDetail;
    RecyclerView rvCourseAssessmentDetail;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private TextView tv_status;
    private DataHandler datHandler;
    Fragment fragment = null;
    /**
     * Id of the module opened last. It is stored as text under "subcourseid" and passed to the
     * direct webviews.
     */
    int SubCourseid =0;
    FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private View progressBar;
    /**
     * dX and dY are the offset between the view's position and the finger's raw screen position at
     * ACTION_DOWN. Each move adds them back, so the view keeps the same grab point.
     */
    float dX;
    float dY;
    /**
     * The last touch action handled, checked at ACTION_UP to tell a tap from a drag.
     */
    int lastAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.fragment_new_course_sublist, container, false);
        datHandler = new DataHandler(getActivity());
        // The token is sent with the fetch request and is also appended to every module URL before
        // opening it.
        lStrToken = datHandler.getData("Token");
        Channel_id = datHandler.getData("channels_id");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_status = (TextView) rootView.findViewById(R.id.tv_status);
        // getArguments() must be non-null here, so the caller has to supply "from_where",
        // "courseid" and "coursename".
        fromwhere = getArguments().getString("from_where");
        courseid = getArguments().getString("courseid");
        coursename = getArguments().getString("coursename");
        // Stays empty until GET_SubCOURSES replaces it, and no adapter is set on the RecyclerView
        // before then.
        courseAssessmentArrayLists = new ArrayList<>();
        getActivity().setTitle("Courses");
        tv_status.setText(coursename);
        // The fetch is asynchronous and the touch listener is attached right after it. Item clicks
        // only arrive once the success callback has set an adapter.
        GET_SubCOURSES();

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position refers to the list stored by the success callback, which is the
                // list the adapter displays.
                CourseAssessmentDetail courseAssessmentArrayList = courseAssessmentArrayLists.get(position);
                // Only the case where both values are empty counts as no location. If just one of
                // them is empty, the location-aware branch is still taken.
                String strLatitude = datHandler.getData("latitude");
                String strLongtitude = datHandler.getData("longitude");
                // A module the user may not see is not opened; a toast shows its name and
                // availability info instead.
                if (!courseAssessmentArrayList.getUservisible()){
                    Toast.makeText(getActivity(), courseAssessmentArrayList.getName()+"\n"+courseAssessmentArrayList.getAvailabilityinfo(), Toast.LENGTH_SHORT).show();
                }else {
                    // For example, a module URL U and token T give U + "&token=" + T.
                    String strUrl = courseAssessmentArrayList.getUrl()+"&token="+lStrToken;
                    SubCourseid = courseAssessmentArrayList.getId();
                    // Saved before branching so that the verification route, which receives no
                    // extras, can also read the module id.
                    datHandler.addData("subcourseid", SubCourseid+"");
                    // No stored location: plain course webview, otherwise the location-aware one
                    if (strLatitude.equalsIgnoreCase("")&& strLongtitude.equalsIgnoreCase("")){
                        // Any letter case of "yes" routes to CommonVerificationEyesActivity. Its
                        // intent carries no extras, so the URL, course id, course name and origin
                        // go through DataHandler keys instead.
                        if (courseAssessmentArrayList.face_proctoring.equalsIgnoreCase("yes")) {
                            datHandler.addData("menu", "course");
                            datHandler.addData("media_url", strUrl);
                            datHandler.addData("courseid", courseid);
                            datHandler.addData("coursename", coursename);
                            datHandler.addData("from_where", "course");
                            Intent intent = new Intent(getActivity(), CommonVerificationEyesActivity.class);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), CourseWebviewActivity.class);
                            intent.putExtra("media_url", strUrl);
                            intent.putExtra("courseid",courseid);
                            intent.putExtra("coursename",coursename);
                            intent.putExtra("subcourseid",SubCourseid+"");
                            startActivity(intent);
                        }
                    }else{
                        // Same verification handoff as in the branch above; the stored location
                        // only decides which webview opens when no verification is needed.
                        if (courseAssessmentArrayList.face_proctoring.equalsIgnoreCase("yes")){
                            datHandler.addData("menu", "course");
                            datHandler.addData("media_url", strUrl);
                            datHandler.addData("courseid", courseid);
                            datHandler.addData("coursename", coursename);
                            datHandler.addData("from_where", "course");
                            Intent intent = new Intent(getActivity(), CommonVerificationEyesActivity.class);
                            startActivity(intent);
                        }else{
                            // The location-aware webview gets the same four extras as
                            // CourseWebviewActivity.
                            Intent intent = new Intent(getActivity(), CourseLatLongWebviewActivity.class);
                            intent.putExtra("media_url", strUrl);
                            intent.putExtra("courseid",courseid);
                            intent.putExtra("coursename",coursename);
                            intent.putExtra("subcourseid",SubCourseid+"");
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return rootView;
    }

    /**
     * Shows a non-cancelable progress dialog, then sends the token, the function name, the course
     * id and "json". Both callbacks dismiss the dialog. A null or empty response, or a first
     * section with no modules, leaves the list and the grid as they were.
     */
    public void GET_SubCOURSES() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        // A new RestAdapter is built on each call, pointed at Constants.Arena_BASE_URL with
        // logging turned off.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService boardnew = restAdapter.create(ApiService.class);
        boardnew.GET_SubCOURSES(lStrToken, "core_course_get_contents_new", courseid,
                "json",
                new Callback<List<SubCourseResponse>>() {
                    @Override
                    public void success(List<SubCourseResponse> FragmentLectureResponse, Response response) {
                        if (FragmentLectureResponse != null && !FragmentLectureResponse.isEmpty()) {
                                // Only the first section is read, so modules in any later section
                                // of the response are not shown.
                                if (FragmentLectureResponse.get(0).getModules().size() > 0) {
                                courseAssessmentArrayLists = FragmentLectureResponse.get(0).getModules();
                                NewCourseDetailsAdapter adapter = new NewCourseDetailsAdapter(getActivity(), courseAssessmentArrayLists);
                                // Two columns per row.
                                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);
                            }
                        }
                        // Dismissed at the end of the success path whether or not anything was
                        // bound.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Dismissed before anything else, so the dialog closes even if reading the
                        // error body fails.
                        progressDialog.dismiss();
                        ErrorResponse errorResponse = null;
                        // If the body cannot be converted, a RuntimeException is thrown here. It
                        // is caught and treated like having no error body, so only the log line
                        // runs.
                        try {
                            errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        } catch (RuntimeException e) {
                            errorResponse = null;
                        }
                        Log.d("Jorvin", "Login fail::" + error.toString());

                        // Only a message from the server is shown to the user; a failure without
                        // one leaves just the log entry.
                        if (errorResponse != null) {
                            if (errorResponse.getMessage() != null) {
                                String message = errorResponse.getMessage();
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                message.equalsIgnoreCase("Invalid Session. Please try to login again.");
                            }
                        }
                    }
                });
    }

    /**
     * On ACTION_DOWN the offsets are recorded, and on ACTION_MOVE the view follows the finger. On
     * ACTION_UP with no move in between, a "Clicked!" toast is shown. For example, a view at x=100
     * with the finger down at raw x=150 gives dX=-50, and moving the finger to 300 puts the view
     * at 250.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                lastAction = MotionEvent.ACTION_DOWN;
                break;

            case MotionEvent.ACTION_MOVE:
                view.setY(event.getRawY() + dY);
                view.setX(event.getRawX() + dX);
                lastAction = MotionEvent.ACTION_MOVE;
                break;

            case MotionEvent.ACTION_UP:
                if (lastAction == MotionEvent.ACTION_DOWN)
                    Toast.makeText(getActivity(), "Clicked!", Toast.LENGTH_SHORT).show();
                break;

            default:
                // Other actions, such as cancel or extra pointers, are not consumed and are left
                // for other handlers.
                return false;
        }
        return true;
    }
}
