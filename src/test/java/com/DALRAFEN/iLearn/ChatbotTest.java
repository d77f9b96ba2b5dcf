/*
 * End-to-end tests of the chat module reached from the app. Each test logs in through the real
 * screens and follows MainActivity, TestssActivity and ChatViewActivity into the chat. It then
 * types, taps or fills forms. Each test checks what the screen shows and what was stored, either
 * in the chat's Room table or on the server (its seed, history endpoint, uploaded files and
 * feedback list). freshProcess clears module statics before each test, and closeChats tears down
 * every chat that a test built. The private helpers below wrap waiting, view search, database
 * reads and server calls.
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
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.DALRAFEN.iLearn.ui.activity.Chatbot.TestssActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldatia.davechatbot.DaveChatBotSdk;
import com.raldatia.davechatbot.R.id;
import com.raldatia.davechatbot.data.database.RoomManager;
import com.raldatia.davechatbot.extension.StringExtKt;
import com.raldatia.davechatbot.ui.chat.ChatViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** "Ask Me" opens the chat-bot; messages, predictions, media, quick replies, history, forms and ratings. */
public class ChatbotTest extends AppTestBase {
    /**
     * This is only the tail of the welcome line, so matching on it waits for the greeting whatever
     * user name comes before it.
     */
    private static final String GREETING = "I am your iLearn assistant";
    /**
     * Holds the controller of every chat opened in the current test, so that closeChats can drive
     * each one to destroy.
     */
    private final List<ActivityController<?>> chats = new ArrayList<>();

    /** Each test is a fresh app process: the module's process singletons start empty. */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        // These classes keep state in static fields, which outlive a single test because
        // Robolectric runs all tests in one JVM.
        for (String c : new String[]{"core.ViewModelFactory", "data.database.RoomManager",
                "data.repositaries.AppSettingsRepository", "data.repositaries.AppDataRepository",
                "data.repositaries.local.LocalDataRepository", "data.repositaries.remote.RestDataRepository"}) {
            Class<?> k = Class.forName("com.raldatia.davechatbot." + c);
            for (Field f : k.getDeclaredFields()) {
                // Only non-final statics are reset; final fields cannot be written this way and
                // are left as they are.
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                f.setAccessible(true);
                // The target object is null because the field is static.
                f.set(null, null);
            }
        }
    }

    @After
    public void closeChats() {
        // Each chat is finished and then driven through pause, stop and destroy, so none stays
        // resumed into the next test.
        for (ActivityController<?> c : chats) {
            c.get().finish();
            c.pause().stop().destroy();
        }
    }

    @Test
    public void askMeOpensTheChatWithTheGreeting() {
        // 10001 is a seeded user whose greeting carries a name; this test enters through the
        // navigation drawer instead of the Ask Me button.
        Activity main = loginAs("10001");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Ask_Me, 0);
        Activity chat = chatFrom(main);
        // screenText is the failure message, so a miss reports what was on screen; "My courses" is
        // a quick reply shown with the greeting.
        assertTrue(screenText(chat), waitForText(chat, "Hello Aarav Sharma! " + GREETING));
        assertTrue(screenText(chat), waitForText(chat, "My courses"));
    }

    @Test
    public void typedMessageGetsItsStateReplyAndBothAreStored() {
        Activity chat = openChat("10003");
        assertTrue(waitForText(chat, GREETING));
        type(chat, "show my courses");
        assertTrue(screenText(chat), waitForText(chat, "Here are the courses you can continue:"));
        assertTrue(screenText(chat), waitForText(chat, "Product Basics: Hatchback Range"));
        // Lines have the form is_from_me|text, so "1|" marks the user's message and "0|" the bot
        // reply; contains also accepts the start of a longer reply.
        String rows = storedRows(chat);
        assertTrue(rows, rows.contains("1|show my courses") && rows.contains("0|Here are the courses"));
    }

    @Test
    public void quickReplyAndOptionButtonMoveToTheirStates() {
        Activity chat = openChat("10006");
        assertTrue(waitForText(chat, GREETING));
        // tap first waits for the text, then clicks the nearest clickable view holding it, so the
        // quick reply and the option button in the next step are pressed the same way.
        tap(chat, "FAQ");
        assertTrue(screenText(chat), waitForText(chat, "Pick a question:"));
        tap(chat, "I did not get my OTP");
        assertTrue(screenText(chat), waitForText(chat, "The OTP goes to your registered mobile number"));
    }

    @Test
    public void reopeningTheChatShowsTheHistory() throws Exception {
        Activity main = loginAs("10001");
        Activity chat = chatFrom(clickAskMe(main));
        assertTrue(waitForText(chat, GREETING));
        type(chat, "thanks, bye");
        assertTrue(screenText(chat), waitForText(chat, "Come back any time."));
        // Finishing the chat and pressing Ask Me again on the same main screen builds a new
        // ChatViewActivity, which must load the earlier exchange.
        chat.finish();
        Activity again = chatFrom(clickAskMe(main));
        assertTrue(screenText(again), waitForText(again, "thanks, bye"));
        assertTrue(screenText(again), waitForText(again, "You're welcome, Aarav Sharma! Come back any time."));
        // After another second of looper time the farewell must appear exactly once, so reloading
        // history must not add a second copy to the list.
        waitUntil(() -> false, 1000);
        assertEquals(screenText(again), 1, visibleTexts(again).stream().filter(t -> t.contains("Come back any time.")).count());

        // On a new install the history comes back from the server, page by page, into tbl_message_item.
        again.finish();
        // The database is closed before its file is deleted. Then the settings preferences and the
        // statics are cleared, leaving no local chat state.
        RoomManager.INSTANCE.getInstance(again).close();
        again.deleteDatabase("dave_chat_bot.db");
        again.getSharedPreferences("dave_chat_bot_settings", 0).edit().clear().commit();
        // freshProcess is called by hand here, because @Before ran only once, at the start of the
        // test.
        freshProcess();
        Activity reinstalled = chatFrom(clickAskMe(main));
        assertTrue(screenText(reinstalled), waitForText(reinstalled, "thanks, bye"));
        // The user's own message must come back from the server into the table with is_from_me set
        // to 1.
        assertTrue(storedRows(reinstalled), storedRows(reinstalled).contains("1|thanks, bye"));
    }

    @Test
    public void reopeningAChatLongerThanAPageStoresEachMessageOnce() throws Exception {
        // an older phone's exchanges: nearly two pages (of 20) of history on the server
        for (int i = 1; history("10001").size() < 38; i++)
            post("/conversation/" + TestssActivity.CONVERSATION_ID + "/10001", "{\"customer_response\":\"old phone #" + i + ": hello\"}");
        // The loop above posts until the server holds 38 history entries for this user, which is
        // nearly two pages of 20.
        Activity main = loginAs("10001");
        Activity chat = chatFrom(clickAskMe(main));
        assertTrue(screenText(chat), waitForText(chat, "Hello Aarav Sharma! " + GREETING));
        type(chat, "show my courses");
        assertTrue(screenText(chat), waitForText(chat, "Here are the courses you can continue:"));
        chat.finish();
        Activity again = chatFrom(clickAskMe(main));
        assertTrue(screenText(again), waitForText(again, "Here are the courses you can continue:"));
        // The oldest message only arrives once the older page is fetched. The trailing newline
        // pins the end of the line, so "#1: hello" cannot match inside a longer line.
        assertTrue(waitUntil(() -> storedRows(again).contains("1|old phone #1: hello\n"), 20000));
        waitUntil(() -> false, 1000);
        String rows = storedRows(again);
        // The stored line count must equal the server's history size; a page stored twice would
        // give more lines than the server holds.
        assertEquals(rows, history("10001").size(), rows.split("\n").length);
        // indexOf equal to lastIndexOf proves the oldest message is stored exactly once.
        assertEquals(rows, rows.indexOf("1|old phone #1: hello\n"), rows.lastIndexOf("1|old phone #1: hello\n"));
    }

    @Test
    public void theNextUserAfterLogOutGetsAGreetingAndNoneOfTheFirstUsersChat() {
        Activity main = loginAs("10001");
        Activity chat = chatFrom(clickAskMe(main));
        assertTrue(waitForText(chat, GREETING));
        type(chat, "call a trainer");
        assertTrue(screenText(chat), waitForText(chat, "Leave your number and a trainer will call you back."));
        chat.finish();
        // The hotlist menu item opens a confirmation dialog; its positive button logs out, and the
        // started intent shows that the app moved on.
        shadowOf(main).clickMenuItem(R.id.menu_hotlist);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(nextStarted(main, 20000));

        // A second user logging in within the same process must start with an empty chat.
        Activity next = openChat("10006");
        assertTrue(screenText(next), waitForText(next, "Hello Anita Desai! " + GREETING));
        waitUntil(() -> false, 1000);
        // Neither the first user's form prompt nor the first user's name may be shown.
        assertTrue(screenText(next), visibleTexts(next).stream().noneMatch(t -> t.contains("Leave your number") || t.contains("Aarav")));
        assertFalse(storedRows(next), storedRows(next).contains("call a trainer"));
    }

    @Test
    public void formRefusesMissingOrBadFieldsAndSendsACompleteOne() {
        Activity chat = openChat("10003");
        assertTrue(waitForText(chat, GREETING));
        type(chat, "call a trainer");
        assertTrue(screenText(chat), waitForText(chat, "Leave your number and a trainer will call you back."));
        View form = rowOf(chat, "Leave your number");
        EditText mobile = field(form, "10-digit mobile");
        // The topic error is the txtError whose parent also holds the spinner, so it is not
        // confused with an error view elsewhere in the form.
        TextView topicError = (TextView) find(form, v -> v.getId() == com.raldatia.davechatbot.R.id.txtError && ((View) v.getParent()).findViewById(com.raldatia.davechatbot.R.id.spinnerSelect) != null);
        View submit = form.findViewById(com.raldatia.davechatbot.R.id.btnSubmit);

        // An empty submit flags the mobile field first; once the mobile is valid, the missing
        // topic is reported in txtError instead.
        submit.performClick();
        assertEquals("Please enter your mobile number", String.valueOf(mobile.getError()));
        mobile.setText("9876543210");
        submit.performClick();
        assertTrue(topicError.isShown() && "Please choose a topic".contentEquals(topicError.getText()));

        mobile.setText("98765");
        // Clearing the earlier error makes the next assertion depend on a fresh validation.
        mobile.setError(null);
        ((Spinner) find(form, v -> v instanceof Spinner)).setSelection(1);
        // A Spinner selection is delivered through the looper, so the looper runs briefly before
        // submitting.
        waitUntil(() -> false, 300);
        submit.performClick();
        // A 5-digit number fails with the same message, and the button stays enabled so the user
        // can try again.
        assertEquals("Please enter your mobile number", String.valueOf(mobile.getError()));
        assertTrue(submit.isEnabled());

        mobile.setText("9876543210");
        submit.performClick();
        // The reply repeats the mobile number and the chosen topic, which shows that both values
        // reached the server.
        assertTrue(screenText(chat), waitForText(chat, "a trainer will call you on 9876543210 about product."));
    }

    @Test
    public void thumbsUpIsStoredByTheServer() throws Exception {
        Activity chat = openChat("10006");
        assertTrue(waitForText(chat, GREETING));
        type(chat, "certificate");
        assertTrue(waitForText(chat, "Certificates appear under My Certificates"));
        // The thumbs-up is searched only inside this reply's row; find climbs to a clickable
        // parent if the image itself is not clickable.
        find(rowOf(chat, "Certificates appear under"), v -> v.getId() == com.raldatia.davechatbot.R.id.imgThumbUp).performClick();
        assertTrue(waitUntil(() -> "Thank you for your valuable feedback".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // rated reads the history back from the server and needs a rating of 5 on the reply that
        // starts with this text.
        assertTrue(rated("10006", "Certificates appear", "5"));
    }

    @Test
    public void typedKeywordShowsPredictionsAndATapSendsIt() {
        Activity chat = openChat("10001");
        assertTrue(waitForText(chat, GREETING));
        ((EditText) chat.findViewById(id.edtMessage)).setText("brochure");
        // Typing the keyword without sending brings up the predictions; tap waits for the
        // suggestion and clicks it, which sends it.
        tap(chat, "Hatchback brochure");
        assertTrue(screenText(chat), waitForText(chat, "Here is the hatchback brochure."));
        ImageView image = rowOf(chat, "Here is the hatchback brochure.").findViewById(id.imgView);
        // The image loads asynchronously, so the test polls until the ImageView holds a
        // BitmapDrawable.
        assertTrue("image not loaded", waitUntil(() -> image.getDrawable() instanceof BitmapDrawable, 20000));
        // The tapped prediction is stored as the user's own message.
        assertTrue(storedRows(chat).contains("1|Hatchback brochure"));
    }

    @Test
    public void urlAndVideoRepliesRenderAndThumbsDownIsStored() throws Exception {
        Activity chat = openChat("10006");
        assertTrue(waitForText(chat, GREETING));
        type(chat, "quiz");
        // The reply shows the quiz link built on the server's base URL.
        assertTrue(screenText(chat), waitForText(chat, "test is here:\n" + server.baseUrl() + "/mod/quiz/view.php?id=201"));
        type(chat, "video");
        assertTrue(screenText(chat), waitForText(chat, "Here is the hatchback walkaround."));
        View row = rowOf(chat, "Here is the hatchback walkaround.");
        // The video path is read through the Robolectric shadow, which records the path without
        // playing it.
        assertEquals(server.baseUrl() + "/content/video/5111.mp4", shadowOf((VideoView) row.findViewById(id.videoView)).getVideoPath());
        row.findViewById(id.imgThumbDown).performClick();
        assertTrue(waitUntil(() -> "Thank you for your valuable feedback".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // A thumbs-down is stored as rating 1.
        assertTrue(rated("10006", "Here is the hatchback walkaround.", "1"));
    }

    @Test
    public void formRefusesABadEmailAndSendsDatesSeatAndFile() {
        Activity chat = openChat("10003");
        assertTrue(waitForText(chat, GREETING));
        type(chat, "launch event");
        assertTrue(screenText(chat), waitForText(chat, "Register for the hatchback launch event."));
        View form = rowOf(chat, "Register for the hatchback launch event.");
        EditText email = field(form, "Your email");
        // This address has no dot in its domain, so it must fail the email rule once the other
        // fields are filled.
        email.setText("aarav@example");
        field(form, "Event date").performClick();
        pickDate();
        field(form, "Arrival time").performClick();
        // The arrival field asks for a date first and then shows a time picker.
        pickDate();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        confirm(time);
        ((Spinner) find(form, v -> v instanceof Spinner)).setSelection(1);
        waitUntil(() -> false, 300);

        // The document comes from a content URI: PickedDocs answers the name and size queries, and
        // the resolver returns the registered bytes when the file is read.
        Uri doc = Uri.parse("content://ilearn.test.docs/id_card.pdf");
        Robolectric.setupContentProvider(PickedDocs.class, doc.getAuthority());
        shadowOf(chat.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(DOC));
        form.findViewById(id.btnChooseFile).performClick();
        // The file button must start ACTION_OPEN_DOCUMENT for a result; the same intent is then
        // answered with the document's URI.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(doc));
        TextView fileName = form.findViewById(id.txtFileName);
        // The file name shown comes from the provider's query, which is the URI's last path
        // segment.
        assertTrue(waitUntil(() -> "id_card.pdf".contentEquals(fileName.getText()), 5000));

        View submit = form.findViewById(id.btnSubmit);
        submit.performClick();
        assertEquals("Please enter a valid email", String.valueOf(email.getError()));
        email.setText("aarav.sharma@example.com");
        submit.performClick();
        // The reply lists the email, the picked date for both the event and the arrival, the time
        // 09:30, the front seat and the uploaded file's server path.
        assertTrue(screenText(chat), waitForText(chat, "Registered aarav.sharma@example.com for 15/05/2030, arriving 15/05/2030 09:30, seat front, ID proof /files/"));
        // The server must hold an upload whose name ends in _id_card.pdf and whose bytes equal
        // DOC.
        assertTrue(server.files.entrySet().stream().anyMatch(e -> e.getKey().endsWith("_id_card.pdf") && Arrays.equals(DOC, e.getValue())));
    }

    /** The form's email rule takes short local parts, hyphens and more domain labels, and wants a dot in the domain. */
    @Test
    public void emailRuleTakesCommonAddresses() {
        // isValidEmail is a Kotlin top-level function, so Java calls it through the StringExtKt
        // facade class.
        assertTrue(StringExtKt.isValidEmail("ab@example.com"));
        assertTrue(StringExtKt.isValidEmail("aarav@my-dealer.co.in"));
        assertFalse(StringExtKt.isValidEmail("aarav@example"));
    }

    @Test
    public void overallFeedbackFromTheMenuIsStoredByTheServer() throws Exception {
        Activity chat = openChat("10001");
        assertTrue(waitForText(chat, GREETING));
        ((Toolbar) chat.findViewById(id.toolbar)).getMenu().performIdentifierAction(id.action_feedback, 0);
        // The rating dialog appears after the menu action, so the test waits until the latest
        // dialog contains the rateHelp bar.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id.rateHelp) != null, 5000));
        View dialog = ShadowDialog.getLatestDialog().findViewById(id.rateHelp).getRootView();
        ((RatingBar) dialog.findViewById(id.rateHelp)).setRating(4);
        ((RatingBar) dialog.findViewById(id.rateAccurate)).setRating(5);
        ((EditText) dialog.findViewById(id.edtFeedback)).setText("Quick, clear answers");
        dialog.findViewById(id.btnSubmit).performClick();
        assertTrue(waitUntil(() -> "Thank you for your valuable feedback".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // history is newest first, so element 0 carries the engagement_id that the feedback is
        // filed under.
        String engagement = history("10001").get(0).getAsJsonObject().get("engagement_id").getAsString();
        Map<String, Object> stored = server.chatFeedback.stream().filter(f -> engagement.equals(f.get("engagement_id"))).findFirst().get();
        // Joining both ratings and the text with "|" lets a single assertion check all three.
        assertEquals("4|5|Quick, clear answers", stored.get("usefulness_rating") + "|" + stored.get("accuracy_rating") + "|" + stored.get("feedback"));
    }

    @Test
    public void askMeShowsComingSoonWhenTheChatbotIsOff() {
        // The seed is shared by every test in the JVM, so the finally block sets chatbot_status
        // back to true.
        server.seed.getAsJsonObject("app").addProperty("chatbot_status", "false");
        try {
            Activity main = clickAskMe(loginAs("10003"));
            assertEquals("This feature will be coming Soon", ShadowToast.getTextOfLatestToast());
            // A one-second wait that must find no started activity.
            assertNull(nextStarted(main, 1000));
        } finally {
            server.seed.getAsJsonObject("app").addProperty("chatbot_status", "true");
        }
    }

    @Test
    public void askMeIsNotForStr() {
        // For seeded user 10002 the button gives a refusal toast and opens nothing.
        Activity main = clickAskMe(loginAs("10002"));
        assertEquals("This feature is not available for you", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main, 1000));
    }

    // ---------------------------------------------------------------- steps

    private Activity openChat(String mspin) {
        // The usual path into the chat: log in, press Ask Me, then follow the intents.
        return chatFrom(clickAskMe(loginAs(mspin)));
    }

    private static Activity clickAskMe(Activity main) {
        // The click starts the next activity; main is returned so that chatFrom can read the
        // intent it started.
        main.findViewById(R.id.txt_Menu).performClick();
        return main;
    }

    /** Follows MainActivity -> TestssActivity -> ChatViewActivity. */
    private Activity chatFrom(Activity main) {
        Intent door = nextStarted(main, 5000);
        assertNotNull("Ask Me opened nothing", door);
        Activity testss = open(door);
        Intent chat = nextStarted(testss, 5000);
        // The second hop must go straight to ChatViewActivity.
        assertEquals(ChatViewActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is built from the intent that TestssActivity started, so it keeps that intent's
        // extras, and its controller is kept for teardown.
        ActivityController<ChatViewActivity> c = Robolectric.buildActivity(ChatViewActivity.class, chat).setup();
        chats.add(c);
        return c.get();
    }

    private static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(com.raldatia.davechatbot.R.id.edtMessage)).setText(text);
        chat.findViewById(com.raldatia.davechatbot.R.id.imgSend).performClick();
    }

    private static void tap(Activity chat, String text) {
        assertTrue(screenText(chat), waitForText(chat, text));
        // The text must match exactly on a shown TextView; because find keeps the last match, a
        // repeated text resolves to the newest view in layout order.
        find(chat.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())).performClick();
    }

    private static boolean waitForText(Activity a, String part) {
        // Polls for up to 20 s of real time for any visible text that contains part.
        return waitUntil(() -> visibleTexts(a).stream().anyMatch(t -> t.contains(part)), 20000);
    }

    /** The last view (in layout order) that matches; the clickable one among it and its parents. */
    private static View find(View root, Predicate<View> p) {
        List<View> all = new ArrayList<>();
        collectViews(root, all);
        View hit = null;
        // The last match wins, so when several views match, the one latest in layout order is
        // used.
        for (View v : all) if (p.test(v)) hit = v;
        assertNotNull("no such view", hit);
        View v = hit;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // If no ancestor is clickable, the matched view itself is returned.
        return v.isClickable() ? v : hit;
    }

    /** The message row (a child of rvMessage) that shows the text. */
    private static View rowOf(Activity chat, String text) {
        // Only rows currently laid out as children are searched; a message with no child view here
        // makes rowOf throw.
        ViewGroup list = chat.findViewById(com.raldatia.davechatbot.R.id.rvMessage);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<View> all = new ArrayList<>();
            collectViews(list.getChildAt(i), all);
            for (View v : all)
                if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no message row shows " + text);
    }

    private static void collectViews(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectViews(((ViewGroup) v).getChildAt(i), out);
    }

    /** tbl_message_item as "is_from_me|text" lines. */
    private static String storedRows(Activity chat) {
        StringBuilder b = new StringBuilder();
        try (Cursor c = RoomManager.INSTANCE.getInstance(DaveChatBotSdk.getAppContext()).getOpenHelper()
                .getReadableDatabase().query("SELECT is_from_me, response FROM tbl_message_item")) {
            while (c.moveToNext()) {
                String r = c.getString(1);
                // The response column holds JSON; {"customer_response":"hi"} gives "hi". Because
                // .* is greedy, the last of the two keys wins. The value stops at its first quote,
                // and a row with neither key keeps its raw JSON.
                String text = r.replaceAll(".*\"(customer_response|placeholder)\":\"([^\"]*)\".*", "$2");
                // Each line reads is_from_me|text, for example "1|show my courses" for a user
                // message.
                b.append(c.getInt(0)).append('|').append(text).append('\n');
            }
        }
        return b.toString();
    }

    private static EditText field(View form, String hint) {
        // Finds an EditText whose hint equals the given text exactly.
        return (EditText) find(form, v -> v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint())));
    }

    /** Picks 15 May 2030 in the date picker that is showing. */
    private static void pickDate() {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 4 selects the fifth month.
        picker.updateDate(2030, 4, 15);
        confirm(picker);
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's listener run, so the next dialog or the field
        // text is in place before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's conversation as the server keeps it, newest first. */
    private static JsonArray history(String mspin) throws Exception {
        // Fetches the server's history for the module's conversation id and this user, and parses
        // the "history" array.
        String body = get("/conversation-history/" + TestssActivity.CONVERSATION_ID + "/" + mspin);
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("history");
    }

    private static boolean rated(String mspin, String reply, String rating) throws Exception {
        for (JsonElement e : history(mspin)) {
            JsonObject m = e.getAsJsonObject();
            // An entry counts only if it has a response_rating equal to rating and its placeholder
            // starts with reply.
            if (m.has("response_rating") && rating.equals(m.get("response_rating").getAsString())
                    && m.get("placeholder").getAsString().startsWith(reply)) return true;
        }
        return false;
    }

    /**
     * The picked file's bytes: PickedDocs reports their length as the size, and the upload check
     * compares the server's copy against them.
     */
    private static final byte[] DOC = "%PDF-1.4 ID card".getBytes(StandardCharsets.UTF_8);

    /** The document the system picker hands back: its name and size (the bytes are registered with the resolver). */
    public static class PickedDocs extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            Object[] row = new Object[cols.length];
            // The SIZE column gets the byte length and every other requested column gets the last
            // path segment, so DISPLAY_NAME reads id_card.pdf.
            for (int i = 0; i < cols.length; i++) row[i] = OpenableColumns.SIZE.equals(cols[i]) ? (Object) DOC.length : uri.getLastPathSegment();
            c.addRow(row);
            return c;
        }
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Reading the response code completes the request; any status other than 200 fails the
        // test.
        assertEquals(200, c.getResponseCode());
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            // Reads the whole response body as UTF-8 text.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
