/*
 * Lists the modules of one course in a two-column grid fetched from the server, and opens the
 * matching assessment screen when a module is tapped. onCreateView reads the course id, name and
 * source from the fragment arguments and the token from DataHandler, blanks the assessment keys,
 * starts GET_SubCOURSES and attaches a click listener. The fetch shows a blocking dialog and, on
 * success, replaces courseAssessmentArrayLists and installs the adapter; the click handler reads
 * from that same list by position. Before starting an activity, the handler writes the chosen
 * module's details into DataHandler. onTouch lets a view be dragged and reports plain taps.
 */
package com.DALRAFEN.iLearn.Fragment.NewAssessment;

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

import com.DALRAFEN.iLearn.Activity.Main.Webview.Assessments.AssesmentLatLongWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Assessments.SpecialProctoringActivity;
import com.DALRAFEN.iLearn.Adapters.NewAssesmentDetailsAdapter;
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

public class NewAssessmentSublistFragment extends Fragment implements View.OnTouchListener {
    public static final String TAG = "com.DALRAFEN.iLearn.Fragment.NewAssessment.NewAssessmentSublistFragment";

    public static final String NAME = "AssesmentListFragment";
    private FragmentManager fragmentManager;
    private TextView tv_status;
    ArrayList<CourseAssessmentDetail> listCourseAssessment;
    ArrayList<CourseAssessmentArrayList> listCourseAssessmentDetail;
    RecyclerView rvCourseAssessmentDetail;
    CoordinatorLayout mRoot;
    /**
     * This list starts empty in onCreateView and is replaced by the first response entry's modules
     * after a successful fetch; the adapter and the click handler both use it.
     */
    private List<CourseAssessmentDetail> courseAssessmentArrayLists;
    private View progressBar;
    private TextView emptyText;
    NewAssesmentDetailsAdapter coursesAssessmentDetailAdapter;
    FragmentTransaction transaction;
    String fromwhere = "", ErrorMessage = "";
    String courseid = "";
    String lStrToken = "";
    String Channel_id = "", coursename = "";
    private DataHandler datHandler;
    /**
     * dX and dY hold the offset from the raw touch point to the view's corner. They are captured
     * on ACTION_DOWN and added back on each move, so the view keeps its grab point.
     */
    float dX;
    /**
     * This is the last handled action, which onTouch uses to tell a tap from a drag.
     */
    int lastAction;
    View rootView;
    ProgressDialog progressDialog;
    Fragment fragment = null;
    private RecyclerView recyclerView;
    private NewAssesmentDetailsAdapter mAdapter;
    float dY;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rootView = inflater.inflate(R.layout.fragment_new_assessment_sublist, container, false);
        datHandler = new DataHandler(getActivity());
        Channel_id = datHandler.getData("channels_id");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_status = (TextView) rootView.findViewById(R.id.tv_status);
        // An arguments bundle is required here; without one these calls throw, and a missing key
        // yields null.
        fromwhere = getArguments().getString("from_where");
        courseid = getArguments().getString("courseid");
        coursename = getArguments().getString("coursename");
        getActivity().setTitle("Assessments");
        lStrToken = datHandler.getData("Token");

        datHandler.addData("proctoring", "");
        datHandler.addData("assessment_id", "");
        datHandler.addData("assessment_type", "");
        datHandler.addData("nav", "");
        datHandler.addData("redirection_assessment_type", "");
        // activity_type is blanked here too, and the click handler sets it to
        // assessment_submodule.
        datHandler.addData("activity_type", "");
        courseAssessmentArrayLists = new ArrayList<>();
        tv_status.setText(coursename);
        // The request runs asynchronously, so the grid has no rows to tap until its callback
        // installs an adapter.
        GET_SubCOURSES();

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                String media_url;

                // position indexes the list from the latest successful fetch, which matches the
                // adapter built from that same list.
                final CourseAssessmentDetail coursesAssessment = courseAssessmentArrayLists.get(position);
                String lat = datHandler.getData("latitude");
                String lon = datHandler.getData("longitude");
                datHandler.addData("assessment_id", "" + coursesAssessment.getId());
                datHandler.addData("my_assessments", "yes");
                datHandler.addData("activity_type", "assessment_submodule");
                // The token is appended with a leading '&', so a url of view.php?id=7 and a token
                // of t1 give view.php?id=7&token=t1.
                media_url = coursesAssessment.getUrl() + "&token=" + lStrToken;
                // When the module has no proctoring value, an empty value is stored.
                if (coursesAssessment.getProctoring() != null) {
                    datHandler.addData("proctoring", coursesAssessment.getProctoring());
                } else {
                    datHandler.addData("proctoring", "");
                }

                if (coursesAssessment.getAssessment_type() != null) {
                    datHandler.addData("assessment_type", coursesAssessment.getAssessment_type());
                } else {
                    datHandler.addData("assessment_type", "");
                }
                // A null duration and an empty duration are both stored as empty; any other value
                // is stored as given.
                if (coursesAssessment.getScorm_duration() != null) {
                    if (coursesAssessment.getScorm_duration().equalsIgnoreCase("")) {
                        datHandler.addData("scorm_duration", "");
                    } else {
                        datHandler.addData("scorm_duration", coursesAssessment.getScorm_duration());
                    }
                } else {
                    datHandler.addData("scorm_duration", "");
                }

                // Any known location opens the location-aware assessment view
                if (!(lat.equalsIgnoreCase("") && lon.equalsIgnoreCase(""))) {
                    // A face_proctoring value of "yes", in any case, takes priority over location.
                    // The URL is passed through DataHandler along with the menu and nav keys
                    // rather than as an intent extra, and CommonVerificationEyesActivity starts.
                    if (coursesAssessment.face_proctoring.equalsIgnoreCase("yes")) {
                        datHandler.addData("menu", "assesment");
                        datHandler.addData("media_url", media_url);
                        datHandler.addData("nav", "no");
                        Intent intent1 = new Intent(getActivity(), CommonVerificationEyesActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(getActivity(), AssesmentLatLongWebviewActivity.class);
                        intent1.putExtra("media_url", media_url);
                        startActivity(intent1);
                    }
                } else {
                    // This is the same face-proctoring path as above; only the fallback differs,
                    // using SpecialProctoringActivity when no location is stored.
                    if (coursesAssessment.face_proctoring.equalsIgnoreCase("yes")) {
                        datHandler.addData("menu", "assesment");
                        datHandler.addData("media_url", media_url);
                        datHandler.addData("nav", "no");
                        Intent intent1 = new Intent(getActivity(), CommonVerificationEyesActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(getActivity(), SpecialProctoringActivity.class);
                        intent.putExtra("media_url", media_url);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        return rootView;
    }


    public void GET_SubCOURSES(){
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        // The dialog is not cancelable, so the screen stays blocked until success or failure
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        // A new RestAdapter is built on each call, with request logging turned off.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService service = adapter.create(ApiService.class);
        // The arguments are the token, the web service function name, the course id and the
        // response format.
        service.GET_SubCOURSES(lStrToken, "core_course_get_contents_new", courseid, "json", new Callback<List<SubCourseResponse>>() {
            @Override
            public void success(List<SubCourseResponse> response, Response response2) {

                // Only the first response entry is used. A null or empty response, or a first
                // entry with no modules, leaves the list and grid as they were, but the dialog is
                // still dismissed.
                if (response != null && !response.isEmpty()) {
                    if (response.get(0).getModules().size() > 0) {
                        // The list is replaced by reference, so the adapter and the click handler
                        // see the same objects; the grid shows two columns per row.
                        courseAssessmentArrayLists = response.get(0).getModules();
                        mAdapter = new NewAssesmentDetailsAdapter(getActivity(), courseAssessmentArrayLists);
                        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    }
                }

                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                // The dialog is dismissed before parsing, so the screen unblocks whatever the
                // error body holds.
                progressDialog.dismiss();
                ErrorResponse errorResponse = null;
                // A body that cannot be read as ErrorResponse throws a RuntimeException. That
                // exception is logged and leaves errorResponse null, so no toast appears.
                try {
                    errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                } catch (RuntimeException ex) {
                    Log.d("Alex", "Error body could not be read::" + ex.toString());
                }
                Log.d("Alex", "Login fail::" + error.toString());
                if (errorResponse != null) {

                    // The server's message is shown as a toast only when the parsed body carries
                    // one.
                    if (errorResponse.getMessage() != null) {
                        String error_message = errorResponse.getMessage();
                        Toast.makeText(getActivity(), error_message, Toast.LENGTH_SHORT).show();
                        if (error_message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                        }
                    }
                }

            }

        });


    }

    // Drags the touched view; a tap without movement shows a toast
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getActionMasked drops the pointer index, so the cases match regardless of which finger
        // acted.
        int eid = event.getActionMasked();
        switch (eid) {
            case MotionEvent.ACTION_MOVE:
                // For example, a view at x 100 touched at raw x 150 gives a dX of -50; moving to
                // raw x 300 places the view at 250.
                view.setY(event.getRawY() + dY);
                view.setX(event.getRawX() + dX);
                lastAction = MotionEvent.ACTION_MOVE;

                break;
            case MotionEvent.ACTION_DOWN:
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                lastAction = MotionEvent.ACTION_DOWN;
                break;

            case MotionEvent.ACTION_UP:
                // Only a down followed directly by an up counts as a tap; any move in between sets
                // lastAction to ACTION_MOVE.
                if (lastAction == MotionEvent.ACTION_DOWN)
                    Toast.makeText(getActivity(), "Clicked!", Toast.LENGTH_SHORT).show();

                break;


            // Other actions return false, leaving them to other handlers.
            default:
                return false;
        }
        return true;
    }
}
