/*
 * Shows a PDF downloaded from the URL passed in the fragment arguments. onCreateView reads the
 * arguments, binds the views and starts the loadpdffromUrl task. The task opens the connection off
 * the main thread, then hands the stream to the PDFView on the main thread. The task is also the
 * viewer's load and error listener, so either outcome hides the progress view.
 */
package com.DALRAFEN.iLearn.Fragment.Webview;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class KNCPDFViewFragment extends Fragment {
    public static final String NAME = "KNCPDFViewFragment";

    PDFView pdfView;

    View v;
    /**
     * This default is replaced by the "media_url" argument in onCreateView before any download
     * starts.
     */
    private String url="https://www.pdfhost.example/assests/files/HRM.pdf";

    private WebView webView;
    private View progressBar;
    private DataHandler datHandler;
    int file_id = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v= inflater.inflate(R.layout.fragment_k_n_c_p_d_f_view, container, false);

        getActivity().setTitle("Knowledge Center");
        datHandler = new DataHandler(getActivity());
        // Needs a Bundle from setArguments; getInt gives 0 when "file_id" is absent, and getString
        // gives null when "media_url" is absent.
        file_id = getArguments().getInt("file_id");
        url = getArguments().getString("media_url");

        pdfView =(PDFView)v.findViewById(R.id.pdfView);
        progressBar = v.findViewById(R.id.progress_bar);
        // Started after pdfView and progressBar are bound, because the task's callbacks use both.
        new loadpdffromUrl().execute(url);

        return v;

    }

    // Downloads the PDF over HTTPS and hands the stream to the PDF viewer
    public class loadpdffromUrl extends AsyncTask<String, Void, InputStream> implements OnLoadCompleteListener, OnErrorListener {
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream iStream = null;
            try {
                URL url =new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                // Only a 200 response yields a stream. Any other code disconnects and leaves
                // iStream null, and an IOException also returns null.
                if(urlConnection.getResponseCode()==200){
                    iStream = new BufferedInputStream(urlConnection.getInputStream());
                } else {
                    urlConnection.disconnect();
                }
            }
            catch (IOException io){
                io.printStackTrace();
                return null;
            }
            return iStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {

            // Runs on the main thread; passing this as both listeners routes success to
            // loadComplete and failure to onError.
            pdfView.fromStream(inputStream).onLoad(this).onError(this).load();
        }

        @Override
        public void loadComplete(int nbPages) {
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onError(Throwable t) {

            progressBar.setVisibility(View.GONE);
            // getActivity() is null once the fragment is detached, so the toast is skipped if the
            // download finishes after the user leaves.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Error:"+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }



}
