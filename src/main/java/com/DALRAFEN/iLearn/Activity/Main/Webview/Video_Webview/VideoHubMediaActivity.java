/*
 * Plays the video at the "media_url" extra in a full-screen, landscape VideoView with standard
 * media controls, and reports the view to a server. After playback starts, onCreate sets emoji_id
 * to 10 and calls Sendmobile_webservices_put_emoji_response. Both of that request's callbacks then
 * call mobile_webservices_get_user_activity_attempt, so the two requests always run in that order.
 * The playback position survives recreation through the instance state under the key TAG. Both
 * requests send the stored "Token" and the course ids read from the intent.
 */
package com.DALRAFEN.iLearn.Activity.Main.Webview.Video_Webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.Emojis.EmojisResponseMain;
import com.DALRAFEN.iLearn.R;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoHubMediaActivity extends AppCompatActivity {
    private String url;
    private VideoView videoView;
    MediaController mediaController;
    /**
     * TAG serves as both the log tag and the bundle key for the saved playback position.
     */
    public static final String TAG = VideoHubMediaActivity.class.getName();
    /**
     * Playback position in milliseconds, as VideoView.getCurrentPosition reports it.
     */
    private int mediaPosition;
    String Channel_id = "",devicetoken = "",NewNewlStrMSPIN="";
    private Integer emoji_id = 0;
    private DataHandler datHandler;
    /**
     * lStrcomment is never assigned in this class, so the put request sends its initial empty
     * string.
     */
    String courseid = "",lStrcomment = "",SubCourseid = "",coursename = "",lStrToken = "";


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        datHandler = new DataHandler(getApplicationContext());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_video_hub_media);
        devicetoken = datHandler.getData("Token");
        NewNewlStrMSPIN = datHandler.getData("Mspin");

        Log.d(TAG, "activity_created");

        final Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, which overwrites the "" default. That
        // null is then passed on to both requests.
        if (intent != null) {
            url = intent.getStringExtra("media_url");
            SubCourseid = intent.getStringExtra("subcourseid");
            courseid = intent.getStringExtra("courseid");
            coursename = intent.getStringExtra("coursename");
            Log.e("urls",url);
        }
        videoView = (VideoView) findViewById(R.id.video_view);
        Uri uri = Uri.parse(url);
        // VideoView holds the start and seek requests below until the media is prepared, so
        // calling them right after setting the path is allowed.
        videoView.setVideoPath(url);
        // create an object of media controller class
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // set the media controller for video view
        videoView.setMediaController(mediaController);
        videoView.start();
        // A fresh launch starts at 0. After recreation, the stored position is restored, e.g. a
        // value of 42000 resumes playback at 42 seconds.
        if (savedInstanceState == null) {
            this.mediaPosition = 0;
        } else {
            this.mediaPosition = savedInstanceState.getInt(TAG);
        }
        videoView.seekTo(mediaPosition);
        // When playback ends, the controls are shown again so the user can replay or seek.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaController.show();
            }
        });

        // The report runs on every onCreate, including recreation, each time with emoji_id 10 and
        // the "avhub" type.
        emoji_id = 10;
        Sendmobile_webservices_put_emoji_response();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pausing before reading the position makes the saved value match where playback stopped.
        // It is written before super saves the rest of the state.
        this.videoView.pause();
        mediaPosition = this.videoView.getCurrentPosition();
        outState.putInt(TAG, mediaPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs asynchronously through a Retrofit 1 callback. Either outcome continues to the attempt
     * request, so that request runs whether or not this one succeeds.
     */
    public void Sendmobile_webservices_put_emoji_response() {
        // A new adapter is built on each call. Requests and responses are not written
        // to the log.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService apiService = restAdapter.create(ApiService.class);
        // Arguments are passed by position to the ApiService method, so their order must match its
        // declaration.
        apiService.Sendmobile_webservices_put_emoji_response(devicetoken, "mobile_webservices_put_emoji_response", "json", courseid


                , "avhub", lStrcomment, emoji_id, SubCourseid, new Callback<EmojisResponseMain>() {
                    @Override
                    public void success(EmojisResponseMain lLogInResponseVayuDoot, Response response) {
                        if(lLogInResponseVayuDoot != null){
                            if(lLogInResponseVayuDoot.getMessage() != null) {
                                lLogInResponseVayuDoot.getMessage().equalsIgnoreCase("");
                            }
                        }

                        mobile_webservices_get_user_activity_attempt();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mobile_webservices_get_user_activity_attempt();
                    }
                });
    }

    /**
     * Fetches the user's attempt for SubCourseid with the "avhub" type. The response is not
     * applied to any view or field here, and failures are ignored.
     */
    public void mobile_webservices_get_user_activity_attempt() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService apiService = restAdapter.create(ApiService.class);
        apiService.mobile_webservices_get_user_activity_attempt(devicetoken, "mobile_webservices_get_user_activity_attempt", "json", SubCourseid


                , "avhub", new Callback<EmojisResponseMain>() {
                    @Override
                    public void success(EmojisResponseMain lLogInResponseVayuDoot, Response response) {
                        if(lLogInResponseVayuDoot != null){
                            if(lLogInResponseVayuDoot.getMessage() != null) {
                                lLogInResponseVayuDoot.getMessage().equalsIgnoreCase("");
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }
}
