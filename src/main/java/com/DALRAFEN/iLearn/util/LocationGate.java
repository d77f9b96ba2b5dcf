package com.DALRAFEN.iLearn.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.DALRAFEN.iLearn.DataHolder.DataHandler;

/**
 * The location check shared by the *LatLong* screens: content tied to a place opens only when the
 * device is within ALLOWED_RADIUS_METERS of the "latitude"/"longitude" stored in DataHandler by
 * the list screen the user tapped in.
 */
public class LocationGate {

    /** How far (metres) the device may be from the stored place of the content. */
    public static final float ALLOWED_RADIUS_METERS = 500f;
    public static final int REQUEST_LOCATION_PERMISSION = 7101;
    /** How old (milliseconds) a last known fix may be and still count as recent. */
    private static final long MAX_FIX_AGE_MILLIS = 2 * 60 * 1000L;

    public interface Listener {
        /** The device is within the radius: open the content. */
        void onInside();

        /** The device is farther away than the radius; distance in metres. */
        void onOutside(float distanceMeters);

        /** No location could be had (permission refused, no provider, or no valid stored place). */
        void onUnavailable();
    }

    private final Activity activity;
    private final Listener listener;

    public LocationGate(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Asks for the location permission when needed, then for the device's location. */
    public void start() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        locate();
    }

    /** To be called from the activity's onRequestPermissionsResult. */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
        } else {
            listener.onUnavailable();
        }
    }

    @SuppressLint("MissingPermission")
    private void locate() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            listener.onUnavailable();
            return;
        }
        // A recent fix is used as it is; otherwise one fresh update is asked for.
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null && System.currentTimeMillis() - last.getTime() <= MAX_FIX_AGE_MILLIS) {
            check(last);
            return;
        }
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            listener.onUnavailable();
            return;
        }
        locationManager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                check(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    private void check(Location here) {
        DataHandler dataHandler = new DataHandler(activity);
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(dataHandler.getData("latitude").trim());
            longitude = Double.parseDouble(dataHandler.getData("longitude").trim());
        } catch (NumberFormatException e) {
            listener.onUnavailable();
            return;
        }
        float[] results = new float[1];
        Location.distanceBetween(here.getLatitude(), here.getLongitude(), latitude, longitude, results);
        if (results[0] <= ALLOWED_RADIUS_METERS) {
            listener.onInside();
        } else {
            listener.onOutside(results[0]);
        }
    }
}
