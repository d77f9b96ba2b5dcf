/*
 * Shows a course item's media address full-screen in a WebView and reports an emoji reaction for
 * that course to the server. onCreate reads stored values through DataHandler to choose the
 * orientation, the secure-window flag and the tilted overlay text. It then takes the address and
 * course identifiers from the launching Intent, posts the first page load and sends the emoji
 * request with emoji_id set to 10. Browser_home copies each finished page's title onto the
 * activity, and MyChrome moves HTML5 full-screen video into the window's decor view and back. Both
 * the back key and the left panel start MainActivity and finish this screen.
 */
package com.DALRAFEN.iLearn.Activity.Main.Webview.Courses;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.Emojis.EmojisResponseMain;
import com.DALRAFEN.iLearn.R;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class CourseWebviewActivity extends AppCompatActivity {
    private String url;
    private WebView webView;
    private DataHandler datHandler;
    LinearLayout panelIconLeft;
    private View progressBar;
    /**
     * onCreate fills courseid, SubCourseid and lStrToken before the emoji request reads them, so
     * that request has to stay after the Intent is read.
     */
    String Channel_id = "", Orientationn = "", LstrCourseDetails = "", NewNewlStrMSPIN = "", lStrMSPIN = "",fromwhere="",
            courseid="", SubCourseid="", coursename="", lStrToken = "";
    /**
     * Reaction code sent by the emoji request; onCreate sets it to 10 right before making the
     * call.
     */
    private Integer emoji_id = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        datHandler = new DataHandler(getApplicationContext());
        Channel_id = datHandler.getData("channels_id");
        Orientationn = datHandler.getData("assessment");
        LstrCourseDetails = datHandler.getData("from_where");
        // Channel "2" forces landscape. Otherwise an assessment value of "yes" leaves rotation to
        // the device, and any other value forces landscape too. For example, channels_id "1" with
        // assessment "no" ends in landscape, while "1" with "yes" lets the page rotate.
        if (Channel_id.equalsIgnoreCase("2")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else if (Orientationn.equalsIgnoreCase("yes")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // requestWindowFeature has to run before setContentView or the platform throws, so the
        // title-less, full-screen, keep-screen-on window is set up before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // When the stored IsScreenShort value is "yes", FLAG_SECURE stops screenshots and screen
        // recording of this window.
        if(datHandler.getData("IsScreenShort").equalsIgnoreCase("yes"))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_course_webview);

        panelIconLeft = (LinearLayout) findViewById(R.id.panelIconLeft);
        NewNewlStrMSPIN = (datHandler.getData("Mspin"));
        lStrToken=datHandler.getData("Token");

        // The stored Mspin value is drawn over the page as text turned 60 degrees
        // counter-clockwise.
        TextView txtview = (TextView) findViewById(R.id.txtview);
        txtview.setText(NewNewlStrMSPIN);
        txtview.setRotation(-60);
        // Leaves the same way as the back key: it starts MainActivity and finishes this activity
        // so it does not stay on the stack.
        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CourseWebviewActivity.this, MainActivity.class);
                startActivity(intent);
                CourseWebviewActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // The theme parameter is appended with "&", so media_url is expected to carry a query
            // already; an address ending in ?id=7 becomes ?id=7&theme=more.
            url = intent.getStringExtra("media_url")+"&theme=more";
            SubCourseid=intent.getStringExtra("subcourseid");
            courseid=intent.getStringExtra("courseid");
            coursename=intent.getStringExtra("coursename");

            Log.e("URL URL", url);
            Log.e("URL URL", url);
        }


        webView = (WebView) findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        // With a WebViewClient set, links open inside this WebView instead of an external browser;
        // MyChrome supplies the full-screen video handling.
        webView.setWebViewClient(new Browser_home());

        webView.setWebChromeClient(new MyChrome());


        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);


        // Only a fresh start loads the address; on recreation the WebView's history comes back
        // through onRestoreInstanceState instead of being replaced by a new load.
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


        // Runs on every onCreate, restored or not, so each creation of this screen sends one
        // reaction request.
        emoji_id = 10;
        Sendmobile_webservices_put_emoji_response();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stores the WebView's back/forward list in the bundle so onRestoreInstanceState can hand it
     * to the recreated WebView.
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

    /**
     * Keeps the activity title in step with the page: onPageStarted only delegates, and
     * onPageFinished copies the loaded page's title.
     */
    class Browser_home extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CourseWebviewActivity.this.setTitle(view.getTitle());
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onBackPressed() {


        Intent intent = new Intent(CourseWebviewActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a new RestAdapter on each call, pointed at Arena_BASE_URL with logging off. It sends
     * the token, the fixed method name, json format, courseid, the "course" type, an empty field,
     * emoji_id and SubCourseid. The call is asynchronous; nothing in this activity waits for or
     * uses the reply.
     */
    public void
    Sendmobile_webservices_put_emoji_response() {

        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE);
        RestAdapter adapter = builder.build();

        ApiService restService = adapter.create(ApiService.class);
        restService.Sendmobile_webservices_put_emoji_response(lStrToken,"mobile_webservices_put_emoji_response","json",courseid,"course","",emoji_id,SubCourseid, new Callback<EmojisResponseMain>() {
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
     * Handles HTML5 full-screen video. Show stores the WebView's full-screen view together with
     * the window's current system-UI flags and requested orientation, then lays the view over the
     * decor view; hide removes it and puts both values back.
     */
    private class MyChrome extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        MyChrome() {}

        /**
         * Outside full-screen no poster is returned; while a custom view is up it decodes the
         * drawable whose resource id is the literal below.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }

        /**
         * Undoes show in reverse: removes the view, clears the state, restores the system-UI flags
         * and orientation, then tells the WebView through its callback that full-screen has ended
         * before dropping the callback.
         */
        public void onHideCustomView() {
            ((FrameLayout)getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        /**
         * A second show request while a view is already up hides the current one and returns,
         * without showing the new view.
         */
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            if (this.mCustomView != null)
            {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // The current flags and orientation are captured before anything changes so hide can
            // restore them exactly.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout)getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
            // The -1, -1 layout parameters are MATCH_PARENT, so the video view covers the whole
            // decor view. The fixed flag value 3846 then replaces the system-UI visibility until
            // hide restores the saved value.
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
}
