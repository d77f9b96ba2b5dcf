/*
 * Shows one course's videos in a two-column grid fetched from a web service, and opens a tapped
 * video in one of three screens chosen per item. onCreateView reads the session token from
 * DataHandler storage and the course id and name from the fragment arguments, then starts the
 * request. The request's success callback replaces courseAssessmentArrayLists and attaches the
 * adapter. The touch listener registered afterwards indexes that same list, so a tapped position
 * always maps to the list the adapter was built from. Each tap writes the video's details into
 * DataHandler and also passes them as intent extras.
 */
package com.DALRAFEN.iLearn.Fragment.AudioVideo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.DALRAFEN.iLearn.Activity.Main.Webview.Video_Webview.VideoHubMediaActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Video_Webview.VideoWithLatLongActivity;
import com.DALRAFEN.iLearn.Adapters.VideoDetailsAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Common_Eyes_verification.CommonVerificationEyesActivity;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.CourseAssessmentArrayList;
import com.DALRAFEN.iLearn.Model.CourseAssessmentDetail;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.VideoList;
import com.DALRAFEN.iLearn.Model.VideoResponse;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AudioandVideoSublistingFragment extends Fragment {
    public static  final String NAME ="AudioandVideoFragment";
    public static final String TAG = AudioandVideoSublistingFragment.class.getCanonicalName();


    View rootView;
    CoordinatorLayout mRoot;
    float dX;
    float dY;
    int lastAction;
    FragmentManager fragmentManager;
    Fragment fragment = null;
    String fromwhere = "";
    FragmentTransaction transaction;
    ProgressDialog progressDialog;
    RecyclerView rvCourseAssessmentDetail;

    private RecyclerView.LayoutManager mLayoutManager;
    String ErrorMessage = "";
    String courseid = "";
    String Channel_id = "";String coursename="";String lStrToken="";
    ArrayList<CourseAssessmentDetail> listCourseAssessment;
    ArrayList<CourseAssessmentArrayList> listCourseAssessmentDetail;

    /**
     * Empty until the request succeeds, then replaced by the server's list; the click handler
     * reads items from it by adapter position.
     */
    private List<VideoList> courseAssessmentArrayLists;
    private RecyclerView recyclerView;
    private TextView tv_status,emptyText;
    private DataHandler datHandler;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Locks the hosting activity to portrait before the layout is inflated.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rootView = inflater.inflate(R.layout.fragment_audioand_video,container,false);

        getActivity().setTitle("Video Hub");

        datHandler= new DataHandler(getActivity());
        Channel_id=datHandler.getData("channels_id");


        recyclerView = rootView.findViewById(R.id.recycler_view);
        tv_status = rootView. findViewById(R.id.tv_status);

        // Must be read before the request below, which sends lStrToken as its first argument.
        lStrToken=datHandler.getData("Token");

        // The caller must supply arguments; with none, getArguments() returns null and this line
        // throws a NullPointerException.
        courseid=getArguments().getString("courseid");
        coursename=getArguments().getString("coursename");

        // No adapter is set until the response arrives, so the grid stays empty and offers nothing
        // to tap before then.
        courseAssessmentArrayLists = new ArrayList<>();

        tv_status.setText(coursename);

        // Asynchronous: this returns at once, and the list and adapter are filled later in the
        // success callback.
        mobile_webservices_audio_video_file();

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position comes from the adapter, which was built on this same list, so it stays
                // in range.
                VideoList videoList =courseAssessmentArrayLists.get(position);

                String latitude=datHandler.getData("latitude");
                String longitude=datHandler.getData("longitude");

                // Stored as well as sent as extras so the launched screen can read them from
                // DataHandler; the id becomes a string through concatenation with "".
                datHandler.addData("menu", "video");
                datHandler.addData("media_url", videoList.getVideo_file_name());
                datHandler.addData("courseid", courseid);
                datHandler.addData("coursename", videoList.getVideoname());
                datHandler.addData("subcourseid", videoList.getId()+"");
                datHandler.addData("from_where", "video");


                // Routing: a value of "yes" in any case opens CommonVerificationEyesActivity. Null
                // or any other value opens VideoHubMediaActivity when no location is stored, and
                // VideoWithLatLongActivity otherwise. For example, null with latitude "12.9" opens
                // VideoWithLatLongActivity.
                if(videoList.is_face_applicable==null)
                {

                    // Both values must be blank to count as having no location; latitude "" with
                    // longitude "77.5" still goes to VideoWithLatLongActivity.
                    if(latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")){


                        Intent intent=new Intent(getActivity(), VideoHubMediaActivity.class);
                        intent.putExtra("media_url", videoList.getVideo_file_name());
                        intent.putExtra("courseid", courseid);
                        intent.putExtra("subcourseid", videoList.getId()+"");
                        intent.putExtra("coursename", videoList.getVideoname());
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent=new Intent(getActivity(), VideoWithLatLongActivity.class);
                        intent.putExtra("media_url", videoList.getVideo_file_name());
                        intent.putExtra("courseid", courseid);
                        intent.putExtra("subcourseid", videoList.getId()+"");
                        intent.putExtra("coursename", videoList.getVideoname());
                        startActivity(intent);
                    }

                }
                else {
                    // equalsIgnoreCase means "Yes" and "YES" also require face verification.
                    if (videoList.is_face_applicable.equalsIgnoreCase("yes")) {


                        // Both branches start the same activity with the same extras, so a stored
                        // location does not change where face-verified videos go.
                        if(latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")){

                            Intent intent=new Intent(getActivity(), CommonVerificationEyesActivity.class);
                            intent.putExtra("media_url", videoList.getVideo_file_name());
                            intent.putExtra("courseid", courseid);
                            intent.putExtra("subcourseid", videoList.getId()+"");
                            intent.putExtra("coursename", videoList.getVideoname());
                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent=new Intent(getActivity(), CommonVerificationEyesActivity.class);
                            intent.putExtra("media_url", videoList.getVideo_file_name());
                            intent.putExtra("courseid", courseid);
                            intent.putExtra("subcourseid", videoList.getId()+"");
                            intent.putExtra("coursename", videoList.getVideoname());
                            startActivity(intent);
                        }
                    } else {

                        // Values such as "no" or an empty string are routed exactly as a null
                        // value is.
                        if(latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")){


                            Intent intent=new Intent(getActivity(), VideoHubMediaActivity.class);
                            intent.putExtra("media_url", videoList.getVideo_file_name());
                            intent.putExtra("courseid", courseid);
                            intent.putExtra("subcourseid", videoList.getId()+"");
                            intent.putExtra("coursename", videoList.getVideoname());
                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent=new Intent(getActivity(), VideoWithLatLongActivity.class);
                            intent.putExtra("media_url", videoList.getVideo_file_name());
                            intent.putExtra("courseid", courseid);
                            intent.putExtra("subcourseid", videoList.getId()+"");
                            intent.putExtra("coursename", videoList.getVideoname());
                            startActivity(intent);
                        }
                    }
                }

            }

            // A long press is ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return rootView;
    }

    /**
     * Shows a blocking progress dialog, builds a Retrofit 1 RestAdapter on
     * Constants.Arena_BASE_URL, and posts the token, the action name, courseid and "json". Both
     * callbacks dismiss the dialog.
     */
    public void mobile_webservices_audio_video_file() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        // The dialog is not cancelable, so only the callbacks below can close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        // no request logging: the session token is sent with the request
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = adapter.create(ApiService.class);

        // Retrofit 1 runs these callbacks on the Android main thread, so they can touch the views
        // and the dialog directly.
        api.mobile_webservices_audio_video_file(lStrToken, "mobile_webservices_audio_video_file_new", courseid,"json", new Callback<VideoResponse>() {
            @Override
            public void success(VideoResponse videoResponse, Response response) {


                // If the response is null or its video list is empty, the list and the grid are
                // left as they were and only the dialog is closed.
                if (videoResponse!=null ) {
if(videoResponse.getVideo().size()>0){


                    // The field is reassigned here rather than filled in place, so the click
                    // handler reads the same list object the adapter receives.
                    courseAssessmentArrayLists = videoResponse.getVideo();

                    VideoDetailsAdapter counseadap = new VideoDetailsAdapter(getActivity(), courseAssessmentArrayLists);
                    // A span count of 2 lays the videos out two per row.
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(counseadap);

                }


                }


                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // Dismissed first, so the dialog closes even if reading the error body fails
                // below.
                progressDialog.dismiss();
                ErrorResponse err = null;
                try {
                    // getBodyAs throws a RuntimeException when the body cannot be converted, for
                    // example when there is no body after a network error. The catch leaves err
                    // null so that only the log line runs.
                    err = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                } catch (RuntimeException ex) {
                    Log.d("Monish", "Error body could not be read::" + ex.toString());
                }
                Log.d("Monish", "Login fail::" + error.toString());
                // A toast appears only when the server returned a readable message; plain network
                // failures show the user nothing.
                if (err !=null && err.getMessage() !=null) {
                    String responseerr =err.getMessage();

                    Toast.makeText(getActivity(),responseerr,Toast.LENGTH_SHORT).show();

                    if(responseerr.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                    }
                }
            }
        });

    }




    /**
     * Replaces the contents of frame_container and adds the change to the back stack, so Back
     * returns to this list. commitAllowingStateLoss does not throw if the activity has already
     * saved its state, but the change can then be lost.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container,fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


}
