/*
 * Shows the user's pending assessments in a RecyclerView, loaded from a web service with a token
 * read from DataHandler, and lets the user narrow them by full name through a SearchView.
 * onCreateView reads the stored token, role and channel, clears the shared navigation keys and
 * starts pending_assessments(); rows appear only when its asynchronous callback installs a
 * QuizNewAdapter. Tapping a row writes the row's details into the same DataHandler store, then
 * starts a proctoring activity or opens NewAssessmentSublistFragment. newAssessment_responseList
 * holds the full list and shownAssessments the filtered one; the click handler and filterQuery
 * both depend on them. A separate course request, Assesment(), sorts courses into pending and past
 * lists by progress and Unix-second dates.
 */
package com.DALRAFEN.iLearn.Fragment.NewAssessment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.DALRAFEN.iLearn.Activity.Main.Webview.Assessments.SpecialProctoringActivity;
import com.DALRAFEN.iLearn.Adapters.QuizNewAdapter;
import com.DALRAFEN.iLearn.Adapters.SortingAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Common_Eyes_verification.CommonVerificationEyesActivity;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.CourseResponse;
import com.DALRAFEN.iLearn.Model.NewAssesment_Model.NewAssessment_Response;
import com.DALRAFEN.iLearn.Model.SearchCategory;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.RecyclerTouchListener;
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

public class NewAssemsntPendingFragment extends Fragment {

    // Log tag
    private static final String TAG = NewAssemsntPendingFragment.class.getName();

    public static final String NAME = "AssesmentFragment";
    View rootView;
    /**
     * Pending courses built by Assesment(); pastDataset gets the completed or expired ones. Both
     * are cleared at the start of each call.
     */
    private ArrayList<CourseResponse> dataset;
    private ArrayList<CourseResponse> pastDataset;

    private PopupWindow pw;
    private View popupView;

    private FragmentManager fragmentManager;
    /**
     * Picks which of dataset or pastDataset, when empty, makes Assesment() hide the RecyclerView;
     * onCreateView sets it to true.
     */
    boolean isPendingTab= true;
    String lSrdesignation= "";
    String Channel_id= "";
    Fragment fragment = null;
    FragmentTransaction transaction;
    /**
     * Key-value store written here before navigating, so the values outlive this fragment;
     * onCreateView creates it before any read.
     */
    private DataHandler datHandler;
    ImageView filter;
    private RecyclerView rv_sorting;
    SortingAdapter sortingAdapter;
    SearchView searchView;
    List<SearchCategory> searchCategorieslist ;
    Button movableFloatingActionButton;

    private RecyclerView recyclerView;
    /**
     * Full list from the last non-empty response, and the source that filterQuery searches; starts
     * empty and is only replaced, never cleared.
     */
    private List<NewAssessment_Response> newAssessment_responseList;
    /**
     * Null means the full list is on screen; otherwise it holds the last filter result, so tapped
     * positions index into it.
     */
    private List<NewAssessment_Response> shownAssessments;
    private QuizNewAdapter mAdapter;

    ProgressDialog progressDialog ;
    String lStrToken = "";

    /**
     * These three hold Unix seconds and are overwritten for each course inside Assesment(); they
     * carry no meaning between calls.
     */
    int CourseEnroldate = 0;
    int IntTimeStamp = 0;
    int CourseEndate = 0;
    /**
     * Sent as the sort argument by sort_pending_assessments(); nothing in this class changes it
     * from "0".
     */
    String sort="0";
    private Button btnupdateprofile;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_assemsnt_pending, container, false);

        datHandler = new DataHandler(getActivity());

        // The token must be read before pending_assessments() below, because the request and every
        // media_url use it.
        lStrToken = datHandler.getData("Token");
        lSrdesignation = datHandler.getData("designation");
        Channel_id = datHandler.getData("channels_id");

        dataset = new ArrayList<>();
        pastDataset = new ArrayList<>();

        isPendingTab = true;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        filter = (ImageView) rootView.findViewById(R.id.filter);

        searchView = (SearchView) rootView.findViewById(R.id.seachview);
        searchCategorieslist= new ArrayList<>();

        // These shared keys are reset to empty each time the view is built. The click handler
        // writes proctoring, as empty when the assessment has none.
        datHandler.addData("proctoring", "");
        datHandler.addData("assessment_id", "");
        datHandler.addData("assessment_type", "");
        datHandler.addData("nav","");
        datHandler.addData("redirection_assessment_type","");
        datHandler.addData("activity_type","");




        // Starts empty so the click handler's fallback and filterQuery never see null before the
        // first response arrives.
        newAssessment_responseList = new ArrayList<>();
        // Returns at once; the RecyclerView stays without an adapter until the success callback
        // sets one.
        pending_assessments();



        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener()  {
            @Override
            public void onClick(View view, int position) {

                // The tapped row is looked up by position in the list currently shown.
                NewAssessment_Response assessment = (shownAssessments != null ? shownAssessments : newAssessment_responseList).get(position);


                // Both coordinates are cleared when latitude is null, so values stored by an
                // earlier tap do not carry over to this assessment.
                if (assessment.getLatitude() != null ){
                    datHandler.addData("latitude",assessment.getLatitude());
                    datHandler.addData("longitude",assessment.getLongitude());
                }else {
                    datHandler.addData("latitude","");
                    datHandler.addData("longitude","");
                }



              // Rows with viewtype 1 launch the assessment directly; any other value opens
              // NewAssessmentSublistFragment for the row's id.
              if (assessment.getViewtype()==1){

                  // The token is appended as a query parameter, e.g. a URL ending "?id=5" with
                  // token T becomes "?id=5&token=T".
                  String  media_url = assessment.getUrl() + "&token=" + lStrToken;
                  datHandler.addData("assessment_id",""+assessment.getId());
                  datHandler.addData("my_assessments","yes");
                  datHandler.addData("activity_type","assessment_module");
                  // Defaults to "" so the completion check below cannot fail on a null status.
                  String assessment_status = "";
                  if (assessment.getAssessment_status() != null){
                      assessment_status = assessment.getAssessment_status();
                  }

                  if (assessment.getProctoring() != null){
                      datHandler.addData("proctoring", assessment.getProctoring());
                  } else {
                      datHandler.addData("proctoring", "");
                  }

                  if (assessment.getAssessment_type() != null){
                      datHandler.addData("assessment_type", assessment.getAssessment_type());
                  } else {
                      datHandler.addData("assessment_type", "");
                  }

                  // A null and an empty duration are both stored as "", so readers of the key see
                  // one form for "none".
                  if (assessment.getScorm_duration() != null){
                      if (assessment.getScorm_duration().equalsIgnoreCase("")){
                          datHandler.addData("scorm_duration", "");
                      } else {
                          datHandler.addData("scorm_duration", assessment.getScorm_duration());
                      }
                  } else {
                      datHandler.addData("scorm_duration", "");
                  }

                  // only assessment with proctoring - eye comparison
                  if (assessment.face_proctoring.equalsIgnoreCase("yes")){
                      datHandler.addData("media_url",media_url);
                      datHandler.addData("courseid", ""+assessment.getId());
                      datHandler.addData("coursename", assessment.getFullname());
                      datHandler.addData("from_where", "assesment");
                      datHandler.addData("menu", "assesment");
                      datHandler.addData("nav","no");

                      if (assessment_status.equalsIgnoreCase("complete")){
                          Toast.makeText(requireContext(), "You have already completed this assessment.", Toast.LENGTH_SHORT).show();
                      } else {

                          Intent intent = new Intent(getActivity(), CommonVerificationEyesActivity.class);
                          startActivity(intent);

                      }

                  } else {

                      // Without face proctoring the URL travels as an intent extra, and the
                      // completion status is not checked.
                      Intent intent = new Intent(getActivity(), SpecialProctoringActivity.class);
                      intent.putExtra("media_url",media_url);
                      startActivity(intent);
                  }

              } else
                {


                // The sublist fragment receives the row's id and name as arguments rather than
                // through datHandler.
                Bundle bundle = new Bundle();
                bundle.putString("courseid",  ""+assessment.getId());
                bundle.putString("coursename",  assessment.getFullname());
                fragment = new NewAssessmentSublistFragment();

                fragment.setArguments(bundle);
                // Replaces frame_container and adds to the back stack so Back returns here;
                // commitAllowingStateLoss commits even after state is saved, at the cost of the
                // change not being restored.
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();

            }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Filtering runs on every keystroke; submitting adds nothing beyond the SearchView's
        // default.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // mAdapter is null until the first non-empty response, so typing before then does
                // nothing.
                if (mAdapter != null) {
                    filterQuery(newText.toString());
                }
                return true;
            }
        });




        return rootView;
    }

    /**
     * Fetches the user's courses and sorts each one into dataset or pastDataset by progress and by
     * enrol and end dates compared with the current time in Unix seconds.
     */
    public void Assesment() {


        // The dialog cannot be cancelled, so each callback branch must dismiss it.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        // A new RestAdapter with logging off is built on every call; the three request methods
        // share this setup.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        //CREATE AN INSTANCE OF OUR API INTERFACE
        ApiService api = restAdapter.create(ApiService.class);
        // Cleared before the request so a repeated call does not stack results from the previous
        // one.
        if (dataset != null) {
            dataset.clear();
        }
        if (pastDataset != null) {
            pastDataset.clear();
        }
        api.GET_COURSES(lStrToken, "mobile_webservices_get_myassessments","json", new Callback<CourseResponse.List>() {


            @Override
            public void success(CourseResponse.List courses, Response response) {
                // Once the screen is left, only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (courses != null) {

                    if (courses.size() > 0) {

                        for (int i = 0; i < courses.size(); i++) {

                            // Each course is copied field by field into a fresh CourseResponse
                            // before being filed.
                            CourseResponse lCourses = new CourseResponse();
                            lCourses.id = courses.get(i).id;
                            lCourses.startdate = courses.get(i).startdate;
                            lCourses.enddate = courses.get(i).enddate;
                            lCourses.enroldate = courses.get(i).enroldate;
                            lCourses.fullname = courses.get(i).fullname;
                            lCourses.url = courses.get(i).url;
                            lCourses.progress = courses.get(i).progress;
                            lCourses.totalsubcourses = courses.get(i).totalsubcourses;
                            lCourses.percentcomplete = courses.get(i).percentcomplete;

                            // Courses whose enddate is null, blank or the text "null" are put in
                            // neither list.
                            if (courses.get(i).enddate != null && !courses.get(i).enddate.trim().isEmpty() && !courses.get(i).enddate.equals("null")) {

                                try {

                                    // A "Completed" progress files the course as past without any
                                    // date check; a null progress throws here and the catch drops
                                    // the course.
                                    if (lCourses.progress.equalsIgnoreCase("Completed")) {
                                        pastDataset.add(lCourses);
                                    } else {

                                        long Ltimestamp = System.currentTimeMillis();
                                        Timestamp tsTemp = new Timestamp(Ltimestamp);
                                        String ts = tsTemp.toString();
                                        // Current time in whole seconds, e.g. 1700000000, parsed
                                        // into an int to match the course dates.
                                        String unix_seconds = Long.valueOf(System.currentTimeMillis() / 1000L).toString();

                                        IntTimeStamp = Integer.parseInt(unix_seconds);
                                        // A null, empty or non-numeric enroldate or enddate, or
                                        // one too large for an int, throws NumberFormatException
                                        // here and the catch drops the course.
                                        CourseEnroldate = Integer.parseInt(lCourses.enroldate);
                                        CourseEndate = Integer.parseInt(lCourses.enddate);

                                        if (lCourses.enddate != null) {
                                            if (lCourses.enddate.equalsIgnoreCase("")) {
                                                CourseEndate = 0;
                                            } else {
                                                CourseEndate = Integer.parseInt(lCourses.enddate);
                                            }
                                        }


                                        if (lCourses.enroldate != null) {
                                            if (lCourses.enroldate.equalsIgnoreCase("")) {
                                                CourseEnroldate = 0;
                                            } else {
                                                CourseEnroldate = Integer.parseInt(lCourses.enroldate);
                                            }
                                        }

                                        // Both dates before now means the course has ended: with
                                        // now 1700000000, enrol 1600000000 and end 1650000000 it
                                        // is past; with end 1800000000 it stays pending.
                                        if (CourseEnroldate < IntTimeStamp &&
                                                CourseEndate < IntTimeStamp) {

                                            // A zero date, such as an enroldate of "0", leaves the
                                            // choice to progress, so a non-completed course with a
                                            // zero date stays pending even when both dates are
                                            // past.
                                            if (CourseEnroldate != 0 && CourseEndate != 0) {
                                                pastDataset.add(lCourses);
                                            } else {
                                                if (lCourses.progress.equalsIgnoreCase("Completed")) {
                                                    pastDataset.add(lCourses);
                                                } else {
                                                    dataset.add(lCourses);
                                                }

                                            }
                                        } else {
                                            dataset.add(lCourses);
                                        }

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // This check runs inside the loop after each course, hiding the
                            // RecyclerView while the selected tab's list is still empty.
                            if (isPendingTab) {

                                if (getActivity() != null) {
                                    if (dataset != null && dataset.size() <= 0) {
                                        recyclerView.setVisibility(View.GONE);
                                        String message = getResources().getString(R.string.message_empty_assessments);

                                    }
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    String message = getResources().getString(R.string.message_empty_assessments);
                                }
                            } else {
                                if (getActivity() != null) {
                                    if (pastDataset != null && pastDataset.size() <= 0) {
                                        recyclerView.setVisibility(View.GONE);
                                        String message = getResources().getString(R.string.message_empty_assessments);
                                    }
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    String message = getResources().getString(R.string.message_empty_assessments);
                                }
                            }

                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        String message = getResources().getString(R.string.message_empty_assessments);
                    }

                } else {
                    recyclerView.setVisibility(View.GONE);
                    String message = getResources().getString(R.string.message_empty_assessments);
                }

                // Dismissed after every branch of a response that arrives while the fragment is
                // attached.
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                progressDialog.dismiss();
                // The dialog is closed before the attachment check so it never stays on screen
                // after a failure.
                if (getActivity() == null) return;
                recyclerView.setVisibility(View.GONE);
                String message = getResources().getString(R.string.message_empty_assessments);
            }
        });

    }

    /**
     * Same replace-and-back-stack transaction as the row click uses, for any given fragment.
     */
    private void loadFragment(Fragment fragment) {

        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same request flow as pending_assessments() but calls new_pending_assessments with the sort
     * field as an extra argument.
     */
    public void sort_pending_assessments()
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
        ApiService api = restAdapter.create(ApiService.class);


        api.new_pending_assessments(lStrToken, "mobile_webservices_get_pending_myassessments_new", "json", sort, new Callback<List<NewAssessment_Response>>() {
            @Override
            public void success(List<NewAssessment_Response> assessmentlist, Response response) {
                // Once the screen is left, only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (assessmentlist != null) {
                    if (assessmentlist.size() > 0) {
                        // The list and adapter are replaced on every non-empty response. An empty
                        // or null response leaves the previous list in place and hides the
                        // RecyclerView, which the next non-empty one shows again.
                        newAssessment_responseList = assessmentlist;
                        shownAssessments = null;
                        // Made visible again because an earlier empty or failed response may have
                        // hidden it.
                        recyclerView.setVisibility(View.VISIBLE);

                        // A new adapter and layout manager are installed on each non-empty result
                        // rather than updating the old adapter.
                        mAdapter = new QuizNewAdapter(newAssessment_responseList, getActivity());
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        String msg  = getResources().getString(R.string.message_empty_courses);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    String msg  = getResources().getString(R.string.message_empty_courses);
                }

                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                progressDialog.dismiss();
                if (getActivity() == null) return;
                recyclerView.setVisibility(View.GONE);
                String msg  = getResources().getString(R.string.message_empty_courses);
            }
        });
    }

    /**
     * Loads the pending assessments on opening; onCreateView calls it once per view creation.
     */
    public void pending_assessments()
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
        ApiService api = restAdapter.create(ApiService.class);


        api.pending_assessments(lStrToken, "mobile_webservices_get_pending_myassessments", "json", new Callback<List<NewAssessment_Response>>() {
            @Override
            public void success(List<NewAssessment_Response> assessmentlist, Response response) {
                // Once the screen is left, only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (assessmentlist != null) {
                    if (assessmentlist.size() > 0) {
                        // A new list resets the filter, so positions index the full list again;
                        // unlike the sort variant, visibility is not set here.
                        newAssessment_responseList = assessmentlist;
                        shownAssessments = null;

                        mAdapter = new QuizNewAdapter(newAssessment_responseList, getActivity());
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        String msg  = getResources().getString(R.string.message_empty_courses);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    String msg  = getResources().getString(R.string.message_empty_courses);
                }

                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                progressDialog.dismiss();
                if (getActivity() == null) return;
                recyclerView.setVisibility(View.GONE);
                String msg  = getResources().getString(R.string.message_empty_courses);
            }
        });
    }

    /* *************************************** Filter Search Varaibale******************************************************** */
    public void filterQuery(String text) {
        String temp = text.toLowerCase();
        ArrayList<NewAssessment_Response> newlist = new ArrayList<>();
        for (NewAssessment_Response filterItem : newAssessment_responseList) {
            String name = filterItem.getFullname().toLowerCase();
            if (name.contains(temp)) {
                newlist.add(filterItem);
            }
        }
        // Stored so tapped positions map into the filtered list the adapter now shows.
        shownAssessments = newlist;
        mAdapter.setFilter(newlist);
    }

    /**
     * Reads a JSON list of SearchCategory saved under key in the default SharedPreferences; when
     * the key is absent the string is null and Gson returns null.
     */
    public List<SearchCategory> getsaveCategory(String key) {
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        // The anonymous TypeToken subclass keeps the generic List<SearchCategory> type so Gson can
        // build the elements.
        Type type = new TypeToken<List<SearchCategory>>() {
        }.getType();

        return gson.fromJson(json, type);
    }

}
