/*
 * Follows the chain of activity starts from the splash screen. It builds each started intent into
 * a real activity until no start is pending, then builds the recommend tab directly and gives it
 * ten seconds of looper time. It then prints the recommend tab's visible texts and draws its decor
 * view into a PNG. The printing walks the view tree depth first and keeps only visible, non-empty
 * texts.
 */
package com.quavivik.krnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app from its launcher with Robolectric as the host (see README). It plays the
 * system's part: it starts the stub server, builds the activities the app asks for, and taps the
 * guide's one button as a user would; then it prints the texts of the screen it reached and
 * writes target/screen.png. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Gives the app a set device id to read from secure settings.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "launcher-device");

        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print("Splash", screen);
        // Advances the main looper's clock two seconds so that work the splash screen posted with
        // a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Each activity built here may start another; the loop ends when no started activity is
        // left in the queue.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
            // Passing the started intent along lets the built activity read its extras.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            print(screen.getClass().getSimpleName(), screen);
            if (screen instanceof GuideActivity) {
                // This tap queues the next activity, which the next pass of the loop picks up.
                screen.findViewById(R.id.bind_act_jump).performClick();
            }
        }
        // The tab host starts the current tab's activity; the recommend tab is the first one.
        screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // Idles for a fixed ten seconds instead of waiting on a condition, which gives the tab's
        // background loads time to finish whatever they do.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        print("Main tabs, recommend tab", screen);

        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; with native graphics mode, draw()
        // renders real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(String title, Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + title + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are listed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
