/*
 * Shows an assessment web page in a full-screen WebView and enforces a time limit that the server
 * sets. onCreate reads stored values from DataHandler, prepares the window, and loads the
 * "media_url" intent extra with "&theme=more" appended. It then calls the face-trigger web
 * service, whose positive activity duration is saved under "scorm_duration". onResume schedules
 * checkServiceBackground two seconds later; that method starts a CountDownTimer from the stored
 * value and writes the remaining time back on every tick. When the countdown ends, the trigger
 * call runs again, and its reply either opens a non-cancelable dialog that leads to
 * CommonVerificationEyesActivity or returns to MainActivity. Back presses ask the server for a
 * status or go straight home, depending on the "my_assessments" flag.
 */
package com.DALRAFEN.iLearn.Activity.Main.Webview.Assessments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Common_Eyes_verification.CommonVerificationEyesActivity;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.NewAssesment_Model.TriggerAssesment;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.NetworkUtil;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity owns one WebView, one countdown and one Handler. Each server call builds its own
 * Retrofit RestAdapter against Constants.Arena_BASE_URL with logging turned off.
 */
public class SpecialProctoringActivity extends AppCompatActivity {
    private static final String TAG = "SpecialProctoringAssessment";
    /**
     * Tick period in milliseconds, so "scorm_duration" is rewritten about once a second while a
     * countdown runs.
     */
    private static final long TIMER_INTERVAL = 1000;
    
    private String channelId = "";
    private String orientation = "";
    private String courseDetails = "";
    private String assessmentId = "";
    private String mspin = "";
    private String deviceToken = "";
    private String url;
    private String activity_type = "";
    
    private WebView webView;
    private View progressBar;
    private LinearLayout panelIconLeft;
    /**
     * Non-null only while a countdown is running; both onPause and onFinish cancel it and set it
     * back to null.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Built during construction on the main thread, so the posted check and the timer it creates
     * run on the UI thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Kept as a single instance so that removeCallbacks in onPause and onResume matches the
     * Runnable posted earlier; a new method reference each time would be a different object and
     * would not be removed.
     */
    private final Runnable mCheckRunnable = this::checkServiceBackground;
    /**
     * Key-value store shared with other screens, holding flags such as "my_assessments", "nav" and
     * the running "scorm_duration".
     */
    private DataHandler dataHandler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // dataHandler must be created before setupWindow, because setupWindow reads
        // "IsScreenShort" from it.
        super.onCreate(savedInstanceState);
        
        // Initialize data handler
        dataHandler = new DataHandler(getApplicationContext());
        
        // Get data from handler
        channelId = dataHandler.getData("channels_id");
        orientation = dataHandler.getData("assessment");
        courseDetails = dataHandler.getData("from_where");
        activity_type = dataHandler.getData("activity_type");
        
        // Order matters here: requestWindowFeature inside setupWindow has to run before
        // setContentView in setupUI or Android throws, and setupWebView looks up views that
        // setContentView creates.
        setupWindow();
        setupUI();
        setupWebView();
        
        // On recreation the page is not reloaded, since onRestoreInstanceState rebuilds the
        // WebView's history from the saved bundle.
        if (savedInstanceState == null) {
            // Posting defers the load until after onCreate returns and the view is queued for
            // layout.
            webView.post(this::loadWebsite);
        }

        // Runs on every onCreate, so a positive reply replaces whatever duration is currently
        // stored with the server's value.
        if (NetworkUtil.isNetworkConnected(this)) {
            triggerMobileWebservicesFace();
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Prepares the window before any content is set: any orientation, no title bar, full screen,
     * screen kept on, and optionally secure.
     */
    private void setupWindow() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Keeps the display awake for the whole assessment so the screen does not time out during
        // a long countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // A case-insensitive "yes" turns on FLAG_SECURE, which blocks screenshots and shows a
        // blank recents thumbnail for this window.
        if(dataHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }
    }
    
    private void setupUI() {
        setContentView(R.layout.activity_assessment_webview);
        
        mspin = dataHandler.getData("Mspin");
        deviceToken = dataHandler.getData("Token");
        assessmentId = dataHandler.getData("assessment_id");
        
        // Displays the Mspin value in txtview tilted by -60 degrees over the assessment layout.
        TextView txtview = findViewById(R.id.txtview);
        txtview.setText(mspin);
        txtview.setRotation(-60);
        
        Intent latest = getIntent();
        if (latest != null) {
            url = latest.getStringExtra("media_url") + "&theme=more";
            Log.e("URL", url);
        }
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Both clients are set before the first load: BrowserHome keeps link navigation inside
        // this WebView, and MyChrome handles full-screen video.
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        webView.setWebViewClient(new BrowserHome());
        webView.setWebChromeClient(new MyChrome());
        
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // DOM storage lets the web page use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // Wide viewport combined with overview mode zooms out so that the page width fits the
        // screen.
        settings.setUseWideViewPort(true);
        // Allows the page's audio or video to start without the user tapping first.
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
    
    /**
     * Called only for configuration changes that the manifest declares as handled; any other
     * change recreates the activity and goes through save and restore.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's back/forward list into the bundle so that onRestoreInstanceState can
        // rebuild it.
        webView.saveState(outState);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }
    
    private void loadWebsite() {
        webView.loadUrl(url);
    }
    
    /**
     * Stops the pending check and the running countdown. The last onTick has already saved the
     * remaining time, so the next onResume continues from there. For example, a 600000 ms
     * countdown paused after 200 seconds leaves about 400000 stored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mCheckRunnable);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // No stored duration means no countdown. checkServiceBackground checks this after the
        // delay, which gives the trigger call from onCreate time to store a duration.
        mHandler.removeCallbacks(mCheckRunnable);
        // The two-second delay is not counted against the countdown, so each resume adds roughly
        // two seconds to the total time on the assessment.
        mHandler.postDelayed(mCheckRunnable, 2000);
    }
    
    /**
     * Starts a countdown from the stored "scorm_duration", treating it as milliseconds. The
     * server's activity duration is stored unchanged, so a reply of 90000 gives a 90-second limit.
     */
    private void checkServiceBackground() {
        String duration = dataHandler.getData("scorm_duration");
        // A missing, empty or blank value means no countdown, for example when the trigger call
        // has not answered yet or returned a non-positive duration.
        if (duration == null || duration.trim().isEmpty()) {
            return;
        }
        
        try {
            // Only whole numbers in int range are accepted; any other text throws
            // NumberFormatException, which is caught below and leaves no timer running.
            int durationValue = Integer.parseInt(duration);
            
            
            // onTick is never called with zero, so after the countdown ends the stored value is
            // the last remainder seen, which is under one second's worth.
            mCountDownTimer = new CountDownTimer((long) durationValue, TIMER_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Persist the remaining time
                    dataHandler.addData("scorm_duration", String.valueOf(millisUntilFinished));
                }
                
                @Override
                public void onFinish() {
                    // The countdown is already over at this point; the cancel is harmless, and
                    // clearing the field keeps onPause from cancelling a stale object.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer = null;
                    }
                    
                    if (NetworkUtil.isNetworkConnected(SpecialProctoringActivity.this)) {
                        // Calls the same trigger service again; its reply decides whether the
                        // logout dialog appears or the activity returns home.
                        validateMobileWebservicesFace();
                    } else {
                        Toast.makeText(SpecialProctoringActivity.this, 
                                getString(R.string.no_internet_connection), 
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }.start();
            
        } catch (NumberFormatException e) {
            Log.e(TAG, "Invalid SCORM duration format", e);
        }
    }
    
    /**
     * Sends the token, the service name, the "json" format, the assessment id and the activity
     * type. The reply either starts the timed session or ends the visit.
     */
    private void triggerMobileWebservicesFace() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService apiService = restAdapter.create(ApiService.class);

        String wstoken = deviceToken;
        String wsfunction = "mobile_webservices_face_trigger";
        String moodlewsrestformat = "json";

        apiService.mobile_webservices_face_trigger(
                wstoken,
                wsfunction,
                moodlewsrestformat,
                assessmentId,
                activity_type,
                new Callback<TriggerAssesment>() {
                    @Override
                    public void success(TriggerAssesment response, Response response2) {
                        Log.d(TAG, "triggerMobileWebservicesFace response: " + new Gson().toJson(response));
                        // A null reply body changes nothing, so the page stays open with no
                        // duration stored.
                        if (response != null) {
                            // A non-positive duration ends the visit: the server's message is
                            // shown and the activity returns to MainActivity.
                            if (response.getActivty_duration() > 0) {
                                Log.d(TAG, "Activity Duration: " + response.getActivty_duration());
                                // Saved as a decimal string, for example 600000 becomes "600000",
                                // which is the form checkServiceBackground parses.
                                dataHandler.addData("scorm_duration", response.getActivty_duration() + "");
                                dataHandler.getData("my_assessments");
                            } else {
                                Toast.makeText(SpecialProctoringActivity.this, 
                                        response.getMsg(), 
                                        Toast.LENGTH_SHORT).show();
                                navigateToHome();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleFailure(error);
                    }
                }
        );
    }
    
    /**
     * Makes the same request as triggerMobileWebservicesFace, but a positive duration here opens a
     * logout dialog instead of only starting the timer.
     */
    private void validateMobileWebservicesFace() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService apiService = restAdapter.create(ApiService.class);

        String wstoken = deviceToken;
        String wsfunction = "mobile_webservices_face_trigger";
        String moodlewsrestformat = "json";

        apiService.mobile_webservices_face_trigger(
                wstoken,
                wsfunction,
                moodlewsrestformat,
                assessmentId,
                activity_type,
                new Callback<TriggerAssesment>() {
                    @Override
                    public void success(TriggerAssesment response, Response response2) {
                        Log.d(TAG, "validateMobileWebservicesFace response: " + new Gson().toJson(response));
                        if (response != null) {
                            if (response.getActivty_duration() > 0) {
                                Log.d(TAG, "Activity Duration: " + response.getActivty_duration());
                                dataHandler.addData("scorm_duration", response.getActivty_duration()+"");

                                // A case-insensitive "yes" selects the dialog that always sets the
                                // redirection flag; any other value uses the dialog that sets it
                                // only when an assessment type is stored.
                                if ("yes".equalsIgnoreCase(dataHandler.getData("my_assessments"))) {
                                    logoutNewButtonHandler();
                                } else {
                                    logoutButtonHandler();
                                }
                            } else {
                                Toast.makeText(SpecialProctoringActivity.this, 
                                        response.getMsg(), 
                                        Toast.LENGTH_SHORT).show();
                                navigateToHome();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleFailure(error);
                    }
                }
        );
    }
    
    /**
     * Differs from the trigger request only in its wsfunction value. The server's message is
     * shown, and the screen closes only when that message is present.
     */
    private void mobileWebservicesExitWindow() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService apiService = restAdapter.create(ApiService.class);

        String wstoken = deviceToken;
        String wsfunction = "mobile_webservices_exit_window";
        String moodlewsrestformat = "json";

        apiService.mobile_webservices_face_trigger(
                wstoken,
                wsfunction,
                moodlewsrestformat,
                assessmentId,
                activity_type,
                new Callback<TriggerAssesment>() {
                    @Override
                    public void success(TriggerAssesment response, Response response2) {
                        Log.d(TAG, "mobileWebservicesExitWindow response: " + new Gson().toJson(response));
                        // If the reply has no message, nothing happens and the user stays on the
                        // assessment.
                        if (response != null && response.getMsg() != null) {
                            Toast.makeText(SpecialProctoringActivity.this, 
                                    response.getMsg(), 
                                    Toast.LENGTH_SHORT).show();
                            navigateToHome();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleFailure(error);
                    }
                }
        );
    }

    /**
     * Asks the server for the attempt's status when the user presses back in the "my_assessments"
     * flow.
     */
    private void mobileWebservicesFetchStatus() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        
        ApiService apiService = restAdapter.create(ApiService.class);
        
        String wstoken = deviceToken;
        String wsfunction = "mobile_webservices_fetch_status";
        String moodlewsrestformat = "json";
        
        apiService.mobileWebservicesFetchStatus(
                wstoken,
                wsfunction,
                moodlewsrestformat,
                assessmentId,
                activity_type,
                new Callback<TriggerAssesment>() {
                    @Override
                    public void success(TriggerAssesment response, Response response2) {
                        Log.d(TAG, "mobileWebservicesFetchStatus response: " + new Gson().toJson(response));
                        if (response != null) {
                            // A false status asks the user to confirm leaving, which then goes
                            // through the exit-window call; a true status goes home with no
                            // prompt.
                            if (!response.getStatus()) {
                                handleBackButton();
                            } else {
                                navigateToHome();
                            }
                        }
                    }
                    
                    @Override
                    public void failure(RetrofitError error) {
                        handleFailure(error);
                    }
                }
        );
    }
    
    /**
     * Shows the server's error message when one can be read; otherwise the failure is only logged
     * and the screen stays as it is.
     */
    private void handleFailure(RetrofitError error) {
        ErrorResponse errorResponse = null;
        try {
            // Converting a missing or unexpected error body throws a RuntimeException, which is
            // caught so the failure handler itself does not crash.
            errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
        } catch (RuntimeException e) {
            Log.d("Error", "Error body could not be read", e);
        }
        Log.d("Error", "Request failed: " + error.toString());
        
        if(errorResponse != null && errorResponse.getMessage() != null){
            Toast.makeText(this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * finish removes this screen from the back stack, so pressing back in MainActivity does not
     * return to the assessment.
     */
    private void navigateToHome() {
        Intent intent = new Intent(SpecialProctoringActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    
    /**
     * Non-cancelable dialog with a single button, so the user can only continue to eye
     * verification.
     */
    private void logoutButtonHandler() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.back_logout_dialog_title))
                .setMessage(getString(R.string.backlogout_dialog_message))
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.back_logout_dialog_positive_button),
                        (dialog, which) -> {
                            dialog.dismiss();
                            dataHandler.addData("nav", "yes");
                            // The redirection flag is set only when a non-empty "assessment_type"
                            // is stored.
                            if (!dataHandler.getData("assessment_type").equalsIgnoreCase("")) {
                                dataHandler.addData("redirection_assessment_type", "yes");
                            }
                            // This activity is not finished, so it stays on the back stack under
                            // the verification screen.
                            startActivity(new Intent(this, CommonVerificationEyesActivity.class));
                        })
                .show();
    }
    
    /**
     * Same flow as logoutButtonHandler, but it uses the logout_* strings and always sets
     * "redirection_assessment_type".
     */
    private void logoutNewButtonHandler() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.logout_dialog_title))
                .setMessage(getString(R.string.logout_dialog_message))
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.logout_dialog_positive_button),
                        (dialog, which) -> {
                            dialog.dismiss();
                            dataHandler.addData("nav", "yes");
                            dataHandler.addData("redirection_assessment_type", "yes");
                            startActivity(new Intent(this, CommonVerificationEyesActivity.class));
                        })
                .show();
    }
    
    /**
     * The positive button leads to the exit-window call; the negative button only closes the
     * dialog and leaves the assessment running.
     */
    private void handleBackButton() {
        new AlertDialog.Builder(SpecialProctoringActivity.this)
                .setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.dialog_message))
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_positive_button),
                        (dialog, which) -> {
                            dialog.dismiss();
                            handleExitWindow();
                        })
                .setNegativeButton(getString(R.string.dialog_negative_button),
                        (dialog, id) -> dialog.dismiss())
                .show();
    }
    
    private void handleExitWindow() {
        // Without a network connection only a toast is shown and the dialog is already dismissed,
        // so the user stays on the page.
        if (NetworkUtil.isNetworkConnected(this)) {
            mobileWebservicesExitWindow();
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onBackPressed() {
        // In the "my_assessments" flow the server decides whether leaving needs confirmation;
        // otherwise back returns home without any server call.
        if (dataHandler.getData("my_assessments").equalsIgnoreCase("yes")) {
            if (NetworkUtil.isNetworkConnected(this)) {
                mobileWebservicesFetchStatus();
            } else {
                Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
    
    /**
     * Having a WebViewClient set keeps followed links inside this WebView instead of handing them
     * to a browser.
     */
    private class BrowserHome extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favorite) {
            super.onPageStarted(view, url, favorite);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Shows the loaded page's title as the activity title.
            setTitle(view.getTitle());
            super.onPageFinished(view, url);
        }
    }

    /**
     * Handles HTML5 full-screen video by placing the view WebView supplies over the whole window
     * and restoring the previous state when it closes.
     */
    private class MyChrome extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;
        private FrameLayout fullscreenContainer;
        private int originalOrientation;
        private int originalSystemUiVisibility;

        @Override
        public void onShowCustomView(View view,
                                     CustomViewCallback callback) {
            // if a custom view is already showing, hide it and
            // ignore the new one
            if (customView != null) {
                onHideCustomView();
                return;
            }

            customView = view;
            // The current system UI visibility and requested orientation are saved so that
            // onHideCustomView can put them back exactly.
            originalSystemUiVisibility = getWindow().getDecorView()
                    .getSystemUiVisibility();
            originalOrientation = getRequestedOrientation();
            customViewCallback = callback;
            // An activity's decor view is a FrameLayout, so the video view can be added on top of
            // all content at full size.
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.addView(customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Immersive sticky mode hides the status and navigation bars; a swipe shows them
            // briefly and then they hide again.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        @Override
        public void onHideCustomView() {
            // Ignores a hide call when nothing is shown, such as a second call in a row.
            if (customView == null) {
                return;
            }

            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(customView);
            customView = null;
            getWindow().getDecorView().setSystemUiVisibility(
                    originalSystemUiVisibility);
            setRequestedOrientation(originalOrientation);
            // Tells WebView that the full-screen view was dismissed, after the window state has
            // been restored. The callback is then cleared so that it cannot be used twice.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Outside full screen no app poster is supplied and null is returned; while full
            // screen, the video_gallery drawable is decoded on each call.
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_gallery);
        }
    }
}
