/*
 * Runs one start-up check under Robolectric. It builds the splash activity and waits up to 20 s of
 * real time for the intent that activity starts. It opens the target activity and lets it settle
 * for a second. It then prints the activity's class and visible texts, and renders its decor view
 * into a PNG. AppTestBase provides the server, the waiting helpers and the text collection.
 */
package com.DALRAFEN.iLearn;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.DALRAFEN.iLearn.Splash.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches the launcher activity against the replacement server, follows
 * it to the screen it reaches, prints that activity and its visible texts, and saves a screenshot to
 * target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {
    @Test
    public void startTheApp() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        System.out.println("Started:  " + splash.getClass().getSimpleName() + "  [" + screenText(splash) + "]");
        Intent next = nextStarted(splash, 20000);
        assertNotNull("the splash screen went nowhere", next);
        Activity reached = open(next);
        // A condition that never holds makes waitUntil run the looper for the full second, so that
        // start-up work finishes before the texts are read.
        waitUntil(() -> false, 1000);
        System.out.println("Reached:  " + reached.getClass().getSimpleName());
        System.out.println("Texts:    " + screenText(reached));
        View root = reached.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this step needs the decor view to have
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // mkdirs creates the screenshots folder on the first run; its boolean result is ignored.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
