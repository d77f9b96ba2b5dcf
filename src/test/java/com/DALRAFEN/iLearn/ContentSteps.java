package com.DALRAFEN.iLearn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.DataHolder.DataHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Steps of the learning-content tests (courses, assessments, surveys, library, videos). */
abstract class ContentSteps extends AppTestBase {

    /** Logs in and taps a dashboard tile; returns the main screen. */
    static Activity openTile(String mspin, int tile) {
        Activity main = loginAs(mspin);
        waitUntil(() -> main.findViewById(tile) != null, 20000);
        main.findViewById(tile).performClick();
        waitUntil(() -> false, 300);
        return main;
    }

    /** The fragment shown in the main frame. */
    static Fragment shown(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Every text in the list's rows (scrolling through them), or empty if the list is hidden. */
    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        if (rv.getVisibility() != View.VISIBLE || rv.getAdapter() == null) return out;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (row != null) out.addAll(texts(row));
        }
        return out;
    }

    private static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(i) != null, 3000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    /** Waits for the list to show a row with this text, then taps that row as a finger would. */
    static void tapRow(RecyclerView rv, String text) {
        touch(rv, rowWith(rv, text));
        waitUntil(() -> false, 300);
    }

    /** Waits for the list to show a row with this text and returns it (scrolled into view). */
    static View rowWith(RecyclerView rv, String text) {
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 15000);
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (row != null && texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row \"" + text + "\" in " + rows(rv));
    }

    /** A finger tap where the row is, handled at once. */
    static void touch(RecyclerView rv, View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static RecyclerView list(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static void search(Fragment f, String text) {
        ((SearchView) f.getView().findViewById(R.id.seachview)).setQuery(text, false);
        waitUntil(() -> false, 200);
    }

    /** Picks a date (month 1-12) in the date picker opened by the fragment's calendar button. */
    static void pickDate(Fragment f, int day, int month, int year) {
        chooseDate(f, day, month, year);
        waitUntil(() -> false, 1500);
    }

    /** As pickDate, but returns as soon as the picker closes, while the list for that date is still loading. */
    static void chooseDate(Fragment f, int day, int month, int year) {
        f.getView().findViewById(R.id.btn_SelectDate).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        while (d.isShowing()) shadowOf(Looper.getMainLooper()).runOneTask();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The device stands at this place, with location permission granted. */
    static void deviceAt(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    static String token(Activity a) {
        return new DataHandler(a).getData("Token");
    }

    /** A page of the running server, fetched as the app's web view would. */
    static String page(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A web-service reply from the running server, as the user's token sees it. */
    static String ws(Activity a, String function, String params) throws Exception {
        URL u = new URL(server.baseUrl() + "/webservice/rest/server.php?moodlewsrestformat=json&wstoken=" + token(a)
                + "&wsfunction=" + function + "&" + params);
        try (InputStream in = u.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
