/*
 * Loads the "media_url" argument into a JavaScript-enabled WebView. Before loading, it clears the
 * WebView's cache and history and all cookies, so the page starts without stored state. The
 * progress view is hidden when a page finishes loading.
 */
package com.DALRAFEN.iLearn.Fragment.Webview;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.R;

public class NewYoutubeVideoFragment extends Fragment {
    View rootview;
    LinearLayout panelIconLeft;
    private WebView webView;
    private String url;
    private View progressBar;
    private DataHandler datHandler;
    String Channel_id = "";
    String Orientationn = "";
    String LstrCourseDetails = "";
    String NewNewlStrMSPIN = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_new_youtube_video, container, false);
        progressBar = rootview.findViewById(R.id.progress_bar);
        webView= (WebView) rootview.findViewById(R.id.web_view);
        panelIconLeft = (LinearLayout)rootview.findViewById(R.id.panelIconLeft);
        // Requires arguments that contain "media_url"; the same value is logged and then loaded.
        url=getArguments().getString("media_url");


        Log.e("URL URL",url);
        // LOAD_NO_CACHE together with clearCache(true) below makes the page come from the network
        // rather than a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire once for each page loaded in this WebView; setting GONE
                // again is harmless.
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.clearCache(true);
        webView.clearHistory();
        // CookieManager is a process-wide singleton, so this clears cookies for every WebView in
        // the app, not just this one.
        CookieManager.getInstance().removeAllCookie();

        webView.loadUrl(url);
        return rootview;
    }

}
