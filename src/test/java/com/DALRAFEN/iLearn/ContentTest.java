/*
 * Drives the dashboard's course, assessment, survey, digital library and video hub tiles through
 * Robolectric, opening each tile for one of the ids "10001", "10003" or "10006". Each test taps
 * rows by their visible text, then checks which activity is started next, what URL its WebView or
 * VideoView loads, or which toast appears. Most steps poll with waitUntil and a millisecond
 * timeout, so the usual order is tap, wait for the fragment or intent, then assert. The helpers at
 * the end find nested tab fragments inside the fragment shown(main) returns, and read module
 * completion and file view counts back from JSON so a test can check what opening a screen
 * recorded.
 */
package com.DALRAFEN.iLearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.Webview.Assessments.SpecialProctoringActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Courses.CourseLatLongWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Courses.CourseWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView.KncPDFActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Survey.SurveyWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Survey.SurveyWithLatLongActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Video_Webview.VideoHubMediaActivity;
import com.DALRAFEN.iLearn.Common_Eyes_verification.CommonVerificationEyesActivity;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Fragment.AudioVideo.AudioandVideoSublistingFragment;
import com.DALRAFEN.iLearn.Fragment.NewAssessment.NewAssementHistoryFragment;
import com.DALRAFEN.iLearn.Fragment.NewAssessment.NewAssemsntPendingFragment;
import com.DALRAFEN.iLearn.Fragment.NewCourse.NewCoursePendingFragment;
import com.DALRAFEN.iLearn.Fragment.NewCourse.NewCourseSublistFragment;
import com.DALRAFEN.iLearn.Fragment.NewCourse.NewCourserHistoryFragment;
import com.DALRAFEN.iLearn.Fragment.Survey.PendingSurveyFragment;
import com.DALRAFEN.iLearn.Fragment.TestKnc.TestKncListFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Learning content, driven from the dashboard against the replacement server. */
public class ContentTest extends ContentSteps {

    // ---- courses

    @Test
    public void pendingCoursesAreListedAndSearchNarrowsThem() {
        // The pending list is not a fragment of main itself but a child of the shown tab fragment,
        // so child searches that fragment's child fragment manager.
        Activity main = openTile("10001", R.id.lyt_Courses);
        Fragment pending = child(main, NewCoursePendingFragment.class);
        RecyclerView rv = list(pending, R.id.recycler_view);
        // The list gets up to 15000 ms to attach an adapter before rows(rv) reads it; the wait's
        // result is ignored here, so a timeout surfaces as a failure in the assertion below.
        waitUntil(() -> rv.getAdapter() != null, 15000);
        List<String> all = rows(rv);
        // The whole row list is the failure message, so a mismatch prints every title that was
        // seen.
        assertTrue(all.toString(), all.containsAll(Arrays.asList("Product Basics: Hatchback Range",
                "Showroom Customer Handling", "Workshop Safety (Proctored)", "Finance and Insurance Basics")));
        // The expired course must not be among the pending ones; it is reached only through the
        // history tab in a later test.
        assertFalse(all.contains("Festive Offers 2023"));

        // The query is lowercase but must still match "Finance and Insurance Basics", so the
        // filter has to ignore case.
        search(pending, "finance");
        List<String> found = rows(rv);
        assertTrue(found.contains("Finance and Insurance Basics"));
        // The same rv object is read again, so the search filters the list already on screen.
        assertFalse(found.contains("Product Basics: Hatchback Range"));
    }

    @Test
    public void moduleOpensCoursePageWithTokenAndIsMarkedViewed() throws Exception {
        Activity main = openTile("10003", R.id.lyt_Courses);
        // Tapping a course replaces the shown fragment with NewCourseSublistFragment, whose module
        // rows are tapped by title in the next steps.
        tapRow(list(child(main, NewCoursePendingFragment.class), R.id.recycler_view), "Product Basics: Hatchback Range");
        assertTrue(waitUntil(() -> shown(main) instanceof NewCourseSublistFragment, 5000));
        tapRow(list(shown(main), R.id.recycler_view), "Engine and Transmission");

        // The component class of the started intent proves which screen the module tap chose.
        Intent next = nextStarted(main, 5000);
        assertEquals(CourseWebviewActivity.class.getName(), next.getComponent().getClassName());
        // open builds the started activity so that its WebView can be inspected.
        Activity page = open(next);
        WebView web = page.findViewById(R.id.web_view);
        assertTrue(waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        // The expected URL is the module path for id 1002, the session token read back with
        // token(main), and "&theme=more" last; a token "abc" would give
        // ".../view.php?id=1002&token=abc&theme=more".
        assertEquals(server.baseUrl() + "/mod/page/view.php?id=1002&token=" + token(main) + "&theme=more",
                shadowOf(web).getLastLoadedUrl());
        // The page shows "10003", the same id the tile was opened with.
        assertEquals("10003", ((TextView) page.findViewById(R.id.txtview)).getText().toString());
        // Completion is checked on the server's side: module 1002 of course "101" must report
        // "Completed" within 5000 ms.
        assertTrue("module 1002 not marked viewed", waitUntil(() -> moduleStatus(main, "101", 1002).equals("Completed"), 5000));

        // a face-proctored module opens once the face is verified, and counts as viewed too
        main.onBackPressed();
        // The pending list is looked up from main again for the second course, after Back has left
        // the first course's sublist.
        tapRow(list(child(main, NewCoursePendingFragment.class), R.id.recycler_view), "Workshop Safety (Proctored)");
        assertTrue(waitUntil(() -> shown(main) instanceof NewCourseSublistFragment, 5000));
        tapRow(list(shown(main), R.id.recycler_view), "Protective Equipment");
        // A face-proctored module starts a check screen instead of the course page, and that
        // screen's heading carries the course name.
        Activity check = open(nextStarted(main, 5000));
        assertEquals("Workshop Safety (Proctored)", ((TextView) check.findViewById(R.id.txt_content_name)).getText().toString());
        // The intent returned after a photo is taken and sent must lead to CourseWebviewActivity,
        // so passing the check hands straight on to the module.
        Intent module = takeAndSendPhoto(check);
        assertEquals(CourseWebviewActivity.class.getName(), module.getComponent().getClassName());
        open(module);
        // Module 1021 belongs to course "103" and must be marked viewed just like an unproctored
        // module.
        assertTrue("module 1021 not marked viewed", waitUntil(() -> moduleStatus(main, "103", 1021).equals("Completed"), 5000));
    }

    @Test
    public void hiddenModuleShowsItsAvailabilityInsteadOfOpening() {
        Activity main = openTile("10001", R.id.lyt_Courses);
        tapRow(list(child(main, NewCoursePendingFragment.class), R.id.recycler_view), "Product Basics: Hatchback Range");
        waitUntil(() -> shown(main) instanceof NewCourseSublistFragment, 5000);
        tapRow(list(shown(main), R.id.recycler_view), "Variant Quiz Preview");
        // The toast is the module title, a newline, then the availability text, with no other
        // wording around them.
        assertEquals("Variant Quiz Preview\nNot available unless: the course opens on 1 July", toast());
        // A null next intent proves the tap on the hidden module started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void courseHistoryFollowsPickedDateAndExpiredCourseShowsServerMessage() {
        Activity main = openTile("10001", R.id.lyt_Courses);
        // Tab index 1 is the history tab; selectTab pauses 300 ms so its fragment exists before
        // child looks for it.
        selectTab(main, 1);
        Fragment history = child(main, NewCourserHistoryFragment.class);
        RecyclerView rv = list(history, R.id.recycler_view);
        waitUntil(() -> rv.getAdapter() != null, 15000);

        // pickDate takes day, month and year in that order; the picked date decides which history
        // rows the list shows.
        pickDate(history, 15, 11, 2023);
        assertTrue(rows(rv).contains("Festive Offers 2023"));
        tapRow(rv, "Festive Offers 2023");
        // Tapping an expired course only toasts the expiry message, and the sublist must not open.
        assertEquals("This course expired on 31-12-2023. Please contact your trainer.", toast());
        assertFalse(shown(main) instanceof NewCourseSublistFragment);

        pickDate(history, 1, 6, 2024);
        // A date with no courses must clear the list within 5000 ms, not keep the old rows.
        assertTrue(waitUntil(() -> !rows(rv).contains("Festive Offers 2023"), 5000));
        pickDate(history, 1, 12, 2023); // after a date with no courses, the list shows again
        // Picking a date with courses right after an empty result checks that the list fills
        // again, not just on the first load.
        assertTrue(rows(rv).toString(), rows(rv).contains("Festive Offers 2023"));
    }

    @Test
    public void backWhileCourseHistoryLoadsAnEmptyDateLeavesItQuietly() {
        Activity main = openTile("10001", R.id.lyt_Courses);
        selectTab(main, 1);
        // The shared helper does the date pick and the Back press; only the history fragment
        // differs from the assessment version.
        leaveWhileEmptyDateLoads(main, child(main, NewCourserHistoryFragment.class));
    }

    @Test
    public void locatedCourseModuleGoesToLocationScreen() {
        Activity main = openTile("10003", R.id.lyt_Courses);
        tapRow(list(child(main, NewCoursePendingFragment.class), R.id.recycler_view), "Showroom Customer Handling");
        waitUntil(() -> shown(main) instanceof NewCourseSublistFragment, 5000);
        tapRow(list(shown(main), R.id.recycler_view), "Greeting the Customer");
        // A module tied to a location goes to CourseLatLongWebviewActivity instead of the plain
        // course page.
        assertEquals(CourseLatLongWebviewActivity.class.getName(), nextStarted(main, 5000).getComponent().getClassName());
    }

    @Test
    public void pendingCourseOlderThanTwoYearsShowsItsAgeInYears() {
        Activity main = openTile("10001", R.id.lyt_Courses);
        RecyclerView rv = list(child(main, NewCoursePendingFragment.class), R.id.recycler_view);
        // Waiting for at least one item keeps the loop below from ending at once on an empty
        // adapter.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 15000);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // RecyclerView binds holders only for rows that are laid out, so each position is
            // scrolled into view and its holder waited for before the row is read.
            rv.scrollToPosition(i);
            int at = i;
            waitUntil(() -> rv.findViewHolderForAdapterPosition(at) != null, 3000);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Rows are matched by the texts they contain, so the age is read from the course's own
            // row and not from a neighbour.
            if (!texts(row).contains("Product Basics: Hatchback Range")) continue;
            String age = ((TextView) row.findViewById(R.id.time)).getText().toString();
            // The age must be whole years, such as "3 years ago", for a course older than two
            // years.
            assertTrue(age, age.matches("\\d+ years ago"));
            return;
        }
        // Reached only when no row carried the course title; the rows seen are listed in the
        // message.
        throw new AssertionError("no row \"Product Basics: Hatchback Range\" in " + rows(rv));
    }

    // ---- assessments

    @Test
    public void pendingAssessmentOpensAssessmentScreen() {
        Activity main = openTile("10001", R.id.lyt_Assesment);
        // The assessment list is a child of the tab fragment, found the same way as the course
        // list.
        tapRow(list(child(main, NewAssemsntPendingFragment.class), R.id.recycler_view), "Product Knowledge Test");
        Intent next = nextStarted(main, 5000);
        assertEquals(SpecialProctoringActivity.class.getName(), next.getComponent().getClassName());
        // The media_url extra has no theme suffix, but the loaded page adds "&theme=more", so both
        // forms are asserted against the same base string.
        String url = server.baseUrl() + "/mod/quiz/view.php?id=201&token=" + token(main);
        assertEquals(url, next.getStringExtra("media_url"));
        Activity quiz = open(next);
        WebView web = quiz.findViewById(R.id.web_view);
        assertTrue(waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        assertEquals(url + "&theme=more", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void proctoredAssessmentGoesToVerificationUntilCompleted() throws Exception {
        Activity main = openTile("10003", R.id.lyt_Assesment);
        tapRow(list(child(main, NewAssemsntPendingFragment.class), R.id.recycler_view), "Proctored Safety Certification");
        // A proctored assessment first goes to the eyes verification screen, not to the quiz.
        assertEquals(CommonVerificationEyesActivity.class.getName(), nextStarted(main, 5000).getComponent().getClassName());

        // the user submits the assessment's page; the list, opened again from the drawer, refuses it
        page("/mod/quiz/submit.php?id=202&token=" + token(main));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_my_assessments, 0);
        // A condition that never holds turns waitUntil into a fixed 500 ms pause, giving the list
        // reopened from the drawer time to load.
        waitUntil(() -> false, 500);
        tapRow(list(child(main, NewAssemsntPendingFragment.class), R.id.recycler_view), "Proctored Safety Certification");
        // After page(...) submits quiz 202, the list refuses the entry with this toast and starts
        // nothing.
        assertEquals("You have already completed this assessment.", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void assessmentHistoryFollowsPickedDate() {
        Activity main = openTile("10001", R.id.lyt_Assesment);
        selectTab(main, 1);
        Fragment history = child(main, NewAssementHistoryFragment.class);
        RecyclerView rv = list(history, R.id.recycler_view);
        waitUntil(() -> rv.getAdapter() != null, 15000);
        // The date pick fills the list, so no wait is needed before the first rows(rv) check.
        pickDate(history, 20, 12, 2023);
        assertTrue(rows(rv).toString(), rows(rv).contains("2023 Year-end Quiz"));
        pickDate(history, 1, 6, 2024);
        // A date with no assessments must clear the list within 5000 ms.
        assertTrue(waitUntil(() -> !rows(rv).contains("2023 Year-end Quiz"), 5000));
        pickDate(history, 20, 12, 2023); // after a date with no assessments, the list shows again
        // Going back to the earlier date after an empty result checks the list repopulates.
        assertTrue(rows(rv).toString(), rows(rv).contains("2023 Year-end Quiz"));
    }

    @Test
    public void backWhileAssessmentHistoryLoadsAnEmptyDateLeavesItQuietly() {
        Activity main = openTile("10001", R.id.lyt_Assesment);
        selectTab(main, 1);
        // The same Back-while-loading check as for courses, run on the assessment history
        // fragment.
        leaveWhileEmptyDateLoads(main, child(main, NewAssementHistoryFragment.class));
    }

    // ---- surveys, and the location gate

    @Test
    public void pendingSurveyOpensItsPage() {
        // The lyt_Conference tile opens the survey tabs.
        Activity main = openTile("10001", R.id.lyt_Conference);
        tapRow(list(child(main, PendingSurveyFragment.class), R.id.recycler_view), "Training Satisfaction Survey");
        Intent next = nextStarted(main, 5000);
        assertEquals(SurveyWebviewActivity.class.getName(), next.getComponent().getClassName());
        WebView web = open(next).findViewById(R.id.web_view);
        assertTrue(waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        // The survey page loads with id 301, the session token and the theme suffix.
        assertEquals(server.baseUrl() + "/mod/feedback/view.php?id=301&token=" + token(main) + "&theme=more",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void locatedSurveyOpensOnlyAtItsPlace() {
        Activity main = openTile("10001", R.id.lyt_Conference);
        tapRow(list(child(main, PendingSurveyFragment.class), R.id.recycler_view), "Dealer Visit Feedback (on site)");
        // A survey tied to a place goes first to SurveyWithLatLongActivity; the same intent is
        // opened twice below with different device positions.
        Intent gate = nextStarted(main, 5000);
        assertEquals(SurveyWithLatLongActivity.class.getName(), gate.getComponent().getClassName());

        // The position is set before each open(gate), so each opening of the gate sees a different
        // location.
        deviceAt(12.9720, 77.5950); // about 60 m away
        Activity near = open(gate);
        Intent opened = nextStarted(near, 5000);
        assertEquals(SurveyWebviewActivity.class.getName(), opened.getComponent().getClassName());
        // Passing the location check hands the gate's media_url on unchanged.
        assertEquals(gate.getStringExtra("media_url"), opened.getStringExtra("media_url"));

        deviceAt(28.6139, 77.2090); // Delhi
        Activity far = open(gate);
        // The wait's result is ignored; the assertion after it makes a gate that never finishes
        // fail.
        waitUntil(far::isFinishing, 3000);
        assertTrue(far.isFinishing());
        // The toast text is the failure message, and it must contain "500".
        assertTrue(toast(), toast().contains("500"));
        assertNull(shadowOf(far).getNextStartedActivity());
    }

    // ---- digital library

    @Test
    public void libraryFileOpensItsViewerAndIsTracked() throws Exception {
        Activity main = openTile("10006", R.id.lyt_Knowledge);
        // The view count is read before the tap so the test can demand exactly one more
        // afterwards; 7 before means 8 after.
        int before = kncViews(main, "411", 4111);
        // On the library tile the shown fragment itself holds the folder list, not a child
        // fragment.
        tapRow(list(shown(main), R.id.rv_audio_video), "Product Brochures");
        assertTrue(waitUntil(() -> shown(main) instanceof TestKncListFragment, 5000));
        RecyclerView files = list(shown(main), R.id.recycler_view);
        tapRow(files, "Hatchback Brochure");
        Intent next = nextStarted(main, 5000);
        assertEquals(KncPDFActivity.class.getName(), next.getComponent().getClassName());
        // The media_url must match this exact string for file 4111, and does not use token(main).
        assertEquals(server.baseUrl() + "/content/knc/4111.pdf?id=4111&token=YOUR_MEDIA_TOKEN", next.getStringExtra("media_url"));

        Activity viewer = open(next);
        // An empty "FileId" entry in DataHandler is the signal used here that the viewer is done,
        // before the count is read again.
        assertTrue(waitUntil(() -> new DataHandler(viewer).getData("FileId").isEmpty(), 5000));
        assertEquals(before + 1, kncViews(main, "411", 4111));
    }

    @Test
    public void fileTappedWhileAnotherFolderLoadsOpensNothing() {
        Activity main = openTile("10006", R.id.lyt_Knowledge);
        tapRow(list(shown(main), R.id.rv_audio_video), "Product Brochures");
        assertTrue(waitUntil(() -> shown(main) instanceof TestKncListFragment, 5000));
        // TestKncListFragment holds two lists: folders in rvArticles and that folder's files in
        // recycler_view.
        RecyclerView folders = list(shown(main), R.id.rvArticles), files = list(shown(main), R.id.recycler_view);
        // The file row is taken before the folder switch, so the later touch lands on a row from
        // the old folder.
        View file = rowWith(files, "Hatchback Brochure");
        touch(folders, rowWith(folders, "SUVs (on site only)"));
        touch(files, file); // before the SUV files arrive
        // Touching the old folder's file while the new folder loads must start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The SUV files must still arrive, so the earlier touch did not stop the folder load.
        assertTrue(waitUntil(() -> rows(files).contains("SUV Spec Sheet"), 5000));
    }

    @Test
    public void aFolderOpenedAfterALocatedOneOpensItsFilesInThePlainViewer() {
        Activity main = openTile("10006", R.id.lyt_Knowledge);
        tapRow(list(shown(main), R.id.rv_audio_video), "Product Brochures");
        assertTrue(waitUntil(() -> shown(main) instanceof TestKncListFragment, 5000));
        RecyclerView folders = list(shown(main), R.id.rvArticles);
        // Opening the located folder and going back checks that its location rule does not carry
        // over to the next folder opened.
        touch(folders, rowWith(folders, "SUVs (on site only)"));
        main.onBackPressed();
        waitUntil(() -> !(shown(main) instanceof TestKncListFragment), 3000);
        tapRow(list(shown(main), R.id.rv_audio_video), "Product Brochures");
        assertTrue(waitUntil(() -> shown(main) instanceof TestKncListFragment, 5000));
        tapRow(list(shown(main), R.id.recycler_view), "Hatchback Brochure");
        // The plain file must open KncPDFActivity straight away, with no location screen.
        assertEquals(KncPDFActivity.class.getName(), nextStarted(main, 5000).getComponent().getClassName());
    }

    @Test
    public void backRightAfterOpeningALibraryFolderLeavesItQuietly() {
        Activity main = openTile("10006", R.id.lyt_Knowledge);
        RecyclerView library = list(shown(main), R.id.rv_audio_video);
        touch(library, rowWith(library, "Product Brochures"));
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main) instanceof TestKncListFragment);
        main.onBackPressed(); // before its folder strip is laid out
        // A fixed 3000 ms pause lets any delayed work of the left fragment run before the check.
        waitUntil(() -> false, 3000);
        assertFalse(shown(main) instanceof TestKncListFragment);
    }

    // ---- video hub

    @Test
    public void videoPlaysItsUrlAndProctoredVideoGoesToVerification() {
        // The lyt_Live_games tile opens the video hub's folder list.
        Activity main = openTile("10001", R.id.lyt_Live_games);
        tapRow(list(shown(main), R.id.rv_audio_video), "Product Walkarounds");
        assertTrue(waitUntil(() -> shown(main) instanceof AudioandVideoSublistingFragment, 5000));
        tapRow(list(shown(main), R.id.recycler_view), "Hatchback Walkaround");
        Intent next = nextStarted(main, 5000);
        assertEquals(VideoHubMediaActivity.class.getName(), next.getComponent().getClassName());
        VideoView video = open(next).findViewById(R.id.video_view);
        // The VideoView is given the server base URL plus the video file path, with no token.
        assertEquals(server.baseUrl() + "/content/video/5111.mp4", shadowOf(video).getVideoPath());

        main.onBackPressed();
        // Back must leave the video sublist before the second folder is tapped in the folder list.
        waitUntil(() -> !(shown(main) instanceof AudioandVideoSublistingFragment), 3000);
        tapRow(list(shown(main), R.id.rv_audio_video), "Sales Skills");
        waitUntil(() -> shown(main) instanceof AudioandVideoSublistingFragment, 5000);
        tapRow(list(shown(main), R.id.recycler_view), "Closing the Sale (proctored)");
        // A proctored video goes to the eyes verification screen instead of the player.
        assertEquals(CommonVerificationEyesActivity.class.getName(), nextStarted(main, 5000).getComponent().getClassName());
    }

    @Test
    public void searchedVideoFolderOpensTheTappedFolder() {
        Activity main = openTile("10001", R.id.lyt_Live_games);
        Fragment hub = shown(main);
        RecyclerView folders = list(hub, R.id.rv_audio_video);
        // Folders must be loaded before searching, or the filter would run on an empty list.
        waitUntil(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() > 0, 15000);
        search(hub, "Sales");
        // "Sales" must keep "Sales Skills" and drop "Product Walkarounds".
        assertTrue(rows(folders).toString(), rows(folders).contains("Sales Skills") && !rows(folders).contains("Product Walkarounds"));
        // The tap is on the filtered list, so the videos below show whether the folder at the
        // filtered position was the one opened.
        tapRow(folders, "Sales Skills");
        assertTrue(waitUntil(() -> shown(main) instanceof AudioandVideoSublistingFragment, 5000));
        RecyclerView videos = list(shown(main), R.id.recycler_view);
        waitUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() > 0, 15000);
        List<String> shownVideos = rows(videos);
        assertTrue(shownVideos.toString(), shownVideos.contains("Handling Objections"));
        // "Hatchback Walkaround" belongs to "Product Walkarounds", so its absence shows the wrong
        // folder was not opened.
        assertFalse(shownVideos.toString(), shownVideos.contains("Hatchback Walkaround"));
    }

    // ---- helpers on the tab screens and the server's view of the user

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T child(Activity main, Class<T> cls) {
        // Up to 5000 ms is allowed for a fragment to be shown before its children are searched.
        waitUntil(() -> shown(main) != null, 5000);
        for (Fragment f : shown(main).getChildFragmentManager().getFragments())
            if (cls.isInstance(f)) return (T) f;
        // The message names the fragment that was searched, to show which tab screen lacked the
        // child.
        throw new AssertionError("no " + cls.getSimpleName() + " in " + shown(main));
    }

    private static void selectTab(Activity main, int index) {
        ((TabLayout) shown(main).getView().findViewById(R.id.tab)).getTabAt(index).select();
        // A fixed 300 ms pause lets the selected tab create its fragment.
        waitUntil(() -> false, 300);
    }

    /** Picks a date with nothing on it in the history tab and presses Back before the list answers. */
    private static void leaveWhileEmptyDateLoads(Activity main, Fragment history) {
        // The first load must finish first, so the Back press interrupts only the request for the
        // empty date.
        waitUntil(() -> list(history, R.id.recycler_view).getAdapter() != null, 15000);
        chooseDate(history, 1, 6, 2024);
        main.onBackPressed();
        waitUntil(() -> false, 3000);
        // After Back the history fragment must be detached, and the most recent dialog must not be
        // left on screen.
        assertFalse(history.isAdded());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Parses the JSON text for the course's contents, takes the first element's "modules" array,
     * and returns "modulestatus" of the module whose id matches.
     */
    private static String moduleStatus(Activity a, String course, int module) {
        try {
            com.google.gson.JsonArray mods = com.google.gson.JsonParser.parseString(ws(a, "core_course_get_contents_new", "courseid=" + course))
                    .getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("modules");
            for (com.google.gson.JsonElement m : mods)
                if (m.getAsJsonObject().get("id").getAsInt() == module) return m.getAsJsonObject().get("modulestatus").getAsString();
        } catch (Exception e) {
            // A parse or lookup failure is rethrown as AssertionError, so it fails the test and is
            // never read as a status.
            throw new AssertionError(e);
        }
        // An empty string for a module that is not listed never equals "Completed", so a caller
        // waiting on it runs to its timeout.
        return "";
    }

    private static int kncViews(Activity a, String folder, int file) throws Exception {
        // Walks the "files" array of the folder's JSON and returns "views" of the matching file
        // id.
        for (com.google.gson.JsonElement f : com.google.gson.JsonParser.parseString(ws(a, "mobile_webservices_knowledgecenter_file", "id=" + folder))
                .getAsJsonObject().getAsJsonArray("files"))
            if (f.getAsJsonObject().get("id").getAsInt() == file) return f.getAsJsonObject().get("views").getAsInt();
        // -1 for a missing file; before=-1 then makes the later check expect 0 while -1 comes
        // back, so the test still fails.
        return -1;
    }
}
