/*
 * Walks through the app screen by screen. Each activity is built from the intent its predecessor
 * started, taken through its lifecycle, and the previous screen is paused and stopped. start owns
 * the server and the loop; settle decides when a screen is done and which intent comes next;
 * report and collectTexts turn the settled screen into console lines and a picture. The loop ends
 * when a screen starts nothing within settle's window, or after 20 screens.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import loyaltyserver.LoyaltyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: Robolectric is this app's host here. Starts the loyalty server replacement on a
 * free local port, points the app at it (service.host), then launches the app as Android would: the
 * Application from the manifest, the launcher activity, and each activity that one starts, with the
 * main looper idled, until it settles. Prints each screen's class and visible texts and saves a PNG of
 * it under target/start/. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LoyaltyServer server = LoyaltyServer.start(0);
        // The property is set before any activity is built, so the app's very first requests
        // already go to the local server; it stays set after the run ends.
        System.setProperty("service.host", server.url());
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the first activity of this package that answers the launcher intent; if no
            // such activity exists, get(0) throws IndexOutOfBoundsException.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            // setClassName changes the intent in place, so the launcher intent itself becomes the
            // first screen's intent.
            Intent next = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            ActivityController<? extends Activity> previous = null;
            // The cap of 20 screens stops two activities that keep starting each other from
            // looping forever.
            for (int screen = 1; next != null && screen <= 20; screen++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The new screen is only created at this point; the previous screen is paused and
                // stopped before the new one is started and resumed.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).create();
                if (previous != null) {
                    previous.pause().stop();
                }
                // As Android does, an activity that finishes in onCreate is never started or resumed.
                if (!controller.get().isFinishing()) {
                    controller.start().postCreate(null).resume().visible();
                }
                // settle also runs the work this screen posted, such as replies to its network
                // calls, and returns the next screen's intent, or null, which ends the loop.
                next = settle();
                report(screen, controller.get());
                // A finished screen is dropped here, so it is not paused and stopped again when
                // the next screen opens.
                previous = controller.get().isFinishing() ? null : controller;
            }
        } finally {
            server.stop();
        }
    }

    /** Idles the main looper, letting network replies arrive, until an activity is started or 5 s pass quietly. */
    private static Intent settle() throws InterruptedException {
        // Each of the 50 rounds advances the looper clock by 100 ms and also sleeps 100 ms of real
        // time, so about 5 s pass on both clocks and background threads get real time to deliver
        // their replies.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component, such as implicit ones aimed at other apps, cannot be
            // built as activities here, so they are printed and skipped.
            while (started != null && started.getComponent() == null) {
                System.out.println("intent: " + started);
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void report(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + screen + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("  texts: " + texts);
        // A view that was never laid out has zero size, and Bitmap.createBitmap throws for a zero
        // width or height, so such a screen gets no picture.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            // Creates target/start the first time it is needed; for example, screen 3 of a class
            // named Foo is saved as target/start/3-Foo.png.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any of its ancestors is not VISIBLE, so a hidden
        // subtree is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so button labels and typed values are collected
        // as well; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
