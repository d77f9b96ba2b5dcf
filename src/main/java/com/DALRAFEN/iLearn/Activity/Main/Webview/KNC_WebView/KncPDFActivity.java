/*
 * Shows a document from the launching Intent's media_url in a WebView through an embedded web
 * viewer page, and reports that the stored file was opened. When the stored FileId is non-empty
 * and the device is online, onCreate starts mobile_webservices_knc_user_track against BASE_URL. On
 * success or failure, that call then goes on to mobile_webservices_get_user_activity_attempt
 * against Arena_BASE_URL. An HTTP 200 tracking reply clears the stored FileId, so a later opening
 * without a new id skips both requests. After each page finishes loading, a script removes the
 * viewer's toolbar element.
 */
package com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

public class KncPDFActivity extends AppCompatActivity {

    private String url;
    private WebView webView;
    private ConnectionDetector connectionDetector;

    private DataHandler datHandler;
    LinearLayout panelIconLeft;
    private View progressBar;
    String Channel_id = "", devicetoken = "",NewNewlStrMSPIN="",lStrID="";
    /**
     * Numeric form of the stored FileId; it stays 0 when none is stored and is what both requests
     * send.
     */
    int Filedid = 0;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        Channel_id = datHandler.getData("channels_id");
        lStrID = datHandler.getData("FileId");



        // Only channel "2" forces landscape here; for other channels the orientation is left as it
        // is.
        if (Channel_id.equalsIgnoreCase("2")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if(datHandler.getData("IsScreenShort").equalsIgnoreCase("yes"))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_knc_p_d_f);
        webView = (WebView) findViewById(R.id.web_view);
        panelIconLeft = (LinearLayout) findViewById(R.id.panelIconLeft);
        devicetoken = datHandler.getData("Token");
        NewNewlStrMSPIN = (datHandler.getData("Mspin"));


        TextView txtview = (TextView) findViewById(R.id.txtview);
        txtview.setText(NewNewlStrMSPIN);
        txtview.setRotation(-60);

        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                KncPDFActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("media_url");
            Log.e("urls", url);

        }

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Tracking needs a non-empty FileId holding a decimal integer, such as "12" parsed to 12.
        // When offline, only a toast is shown and the stored id is kept, since only a successful
        // reply clears it.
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



        webView.getSettings().setJavaScriptEnabled(true);
        // Each finished load hides the progress view and runs a javascript: URL. That URL executes
        // in the current page rather than navigating, and removes the first element with
        // role="toolbar".
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
                webView.loadUrl(
                        "javascript:(function() { " +
                                "document.querySelector('[role=\"toolbar\"]').remove();})()");


            }
        });

        // Looked up after the client is installed, which works because onPageFinished can only
        // fire after the load that starts at the end of onCreate.
        progressBar = findViewById(R.id.progress_bar);


        // Clearing the cache and history, together with LOAD_NO_CACHE above and the removal of all
        // cookies shared by the app's WebViews, makes each opening fetch the document afresh.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        CookieManager.getInstance().removeAllCookie();
        // Uri.encode percent-encodes the whole document address, so any ? or & in it stays inside
        // the viewer's url parameter instead of splitting the outer query.
        webView.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url));





    }
    /**
     * Sends the token, the fixed method name, Filedid and json to BASE_URL on a new RestAdapter.
     * Both callbacks go on to the attempt request, so it runs once per tracking call, after the
     * reply or error arrives.
     */
    public void mobile_webservices_knc_user_track() {

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL);

        RestAdapter adapter = builder.build();

        ApiService restService = adapter.create(ApiService.class);
        restService.mobile_webservices_knc_user_track(devicetoken,"mobile_webservices_knc_user_tracking",Filedid,  "json", new Callback<GenralResponse>() {
                    @Override
                    public void success(GenralResponse search_result, retrofit.client.Response response) {

                        // Only an HTTP 200 reply clears the stored FileId, so later onCreate calls
                        // skip tracking until a new id is stored.
                        if (response.getStatus() == 200) {
                            datHandler.addData("FileId","");
                        }
                        mobile_webservices_get_user_activity_attempt();


                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("Rohan","Login fail::"+error.toString());
                        mobile_webservices_get_user_activity_attempt();
                    }
                }
        );
    }
    @Override
    public void onBackPressed() {
        finish();

    }
    /**
     * Sends Filedid as text (0 becomes "0") with the "knc" type to Arena_BASE_URL; this activity
     * does not use the reply.
     */
    public void
    mobile_webservices_get_user_activity_attempt() {

        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE);
        RestAdapter adapter = builder.build();

        ApiService restService = adapter.create(ApiService.class);
        restService.mobile_webservices_get_user_activity_attempt(devicetoken,"mobile_webservices_get_user_activity_attempt","json",""+Filedid,"knc", new Callback<EmojisResponseMain>() {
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

}
