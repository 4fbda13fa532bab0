/*
 * Checks that closing a file-manager window fires an ad event only until a purchase is recorded,
 * and that the purchase still holds after a restart. closeFileManager empties adEvents, registers
 * a callback that appends every ad id it receives, then builds a file-manager window on the
 * activity's desktop and clicks its close icon. The test reads adEvents after each close. The list
 * is shared between the helper and the test, so each assertion sees only the events of the latest
 * close.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.FileManagerView;
import com.lanvatra.windowstheme.win10pro.helpers.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PremiumGateTest {
    /**
     * Filled only by onAdEvent and emptied at the start of every closeFileManager call.
     */
    private final ArrayList<String> adEvents = new ArrayList<>();

    /**
     * The close button of a file-manager window, with the test's own ad callback in place; no
     * looper idles in between, so billing start-up cannot swap the callback.
     */
    private void closeFileManager(MainActivities activity) {
        adEvents.clear();
        // Only onAdEvent records anything; the shown, hidden and cleared hooks are left empty, so
        // the list shows whether the close path raised an ad event at all.
        AdManager.loadAds(activity, 0, "", "main", "", false, new AdManager.AdCallback() {
            @Override
            public void onAdEvent(Activity activity, String adId) {
                adEvents.add(adId);
            }

            @Override
            public void onAdShown(Activity activity) {
            }

            @Override
            public void onAdHidden(Activity activity) {
            }

            @Override
            public void onAdCleared() {
            }
        });
        // A new window is built for every call, so each close acts on a window that has not been
        // closed before.
        new FileManagerView(activity, activity.getDesktopView()).findViewById(R.id.iv_file_manager_title_close).performClick();
    }

    @Test
    public void closeAdRunsUntilAPurchaseIsRecordedAndAfterARestartToo() {
        MainActivities activity = Robolectric.buildActivity(MainActivities.class).setup().get();
        assertFalse(PremiumState.getInstance().isPremium());
        // unpaid: the stand-in ad network has no ad, so the close action comes back at once
        closeFileManager(activity);
        // A singleton list fails on a missing event and also on a duplicate one.
        assertEquals(Collections.singletonList("ad_close_file_manager"), adEvents);

        // the same write billing start-up makes
        PremiumState.getInstance().setPurchased(true);
        closeFileManager(activity);
        assertTrue(adEvents.isEmpty());

        // a restart: a new home screen and a new state object read the stored purchase
        MainActivities restarted = Robolectric.buildActivity(MainActivities.class).setup().get();
        assertTrue(new PremiumState().isPremium());
        closeFileManager(restarted);
        // The restarted activity's close also raises nothing, so the gate does not rely on the
        // first activity's objects.
        assertTrue(adEvents.isEmpty());
    }
}
