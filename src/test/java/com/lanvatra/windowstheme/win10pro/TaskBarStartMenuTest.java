/*
 * Drives the home screen's taskbar and start menu in Robolectric. Each test builds MainActivities
 * through start() and acts on it through click, popupAction or packageChanged. Each of these ends
 * with idle(), so background work and posted UI changes are done before the assertions. Apps are
 * faked by install() in the ShadowPackageManager. The tests install apps before start(), and an
 * app installed later is announced through packageChanged. names() lays out a RecyclerView and
 * reads one string per row; a header row reads as "#" plus its text. setUp removes the stored
 * Realm file, so pins and tiles from an earlier run do not carry over.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_screens.KeyMainActivities;
import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerChangeAppsReceivers;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.SettingLauncherActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.StartMenuView;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.TimeFormatter;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Taskbar and start menu, used from the running home screen. */
@RunWith(RobolectricTestRunner.class)
public class TaskBarStartMenuTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so that tests can drive the home screen's lifecycle: pause and resume
     * to reload, or destroy before a restart.
     */
    private ActivityController<MainActivities> controller;
    private MainActivities home;

    @Before
    public void setUp() {
        // The file is deleted before Realm.init, so the database the home screen opens starts with
        // no stored records.
        new File(app.getFilesDir(), "default.realm").delete();
        Realm.init(app);
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the label the package manager reports. The app shows the lower-case
        // "chrome" as "Chrome" in the start menu list.
        info.applicationInfo.nonLocalizedLabel = label;
        pm().installPackage(info);
        // An icon is registered so that code loading the app's icon finds one.
        pm().setApplicationIcon(pkg, new ColorDrawable());
        // A Main activity with a MAIN/LAUNCHER filter is what lets a launcher query list the
        // package. For example, install("com.example.maps", "Maps") registers
        // com.example.maps.Main.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm().addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm().addIntentFilterForActivity(main, filter);
    }

    private ShadowPackageManager pm() {
        return shadowOf(app.getPackageManager());
    }

    /** Runs the main looper while the start menu's AsyncTasks finish on their threads. */
    private static void idle() throws Exception {
        // Eight rounds advance the main looper by 300 ms each, 2.4 s in all, with 50 ms of real
        // sleep after each. The sleep lets work on other threads finish, so the results it posts
        // run in the next round.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
    }

    private void start() throws Exception {
        // setup() runs the activity through create, start, resume and visible before the first
        // idle.
        controller = Robolectric.buildActivity(MainActivities.class).setup();
        home = controller.get();
        idle();
    }

    private void click(int id) throws Exception {
        home.findViewById(id).performClick();
        idle();
    }

    private ViewGroup container() {
        return home.findViewById(R.id.rll_activity_main__container);
    }

    private void openStart() throws Exception {
        click(R.id.imv_partial_taskbar__start);
    }

    private List<String> names(int listId, int nameId) {
        RecyclerView list = home.findViewById(listId);
        int exactly = View.MeasureSpec.EXACTLY;
        // A RecyclerView has no child rows until it is laid out. The 4000-pixel height lets every
        // row of these short lists be bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly));
        list.layout(0, 0, 400, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i), text = row.findViewById(nameId);
            // Rows of the other item layout carry their name under a second id.
            if (text == null) text = row.findViewById(R.id.tv_item_app_install_taskbar__name);
            // a name view that a tile hides (the photo album's slideshow) shows no name
            names.add(text != null ? text.getVisibility() == View.VISIBLE ? ((TextView) text).getText().toString() : "" : row instanceof TextView ? "#" + ((TextView) row).getText() : "");
        }
        return names;
    }

    private List<String> apps() {
        return names(R.id.rcv_partial_taskbar__list_default_app, R.id.tv_item_app_taskbar__name);
    }

    private View appRow(String name) {
        // The row is found by its position in apps(). A name that is not listed gives index -1,
        // and getChildAt then returns null.
        return ((RecyclerView) home.findViewById(R.id.rcv_partial_taskbar__list_default_app)).getChildAt(apps().indexOf(name));
    }

    private void popupAction(String app, int entryId) throws Exception {
        // The long press opens a PopupWindow, and the entry is looked up in the latest popup that
        // Robolectric tracked.
        appRow(app).performLongClick();
        shadowOf(this.app).getLatestPopupWindow().getContentView().findViewById(entryId).performClick();
        idle();
    }

    private void pinToTaskbarPlace1(String app) throws Exception {
        popupAction(app, R.id.rll_popup_taskbar_pin_taskbar);
        // The pin entry opens a second popup with the slot choices, and place 1 is picked from it.
        // There is no idle here; callers idle before they check the result.
        shadowOf(this.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popup_pin_taskbar_place1).performClick();
    }

    /** Robolectric gives the manifest receiver's filter no "package" scheme, so it is also handed the intent. */
    private void packageChanged(String action, String pkg) throws Exception {
        // The data is the "package:" URI that the receiver reads the package name from, for
        // example package:com.example.notes.
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        app.sendBroadcast(intent);
        // A new receiver instance is called directly with the same intent, so the handling runs
        // even though the broadcast does not match the manifest filter.
        new ComputerChangeAppsReceivers().onReceive(app, intent);
        idle();
    }

    private Intent started() {
        // Each call removes the next started activity from Robolectric's queue, so two checks in a
        // row see two different starts, and null means nothing further was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clockShowsTheTimeUpdatesOnTicksAndLongPressOpensDateSettings() throws Exception {
        start();
        TextView clock = home.findViewById(R.id.tc_partial_taskbar__date_time_taskbar);
        // The clock is blanked first, so the assertion proves that the tick rewrote it.
        clock.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals(TimeFormatter.formatDateTime(Calendar.getInstance().getTime()), clock.getText().toString());
        clock.performLongClick();
        // The long press started an activity, and the intent popped here is checked for the date
        // settings action.
        assertEquals("android.settings.DATE_SETTINGS", started().getAction());
    }

    @Test
    public void taskbarButtonsOpenAndCloseTheirPanels() throws Exception {
        start();
        openStart();
        // Opening Start puts the StartMenuView into the main container as its first child.
        assertTrue(container().getChildAt(0) instanceof StartMenuView);
        click(R.id.imv_partial_taskbar__start);
        // A second press of the same button takes the start menu out again and leaves the
        // container empty.
        assertEquals(0, container().getChildCount());
        int[] buttons = {R.id.imv_partial_taskbar__cortana, R.id.imv_partial_task_bar__contact, R.id.iv_partial_taskbar__note,
                R.id.tc_partial_taskbar__date_time_taskbar, R.id.iv_partial_taskbar__arrow_up};
        for (int button : buttons) {
            click(button);
            // Each button toggles its own panel: the first click adds one child to the container
            // and the second removes it.
            assertEquals(1, container().getChildCount());
            click(button);
            assertEquals(0, container().getChildCount());
        }
        // offline, a touch on the home screen closes only an open start menu
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The count is read before and after a touch at (1, 1) while no start menu is open. Equal
        // values show that the touch changed nothing that the count tracks.
        int closes = ThemeColors.getOpenCount(app);
        container().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(closes, ThemeColors.getOpenCount(app));
    }

    @Test
    public void startMenuListsAppsByLabelAndFiltersThemByTheTypedQuery() throws Exception {
        install("com.example.maps", "Maps");
        install("com.example.chrome", "chrome");
        install("com.example.calc", "Calculator");
        start();
        openStart();
        // The apps were installed as Maps, chrome, Calculator, yet they come back sorted by label
        // under one-letter headers.
        assertEquals("[#C, Calculator, Chrome, #M, Maps]", apps().toString());
        EditText search = home.findViewById(R.id.edt_partial_taskbar__search);
        search.setText("zzz");
        idle();
        // A query that matches nothing leaves no rows at all, headers included.
        assertEquals("[]", apps().toString());
        search.setText("");
        idle();
        assertEquals("[#C, Calculator, Chrome, #M, Maps]", apps().toString());
        search.setText("ch");
        idle();
        // With "ch", only Chrome is left, together with its own letter header.
        assertEquals("[#C, Chrome]", apps().toString());
        // a tap launches the tapped app (hiding the menu clears the search first), which then shows
        // in the taskbar's recents dialog and opens from it
        appRow("Chrome").performClick();
        assertEquals("com.example.chrome", started().getPackage());
        idle();
        // A touch on the taskbar's recents grid opens a dialog whose grid holds the launched apps.
        home.findViewById(R.id.grv_partial_taskbar__recent_app).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        GridView recents = ShadowDialog.getLatestDialog().findViewById(R.id.grv_dialog_recent__app);
        // a long press opens the item's menu and takes the press, so no item click follows
        assertTrue(recents.getOnItemLongClickListener().onItemLongClick(recents, recents, 0, 0));
        // Position 0 is Chrome, the only app launched, and clicking it starts Chrome again.
        recents.performItemClick(null, 0, 0);
        assertEquals("com.example.chrome", started().getPackage());
    }

    @Test
    public void trayShowsTheBatteryAndTheVolumeAndFollowsAChange() throws Exception {
        start();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 70));
        click(R.id.iv_partial_taskbar__arrow_up);
        assertEquals("70%", ((TextView) container().findViewById(R.id.txv_partial_app_list__battery)).getText().toString());
        assertEquals(app.getDrawable(R.drawable.second_ic_battery3).getConstantState(),
                ((ImageView) container().findViewById(R.id.iv_partial_app_list__battery)).getDrawable().getConstantState());
        ((SeekBar) container().findViewById(R.id.pgb_patial_taskbar__volume)).setProgress(80);
        assertEquals("80%", ((TextView) container().findViewById(R.id.txv_partial_app_list__volume)).getText().toString());
        assertEquals(app.getDrawable(R.drawable.second_ic_taskbar_volume_15).getConstantState(),
                ((ImageView) container().findViewById(R.id.iv_partial_app_list__volume)).getDrawable().getConstantState());
        click(R.id.iv_partial_taskbar__arrow_up);
        assertNull(container().findViewById(R.id.txv_partial_app_list__battery));
    }

    @Test
    public void appPopupEntriesDoTheirJobs() throws Exception {
        install("com.example.chrome", "chrome");
        start();
        openStart();
        popupAction("Chrome", R.id.tv_popup_taskbar_uninstall);
        Intent intent = started();
        // Uninstall starts ACTION_DELETE with the data package:com.example.chrome.
        assertEquals(Intent.ACTION_DELETE + " package:com.example.chrome", intent.getAction() + " " + intent.getData());
        popupAction("Chrome", R.id.tv_popup_taskbar_properties);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started().getAction());
        // also with every tile taken off Start, which a resume then shows
        for (AppRecord tile : new ArrayList<>(ItemRepository.getInstance(app).getFolderGroups()))
            ItemRepository.getInstance(app).deleteInfoByPackageName(tile.getPackageName());
        // Pause and resume make the home screen reload the pinned tiles from the repository.
        controller.pause().resume();
        idle();
        // Two rows remain after the deletes, and both read as "" because their name views are
        // hidden or absent.
        assertEquals("[, ]", names(R.id.rcv_partial_taskbar__list_pin_app, R.id.txv_item_app_pin_app_name).toString());
        popupAction("Chrome", R.id.tv_popup_taskbar_pin_start);
        assertTrue(names(R.id.rcv_partial_taskbar__list_pin_app, R.id.txv_item_app_pin_app_name).contains("Chrome"));
        popupAction("Chrome", R.id.tv_popup_taskbar_create_shortcut);
        List<String> desktop = new ArrayList<>();
        // Each desktop item is matched by its subtitle, which is how the shortcut for Chrome is
        // recognised.
        for (LauncherItem item : ItemRepository.getInstance(app).getAllItems()) desktop.add(item.getSubtitle());
        assertTrue(desktop.contains("Chrome"));
    }

    @Test
    public void appPinnedToATaskbarSlotStaysThereAfterARestart() throws Exception {
        install("com.example.chrome", "chrome");
        start();
        openStart();
        pinToTaskbarPlace1("Chrome");
        idle();
        // Slot 1 of the pin popup is the browser button on the taskbar, and pressing it now
        // launches Chrome.
        click(R.id.imv_partial_taskbar__browser);
        assertEquals("com.example.chrome", started().getPackage());
        controller.pause().stop().destroy();
        // Realm is opened again without deleting the file, so the rebuilt home screen can only
        // know the pin from what was stored.
        Realm.init(app);
        start();
        click(R.id.imv_partial_taskbar__browser);
        assertEquals("com.example.chrome", started().getPackage());
    }

    @Test
    public void installedAppIsMarkedNewAndUninstalledAppLeavesTheListsAndTheTaskbar() throws Exception {
        install("com.example.chrome", "chrome");
        start();
        openStart();
        // Chrome is pinned both to Start and to taskbar slot 1, so its removal can be checked in
        // both places.
        popupAction("Chrome", R.id.tv_popup_taskbar_pin_start);
        pinToTaskbarPlace1("Chrome");
        install("com.example.notes", "Notes");
        packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        ComponentName main = new ComponentName("com.example.chrome", "com.example.chrome.Main");
        // The filter, the activity and then the package are removed, so a launcher query no longer
        // returns Chrome when the removal is announced.
        pm().clearIntentFilterForActivity(main);
        pm().removeActivity(main);
        pm().removePackage("com.example.chrome");
        packageChanged(Intent.ACTION_PACKAGE_REMOVED, "com.example.chrome");
        // back on the home screen after the store
        controller.pause().stop().start().resume();
        openStart();
        // Notes is listed once under "Recently added" and again under its letter N in "All apps".
        assertEquals("[#Recently added, Notes, #All apps, #N, Notes]", apps().toString());
        // A ColorDrawable background on the Notes row is the mark for a newly installed app.
        assertTrue(appRow("Notes").getBackground() instanceof ColorDrawable);
        assertTrue(!names(R.id.rcv_partial_taskbar__list_pin_app, R.id.txv_item_app_pin_app_name).contains("Chrome"));
        click(R.id.imv_partial_taskbar__browser);
        // Nothing starts from the browser slot, because the app pinned there was removed.
        assertNull(started());
    }

    @Test
    public void startMenuSideEntriesOpenSettingsAccountsAndTheLockSetup() throws Exception {
        start();
        openStart();
        click(R.id.iv_partial_taskbar__setting);
        assertEquals(SettingLauncherActivities.class.getName(), started().getComponent().getClassName());
        click(R.id.iv_partial_taskbar__user);
        assertEquals("android.settings.SYNC_SETTINGS", started().getAction());
        // The text view with id txv_partial_taskbar__start_remove_adword stays GONE in the open
        // start menu.
        assertEquals(View.GONE, home.findViewById(R.id.txv_partial_taskbar__start_remove_adword).getVisibility());
        click(R.id.iv_partial_taskbar__power);
        // The power entry shows the "please enable lock" toast and then starts the lock setup
        // screen.
        assertEquals(home.getString(R.string.please_enable_lock_second), ShadowToast.getTextOfLatestToast());
        assertEquals(KeyMainActivities.class.getName(), started().getComponent().getClassName());
        // The search field is gone afterwards, which shows that the start menu was closed.
        assertNull(home.findViewById(R.id.edt_partial_taskbar__search));
    }
}
