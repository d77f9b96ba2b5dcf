/*
 * Shows a search screen in which the user types text and taps the icon at the right edge of the
 * search box to query the server's global search web service. Matching items fill a RecyclerView,
 * and tapping a row opens an activity chosen by the item's action type, passing the URL, ids and
 * name as intent extras. The session token and channel id are read once from DataHandler when the
 * view is created. Each search clears the old rows, shows a blocking progress dialog, and then
 * replaces the list and adapter, or shows a popup when the server reports no results.
 */
package com.DALRAFEN.iLearn.Fragment.GlobalSearch;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.Webview.Assessments.SpecialProctoringActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Courses.CourseWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView.KncPDFActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView.KncTrackingWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Survey.SurveyWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Video_Webview.VideoHubMediaActivity;
import com.DALRAFEN.iLearn.Adapters.GlobalSearchAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.GetSearch;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.iOSDialog.iOSDialog;
import com.DALRAFEN.iLearn.iOSDialog.iOSDialogBuilder;
import com.DALRAFEN.iLearn.iOSDialog.iOSDialogClickListener;
import com.DALRAFEN.iLearn.util.DrawableClickListener;
import com.DALRAFEN.iLearn.util.RecyclerTouchListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The click listener and GetSearch share getSearchList. GetSearch replaces that reference, and the
 * listener reads the current list on every tap, so row positions match the adapter set in the same
 * step.
 */
public class GlobalSearchFragment extends Fragment {
    public static final String NAME = "GlobalSearchFragment";
    View v;
    GlobalSearchAdapter mAdapter;
    String Channel_id = "";
    String coursename = "";
    Fragment fragment = null;
    /**
     * Holds the rows now shown. It starts as an empty list in onCreateView and is later swapped
     * for the list the server returns.
     */
    List<GetSearch> getSearchList;
    FragmentTransaction transaction;
    private DataHandler datHandler;
    ProgressDialog progressDialog;
    private ConnectionDetector connectionDetector;
    private FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    EditText edt_search;
/**
 * Session token read from DataHandler under "Token". It is sent with each search request and
 * appended to most of the URLs opened from results.
 */
String lStrToken="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_global_search, container, false);
        getActivity().setTitle("Search");

        datHandler = new DataHandler(getActivity());
        Channel_id = datHandler.getData("channels_id");
        recyclerView = v.findViewById(R.id.recycler_view);
        edt_search = v.findViewById(R.id.edt_search);
        lStrToken  = datHandler.getData("Token");
        connectionDetector = new ConnectionDetector(getActivity());
        getSearchList = new ArrayList<>();
        // Focuses the search box and forces the soft keyboard open, so the user can type as soon
        // as the screen appears.
        edt_search.setFocusable(true);
        edt_search.requestFocus();
        showKeyboard();


        // Tapping the right-hand drawable of the search box starts the search
        edt_search.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(edt_search) {
            @Override
            public boolean onDrawableClick() {

                String TextData= edt_search.getText().toString();
                // Only the exact empty string is rejected, so a query of spaces alone is still
                // sent to the server.
                if(!TextData.equalsIgnoreCase("")){
                    if (connectionDetector.isConnectingToInternet()) {
                        GetSearch(TextData);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }else
                    Toast.makeText(getActivity(), "Enter a few characters to search for any content", Toast.LENGTH_SHORT).show();

                // Returning true consumes the touch on the icon, and the search runs without going
                // through the rest of the touch handling.
                return true;

            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int i) {
                // The position comes from the RecyclerView, so it indexes getSearchList, the same
                // list object that was handed to the current adapter.
                GetSearch item = getSearchList.get(i);

                // Results are dispatched on action_type, ignoring case. For "knc" items, this
                // branch chooses between the tracking web view and the PDF viewer.
                if (item.getAction_type().equalsIgnoreCase("knc")) {
                    if (item.getAction_type().equalsIgnoreCase("url")) {
                        if(item.getUrl().isEmpty()){
                            Toast.makeText(getActivity(), item.getCmpltmsg(), Toast.LENGTH_SHORT).show();
                        }else {
                            // The token is joined with "&", so the server URL is expected to
                            // already carry a query string. For example, "…/view.php?id=5" becomes
                            // "…/view.php?id=5&token=abc".
                            String media_url = item.getUrl()+"&token="+lStrToken;
                            int file_id = item.getId();

                            Intent intent = new Intent(getActivity(), KncTrackingWebviewActivity.class);
                            intent.putExtra("media_url",media_url );
                            intent.putExtra("file_id",file_id);
                            startActivity(intent);

                        }
                    } else {
                        // Every branch shows the item's completion message instead of opening
                        // anything when its URL is empty.
                        if(item.getUrl().isEmpty()){
                            Toast.makeText(getActivity(), item.getCmpltmsg(), Toast.LENGTH_SHORT).show();
                        }else {
                            String media_url = item.getUrl()+"&token="+lStrToken;
                            int file_id = item.getId();

                            Intent intent = new Intent(getActivity(), KncPDFActivity.class);
                            intent.putExtra("media_url", media_url);
                            intent.putExtra("file_id", file_id);
                            startActivity(intent);

                        }
                    }
                } else if (item.getAction_type().equalsIgnoreCase("av")) {
                    if(item.getUrl().isEmpty()){
                        Toast.makeText(getActivity(), item.getCmpltmsg(), Toast.LENGTH_SHORT).show();
                    }else {

                        Intent in = new Intent(getActivity(), VideoHubMediaActivity.class);
                        in.putExtra("media_url", item.getUrl());
                        in.putExtra("courseid", item.getParent_id() + "");
                        in.putExtra("subcourseid", item.getId() + "");
                        in.putExtra("coursename", item.getFullname());
                        startActivity(in);
                    }
                } else if (item.getAction_type().equalsIgnoreCase("course")) {
                    if(item.getUrl().isEmpty()){
                        Toast.makeText(getActivity(), item.getCmpltmsg(), Toast.LENGTH_SHORT).show();
                    }else {
                        Intent in = new Intent(getActivity(), CourseWebviewActivity.class);
                        in.putExtra("media_url", item.getUrl()+"&token="+lStrToken);
                        in.putExtra("courseid", item.getParent_id() + "");
                        in.putExtra("coursename", item.getFullname());
                        in.putExtra("subcourseid", item.getId()+"");
                        in.putExtra("from_where","mycourse");
                        startActivity(in);
                    }
                } else if (item.getAction_type().equalsIgnoreCase("assessment")) {
                    if(item.getUrl().isEmpty()){
                        Toast.makeText(getActivity(), item.getCmpltmsg(), Toast.LENGTH_SHORT).show();
                    }else{
                        String assessmentURL=item.getUrl()+"&token="+lStrToken;
                    String quiz_id=item.getUrl();
                    String sess_id=lStrToken;
                    datHandler.addData("assessment_id",""+item.getId());
                    datHandler.addData("activity_type","assessment_module");
                    Intent in=new Intent(getActivity(), SpecialProctoringActivity.class);
                    in.putExtra("media_url",assessmentURL);
                    in.putExtra("courseid",item.getParent_id()+"");
                    in.putExtra("coursename",item.getFullname());
                    in.putExtra("from_where","assesment");
                    startActivity(in);
                    }
                } else {
                    if(item.getUrl().isEmpty()){
                        Toast.makeText(getActivity(), item.getCmpltmsg(), Toast.LENGTH_SHORT).show();
                    }else {
                        String SURVEY_URL=item.getUrl()+"&token="+lStrToken;
                    Intent in=new Intent(getActivity(), SurveyWebviewActivity.class);
                    in.putExtra("media_url",SURVEY_URL);
                    startActivity(in);
                    }
                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));





        return v;
    }



    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses SHOW_FORCED, so the keyboard stays up until it is hidden explicitly, not just until
        // focus moves.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }




    /**
     * Sends search_name to the server and rebuilds the result list from the reply. It must be
     * called after onCreateView, because it uses recyclerView, getSearchList and lStrToken, which
     * are set up there.
     */
    public void GetSearch(String search_name)
    {



        // The dialog cannot be cancelled by the user. It stays up until the success or failure
        // callback dismisses it.
        progressDialog =new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        // Clears the previous results before the request, so old rows are not tapped while a new
        // search is running. On the first search the list is empty, so the adapter is not touched.
        if (getSearchList != null && getSearchList.size() > 0) {
            getSearchList.clear();
            mAdapter.notifyDataSetChanged();
        }

        // A new RestAdapter and service are built for each search against
        // Constants.Arena_BASE_URL, with HTTP logging turned off.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService git = restAdapter.create(ApiService.class);
        // Arguments are the token, the web service function name, the response format "json" and
        // the query text.
        git.mobile_webservices_get_globalsearch_data(lStrToken,"mobile_webservices_get_globalsearch_data", "json",search_name, new Callback<List<GetSearch>>() {
            @Override
            public void success(List<GetSearch> getSearch, Response response) {
                Gson gson = new Gson();
                String sendResponse = gson.toJson(getSearch);
                Log.d("sendbody", sendResponse);
                // If the server returns null or an empty list, no popup is shown. The dialog is
                // dismissed, and the rows cleared before the request stay cleared.
                if (getSearch!=null && getSearch.size()>0)
                {
                    // The status of the first element decides the outcome of the whole response.
                    // Only "true" in any case counts as a hit.
                    if (getSearch.get(0).getStatus().equalsIgnoreCase("true")){

                        // A new adapter and layout manager are installed on every successful
                        // search, not reused from the previous one.
                        getSearchList=getSearch;

                        mAdapter = new GlobalSearchAdapter(getActivity(), getSearchList);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);



                    }else
                    {

                        // On a "false" status, the message from the first element is shown in a
                        // popup and the list is emptied by removing the adapter.
                        showpopuop(getSearch.get(0).getMsg());

                        recyclerView.setAdapter(null);

                    }


                }

                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                ErrorResponse errorResponse = null;
                try {
                    // getBodyAs throws a RuntimeException when the error body cannot be converted,
                    // for example on a network failure with no body. That case is logged, and no
                    // toast is shown.
                    errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                } catch (RuntimeException e) {
                    Log.d("DevLog", "ErrorResponse Globalsearch body not parsed::" + e.toString());
                }
                Log.d("DevLog", "ErrorResponse Globalsearch::" + error.toString());
                // The server's message is shown as a toast only when the error body was parsed and
                // contains a message.
                if (errorResponse != null) {
                    if (errorResponse.getMessage() != null) {
                        String errormsg = errorResponse.getMessage();
                        Toast.makeText(getActivity(), errormsg, Toast.LENGTH_SHORT).show();
                        errormsg.equalsIgnoreCase("Invalid Session. Please try to login again.");

                    }

                }
            }
        });
    }

    /**
     * Shows a one-button dialog titled "Search Result" with the server message as its subtitle. It
     * cannot be cancelled, and the OK button only dismisses it.
     */
    public void showpopuop(String msg) {

        new iOSDialogBuilder(getActivity())
                .setTitle("Search Result")
                .setSubtitle(msg)
                .setBoldPositiveLabel(true)
                .setCancelable(false)
                .setPositiveListener(getString(R.string.ok), new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build().show();

    }



}
