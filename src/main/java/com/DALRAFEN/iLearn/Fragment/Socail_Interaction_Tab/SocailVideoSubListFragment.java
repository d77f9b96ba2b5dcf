/*
 * Lists the videos of one course and lets the user send a like, dislike or comment on each one.
 * onCreateView needs arguments holding "courseid" and "coursename"; it shows the name and loads
 * the videos into a single-column grid. The click handlers write the reaction code, the video id
 * and the comment into shared fields, and Sendmobile_webservices_put_emoji_response reads those
 * fields when it runs. After a successful send with a non-null message, the video list is fetched
 * again so counts refresh. A "talk to us" view can be dragged around the screen by touch, and a
 * tap without movement shows a toast.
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.Socail_Interaction_Tab.SocialVideoDetailsAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Fragment.AudioVideo.AudioandVideoSublistingFragment;
import com.DALRAFEN.iLearn.Model.CourseAssessmentArrayList;
import com.DALRAFEN.iLearn.Model.CourseAssessmentDetail;
import com.DALRAFEN.iLearn.Model.Emojis.EmojisResponseMain;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.VideoList;
import com.DALRAFEN.iLearn.Model.VideoResponse;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

// Social interaction video list of a course

public class SocailVideoSubListFragment extends Fragment implements View.OnTouchListener, SocialVideoDetailsAdapter.OnItemClickedListner {
    public static final String NAME = "SocailVideoSubListFragment";
    public static final String TAG = AudioandVideoSublistingFragment.class.getName();

    private List<VideoList> courseAssessmentArrayLists;
    private RecyclerView recyclerView;
    private FragmentManager fragmentManager;
    private View progressBar;
    ProgressDialog progressDialog;
    private DataHandler datHandler;

    ArrayList<CourseAssessmentDetail> listCourseAssessment;
    ArrayList<CourseAssessmentArrayList> listCourseAssessmentDetail;
    RecyclerView rvCourseAssessmentDetail;

    private TextView emptyText;

    CoordinatorLayout mRoot;
    private RecyclerView.LayoutManager mLayoutManager;

    FragmentTransaction transaction;
    View rootView;
    Fragment fragment = null;
    /**
     * dX and dY hold the offset between the view's position and the finger's raw screen position,
     * taken at ACTION_DOWN.
     */
    float dX;
    float dY;
    /**
     * Records the previous touch action, so ACTION_UP can tell a tap from the end of a drag.
     */
    int lastAction;
    private TextView tv_status;
    String fromwhere = "";

    String ErrorMessage = "";

    String courseid = "";
    String Channel_id = "";
    String coursename = "";
    String lStrToken = "";

    /**
     * lStrcomment, emoji_id and SubCourseid are shared between the click handlers and the send
     * method. They must be set before each send, since the request reads them only at call time.
     */
    String lStrcomment = "";
    int ssSubCourseid = 0;
    private Integer emoji_id = 0;

    String SubCourseid;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.fragment_socail_video_sub_list, container, false);

        datHandler = new DataHandler(getActivity());
        Channel_id = datHandler.getData("channels_id");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_status = (TextView) rootView.findViewById(R.id.tv_status);
        lStrToken = datHandler.getData("Token");
        // getArguments() must not be null here, or this line throws; the opening fragment has to
        // pass both keys.
        courseid = getArguments().getString("courseid");
        coursename = getArguments().getString("coursename");

        courseAssessmentArrayLists = new ArrayList<>();
        // Attaches this fragment's onTouch to the view, which makes it draggable.
        rootView.findViewById(R.id.tv_talk_to_us).setOnTouchListener(this);
        tv_status.setText(coursename);
        mobile_webservices_audio_video_file();
        return rootView;
    }

    public void mobile_webservices_audio_video_file() {
        // This method runs again after every successful reaction, so any dialog still showing is
        // dismissed first. Otherwise the old dialog would stay on screen with no field left
        // pointing to it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = adapter.create(ApiService.class);
        api.mobile_webservices_audio_video_file(lStrToken, "mobile_webservices_audio_video_file_new",
                courseid,
                "json", new Callback<VideoResponse>() {
                    @Override
                    public void success(final VideoResponse response, Response response2) {
                        // The activity check skips the update when the fragment is detached by the
                        // time the reply arrives. An empty video list changes nothing, so the
                        // previous adapter, if any, stays in place.
                        if (getActivity() != null && response != null) {

                            if (response.getVideo().size() > 0) {
                                courseAssessmentArrayLists = response.getVideo();
                                SocialVideoDetailsAdapter mAdapter = new SocialVideoDetailsAdapter(getActivity(), courseAssessmentArrayLists, SocailVideoSubListFragment.this);
                                // A span count of 1 makes the grid a single column.
                                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                            }
                        }

                        // Runs whether or not the list was updated, so the dialog always closes on
                        // success.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();

                        // getBodyAs can throw when the body is missing or is not an ErrorResponse;
                        // the exception is logged and errorResponse stays null.
                        ErrorResponse errorResponse = null;
                        try {
                            errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        } catch (RuntimeException ex) {
                            Log.d("DevLog", "Error body could not be read::" + ex.toString());
                        }
                        Log.d("DevLog", "Login fail::" + error.toString());
                        // Only a server-supplied message is toasted; a failure without a readable
                        // message only closes the dialog and logs.
                        if (errorResponse != null && getActivity() != null) {

                            if (errorResponse.getMessage() != null) {

                                String aStrMessage = errorResponse.getMessage();
                                Toast.makeText(getActivity(), aStrMessage, Toast.LENGTH_SHORT).show();
                                aStrMessage.equalsIgnoreCase("Invalid Session. Please try to login again.");
                            }
                        }
                    }
                });
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Example: a view at x=100 touched at raw x=150 gives dX=-50; moving the finger to raw
        // x=180 sets x to 130, so the view follows the finger with the same offset.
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
                // lastAction is still ACTION_DOWN only if no move came between down and up, so
                // this counts as a tap.
                if (lastAction == MotionEvent.ACTION_DOWN)
                    Toast.makeText(getActivity(), "Clicked!", Toast.LENGTH_SHORT).show();

                break;

            default:
                // Returning true for down, move and up consumes them, so the later move and up
                // events keep coming to this listener; other actions are left unhandled.
                return false;
        }
        return true;
    }

    private void loadFragment(Fragment fragment) {
        // Replaces the activity's frame_container and adds the change to the back stack,
        // committing even after state has been saved.
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void LikeCliked(VideoList videoList) {
        // Clears any earlier comment so that comment text is not sent along with this like.
        emoji_id = 1;
        ssSubCourseid = videoList.getId();
        SubCourseid = ssSubCourseid + "";
        lStrcomment = "";
        Sendmobile_webservices_put_emoji_response();
    }

    @Override
    public void DislikeCliked(VideoList videoList) {
        // Same as a like, but with reaction code 2; the comment is cleared again before sending.
        emoji_id = 2;
        ssSubCourseid = videoList.getId();
        SubCourseid = ssSubCourseid + "";
        lStrcomment = "";
        Sendmobile_webservices_put_emoji_response();
    }

    @Override
    public void CommentCliked(VideoList videoList) {
        // Does not send anything itself; the request is made only from the dialog's Send button,
        // using the code and id set here.
        emoji_id = 11;
        ssSubCourseid = videoList.getId();
        SubCourseid = ssSubCourseid + "";
        alertDialogDemo();

    }

    public void Sendmobile_webservices_put_emoji_response() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = adapter.create(ApiService.class);

        // Sends the token, action, course id, the "avhub" type, the current comment, the reaction
        // code and the video id.
        api.Sendmobile_webservices_put_emoji_response(lStrToken, "mobile_webservices_put_emoji_response",
                "json", courseid, "avhub", lStrcomment, emoji_id, SubCourseid, new Callback<EmojisResponseMain>() {
                    @Override
                    public void success(final EmojisResponseMain emojisResponseMain, Response response2) {
                        // If the message is null, nothing is shown and the list is not reloaded.
                        // An empty message reloads the list without a toast.
                        if (getActivity() != null && emojisResponseMain != null) {
                            if (emojisResponseMain.getMessage() != null) {
                                if (!emojisResponseMain.getMessage().equalsIgnoreCase("")) {
                                    Toast.makeText(getActivity(), emojisResponseMain.getMessage().toString(), Toast.LENGTH_SHORT).show();
                                }
                                mobile_webservices_audio_video_file();
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Unlike the list request, any failure here shows a fixed retry message.
                        Log.d("DevLog", "Emoji response fail::" + error.toString());
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to send your response. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void alertDialogDemo() {
        // Inflated with no parent, since AlertDialog sets the view's parent.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.remark_dailouge, null);

        AlertDialog.Builder alearDialogBuilder = new AlertDialog.Builder(getActivity());
        alearDialogBuilder.setView(view);
        alearDialogBuilder.setCancelable(false);
        final EditText userInput = (EditText) view.findViewById(R.id.etUserInput);


        alearDialogBuilder.setCancelable(false)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The input is trimmed, so whitespace-only text counts as empty; the
                        // dialog still closes and nothing is sent.
                        String remark = userInput.getText().toString().trim();
                        if (!TextUtils.isEmpty(remark)) {
                            lStrcomment = remark;
                            dialog.dismiss();
                            if (lStrcomment.equalsIgnoreCase("")) {

                                userInput.setError("Please write something");
                            } else {

                                Sendmobile_webservices_put_emoji_response();
                            }

                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel leaves emoji_id and SubCourseid holding the values set by the
                        // comment click; the next like or dislike overwrites them.
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alearDialogBuilder.create();
        alertDialog.show();


    }
}
