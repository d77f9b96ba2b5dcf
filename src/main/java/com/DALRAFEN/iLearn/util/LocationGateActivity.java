/*
 * Base screen for content that opens only at a given place. onCreate shows a checking message and
 * starts a LocationGate, which later calls onInside, onOutside or onUnavailable. Each of these
 * callbacks finishes this screen, so it does not stay in the back stack. Subclasses only name the
 * screen to open through contentScreen().
 */
package com.DALRAFEN.iLearn.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.R;

/**
 * The screen shared by the *LatLong* activities: runs the LocationGate; within the radius the
 * extras are handed on unchanged to contentScreen(), otherwise a toast explains the refusal and
 * the screen closes.
 */
public abstract class LocationGateActivity extends AppCompatActivity implements LocationGate.Listener {

    private LocationGate locationGate;

    /** The plain screen that shows the content once the place is confirmed. */
    protected abstract Class<?> contentScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataHandler datHandler = new DataHandler(getApplicationContext());
        // When the stored "IsScreenShort" is "yes", in any letter case, FLAG_SECURE blocks
        // screenshots and screen recording of this window.
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_location_gate);
        TextView txtLocationStatus = findViewById(R.id.txt_location_status);
        txtLocationStatus.setText(getString(R.string.location_checking));

        // The gate is kept in a field because the permission answer comes back later, through
        // onRequestPermissionsResult.
        locationGate = new LocationGate(this, this);
        locationGate.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the gate would never continue after the permission dialog; it
        // ignores other request codes.
        locationGate.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onInside() {
        Intent intent = new Intent(this, contentScreen());
        // Every extra of the launching intent is copied, so the content screen gets the same
        // arguments.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    public void onOutside(float distanceMeters) {
        // The radius is shown in whole metres and the distance is rounded: 1234.6 m shows as 1235
        // against a radius of 500.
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
