/*
 * Opens the launching Intent's media_url directly in a full-screen WebView and reports the visit
 * for the stored file id. onCreate reads the secure-window flag, FileId, token and overlay text
 * through DataHandler. A non-empty FileId is parsed and, when online,
 * mobile_webservices_knc_user_track is called; on success or failure it goes on to
 * mobile_webservices_get_user_activity_attempt. The first page load is posted only on a fresh
 * start, and the WebView's history is carried across recreation through the saved instance state.
 * Browser_home mirrors page titles onto the activity, and MyChrome moves HTML5 full-screen video
 * into the decor view and back.
 */
package com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.Emojis.EmojisResponseMain;
import com.DALRAFEN.iLearn.Model.GenralResponse;
import com.DALRAFEN.iLearn.R;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class KncTrackingWebviewActivity extends AppCompatActivity {
    private String url;
    private WebView webView;
    TextView textViewUser;
    private DataHandler datHandler;
    LinearLayout panelIconLeft;
    private View progressBar;
    private ConnectionDetector connectionDetector;
    /**
     * url and category come from the Intent; lStrID, devicetoken and the overlay text are read
     * once from DataHandler in onCreate.
     */
    String category = "",lStrID="",NewNewlStrMSPIN="",devicetoken="";
    /**
     * Parsed form of lStrID used by the tracking request; it stays 0 when no FileId is stored.
     */
    int Filedid = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen is requested before setContentView so the layout is inflated into a window
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        datHandler = new DataHandler(getApplicationContext());

        // A stored IsScreenShort value of "yes" sets FLAG_SECURE, which blocks screenshots and
        // screen recording of this window.
        if(datHandler.getData("IsScreenShort").equalsIgnoreCase("yes"))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_knc_tracking_webview);

        panelIconLeft = (LinearLayout) findViewById(R.id.panelIconLeft);
        connectionDetector = new ConnectionDetector(getApplicationContext());

        lStrID = datHandler.getData("FileId");
        devicetoken = datHandler.getData("Token");
        NewNewlStrMSPIN = (datHandler.getData("Mspin"));

        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                KncTrackingWebviewActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("media_url");
            category = intent.getStringExtra("category");
        }


        webView = (WebView) findViewById(R.id.web_view);

        TextView txtview = (TextView) findViewById(R.id.txtview);
        txtview.setText(NewNewlStrMSPIN);
        // Shows the stored Mspin value over the page, turned 60 degrees counter-clockwise.
        txtview.setRotation(-60);



        // A non-empty FileId must be a decimal integer, so "12" gives 12. When offline, only a
        // toast appears and the stored id stays for a later try.
        if (lStrID!=null)
        {
            if (!lStrID.equalsIgnoreCase("")) {
                Filedid = Integer.parseInt(lStrID);
                if (connectionDetector.isConnectingToInternet()) {

                    mobile_webservices_knc_user_track();
                } else {

                    Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        }

        progressBar = findViewById(R.id.progress_bar);
        // Browser_home keeps links inside this WebView and updates the title; MyChrome handles
        // full-screen video.
        webView.setWebViewClient(new KncTrackingWebviewActivity.Browser_home());

        webView.setWebChromeClient(new KncTrackingWebviewActivity.MyChrome());
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);


        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);




        // Only a fresh start posts the load; after recreation onRestoreInstanceState restores the
        // WebView's saved history instead.
        if (savedInstanceState == null) {
            // Post runnable because webView must be instantiated
            // before the website can be loaded into it.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    loadWebsite();
                }
            });
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Saves the WebView's back/forward list so the recreated WebView can get it back in
     * onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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

    class Browser_home extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            KncTrackingWebviewActivity.this.setTitle(view.getTitle());
            super.onPageFinished(view, url);
        }
    }


    /**
     * Sends the token, the fixed method name, Filedid and json to BASE_URL. On an HTTP 200 reply
     * the stored FileId is reset to "", so later openings skip tracking until a new id is stored.
     * Success and failure both go on to the attempt request.
     */
    public void mobile_webservices_knc_user_track() {

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL);

        RestAdapter adapter = builder.build();

        ApiService restService = adapter.create(ApiService.class);
        restService.mobile_webservices_knc_user_track(devicetoken,"mobile_webservices_knc_user_tracking",Filedid,  "json", new Callback<GenralResponse>() {
                    @Override
                    public void success(GenralResponse search_result, retrofit.client.Response response) {

                        if (response.getStatus() == 200) {
                            datHandler.addData("FileId","");
                        }
                        mobile_webservices_get_user_activity_attempt();


                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the attempt request still runs, and it runs before the error
                        // is logged.
                        mobile_webservices_get_user_activity_attempt();
                        Log.d("Rohan","Login fail::"+error.toString());
                    }
                }
        );
    }
    @Override
    public void onBackPressed() {
        finish();

    }

    /**
     * Sends lStrID as read in onCreate, not the stored value, so this request still sends the
     * original id (such as "12") after the tracking reply has cleared FileId. It uses a new
     * RestAdapter on Arena_BASE_URL with logging off, and the reply is not used.
     */
    public void
    mobile_webservices_get_user_activity_attempt() {

        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE);
        RestAdapter adapter = builder.build();

        ApiService restService = adapter.create(ApiService.class);
        restService.mobile_webservices_get_user_activity_attempt(devicetoken,"mobile_webservices_get_user_activity_attempt","json",lStrID,"knc", new Callback<EmojisResponseMain>() {
                    @Override
                    public void success(EmojisResponseMain search_result, retrofit.client.Response response) {
                        if (search_result!=null)
                        {
                            if (search_result.getMessage()!=null)
                            {
                                if (search_result.getMessage().equalsIgnoreCase(""))
                                {
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                }
        );
    }

    /**
     * Handles HTML5 full-screen video. Show saves the window's system-UI flags and requested
     * orientation and lays the WebView's view over the decor view; hide removes it and restores
     * both.
     */
    private class MyChrome extends WebChromeClient {

        /**
         * Non-null exactly while a full-screen view is shown; show and the poster check branch on
         * it.
         */
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;


        public MyChrome() {


        }

        /**
         * No poster is returned outside full-screen; while a view is up it decodes the drawable
         * whose resource id is the literal below.
         */
        public Bitmap getDefaultVideoPoster() {

            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }

        /**
         * Reverses show: removes the view, clears the state, restores the flags and orientation,
         * then notifies the WebView through the callback before dropping it.
         */
        public void onHideCustomView() {
            ((FrameLayout)KncTrackingWebviewActivity.this.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            KncTrackingWebviewActivity.this.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            KncTrackingWebviewActivity.this.setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        /**
         * A second show request while a view is up hides the current one and returns without
         * showing the new view.
         */
        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            if (this.mCustomView != null)
            {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // The flags and orientation are captured before any change so hide can put them back
            // exactly.
            this.mOriginalSystemUiVisibility = KncTrackingWebviewActivity.this.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = KncTrackingWebviewActivity.this.getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout)KncTrackingWebviewActivity.this.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
            // The -1, -1 parameters are MATCH_PARENT, so the view covers the decor view. The fixed
            // flag value 3846 then replaces the system-UI visibility until hide restores the saved
            // one.
            KncTrackingWebviewActivity.this.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
}
