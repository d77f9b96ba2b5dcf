package com.DALRAFEN.iLearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.DALRAFEN.iLearn.Splash.SplashScreenActivity;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the replacement server once for the JVM and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("ilearn.server", server.baseUrl());
        }
    }

    /** Runs the main looper (advancing its clock) until cond holds; false after timeoutMs of real time. */
    protected static boolean waitUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return cond.getAsBoolean();
    }

    /** The intent the activity started last, waiting for it (null if none within timeoutMs). */
    protected static Intent nextStarted(Activity a, long timeoutMs) {
        Intent[] got = new Intent[1];
        waitUntil(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null, timeoutMs);
        return got[0];
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The code in the last SMS the server sent to the user's mobile number, as the user reads it. */
    protected static String smsCode(String mspin) {
        for (JsonElement u : server.seed.getAsJsonArray("users"))
            if (u.getAsJsonObject().get("mspin").getAsString().equals(mspin))
                return server.sms.get(u.getAsJsonObject().get("mobile").getAsString()).replaceAll("\\D", "");
        throw new AssertionError("no user " + mspin);
    }

    /**
     * Logs in from the launcher as a user would: splash, MSPIN, the OTP from the SMS the server sent,
     * Verify. Returns the screen the OTP screen opens.
     */
    protected static Activity loginAs(String mspin) {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Activity login = open(nextStarted(splash, 20000));
        ((EditText) login.findViewById(R.id.mobile_edit_text)).setText(mspin);
        login.findViewById(R.id.btnLogin).performClick();
        Activity otp = open(nextStarted(login, 20000));
        typeOtp(otp, smsCode(mspin));
        otp.findViewById(R.id.btnVerify).performClick();
        Intent next = nextStarted(otp, 20000);
        if (next == null) throw new AssertionError("log-in went nowhere: " + screenText(otp));
        return open(next);
    }

    /** Takes a photo with the camera app on a face screen and sends it; returns the screen started next. */
    protected static Intent takeAndSendPhoto(Activity a) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Intent started = shadowOf(a).getNextStartedActivity(); // the camera app, as started
        assertTrue(started == null || MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction()));
        Bitmap photo = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        a.findViewById(R.id.btn_submit).performClick();
        return nextStarted(a, 20000);
    }

    protected static void typeOtp(Activity otp, String pin) {
        int[] boxes = {R.id.otp_edit_box1, R.id.otp_edit_box2, R.id.otp_edit_box3, R.id.otp_edit_box4};
        for (int i = 0; i < boxes.length; i++)
            ((EditText) otp.findViewById(boxes[i])).setText(i < pin.length() ? pin.substring(i, i + 1) : "");
    }

    /** Every visible text on the activity's screen, in layout order. */
    protected static List<String> visibleTexts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    protected static String screenText(Activity a) {
        return String.join(" | ", visibleTexts(a));
    }
}
