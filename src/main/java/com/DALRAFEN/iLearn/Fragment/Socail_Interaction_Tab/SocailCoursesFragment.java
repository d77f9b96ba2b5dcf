/*
 * Shows the signed-in user's pending courses in a vertical list and opens a course's sub-list when
 * a course is tapped. onCreateView reads the session token and other stored values from
 * DataHandler, then starts pending_mycourses at once, so the request fires each time the view is
 * created. pending_mycourses shows a blocking progress dialog and calls the service
 * asynchronously. The adapter is created only when the reply has at least one course, with this
 * fragment as its click listener. Navigation clicks replace the activity's frame_container with
 * SocailCourseSubListFragment, carrying the course id and name as string arguments.
 */
package com.DALRAFEN.iLearn.Fragment.Socail_Interaction_Tab;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.Socail_Interaction_Tab.SocialMyCourseAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.CourseResponse;
import com.DALRAFEN.iLearn.Model.NewCourse_Model.NewCourseResponse;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

//Socailtab Course Tab Fragment

public class SocailCoursesFragment extends Fragment implements SocialMyCourseAdapter.OnItemClickedListner {
    public static final String NAME = "CoursesFragment";
    private static final String TAG = SocailCoursesFragment.class.getName();

    /**
     * Starts as an empty list and is replaced by the server's list only when the reply holds at
     * least one course.
     */
    private List<NewCourseResponse> newCourseResponseList;
    private RecyclerView recyclerView;
    private FragmentManager fragmentManager;
    ProgressDialog progressDialog;
    private DataHandler datHandler;
    private Button btnupdateprofile;

    View rootView;
    FragmentTransaction transaction;
    boolean isPendingTab = true;
    private ArrayList<CourseResponse> dataset;
    private ArrayList<CourseResponse> pastDataset;
    private SocialMyCourseAdapter mAdapter;
    String lSrdesignation = "";
    String Channel_id = "";
    Fragment fragment = null;
    String lStrToken = "";
    int CourseEnroldate = 0;
    int IntTimeStamp = 0;
    int CourseEndate = 0;

    Button movableFloatingActionButton;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Locks this screen to portrait whenever the view is built.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.fragment_socail_courses, container, false);
        datHandler = new DataHandler(getActivity());

        // The token is sent as the first argument of the courses request.
        lStrToken = datHandler.getData("Token");
        lSrdesignation = datHandler.getData("designation");
        Channel_id = datHandler.getData("channels_id");
        dataset = new ArrayList<>();
        pastDataset = new ArrayList<>();
        isPendingTab = true;

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // Initialised before the request starts, so the field is never null while the reply is
        // pending.
        newCourseResponseList = new ArrayList<>();
        pending_mycourses();

        return rootView;
    }

    /**
     * Uses the activity's fragment manager, not the child manager, so the new screen replaces the
     * whole frame_container. It is added to the back stack so Back returns here.
     * commitAllowingStateLoss lets the commit run after state was saved, but the change can be
     * lost if the activity is then restored.
     */
    private void loadFragment(Fragment fragment) {
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void pending_mycourses() {
        // Not cancelable, so the user waits until the callback dismisses it; both the success and
        // failure paths call dismiss.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        // A fresh RestAdapter is built on every call, with request logging turned off.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = adapter.create(ApiService.class);

        // Retrofit 1 delivers this callback on the Android main thread, so the views below can be
        // touched directly.
        api.pending_mycourses(lStrToken, "mobile_webservices_get_pending_mycourses",
                "json", new Callback<List<NewCourseResponse>>() {
                    @Override
                    public void success(List<NewCourseResponse> courseModelList, Response response) {
                        if (courseModelList != null) {

                            // A null list and an empty list take the same path: the list view is
                            // hidden and the empty-courses message is toasted.
                            if (courseModelList.size() > 0) {
                                newCourseResponseList = courseModelList;
                                mAdapter = new SocialMyCourseAdapter(newCourseResponseList, getActivity(), SocailCoursesFragment.this);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                // The layout manager, animator and adapter are attached only here,
                                // so the RecyclerView has no layout manager when no courses
                                // arrive.
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                String message = getResources().getString(R.string.message_empty_courses);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            String message = getResources().getString(R.string.message_empty_courses);
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Any failure, network or HTTP, shows the same empty-courses message as an
                        // empty reply.
                        progressDialog.dismiss();
                        recyclerView.setVisibility(View.GONE);
                        String message = getResources().getString(R.string.message_empty_courses);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void EmojoiCliked(NewCourseResponse response) {

        Bundle bundle = new Bundle();
        // Appending an empty string turns the numeric id into text; a null full name would become
        // the text "null".
        bundle.putString("courseid", response.getId() + "");
        bundle.putString("coursename", "" + response.getFullname());
        bundle.putString("type", "course");
        bundle.putInt("Like", response.getLike());
        bundle.putInt("Comment", response.getComment());
        bundle.putInt("Celebrate", response.getCelebrate());
        bundle.putInt("Exciting", response.getExciting());
        bundle.putInt("Inquisitive", response.getInquisitive());
        bundle.putInt("Insightful", response.getInsightful());
        bundle.putInt("Support", response.getSupport());

    }

    @Override
    public void NavigationCliked(NewCourseResponse response) {

        Bundle bundle = new Bundle();
        bundle.putString("courseid", response.getId() + "");
        bundle.putString("coursename", "" + response.getFullname());
        fragment = new SocailCourseSubListFragment();
        fragment.setArguments(bundle);
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }
}
