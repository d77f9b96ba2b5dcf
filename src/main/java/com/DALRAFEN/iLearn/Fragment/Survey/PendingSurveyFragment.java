/*
 * Shows the user's pending surveys in a list, lets them narrow it by typing a name, and opens a
 * tapped survey in a web view. onCreateView reads the stored token, posts a "Survey" event and
 * calls history_mysurveyold(), whose Retrofit callback builds the adapter once the server answers.
 * Typed search text goes through filterQuery(), which hands a smaller list to the adapter and
 * keeps it in shownSurveys. The tap handler uses that same list, so row positions stay matched to
 * what is on screen. When a survey is opened, its coordinates are stored in DataHandler, and their
 * presence decides which activity starts.
 */
package com.DALRAFEN.iLearn.Fragment.Survey;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.Webview.Survey.SurveyWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Survey.SurveyWithLatLongActivity;
import com.DALRAFEN.iLearn.Adapters.MySurveAdapter;
import com.DALRAFEN.iLearn.Adapters.SortingAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.CourseResponse;
import com.DALRAFEN.iLearn.Model.MessageEvent;
import com.DALRAFEN.iLearn.Model.New_Survey.NewSurvey_Response;
import com.DALRAFEN.iLearn.Model.SearchCategory;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.RecyclerTouchListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pending Survey Fragment.
 */
public class PendingSurveyFragment extends Fragment implements View.OnTouchListener {
    public static final String NAME = "PendingSurveyFragment";
    private RecyclerView recyclerView;
    private MySurveAdapter mAdapter;
    /**
     * Holds the full list from the last non-empty server reply. It starts as an empty list in
     * onCreateView, and an empty or failed reply leaves it unchanged.
     */
    private List<NewSurvey_Response> newSurvey_responseList;
    /**
     * Holds the filtered rows the adapter was last given, or null while the full list is shown.
     * Each new successful load resets it to null.
     */
    private List<NewSurvey_Response> shownSurveys;
    private DataHandler datHandler;
    private static final String TAG = PendingSurveyFragment.class.getName();
    private LinearLayout lyt_main;
    TextView tv_count, tv_status;
    private Button btnupdateprofile;

    View rootView;
    /**
     * dX and dY are the offset between the view's corner and the finger, taken on ACTION_DOWN.
     * They are added back on every move so the view keeps the same spot under the finger.
     */
    float dX;
    float dY;

    int lastAction;

    private ArrayList<CourseResponse> dataset;
    private ArrayList<CourseResponse> pastDataset;

    int CourseEnroldate = 0;
    int IntTimeStamp = 0;
    int CourseEndate = 0;
    boolean isPendingTab = true;

    List<SearchCategory> searchCategorieslist;
    String lSrdesignation = "", Channel_id = "";

    FragmentTransaction transaction;
    Fragment fragment = null;

    ProgressDialog progressDialog;
    private FragmentManager fragmentManager;
    RelativeLayout rlPending, rlHistory, rlTop;
    LinearLayout llCourses, llKnowledge, llAssessments, llAudioVideo;
    ImageView ivCourses, ivKnowledge, ivAssessments, ivAudioVideo;
    TextView tvPending, tvHistory;

    TextView tvCourses, tvAssessments, tvKnowledge, tvAudioVideo;

    String lStrToken = "";
    private RecyclerView rv_sorting;
    private PopupWindow pw;
    private View popupView;
    SortingAdapter sortingAdapter;

    /**
     * Sent as the sort argument only by history_mysurvey().
     */
    String sort = "0";
    ImageView filter;
    SearchView searchView;


    public static PendingSurveyFragment newInstance() {
        return new PendingSurveyFragment();
    }


    public PendingSurveyFragment() {

    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.new_survey_pending, container, false);
        assignViews(rootView);
        // Set before the request so the tap handler has a non-null list to index even if the load
        // fails.
        newSurvey_responseList = new ArrayList<>();
        // Posts to the default EventBus, which reaches any subscribers registered at that moment.
        EventBus.getDefault().post(new MessageEvent("Survey", "yes"));

        datHandler = new DataHandler(getActivity());
        // This token is sent with each survey request and also appended to each survey URL that is
        // opened.
        lStrToken = datHandler.getData("Token");
        lSrdesignation = datHandler.getData("designation");
        Channel_id = datHandler.getData("channels_id");
        filter = rootView.findViewById(R.id.filter);
        searchView = rootView.findViewById(R.id.seachview);
        searchCategorieslist = new ArrayList<>();

        dataset = new ArrayList<>();
        pastDataset = new ArrayList<>();

        isPendingTab = true;


        // Only starts the request; the adapter is attached later, in the callback, so taps and
        // searches before then find no rows.
        history_mysurveyold();


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The row is looked up by position in the list currently shown: the filtered
                // list after a search, else newSurvey_responseList.
                NewSurvey_Response model = (shownSurveys != null ? shownSurveys : newSurvey_responseList).get(position);
                // A non-null latitude picks the location-aware activity. For example, a row with
                // latitude "12.9" opens SurveyWithLatLongActivity, and a row with null latitude
                // opens SurveyWebviewActivity.
                if (model.getLatitude() != null) {
                    // The stored coordinates are overwritten on every tap. The other branch writes
                    // empty strings, so coordinates from an earlier row do not remain stored.
                    datHandler.addData("latitude", model.latitude);
                    datHandler.addData("longitude", model.longitude);
                    Intent i = new Intent(getActivity(), SurveyWithLatLongActivity.class);
                    // The token is appended with "&", so this works only if the survey URL already
                    // has a query string. For example, ".../s?id=5" becomes
                    // ".../s?id=5&token=abc".
                    i.putExtra("media_url", model.getUrl() + "&token=" + lStrToken);
                    startActivity(i);
                } else {
                    datHandler.addData("latitude", "");
                    datHandler.addData("longitude", "");
                    Intent i = new Intent(getActivity(), SurveyWebviewActivity.class);
                    i.putExtra("media_url", model.getUrl() + "&token=" + lStrToken);
                    startActivity(i);

                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView itself; filtering
                // already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // FILTER AS YOU TYPE
                if (mAdapter != null) {
                    filterQuery(newText.toString());
                }
                return true;
            }
        });

        return rootView;
    }

    private void assignViews(View rootView) {
        rlTop = rootView.findViewById(R.id.rl_top);
        lyt_main = rootView.findViewById(R.id.lyt_main);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tv_count = rootView.findViewById(R.id.tv_count);
        tv_status = rootView.findViewById(R.id.tv_status);
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {


        // The masked action strips the pointer index, so a multi-touch event still matches these
        // cases.
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                // For example, a view at x=100 touched at rawX=130 gives dX=-30. Moving the finger
                // to rawX=200 then sets x to 170.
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
                break;

            // Any other action is not consumed, so it passes on to other handlers.
            default:
                return false;
        }

        return true;
    }

    /**
     * Replaces whatever is in frame_container and puts the change on the back stack.
     * commitAllowingStateLoss lets the commit run after the activity has saved its state, but then
     * the change can be lost if the activity is restored.
     */
    private void loadFragment(Fragment fragment) {
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Shows a blocking, non-cancelable dialog, then asks the server for pending surveys using the
     * token, an action name and "json". With Retrofit 1 on Android the callback runs on the main
     * thread, so it can touch views directly. The dialog is dismissed in both success and failure.
     */
    public void history_mysurveyold() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService api = restAdapter.create(ApiService.class);
        api.pending_mysurvey(
                lStrToken,
                "mobile_webservices_get_pending_mysurvey",
                "json",
                new Callback<List<NewSurvey_Response>>() {
                    @Override
                    public void success(List<NewSurvey_Response> Response, Response response) {
                        if (Response != null) {
                            List<NewSurvey_Response> modelListMobile = Response;
                            // A non-empty reply replaces the list, clears any filter, and installs
                            // a new adapter and layout manager on every load.
                            if (modelListMobile.size() > 0) {
                                newSurvey_responseList = Response;
                                shownSurveys = null;
                                mAdapter = new MySurveAdapter(newSurvey_responseList, getActivity());
                                RecyclerView.LayoutManager mLayoutManager =
                                        new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);

                            } else {
                                // An empty reply hides the list. Because newSurvey_responseList
                                // and mAdapter are left as they were, a later search still filters
                                // the earlier rows.
                                recyclerView.setVisibility(View.GONE);

                                String messageEmpty = getResources().getString(R.string.message_empty_courses);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);

                            String messageEmpty = getResources().getString(R.string.message_empty_courses);

                        }

                        progressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the earlier list and adapter also stay in place; only the
                        // view is hidden.
                        progressDialog.dismiss();
                        recyclerView.setVisibility(View.GONE);

                        String messageEmpty = getResources().getString(R.string.message_empty_courses);
                    }
                });
    }

    /**
     * Matches case-insensitively on the full name as a substring. For example, "tea" keeps "Team
     * Feedback" but drops "Sales Quiz". Empty text matches every row, so clearing the box shows
     * everything again, as a new list in shownSurveys. toLowerCase uses the device's default
     * locale.
     */
    public void filterQuery(String text) {
        //new array list that will hold the filtered data
        ArrayList<NewSurvey_Response> filterdNames = new ArrayList<>();

        //looping through existing elements
        for (NewSurvey_Response s : newSurvey_responseList) {
            //if the existing elements contains the search input
            if (s.getFullname().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        shownSurveys = filterdNames;
        mAdapter.setFilter((filterdNames));
    }


    /**
     * Reads a JSON string saved under the given key in the default SharedPreferences and parses it
     * with Gson into a SearchCategory list. When the key is absent the string is null, and Gson
     * returns null rather than an empty list.
     */
    public List<SearchCategory> getsaveCategory(String key) {
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(key, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SearchCategory objects instead of generic maps.
        Type type = new TypeToken<List<SearchCategory>>() {
        }.getType();
        return gson.fromJson(json, type);

    }

    /**
     * Works like history_mysurveyold(), but calls new_pending_mysurvey with a different action
     * name and also passes the current sort value. The reply is handled in the same way.
     */
    public void history_mysurvey() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService api = restAdapter.create(ApiService.class);
        api.new_pending_mysurvey(
                lStrToken,
                "mobile_webservices_get_pending_mysurvey_new",
                "json",
                sort,
                new Callback<List<NewSurvey_Response>>() {
                    @Override
                    public void success(List<NewSurvey_Response> Response, Response response) {
                        // Same handling as the other loader: a non-empty reply replaces the list
                        // and adapter, and clears shownSurveys.
                        if (Response != null) {
                            List<NewSurvey_Response> modelListMobile = Response;
                            if (modelListMobile.size() > 0) {
                                newSurvey_responseList = Response;
                                shownSurveys = null;
                                mAdapter = new MySurveAdapter(newSurvey_responseList, getActivity());
                                RecyclerView.LayoutManager mLayoutManager =
                                        new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);

                            } else {
                                // An empty reply hides the list and keeps the earlier rows and
                                // adapter in memory.
                                recyclerView.setVisibility(View.GONE);

                                String messageEmpty = getResources().getString(R.string.message_empty_courses);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);

                            String messageEmpty = getResources().getString(R.string.message_empty_courses);

                        }

                        progressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The dialog is closed before the view is hidden, so a failed request
                        // never leaves the screen blocked.
                        progressDialog.dismiss();
                        recyclerView.setVisibility(View.GONE);

                        String messageEmpty = getResources().getString(R.string.message_empty_courses);
                    }
                });
    }

}
