/*
 * Fetches the user's conference meetings from the server and lists them in a RecyclerView.
 * onCreateView locks the screen to portrait, inflates the layout and reads the stored session
 * token, then starts the request at once. mobile_webservices_get_conference shows a blocking
 * progress dialog and makes an asynchronous Retrofit 1 call. On success it binds the returned list
 * to a VideoConferencingAdapter, and the dialog is closed whether the call succeeds or fails.
 */
package com.DALRAFEN.iLearn.Fragment.Dashboard.VideoConfrenceing;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.VideoConferencingAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.ConfrenceMeeting;
import com.DALRAFEN.iLearn.Model.NotificationResponse;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoConfrenceingFragment extends Fragment {

    public static final String NAME = "VideoConfrenceingFragment";
    private FragmentManager fragmentManager;
    private List<NotificationResponse> albumList;
    DataHandler dataHandler;
    String LstrToken;
    private List<ConfrenceMeeting> confrenceMeetings;
    private ProgressDialog pdialog;

    View v;
    private String lStrMSPIN = "";

    private String UrlNamee = "";

    VideoConferencingAdapter newsAdapter;
    int notificationid = 0;
    int urltype = 0;
    private RecyclerView recyclerView;
    Fragment fragment = null;
    FragmentTransaction transaction;

    String lStrToken = "";

    /**
     * The token has to be read into lStrToken before the request is started, because the request
     * sends that field. Both lists start empty so they are non-null before any response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_video_confrenceing, container, false);
        getActivity().setTitle("Virtual Conference");
        dataHandler = new DataHandler(getActivity());
        // The value stored under "Token" is the one passed to the conference request.
        lStrToken = dataHandler.getData("Token");


        recyclerView = (RecyclerView) v.findViewById(R.id.rv_audio_video);
        albumList = new ArrayList<>();
        confrenceMeetings = new ArrayList<>();

        LstrToken = dataHandler.getData("token");

        mobile_webservices_get_conference();


        return v;
    }


    public void mobile_webservices_get_conference() {
        // The dialog cannot be cancelled, so the user stays blocked until one of the callbacks
        // below dismisses it.
        pdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading....");
        pdialog.show();

        // A fresh RestAdapter is built for each call, pointed at Constants.Arena_BASE_URL with
        // request logging turned off.
        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService apiService = restAdapter.create(ApiService.class);
        // The call sends the token, the method name and the format "json". Retrofit 1 on Android
        // delivers the callback on the main thread, so the views can be touched directly.
        apiService.mobile_webservices_get_conference(lStrToken, "mobile_webservices_get_conference", "json", new Callback<List<ConfrenceMeeting>>() {
            @Override
            public void success(List<ConfrenceMeeting> newsfeeds, Response response) {
                VideoConfrenceingFragment.this.confrenceMeetings = newsfeeds;
                // The adapter and layout manager are attached only for a non-null, non-empty list.
                // A null or empty response leaves the RecyclerView without an adapter, so nothing
                // is shown.
                if (confrenceMeetings != null && confrenceMeetings.size() > 0) {
                    newsAdapter = new VideoConferencingAdapter(getActivity(), confrenceMeetings);
                    recyclerView.setAdapter(newsAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the dialog is only closed and no message is shown.
                pdialog.dismiss();
            }
        });
    }
}
