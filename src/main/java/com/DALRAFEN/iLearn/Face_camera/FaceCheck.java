/*
 * Runs the camera-to-face-service round trip for an Activity that forwards its permission and
 * activity results here. takePhoto asks for the CAMERA permission when it is missing, and
 * onRequestPermissionsResult calls takePhoto again once it is granted. The camera's reply reaches
 * onActivityResult, which hands the thumbnail Bitmap to the Listener. send encodes the photo as
 * JPEG, shows a progress dialog and posts the photo through post on a background thread. The
 * parsed reply then goes to Listener.onReply on the main thread.
 */
package com.DALRAFEN.iLearn.Face_camera;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.R;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Camera photo and face-service call shared by the face screens (registration, verification,
 * monthly re-verification, check before proctored content).
 *
 * The photo comes from the camera app through ACTION_IMAGE_CAPTURE (its "data" thumbnail). It is
 * sent as multipart/form-data POST to the URL stored under a DataHandler key (face_base_url to
 * register, face_base_verify_url to verify) with the parts "mspin" (the stored Mspin) and "image"
 * (JPEG, file name mspin + ".jpg"). The service answers JSON {"status": true|false, "message": "..."}.
 */
public class FaceCheck {

    /**
     * FaceCheckActivity forwards every permission and activity result here, so any other request
     * code is ignored.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 7201;
    public static final int REQUEST_TAKE_PHOTO = 7202;
    private static final String TAG = "FaceCheck";

    /** Reply of the face service. */
    public static class FaceResponse {
        /**
         * Gson fills these from the JSON fields of the same names. A reply without "status" leaves
         * it false, and one without "message" leaves message null, which FaceCheckActivity turns
         * into its not-matched toast.
         */
        private boolean status;
        private String message;

        public boolean getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface Listener {
        /** A photo was taken. */
        void onPhoto(Bitmap photo);

        /** The face service answered (or could not be reached: ok false). */
        void onReply(boolean ok, String message);
    }

    private final Activity activity;
    private final Listener listener;
    /**
     * Each send creates a new dialog, which is dismissed on the main thread when the reply
     * arrives. Because it cannot be cancelled, it covers the screen while a request is in flight.
     */
    private ProgressDialog progressDialog;

    public FaceCheck(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Opens the camera app, asking for the CAMERA permission first when it is not granted. */
    public void takePhoto() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns without opening the camera; once the user allows access,
            // onRequestPermissionsResult calls takePhoto again.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            activity.startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.face_no_camera), Toast.LENGTH_SHORT).show();
        }
    }

    /** To be called from the activity's onRequestPermissionsResult. */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        // An empty grantResults array, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            Toast.makeText(activity, activity.getString(R.string.face_camera_permission), Toast.LENGTH_SHORT).show();
        }
    }

    /** To be called from the activity's onActivityResult. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or a foreign request code returns silently, so any photo the
        // listener already holds is kept.
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail under the "data"
        // extra. Anything else there, or no extras at all, is treated as no photo.
        Object photo = extras != null ? extras.get("data") : null;
        if (photo instanceof Bitmap) {
            listener.onPhoto((Bitmap) photo);
        } else {
            Toast.makeText(activity, activity.getString(R.string.face_take_photo_first), Toast.LENGTH_SHORT).show();
        }
    }

    /** Sends the photo to the URL stored under urlKey; the answer comes back on the main thread. */
    public void send(String urlKey, Bitmap photo) {
        DataHandler dataHandler = new DataHandler(activity);
        final String url = dataHandler.getData(urlKey);
        final String mspin = dataHandler.getData("Mspin");
        // A missing or blank URL answers false at once, before any dialog is shown or thread
        // started.
        if (url == null || url.trim().isEmpty()) {
            listener.onReply(false, activity.getString(R.string.face_service_unavailable));
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Encoded on the calling thread at JPEG quality 90, so the worker thread only receives the
        // finished bytes.
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        final byte[] image = jpeg.toByteArray();

        progressDialog = new ProgressDialog(activity, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.face_checking));
        progressDialog.show();

        // The upload runs off the main thread, where Android forbids network calls. An IOException
        // is logged and leaves reply null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FaceResponse reply = null;
                try {
                    reply = post(url, mspin, image);
                } catch (IOException e) {
                    Log.d(TAG, "face service failed: " + e);
                }
                final FaceResponse result = reply;
                // The dialog and the listener are touched only on the main thread. A null result,
                // from a network error, a missing body or unparsable JSON, is reported as the
                // service being unavailable.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (result == null) {
                            listener.onReply(false, activity.getString(R.string.face_service_unavailable));
                        } else {
                            listener.onReply(result.getStatus(), result.getMessage());
                        }
                    }
                });
            }
        }).start();
    }

    private static FaceResponse post(String url, String mspin, byte[] image) throws IOException {
        // A new boundary for each request: "----iLearnFace" followed by the current milliseconds.
        // Every part delimiter below must repeat it exactly.
        String boundary = "----iLearnFace" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        // Each part starts with "--", the boundary and CRLF, then its headers, a blank line and
        // the content. The closing delimiter adds "--" after the boundary.
        out.write(("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"mspin\"\r\n\r\n"
                + mspin + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"image\"; filename=\"" + mspin + ".jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(image);
        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        out.close();

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            int code = connection.getResponseCode();
            // Error statuses are read too, so a 4xx or 5xx JSON reply such as {"status": false,
            // "message": ...} still reaches the listener. getErrorStream may return null when
            // there is no body, and null is then returned.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return null;
            }
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        try {
            // Gson returns null for an empty body and throws a RuntimeException for malformed
            // JSON; either way the caller gets null.
            return new Gson().fromJson(body.toString("UTF-8"), FaceResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
