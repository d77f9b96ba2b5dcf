/*
 * Lists the files in one Knowledge Center subfolder and opens the tapped file in a viewer
 * activity. It expects the "id", "from" and "Name" arguments set by KnowledgeCenterFragment, reads
 * the token from DataHandler and fetches the files with GET_KNOWLEDGE_DETAILS. On success, the
 * response list becomes both the adapter's data and the list the click handler indexes into. A tap
 * saves the file id under "FileId". It then starts a tracking web view for "url" items, and
 * otherwise a PDF viewer or a location viewer depending on the coordinates the folder screen
 * saved.
 */
package com.DALRAFEN.iLearn.Fragment.KnowledgeCenter;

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

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView.KncPDFActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView.KncTrackingWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView.KncWithLatLongActivity;
import com.DALRAFEN.iLearn.Adapters.KncDeatilsAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.CourseAssessmentArrayList;
import com.DALRAFEN.iLearn.Model.CourseAssessmentDetail;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.KNOWLEDGE_DETAILS_LIST_RESPONSE;
import com.DALRAFEN.iLearn.Model.KNOWLEDGE_DETAILS_RESPONSE;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KnowledgeCenterListFragment extends Fragment {


    public static final String TAG = KnowledgeCenterListFragment.class.getName();
    public static final String NAME = KnowledgeCenterListFragment.class.getSimpleName();
    /**
     * Must be the same list the adapter shows, so that a tapped row position selects the matching
     * file.
     */
    List<KNOWLEDGE_DETAILS_LIST_RESPONSE> knowledge_details_list_responses;
    RecyclerView rvCourseAssessmentDetail;
    ProgressDialog progressDialog;
    float dX, dY;
    int lastAction;
    CoordinatorLayout mRoot;
    FragmentTransaction transaction;
    private RecyclerView recyclerView;
    private List<CourseAssessmentDetail> courseAssessmentArrayLists;
    ArrayList<CourseAssessmentDetail> listCourseAssessment;
    ArrayList<CourseAssessmentArrayList> listCourseAssessmentDetail;
    private TextView tv_status;
    private DataHandler datHandler;
    private FragmentManager fragmentManager;
    View rootView;
    private KncDeatilsAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private View progressBar;
    private TextView emptyText;
    String fromwhere = "";
    String ErrorMessage = "";
    String id = "";
    String Channel_id = "";
    String coursename = "";
    String lStrToken = "";
    Fragment fragment = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.fragment_knowledge_center_details, container, false);
        getActivity().setTitle("Knowledge Center");
        datHandler = new DataHandler(getActivity());

        Channel_id = datHandler.getData("channels_id");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_status = (TextView) rootView.findViewById(R.id.tv_status);


        // Requires arguments. getArguments() returns null when the fragment is created without a
        // bundle, and these calls would then throw.
        fromwhere = getArguments().getString("from");
        id = getArguments().getString("id");
        coursename = getArguments().getString("Name");

        lStrToken = datHandler.getData("Token");

        courseAssessmentArrayLists = new ArrayList<>();
        knowledge_details_list_responses = new ArrayList<>();
        // Shows the "Folder ( Subfolder )" title built by the folder screen.
        tv_status.setText(coursename);
        GET_KNOWLEDGE_DETAILS();


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Before a successful load, this list is empty and no rows exist to tap.
                KNOWLEDGE_DETAILS_LIST_RESPONSE or = knowledge_details_list_responses.get(position);

                // The type is compared case-insensitively, so "URL" and "url" both open the
                // tracking web view.
                if (or.getType().equalsIgnoreCase("url")) {
                    String lStrUrl = or.getUrl();
                    int lstrFileid = or.getId();
                    // The file id is saved in DataHandler before the activity starts, for code
                    // that reads "FileId" later.
                    datHandler.addData("FileId",lstrFileid+"");
                    Intent in = new Intent(getActivity(), KncTrackingWebviewActivity.class);
                    in.putExtra("media_url", lStrUrl);
                    startActivity(in);
                } else {
                    String lStrUrl = or.getUrl();
                    lStrUrl = lStrUrl + "&token=YOUR_KNC_TOKEN";
                    int lstrFileid = or.getId();
                    datHandler.addData("FileId",lstrFileid+"");

                    // These values were written by the folder screen when this subfolder was
                    // tapped.
                    String latitude =datHandler.getData("latitude");
                    String longitude =datHandler.getData("longitude");

                    // Files without a location open in the plain PDF viewer
                    if (latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")) {

                        Intent in = new Intent(getActivity(), KncPDFActivity.class);
                        in.putExtra("media_url", lStrUrl);
                        startActivity(in);
                    }else
                    {
                        // Reached when either coordinate is non-empty. For example, latitude
                        // "18.5" with an empty longitude still opens the location viewer.
                        Intent in = new Intent(getActivity(), KncWithLatLongActivity.class);
                        in.putExtra("media_url", lStrUrl);
                        startActivity(in);
                    }

                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        return rootView;
    }




    public void GET_KNOWLEDGE_DETAILS() {

        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.Main_BASE_URL).setLogLevel(RestAdapter.LogLevel.FULL).build();

        ApiService api = restAdapter.create(ApiService.class);

        // Requests the files for the subfolder id received in the arguments.
        api.GET_KNOWLEDGE_DETAILS(lStrToken, "mobile_webservices_knowledgecenter_file", id, "json", new Callback<KNOWLEDGE_DETAILS_RESPONSE>() {
            @Override
            public void success(KNOWLEDGE_DETAILS_RESPONSE KNOWLEDGE_DETAILS_RESPONSE, Response response) {
                if (KNOWLEDGE_DETAILS_RESPONSE != null) {
                    if (KNOWLEDGE_DETAILS_RESPONSE.getFiles() != null) {

                        // An empty or missing file list leaves the view blank with no message; the
                        // dialog is still dismissed below.
                        if (KNOWLEDGE_DETAILS_RESPONSE.getFiles().size() > 0) {
                            // The field is replaced by the response's own list, which keeps click
                            // positions aligned with the adapter.
                            knowledge_details_list_responses = KNOWLEDGE_DETAILS_RESPONSE.getFiles();
                            mAdapter = new KncDeatilsAdapter(getActivity(), knowledge_details_list_responses);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);

                        }

                    }

                }

                // Dismissed on every success path, including an empty response.
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                ErrorResponse es = null;
                try {
                    // getBodyAs throws when the error body cannot be converted. That case is
                    // caught and treated as having no server message.
                    es = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                } catch (RuntimeException e) {
                    es = null;
                }
                String message = "";
                Log.d("DevLog", "Login fail::" + error.toString());

                // A toast appears only when the server returned a message. Network errors without
                // a body only reach the log.
                if (es != null && es.getMessage() != null) {
                    message = es.getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                    }

                }


            }
        });

    }


}
