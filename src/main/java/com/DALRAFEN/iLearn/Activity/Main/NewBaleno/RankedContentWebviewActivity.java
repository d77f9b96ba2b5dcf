package com.DALRAFEN.iLearn.Activity.Main.NewBaleno;

import android.annotation.SuppressLint;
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

/**
 * The full-screen WebView shared by the Content Ranking items (InteractiveWebviewActivity,
 * TeaserWebviewActivity): the page at contentUrl(the "media_url" extra), freshly loaded without
 * cache or cookies, under the stored Mspin drawn at a slant. Back and the left icon close it.
 */
public abstract class RankedContentWebviewActivity extends AppCompatActivity {

    LinearLayout panelIconLeft;
    private DataHandler datHandler;
    private WebView webView;
    private String url;
    private View progressBar;
    String NewNewlStrMSPIN = "";

    /** The URL to load, from the "media_url" extra. */
    protected abstract String contentUrl(String mediaUrl);

    /** Settings particular to the content, on top of JavaScript and no cache. */
    protected abstract void configure(WebSettings settings);

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(getApplicationContext());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_ranked_content_webview);

        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        panelIconLeft = findViewById(R.id.panelIconLeft);
        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The stored Mspin is drawn at a slant over the page, as on the other content screens.
        NewNewlStrMSPIN = datHandler.getData("Mspin");
        TextView txtview = findViewById(R.id.txtview);
        txtview.setText(NewNewlStrMSPIN);
        txtview.setRotation(-60);

        Intent intent = getIntent();
        if (intent != null) {
            url = contentUrl(intent.getStringExtra("media_url"));
            Log.e("URL URL", url);
        }

        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        configure(settings);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.clearCache(true);
        webView.clearHistory();
        CookieManager.getInstance().removeAllCookie();
        webView.loadUrl(url);
    }

    /**
     * Back closes this screen and returns to Content Ranking.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
