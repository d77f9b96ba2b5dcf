/*
 * Shows the signed-in user's pending courses in a searchable list. When the view is created, it
 * reads the saved token and profile values from DataHandler and calls pending_mycourses. That call
 * fetches NewCourseResponse items over Retrofit and binds them to the RecyclerView through a
 * MyCourseAdapter, with this fragment as the click listener. Search text filters the held list by
 * course name, and a navigation tap opens NewCourseSublistFragment for the chosen course.
 * sort_pending_mycourses repeats the fetch with the sort value, and GET_COURSES splits another
 * course list into current and past lists by progress and dates.
 */
package com.DALRAFEN.iLearn.Fragment.NewCourse;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.MyCourseAdapter;
import com.DALRAFEN.iLearn.Adapters.SortingAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.CourseResponse;
import com.DALRAFEN.iLearn.Model.NewCourse_Model.NewCourseResponse;
import com.DALRAFEN.iLearn.Model.SearchCategory;
import com.DALRAFEN.iLearn.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewCoursePendingFragment extends Fragment implements MyCourseAdapter.OnItemClickedListner {
    public static final String NAME = "CoursesFragment";
    private static final String TAG = NewCoursePendingFragment.class.getName();
    private RecyclerView recyclerView;
    SearchView searchView;
    private MyCourseAdapter mAdapter;
    private Button btnupdateprofile;
    FragmentTransaction transaction;
    ProgressDialog progressDialog;
    List<SearchCategory> searchCategorieslist;
    View rootView;
    private RecyclerView rv_sorting;
    ImageView filter;
    SortingAdapter sortingAdapter;
    /**
     * Set to true again in onCreateView; nothing else here reads or changes it.
     */
    boolean isPendingTab = true;
    private View popupView;
    private PopupWindow pw;
    private FragmentManager fragmentManager;
    private DataHandler datHandler;
    String lSrdesignation = "";
    String Channel_id = "";
    Fragment fragment = null;
    EditText edt_search;
    String lStrToken = "";
    /**
     * Together with the next two fields, holds times as int seconds since the epoch. GET_COURSES
     * overwrites them for each course it classifies.
     */
    int CourseEnroldate = 0;
    int IntTimeStamp = 0;
    int CourseEndate = 0;
    /**
     * Sent as the sort argument by sort_pending_mycourses and starts at "0".
     */
    String sort = "0";

    /**
     * Filled by GET_COURSES with courses still running, while pastDataset takes completed or ended
     * ones. Both lists are cleared at the start of each call.
     */
    private ArrayList<CourseResponse> dataset;
    private ArrayList<CourseResponse> pastDataset;
    /**
     * Replaced wholesale by each non-empty pending response. filterQuery always searches this full
     * list, so narrowing a query never works on an earlier filtered result.
     */
    private List<NewCourseResponse> newCourseResponseList;
    Button movableFloatingActionButton;

    /**
     * Builds the view, loads stored session values, starts the first fetch and wires search. The
     * list is bound later, in the fetch callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Locks the hosting activity to portrait while this screen is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.fragment_new_course_pending, container, false);
        datHandler = new DataHandler(getActivity());
        // The token read here is passed as the first argument of every request this fragment
        // makes.
        lStrToken = datHandler.getData("Token");
        lSrdesignation = datHandler.getData("designation");
        Channel_id = datHandler.getData("channels_id");
        filter = (ImageView) rootView.findViewById(R.id.filter);
        searchView = (SearchView) rootView.findViewById(R.id.seachview);
        searchCategorieslist = new ArrayList<>();
        dataset = new ArrayList<>();
        pastDataset = new ArrayList<>();
        isPendingTab = true;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // The list starts empty and is only replaced once a response arrives.
        newCourseResponseList = new ArrayList<>();
        // The request is asynchronous, so the view is returned before any courses are bound.
        pending_mycourses();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Until a fetch succeeds mAdapter is null, and typed text is ignored rather than
                // filtered.
                if (mAdapter != null) {
                    filterQuery(newText.toString());
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to the SearchView's default handling.
                return false;
            }
        });
        return rootView;
    }

    /**
     * Stores the course's coordinates under fixed keys, then swaps this list for the course's
     * sub-list screen.
     */
    @Override
    public void NavigationCliked(NewCourseResponse newCourseResponse) {
        // Only latitude is tested; when it is present, longitude is stored as returned.
        if(newCourseResponse.getLatitude()!=null){
            datHandler.addData("latitude",newCourseResponse.getLatitude());
            datHandler.addData("longitude",newCourseResponse.getLongitude());

        }else {
            // Writing empty strings overwrites coordinates saved for a previously tapped course.
            datHandler.addData("latitude","");
            datHandler.addData("longitude","");

        }

        Bundle bundle = new Bundle();
        // String concatenation turns the numeric id into text; a null name would become the text
        // "null".
        bundle.putString("courseid",""+newCourseResponse.getId());
        bundle.putString("coursename",""+newCourseResponse.getFullname());
        fragment = new NewCourseSublistFragment();
        fragment.setArguments(bundle);
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        // Adding to the back stack lets Back return to this list. commitAllowingStateLoss lets the
        // swap run even after state is saved, but then it may be lost on restore.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Required by MyCourseAdapter.OnItemClickedListner; this screen does nothing on that tap.
     */
    @Override
    public void EmojoiCliked(NewCourseResponse newCourseResponse) {

    }

    /**
     * Case-insensitive substring match over every fetched course. For example, "JAV" becomes "jav"
     * and keeps "Intro to Java". An empty query matches all courses, which restores the full list.
     * It expects mAdapter to exist, which the search listener checks.
     */
    public void filterQuery(String text) {
        text = text.toLowerCase();
        ArrayList<NewCourseResponse> filterList = new ArrayList<>();
        for (NewCourseResponse comics : newCourseResponseList) {
            if (comics.getFullname().toLowerCase().contains(text)) {
                filterList.add(comics);
            }
        }
        mAdapter.setFilter(filterList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the user's course list and sorts each entry into dataset (ongoing) or pastDataset
     * (completed or ended). The dialog stays up until the callback runs.
     */
    public void GET_COURSES() {

        RestAdapter adapter_arena = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        // Clearing first stops repeated calls from adding the same courses twice.
        if (dataset != null) {
            dataset.clear();
        }
        if (pastDataset != null) {
            pastDataset.clear();
        }
        ApiService apiService = adapter_arena.create(ApiService.class);
        apiService.GET_COURSES(lStrToken,"mobile_webservices_get_mycourses", "json",
                new Callback<CourseResponse.List>() {
                    @Override
                    public void success(CourseResponse.List courses, Response response) {
                        if (courses != null) {
                            if (courses.size() > 0) {
                                for (int i = 0; i < courses.size(); i++) {
                                    // Copies the listed fields into a fresh CourseResponse, and
                                    // that copy is what the lists hold.
                                    CourseResponse course = new CourseResponse();
                                    course.id = courses.get(i).id;
                                    course.startdate = (courses.get(i).startdate);
                                    course.enddate = (courses.get(i).enddate);
                                    course.enroldate = courses.get(i).enroldate;
                                    course.fullname = courses.get(i).fullname;
                                    course.url = courses.get(i).url;
                                    course.progress = courses.get(i).progress;
                                    course.totalsubcourses = courses.get(i).totalsubcourses;
                                    course.percentcomplete = courses.get(i).percentcomplete;
                                    course.view = courses.get(i).view;
                                    course.like = courses.get(i).like;
                                    course.comment = courses.get(i).comment;
                                    {

                                        // A course with a null, blank or literal "null" end date
                                        // is not classified, so it lands in neither list.
                                        if (courses.get(i).enddate == null) {
                                        } else if (courses.get(i).enddate.trim().isEmpty()) {
                                        } else if (courses.get(i).enddate.equals("null")) {
                                        } else {
                                            try {
                                                // A Completed course goes to the past list whatever
                                                // its dates say.
                                                if (course.progress.equalsIgnoreCase("Completed")) {
                                                    pastDataset.add(course);
                                                } else {
                                                    int millis = (int) System.currentTimeMillis();
                                                    Timestamp tsTemp = new Timestamp(millis);
                                                    String tsString = tsTemp.toString();
                                                    // The current time in seconds is compared with the
                                                    // course dates, so those dates are read as Unix
                                                    // seconds.
                                                    Long utc = System.currentTimeMillis() / 1000;
                                                    String timestamp = utc.toString();
                                                    IntTimeStamp = Integer.parseInt(timestamp);
                                                    // An empty or non-numeric date makes parseInt throw
                                                    // here, and the catch below then drops the course.
                                                    CourseEnroldate = Integer.parseInt(course.enroldate);
                                                    CourseEndate = Integer.parseInt(course.enddate);
                                                    if (course.enddate != null) {
                                                        if (course.enddate.equalsIgnoreCase("")) {
                                                            CourseEndate = 0;
                                                        } else {
                                                            CourseEndate = Integer.parseInt(course.enddate);
                                                        }
                                                    }
                                                    if (course.enroldate != null) {
                                                        if (course.enroldate.equalsIgnoreCase("")) {
                                                            CourseEnroldate = 0;
                                                        } else {
                                                            CourseEnroldate = Integer.parseInt(course.enroldate);
                                                        }
                                                    }
                                                    // Example: with now = 1700000000, enroldate
                                                    // 1600000000 and enddate 1650000000, both are
                                                    // earlier and non-zero, so the course is past. With
                                                    // enddate 1800000000 this test fails and the course
                                                    // stays current.
                                                    if (CourseEnroldate < IntTimeStamp && CourseEndate < IntTimeStamp) {
                                                        // A zero date is treated as unset, so the course
                                                        // counts as current unless it is marked Completed.
                                                        if (CourseEnroldate == 0 || CourseEndate == 0) {
                                                            if(course.progress.equalsIgnoreCase("Completed")){
                                                                pastDataset.add(course);
                                                            }else {
                                                                dataset.add(course);
                                                            }

                                                        } else {
                                                            pastDataset.add(course);
                                                        }
                                                    } else {
                                                        dataset.add(course);
                                                    }

                                                }
                                            } catch (Exception e) {
                                                // Any failure while classifying one course is only
                                                // logged, and the loop moves on to the next entry.
                                                e.printStackTrace();
                                            }

                                        }

                                    }
                                }

                            } else {
                                // An empty list hides the RecyclerView.
                                recyclerView.setVisibility(View.GONE);
                                String lStrMessage = getResources().getString(R.string.message_empty_courses);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            String lStrMessage = getResources().getString(R.string.message_empty_courses);
                        }
                        // The dialog is closed only after every course has been processed.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network or parse failure the dialog is closed and the list is
                        // hidden.
                        progressDialog.dismiss();
                        recyclerView.setVisibility(View.GONE);
                        String lStrMessage = getResources().getString(R.string.message_empty_courses);

                    }
                });
    }

    /**
     * Replaces whatever is in frame_container with the given fragment and keeps this screen on the
     * back stack, as NavigationCliked does.
     */
    private void loadFragment(Fragment fragment) {
        // create a FragmentManager
        FragmentManager fm = getActivity().getSupportFragmentManager();
        transaction = fm.beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }


    /**
     * Reads the JSON string saved under key in default SharedPreferences and parses it with Gson
     * into a SearchCategory list. The anonymous TypeToken subclass keeps the generic element type
     * at runtime. If the key is absent, the stored value is null and Gson returns null.
     */
    public List<SearchCategory> getsaveCategory(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<SearchCategory>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Same flow as pending_mycourses but calls the sorted endpoint with the current sort value.
     * Empty or failed results hide the list without a toast.
     */
    public void sort_pending_mycourses() {
        RestAdapter restAdapter;
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        ApiService apiService = restAdapter.create(ApiService.class);
        apiService.new_pending_mycourses(lStrToken,"mobile_webservices_get_pending_mycourses_new", "json",
                sort, new Callback<List<NewCourseResponse>>() {
                    @Override
                    public void success(List<NewCourseResponse> arena_response, Response response) {
                        if (arena_response != null) {
                            if (arena_response.size() > 0) {
                                // Replacing the held list means later searches run over the newly
                                // sorted results.
                                newCourseResponseList = arena_response;
                                // A new adapter is built for each response instead of updating the
                                // old one. This also makes the search listener active from now on.
                                mAdapter = new MyCourseAdapter(newCourseResponseList, getActivity(), NewCoursePendingFragment.this);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                String lStrMessage = getResources().getString(R.string.message_empty_courses);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            String lStrMessage = getResources().getString(R.string.message_empty_courses);
                        }
                        // Closed after the list is bound or hidden, so the non-cancelable dialog
                        // blocks input until the response is handled.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        recyclerView.setVisibility(View.GONE);
                        String lStrMessage = getResources().getString(R.string.message_empty_courses);
                    }
                });
    }

    /**
     * First fetch, started from onCreateView. It binds the pending courses to the list, or hides
     * the list and shows a toast when none come back or the request fails.
     */
    public void pending_mycourses() {
        RestAdapter restAdapter;
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        ApiService apiService = restAdapter.create(ApiService.class);
        apiService.pending_mycourses(lStrToken,"mobile_webservices_get_pending_mycourses", "json", new Callback<List<NewCourseResponse>>() {
            @Override
            public void success(List<NewCourseResponse> arena_response, Response response) {
                // Once the screen is left, only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (arena_response != null) {
                    if (arena_response.size() > 0) {
                        // This list is what filterQuery searches and what the new adapter
                        // displays.
                        newCourseResponseList = arena_response;
                        mAdapter = new MyCourseAdapter(newCourseResponseList, getActivity(), NewCoursePendingFragment.this);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        // Zero items and a null body are handled the same way: the list is hidden
                        // and a short message is shown.
                        recyclerView.setVisibility(View.GONE);
                        String lStrMessage = getResources().getString(R.string.message_empty_courses);
                        Toast.makeText(getActivity(), lStrMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    String lStrMessage = getResources().getString(R.string.message_empty_courses);
                    Toast.makeText(getActivity(), lStrMessage, Toast.LENGTH_SHORT).show();
                }
                // Reached on both the bound and the empty paths, so the dialog closes either way.
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // Dismissing before the activity check closes the dialog even when the fragment
                // has already been detached.
                progressDialog.dismiss();
                if (getActivity() == null) return;
                recyclerView.setVisibility(View.GONE);
                String lStrMessage = getResources().getString(R.string.message_empty_courses);
                Toast.makeText(getActivity(), lStrMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
