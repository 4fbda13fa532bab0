/*
 * Walks the first launch from the splash screen through the intro to the desktop, then checks that
 * a later launch skips the intro. Permissions are granted beforehand, so the start button goes
 * straight on to the home screen. Each started intent is taken from the application's shadow and
 * passed to the next buildActivity, so every screen receives exactly what the previous one sent.
 * The final splash launch shares the application's stored state with the first, which is why it
 * routes to the home screen.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.IntroductionActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.SplashActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the splash screen through setup and returns the first intent started since the queue
     * was last read.
     */
    private Intent startSplash() {
        Robolectric.buildActivity(SplashActivities.class).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartGoesThroughTheIntroToTheDesktopAndLaterStartsGoHome() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = startSplash();
        assertEquals(IntroductionActivities.class.getName(), intent.getComponent().getClassName());
        Activity intro = Robolectric.buildActivity(IntroductionActivities.class, intent).setup().get();
        ((ViewPager) intro.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        intro.findViewById(R.id.btn_intro_get_start).performClick();
        // Idling one second lets the delayed hand-off to the home screen run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivities.class.getName(), intent.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(MainActivities.class, intent).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(home.findViewById(R.id.grv_partial_desktop__cell), texts);
        // containsAll ignores order and extra labels; the full list is printed on failure.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("This PC", "User", "Google", "Recycle Bin")));

        // The second launch reads the state the finished intro left behind and goes straight to
        // the home screen.
        assertEquals(MainActivities.class.getName(), startSplash().getComponent().getClassName());
    }

    /**
     * Depth-first walk that collects the text of every TextView leaf, including subclasses such as
     * buttons; views that are neither a TextView nor a ViewGroup are skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
