/*
 * Shows a horizontal, snapping strip of folders taken from the fragment arguments, above a
 * vertical list of the files in the chosen folder. onCreateView stores the first folder's id and
 * coordinates and calls GET_KNOWLEDGE_DETAILS, whose Retrofit callback replaces the file list.
 * Tapping a folder stores its coordinates and, when there is more than one folder, reloads the
 * files for it. Tapping a file writes its id, url and type to DataHandler and opens a viewer
 * chosen from the file type, the face flag and the stored coordinates. The fields id, hederlist
 * and knowledge_details_list_responses are shared between the listeners and the request.
 */
package com.DALRAFEN.iLearn.Fragment.TestKnc;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView.KncPDFActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView.KncTrackingWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView.KncWithLatLongActivity;
import com.DALRAFEN.iLearn.Adapters.AdapterArticles;
import com.DALRAFEN.iLearn.Adapters.TestKncDeatilsAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Common_Eyes_verification.CommonVerificationEyesActivity;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.KNOWLEDGE_DETAILS_LIST_RESPONSE;
import com.DALRAFEN.iLearn.Model.KNOWLEDGE_DETAILS_RESPONSE;
import com.DALRAFEN.iLearn.Model.SubFolderData;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Each list is built once in onCreateView; only the file list's contents and adapter change later,
 * each time a request answers.
 */
public class TestKncListFragment extends Fragment {
    View v;
    private RecyclerView recyclerView;
    private TestKncDeatilsAdapter mAdapter;
    String Channel_id = "";
    String coursename = "";
    String lStrToken = "";
    String fromwhere = "";
    String ErrorMessage = "";
    /**
     * Folder id sent with each file request; it starts as the first folder's id and changes when
     * another folder is tapped.
     */
    String id = "";
    private DataHandler datHandler;
    /**
     * Folders from the "Data" argument, in strip order, so a strip tap position indexes straight
     * into this list.
     */
    ArrayList<SubFolderData> hederlist;
    private RecyclerView rvArticles;

    /**
     * Files currently shown in recyclerView; a file tap position indexes into it, and each
     * successful response replaces it.
     */
    List<KNOWLEDGE_DETAILS_LIST_RESPONSE> knowledge_details_list_responses;

    FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    Fragment fragment = null;

    public TestKncListFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The screen is locked to portrait for as long as this fragment's activity shows it.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_test_knc_list, container, false);
        getActivity().setTitle("Digital Library");
        this.recyclerView = (RecyclerView) this.v.findViewById(R.id.recycler_view);
        this.rvArticles = v.findViewById(R.id.rvArticles);
        this.datHandler = new DataHandler(getActivity());
        // The token is read once here and sent as the first argument of every file request.
        this.lStrToken = this.datHandler.getData("Token");
        this.Channel_id = this.datHandler.getData("channels_id");
        hederlist = new ArrayList<>();
        // The "Data" argument must hold an ArrayList of SubFolderData; the first entry's id and
        // coordinates pick the files loaded on open and their viewer. When it is absent, neither
        // list is filled and no request is sent.
        hederlist = (ArrayList<SubFolderData>) getArguments().getSerializable("Data");
        knowledge_details_list_responses = new ArrayList<>();
        if (hederlist != null) {
            // Storing the first folder's coordinates here means a file tapped before any folder
            // tap still picks its viewer from that folder's location.
            id = hederlist.get(0).id;
            datHandler.addData("latitude", hederlist.get(0).latitude);
            datHandler.addData("longitude", hederlist.get(0).longitude);
            rvArticles.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvArticles.setLayoutManager(layoutManager);
            AdapterArticles adapterArticles = new AdapterArticles(hederlist, getActivity());
            rvArticles.setAdapter(adapterArticles);
            rvArticles.setPadding(30, 10, 30, 10);
            // The snap helper settles the strip with one card centred; the scroll listener asks it
            // for that card through findSnapView.
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(rvArticles);
            // After 100 ms the first card is scaled to 1, the size a centred card has when the
            // strip is idle, so the opening state matches the one after a scroll.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // There is no holder yet when the strip is laid out late, as on a slow
                    // device or a screen already left.
                    RecyclerView.ViewHolder first = rvArticles.findViewHolderForAdapterPosition(0);
                    if (first == null) return;
                    RelativeLayout root = first.itemView.findViewById(R.id.rl1);
                    root.animate().scaleY(1).scaleX(1).setDuration(350).setInterpolator(new AccelerateInterpolator()).start();
                }
            }, 100);
            rvArticles.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The card centred by the snap helper shrinks to 0.75 while the strip is
                    // dragged or settling and grows back to 1 once it is idle. For example, a
                    // swipe gives DRAGGING and the current card shrinks; after the snap, IDLE
                    // scales the newly centred card up.
                    View centerView = snapHelper.findSnapView(layoutManager);
                    int pos = layoutManager.getPosition(centerView);
                    RelativeLayout root = rvArticles.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.rl1);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        root.animate().setDuration(350).scaleX(1).scaleY(1).setInterpolator(new AccelerateInterpolator()).start();
                    } else {
                        root.animate().setDuration(350).scaleX(0.75f).scaleY(0.75f).setInterpolator(new AccelerateInterpolator()).start();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            GET_KNOWLEDGE_DETAILS();
        }
        // A folder tap always overwrites the stored coordinates, but it refetches files only when
        // the strip has more than one folder, because a single folder's files were already loaded
        // on open. For example, with three folders, tapping position 2 sets id to the third
        // folder's id, and GET_KNOWLEDGE_DETAILS then clears and reloads the file list.
        this.rvArticles.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), this.recyclerView, new RecyclerTouchListener.ClickListener() {
            public void onClick(View view, int position) {
                SubFolderData subFolderData = hederlist.get(position);
                if (subFolderData != null) {
                    String latitude = subFolderData.latitude;
                    String longitude = subFolderData.longitude;
                    datHandler.addData("latitude", latitude);
                    datHandler.addData("longitude", longitude);
                    if (hederlist.size() > 1) {
                        id = subFolderData.id;
                        GET_KNOWLEDGE_DETAILS();
                    }
                }
            }

            public void onLongClick(View view, int position) {
            }
        }));
        // File taps are resolved against the list from the latest response, so the tap position
        // must match that list's order in the adapter.
        this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), this.recyclerView, new RecyclerTouchListener.ClickListener() {
            public void onClick(View view, int position) {
                KNOWLEDGE_DETAILS_LIST_RESPONSE KNOWLEDGE_DETAILS_LIST_RESPONSE = knowledge_details_list_responses.get(position);
                // "menu" is set to "knc" before every launch, together with FileId, media_url and
                // Type, so the opened screen can read them back from DataHandler.
                datHandler.addData("menu", "knc");
                String abc;
                int fileId;
                // Type "url" is matched case-insensitively. Such files open in the tracking web
                // view, or in eye verification when is_face_applicable equals "yes" in any case; a
                // null flag or any other value also goes to the web view.
                if (KNOWLEDGE_DETAILS_LIST_RESPONSE.getType().equalsIgnoreCase("url")) {
                    abc = KNOWLEDGE_DETAILS_LIST_RESPONSE.getUrl();
                    fileId = KNOWLEDGE_DETAILS_LIST_RESPONSE.getId();
                    datHandler.addData("FileId", "" + fileId);
                    datHandler.addData("media_url", abc);
                    datHandler.addData("Type", KNOWLEDGE_DETAILS_LIST_RESPONSE.getType());
                    if (KNOWLEDGE_DETAILS_LIST_RESPONSE.is_face_applicable == null) {
                        Intent mainIntent = new Intent(getActivity(), KncTrackingWebviewActivity.class);
                        mainIntent.putExtra("media_url", abc);
                        startActivity(mainIntent);
                    } else if (KNOWLEDGE_DETAILS_LIST_RESPONSE.is_face_applicable.equalsIgnoreCase("yes")) {
                        Intent intent = new Intent(getActivity(), CommonVerificationEyesActivity.class);
                        intent.putExtra("media_url", abc);
                        startActivity(intent);
                    } else {
                        Intent mainIntent = new Intent(getActivity(), KncTrackingWebviewActivity.class);
                        mainIntent.putExtra("media_url", abc);
                        startActivity(mainIntent);
                    }
                } else {
                    // The token is joined with "&", so it becomes an extra query parameter on a
                    // url that already carries a query string.
                    abc = KNOWLEDGE_DETAILS_LIST_RESPONSE.getUrl() + "&token=YOUR_MEDIA_TOKEN";
                    fileId = KNOWLEDGE_DETAILS_LIST_RESPONSE.getId();
                    datHandler.addData("FileId", "" + fileId);
                    datHandler.addData("media_url", abc);
                    datHandler.addData("Type", KNOWLEDGE_DETAILS_LIST_RESPONSE.getType());
                    // Coordinates come from DataHandler, set by the last folder opened or tapped,
                    // not from the file itself.
                    String latitude = datHandler.getData("latitude");
                    String longitude = datHandler.getData("longitude");
                    // The PDF viewer is used only when both coordinates are empty; if either one
                    // is filled, the lat-long viewer is used. For example, latitude "12.9" with an
                    // empty longitude goes to KncWithLatLongActivity. In both branches a face flag
                    // of "yes" sends the file to eye verification instead.
                    if (latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")) {
                        if (KNOWLEDGE_DETAILS_LIST_RESPONSE.is_face_applicable == null) {
                            Intent mainIntent = new Intent(getActivity(), KncPDFActivity.class);
                            mainIntent.putExtra("media_url", abc);
                            startActivity(mainIntent);
                        } else if (KNOWLEDGE_DETAILS_LIST_RESPONSE.is_face_applicable.equalsIgnoreCase("yes")) {
                            Intent intent = new Intent(getActivity(), CommonVerificationEyesActivity.class);
                            intent.putExtra("media_url", abc);
                            startActivity(intent);
                        } else {
                            Intent mainIntent = new Intent(getActivity(), KncPDFActivity.class);
                            mainIntent.putExtra("media_url", abc);
                            startActivity(mainIntent);
                        }
                    } else if (KNOWLEDGE_DETAILS_LIST_RESPONSE.is_face_applicable == null) {
                        Intent mainIntent = new Intent(getActivity(), KncWithLatLongActivity.class);
                        mainIntent.putExtra("media_url", abc);
                        startActivity(mainIntent);
                    } else if (KNOWLEDGE_DETAILS_LIST_RESPONSE.is_face_applicable.equalsIgnoreCase("yes")) {
                        Intent intent = new Intent(getActivity(), CommonVerificationEyesActivity.class);
                        intent.putExtra("media_url", abc);
                        startActivity(intent);
                    } else {
                        Intent mainIntent = new Intent(getActivity(), KncWithLatLongActivity.class);
                        mainIntent.putExtra("media_url", abc);
                        startActivity(mainIntent);
                    }
                }
            }

            public void onLongClick(View view, int position) {
            }
        }));
        return v;
    }

    /**
     * Fetches the files of the folder whose id is in the id field, so callers must set id first.
     * The old list is cleared and detached before the request goes out, so the previous folder's
     * rows leave the screen while the new answer is awaited.
     */
    public void GET_KNOWLEDGE_DETAILS() {
        if (this.knowledge_details_list_responses != null && this.knowledge_details_list_responses.size() > 0) {
            this.knowledge_details_list_responses.clear();
            this.mAdapter = null;
            this.recyclerView.setAdapter(null);
        }
        // A new Retrofit 1 client is built on every call, pointed at Constants.Arena_BASE_URL with
        // request logging turned off.
        ApiService restClient = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build().create(ApiService.class);
        Callback<KNOWLEDGE_DETAILS_RESPONSE> callback = new Callback<KNOWLEDGE_DETAILS_RESPONSE>() {
            @Override
            public void success(KNOWLEDGE_DETAILS_RESPONSE cy_data_response, Response arg1) {
                // No activity means the fragment has been detached, so the response is dropped
                // rather than used to build views.
                if (getActivity() == null) return;
                // A fresh adapter is set on every response that has a file list, even an empty
                // one, so the previous folder's entries do not stay on screen. A null body or a
                // null file list leaves the list empty.
                if (cy_data_response != null) {
                    if (cy_data_response.getFiles() != null) {
                        if (cy_data_response.getFiles().size() > 0) {
                            // The field is replaced by the response's own list, so later file taps
                            // index into the same list that the new adapter displays.
                            knowledge_details_list_responses = cy_data_response.getFiles();
                            mAdapter = new TestKncDeatilsAdapter(getActivity(), knowledge_details_list_responses);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);
                        } else {
                            knowledge_details_list_responses = cy_data_response.getFiles();
                            mAdapter = new TestKncDeatilsAdapter(getActivity(), knowledge_details_list_responses);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() == null) return;
                // The error body is read as an ErrorResponse only when it can be parsed; if
                // getBodyAs throws, the failure is just logged.
                ErrorResponse errorResponse = null;
                try {
                    errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                } catch (RuntimeException ex) {
                    Log.d("KncList", "Error body could not be read::" + ex.toString());
                }
                Log.d("KncList", "Login fail::" + retrofitError.toString());
                // A toast appears only when the error body has a message; otherwise the user sees
                // no sign of the failure and the list stays cleared.
                if (errorResponse != null) {
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        // The arguments are the token, the web service method name, the folder id and the format
        // "json". The call returns at once, and the callback above runs when the answer arrives.
        restClient.GET_KNOWLEDGE_DETAILS(this.lStrToken, "mobile_webservices_knowledgecenter_file", this.id, "json", callback);
    }
}
