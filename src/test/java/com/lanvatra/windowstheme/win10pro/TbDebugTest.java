package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.SettingLauncherActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.StartMenuView;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Taskbar and start menu, used from the running home screen. */
@RunWith(RobolectricTestRunner.class)
public class TbDebugTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivities> controller;
    private MainActivities home;

    @Before
    public void setUp() {
        new File(app.getFilesDir(), "default.realm").delete();
        Realm.init(app);
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Runs the main looper while the start menu's AsyncTasks finish on their threads. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
    }

    private void start() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivities.class).setup();
        home = controller.get();
        idle();
    }

    private void click(int id) throws InterruptedException {
        home.findViewById(id).performClick();
        idle();
    }

    private ViewGroup container() {
        return home.findViewById(R.id.rll_activity_main__container);
    }

    /** The names shown by a list of the start menu, after laying it out. */
    private List<String> names(int listId, int nameId) {
        RecyclerView list = home.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(nameId);
            names.add(text != null ? ((TextView) text).getText().toString() : "#" + ((TextView) list.getChildAt(i)).getText());
        }
        return names;
    }

    private List<String> apps() {
        return names(R.id.rcv_partial_taskbar__list_default_app, R.id.tv_item_app_taskbar__name);
    }

    private View appRow(String name) {
        RecyclerView list = home.findViewById(R.id.rcv_partial_taskbar__list_default_app);
        return list.getChildAt(apps().indexOf(name));
    }

    /** Long-presses the app in the start list and taps an entry of its popup. */
    private void popupAction(String app, int entryId) throws InterruptedException {
        appRow(app).performLongClick();
        shadowOf(this.app).getLatestPopupWindow().getContentView().findViewById(entryId).performClick();
        idle();
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void debug() throws Exception {
        java.io.PrintStream out = new java.io.PrintStream(new java.io.FileOutputStream("/tmp/tb-explore.txt"));
        install("com.example.chrome", "chrome");
        start();
        click(R.id.imv_partial_taskbar__start);
        install("com.example.notes", "Notes");
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes"));
        out.println("receivers " + shadowOf(app).getReceiversForIntent(added));
        out.println("registered " + shadowOf(app).getRegisteredReceivers().size());
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) out.println("  " + w.getBroadcastReceiver() + " " + w.getIntentFilter().countActions() + " schemes " + w.getIntentFilter().countDataSchemes() + " ctx " + w.getContext());
        System.setErr(out);
        app.sendBroadcast(added);
        new com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerChangeAppsReceivers().onReceive(app, added);
        idle();
        controller.pause().stop().start().resume();
        click(R.id.imv_partial_taskbar__start);
        out.println("container " + container().getChildCount());
        out.println("list " + apps());
        System.setErr(System.out);
    }
}
