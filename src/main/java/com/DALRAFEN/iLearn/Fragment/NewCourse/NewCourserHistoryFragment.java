/*
 * Shows the user's course history as a list fetched from a remote web service. It loads once when
 * the view is created and again each time a date is picked. Each fetch shows a blocking progress
 * dialog and calls the service with the stored token and selected date. On a non-empty reply it
 * replaces newCourseResponseList and binds a fresh MyCourseAdapter, and the search box filters
 * that same list by course name. Tapping a row either shows a toast for an expired course or saves
 * its coordinates and opens NewCourseSublistFragment for it.
 */
package com.DALRAFEN.iLearn.Fragment.NewCourse;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewCourserHistoryFragment extends Fragment implements MyCourseAdapter.OnItemClickedListner {
    public static final String NAME = "CoursesFragment";
    /**
     * Starts true but onCreateView sets it to false before anything else in this class reads it.
     */
    boolean isPendingTab = true;
    String lSrdesignation = "";
    String lStrDate = "";
    String Channel_id = "";
    Fragment fragment = null;
    FragmentTransaction transaction;
    ProgressDialog progressDialog;
    SearchView searchView;
    Button movableFloatingActionButton;
    List<SearchCategory> searchCategorieslist;
    String lStrToken = "";
    private FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    private View popupView;
    private PopupWindow pw;
    private Button btnupdateprofile;
    private RecyclerView rv_sorting;
    private ArrayList<CourseResponse> dataset;
    private ArrayList<CourseResponse> pastDataset;
    private MyCourseAdapter mAdapter;
    View rootView;
    /**
     * Three int fields declared on one line, each starting at zero.
     */
    int CourseEnroldate = 0, IntTimeStamp = 0, CourseEndate = 0;
    private DataHandler datHandler;
    ImageView btnTimePicker;
    ImageView filter;
    ImageView btnDatePicker;
    TextView txtTime, txtDate;
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Holds the most recent non-empty server reply and is the source list that filterQuery
     * searches; it is replaced, not merged, on each successful fetch.
     */
    private List<NewCourseResponse> newCourseResponseList;
    SortingAdapter sortingAdapter;
    /**
     * Sent as the sort argument of the sorted history request; it stays at its default of "0"
     * here.
     */
    String sort = "0";
    private static final String TAG = "com.DALRAFEN.iLearn.Fragment.NewCourse.NewCourserHistoryFragment";

    public NewCourserHistoryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_new_courser_history, container, false);

        datHandler = new DataHandler(getActivity());
        // The token, designation and channel id are read once per view creation, so requests made
        // from this view use the values stored at that moment.
        lStrToken = datHandler.getData("Token");
        lSrdesignation = datHandler.getData("designation");
        Channel_id = datHandler.getData("channels_id");
        filter = (ImageView) rootView.findViewById(R.id.filter);
        searchView = (SearchView) rootView.findViewById(R.id.seachview);
        searchCategorieslist = new ArrayList<>();
        dataset = new ArrayList<>();
        pastDataset = new ArrayList<>();
        // Overrides the field's initial true value each time the view is built.
        isPendingTab = false;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        btnDatePicker = (ImageView) rootView.findViewById(R.id.btn_SelectDate);
        txtDate = (TextView) rootView.findViewById(R.id.txt_DisplayDate);

        Date c = Calendar.getInstance().getTime();


        System.out.println("Current time => " + c);


        // Today's date is shown zero-padded as dd/MM/yyyy, while a picked date is written unpadded
        // by onDateSet.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String formattedDate = df.format(c);
        txtDate.setText(formattedDate);
        newCourseResponseList = new ArrayList<>();
        // First load runs with lStrDate still empty, so the service receives an empty date on this
        // call.
        history_mycourses();

        btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the dialog opens; it gets a value again only when a date is
                // chosen.
                lStrDate = "";
                Datepicker();
            }

        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // mAdapter stays null until the first non-empty reply arrives, and filterQuery
                // calls it, so typing before then does nothing.
                if (mAdapter != null) {
                    // Filter the list as the user types
                    filterQuery(newText.toString());
                }
                // Returning true tells the SearchView the change was handled.
                return true;
            }


        });


        return rootView;
    }


    /**
     * Swaps the container's content and adds a back stack entry, so Back returns to this list;
     * commitAllowingStateLoss lets the commit run even after the activity has saved its state.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens a date dialog preset to today and reloads the history for whatever date the user
     * confirms.
     */
    public void Datepicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar months are zero-based, which is why onDateSet adds one before building text.
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        txtDate.setText(dayOfMonth + "/"
                                + (monthOfYear + 1) + "/" + year);
                        // Worked example: day 5 with monthOfYear 2 gives "5/3/" plus the year on
                        // screen and "5-3-" plus the year as the request date, with no zero
                        // padding.
                        lStrDate = dayOfMonth
                                + "-" + (monthOfYear + 1) + "-" + year;
                        // Each confirmed date triggers a full reload with the new lStrDate.
                        history_mycourses();

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }


    /**
     * Same flow as history_mycourses but calls the service's sorted history action and also passes
     * the sort field.
     */
    public void sort_history_mycourses() {

        // A new dialog is created per call and stored in the shared field; being non-cancelable,
        // it can only be closed by the success or failure callback.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        // A RestAdapter is built on every call, with request logging turned off.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService apiservices = restAdapter.create(ApiService.class);
        // Arguments go as token, action name, response format, date, sort value, then the
        // callback; Retrofit 1 delivers the callback on the main thread by default, so views are
        // touched directly.
        apiservices.new_history_mycourses(lStrToken, "mobile_webservices_get_history_mycourses_new", "json", lStrDate, sort, new Callback<List<NewCourseResponse>>() {
            @Override

            public void success(List<NewCourseResponse> response, Response response2) {
                // Once the screen is left, only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                // A null or empty reply only hides the list; newCourseResponseList and mAdapter
                // keep their earlier values.
                if (response != null) {

                    if (response.size() > 0) {

                        // The reply becomes the filter's source list, so later searches cover only
                        // this date's courses.
                        newCourseResponseList = response;
                        recyclerView.setVisibility(View.VISIBLE);
                        // A fresh adapter per reply drops any filter applied to the previous list.
                        mAdapter = new MyCourseAdapter(newCourseResponseList, getActivity(), NewCourserHistoryFragment.this);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                        recyclerView.setAdapter(mAdapter);

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        String empty = getResources().getString(R.string.message_empty_courses);
                    }

                } else {
                    recyclerView.setVisibility(View.GONE);
                    String empty = getResources().getString(R.string.message_empty_courses);
                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // The dialog is closed before the activity check so it never stays open after a
                // failed request.
                progressDialog.dismiss();
                if (getActivity() == null) return;
                recyclerView.setVisibility(View.GONE);
                String empty = getResources().getString(R.string.message_empty_courses);
            }

        });

    }

    /**
     * Fetches history for lStrDate through the unsorted action; it is the method used for both the
     * first load and date changes.
     */
    public void history_mycourses() {

        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService apiservices = restAdapter.create(ApiService.class);
        apiservices.history_mycourses(lStrToken, "mobile_webservices_get_history_mycourses", "json", lStrDate, new Callback<List<NewCourseResponse>>() {

            @Override
            public void success(List<NewCourseResponse> response, Response response2) {
                // Once the screen is left, only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response != null) {

                    if (response.size() > 0) {

                        newCourseResponseList = response;
                        recyclerView.setVisibility(View.VISIBLE);
                        mAdapter = new MyCourseAdapter(newCourseResponseList, getActivity(), NewCourserHistoryFragment.this);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                        recyclerView.setAdapter(mAdapter);

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        String empty = getResources().getString(R.string.message_empty_courses);
                    }

                } else {
                    recyclerView.setVisibility(View.GONE);
                    String empty = getResources().getString(R.string.message_empty_courses);
                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                if (getActivity() == null) return;
                recyclerView.setVisibility(View.GONE);
                String empty = getResources().getString(R.string.message_empty_courses);
            }

        });

    }

    /**
     * Called from MyCourseAdapter through the listener this fragment passes into it when the
     * adapter is built.
     */
    @Override
    public void NavigationCliked(NewCourseResponse response) {
        // The status match ignores case, so "expired" also blocks navigation and shows the
        // server's message instead.
        if (response.getStatus().equalsIgnoreCase("Expired")) {
            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            // Coordinates are saved under the latitude and longitude keys before navigating; when
            // the latitude is null both are saved as empty strings.
            datHandler.addData("latitude", response.getLatitude() != null ? response.getLatitude() : "");
            datHandler.addData("longitude", response.getLatitude() != null ? response.getLongitude() : "");
            Bundle bundle;
            bundle = new Bundle();
            // Concatenating with "" turns the id into text; a null name would be passed as the
            // text "null".
            bundle.putString("courseid", String.valueOf("" + response.getId()));
            bundle.putString("coursename", String.valueOf("" + response.getFullname()));
            fragment = new NewCourseSublistFragment();
            fragment.setArguments(bundle);
            // Same replace-and-back-stack transaction as loadFragment, carrying the course id and
            // name in the arguments bundle.
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Keeps rows whose full name contains the query as a substring, ignoring case and keeping
     * server order; for example "and" matches "Android Basics", and an empty query matches every
     * row, restoring the full list.
     */
    public void filterQuery(String text) {
        String userInput = text.toLowerCase();
        ArrayList<NewCourseResponse> patternObj = new ArrayList<NewCourseResponse>();
        for (NewCourseResponse individualData : newCourseResponseList) {
            if (individualData.getFullname().toLowerCase().contains(userInput)) {
                patternObj.add(individualData);
            }
        }
        // Only the adapter's shown rows change; newCourseResponseList stays whole, so widening the
        // query brings rows back.
        mAdapter.setFilter(patternObj);
    }

    /**
     * Emoji taps are accepted but trigger no action on this screen.
     */
    @Override
    public void EmojoiCliked(NewCourseResponse response) {

    }

    /**
     * Reads the JSON stored under the given key in default SharedPreferences and parses it into a
     * list; when the key is absent the JSON is null and Gson returns null instead of an empty
     * list.
     */
    public List<SearchCategory> getsaveCategory(String category) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = sharedPrefs.getString(category, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SearchCategory objects rather than plain maps.
        Type type = new TypeToken<List<SearchCategory>>() {
        }.getType();
        return gson.fromJson(json, type);
    }



}
