/*
 * Robolectric tests that drive the home screen end to end. Each test logs in as a seeded user,
 * works the dashboard, notifications, search, profile photo, performance and leaderboard screens,
 * and checks the texts, fragments, toasts and started intents against the test server's seed data.
 * Small static helpers find the fragment in the main container, collect visible texts, send real
 * touches, and bind every adapter row off screen so whole lists can be read. The tests share the
 * server seed, so a test that adds to it removes the addition in a finally block. Many steps
 * depend on timing and wait either on a real condition or on one that never holds, which acts as a
 * fixed pause.
 */
package com.DALRAFEN.iLearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.ADLNewWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Assessments.SpecialProctoringActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Courses.CourseWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Survey.youtubeWebviewActivity;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Fragment.BottomMenu.DashboardFragment;
import com.DALRAFEN.iLearn.Fragment.Leaderboard.LeaderboardTabFragment;
import com.DALRAFEN.iLearn.Fragment.NewCourse.NewCoursePendingFragment;
import com.DALRAFEN.iLearn.Fragment.NewCourse.NewCourseSublistFragment;
import com.DALRAFEN.iLearn.Fragment.Notification.NotificationWebviewFragment;
import com.DALRAFEN.iLearn.Fragment.Performance.PerformanceFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The home screen and its everyday screens. */
public class HomeTest extends AppTestBase {

    /**
     * Returns the fragment now in R.id.frame_container, or null before the first one is committed.
     * The cast throws ClassCastException for an activity that is not a FragmentActivity.
     */
    private static Fragment shown(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Walks the tree depth first and returns non-empty TextView texts in layout order. A view that
     * is not VISIBLE is skipped together with all its children. The fixed order is what the
     * positional indexes used by callers rely on, such as get(1) for a name and get(3) for a rank.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /**
     * Sends a DOWN and then an UP at the same point, 50 ms apart, through dispatchTouchEvent.
     * Unlike performClick, the handler sees a real position, which the row taps and the search
     * icon tap need.
     */
    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the row of a RecyclerView that shows the given text. */
    private static void tapRow(RecyclerView rv, String text) {
        // Only scans children that are attached, so a row scrolled out of layout cannot be tapped.
        // The text must equal one TextView's whole text, because List.contains compares whole
        // strings.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (texts(row).contains(text)) {
                // getLeft and getTop are relative to the RecyclerView, so the centre is given in
                // the list's own coordinates, which is what touch dispatches in.
                touch(rv, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
                return;
            }
        }
        // The failure message lists what was visible, to show why the row was not found.
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    /**
     * Needs both an adapter and at least one laid-out child. An adapter with zero items returns
     * false, so waiting on this also waits for layout.
     */
    private static boolean hasRows(RecyclerView rv) {
        return rv.getAdapter() != null && rv.getChildCount() > 0;
    }

    /** Every row the list's adapter holds, as the texts it shows (bound off screen). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<List<String>> rows(RecyclerView rv) {
        // The adapter must be set, or the loop throws NullPointerException. For that reason
        // callers wait for the adapter first.
        RecyclerView.Adapter a = rv.getAdapter();
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // A fresh holder per position, created and bound outside layout, reads items that are
            // off screen. The visibility check in texts still drops views that binding hides.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(texts(h.itemView));
        }
        return out;
    }

    /** The bar under the toolbar (its buttons share ids with the dashboard's tiles). */
    private static View headerBar(Activity a) {
        // Searches from the home button's parent. findViewById on the activity returns the first
        // match in the tree, which could be a dashboard tile with the same id.
        return (View) a.findViewById(R.id.Imge_btHome).getParent();
    }

    private static void drawerPick(Activity a, int id) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        // Runs the menu item's action by id without opening the drawer.
        nav.getMenu().performIdentifierAction(id, 0);
        // The condition never holds, so this is a 300 ms pause that lets the picked screen start.
        waitUntil(() -> false, 300);
    }

    // ------------------------------------------------------------------ dashboard

    @Test
    public void dashboardShowsTheUserAndATileOpensItsScreen() {
        Activity main = loginAs("10001");
        assertTrue(main instanceof MainActivity);
        waitUntil(() -> shown(main) != null, 2000);
        assertEquals("Aarav Sharma", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
        // The user_id view holds the two-letter value SM, not the numeric id, which appears in
        // txtview below.
        assertEquals("SM", ((TextView) main.findViewById(R.id.user_id)).getText().toString());
        NavigationView nav = main.findViewById(R.id.nav_view);
        List<String> header = texts(nav.getHeaderView(0));
        assertTrue(header.toString(), header.contains("Aarav Sharma"));
        // Accepts any version of the form digits.digits, for example "App Version : 3.12".
        assertTrue(header.toString(), header.stream().anyMatch(t -> t.matches("App Version : \\d+\\.\\d+")));
        assertEquals("10001", ((TextView) main.findViewById(R.id.txtview)).getText().toString());
        assertFalse(nav.getMenu().findItem(R.id.nav_item_adl_report).isVisible()); // not a dealer

        // The dashboard tile opens My Performance, while the header button with a similar id opens
        // the leaderboard.
        main.findViewById(R.id.lyt_Performance).performClick();
        assertTrue(waitUntil(() -> shown(main) instanceof PerformanceFragment, 3000));
    }

    @Test
    public void anStrUserIsTurnedAwayFromGatedTiles() {
        // User 10002 is gated, so the tile shows a toast instead of a screen.
        Activity main = loginAs("10002");
        waitUntil(() -> shown(main) != null, 2000);
        Fragment dashboard = shown(main);
        main.findViewById(R.id.lyt_Performance).performClick();
        // A fixed pause so the toast has been posted before it is read.
        waitUntil(() -> false, 500);
        assertEquals("This feature is not available for you", ShadowToast.getTextOfLatestToast());
        // An identity check, so even a fresh DashboardFragment instance replacing the old one
        // would fail.
        assertTrue(shown(main) == dashboard);
    }

    @Test
    public void backOnTheFirstDashboardLeavesTheHomeScreen() {
        Activity main = loginAs("10001");
        assertTrue(waitUntil(() -> shown(main) instanceof DashboardFragment, 5000));
        main.onBackPressed();
        waitUntil(() -> false, 500);
        // On the first dashboard, back finishes the activity rather than staying on the home
        // screen.
        assertTrue("still open, showing " + shown(main), main.isFinishing());
    }

    // ------------------------------------------------------------------ notifications

    /** Opens the notification list from the header and waits for its rows. */
    private static RecyclerView notificationList(Activity main) {
        // The header's notification button is used, not a same-id tile. The list can take up to 20
        // s to fill from the server.
        headerBar(main).findViewById(R.id.txt_Notification).performClick();
        assertTrue(waitUntil(() -> main.findViewById(R.id.rv_audio_video) != null
                && hasRows(main.findViewById(R.id.rv_audio_video)), 20000));
        return main.findViewById(R.id.rv_audio_video);
    }

    /** Opens the notification list from the header, taps the row showing msg; back on home, the badge. */
    private static Activity readNotification(Activity main, String msg, Runnable opened) {
        // Taps the row, runs the caller's check of what opened, then goes home.
        tapRow(notificationList(main), msg);
        opened.run();
        main.findViewById(R.id.Imge_btHome).performClick();
        // Home starts a new MainActivity. Opening it gives a screen whose badge comes from a fresh
        // server count after the read.
        Intent home = nextStarted(main, 5000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return open(home);
    }

    @Test
    public void openingANotificationMarksItReadAndTheBadgeDrops() {
        Activity main = loginAs("10006"); // two unread notifications
        Activity home = readNotification(main, "Welcome to iLearn! Finish your pending courses this week.", () -> {
            assertTrue(waitUntil(() -> shown(main) instanceof NotificationWebviewFragment, 20000));
            WebView web = main.findViewById(R.id.web_view);
            assertEquals(server.baseUrl() + "/notice/welcome.html", shadowOf(web).getLastLoadedUrl());
        });
        TextView badge = home.findViewById(R.id.text_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Two unread minus the one just read leaves 1.
        assertEquals("1", badge.getText().toString());

        Activity after = readNotification(home, "A new walkaround video is in the Video Hub.", () -> {
            // A video notification starts youtubeWebviewActivity with the URL in media_url instead
            // of showing a fragment.
            Intent video = nextStarted(home, 20000);
            assertEquals(youtubeWebviewActivity.class.getName(), video.getComponent().getClassName());
            assertEquals(server.baseUrl() + "/notice/video.html", video.getStringExtra("media_url"));
        });
        // With no unread notifications left, the badge is hidden (GONE) rather than showing "0".
        assertEquals(View.GONE, after.findViewById(R.id.text_count).getVisibility());
    }

    @Test
    public void aNotificationArrivingBeforeATapLeavesTheTappedRowAsItWas() {
        Activity main = loginAs("10002");
        RecyclerView rv = notificationList(main);
        // The added notification targets only this user, so it would appear in this list if the
        // list were fetched again.
        JsonObject added = JsonParser.parseString("{\"notifid\": 99, \"to\": [\"10002\"], \"title\": \"Survey\","
                + " \"notifation_msg\": \"Your dealer survey is open.\", \"urlname\": null, \"urltype\": 2, \"day_offset\": 0}").getAsJsonObject();
        server.seed.getAsJsonArray("notifications").add(added); // newest, so first in the server's list
        try {
            // The tap comes after the seed change but on the list already shown. Had the list been
            // reloaded, the new row would take position 0 and shift the others.
            tapRow(rv, "A new walkaround video is in the Video Hub.");
            assertNotNull(nextStarted(main, 20000));
            List<List<String>> rows = rows(rv);
            // The video row is still first and the survey is absent, so the adapter kept the rows
            // that were tapped.
            assertTrue(rows.toString(), rows.get(0).contains("A new walkaround video is in the Video Hub."));
            assertFalse(rows.toString(), rows.toString().contains("Your dealer survey is open."));
        } finally {
            // Removing the addition restores the shared seed for the tests that follow.
            server.seed.getAsJsonArray("notifications").remove(added);
        }
    }

    @Test
    public void goingBackBeforeATappedNotificationOpensStaysOnTheDashboard() {
        Activity main = loginAs("10001");
        assertTrue(waitUntil(() -> shown(main) instanceof DashboardFragment, 5000));
        tapRow(notificationList(main), "Welcome to iLearn! Finish your pending courses this week.");
        main.onBackPressed(); // before the server has answered
        // Three seconds gives a late server answer time to swap the fragment, which the next line
        // checks did not happen.
        waitUntil(() -> false, 3000);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof DashboardFragment);
    }

    @Test
    public void aNotificationTappedJustBeforeTheAppGoesToTheBackgroundIsOpenOnReturn() {
        // A controller built from the logged-in activity's intent lets the test drive pause, stop,
        // restart and resume itself. setup() creates, starts and resumes it.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, loginAs("10003").getIntent()).setup();
        tapRow(notificationList(home.get()), "Your monthly ADL report is ready.");
        home.pause().stop(); // before the server has answered
        waitUntil(() -> false, 3000);
        // Back in the foreground, the notification that was answered while stopped must be on
        // screen.
        home.restart().resume();
        assertTrue(String.valueOf(shown(home.get())), shown(home.get()) instanceof NotificationWebviewFragment);
    }

    // ------------------------------------------------------------------ search

    private static void tapSearchIcon(EditText box) {
        // Touches 5 px in from the right edge at mid height, where the box's search icon sits,
        // since the search runs from that icon.
        touch(box, box.getWidth() - 5, box.getHeight() / 2f);
    }

    @Test
    public void searchListsTheMatchesAndOpensAHit() {
        Activity main = loginAs("10006");
        // The toolbar menu item swaps in the search screen with its box and result list.
        shadowOf(main).clickMenuItem(R.id.menu_seach);
        waitUntil(() -> main.findViewById(R.id.edt_search) != null, 2000);
        EditText box = main.findViewById(R.id.edt_search);
        box.setText("features");
        tapSearchIcon(box);
        RecyclerView rv = main.findViewById(R.id.recycler_view);
        assertTrue(waitUntil(() -> hasRows(rv), 20000));
        List<String> rows = texts(rv);
        // "features" matches both feature titles but not "Introduction".
        assertTrue(rows.toString(), rows.containsAll(List.of("Safety Features", "Interior Features")));
        assertFalse(rows.toString(), rows.contains("Introduction"));

        tapRow(rv, "Safety Features");
        Intent hit = nextStarted(main, 3000);
        assertEquals(CourseWebviewActivity.class.getName(), hit.getComponent().getClassName());
        // Joins both ids to check them in one assertion, course 101 and sub-course 1003.
        assertEquals("101|1003", hit.getStringExtra("courseid") + "|" + hit.getStringExtra("subcourseid"));
        assertTrue(hit.getStringExtra("media_url").contains("/mod/page/view.php?id=1003&token="));

        // an assessment hit opens its assessment, which the server starts
        box.setText("knowledge");
        tapSearchIcon(box);
        assertTrue(waitUntil(() -> hasRows(rv) && texts(rv).contains("Product Knowledge Test"), 20000));
        waitUntil(() -> false, 500); // not a double tap on the row tapped before
        tapRow(rv, "Product Knowledge Test");
        Intent quiz = nextStarted(main, 3000);
        assertEquals(SpecialProctoringActivity.class.getName(), quiz.getComponent().getClassName());
        Activity screen = open(quiz);
        DataHandler data = new DataHandler(screen);
        // Waits until either the screen gives up and finishes, or scorm_duration has been stored
        // from the server's answer.
        assertTrue(waitUntil(() -> screen.isFinishing() || !data.getData("scorm_duration").isEmpty(), 20000));
        // If the screen finished, the latest toast is the message it showed, and it becomes the
        // failure text.
        assertFalse(ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        // The web view loads media_url with "&theme=more" appended.
        assertEquals(quiz.getStringExtra("media_url") + "&theme=more", shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(quiz.getStringExtra("media_url").contains("/mod/quiz/view.php?id=201&token="));
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndReportsNoHitsAndDoneItems() {
        Activity main = loginAs("10006");
        shadowOf(main).clickMenuItem(R.id.menu_seach);
        waitUntil(() -> main.findViewById(R.id.edt_search) != null, 2000);
        EditText box = main.findViewById(R.id.edt_search);
        RecyclerView rv = main.findViewById(R.id.recycler_view);
        // A tap with an empty box must not search.
        tapSearchIcon(box);
        waitUntil(() -> false, 1000);
        assertEquals("Enter a few characters to search for any content", ShadowToast.getTextOfLatestToast());
        // No adapter is set, so no request result was ever shown.
        assertNull(rv.getAdapter());

        box.setText("zebra");
        tapSearchIcon(box);
        // A search with no hits shows a dialog rather than an empty list. The server may take up
        // to 20 s.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
        assertEquals("No result found for \"zebra\"",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_subtitle)).getText().toString());
        // Dismissed so the next search's rows can be tapped.
        ShadowDialog.getLatestDialog().dismiss();

        box.setText("survey");
        tapSearchIcon(box);
        assertTrue(waitUntil(() -> hasRows(rv), 20000));
        tapRow(rv, "Showroom Feedback Survey");
        waitUntil(() -> false, 300);
        // A survey already submitted gives a toast instead of opening.
        assertEquals("You have already submitted this survey.", ShadowToast.getTextOfLatestToast());
        // Nothing was started, since the next started activity is null.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ profile photo

    private static void pickFromPhotoMenu(Activity main, String item) {
        // Opens the photo menu from the picker button and clicks the item whose label matches,
        // whatever its position.
        main.findViewById(R.id.fab_image_picker).performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(indexOf(shadowOf(menu).getItems(), item));
    }

    private static int indexOf(CharSequence[] items, String s) {
        // Needs an exact label match. If none matches, it fails with the missing label.
        for (int i = 0; i < items.length; i++) if (items[i].toString().equals(s)) return i;
        throw new AssertionError(s);
    }

    @Test
    public void aPickedPhotoUploadsAndRemoveClearsIt() throws Exception {
        Activity main = loginAs("10006");
        // a gallery app on the phone
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(gallery, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "com.example.gallery";
            activityInfo.name = "Gallery";
        }});
        // The header's Conference button opens the screen that holds the photo picker.
        headerBar(main).findViewById(R.id.txt_Conference).performClick();
        waitUntil(() -> main.findViewById(R.id.fab_image_picker) != null, 2000);
        pickFromPhotoMenu(main, "Choose Photo from Gallery");
        Intent chooser = nextStarted(main, 2000);
        // The pick is wrapped in a chooser, which is why the result below goes back against the
        // chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        File photo = new File(main.getCacheDir(), "me.jpg");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            // An 8x8 JPEG in the cache directory is the picked photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Delivers RESULT_OK with the file's Uri, as the chooser would.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> false, 300);
        View upload = main.findViewById(R.id.btnNext);
        // Once a photo is picked, the upload button is visible.
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        // A successful upload restarts MainActivity.
        Intent restarted = nextStarted(main, 20000);
        assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());
        assertEquals("Profile photo updated", ShadowToast.getTextOfLatestToast());
        String url = new DataHandler(main).getData("Userpic");
        assertTrue(url, url.startsWith(server.baseUrl() + "/files/"));
        // The stored Userpic URL points at the server's files and downloads a non-empty body.
        assertTrue(new URL(url).openStream().readAllBytes().length > 0);

        Activity again = open(restarted);
        headerBar(again).findViewById(R.id.txt_Conference).performClick();
        waitUntil(() -> again.findViewById(R.id.fab_image_picker) != null, 2000);
        pickFromPhotoMenu(again, "Remove Profile Picture");
        assertNotNull(nextStarted(again, 20000));
        assertEquals("Profile photo removed", ShadowToast.getTextOfLatestToast());
        // Removing the photo also restarts home and leaves Userpic empty.
        assertEquals("", new DataHandler(again).getData("Userpic"));
    }

    // ------------------------------------------------------------------ performance

    /** My Performance, opened from the drawer: its chart's five counts, then (name, figure) of each row of its lists. */
    private static List<List<String>> performance(Activity main) throws Exception {
        // Opens My Performance from the drawer, then waits up to 20 s for the chart page to load.
        drawerPick(main, R.id.nav_item_my_performance);
        assertTrue(waitUntil(() -> shown(main) instanceof PerformanceFragment, 3000));
        WebView chart = main.findViewById(R.id.newweb);
        assertTrue(waitUntil(() -> shadowOf(chart).getLastLoadedUrl() != null, 20000));
        assertEquals("file:///android_asset/previousdaynew.html", shadowOf(chart).getLastLoadedUrl());
        // Calls getNum1 to getNum5 by reflection on the object the page sees as "Android", the
        // same way the page reads them, and keeps the five results as strings.
        Object android = shadowOf(chart).getJavascriptInterface("Android");
        List<String> counts = new ArrayList<>();
        for (int i = 1; i <= 5; i++) counts.add(String.valueOf(android.getClass().getMethod("getNum" + i).invoke(android)));
        List<List<String>> out = new ArrayList<>();
        assertTrue(waitUntil(() -> {
            // Each poll rebuilds the list from scratch so repeated attempts do not stack rows. The
            // counts always stay at index 0.
            out.clear();
            out.add(counts);
            listRows(shown(main).getView(), out);
            // Done once both the total row and the completed-courses row have been bound.
            return out.stream().anyMatch(r -> r.get(0).equals("Total")) && out.stream().anyMatch(r -> r.get(0).equals("Courses completed"));
        }, 20000));
        return out;
    }

    private static void listRows(View v, List<List<String>> out) {
        // A list with an adapter contributes each row's first two texts and is not searched
        // further. A row with one text stays one element long.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null)
            for (List<String> row : rows((RecyclerView) v)) out.add(row.subList(0, Math.min(2, row.size())));
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) listRows(((ViewGroup) v).getChildAt(i), out);
    }

    /** The user's rank on the dealer, region and country leaderboards, opened from the header. */
    private static List<Integer> ranks(Activity main, String name) {
        // The header button opens the leaderboard, one child fragment per tab.
        headerBar(main).findViewById(R.id.txt_Performance).performClick();
        assertTrue(waitUntil(() -> shown(main) instanceof LeaderboardTabFragment, 3000));
        List<Integer> out = new ArrayList<>();
        // Tabs are read in fragment manager order, which for this user is dealer, region and
        // country.
        for (Fragment tab : shown(main).getChildFragmentManager().getFragments()) {
            RecyclerView rv = tab.getView().findViewById(R.id.recycler_view);
            assertTrue(waitUntil(() -> rv.getAdapter() != null, 20000));
            // Column 1 is the name and column 3 the rank. A tab without the name adds nothing, so
            // the list can hold fewer than three ranks.
            for (List<String> row : rows(rv)) if (row.get(1).equals(name)) out.add(Integer.parseInt(row.get(3)));
        }
        return out;
    }

    @Test
    public void finishingACourseRaisesThePerformanceFiguresAndTheRank() throws Exception {
        Activity main = loginAs("10001");
        waitUntil(() -> shown(main) != null, 2000);
        List<Integer> before = ranks(main, "Aarav Sharma");
        List<List<String>> perf = performance(main);
        assertEquals(List.of("1", "1", "2", "1", "2"), perf.get(0)); // courses, assessments, surveys, videos, library
        // Before the course, courses score 20 and the total 50.
        assertTrue(perf.toString(), perf.containsAll(List.of(List.of("Courses completed", "1"), List.of("Courses", "20"),
                List.of("Total", "50"), List.of("Festive Offers 2023", "20"), List.of("Product Basics: Hatchback Range", "0"))));

        // the user finishes the one-module course from My Courses
        drawerPick(main, R.id.nav_item_my_courses);
        // My Courses holds tabs as child fragments. The pending tab is taken, and get() throws if
        // there is none.
        Fragment pending = shown(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewCoursePendingFragment).findFirst().get();
        ContentSteps.tapRow(pending.getView().findViewById(R.id.recycler_view), "Finance and Insurance Basics");
        assertTrue(waitUntil(() -> shown(main) instanceof NewCourseSublistFragment, 5000));
        ContentSteps.tapRow(shown(main).getView().findViewById(R.id.recycler_view), "Loan Eligibility");
        // Opening the module's screen is what this test counts as finishing the one-module course.
        open(nextStarted(main, 5000));

        perf = performance(main);
        // Only the first count rises, from 1 to 2.
        assertEquals(List.of("2", "1", "2", "1", "2"), perf.get(0));
        // Courses rise from 20 to 65 and Total from 50 to 95, each by the 45 that the finished
        // course now shows.
        assertTrue(perf.toString(), perf.containsAll(List.of(List.of("Courses completed", "2"), List.of("Courses", "65"),
                List.of("Total", "95"), List.of("Finance and Insurance Basics", "45"))));
        List<Integer> after = ranks(main, "Aarav Sharma");
        // A smaller number is a better rank. Each of the three must improve, which needs three
        // entries in both lists.
        for (int t = 0; t < 3; t++) assertTrue(before + " -> " + after, after.get(t) < before.get(t));
    }

    // ------------------------------------------------------------------ leaderboard

    @Test
    public void theLeaderboardListsUsersInRankOrderPerTab() {
        Activity main = loginAs("10001");
        // Found from the activity, not the header bar. The click must still land on the
        // leaderboard, as the next line checks.
        main.findViewById(R.id.txt_Performance).performClick();
        assertTrue(waitUntil(() -> shown(main) instanceof LeaderboardTabFragment, 3000));
        List<Fragment> tabs = shown(main).getChildFragmentManager().getFragments();
        // The names are compared after sorting, because the order among tied points is not fixed
        // by the ranking rule.
        String[][] expected = {
                {"Aarav Sharma", "Neha Gupta", "Rohit Verma", "Vikram Singh"},           // dealer D01
                {"Aarav Sharma", "Neha Gupta", "Rohit Verma", "Vikram Singh"},           // region North
                {"Aarav Sharma", "Anita Desai", "Neha Gupta", "Priya Nair", "Rohit Verma", "Vikram Singh"}};
        assertEquals(3, tabs.size());
        for (int t = 0; t < 3; t++) {
            RecyclerView rv = tabs.get(t).getView().findViewById(R.id.recycler_view);
            assertTrue(waitUntil(() -> rv.getAdapter() != null, 20000));
            List<List<String>> board = rows(rv);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < board.size(); i++) {
                names.add(board.get(i).get(1));
                // The first row is always rank 1.
                if (i == 0) assertEquals("1", board.get(0).get(3));
                else {
                    int p0 = Integer.parseInt(board.get(i - 1).get(2)), p1 = Integer.parseInt(board.get(i).get(2));
                    int r0 = Integer.parseInt(board.get(i - 1).get(3)), r1 = Integer.parseInt(board.get(i).get(3));
                    // Column 2 is points and column 3 is rank. A strictly lower score takes its
                    // position, i+1, while an equal score repeats the rank above. For example,
                    // points 30, 30, 20 must show ranks 1, 1, 3, and a score higher than the row
                    // above fails.
                    assertTrue(board.toString(), p0 > p1 ? r1 == i + 1 : p0 == p1 && r1 == r0);
                }
            }
            // Sorts in natural String order.
            names.sort(null);
            assertEquals(List.of(expected[t]), names);
        }
    }

    // ------------------------------------------------------------------ ADL report

    @Test
    public void theAdlReportOpensTheStoredUrlForADealerOnly() {
        Activity dealer = loginAs("10003");
        NavigationView nav = dealer.findViewById(R.id.nav_view);
        // Dealer 10003 sees the ADL report item, which user 10001 does not.
        assertTrue(nav.getMenu().findItem(R.id.nav_item_adl_report).isVisible());
        assertEquals("ADL Report", nav.getMenu().findItem(R.id.nav_item_adl_report).getTitle().toString());
        drawerPick(dealer, R.id.nav_item_adl_report);
        Intent adl = nextStarted(dealer, 3000);
        assertEquals(ADLNewWebviewActivity.class.getName(), adl.getComponent().getClassName());
        // Picking the report starts ADLNewWebviewActivity and finishes the home screen.
        assertTrue(dealer.isFinishing());
        Activity report = open(adl);
        WebView web = report.findViewById(R.id.web_view);
        assertEquals(new DataHandler(report).getData("adl_report_url") + "&theme=more", shadowOf(web).getLastLoadedUrl());
        // The stored adl_report_url, with "&theme=more" appended, is the server's report page for
        // dealer D01.
        assertEquals(server.baseUrl() + "/adl/report.php?dealer=D01&theme=more", shadowOf(web).getLastLoadedUrl());
    }
}
