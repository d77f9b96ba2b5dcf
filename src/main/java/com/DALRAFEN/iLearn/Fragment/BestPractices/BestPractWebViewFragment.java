/*
 * Opens the page given in the "media_url" argument inside a WebView with JavaScript on and caching
 * off. It hides a progress view once the page has finished loading. Cache, history and cookies are
 * cleared just before loading, so each visit starts without earlier browsing state.
 */
package com.DALRAFEN.iLearn.Fragment.BestPractices;

import android.os.Bundle;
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

public class BestPractWebViewFragment extends Fragment {


    View v;
    String Channel_id="";
    private View progressBar;
    private WebView webView;
    private String url;
    private DataHandler datHandler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_best_pract_web_view, container, false);
        datHandler=new DataHandler(getActivity());
        getActivity().setTitle("Open House");

        if(getArguments()!=null) {
            url=getArguments().getString("media_url");
        }

        webView = v.findViewById(R.id.web_view);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        // The callback uses progressBar, which is assigned a few lines below; this works only
        // because the page is loaded after that assignment. Moving loadUrl above it would risk a
        // NullPointerException.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) { //here your url loading has been completed
                progressBar.setVisibility(View.GONE);
            }
        });

        progressBar = v.findViewById(R.id.progress_bar);

        webView.clearCache(true);
        webView.clearHistory();
        // CookieManager is app-wide, so this removes cookies for every WebView in the app, not
        // just this one.
        CookieManager.getInstance().removeAllCookie();

        // A null url, which happens when no arguments were passed, is passed straight to loadUrl.
        webView.loadUrl(url);


        return v;
    }
}
