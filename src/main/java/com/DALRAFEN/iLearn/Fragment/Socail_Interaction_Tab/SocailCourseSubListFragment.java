/*
 * Shows the modules of one course, passed in through the fragment arguments, as a single-column
 * list, and sends like, dislike or comment responses for a module. onCreateView reads the stored
 * token, reads the arguments and calls GET_SubCOURSES, which shows a blocking progress dialog and
 * loads the modules of the course. The adapter reports item actions back through LikeCliked,
 * DislikeCliked and CommentCliked. Each of these sets the shared fields emoji_id, SubCourseid and
 * lStrcomment before Sendmobile_webservices_put_emoji_response reads them. A response that carries
 * a message reloads the list through GET_SubCOURSES. A separate touch handler lets the "talk to
 * us" view be dragged around the screen.
 */
package com.DALRAFEN.iLearn.Fragment.Socail_Interaction_Tab;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.Socail_Interaction_Tab.SocialCourseDetailsAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.CourseAssessmentArrayList;
import com.DALRAFEN.iLearn.Model.CourseAssessmentDetail;
import com.DALRAFEN.iLearn.Model.Emojis.EmojisResponseMain;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.SubCourseResponse;
import com.DALRAFEN.iLearn.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own touch listener for the draggable view and as the adapter's click listener, so
 * module actions arrive as callbacks into this fragment.
 */
public class SocailCourseSubListFragment extends Fragment implements View.OnTouchListener, SocialCourseDetailsAdapter.OnItemClickedListner {
    public static final String TAG = SocailCourseSubListFragment.class.getCanonicalName();
    public static final String NAME = "NewCourseSublistFragment";

    private FragmentManager fragmentManager;
    private View progressBar;
    private DataHandler datHandler;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private TextView emptyText, tv_status;
    private List<CourseAssessmentDetail> courseAssessmentArrayLists;
    View rootView;
    ProgressDialog progressDialog;
    String fromwhere = "", ErrorMessage = "", courseid = "", lStrRemakr = "", Channel_id = "", coursename = "", lStrToken = "", lStrcomment = "";
    FragmentTransaction transaction;
    Fragment fragment = null;
    CoordinatorLayout mRoot;
    RecyclerView rvCourseAssessmentDetail;
    ArrayList<CourseAssessmentDetail> listCourseAssessment;
    ArrayList<CourseAssessmentArrayList> listCourseAssessmentDetail;
    /**
     * ssSubCourseid, SubCourseid, emoji_id and lStrcomment form the request state for the emoji
     * call and must be set before Sendmobile_webservices_put_emoji_response runs, since it reads
     * them and takes no arguments.
     */
    int ssSubCourseid = 0;
    String SubCourseid;
    private Integer emoji_id = 0;
    private BottomSheetDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Locks the hosting activity to portrait while this view is created; nothing here restores
        // the previous orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.fragment_socail_course_sub_list, container, false);
        datHandler = new DataHandler(getActivity());
        lStrToken = datHandler.getData("Token");
        Channel_id = datHandler.getData("channels_id");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_status = (TextView) rootView.findViewById(R.id.tv_status);
        // The fragment must be created with arguments holding "from_where", "courseid" and
        // "coursename"; courseid is sent with both the module request and every emoji request.
        Bundle bundle = getArguments();
        fromwhere = bundle.getString("from_where");
        courseid = bundle.getString("courseid");
        coursename = bundle.getString("coursename");

        courseAssessmentArrayLists = new ArrayList<>();

        tv_status.setText(coursename);

        lStrToken = datHandler.getData("Token");

        rootView.findViewById(R.id.tv_talk_to_us).setOnTouchListener(this);

        GET_SubCOURSES();

        return rootView;
    }

    /**
     * Loads the course's modules and shows them. It is called on view creation and again after
     * each emoji request that returns a message, so it may run while an earlier dialog is still
     * up.
     */
    public void GET_SubCOURSES() {

        // Dismissing any dialog still showing before creating a new one keeps a reload from
        // stacking a second dialog over the first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so it blocks the screen until one of the callbacks below
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();


        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(com.DALRAFEN.iLearn.Constants.Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService apiService = restAdapter.create(ApiService.class);
        // Requests the contents of course courseid with the fixed method name
        // "core_course_get_contents_new"; the reply is a list whose first entry holds the modules.
        apiService.GET_SubCOURSES(lStrToken, "core_course_get_contents_new", courseid, "json",
                new Callback<List<SubCourseResponse>>() {
                    @Override
                    public void success(List<SubCourseResponse> mainResponse, Response response) {
                        // Only the first response entry is used; an empty or null reply, or a
                        // detached fragment, skips the update and keeps the list already shown.
                        if (getActivity() != null && mainResponse != null && !mainResponse.isEmpty()){
                            if (mainResponse.get(0).getModules().size() > 0){
                                courseAssessmentArrayLists = mainResponse.get(0).getModules();
                                SocialCourseDetailsAdapter mAdapter = new SocialCourseDetailsAdapter(getActivity(), courseAssessmentArrayLists, SocailCourseSubListFragment.this);
                                // A grid with one span lays the modules out as a single column.
                                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                            }
                        }
                        // Dismissed on every success path, including the ones that show nothing,
                        // so the blocking dialog never stays after a reply.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        progressDialog.dismiss();
                        ErrorResponse mError = null;
                        try {
                            // Converting the error body can throw when there is no readable body;
                            // the exception is caught so the log line below still runs, and mError
                            // stays null.
                            mError = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                        } catch (RuntimeException ex) {
                            Log.d("Alden", "Error body could not be read::" + ex.toString());
                        }
                        Log.d("Alden", "Login fail::" + retrofitError.toString());
                        // A toast appears only when the server's error body was converted and
                        // carries a message; other failures are only logged.
                        if (getActivity() != null && mError != null && mError.getMessage() != null) {
                            String message = mError.getMessage();
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            }
                        }
                    }
                });
    }

    /**
     * dX and dY hold the offset from the finger to the view's top-left corner at touch-down;
     * lastAction records whether a move happened since then.
     */
    float dX, dY;
    int lastAction;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Storing the offset keeps the view from jumping under the finger. Example: a view
                // at x=100 touched at raw x=150 gives dX=-50, and moving the finger to raw x=200
                // places the view at x=150.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                lastAction = MotionEvent.ACTION_DOWN;
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view's own coordinates change as it
                // moves.
                view.setY(event.getRawY() + dY);
                view.setX(event.getRawX() + dX);
                lastAction = MotionEvent.ACTION_MOVE;
                break;

            case MotionEvent.ACTION_UP:
                // A press released without any move counts as a click; any move in between makes
                // it a drag and shows no toast.
                if (lastAction == MotionEvent.ACTION_DOWN)
                    Toast.makeText(getActivity(), "Clicked!", Toast.LENGTH_SHORT).show();

                break;

            // Other events are not consumed and return false, while down, move and up return true
            // so the view keeps getting the rest of the gesture.
            default:
                return false;
        }
        return true;
    }

    @Override
    public void LikeCliked(CourseAssessmentDetail detail) {
        // Like sends emoji_id 1 with an empty comment for the tapped module; the comment is
        // cleared so text from an earlier comment is not sent with it.
        emoji_id = 1;
        ssSubCourseid = detail.getId();
        SubCourseid = ssSubCourseid + "";
        lStrcomment = "";
        Sendmobile_webservices_put_emoji_response();

    }

    @Override
    public void DislikeCliked(CourseAssessmentDetail detail) {
        emoji_id = 2;
        ssSubCourseid = detail.getId();
        SubCourseid = ssSubCourseid + "";
        lStrcomment = "";
        Sendmobile_webservices_put_emoji_response();
    }

    @Override
    public void CommentCliked(CourseAssessmentDetail detail) {
        // The comment path sets emoji_id 11 and the module id but sends nothing yet; the request
        // is made only when the dialog's Send button gets non-empty text.
        emoji_id = 11;
        ssSubCourseid = detail.getId();
        SubCourseid = ssSubCourseid + "";
        alertDialogDemo();
    }

    /**
     * Posts the response for the module in SubCourseid within course courseid, using the type
     * "course" and the current emoji_id and lStrcomment.
     */
    public void Sendmobile_webservices_put_emoji_response() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService apiService = restAdapter.create(ApiService.class);
        apiService.Sendmobile_webservices_put_emoji_response(lStrToken, "mobile_webservices_put_emoji_response", "json", courseid, "course", lStrcomment, emoji_id, SubCourseid,
                new Callback<EmojisResponseMain>() {
                    @Override
                    public void success(EmojisResponseMain mDetails, Response response1) {
                        if (getActivity() != null && mDetails != null && mDetails.getMessage() != null) {
                            // An empty message is not shown as a toast.
                            if (!mDetails.getMessage().equalsIgnoreCase("")) {
                                Toast.makeText(getActivity(), mDetails.getMessage().toString(), Toast.LENGTH_SHORT).show();
                            }
                            // The list reloads only when the response carries a message, even an
                            // empty one. A failed request shows a message and does not reload.
                            GET_SubCOURSES();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Shows a non-cancellable dialog with a text field; Send stores the trimmed text in
     * lStrcomment and sends the request, Cancel closes without sending.
     */
    public void alertDialogDemo() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.remark_dailouge, null);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(false);

        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.etUserInput);
        alertDialogBuilder
                .setCancelable(false).setPositiveButton("Send",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // get user input
                        String ssremark = userInput.getText().toString().trim();

                        // Whitespace-only input trims to empty and sends nothing, so lStrcomment
                        // keeps its previous value.
                        if (!TextUtils.isEmpty(ssremark)) {
                            lStrcomment = ssremark;
                            dialog.dismiss();
                            if (lStrcomment.equalsIgnoreCase("")) {
                                userInput.setError("Please write something");
                            } else {
                                Sendmobile_webservices_put_emoji_response();
                            }

                        } else {
                            userInput.setError("Please write something");
                        }

                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

}
