package com.DALRAFEN.iLearn.Activity.Main.Webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Fragment.ADL.ADLWebViewFragment;
import com.DALRAFEN.iLearn.R;

/**
 * The ADL report screen opened from the drawer: it hosts ADLWebViewFragment, which shows the page
 * at the stored "adl_report_url" under the stored "adl_report_name". MainActivity finishes when it
 * opens this screen, so Back starts it again.
 */
public class ADLNewWebviewActivity extends AppCompatActivity {

    private DataHandler datHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(getApplicationContext());
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_a_d_l_new_webview);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.adl_container, new ADLWebViewFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ADLNewWebviewActivity.this, MainActivity.class));
        finish();
    }
}
