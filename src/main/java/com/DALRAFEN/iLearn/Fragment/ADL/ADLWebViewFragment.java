/*
 * Shows a web report full screen in landscape. The report URL, report name and MSPIN are read from
 * DataHandler. The name becomes the activity title and the MSPIN goes into a text view. The page
 * is loaded with caching turned off, after the WebView's cache and history and all cookies are
 * cleared. The progress view is hidden when a page finishes loading.
 */
package com.DALRAFEN.iLearn.Fragment.ADL;

import android.content.pm.ActivityInfo;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.R;

public class ADLWebViewFragment extends Fragment {

    private String url;
    private WebView webView;
    private View progressBar;
    View rootview;
    String Channel_id = "";
    String adl_report_url = "";
    String adl_report_name = "";

    LinearLayout panelIconLeft;
    private DataHandler datHandler;
    String NewNewlStrMSPIN = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        rootview = inflater.inflate(R.layout.fragment_a_d_l_web_view, container, false);
        progressBar = rootview.findViewById(R.id.progress_bar);
        webView = (WebView) rootview.findViewById(R.id.web_view);
        panelIconLeft = (LinearLayout) rootview.findViewById(R.id.panelIconLeft);
        datHandler=new DataHandler(getActivity());
        NewNewlStrMSPIN = datHandler.getData("Mspin");
        adl_report_url = datHandler.getData("adl_report_url");
        adl_report_name= datHandler.getData("adl_report_name");
        getActivity().setTitle(adl_report_name);
        TextView txtView = (TextView) rootview.findViewById(R.id.txtview);
        txtView.setText(NewNewlStrMSPIN);
        // The theme parameter is joined with "&", so the stored URL must already have a query
        // string; for example "report?id=5" becomes "report?id=5&theme=more".
        url = adl_report_url+"&theme=more";
        Log.e("URL URL", url);
        Log.e("URL URL", url);

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        // Overriding WebViewClient keeps link navigation inside this WebView and lets
        // page-finished events hide the progress view.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

        });
        // Cache, history and cookies are cleared before the load so each opening starts with no
        // stored state; CookieManager is a single instance, so this also removes cookies for every
        // other WebView in the app.
        webView.clearCache(true);
        webView.clearHistory();
        CookieManager.getInstance().removeAllCookie();
        webView.loadUrl(url);
        return rootview;
    }
}
