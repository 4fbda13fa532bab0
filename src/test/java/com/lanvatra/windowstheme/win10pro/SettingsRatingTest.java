/*
 * Covers the settings rows' intents, the intro's permission flow when denied and when granted, the
 * rate dialog's outcome by star count, the feedback mail, and the location and internet dialogs.
 * Every started activity is read back in order from the application's shadow. home() builds the
 * main activity and clears whatever it launched, so next() returns only what the step under test
 * started. getStarted() moves the intro pager to its third page and taps the start button, idling
 * the looper on both sides so posted work runs.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_screens.KeyMainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.IntroductionActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.SettingLauncherActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.FeedbackDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.InternetDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.LocationRequestDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.RateAppDialog;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.karumi.dexter.DexterActivity;
import com.willy.ratingbar.BaseRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Settings screen, intro permissions, rating and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRatingTest {
    /**
     * The same four permissions are denied in one test and granted in another; the denied-results
     * array below is sized from this list.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivities home() {
        MainActivities main = Robolectric.buildActivity(MainActivities.class).setup().get();
        // Drops the intents started while the home activity set up, which would otherwise come out
        // of next() first.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    private Intent next() {
        // Pops the oldest intent not yet read, or null when nothing was started; callers
        // dereference it at once.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        // The activity itself is unused; only the work done while it sets up matters before the
        // settings screen opens.
        home();
        SettingLauncherActivities settings = Robolectric.buildActivity(SettingLauncherActivities.class).setup().get();
        settings.findViewById(R.id.lnl_setting_default__launcher).performClick();
        assertEquals("android.settings.HOME_SETTINGS", next().getAction());
        settings.findViewById(R.id.lnl_setting__system_setting).performClick();
        assertEquals(Settings.ACTION_SETTINGS, next().getAction());
        settings.findViewById(R.id.lnl_setting__notification_setting).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", next().getAction());
        settings.findViewById(R.id.lnl_setting__lock_screen).performClick();
        assertEquals(KeyMainActivities.class.getName(), next().getComponent().getClassName());
        // No remote config gives a newer version, so the update row reports the latest one.
        settings.findViewById(R.id.lnl_setting__update_windows).performClick();
        assertEquals(settings.getString(R.string.latest_version_setting__second), ShadowToast.getTextOfLatestToast());
        // The lock-screen root row is the one that finishes the settings screen; isFinishing is
        // checked before and after its click.
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.lnl_lock_screen__root__setting).performClick();
        assertTrue(settings.isFinishing());
    }

    private void getStarted() {
        IntroductionActivities intro = Robolectric.buildActivity(IntroductionActivities.class).setup().get();
        ((ViewPager) intro.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // Intents started while the intro set up are cleared, so next() yields the permission
        // request or the home screen.
        shadowOf(app).clearNextStartedActivities();
        intro.findViewById(R.id.btn_intro_get_start).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deniedPermissionShowsExplanationAndSettingsShortcut() {
        shadowOf(app).denyPermissions(PERMISSIONS);
        getStarted();
        // Dexter asks through its own transparent activity; the system answers "denied".
        Intent ask = next();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        // The activity is built from the captured intent so it receives the request's extras.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        shadowOf(app).clearNextStartedActivities();
        // One PERMISSION_DENIED result per requested permission; the results array must match the
        // permissions array in length.
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(42, PERMISSIONS, denied);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This app needs permission to use this feature. You can grant them in app settings.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A denial must not mark the intro as shown, so the intro appears again on the next start.
        assertFalse(ThemeColors.isIntroShown(app));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = next();
        // The package: URI points at this app's own details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void grantedPermissionsGoOnToTheHomeScreen() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        getStarted();
        assertEquals("All permissions are granted!", ShadowToast.getTextOfLatestToast());
        // Navigation to the home screen follows the toast after a delay; idling 200 ms runs it
        // before the flag and the intent are checked.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(ThemeColors.isIntroShown(app));
        assertEquals(MainActivities.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Opens a fresh rate dialog, sets the star count, and submits; the caller inspects the
     * returned dialog.
     */
    private RateAppDialog rate(MainActivities main, int stars) {
        RateAppDialog dialog = new RateAppDialog(main);
        dialog.show();
        ((BaseRatingBar) dialog.findViewById(R.id.rtb_dialog_rate_star)).setRating(stars);
        dialog.findViewById(R.id.btn_dialog_rate_submit).performClick();
        return dialog;
    }

    @Test
    public void lowRatingOpensFeedbackAndHighRatingOpensStore() {
        MainActivities main = home();
        // Zero stars counts as no rating: a toast asks for one, the dialog stays open, and nothing
        // is recorded.
        RateAppDialog dialog = rate(main, 0);
        assertEquals(main.getString(R.string.toast_rating__second), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(ThemeColors.isRated(app));

        // Two stars closes the dialog, opens feedback instead of the store, records the rating and
        // turns the reminder off.
        dialog = rate(main, 2);
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        assertTrue(ThemeColors.isRated(app));
        assertFalse(ThemeColors.isRateReminderEnabled(app));

        // Five stars sends the user to the store entry for this package.
        rate(main, 5);
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void feedbackSendsTheTypedText() {
        MainActivities main = home();
        FeedbackDialog dialog = new FeedbackDialog(main);
        dialog.show();
        // Submitting while the text box is empty only shows a toast; the dialog stays open.
        dialog.findViewById(R.id.btn_dialog_feedback_submit).performClick();
        assertEquals("Please fill in feedback text box", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.edt_dialog_rate_feedback_title)).setText("Icons are too small");
        dialog.findViewById(R.id.btn_dialog_feedback_submit).performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        // The typed text leads the mail body, followed by a blank line and a signature that starts
        // with the version.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Icons are too small\n\nSent from Computer launcher, version "));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void locationAndInternetDialogsOpenTheirSettings() {
        MainActivities main = home();
        Dialog location = new LocationRequestDialog(main);
        location.show();
        location.findViewById(R.id.btn_dialog_location_setting).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
        Dialog internet = new InternetDialog(main);
        internet.show();
        internet.findViewById(R.id.btn_dialog_internet_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next().getAction());
    }
}
