package com.DALRAFEN.iLearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.DALRAFEN.iLearn.ui.activity.Chatbot.TestssActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldatia.davechatbot.DaveChatBotSdk;
import com.raldatia.davechatbot.data.database.RoomManager;
import com.raldatia.davechatbot.ui.chat.ChatViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** J25: "Ask Me" opens the chat-bot; messages, quick replies, history, forms and ratings. */
public class ChatbotTest extends AppTestBase {
    private static final String GREETING = "I am your iLearn assistant";
    private final List<ActivityController<?>> chats = new ArrayList<>();

    /** Each test is a fresh app process: the module's process singletons start empty. */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        for (String c : new String[]{"core.ViewModelFactory", "data.database.RoomManager",
                "data.repositaries.AppSettingsRepository", "data.repositaries.AppDataRepository",
                "data.repositaries.local.LocalDataRepository", "data.repositaries.remote.RestDataRepository"}) {
            Class<?> k = Class.forName("com.raldatia.davechatbot." + c);
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    @After
    public void closeChats() {
        for (ActivityController<?> c : chats) {
            c.get().finish();
            c.pause().stop().destroy();
        }
    }

    @Test
    public void askMeOpensTheChatWithTheGreeting() {
        Activity main = loginAs("10001");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Ask_Me, 0);
        Activity chat = chatFrom(main);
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
        String rows = storedRows(chat);
        assertTrue(rows, rows.contains("1|show my courses") && rows.contains("0|Here are the courses"));
    }

    @Test
    public void quickReplyAndOptionButtonMoveToTheirStates() {
        Activity chat = openChat("10006");
        assertTrue(waitForText(chat, GREETING));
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
        assertTrue(waitForText(chat, "Come back any time."));
        chat.finish();
        Activity again = chatFrom(clickAskMe(main));
        assertTrue(screenText(again), waitForText(again, "thanks, bye"));
        assertTrue(screenText(again), waitForText(again, "You're welcome, Aarav Sharma! Come back any time."));
        waitUntil(() -> false, 1000);
        assertEquals(screenText(again), 1, visibleTexts(again).stream().filter(t -> t.contains("Come back any time.")).count());

        // On a new install the history comes back from the server, page by page, into tbl_message_item.
        again.finish();
        RoomManager.INSTANCE.getInstance(again).close();
        again.deleteDatabase("dave_chat_bot.db");
        again.getSharedPreferences("dave_chat_bot_settings", 0).edit().clear().commit();
        freshProcess();
        Activity reinstalled = chatFrom(clickAskMe(main));
        assertTrue(screenText(reinstalled), waitForText(reinstalled, "thanks, bye"));
        assertTrue(storedRows(reinstalled), storedRows(reinstalled).contains("1|thanks, bye"));
    }

    @Test
    public void formRefusesMissingOrBadFieldsAndSendsACompleteOne() {
        Activity chat = openChat("10003");
        assertTrue(waitForText(chat, GREETING));
        type(chat, "call a trainer");
        assertTrue(screenText(chat), waitForText(chat, "Leave your number and a trainer will call you back."));
        View form = rowOf(chat, "Leave your number");
        EditText mobile = (EditText) find(form, v -> v instanceof EditText && "10-digit mobile".equals(String.valueOf(((EditText) v).getHint())));
        TextView topicError = (TextView) find(form, v -> v.getId() == com.raldatia.davechatbot.R.id.txtError && ((View) v.getParent()).findViewById(com.raldatia.davechatbot.R.id.spinnerSelect) != null);
        View submit = form.findViewById(com.raldatia.davechatbot.R.id.btnSubmit);

        submit.performClick();
        assertEquals("Please enter your mobile number", String.valueOf(mobile.getError()));
        mobile.setText("9876543210");
        submit.performClick();
        assertTrue(topicError.isShown() && "Please choose a topic".contentEquals(topicError.getText()));

        mobile.setText("98765");
        mobile.setError(null);
        ((Spinner) find(form, v -> v instanceof Spinner)).setSelection(1);
        waitUntil(() -> false, 300);
        submit.performClick();
        assertEquals("Please enter your mobile number", String.valueOf(mobile.getError()));
        assertTrue(submit.isEnabled());

        mobile.setText("9876543210");
        submit.performClick();
        assertTrue(screenText(chat), waitForText(chat, "a trainer will call you on 9876543210 about product."));
    }

    @Test
    public void thumbsUpIsStoredByTheServer() throws Exception {
        Activity chat = openChat("10006");
        assertTrue(waitForText(chat, GREETING));
        type(chat, "certificate");
        assertTrue(waitForText(chat, "Certificates appear under My Certificates"));
        find(rowOf(chat, "Certificates appear under"), v -> v.getId() == com.raldatia.davechatbot.R.id.imgThumbUp).performClick();
        assertTrue(waitUntil(() -> "Thank you for your valuable feedback".equals(ShadowToast.getTextOfLatestToast()), 10000));
        String history = get("/conversation-history/" + TestssActivity.CONVERSATION_ID + "/10006");
        boolean rated = false;
        for (JsonElement e : JsonParser.parseString(history).getAsJsonObject().getAsJsonArray("history")) {
            JsonObject m = e.getAsJsonObject();
            rated |= m.has("response_rating") && "5".equals(m.get("response_rating").getAsString())
                    && m.get("placeholder").getAsString().startsWith("Certificates appear");
        }
        assertTrue(history, rated);
    }

    @Test
    public void askMeShowsComingSoonWhenTheChatbotIsOff() {
        server.seed.getAsJsonObject("app").addProperty("chatbot_status", "false");
        try {
            Activity main = clickAskMe(loginAs("10003"));
            assertEquals("This feature will be coming Soon", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(main, 1000));
        } finally {
            server.seed.getAsJsonObject("app").addProperty("chatbot_status", "true");
        }
    }

    @Test
    public void askMeIsNotForStr() {
        Activity main = clickAskMe(loginAs("10002"));
        assertEquals("This feature is not available for you", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main, 1000));
    }

    // ---------------------------------------------------------------- steps

    private Activity openChat(String mspin) {
        return chatFrom(clickAskMe(loginAs(mspin)));
    }

    private static Activity clickAskMe(Activity main) {
        main.findViewById(R.id.txt_Menu).performClick();
        return main;
    }

    /** Follows MainActivity -> TestssActivity -> ChatViewActivity. */
    private Activity chatFrom(Activity main) {
        Intent door = nextStarted(main, 5000);
        assertNotNull("Ask Me opened nothing", door);
        Activity testss = open(door);
        Intent chat = nextStarted(testss, 5000);
        assertEquals(ChatViewActivity.class.getName(), chat.getComponent().getClassName());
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
        find(chat.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())).performClick();
    }

    private static boolean waitForText(Activity a, String part) {
        return waitUntil(() -> visibleTexts(a).stream().anyMatch(t -> t.contains(part)), 10000);
    }

    /** The last view (in layout order) that matches; the clickable one among it and its parents. */
    private static View find(View root, Predicate<View> p) {
        List<View> all = new ArrayList<>();
        collectViews(root, all);
        View hit = null;
        for (View v : all) if (p.test(v)) hit = v;
        assertNotNull("no such view", hit);
        View v = hit;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v.isClickable() ? v : hit;
    }

    /** The message row (a child of rvMessage) that shows the text. */
    private static View rowOf(Activity chat, String text) {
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
                String text = r.replaceAll(".*\"(customer_response|placeholder)\":\"([^\"]*)\".*", "$2");
                b.append(c.getInt(0)).append('|').append(text).append('\n');
            }
        }
        return b.toString();
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
