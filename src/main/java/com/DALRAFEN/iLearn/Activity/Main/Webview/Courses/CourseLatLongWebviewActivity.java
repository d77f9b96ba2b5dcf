package com.DALRAFEN.iLearn.Activity.Main.Webview.Courses;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.LocationGate;

/**
 * Course module tied to a place: the device's location is compared with the stored
 * "latitude"/"longitude"; within LocationGate.ALLOWED_RADIUS_METERS the extras are handed on unchanged to CourseWebviewActivity,
 * otherwise a toast explains the refusal and the screen closes.
 */
public class CourseLatLongWebviewActivity extends AppCompatActivity implements LocationGate.Listener {

    private DataHandler datHandler;
    private LocationGate locationGate;
    private TextView txtLocationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(getApplicationContext());
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_course_lat_long_webview);
        txtLocationStatus = findViewById(R.id.txt_location_status);
        txtLocationStatus.setText(getString(R.string.location_checking));

        locationGate = new LocationGate(this, this);
        locationGate.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        locationGate.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onInside() {
        Intent intent = new Intent(CourseLatLongWebviewActivity.this, CourseWebviewActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    public void onOutside(float distanceMeters) {
        Toast.makeText(this, getString(R.string.location_outside,
                (int) LocationGate.ALLOWED_RADIUS_METERS, Math.round(distanceMeters)), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onUnavailable() {
        Toast.makeText(this, getString(R.string.location_unavailable), Toast.LENGTH_LONG).show();
        finish();
    }
}
