/*
 * Robolectric tests that drive the community screens the way a user would and check what the app
 * shows or starts in reply. Each test logs in with a user id string, reaches a screen through a
 * dashboard tile or a drawer menu item, and finds list rows by scrolling a RecyclerView until a
 * row's text contains the wanted string. It then clicks or taps, and checks toasts, counters,
 * spinner choices, drawables, web view URLs or the next started intent. The checks read only the
 * latest toast and the latest dialog, so each check must follow the action that caused it, before
 * any other toast or dialog appears. Counters are always read from a freshly found row, never from
 * a row view kept from earlier.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.DALRAFEN.iLearn.Activity.Main.NewBaleno.InteractiveWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.NewBaleno.TeaserWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Survey.youtubeWebviewActivity;
import com.DALRAFEN.iLearn.Fragment.ContentRanking.GramxFragment;
import com.DALRAFEN.iLearn.Fragment.Webview.KNCPDFViewFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Community screens: reactions, content ranking, feedback, conferences, past QoD, open house. */
public class CommunityTest extends AppTestBase {

    // ------------------------------------------------------------------ steps

    private static AppCompatActivity main(String mspin) {
        Activity a = loginAs(mspin);
        // The condition never holds, so the wait runs to its 300 ms limit and lets the login's
        // follow-up work run before the activity is cast and used.
        waitUntil(() -> false, 300);
        return (AppCompatActivity) a;
    }

    /**
     * Opens a screen from the drawer without opening the drawer: performIdentifierAction fires the
     * menu item's action directly.
     */
    private static void drawer(AppCompatActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        // Gives the fragment transaction and its first loading time to run before the caller reads
        // shown().
        waitUntil(() -> false, 300);
    }

    private static void tile(AppCompatActivity main, int tile) {
        // Throws a NullPointerException if the tile id is not in the current layout.
        main.findViewById(tile).performClick();
        waitUntil(() -> false, 300);
    }

    private static Fragment shown(AppCompatActivity main) {
        // The fragment currently in frame_container; callers call getView() on it, so it must be
        // attached with a view by then.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The row of the list (found by id in the shown screen) showing the text; scrolls to it. */
    private static View row(View root, int list, String text) {
        // A one-slot array, because the lambda below cannot assign a local variable.
        View[] got = new View[1];
        waitUntil(() -> {
            RecyclerView rv = root.findViewById(list);
            if (rv == null || rv.getAdapter() == null) return false;
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                // Only bound rows have view holders, so each position is scrolled to, and the main
                // looper is idled for 20 ms so layout binds it.
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                // The assignment stores the matching row and also yields true, which ends the
                // wait.
                if (h != null && texts(h.itemView).contains(text)) return (got[0] = h.itemView) != null;
            }
            // No match yet, so the wait polls again until the row appears or 15 s pass.
            return false;
        }, 15000);
        RecyclerView rv = root.findViewById(list);
        // On failure, the message lists the row count and every row's text so the assertion shows
        // what the list held; a missing list throws here instead.
        assertNotNull("no row showing " + text + " in " + (rv.getAdapter() == null ? "an empty list" : rv.getAdapter().getItemCount() + " rows: " + texts(rv)), got[0]);
        return got[0];
    }

    /**
     * Joins the text of every TextView under the view, hidden ones included, each followed by " |
     * ". For example, a row with "A" and "B" gives "A | B | ". Callers test this with contains, so
     * a title also matches any longer title that contains it.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static String text(View row, int id) {
        // The cast fails if the id names a view that is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger tap on a list row (the lists handle taps with RecyclerTouchListener). */
    private static void tap(RecyclerView rv, View row) {
        long t = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the RecyclerView, which is the frame
        // dispatchTouchEvent on rv expects, so the tap lands on the row's centre.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, well under a long-press
        // delay and without movement, so the listener reads it as a single tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void choose(View root, int spinner, String text) {
        // Polls up to 20 s, so a spinner whose adapter is set or filled late can still be matched.
        // The first item whose toString or rendered view text contains the wanted text is
        // selected.
        assertTrue("no choice " + text, waitUntil(() -> {
            Spinner s = root.findViewById(spinner);
            if (s.getAdapter() == null) return false;
            for (int i = 0; i < s.getAdapter().getCount(); i++)
                if (s.getAdapter().getItem(i).toString().contains(text)
                        || texts(s.getAdapter().getView(i, null, s)).contains(text)) {
                    s.setSelection(i);
                    return true;
                }
            return false;
        }, 20000));
        // Lets the selection listener and anything it triggers run before the next step.
        waitUntil(() -> false, 500);
    }

    private static void toasted(String part) {
        // Waits for the latest toast to contain the text, then asserts. String.valueOf turns a
        // missing toast into "null", so the contains check fails with a message instead of a
        // NullPointerException.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(part), 20000);
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), String.valueOf(ShadowToast.getTextOfLatestToast()).contains(part));
    }

    private static int drawableOf(View v) {
        // Takes an ImageView's drawable and any other view's background. getCreatedFromResId gives
        // the resource id it was inflated from, so tests can compare against R.drawable ids.
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    // ------------------------------------------------------------------ screens

    /** A like on a course module raises its like count once; a comment is counted apart. */
    @Test
    public void likeAndCommentOnCourseModule() {
        AppCompatActivity main = main("10001");
        tile(main, R.id.lyt_socailinteraction);
        View course = row(shown(main).getView(), R.id.recycler_view, "Showroom Customer Handling");
        course.findViewById(R.id.lyt_main).performClick();
        waitUntil(() -> false, 300);
        View root = shown(main).getView();
        String module = "Greeting the Customer";
        // The counts are read before acting, so the assertions hold relative to whatever the
        // server already holds.
        int likes = count(root, module, R.id.likeCounterTextView), comments = count(root, module, R.id.commentsCountTextView);

        // Expects the like count to end at one more than it started.
        react(root, module, R.id.likesImageView, "You reacted with like", likes + 1);
        // a second like by the same user is not counted again
        react(root, module, R.id.likesImageView, "You have already reacted with like", likes + 1);
        comment(root, module, "Loved the greeting role-play", comments + 1);
        // Commenting must leave the like count where the single like put it.
        assertEquals(likes + 1, count(root, module, R.id.likeCounterTextView));
    }

    /** On a Video Hub video a like raises the count, a dislike takes it back, a comment is counted. */
    @Test
    public void likeDislikeAndCommentOnVideo() {
        AppCompatActivity main = main("10003");
        tile(main, R.id.lyt_socailinteraction);
        View tabs = shown(main).getView();
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(1);
        row(tabs, R.id.rv_audio_video, "Product Walkarounds").findViewById(R.id.ryt_main).performClick();
        waitUntil(() -> false, 300);
        View root = shown(main).getView();
        String video = "SUV Walkaround";
        int likes = count(root, video, R.id.likeCounterTextView), comments = count(root, video, R.id.commentsCountTextView);

        react(root, video, R.id.likesImageView, "You reacted with like", likes + 1);
        // A dislike after a like brings the count back to where it started. For example, 4 likes
        // become 5 after the like and 4 again after the dislike.
        react(root, video, R.id.dislikesImageView, "You reacted with dislike", likes);
        comment(root, video, "Clear look at the boot space", comments + 1);
    }

    /** The number a row of R.id.recycler_view shows in the counter. */
    private static int count(View root, String title, int counter) {
        // The row is looked up again on each call, because a RecyclerView may rebind an earlier
        // row view to another item after an update.
        return Integer.parseInt(text(row(root, R.id.recycler_view, title), counter));
    }

    /** Taps the reaction on the row: the server's message is toasted and the like count becomes likes. */
    private static void react(View root, String title, int button, String message, int likes) {
        // Only the latest toast is checked next, so the server's message must be the last toast
        // shown after this click.
        row(root, R.id.recycler_view, title).findViewById(button).performClick();
        toasted(message);
        // The counter updates after the reply, so it is polled for up to 20 s rather than read
        // once.
        assertTrue(waitUntil(() -> count(root, title, R.id.likeCounterTextView) == likes, 20000));
    }

    private static void comment(View root, String title, String comment, int comments) {
        row(root, R.id.recycler_view, title).findViewById(R.id.comment_image).performClick();
        // Takes the most recent AlertDialog, which must be the comment dialog this click just
        // opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etUserInput)).setText(comment);
        // The positive button submits the text typed into etUserInput.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toasted("Your comment has been posted");
        // Waits up to 20 s for the comment counter to reach the expected count.
        assertTrue(waitUntil(() -> count(root, title, R.id.commentsCountTextView) == comments, 20000));
    }

    /** The ranking lists the most-liked course first and opens it in the course view. */
    @Test
    public void rankingOpensMostLikedCourse() {
        AppCompatActivity main = main("10001");
        drawer(main, R.id.nav_top_side_menu);
        View root = shown(main).getView();
        RecyclerView liked = root.findViewById(R.id.rvMynewCourses);
        View first = row(root, R.id.rvMynewCourses, "Product Basics: Hatchback Range");
        // Adapter position 0 is what makes this course the most liked; row() has already scrolled
        // to it, so it is bound.
        assertEquals(0, liked.getChildAdapterPosition(first));
        tap(liked, first);
        Intent next = nextStarted(main, 5000);
        assertNotNull(next);
        assertEquals(InteractiveWebviewActivity.class.getName(), next.getComponent().getClassName());
        // The message of the assertion is the actual URL, so a failure shows what was opened.
        assertTrue(next.getStringExtra("media_url"), next.getStringExtra("media_url").contains("/course/view.php?id=101&token="));
    }

    /** A most-viewed video opens in the teaser player, a popular YouTube link in its web view. */
    @Test
    public void rankingOpensMostViewedVideoAndYoutubeLink() {
        AppCompatActivity main = main("10001");
        drawer(main, R.id.nav_top_side_menu);
        View root = shown(main).getView();
        tap(root.findViewById(R.id.rvMyVideos_viwed), row(root, R.id.rvMyVideos_viwed, "Hatchback Walkaround"));
        Activity teaser = open(nextStarted(main, 5000));
        assertEquals(TeaserWebviewActivity.class, teaser.getClass());
        // loaded() reads the last URL loaded into the activity's web_view through its Robolectric
        // shadow.
        assertTrue(loaded(teaser), loaded(teaser).endsWith("/content/video/5111.mp4"));
        tap(root.findViewById(R.id.rvMyArticle2), row(root, R.id.rvMyArticle2, "Safety Rating Explained"));
        Activity youtube = open(nextStarted(main, 5000));
        assertEquals(youtubeWebviewActivity.class, youtube.getClass());
        assertTrue(loaded(youtube), loaded(youtube).endsWith("/content/youtube/602.html"));
    }

    /** Back while the ranking still loads: the dashboard stays, unblocked, and nothing crashes. */
    @Test
    public void backWhileRankingLoadsLeavesItQuietly() {
        AppCompatActivity main = main("10001");
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Fires the menu action without the pause the drawer() step uses, so the ranking request
        // is still in flight when back is pressed.
        nav.getMenu().performIdentifierAction(R.id.nav_top_side_menu, 0);
        main.getSupportFragmentManager().executePendingTransactions(); // the ranking screen is up, its request sent
        assertTrue(shown(main) instanceof GramxFragment);
        main.onBackPressed();
        // Leaves 3 s for the pending reply to arrive after the ranking screen is gone.
        waitUntil(() -> false, 3000);
        assertFalse(shown(main) instanceof GramxFragment);
        // The most recent dialog must no longer be showing, which is what unblocked means here.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Feedback with text is sent under the chosen sub-category; empty feedback is refused. */
    @Test
    public void feedbackIsSentAndEmptyRefused() {
        AppCompatActivity main = main("10001");
        drawer(main, R.id.nav_Expression);
        View root = shown(main).getView();
        choose(root, R.id.edt_Category, "App");
        choose(root, R.id.edtAreaCity, "Suggestion");
        EditText text = root.findViewById(R.id.edtFeedback);

        // Submits with the feedback field still empty.
        root.findViewById(R.id.imgOpenSResult88).performClick();
        // String.valueOf turns a missing error into "null", so the comparison fails cleanly
        // instead of throwing.
        assertEquals("Enter Feedback", String.valueOf(text.getError()));
        // No activity is started, so the empty form goes no further.
        assertNull(shadowOf(main).getNextStartedActivity());

        text.setText("Please add a dark mode");
        root.findViewById(R.id.imgOpenSResult88).performClick();
        // The toast names the chosen sub-category.
        toasted("Your feedback on Suggestion has been submitted");
        Intent next = nextStarted(main, 5000);
        // After sending, the intent started next names the main activity's own class.
        assertEquals(main.getClass().getName(), next.getComponent().getClassName());
    }

    /** A running conference opens its meeting link. */
    @Test
    public void conferenceOpensMeetingLink() {
        AppCompatActivity main = main("10001");
        tile(main, R.id.lyt_Expression);
        View meeting = row(shown(main).getView(), R.id.rv_audio_video, "Monthly Sales Review");
        // A running meeting shows "Join Now" in its date field, and that field is the one clicked.
        assertEquals("Join Now", text(meeting, R.id.tv_date));
        meeting.findViewById(R.id.tv_date).performClick();
        Intent next = nextStarted(main, 5000);
        // The link is opened with ACTION_VIEW, and the meeting page's URL is its data.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString(), next.getDataString().endsWith("/content/meeting/701.html"));
    }

    /** A past question shows its right option marked and the others wrong. */
    @Test
    public void pastQuestionShowsRightOption() {
        AppCompatActivity main = main("10001");
        drawer(main, R.id.nav_Previous_Question_Of_The_Day);
        View card = row(shown(main).getView(), R.id.rvArticles, "Which tyre pressure is recommended for the hatchback (psi)?");
        // Option B is the right one: it gets the check icon and the green background.
        assertEquals(R.drawable.ic_checked_white, drawableOf(card.findViewById(R.id.img_correct_B)));
        assertEquals(R.drawable.green_ovel, drawableOf(card.findViewById(R.id.main_lyt_B)));
        // Wrong options get the cross icon (A) and the wrong-answer background (C).
        assertEquals(R.drawable.baseline_highlight_off_white_24dp, drawableOf(card.findViewById(R.id.img_correct_A)));
        assertEquals(R.drawable.wrong_ans_ovel, drawableOf(card.findViewById(R.id.main_lyt_C)));
    }

    /** A wall post is liked and unliked, and a PDF post opens in the PDF viewer. */
    @Test
    public void wallPostLikedUnlikedAndOpened() {
        AppCompatActivity main = main("10006");
        drawer(main, R.id.nav_Open_House);
        View root = shown(main).getView();
        ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(1);
        String post = "Delivery ceremony with the customer's family photo frame.";
        // The starting like count is parsed before any click, and later checks compare text with
        // "" + n.
        int likes = Integer.parseInt(text(row(root, R.id.recycler_view, post), R.id.likeCounterTextView));

        // Three clicks on myView: like, unlike, like again. For example, 2 likes go to 3, then 2,
        // then 3.
        row(root, R.id.recycler_view, post).findViewById(R.id.myView).performClick();
        assertTrue(waitUntil(() -> text(row(root, R.id.recycler_view, post), R.id.likeCounterTextView).equals("" + (likes + 1)), 20000));
        row(root, R.id.recycler_view, post).findViewById(R.id.myView).performClick();
        assertTrue(waitUntil(() -> text(row(root, R.id.recycler_view, post), R.id.likeCounterTextView).equals("" + likes), 20000));
        row(root, R.id.recycler_view, post).findViewById(R.id.myView).performClick();
        assertTrue(waitUntil(() -> text(row(root, R.id.recycler_view, post), R.id.likeCounterTextView).equals("" + (likes + 1)), 20000));

        row(root, R.id.recycler_view, "Test drive booking sheet shared on the showroom tablet.").findViewById(R.id.postImageView).performClick();
        waitUntil(() -> false, 500);
        // Tapping a PDF post's image replaces the wall with the PDF viewer fragment.
        assertTrue(shown(main) instanceof KNCPDFViewFragment);
        assertEquals(1, pdfPages(main));
    }

    /** The pages the shown PDF viewer shows once it has loaded or failed (0 for none). */
    private static int pdfPages(AppCompatActivity main) {
        View pdf = shown(main).getView();
        // The progress bar is gone when the PDF has either loaded or failed.
        waitUntil(() -> pdf.findViewById(R.id.progress_bar).getVisibility() == View.GONE, 20000);
        // pdfView's first child holds one child per shown page, so its child count is the page
        // count.
        return ((android.view.ViewGroup) ((android.view.ViewGroup) pdf.findViewById(R.id.pdfView)).getChildAt(0)).getChildCount();
    }

    /** A best practice is refused without a file; submitted with one, it appears on the wall. */
    @Test
    public void submittedBestPracticeAppearsOnWall() throws Exception {
        AppCompatActivity main = main("10006");
        drawer(main, R.id.nav_Open_House);
        View root = shown(main).getView();
        choose(root, R.id.edt_Category, "Sales Best Practice");
        choose(root, R.id.edt_SubCategory, "Process improvement");
        String desc = "Coffee corner for families waiting at delivery";
        ((EditText) root.findViewById(R.id.edt_description)).setText(desc);
        // Submitting before any file is chosen must be refused with a toast.
        root.findViewById(R.id.btn_submit).performClick();
        toasted("Please choose a file");
        root.findViewById(R.id.btn_choose_file).performClick();
        // The chooser intent is kept so the pick result can be delivered to it.
        Intent pick = nextStarted(main, 5000);
        File photo = File.createTempFile("coffee", ".pdf"); // a photo saved under a PDF's name
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
        // Delivers RESULT_OK with the file's URI as data, as if the user had picked the file.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> false, 300);
        root.findViewById(R.id.btn_submit).performClick();
        toasted("Your best practice has been posted");

        // After posting, the next started activity is opened and the wall is reached again from
        // it.
        AppCompatActivity again = open(nextStarted(main, 5000));
        drawer(again, R.id.nav_Open_House);
        View wall = shown(again).getView();
        ((ViewPager) wall.findViewById(R.id.viewPager)).setCurrentItem(1);
        View posted = row(wall, R.id.recycler_view, desc);
        // Checks the author name shown on the new post.
        assertEquals("Anita Desai", text(posted, R.id.name));
        posted.findViewById(R.id.postImageView).performClick();
        waitUntil(() -> false, 500);
        // The viewer is expected to show no pages for this file's content and to report the
        // failure in a toast.
        assertEquals(0, pdfPages(again));
        toasted("Error:");
    }
}
