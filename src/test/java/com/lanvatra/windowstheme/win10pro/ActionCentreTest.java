/*
 * Drives the home screen activity under Robolectric through the taskbar's action centre, calendar
 * and volume panel, checking both what the views show and the system state they change. Each test
 * starts a fresh MainActivities with the notification statics reset and async tasks run inline.
 * Every action is followed by idle, which advances the main looper and lays the window out again.
 * Notifications come from a NotificationsSystemService that the test binds itself and feeds posts
 * through the shadow's active notification list.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_services.NotificationsService;
import com.lanvatra.windowstheme.win10pro.computer_services.NotificationsSystemService;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.VolumeTaskbarView;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Action centre, calendar and volume, acted out from the home screen's taskbar. */
@RunWith(RobolectricTestRunner.class)
public class ActionCentreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivities main;
    /**
     * Stays null until grantAccess runs; post needs it set first.
     */
    private NotificationsSystemService listener;

    @Before
    public void start() {
        // Runs async tasks on the calling thread, so their results are in place as soon as idle
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These statics outlive a single test in the same process, so they are reset before the
        // activity is built and reads them.
        NotificationsSystemService.listenerConnected = false;
        NotificationsSystemService.notificationHistory.clear();
        main = Robolectric.buildActivity(MainActivities.class).setup().get();
        idle();
    }

    private void idle() {
        // Advancing the clock by a second runs delayed posts as well as queued ones; the fixed 720
        // by 1280 measure and layout then give RecyclerViews real children to count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private String text(View parent, int id) {
        // A null parent searches the whole window.
        return ((TextView) (parent == null ? main.getWindow().getDecorView() : parent).findViewById(id)).getText().toString();
    }

    /** The system binds the listener once the user has granted notification access. */
    private void grantAccess() {
        // onListenerConnected is called directly, as the system would after binding the listener.
        listener = Robolectric.setupService(NotificationsSystemService.class);
        listener.onListenerConnected();
    }

    /**
     * Installs a package with the given label so the panel can resolve an app name, then posts a
     * notification whose content intent has the package name as its action, which the open step
     * later checks.
     */
    private void post(String pkg, String label, int id, String title, String text) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = pkg;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        // Using the notification id as request code keeps each PendingIntent distinct.
        Notification notification = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(text)
                .setContentIntent(PendingIntent.getActivity(app, id, new Intent(pkg), PendingIntent.FLAG_IMMUTABLE)).build();
        shadowOf(listener).addActiveNotification(pkg, id, notification);
        listener.onNotificationPosted(listener.getActiveNotifications()[0]);
        idle();
    }

    @Test
    public void postedNotificationShowsOnTaskbarAndPanelTapOpensDismissAndClearAllRemove() {
        Intent started;
        // Drains the started-service queue up to the intent for NotificationsService, skipping any
        // other services the activity started; filterEquals compares action, data and component,
        // not extras.
        while ((started = shadowOf(app).getNextStartedService()) != null && !started.filterEquals(new Intent(main, NotificationsService.class))) {
        }
        assertNotNull("home screen starts the service that hands updates on", started);
        // Creates and starts the service so it is live before any notification arrives.
        Robolectric.buildService(NotificationsService.class, started).create().startCommand(0, 1);
        grantAccess();

        // an accented app name groups its notifications under one header, shown without the accent
        post("com.example.chat", "Chät", 7, "Hello", "World");
        // The first post shows the taskbar badge with a count of 1.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rll_partial_taskbar_size_noti).getVisibility());
        assertEquals("1", text(null, R.id.txv_partial_taskbar_size_noti));
        post("com.example.mail", "Mail", 8, "Invoice", "Due today");
        // A second chat post after the mail one checks that grouping holds when apps interleave.
        post("com.example.chat", "Chät", 9, "Bye", "See you");

        tap(R.id.iv_partial_taskbar__note);
        RecyclerView list = main.findViewById(R.id.rcv_partial_taskbar__note_notification);
        List<String> rows = new ArrayList<>();
        // Header rows are told apart by having the header text view; item rows are read as
        // title/text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(row.findViewById(R.id.txv_item_ltv_header_noty) != null ? text(row, R.id.txv_item_ltv_header_noty)
                    : text(row, R.id.tv_item_notification_taskbar__name) + "/" + text(row, R.id.tv_item_notification_taskbar__message));
        }
        // grouped by app, the later post of an app right after its first
        assertEquals("[Chat, Hello/World, Bye/See you, Mail, Invoice/Due today]", rows.toString());

        // dismiss: the row goes and the listener cancels the notification in the system
        list.getChildAt(1).findViewById(R.id.iv_item_notification_taskbar__delete).performClick();
        idle();
        // Three posts less the dismissed one leaves 2 active; the list goes from 5 rows to 4, and
        // the chat header stays because Bye still belongs to it.
        assertEquals(2, listener.getActiveNotifications().length);
        assertEquals(4, list.getChildCount());

        // open: the content intent is sent and the notification goes too
        list.getChildAt(1).findViewById(R.id.lnl_item_notification_taskbar).performClick();
        idle();
        // Row 1 is now Bye, so opening it starts an activity whose action is the chat package, and
        // the active count drops to 1.
        assertEquals("com.example.chat", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(1, listener.getActiveNotifications().length);

        // Kept before clearing so its removal can be reported to the listener afterwards.
        StatusBarNotification last = listener.getActiveNotifications()[0];
        tap(R.id.txv_partial_taskbar__clear_all);
        // Clear all cancels everything in the system and empties the list, headers included.
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals(0, list.getChildCount());
        // the system reports the removal, and the taskbar count goes with it
        listener.onNotificationRemoved(last);
        idle();
        // With the count at zero the badge hides and the empty-panel text shows.
        assertEquals(View.GONE, main.findViewById(R.id.rll_partial_taskbar_size_noti).getVisibility());
        assertEquals("0", text(null, R.id.txv_partial_taskbar_size_noti));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txv_partial_taskbar__notification).getVisibility());
    }

    @Test
    public void withoutAccessThePanelOffersTheAccessSettings() {
        // grantAccess is never called here, so the listener has not connected: the list stays
        // hidden and the permission button opens the listener settings screen.
        tap(R.id.iv_partial_taskbar__note);
        assertEquals(View.GONE, main.findViewById(R.id.rcv_partial_taskbar__note_notification).getVisibility());
        tap(R.id.btn_partial_taskbar__note_permission);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void togglesTapsChangeTheirSystemSettings() throws Exception {
        tap(R.id.iv_partial_taskbar__note);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Starting from off makes the tap's effect visible as a switch to on; the tile background
        // then takes the theme colour.
        wifi.setWifiEnabled(false);
        tap(R.id.lnl_partial_taskbar_note__wifi);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(Color.parseColor(ThemeColors.getThemeColor(app)), ((ColorDrawable) main.findViewById(R.id.lnl_partial_taskbar_note__wifi).getBackground()).getColor());
        // a long press opens the network picker and leaves Wi-Fi as it is
        View wifiTile = main.findViewById(R.id.lnl_partial_taskbar_note__wifi);
        // Down at 0 and up at 1000 ms are further apart than the long-press timeout, and the idle
        // between them lets the long-press callback fire before the up event.
        wifiTile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        wifiTile.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(wifi.isWifiEnabled());

        // Rotation starts at 0, so a single tap must turn it to 1.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        tap(R.id.lnl_partial_taskbar_note__rotate);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));

        // ringer mode needs notification policy access first
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starting from normal, the first tap only opens the policy access screen; once access is
        // granted the second tap steps normal to vibrate and the tile title follows.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        tap(R.id.lnl_partial_taskbar_note__volume);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        tap(R.id.lnl_partial_taskbar_note__volume);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals("Vibrate", text(null, R.id.txv_partial_taskbar_note__volume__title));
    }

    @Test
    public void calendarMarksTodayAndTheHeaderPagesBackToIt() throws Exception {
        // Tapping the clock opens the calendar panel.
        tap(R.id.tc_partial_taskbar__date_time_taskbar);
        MaterialCalendarView calendar = main.findViewById(R.id.cdv_task_bar_date);
        List<Object> marked = new ArrayList<>();
        // Walks the calendar's view tree for day views filled with the theme colour; exactly one
        // must be found, and it must be today.
        findToday(calendar, marked);
        assertEquals(1, marked.size());
        assertEquals(CalendarDay.today(), marked.get(0));

        // Two pages forward and one back leave the calendar a month ahead, so the header tap has a
        // page to return from.
        for (int i = 0; i < 2; i++) {
            calendar.goToNext();
            idle();
        }
        // The modulo keeps the expected month in range when paging past the end of the year.
        assertEquals((CalendarDay.today().getMonth() + 2) % 12, calendar.getCurrentDate().getMonth());
        calendar.goToPrevious();
        idle();
        tap(R.id.lnl_partial_taskbar_date__date);
        // Tapping the date header must page back to the current month.
        assertEquals(CalendarDay.today().getMonth(), calendar.getCurrentDate().getMonth());
    }

    /** Dates of the day views whose background is the today fill in the theme colour. */
    private void findToday(View view, List<Object> marked) throws Exception {
        // Day views are found by simple class name, and their customBackground field is read by
        // reflection; only a GradientDrawable whose fill equals the theme colour counts as marked.
        if (view.getClass().getSimpleName().equals("DayView")) {
            Field background = view.getClass().getDeclaredField("customBackground");
            background.setAccessible(true);
            Object drawable = background.get(view);
            if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor().getDefaultColor() == Color.parseColor(ThemeColors.getThemeColor(app))) {
                Method date = view.getClass().getMethod("getDate");
                date.setAccessible(true);
                marked.add(date.invoke(view));
            }
        } else if (view instanceof ViewGroup) {
            // Other view groups are searched recursively, so day views at any depth are found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findToday(((ViewGroup) view).getChildAt(i), marked);
        }
    }

    @Test
    public void sliderSetsMediaVolumeAndTheIconFollowsTheLevel() {
        // The arrow opens the volume panel.
        tap(R.id.iv_partial_taskbar__arrow_up);
        SeekBar slider = main.findViewById(R.id.pgb_patial_taskbar__volume);
        ImageView icon = main.findViewById(R.id.iv_partial_task_bar__volume);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Progress 60 expects the music stream at the maximum times 0.6, truncated, for example 9
        // for a maximum of 15, with the icon on the volume_10 drawable.
        slider.setProgress(60);
        assertEquals((int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.6f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.second_ic_taskbar_volume_10, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // a change made elsewhere (hardware keys) reaches the icon through the settings observer
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // The change notice on the volume_music URI is what the observer reacts to; idle then
        // delivers it, and the icon must switch to volume_0.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music"), null);
        idle();
        assertEquals(R.drawable.second_ic_taskbar_volume_0, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // a volume key moves the stream one step, and the bar it updates keeps that step
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting two below the maximum leaves room for one step up without hitting the top.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 2, 0);
        View panel = slider;
        while (!(panel instanceof VolumeTaskbarView)) panel = (View) panel.getParent();
        // Only a key-up is sent, and the stream must rise by exactly one step, to max - 1.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(max - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
