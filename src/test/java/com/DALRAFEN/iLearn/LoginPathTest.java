/*
 * Robolectric tests that walk the app's log-in path against the server held by AppTestBase. Most
 * screens are reached the same way: build the launcher activity, wait for the intent it starts,
 * then open that intent. So loginScreen, otpScreen and olderOtpScreenVerified build on one
 * another. Tests that change the server's shared seed or a user record put the old value back in a
 * finally block, so later tests see the same data whatever order they run in. Session state is
 * read back through DataHandler's "Token" and "Mspin" entries and the server's token map.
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
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Activity.Main.TermsConditionsActivity;
import com.DALRAFEN.iLearn.Activity.Main.TodaysQOD.KncCourseWebviewActivity;
import com.DALRAFEN.iLearn.Constants.Key;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.EyeUtils.EyesRegistartionActivity;
import com.DALRAFEN.iLearn.Face_camera.FaceInstructionActivity;
import com.DALRAFEN.iLearn.Face_camera.FaceVerificationActivity;
import com.DALRAFEN.iLearn.LoginView.LoginActivity;
import com.DALRAFEN.iLearn.OtpVerificationView.OldOtpVerificationActivity;
import com.DALRAFEN.iLearn.QOD.CorrectAnswerActivity;
import com.DALRAFEN.iLearn.QOD.QuestionDayActivity;
import com.DALRAFEN.iLearn.Splash.SplashScreenActivity;
import com.DALRAFEN.iLearn.Splash.WelcomeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

/** The log-in path: launcher, version check, MSPIN + OTP, face/eye gate, QOD, Welcome, log-out. */
public class LoginPathTest extends AppTestBase {

    /**
     * Builds the launcher activity, waits up to 20 seconds for the intent it starts, and opens
     * that intent. With no stored session this is LoginActivity. After a log-in it is another
     * screen, which reopenApp relies on.
     */
    private static Activity loginScreen() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return open(nextStarted(splash, 20000));
    }

    /**
     * Types the MSPIN and taps log in, then opens the screen the log-in screen starts. The
     * unknown-MSPIN test shows that nothing is started when the server refuses the MSPIN, so only
     * known MSPINs belong here.
     */
    private static Activity otpScreen(String mspin) {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.mobile_edit_text)).setText(mspin);
        login.findViewById(R.id.btnLogin).performClick();
        return open(nextStarted(login, 20000));
    }

    /** Opens the app again from the launcher and follows the splash to the screen it opens. */
    private static Activity reopenApp() {
        // A new launcher activity reads whatever session earlier log-ins stored, so after loginAs
        // this leads to WelcomeActivity rather than LoginActivity.
        return loginScreen();
    }

    private static String token(Activity a) {
        // Gives an empty string when no session is stored, as the tests after a failed code and
        // after log-out expect.
        return new DataHandler(a).getData("Token");
    }

    private static String latestToast() {
        // String.valueOf turns a missing toast into the text "null", so contains and startsWith
        // inside waitUntil do not throw before the first toast appears.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launcherWithoutSessionOpensLogin() {
        assertTrue(loginScreen() instanceof LoginActivity);
    }

    @Test
    public void olderVersionShowsVersionExpiredAndNeverContinues() {
        // The running server answers from this seed object, so changing it changes the version the
        // app is told about. The finally block restores it for later tests.
        JsonObject app = server.seed.getAsJsonObject("app");
        String current = app.get("current_version").getAsString();
        // A current version above the installed one makes the launcher treat the install as
        // expired.
        app.addProperty("current_version", "9.9");
        try {
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Version Expired", shadowOf(dialog).getTitle().toString());
            // The dialog must not be cancelable, so Back cannot get past it.
            assertFalse(shadowOf(dialog).isCancelable());
            // Three seconds with nothing started shows that the launcher stops at the dialog
            // instead of going on to log-in.
            assertNull(nextStarted(splash, 3000));
            // The positive button is what starts an intent: a view of the APK download link.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent update = nextStarted(splash, 2000);
            assertEquals(Intent.ACTION_VIEW, update.getAction());
            assertTrue(update.getDataString().endsWith("/download/iLearn.apk"));
        } finally {
            app.addProperty("current_version", current);
        }
    }

    @Test
    public void knownMspinAndIssuedOtpStoreTheTokenAndOpenHome() {
        Activity home = loginAs("10006");
        assertTrue(home instanceof MainActivity);
        assertFalse(token(home).isEmpty());
        // server.tokens maps each issued token to its MSPIN, so the stored token must be the one
        // the server issued for this user.
        assertEquals("10006", server.tokens.get(token(home)));
    }

    @Test
    public void unknownMspinAndWrongOtpShowTheServersMessageAndStay() {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.mobile_edit_text)).setText("99999");
        login.findViewById(R.id.btnLogin).performClick();
        // The toast text comes from the server's reply, which names the refused MSPIN.
        assertTrue(waitUntil(() -> latestToast().contains("MSPIN 99999 is not registered"), 20000));
        assertNull(shadowOf(login).getNextStartedActivity());

        Activity otp = otpScreen("10001");
        String issued = smsCode("10001");
        // Types a code that differs from the issued one: 1111 when the server sent 0000, otherwise
        // 0000.
        typeOtp(otp, issued.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.btnVerify).performClick();
        assertTrue(waitUntil(() -> latestToast().startsWith("Invalid OTP"), 20000));
        assertNull(shadowOf(otp).getNextStartedActivity());
        // A failed verification must leave no token stored.
        assertTrue(token(otp).isEmpty());
    }

    @Test
    public void theOtpGoesToTheMobileAndTheAppKeepsNoCopy() {
        Activity otp = otpScreen("10001");
        String sent = smsCode("10001");
        assertEquals(4, sent.length());
        // Collects every value in the app's preference file. A failing assert prints them all
        // through kept.toString().
        Map<String, ?> kept = otp.getSharedPreferences(Key.APP_PREFS, Context.MODE_PRIVATE).getAll();
        assertFalse(kept.toString(), kept.containsValue(sent));
    }

    @Test
    public void resendAfterTheTimerIssuesANewOtp() {
        Activity otp = otpScreen("10002");
        String first = smsCode("10002");
        // Running the main looper on for 61 seconds lets the resend countdown end, after which
        // tv_resend must be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView resend = otp.findViewById(R.id.tv_resend);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        assertTrue(waitUntil(() -> resend.getVisibility() == View.GONE, 20000)); // timer restarted
        // The server may issue the same code again, so the check that the old code is refused runs
        // only when the two codes differ.
        String sent = smsCode("10002");
        assertNotNull(sent);
        if (!sent.equals(first)) { // the code shown before the resend no longer works
            typeOtp(otp, first);
            otp.findViewById(R.id.btnVerify).performClick();
            assertTrue(waitUntil(() -> latestToast().startsWith("Invalid OTP"), 20000));
        }
        typeOtp(otp, sent);
        otp.findViewById(R.id.btnVerify).performClick();
        // Any next screen will do here; what matters is that the new code verifies and a token is
        // stored.
        Intent next = nextStarted(otp, 20000);
        assertNotNull(next);
        assertFalse(token(otp).isEmpty());
    }

    /** Enters the SMS code on the older code-entry screen, opened as the log-in screen opens the current one. */
    private static Activity olderOtpScreenVerified(String mspin) {
        Activity otp = otpScreen(mspin);
        // Copies the intent the log-in screen gave the current code screen, so the older screen
        // gets the same extras.
        Activity old = open(new Intent(otp.getIntent()).setClass(otp, OldOtpVerificationActivity.class));
        typeOtp(old, smsCode(mspin));
        old.findViewById(R.id.btnVerify).performClick();
        return old;
    }

    @Test
    public void theOlderOtpScreenOpensTheNextScreenOnce() {
        Activity old = olderOtpScreenVerified("10001");
        Intent next = nextStarted(old, 20000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Nothing further is queued after the first start, which shows one tap opens the next
        // screen only once.
        assertNull(shadowOf(old).getNextStartedActivity());
    }

    /** The server's record of a user (its log-in state is private to LoginApi). */
    private static JsonObject serverUser(String mspin) throws Exception {
        // Reaches the private LoginApi$State by reflection. The static State.of(server) is invoked
        // first, and user(mspin) is called on what it returns. Callers change the returned object
        // in place and restore it afterwards.
        Class<?> state = Class.forName("stubserver.LoginApi$State");
        Method of = state.getDeclaredMethod("of", StubServer.class);
        of.setAccessible(true);
        Method user = state.getDeclaredMethod("user", String.class);
        user.setAccessible(true);
        return (JsonObject) user.invoke(of.invoke(null, server), mspin);
    }

    @Test
    public void theOlderOtpScreenSendsAUserDueAMonthlyCheckToFaceVerification() throws Exception {
        JsonObject user = serverUser("10005");
        // Keeps the previous element so the finally block can put it back.
        JsonElement was = user.get("is_month_reverified");
        user.addProperty("is_month_reverified", true); // due, whether or not the monthly recheck test ran first
        try {
            Intent next = nextStarted(olderOtpScreenVerified("10005"), 20000);
            assertEquals(FaceVerificationActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            user.add("is_month_reverified", was);
        }
    }

    @Test
    public void reopeningTheAppGreetsTheUserOnWelcome() {
        loginAs("10003");
        Activity welcome = reopenApp();
        assertTrue(welcome instanceof WelcomeActivity);
        // The greeting uses the name the server holds for MSPIN 10003.
        assertEquals("Hey Rohit Verma,", ((TextView) welcome.findViewById(R.id.userNameTextView)).getText().toString());
        assertTrue(((TextView) welcome.findViewById(R.id.greetingTextView)).getText().toString().endsWith("! Welcome to iLearn!"));
        Intent next = nextStarted(welcome, 20000);
        // Welcome must move on by itself within the wait; it is given no input.
        assertNotNull("Welcome went nowhere", next);
    }

    @Test
    public void welcomeClosedWithBackBeforeItsDelayOpensNothing() {
        loginAs("10003");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Takes the launcher's intent without opening it, so that Welcome's lifecycle can be
        // driven through an ActivityController.
        Intent toWelcome = nextStarted(splash, 20000);
        assertEquals(WelcomeActivity.class.getName(), toWelcome.getComponent().getClassName());
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, toWelcome).setup();
        welcome.get().onBackPressed();
        assertTrue(welcome.get().isFinishing());
        // Runs Welcome through pause, stop and destroy as Back would, then waits 10 seconds so
        // that any delayed start would have fired.
        welcome.pause().stop().destroy();
        Intent next = nextStarted(welcome.get(), 10000);
        assertNull("opened after Back: " + next, next);
    }

    @Test
    public void pendingQuestionOfTheDayIsAnsweredAndTheAnswerScreenMarksRightAndWrong() {
        loginAs("10006");
        Activity welcome = reopenApp();
        // User 10006 has a question of the day pending, so Welcome leads to QuestionDayActivity.
        Activity qod = open(nextStarted(welcome, 20000));
        assertTrue(qod instanceof QuestionDayActivity);
        TextView question = qod.findViewById(R.id.txt_question);
        assertTrue(waitUntil(() -> question.getText().toString().startsWith("How many airbags"), 20000));
        RecyclerView options = qod.findViewById(R.id.my_recycler_view);
        // Adapter rows exist only after layout, so the test waits for the second row's holder
        // before clicking its option.
        assertTrue(waitUntil(() -> options.findViewHolderForAdapterPosition(1) != null, 5000));
        options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.CheckBox_Option_two_answer).performClick(); // "4": wrong
        qod.findViewById(R.id.btnSubmit).performClick();

        Activity answer = open(nextStarted(qod, 20000));
        assertTrue(answer instanceof CorrectAnswerActivity);
        RecyclerView marked = answer.findViewById(R.id.my_recycler_view);
        int right = ContextCompat.getColor(answer, R.color.CLR_GREEN_DARK), wrong = ContextCompat.getColor(answer, R.color.colorExpired);
        // The colour expected for each option on the answer screen. Every option except the third
        // gets the wrong colour, including the one that was picked.
        int[] expected = {wrong, wrong, right, wrong}; // "6" is right
        for (int i = 0; i < 4; i++) {
            int at = i;
            // Scrolling lays out the row so it has a view holder; rows off screen have none.
            marked.scrollToPosition(i);
            assertTrue(waitUntil(() -> marked.findViewHolderForAdapterPosition(at) != null, 5000));
            View card = marked.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.main_lyt);
            // The card background is a plain ColorDrawable, so its colour can be compared
            // directly.
            assertEquals("option " + (i + 1), expected[i], ((ColorDrawable) card.getBackground()).getColor());
        }
        answer.findViewById(R.id.btnShow).performClick();
        // The queue is read at once, without waiting, which relies on btnShow starting the content
        // screen during the click.
        Intent content = shadowOf(answer).getNextStartedActivity();
        assertEquals(KncCourseWebviewActivity.class.getName(), content.getComponent().getClassName());
        // The media URL must carry both the question id and the current session token.
        assertTrue(content.getStringExtra("media_url").contains("/qod/content.php?questionid=501&token=" + token(answer)));
    }

    @Test
    public void unregisteredFaceIsPhotographedRegisteredAndGoesOn() {
        // For MSPIN 10004 the log-in ends on the face instruction screen instead of home.
        // takeAndSendPhoto gives back the intent started after the photo is sent.
        Activity face = loginAs("10004");
        assertTrue(face instanceof FaceInstructionActivity);
        Intent next = takeAndSendPhoto(face);
        assertEquals("Face registered", latestToast());
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void monthlyEyeRecheckIsPhotographedVerifiedAndGoesOn() {
        Activity eyes = loginAs("10005");
        assertTrue(eyes instanceof EyesRegistartionActivity);
        Intent next = takeAndSendPhoto(eyes);
        assertEquals("Face verified", latestToast());
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privacyPolicyOpensFromTheLoginScreen() {
        Activity login = loginScreen();
        login.findViewById(R.id.tvPrivacyPolicy).performClick();
        Activity terms = open(shadowOf(login).getNextStartedActivity());
        assertTrue(terms instanceof TermsConditionsActivity);
        String url = shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The document name is URL-encoded in the link, so its spaces appear as %20.
        assertTrue(url, url.contains("Terms%20of%20Usage"));
    }

    /** The terms screen opened with no connection, which is then back. */
    private static Activity termsOpenedOfflineThenOnline() {
        Activity login = loginScreen();
        login.findViewById(R.id.tvPrivacyPolicy).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the active network, then clears it so the terms screen opens offline. The same
        // network is put back only after the no-internet layout has been checked.
        NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity terms = open(intent);
        assertEquals(View.VISIBLE, terms.findViewById(R.id.layout_no_internet).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(up);
        return terms;
    }

    @Test
    public void termsRetryOnceTheConnectionIsBackLoadsThePageAgain() {
        Activity terms = termsOpenedOfflineThenOnline();
        terms.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.VISIBLE, terms.findViewById(R.id.layMain).getVisibility());
        // Exactly one reload is expected: the retry reloads the existing web view once.
        assertEquals(1, shadowOf((WebView) terms.findViewById(R.id.web_view)).getReloadInvocations());
    }

    @Test
    public void termsLoadThePageAgainWhenTheConnectionComesBack() {
        Activity terms = termsOpenedOfflineThenOnline();
        // Sends the connectivity broadcast to the app's own package. Idling the main looper then
        // lets the screen's receiver run before the asserts.
        terms.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(terms.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, terms.findViewById(R.id.layMain).getVisibility());
        assertEquals(1, shadowOf((WebView) terms.findViewById(R.id.web_view)).getReloadInvocations());
    }

    @Test
    public void logOutClearsTheSessionAndTheServerRefusesTheOldToken() throws Exception {
        Activity home = loginAs("10003");
        String old = token(home);
        // Log-out sits under the menu_hotlist item and asks for confirmation first.
        shadowOf(home).clickMenuItem(R.id.menu_hotlist);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to log out?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(home, 20000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(token(home).isEmpty());
        assertTrue(new DataHandler(home).getData("Mspin").isEmpty());
        // Calls the server's Moodle web-service path directly with the old token. A reply
        // containing invalidtoken shows that log-out also ended the token on the server side.
        String url = server.baseUrl() + StubServer.MOODLE_PATH + "?wstoken=" + old
                + "&wsfunction=mobile_webservices_get_myprofilenew&moodlewsrestformat=json";
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("invalidtoken"));
        }
    }
}
