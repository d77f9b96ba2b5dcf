/*
 * Shows a web page full screen in a WebView, loading the "media_url" intent extra exactly as
 * given. Setup matches the survey screen: it reads stored values through DataHandler, may block
 * screenshots, draws the stored "Mspin" value as rotated text, and clears the cache, history and
 * cookies before loading. Back and the header panel both simply finish the screen.
 */
package com.DALRAFEN.iLearn.Activity.Main.Webview.Survey;

import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;

import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.R;

public class youtubeWebviewActivity extends AppCompatActivity {

    LinearLayout panelIconLeft;
    String Channel_id = "",Orientationn = "",LstrCourseDetails = "";
    private DataHandler datHandler;
    private WebView webView;
    private String url;
    private View progressBar;
    String NewNewlStrMSPIN = "";
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        datHandler = new DataHandler(getApplicationContext());
        Channel_id = datHandler.getData("channels_id");
        Orientationn = datHandler.getData("assessment");
        LstrCourseDetails =  datHandler.getData("from_where");
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A stored "IsScreenShort" of "yes", in any case, sets FLAG_SECURE so the content cannot
        // be captured.
        if(datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }

        // This reuses the survey layout, so that layout must keep the progress_bar, web_view,
        // panelIconLeft and txtview ids looked up below.
        setContentView(R.layout.activity_survey_webview);



        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        panelIconLeft = findViewById(R.id.panelIconLeft);
        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        NewNewlStrMSPIN = datHandler.getData("Mspin");

        TextView rotatedTextView1 = (TextView)findViewById(R.id.txtview);
        rotatedTextView1.setText(NewNewlStrMSPIN);
        rotatedTextView1.setRotation(-60);

        final Intent intent = getIntent();
        if (intent != null) {
            // Unlike the survey screen, no theme parameter is appended; the address is used
            // unchanged.
            url = intent.getStringExtra("media_url");
            Log.e("URL URL",url);
            Log.e("URL URL",url);
        }
        WebSettings s = webView.getSettings();
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        s.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // With LOAD_NO_CACHE set above, clearing the cache and cookies means no earlier content or
        // session carries into this page.
        webView.clearCache(true);
        webView.clearHistory();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
       // Back only finishes, so the user returns to whichever activity started this one.
       finish();

    }
}
