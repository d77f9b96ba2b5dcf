package com.DALRAFEN.iLearn.Fragment.Notification;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.Webview.Survey.youtubeWebviewActivity;
import com.DALRAFEN.iLearn.Adapters.ClassicsNotificationAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.GenralResponse;
import com.DALRAFEN.iLearn.Model.NotificationResponse;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.RecyclerTouchListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the user's notifications. On tap it marks one as read on the server, refreshes that row
 * and then opens its link according to urltype.
 */
public class NotificationFragment extends Fragment {

    public static final String NAME = "NotificationFragment";
    View rootView;
    private ProgressDialog pdialog;
    String LstrToken;
    private String UrlNamee = "";
    /**
     * android support v7 RecyclerView is a flexible view for providing a
     * limited window into a large data set.
     *
     */
    // init the member objects
    private RecyclerView recyclerView;

    // An ArrayList
    private List<NotificationResponse> albumList;
    FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    ClassicsNotificationAdapter newsAdapter;
    TextView notifation_msg;
    int notificationid = 0;
    int urltype = 0;
    Fragment fragment = null;
    //Data Handler init
    DataHandler dataHandler;
    private String lStrMSPIN = "";
    String lStrToken = "";

    public NotificationFragment() {
        // Required empty public constructor
    }
    /**
     * Row last tapped. RefreshGET_NOTIFICATIONS replaces and redraws only this position.
     */
    int updateIndex = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Locks the screen to portrait while this list is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        getActivity().setTitle("Notifications");

        //init DataHandler class
        dataHandler = new DataHandler(getActivity());
        lStrToken = dataHandler.getData("Token");

        // Casting for the Views
        notifation_msg = (TextView) rootView.findViewById(R.id.notifation_msg);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_audio_video);

        // ArrayList
        albumList = new ArrayList<>();

        //api call to get data
        GET_NOTIFICATIONS();

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Getting the object from click position
                NotificationResponse arenaModel = albumList.get(position);
                updateIndex = position;
                if (arenaModel == null)
                    return;

                notificationid = arenaModel.notifid;
                // Rows with no urlname are not marked read and open nothing.
                if (arenaModel.urlname != null) {
                    urltype = arenaModel.urltype;
                    UrlNamee = arenaModel.urlname;
                    update_notification_cnt();
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return rootView;
    }

    /**
     * Shows a non-cancelable loading dialog. Both success and failure dismiss it, so every path
     * must reach dismiss or the screen stays blocked.
     */
    public void GET_NOTIFICATIONS() {
        //Initialize the progress dialog
        pdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading....");
        pdialog.show();
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        // init the service
        ApiService apiService = adapter.create(ApiService.class);
        apiService.GET_NOTIFICATIONS(lStrToken, "mobile_webservices_get_mynotifications", "json", new Callback<NotificationResponse.List>() {
            @Override
            public void success(NotificationResponse.List arenaResponse, Response response) {
                if (arenaResponse != null) {
                    albumList = arenaResponse;
                    // The adapter and layout manager are set only for a non-empty list. An empty
                    // list leaves the RecyclerView without an adapter and the message text
                    // unchanged.
                    if (albumList.size() > 0) {
                        // The header message is taken from the first item only.
                        notifation_msg.setText(albumList.get(0).notifation_msg);
                        Log.d("Response", new Gson().toJson(albumList));
                        newsAdapter = new ClassicsNotificationAdapter(getActivity(), albumList);
                        recyclerView.setAdapter(newsAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }
                }

                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                //Hide Progress dailog
                pdialog.dismiss();
            }
        });

    }

    //api call to update count
    public void update_notification_cnt() {
        // The read update is keyed by the "Empcode" value, not by the token used for listing.
        lStrMSPIN = dataHandler.getData("Empcode");
        // Adapter class is used to convert JSON to Java Object
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        // init the service
        ApiService apiService = adapter.create(ApiService.class);
        apiService.update_notification_cnt(lStrMSPIN, notificationid, new Callback<GenralResponse>() {
            @Override
            public void success(GenralResponse response, Response response2) {
                // On success the new pending count is stored before the refresh. Opening the
                // target waits for the refresh, so a null body opens nothing.
                if (response != null) {
                    dataHandler.addData("notification_count", response.getPending_notification_count());
                    RefreshGET_NOTIFICATIONS();

                }
            }

            //On error open the target anyway and show the error as toast
            @Override
            public void failure(RetrofitError error) {
                // On failure the target opens at once, without a refresh, and the error is shown
                // as a toast; once the list has been left, nothing is opened or shown.
                if (!isAdded()) return;
                MoveToNextAcitvity();
                Log.d("Monish", "Login fail::" + error.toString());
                Toast.makeText(getActivity(), " fail!" + error.toString(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Opens the tapped notification's target from urltype and UrlNamee. An empty UrlNamee opens
     * nothing for any type.
     */
    public void MoveToNextAcitvity() {
        /*** Check url type 0, 3 => in-app web view, 1 => youtube, 2 => nothing, other => browser */
        if (urltype == 0) {
            if (!UrlNamee.equalsIgnoreCase("")) {
                Bundle bundle = new Bundle();
                bundle.putString("media_url", UrlNamee);
                //set Fragmentclass Arguments
                NotificationWebviewFragment mFragment = new NotificationWebviewFragment();
                mFragment.setArguments(bundle);
                fragment = mFragment;
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replacing frame_container with a back-stack entry lets Back return to this list.
                // The commit may come after the app went to the background, so it allows state loss.
                transaction.replace(R.id.frame_container, fragment);
                //Commit Replace Fragment
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        } else if (urltype == 1) {
            if (!UrlNamee.equalsIgnoreCase("")){
                Intent webIntent = new Intent(getContext(),  youtubeWebviewActivity.class);
                webIntent.putExtra("media_url", UrlNamee);
                startActivity(webIntent);
            }
        } else if (urltype == 2) {
            // Type 2 has no target screen
        } else if (urltype == 3) {
            // Type 3 follows the same in-app web view path as type 0.
            if (!UrlNamee.equalsIgnoreCase("")) {
                Bundle bundle = new Bundle();
                bundle.putString("media_url", UrlNamee);
                //set Fragmentclass Arguments
                NotificationWebviewFragment mFragment = new NotificationWebviewFragment();
                mFragment.setArguments(bundle);
                fragment = mFragment;
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, fragment);
                //Commit Replace Fragment
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        } else {
            if (!UrlNamee.equalsIgnoreCase(""))
                GoToURL(UrlNamee);
        }
    }

    /**
     * ACTION_VIEW lets the system pick an app for the URL. If no app can handle it, nothing opens.
     */
    void GoToURL(String url) {
        Uri webpageUri = Uri.parse(url);
        Intent lObj = new Intent(Intent.ACTION_VIEW, webpageUri);
        try {
            startActivity(lObj);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the whole list again after a read update but replaces only the tapped row, with the
     * notification of the same id from the new list.
     */
    public void RefreshGET_NOTIFICATIONS() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        // init the service
        ApiService apiService = adapter.create(ApiService.class);
        apiService.GET_NOTIFICATIONS(lStrToken, "mobile_webservices_get_mynotifications", "json", new Callback<NotificationResponse.List>() {
            @Override
            public void success(NotificationResponse.List arenaResponse, Response response) {
                // Once the list has been left, the refresh updates and opens nothing.
                if (!isAdded()) return;
                if (arenaResponse != null) {
                    if (arenaResponse.size() > 0) {
                        notifation_msg.setText(arenaResponse.get(0).notifation_msg);
                        Log.d("Response", new Gson().toJson(arenaResponse));
                        // The new item is copied into the existing list, so the adapter built in
                        // GET_NOTIFICATIONS keeps its list and only this row is redrawn.
                        for (NotificationResponse item : arenaResponse)
                            if (item.notifid == notificationid) albumList.set(updateIndex, item);
                        newsAdapter.notifyItemChanged(updateIndex);
                    }
                }
                // The target opens after any successful refresh, even an empty one. A failed
                // refresh opens nothing.
                MoveToNextAcitvity();
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });

    }

}
