/*
 * Exercises the lock screen: the switches in KeyMainActivities, the KeyScreenServices overlay they
 * start, and the create, change and enter password flows. start() builds the main activity, allows
 * overlays, opens the lock settings from SettingLauncherActivities and builds KeyMainActivities
 * from the intent that click started. It then clears started services, so each test sees only the
 * services its own steps start. Overlay windows are read from the window manager shadow by taking
 * the last view added. Broadcasts and delayed work run only when the main looper is idled.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs.ChangePassDialog;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs.CreatePassDialog;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_screens.KeyMainActivities;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_services.KeyScreenServices;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.SettingLauncherActivities;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Lock screen jobs: the settings switch, the service's overlay, the password dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application app;
    /**
     * Built from the intent the settings click started; its switches and rows drive every test.
     */
    private KeyMainActivities key;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivities.class).setup();
        // Overlay access is granted, so turning the switch on needs no detour through system
        // settings. One test removes access to take that detour.
        ShadowSettings.setCanDrawOverlays(true);
        SettingLauncherActivities settings = Robolectric.buildActivity(SettingLauncherActivities.class).setup().get();
        settings.findViewById(R.id.lnl_setting__lock_screen).performClick();
        // The intent is read from the application shadow because the settings activity started it.
        key = Robolectric.buildActivity(KeyMainActivities.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Clearing started services means the next started service is the one a test's own step
        // started, not one started while building these activities.
        shadowOf(app).clearStartedServices();
    }

    private void toggle(int id) {
        ((SwitchButton) key.findViewById(id)).toggle();
        // A second of main-looper time lets the switch's delayed work run before anything is
        // asserted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Builds the service the last step started and returns the lock overlay it laid over the screen. */
    private View startService() {
        // The preceding step must have started the service. Robolectric does not run it, so here
        // it is built, created and sent one start command with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KeyScreenServices.class.getName(), started.getComponent().getClassName());
        KeyScreenServices service = Robolectric.buildService(KeyScreenServices.class, started).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // The overlay is the newest view held by the service's window manager.
        return windows.getViews().get(windows.getViews().size() - 1);
    }

    private void screenOff() {
        // Sent to the whole application, so any registered screen-off receiver gets it once the
        // looper is idled.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
    }

    private void type(View root, int field, String text) {
        ((TextView) root.findViewById(field)).setText(text);
    }

    @Test
    public void screenOffShowsLockWhenOnAndNotWhenOff() {
        // Turning the switch on stores the lock flag. The overlay then exists but stays hidden
        // until the screen turns off.
        toggle(R.id.sw_activity_lock_screen__lock_screen);
        assertTrue(ThemeColors.isLockEnabled(app));
        View lock = startService();
        KeyScreenServices service = KeyScreenServices.getInstance();
        assertFalse(service.isLockShown());
        // A phone state change with no call that hid the lock leaves it hidden.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertFalse(service.isLockShown());
        screenOff();
        assertTrue(service.isLockShown());
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertFalse(((TextView) lock.findViewById(R.id.tc_partial_taskbar_lock__time)).getText().toString().isEmpty());
        assertFalse(((TextView) lock.findViewById(R.id.tc_partial_taskbar_lock__date)).getText().toString().isEmpty());
        assertNotNull(((ImageView) lock.findViewById(R.id.imv_partial_taskbar__battery)).getDrawable());
        assertNotNull(((ImageView) lock.findViewById(R.id.imv_main_activity__background)).getDrawable());
        // A call hides the lock, and it comes back once the call ends.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Once the phone state broadcast has been handled, changing the call state alone switches
        // visibility, with no idling in between.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(View.GONE, lock.getVisibility());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // Without a password a swipe to the first page unlocks, with the lock sound, whose player
        // is released once it has played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ((ViewPager) lock.findViewById(R.id.vpg_main_acitivity__show)).setCurrentItem(0);
        assertFalse(service.isLockShown());
        assertEquals(View.GONE, lock.getVisibility());
        // A second of idling outlasts the 100 ms sound, after which the player must be in the END
        // state, meaning it was released.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // Turning the switch off stores the flag and stops the service. The service object from
        // before is still read directly, and a screen-off event no longer shows the lock.
        toggle(R.id.sw_activity_lock_screen__lock_screen);
        assertFalse(ThemeColors.isLockScreenEnabled(app));
        assertEquals(KeyScreenServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        screenOff();
        assertFalse(service.isLockShown());
    }

    @Test
    public void overlayAccessGrantedInSettingsTurnsTheLockOnButNotFromThePreview() {
        // With overlay access missing, tapping the preview sends the user to settings. Access
        // granted there, followed by a cancelled return, still must not enable the lock from the
        // preview path.
        ShadowSettings.setCanDrawOverlays(false);
        key.findViewById(R.id.lnl_activity_lock_screen__preview).performClick();
        ShadowSettings.setCanDrawOverlays(true);
        // The settings screen gives no result code of its own.
        shadowOf(key).receiveResult(shadowOf(key).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertFalse(ThemeColors.isLockScreenEnabled(app));

        ShadowSettings.setCanDrawOverlays(false);
        // From the switch, the same cancelled return with access granted enables the lock and
        // starts the service. Only the access check decides, never the result code.
        toggle(R.id.sw_activity_lock_screen__lock_screen);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(key).receiveResult(shadowOf(key).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(ThemeColors.isLockScreenEnabled(app));
        assertEquals(KeyScreenServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void previewStaysForASmallMoveAndGoesWithItsReceiverOnADrag() {
        // Recorded before the preview opens, so the last assertion can show that the preview's
        // receiver was unregistered again.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        key.findViewById(R.id.lnl_activity_lock_screen__preview).performClick();
        ShadowLooper.idleMainLooper();
        ShadowWindowManagerImpl windows = Shadow.extract(key.getSystemService(Context.WINDOW_SERVICE));
        View preview = windows.getViews().get(windows.getViews().size() - 1);
        View layout = preview.findViewById(R.id.lnl_partial_preview);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 1000, 0));
        // A 5 px move from the down point keeps the preview open.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 55, 1005, 0));
        assertTrue(windows.getViews().contains(preview));
        // A move to y 1600, 600 px below the down point at 1000, removes the preview once the
        // looper is idled.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 55, 1600, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(windows.getViews().contains(preview));
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void createPasswordRefusesEmptyAndMismatchedEntries() {
        toggle(R.id.sw_activity_lock_screen__lock_screen);
        // With the lock on, the password switch opens CreatePassDialog.
        toggle(R.id.sw_activity_lock_screen__set_pass);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CreatePassDialog);
        View ok = dialog.findViewById(R.id.btn_dialog_create_pass__ok);
        type(dialog.getWindow().getDecorView(), R.id.edt_dialog_create_pass_new, "1234");
        // With only the new password filled in, the dialog refuses it as a mismatch.
        ok.performClick();
        assertEquals("The passwords entered don't match. Try again.", ShadowToast.getTextOfLatestToast());
        type(dialog.getWindow().getDecorView(), R.id.edt_dialog_create_pass_reenter, "4321");
        type(dialog.getWindow().getDecorView(), R.id.edt_dialog_create_pass_hint, "digits");
        // Resetting toasts makes the second check see a fresh toast rather than the first one.
        ShadowToast.reset();
        ok.performClick();
        assertEquals("The passwords entered don't match. Try again.", ShadowToast.getTextOfLatestToast());
        // A refused entry stores nothing, so the password is still empty.
        assertEquals("", ThemeColors.getPassword(app));
        type(dialog.getWindow().getDecorView(), R.id.edt_dialog_create_pass_reenter, "1234");
        // Matching entries save both password and hint, close the dialog and leave the switch
        // checked.
        ok.performClick();
        assertEquals("1234", ThemeColors.getPassword(app));
        assertEquals("digits", ThemeColors.getPasswordHint(app));
        assertFalse(dialog.isShowing());
        assertTrue(((SwitchButton) key.findViewById(R.id.sw_activity_lock_screen__set_pass)).isChecked());
    }

    @Test
    public void setPasswordUnlocksAndWrongOneShowsHint() {
        // Password, hint and the password flag are stored directly before the service starts, so
        // the overlay opens with password entry in force.
        ThemeColors.setPassword(app, "1234");
        ThemeColors.setHint(app, "digits");
        ThemeColors.setPasswordEnabled(app, true);
        toggle(R.id.sw_activity_lock_screen__lock_screen);
        View lock = startService();
        screenOff();
        ((ViewPager) lock.findViewById(R.id.vpg_main_acitivity__show)).setCurrentItem(0);
        // Swiping to page 0 no longer unlocks once a password is set.
        assertTrue(KeyScreenServices.getInstance().isLockShown());

        type(lock, R.id.edt_partial_lock_pass_screen__pass, "9999");
        // A wrong entry vibrates, shows the incorrect panel and keeps the lock shown.
        lock.findViewById(R.id.imv_partial_lock_pass_screen__enter).performClick();
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.lnl_partial_lock_pass_screen__incorrect).getVisibility());
        assertTrue(KeyScreenServices.getInstance().isLockShown());
        // OK on that panel shows the hint behind the prefix Password hint: and clears the entry
        // field.
        lock.findViewById(R.id.btn_partial_lock_pass_screen__ok).performClick();
        TextView hint = lock.findViewById(R.id.txv_partial_lock_pass_screen__pass_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("Password hint: digits", hint.getText().toString());
        assertEquals("", ((TextView) lock.findViewById(R.id.edt_partial_lock_pass_screen__pass)).getText().toString());

        // 1234 with a trailing space unlocks, so trailing whitespace is ignored. Two seconds of
        // idling let the unlock finish before the checks.
        type(lock, R.id.edt_partial_lock_pass_screen__pass, "1234 ");
        lock.findViewById(R.id.imv_partial_lock_pass_screen__enter).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(KeyScreenServices.getInstance().isLockShown());
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void changePasswordAsksForTheOldOneFirst() {
        ThemeColors.setPassword(app, "1234");
        // The change flow asks for the current password first.
        key.findViewById(R.id.lnl_activity_lock_screen__change_pass).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangePassDialog);
        type(dialog.getWindow().getDecorView(), R.id.edt_dialog_change_pass__current, "0000");
        dialog.findViewById(R.id.btn_dialog_change_pass__next).performClick();
        // A wrong current password toasts the failure string and keeps the dialog open.
        assertEquals(key.getString(R.string.current_pass_fail__second), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        type(dialog.getWindow().getDecorView(), R.id.edt_dialog_change_pass__current, "1234");
        dialog.findViewById(R.id.btn_dialog_change_pass__next).performClick();
        // The right one closes this dialog and opens CreatePassDialog for the new password.
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CreatePassDialog);
    }
}
