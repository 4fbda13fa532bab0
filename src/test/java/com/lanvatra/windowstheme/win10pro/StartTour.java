/*
 * Walks the app's launch chain from SplashActivities in Robolectric and records every screen it
 * reaches. start() builds each activity that Robolectric reports as started, for at most six hops,
 * and passes it to show(). show() lays the window out at 720x1280, prints the visible view tree
 * through print() and writes the drawing to a PNG. When a screen holds the intro pager, the loop
 * jumps to its last slide, captures it and presses the start button before looking for the next
 * activity. The test passes only if one of the hops was MainActivities.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.SplashActivities;
import com.lanvatra.windowstheme.win10pro.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: the program's own start (SplashActivities, the launcher activity) run in
 * Robolectric, with the stub server from stubs/ up. Each started activity is followed; each screen
 * is printed as its view tree and saved as target/screens/NAME.png. Surefire's default run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        // The address that server.start() returns is published before any activity is built, so
        // app code that reads StubServer.PROPERTY sees the stub.
        System.setProperty(StubServer.PROPERTY, server.start());
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the application's shadow before the first screen, so
        // permission checks in every screen find them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, SplashActivities.class);
        boolean home = false;
        // The loop ends when no further activity was started or after six hops. For example,
        // splash then main runs with i = 0 and 1, and then getNextStartedActivity returns null.
        for (int i = 0; intent != null && i < 6; i++) {
            // The class to build comes from the intent's component, and the intent is passed along
            // so its extras reach the activity; setup() runs it through create, start, resume and
            // visible.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Tasks posted during setup run here, so the capture shows the screen after they have
            // finished.
            ShadowLooper.idleMainLooper();
            show(activity, i + "-");
            // The |= keeps home true once any hop was the home screen, even if later hops are not.
            home |= activity instanceof MainActivities;
            View start = activity.findViewById(R.id.view_pager);
            if (start instanceof ViewPager) {
                // The intro: go to the last slide and press "Get started".
                ((ViewPager) start).setCurrentItem(2, false);
                show(activity, i + "-last-");
                activity.findViewById(R.id.btn_intro_get_start).performClick();
                // This advances the main looper's clock by one second, so work posted with a delay
                // after the click runs before the next started activity is read.
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        // The server is stopped before the assertion, so a missing home screen still stops it.
        server.stop();
        assertTrue("the home screen opened", home);
    }

    private static void show(Activity activity, String prefix) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Each capture is measured with EXACTLY specs at this fixed size, so every screen gets the
        // same bitmap size no matter what size Robolectric gave the window.
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // With i = 0 and the splash screen, the name is "0-SplashActivities" and the file is
        // target/screens/0-SplashActivities.png.
        String name = prefix + activity.getClass().getSimpleName();
        System.out.println("=== screen " + name);
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on the first capture; later calls find it present.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== saved " + file);
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // Views without an id have a non-positive id and get no name. The lookup can still throw
        // for an id that is not in the resources, and then the line is printed without a name.
        if (view.getId() > 0) {
            try {
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
            }
        }
        // Any TextView subclass, such as a button, adds its quoted text when the text is not
        // empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
