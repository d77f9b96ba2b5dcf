/*
 * Shows the user's past assessments for one date in a list, and filters that list by full name as
 * the user types in the search box. onCreateView reads the token and other values from
 * DataHandler, puts today's date in the date label and calls history_myassessments with an empty
 * date. Choosing a date in the picker stores it in lStrDate and fetches again. Each non-empty
 * response replaces newAssessment_responseList and installs a new MyAssessmentAdapter. filterQuery
 * then searches that list and pushes the matches to the current adapter.
 */
package com.DALRAFEN.iLearn.Fragment.NewAssessment;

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

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.MyAssessmentAdapter;
import com.DALRAFEN.iLearn.Adapters.SortingAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.CourseResponse;
import com.DALRAFEN.iLearn.Model.NewAssesment_Model.NewAssessment_Response;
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

public class NewAssementHistoryFragment extends Fragment
{

    public static final String NAME="AssesmentFragment";
    private static final String TAG = "com.DALRAFEN.iLearn.Fragment.NewAssessment.NewAssementHistoryFragment";
    private DataHandler datHandler;
    private ArrayList<CourseResponse> dataset;
    private ArrayList<CourseResponse> pastDataset;
    private MyAssessmentAdapter mAdapter;
    ProgressDialog progressDialog;

    View rootView;
    ImageView btnDatePicker;
    Button movableFloatingActionButton;
    ImageView filter;
    ImageView btnTimePicker;
    private RecyclerView recyclerView;

    TextView txtDate, txtTime;
    private Button btnupdateprofile;
    private View popupView;
    private PopupWindow pw;
    private RecyclerView rv_sorting;
    SortingAdapter sortingAdapter;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    private int mYear, mMonth, mDay,mHour, mMinute;
    SearchView searchView;
    List<SearchCategory> searchCategorieslist;
    /**
     * Holds the most recently loaded non-empty response; filterQuery reads it as the full set to
     * search, so it must be replaced together with mAdapter.
     */
    private List<NewAssessment_Response> newAssessment_responseList;
    boolean isPendingTab = true;
    String lSrdesignation = "";
    String Channel_id = "";

    Fragment fragment = null;
    String lStrToken = "";
    /**
     * Sent as the date parameter of both requests; empty until a date is picked, then in
     * day-month-year form without zero padding, for example day 5 of month index 2 becomes "5-3-"
     * followed by the year.
     */
    String lStrDate = "";
    int CourseEnroldate = 0, IntTimeStamp = 0, CourseEndate = 0;
    /**
     * Sent unchanged as the sort parameter by sort_history_myassessments; the shown code assigns
     * it only here.
     */
    String sort = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_new_assement_history, container, false);

        // The token, designation and channel id are read once per view creation, so later requests
        // reuse these copies.
        datHandler = new DataHandler(getActivity());
        lStrToken = datHandler.getData("Token");
        lSrdesignation = datHandler.getData("designation");
        Channel_id = datHandler.getData("channels_id");

        dataset = new ArrayList<CourseResponse>();
        pastDataset = new ArrayList<CourseResponse>();

        filter = (ImageView) rootView.findViewById(R.id.filter);
        searchView = (SearchView) rootView.findViewById(R.id.seachview);
        searchCategorieslist = new ArrayList<SearchCategory>();
        newAssessment_responseList = new ArrayList<NewAssessment_Response>();

        isPendingTab = false;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        btnDatePicker = (ImageView) rootView.findViewById(R.id.btn_SelectDate);
        txtDate = (TextView) rootView.findViewById(R.id.txt_DisplayDate);

        // get current date time with Calendar()
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String formattedDate = df.format(currentTime);
        txtDate.setText(formattedDate);

        // First load; it runs before the search listener is set, and results arrive later on the
        // callback.
        history_myassessments();

        btnDatePicker.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Cleared before the dialog opens; it gets a value again only when a date is
                // chosen in onDateSet.
                lStrDate ="";
                Datepicker();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String s)
            {
                // Returning false leaves submit handling to SearchView, since filtering already
                // happens on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s)
            {
                // mAdapter exists only after a load returned at least one item, so typing before
                // that does nothing.
                if (mAdapter != null)
                {
                    filterQuery(s.toString());
                }
                return true;
            }
        });


        return rootView;

    }   // on create


    /**
     * Opens the picker on today's date; the chosen date both updates the label and triggers a new
     * history fetch.
     */
    public void Datepicker()
    {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same scale DatePickerDialog expects, so it is passed
        // through without adjustment.
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
                    {
                        // DatePicker reports months 0 to 11, hence month + 1; the label uses
                        // slashes while the request value below uses dashes.
                        txtDate.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                        lStrDate = (dayOfMonth + "-" + (month + 1) + "-" + year);

                        // Refetches with the new lStrDate; the previous list stays on screen until
                        // the callback replaces or hides it.
                        history_myassessments();
                    }
                }, mYear, mMonth, mDay);
        dialog.show();

    }

    /**
     * Same request flow as history_myassessments, but it uses a different action name and adds the
     * sort value. Its callbacks do not check whether the fragment is still attached.
     */
    public void sort_history_myassessments()
    {

        // A new non-cancellable dialog is created on every call and stored in the shared field;
        // each callback path dismisses it.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        // A fresh RestAdapter is built per call against Constants.Arena_BASE_URL with request
        // logging turned off.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService apiService = restAdapter.create(ApiService.class);
        // Retrofit 1 delivers this callback on the main thread, so the views can be changed
        // directly inside it.
        apiService.New_history_myassessments(lStrToken, "mobile_webservices_get_history_myassessments_new", "json",
                lStrDate, sort, new Callback<List<NewAssessment_Response>>() {
                    @Override
                    public void success(List<NewAssessment_Response> responseList, Response response) {
                        if (responseList != null) {
                            if (responseList.size() > 0) {
                                newAssessment_responseList = responseList;
                                // A new adapter is built over the fresh list rather than updating
                                // the old one, and the layout manager and animator are reset with
                                // it.
                                mAdapter = new MyAssessmentAdapter(newAssessment_responseList, getActivity());
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);

                            } else {
                                recyclerView.setVisibility(View.GONE);
                                String message = getResources().getString(R.string.message_empty_courses);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            String message = getResources().getString(R.string.message_empty_courses);
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        recyclerView.setVisibility(View.GONE);
                        String message = getResources().getString(R.string.message_empty_courses);
                    }
                });

    }

    /**
     * Loads history for lStrDate, using an empty date on the first call. A non-empty result fills
     * the list, and an empty result, a null result or an error hides it.
     */
    public void history_myassessments()
    {

        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService apiService = restAdapter.create(ApiService.class);
        apiService.history_myassessments(lStrToken, "mobile_webservices_get_history_myassessments", "json"
                , lStrDate, new Callback<List<NewAssessment_Response> >()
                {
                    @Override
                    public void success(List<NewAssessment_Response> responseList, Response response) {
                        // Once the screen is left, only the dialog is closed.
                        if (getActivity() == null) {
                            progressDialog.dismiss();
                            return;
                        }
                        if (responseList != null) {
                            if (responseList.size() > 0) {
                                newAssessment_responseList = responseList;
                                // Made visible again because an earlier empty or failed load may
                                // have hidden the list.
                                recyclerView.setVisibility(View.VISIBLE);
                                mAdapter = new MyAssessmentAdapter(newAssessment_responseList, getActivity());
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);

                            } else {
                                // On an empty result only the visibility changes, so mAdapter and
                                // newAssessment_responseList keep the previous results.
                                recyclerView.setVisibility(View.GONE);
                                String message = getResources().getString(R.string.message_empty_courses);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            String message = getResources().getString(R.string.message_empty_courses);
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Dismissed before the attachment check so the dialog closes even when the
                        // screen has been left.
                        progressDialog.dismiss();
                        // getResources needs the fragment to be attached, so the view updates are
                        // skipped once getActivity returns null.
                        if (getActivity() == null) return;
                        recyclerView.setVisibility(View.GONE);
                        String message = getResources().getString(R.string.message_empty_courses);
                    }
                });

    }

    /**
     * Case-insensitive substring match on getFullname, using the default locale for lowercasing;
     * for example "ma" keeps an entry named "Math Basics". An empty query matches every entry, so
     * clearing the box restores the full loaded list.
     */
    public void filterQuery(String text)
    {
        String input = text.toLowerCase();

        ArrayList<NewAssessment_Response> filterdlist = new ArrayList<NewAssessment_Response>();

        for (NewAssessment_Response contact : newAssessment_responseList)
        {
            String contecat_name = contact.getFullname().toLowerCase();
            if (contecat_name.contains(input))
            {
                filterdlist.add(contact);
            }
        }
        // The adapter receives a new list each time; newAssessment_responseList itself is never
        // narrowed, so later queries still search everything that was loaded.
        mAdapter.setFilter(filterdlist);
    }

    /**
     * Reads a JSON string stored under key in the default SharedPreferences and converts it into a
     * list of SearchCategory. If the key is absent, json is null and Gson returns null rather than
     * an empty list.
     */
    public List<SearchCategory> getsaveCategory(String key)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        // The anonymous TypeToken subclass keeps the generic List<SearchCategory> type, which
        // erasure would otherwise lose, so Gson builds SearchCategory elements.
        Type type = new TypeToken<List<SearchCategory>>()
        {
        }.getType();
        return gson.fromJson(json, type);
    }
}
