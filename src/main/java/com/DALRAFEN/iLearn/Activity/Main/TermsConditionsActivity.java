/*
 * Shows a terms-of-use PDF in a WebView and switches between that page and a no-internet panel.
 * The BaseActivity network callbacks and the Retry button set layMain and layoutNoInternet to
 * opposite states, so one of them is visible after each change. A ProgressDialog covers the page
 * while it loads.
 */
package com.DALRAFEN.iLearn.Activity.Main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.DALRAFEN.iLearn.Base.BaseActivity;
import com.DALRAFEN.iLearn.R;

public class TermsConditionsActivity extends BaseActivity {

    /**
     * Assigned near the end of onCreate; both network callbacks dereference them.
     */
    private LinearLayout layMain,layoutNoInternet;
    private Button btnRetry;

    @Override
    protected void onNetworkConnected() {
        // Coming back from the no-internet panel, the page is loaded again.
        if (layoutNoInternet.getVisibility() == View.VISIBLE) {
            ((WebView) findViewById(R.id.web_view)).reload();
        }
        layMain.setVisibility(View.VISIBLE);
        layoutNoInternet.setVisibility(View.GONE);
    }

    @Override
    protected void onNetworkDisconnected() {
        // Showing the panel here is what lets onNetworkConnected know it must reload the page
        // afterwards.
        layMain.setVisibility(View.GONE);
        layoutNoInternet.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screenshots are always blocked on this screen, with no stored flag checked.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_terms_conditions);

        final ProgressDialog progressBar;
        // Not cancelable, so the user cannot dismiss it with the back button while the page is
        // loading.
        progressBar = new ProgressDialog(TermsConditionsActivity.this);
        progressBar.setMessage("Loading Data...");
        progressBar.setCancelable(false);
        WebView lWebview = findViewById(R.id.web_view);
        lWebview.requestFocus();
        lWebview.getSettings().setJavaScriptEnabled(true);
        String urlstring = "https://portal.example/upload/Terms%20of%20Usage%20-%20Mobile%20App.pdf";
        // The PDF is shown through the embedded Google Docs viewer
        lWebview.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + urlstring);
        lWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        lWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100; any update below 100 keeps the dialog up, and
                // reaching 100 dismisses it.
                if (progress < 100) {
                    progressBar.show();
                }
                if (progress == 100) {
                    progressBar.dismiss();
                }
            }
        });

        layMain = (LinearLayout)findViewById(R.id.layMain);
        btnRetry = (Button)findViewById(R.id.btnRetry);
        layoutNoInternet = (LinearLayout)findViewById(R.id.layout_no_internet);
        // Retry re-checks connectivity and applies the same visibility rule as the network
        // callbacks; when connected it also loads the page again.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lWebview is an effectively final local, which lets this anonymous listener
                // capture it.
                if (isConnectedToNetwork()){
                    lWebview.reload();
                    layMain.setVisibility(View.VISIBLE);
                    layoutNoInternet.setVisibility(View.GONE);
                }else {
                    layMain.setVisibility(View.GONE);
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
