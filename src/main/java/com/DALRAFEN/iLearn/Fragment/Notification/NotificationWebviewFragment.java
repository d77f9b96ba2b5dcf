/*
 * Loads the page named by the "media_url" argument into a WebView with JavaScript on and caching
 * off, first clearing the cache, the history and every cookie, and hides a progress view once a
 * page finishes loading.
 */
package com.DALRAFEN.iLearn.Fragment.Notification;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.R;

public class NotificationWebviewFragment extends Fragment {
    View rootView;
    public static final String NAME = "NotificationWebviewFragment";

    private WebView webView;
    private String url;
    String Channel_id = "";
    private DataHandler datHandler;
    String NewNewlStrMSPIN = "";
    private View progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_notification_webview, container, false);

        // The URL is read from the fragment's arguments under the key "media_url", which the
        // creator must set before the fragment is shown.
        if (getArguments() != null) {
            url = getArguments().getString("media_url");
            Log.e("URL URL", url);
            Log.e("URL URL", url);
        }
        webView = (WebView) rootView.findViewById(R.id.web_view);
        progressBar = rootView.findViewById(R.id.progress_bar);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Nothing here shows the progress view again, so after the first finished load
                // later loads run without it.
                progressBar.setVisibility(View.GONE);
            }
        });
        // Clearing the cache and history and removing cookies before loadUrl starts each page with
        // no saved state; the CookieManager is a single shared instance, so the cookies of every
        // WebView in the app are removed too.
        webView.clearCache(true);
        webView.clearHistory();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        webView.loadUrl(url);

        //init Data Handler
        datHandler = new DataHandler(getActivity());
        NewNewlStrMSPIN = datHandler.getData("MSPIN");

        return rootView;
    }
}
