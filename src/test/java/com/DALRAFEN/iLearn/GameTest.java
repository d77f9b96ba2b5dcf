/*
 * Plays the weekly quiz game from the dashboard tile: rules, then the wheel, then spinTo spins
 * until the chosen category's instructions open, and startQuiz confirms the start. From there each
 * answer and next pair rebuilds NewQuizGamificationActivity from the intent the previous screen
 * started. The quiz field holds the controller of the live quiz screen; follow and openScore
 * destroy the screen being left before moving on, so answer acts on the current one. Checks read
 * option colours, the score screen and the local answer table through DBAdapter. Two tests replace
 * server.gameActivation and restore it in finally.
 */
package com.DALRAFEN.iLearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.DALRAFEN.iLearn.Activity.Main.Gamification.NewQuizGamificationActivity;
import com.DALRAFEN.iLearn.Activity.Main.Gamification.TotalScoreActivity;
import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.DataHolder.DBAdapter;
import com.DALRAFEN.iLearn.Fragment.Gamification.GameInstructionFragment;
import com.DALRAFEN.iLearn.Fragment.Gamification.GamificationIntroScreenFragment;
import com.DALRAFEN.iLearn.Fragment.Gamification.LuckySpinWheelFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

/** The weekly quiz / spin-the-wheel game, from the dashboard tile. */
public class GameTest extends AppTestBase {
    /**
     * ARGB values compared with the option buttons' background colour: GREEN for the right answer,
     * RED for a wrong pick.
     */
    private static final int GREEN = 0xFF43A047, RED = 0xFFE53935;

    /**
     * Controller of the quiz screen now on top; it stays null until the first follow in a test.
     */
    private ActivityController<? extends Activity> quiz;

    @Test
    public void fullRoundEndsOnTheServersScoreAndEmptiesTheAnswerTable() {
        FragmentActivity main = wheel("10001");
        // A null result means the Finance instructions opened and no toast was shown.
        assertEquals(null, spinTo(main, "Finance"));
        startQuiz(main);

        Activity q = quiz.get();
        // The counter reads the current question over the total, here question 1 of 2.
        assertEquals("1/2", text(q, R.id.txt_total_question));
        assertEquals("EMI stands for?", text(q, R.id.sorucontainer));
        answer("Equated Monthly Instalment");
        // The right answer turns its own button green.
        assertEquals(GREEN, colour(q, R.id.a));
        q = next();
        assertEquals(1, rowsInAnswerTable(q)); // waits in d_TB until the submit
        assertEquals("2/2", text(q, R.id.txt_total_question));
        answer("Higher");
        // A wrong pick turns the chosen button red and the right option green.
        assertEquals(RED, colour(q, R.id.a));
        assertEquals(GREEN, colour(q, R.id.b));

        Activity score = openScore(q);
        // The score comes from the server, so up to 20000 ms is allowed for "1/2" to appear.
        assertTrue(waitUntil(() -> "1/2".equals(text(score, R.id.score)), 20000));
        assertEquals("5/10", text(score, R.id.earnedCoins));
        // The answer table that held one row mid-round is empty once the score screen has shown
        // the result.
        assertEquals(0, rowsInAnswerTable(score));
    }

    @Test
    public void wrongAnswerOnStartAgainRestartsUntilTheAttemptLimit() {
        FragmentActivity main = wheel("10003");
        assertEquals(null, spinTo(main, "Safety"));
        startQuiz(main);

        // Each of two attempts answers question 1 right and question 2 wrong, which must send the
        // run back to question 1 of 3.
        for (int attempt = 1; attempt <= 2; attempt++) {
            answer("ABS");
            next();
            answer("Roof racks"); // wrong: back to the first question
            Activity q = next();
            assertEquals("attempt " + attempt, "1/3", text(q, R.id.txt_total_question));
            // A restart also clears the answers kept so far.
            assertEquals(0, rowsInAnswerTable(q));
        }
        answer("ESP"); // third wrong answer: the attempt limit (3) is reached, the run is sent
        Activity score = openScore(quiz.get());
        assertTrue(waitUntil(() -> "0/3".equals(text(score, R.id.score)), 20000));
        // Coins are reported over 30 for this three-question round.
        assertEquals("0/30", text(score, R.id.earnedCoins));
    }

    @Test
    public void aPlayedCategoryDoesNotStartAgainAndAFinishedGameOpensTheScore() {
        FragmentActivity main = wheel("10006");
        // play spins to Service and answers both questions, ending on the score screen.
        play(main, "Service", "1,000 km", "Dipstick");

        main.onBackPressed(); // from the instructions back to the wheel
        assertEquals("You have already played Service this week.", spinTo(main, "Service"));
        // The refused spin leaves the wheel in place.
        assertTrue(current(main) instanceof LuckySpinWheelFragment);

        play(main, "Safety", "ABS", "Child seats", "Skidding");
        main.onBackPressed();
        // Finance is the last category played, so the score screen reached later from the tile
        // must show it.
        Activity score = play(main, "Finance", "Equated Monthly Instalment", "Higher");
        score.onBackPressed(); // the score screen goes back to the dashboard; log out and in again
        Activity dashboard = open(nextStarted(score, 20000));
        shadowOf(dashboard).clickMenuItem(R.id.menu_hotlist);
        // Confirming the latest alert dialog must start another screen within 20000 ms, after
        // which loginAs starts a fresh session.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(nextStarted(dashboard, 20000));
        FragmentActivity home = (FragmentActivity) loginAs("10006");
        assertTrue(waitUntil(() -> home.findViewById(R.id.lyt_Previous) != null, 20000));
        home.findViewById(R.id.lyt_Previous).performClick();
        Intent in = nextStarted(home, 20000); // every category played: the last score, no rules
        assertEquals(TotalScoreActivity.class.getName(), in.getComponent().getClassName());
        Activity last = open(in);
        assertTrue(waitUntil(() -> "1/2".equals(text(last, R.id.score)), 20000));
        // The heading text has two spaces before the category name, exactly as asserted.
        assertEquals("Total Score For  Finance", text(last, R.id.txtHeading));
    }

    @Test
    public void aGameNotYetActiveCountsDownToItsActivationWithoutAStart() {
        LocalDateTime was = server.gameActivation;
        // Activation is set 2 h 5 min ahead with nanos dropped; after 30 s the countdown reads
        // 2:04:30, so the minutes show "04" or "05".
        server.gameActivation = LocalDateTime.now().plusHours(2).plusMinutes(5).withNano(0);
        try {
            FragmentActivity main = rules("10001");
            assertTrue(waitUntil(() -> "02".equals(text(main, R.id.tv_hour)), 5000));
            // Days stay "00" because the activation is less than a day away.
            assertEquals("00", text(main, R.id.tv_days));
            assertTrue(text(main, R.id.tv_minute).matches("0[45]"));
            String second = text(main, R.id.tv_second);
            // The seconds field must change within 5000 ms, showing the countdown is live.
            assertTrue(waitUntil(() -> !second.equals(text(main, R.id.tv_second)), 5000)); // it ticks
            assertFalse(main.findViewById(R.id.txt_timer).isShown()); // no way on to the wheel
            assertTrue(current(main) instanceof GamificationIntroScreenFragment);
        } finally {
            // Restored in finally so later tests see the original activation even when an
            // assertion fails.
            server.gameActivation = was;
        }
    }

    @Test
    public void theCountdownGoesOnWhenTheAppComesBackFromTheBackground() {
        LocalDateTime was = server.gameActivation;
        server.gameActivation = LocalDateTime.now().plusHours(2).plusMinutes(5).withNano(0);
        try {
            // The activity loginAs returned is rebuilt through a controller of its own class and
            // intent, which the pause and restart below need.
            Activity login = loginAs("10001");
            // the home screen the log-in opened, built so that it can go to the background
            ActivityController<? extends Activity> home =
                    Robolectric.buildActivity(login.getClass(), login.getIntent()).setup();
            FragmentActivity main = (FragmentActivity) home.get();
            // The game tile is waited for on the rebuilt instance, not on the one loginAs
            // returned.
            assertTrue(waitUntil(() -> main.findViewById(R.id.lyt_Previous) != null, 20000));
            main.findViewById(R.id.lyt_Previous).performClick();
            assertTrue(waitUntil(() -> "02".equals(text(main, R.id.tv_hour)), 20000));
            // Stop then restart drives the lifecycle the way leaving for another app and coming
            // back does.
            home.pause().stop(); // the user goes to another app and comes back
            home.restart().resume();
            String second = text(main, R.id.tv_second);
            // The seconds must move again after the resume.
            assertTrue(waitUntil(() -> !second.equals(text(main, R.id.tv_second)), 5000));
        } finally {
            server.gameActivation = was;
        }
    }

    @Test
    public void leavingRightAfterAnAnswerDoesNotReopenTheQuiz() {
        FragmentActivity main = wheel("10003");
        assertEquals(null, spinTo(main, "Finance"));
        startQuiz(main);
        Activity q = quiz.get();
        assertEquals("1/2", text(q, R.id.txt_total_question));
        // Option a is tapped whatever its text, and Back follows at once, before the answer is
        // handled.
        q.findViewById(R.id.a).performClick();
        q.onBackPressed();
        // Back must start MainActivity straight away.
        Intent home = shadowOf(q).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The quiz is destroyed and 8000 ms are allowed for any delayed step to start another
        // screen; none may.
        quiz.pause().stop().destroy();
        Intent later = nextStarted(q, 8000);
        assertNull("started " + (later == null ? "" : later.getComponent().getClassName()), later);

        // Back on the game tile, the unfinished run opens again; finishing it records the round.
        FragmentActivity again = (FragmentActivity) open(home);
        assertTrue(waitUntil(() -> again.findViewById(R.id.lyt_Previous) != null, 20000));
        again.findViewById(R.id.lyt_Previous).performClick();
        // Running pending transactions puts the game fragment in place at once, so Back comes
        // before the rules load.
        again.getSupportFragmentManager().executePendingTransactions();
        again.onBackPressed(); // before the rules arrive: nothing opens
        assertNull(nextStarted(again, 3000));
        again.findViewById(R.id.lyt_Previous).performClick();
        // follow demands NewQuizGamificationActivity, so the tile must reopen the unfinished quiz
        // directly, not the rules.
        follow(again);
        answer("Equated Monthly Instalment");
        next();
        answer("Higher");
        openScore(quiz.get());
    }

    // ------------------------------------------------------------------ steps

    /** Logs in and taps the game tile: the rules. */
    private FragmentActivity rules(String mspin) {
        // Up to 20000 ms each is allowed for the tile to appear and for the rules text to show.
        FragmentActivity main = (FragmentActivity) loginAs(mspin);
        assertTrue(waitUntil(() -> main.findViewById(R.id.lyt_Previous) != null, 20000));
        main.findViewById(R.id.lyt_Previous).performClick();
        assertTrue(waitUntil(() -> screenText(main).contains("Each category can be played once a week."), 20000));
        return main;
    }

    /** The rules, then start: the wheel. */
    private FragmentActivity wheel(String mspin) {
        FragmentActivity main = rules(mspin);
        // The start button shows only for an active game; a later test checks it stays hidden
        // before activation.
        assertTrue(main.findViewById(R.id.txt_timer).isShown()); // active: the start button shows
        main.findViewById(R.id.txt_timer).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof LuckySpinWheelFragment, 20000));
        return main;
    }

    /**
     * Spins until the wheel stops on the category: null when its instructions open, else the toast
     * shown. Landing elsewhere on a playable category, the user goes back and spins again.
     */
    private String spinTo(FragmentActivity main, String category) {
        // The spins are capped at 40; other categories can come up, so one spin is not enough.
        for (int spin = 0; spin < 40; spin++) {
            // A fixed 1000 ms pause before each spin gives the categories time to load.
            waitUntil(() -> false, 1000); // the categories load
            // The toast count before the spin tells a new toast from an older one.
            int toasts = ShadowToast.shownToastCount();
            main.findViewById(R.id.play).performClick();
            assertTrue(waitUntil(() -> current(main) instanceof GameInstructionFragment
                    || ShadowToast.shownToastCount() > toasts, 20000));
            if (current(main) instanceof GameInstructionFragment) {
                // The title is "Instructions for  ", with two spaces, followed by the category.
                if (("Instructions for  " + category).contentEquals(main.getTitle())) return null;
                // When another category came up, its instructions are waited for before Back, so
                // the wheel is returned to from a settled screen.
                assertTrue(waitUntil(() -> screenText(main).contains("There are "), 20000));
                main.onBackPressed();
                assertTrue(waitUntil(() -> current(main) instanceof LuckySpinWheelFragment, 5000));
            } else if (ShadowToast.getTextOfLatestToast().contains(category)) {
                return ShadowToast.getTextOfLatestToast();
            }
        }
        throw new AssertionError("the wheel never stopped on " + category);
    }

    /** Plays a round of the category with these answers: the score screen. */
    private Activity play(FragmentActivity main, String category, String... answers) {
        assertEquals(null, spinTo(main, category));
        startQuiz(main);
        for (int i = 0; i < answers.length; i++) {
            answer(answers[i]);
            // next() runs only between answers, because the last answer leads to the score screen,
            // which openScore takes.
            if (i < answers.length - 1) next();
        }
        return openScore(quiz.get());
    }

    /** Reads the category's instructions, taps start and confirms: the first question. */
    private void startQuiz(FragmentActivity main) {
        assertTrue(waitUntil(() -> screenText(main).contains("There are "), 20000));
        main.findViewById(R.id.txt_timer).performClick();
        // The start tap shows a confirm dialog, whose positive button starts the quiz.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.ios_dialog_positive).performClick();
        follow(main);
    }

    /** Taps the option with this text and waits until its colour shows and the quiz moves on. */
    private void answer(String option) {
        answer(quiz.get(), option);
    }

    private void answer(Activity q, String option) {
        // The four option buttons are searched by text, so tests name answers, not positions.
        for (int id : new int[]{R.id.a, R.id.b, R.id.c, R.id.d}) {
            Button b = q.findViewById(id);
            if (option.contentEquals(b.getText())) {
                b.performClick();
                // peek leaves the started intent queued, so next or openScore can still take it.
                assertTrue(waitUntil(() -> shadowOf(q).peekNextStartedActivity() != null, 20000));
                return;
            }
        }
        throw new AssertionError("no option " + option + ": " + screenText(q));
    }

    /** The screen the quiz moves on to after an answer. */
    private Activity next() {
        return follow(quiz.get());
    }

    private Activity openScore(Activity q) {
        // The score screen must be the next start within 20000 ms, and the quiz is destroyed
        // before it opens.
        Intent in = nextStarted(q, 20000);
        assertNotNull(in);
        assertEquals(TotalScoreActivity.class.getName(), in.getComponent().getClassName());
        quiz.pause().stop().destroy();
        return open(in);
    }

    /** Opens the quiz screen the activity started, closing the quiz screen it replaces. */
    private Activity follow(Activity from) {
        // The next start must be a quiz screen; the message is the text of the screen being left.
        Intent in = nextStarted(from, 20000);
        assertNotNull(screenText(from), in);
        assertEquals(NewQuizGamificationActivity.class.getName(), in.getComponent().getClassName());
        // The old quiz is destroyed only when it is the screen being left; leaving from the
        // dashboard keeps nothing to destroy.
        if (quiz != null && quiz.get() == from) quiz.pause().stop().destroy();
        quiz = Robolectric.buildActivity(NewQuizGamificationActivity.class, in).setup();
        return quiz.get();
    }

    private static Fragment current(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int colour(Activity a, int id) {
        // Each option's background is a GradientDrawable; its ColorStateList's default colour is
        // the value compared with GREEN and RED.
        return ((GradientDrawable) a.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    private static int rowsInAnswerTable(Activity a) {
        // The table is counted through getAllPlayers; the cursor is closed by try-with-resources
        // before the finally closes the database.
        DBAdapter db = new DBAdapter(a).openDB();
        try (Cursor c = db.getAllPlayers()) {
            return c.getCount();
        } finally {
            db.closeDB();
        }
    }
}
