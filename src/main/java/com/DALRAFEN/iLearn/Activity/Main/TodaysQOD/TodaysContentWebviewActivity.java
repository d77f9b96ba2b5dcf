/*
 * Shows one day's content page in a WebView, with its title and description taken from the intent;
 * subclasses only decide the URL through contentUrl. onCreate runs in a fixed order: the
 * screenshot setting, then the layout, then the URL and headers, then the WebView settings, and
 * finally the load. The progress view stays on screen until the first finished page hides it. Both
 * exits run through goHome.
 */
package com.DALRAFEN.iLearn.Activity.Main.TodaysQOD;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.R;

/**
 * The screen shared by today's content (KncCourseWebviewActivity, KncQODWebviewActivity): the page
 * at contentUrl(the "media_url" extra) in a WebView under the "title" and "description" extras.
 * Continue and Back both go on to MainActivity.
 */
public abstract class TodaysContentWebviewActivity extends AppCompatActivity {

    private WebView webView;
    private View progressBar;
    private DataHandler datHandler;
    private String url;

    /** The URL to load, from the "media_url" extra. */
    protected abstract String contentUrl(String mediaUrl);

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(getApplicationContext());
        // The flag is set only when the stored "IsScreenShort" equals "yes" in any letter case.
        // DataHandler returns "" for a key that was never written, so an unset value needs no null
        // check and leaves screenshots allowed.
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_todays_content_webview);

        TextView txtTitle = findViewById(R.id.txt_title);
        TextView txtDescription = findViewById(R.id.txt_description);
        Button btnContinue = findViewById(R.id.btn_continue);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);

        Intent intent = getIntent();
        if (intent != null) {
            // contentUrl is called before the headers are filled, so each subclass shapes the
            // address. For example, KncCourseWebviewActivity turns "…&token=x" into
            // "…&token=x&theme=more".
            url = contentUrl(intent.getStringExtra("media_url"));
            // The title goes both into the text view and into the activity title. A missing extra
            // leaves the layout's own text unchanged.
            if (intent.getStringExtra("title") != null) {
                txtTitle.setText(intent.getStringExtra("title"));
                setTitle(intent.getStringExtra("title"));
            }
            if (intent.getStringExtra("description") != null) {
                txtDescription.setText(intent.getStringExtra("description"));
            }
            Log.e("URL URL", url);
        }

        WebSettings settings = webView.getSettings();
        // The page gets JavaScript and DOM storage. LOAD_NO_CACHE makes every visit fetch the page
        // fresh from the network.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The client is set before loadUrl so that the first page's onPageFinished reaches it.
        // Later pages or redirects only hide the progress view again, which has no further effect.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
    }

    /**
     * A new MainActivity is started and this screen is then finished, so it does not stay on the
     * back stack.
     */
    private void goHome() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        goHome();
    }
}
