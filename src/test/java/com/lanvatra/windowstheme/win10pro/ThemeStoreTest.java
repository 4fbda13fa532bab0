/*
 * Runs the theme store screens against a StubServer that serves two packs copied from the server's
 * pack 101: 201 named Dusk and marked hot, and 202 named Dawn and not hot. Before each test,
 * start() builds that data, starts the server, publishes its address and resets RemoteService, so
 * the next client targets this server. After each test, stop() shuts the server down and deletes
 * Paths.THEMES_FOLDER, so stored packs do not leak into the next test. Tests that need a theme
 * already on the device write it there with makePack. idle() steps the main looper and lays out
 * the given activities, so names() and the row clicks find child rows. The MediaScanner shadow
 * reports each scan as finished at once.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.slider.library.SliderLayout;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.DetailThemeActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.StoreThemesActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.InternetDialog;
import com.lanvatra.windowstheme.win10pro.computer_services.DownloadThemeService;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.ThemeItem;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;
import com.lanvatra.windowstheme.win10pro.helpers.Paths;
import com.lanvatra.windowstheme.win10pro.network.RemoteService;
import com.lanvatra.windowstheme.win10pro.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The theme store against the stub server, from listing to download, apply and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ThemeStoreTest.MediaScanner.class)
public class ThemeStoreTest {
    /** The device's media scanner reports each scanned file back to the caller. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * This replaces the static scanFile. It calls back once per path with a null Uri, on the
         * caller's thread and before scanFile returns.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                callback.onScanCompleted(path, null);
            }
        }
    }

    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // A new temporary directory per test keeps each server's data apart.
        File data = Files.createTempDirectory("store").toFile();
        makePack(new File(data, "themes/201"), "Dusk", true);
        makePack(new File(data, "themes/202"), "Dawn", false);
        server = new StubServer(data);
        System.setProperty(StubServer.PROPERTY, server.start());
        RemoteService.getInstance(app).clearInstance(); // the next getInstance builds a client for this server
    }

    @After
    public void stop() {
        server.stop();
        FileUtils.deleteQuietly(new File(Paths.THEMES_FOLDER));
    }

    /** A theme pack like the stub server's pack 101, under another name. */
    private static void makePack(File pack, String name, boolean hot) throws Exception {
        pack.mkdirs();
        // Every file of pack 101 is copied, and only detail_theme.json is changed.
        for (File file : new File(StubServer.DEFAULT_DATA, "themes/101").listFiles()) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            if (file.getName().equals("detail_theme.json")) {
                // The name "Aurora" becomes the given name, and the hot flag is rewritten. For
                // example, makePack(..., "Dawn", false) writes "hot": false.
                bytes = new String(bytes, "UTF-8").replace("Aurora", name).replace("\"hot\": true", "\"hot\": " + hot).getBytes("UTF-8");
            }
            Files.write(new File(pack, file.getName()).toPath(), bytes);
        }
    }

    private static void idle(Activity... activities) throws InterruptedException {
        // Twenty rounds advance the looper by 300 ms each, 6 s in all, with 30 ms of real sleep
        // between them, so network replies and extraction on other threads can post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(30);
        }
        for (Activity activity : activities) {
            // Each activity is measured and laid out at 720x1280, so its lists bind rows before
            // they are read.
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
    }

    /** The names shown in a theme list, row by row. */
    private static List<String> names(Activity activity, int list, int name) {
        RecyclerView rows = activity.findViewById(list);
        // The tall layout lets every row of the short lists be bound at once.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row must hold a TextView with the given id; a row without one throws.
            names.add(((TextView) rows.getChildAt(i).findViewById(name)).getText().toString());
        }
        return names;
    }

    /** What the image view shows: Robolectric describes a bitmap by the file it was read from. */
    private static String shown(Activity activity, int id) {
        // The view must show a BitmapDrawable, or the cast fails.
        return shadowOf(((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap()).getDescription();
    }

    @Test
    public void storeListsTheServersThemesPageByPage() throws Exception {
        StoreThemesActivities store = Robolectric.buildActivity(StoreThemesActivities.class).setup().get();
        idle(store);
        // The All tab lists both packs in the server's order, Dusk then Dawn.
        assertEquals(Arrays.asList("Dusk", "Dawn"), names(store, R.id.rcv_all_themes_fragment__all_list, R.id.txv_item_all_themes_name));
        // Only Dusk is in the Hot tab, because only its pack was written with "hot": true.
        assertEquals(Arrays.asList("Dusk"), names(store, R.id.rcv_hot_themes_fragment__hot_list, R.id.txv_item_hot_themes_name));
        // The slider's current slide is checked to be one of the two themes, without relying on
        // which one it shows.
        assertTrue(Arrays.asList("Dusk", "Dawn").contains(((SliderLayout) store.findViewById(R.id.slider)).getCurrentSlider().getDescription()));
        String requests = server.getRequests().toString();
        // One theme a page: page 3 of "all" comes back empty and ends the paging.
        assertTrue(requests, requests.contains("action=getbanner") && requests.contains("method=getAllTheme&page=3"));
    }

    /** Taps row `row` of the All tab and opens the detail screen it starts. */
    private ActivityController<DetailThemeActivities> detail(StoreThemesActivities store, int row) throws Exception {
        ((RecyclerView) store.findViewById(R.id.rcv_all_themes_fragment__all_list)).getChildAt(row).performClick();
        // Robolectric only records the start, so the detail screen is built here from the recorded
        // intent.
        ActivityController<DetailThemeActivities> detail = Robolectric.buildActivity(DetailThemeActivities.class, shadowOf(app).getNextStartedActivity()).setup();
        idle(detail.get());
        return detail;
    }

    @Test
    public void downloadThenApplyReachesTheHomeScreen() throws Exception {
        // The home screen is built first, so it is alive when the theme is applied and can be
        // checked afterwards.
        MainActivities main = Robolectric.buildActivity(MainActivities.class).setup().get();
        StoreThemesActivities store = Robolectric.buildActivity(StoreThemesActivities.class).setup().get();
        idle(main, store);
        ActivityController<DetailThemeActivities> controller = detail(store, 0);
        DetailThemeActivities detail = controller.get();
        assertEquals("Dusk", ((TextView) detail.findViewById(R.id.txv_detail_activity__title)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_detail_activity__download).getVisibility()); // price "0"

        // Earlier service starts are cleared, so the next started service is the one the download
        // button starts.
        shadowOf(app).clearStartedServices();
        detail.findViewById(R.id.btn_detail_activity__download).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        // The service is built by hand and given the recorded intent, with flags 0 and start id 1.
        DownloadThemeService service = Robolectric.buildService(DownloadThemeService.class, download).create().get();
        service.onStartCommand(download, 0, 1);
        assertNotNull(shadowOf(service).getLastForegroundNotification()); // the progress notification, until the zip is in
        // The loop polls up to 20 idle runs until the apply panel appears, which shows that the
        // download has finished.
        for (int i = 0; i < 20 && detail.findViewById(R.id.lnl_detail_activity__apply).getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        // The pack was extracted into folder 201 and its zip was removed afterwards.
        assertTrue(new File(Paths.THEMES_FOLDER + "201/detail_theme.json").exists());
        assertFalse(new File(Paths.THEMES_FOLDER + "201/201.zip").exists());
        idle(store);
        // My themes lists the built-in theme under the app name first, then the downloaded Dusk.
        assertEquals(Arrays.asList(app.getString(R.string.app_name), "Dusk"), names(store, R.id.rcv_my_themes_fragment__my_list, R.id.txv_item_my_themes_name));

        detail.findViewById(R.id.txv_detail_activity__apply).performClick();
        controller.pause().stop().destroy(); // the icons stay when the store closes
        idle(main);
        // The start button now shows the pack's ic_start.png, which shows that the applied theme
        // reached the running home screen.
        assertTrue(shown(main, R.id.imv_partial_taskbar__start).contains(Paths.THEMES_FOLDER + "201/ic_start.png"));
        assertTrue(shown(main, R.id.iv_activity_main__bg).contains(Paths.THEMES_FOLDER + "201/ic_background.png"));

        // a restart reads the pack's pictures back under the names the code knows
        MainActivities restarted = Robolectric.buildActivity(MainActivities.class).setup().get();
        idle(restarted);
        assertTrue(shown(restarted, R.id.imv_partial_taskbar__start).contains(Paths.THEMES_FOLDER + "201/ic_start.png"));
        assertTrue(shown(restarted, R.id.imv_partial_task_bar__contact).contains(Paths.THEMES_FOLDER + "201/second_ic_contact.png"));
        GridView grid = restarted.findViewById(R.id.grv_partial_desktop__cell);
        // Desktop cell 4 holds This PC, and the first child of the cell is its icon.
        ImageView thisPc = (ImageView) ((ViewGroup) grid.getChildAt(4)).getChildAt(0);
        assertEquals("This PC", ((LauncherItem) grid.getChildAt(4).getTag()).getSubtitle());
        assertTrue(shadowOf(((BitmapDrawable) thisPc.getDrawable()).getBitmap()).getDescription().contains(Paths.THEMES_FOLDER + "201/second_ic_this_pc.png"));
    }

    @Test
    public void deleteRemovesTheThemeFromMyThemes() throws Exception {
        // Pack 202 is written straight into the themes folder, so it counts as stored without a
        // download.
        makePack(new File(Paths.THEMES_FOLDER + "202"), "Dawn", false);
        StoreThemesActivities store = Robolectric.buildActivity(StoreThemesActivities.class).setup().get();
        idle(store);
        assertEquals(Arrays.asList(app.getString(R.string.app_name), "Dawn"), names(store, R.id.rcv_my_themes_fragment__my_list, R.id.txv_item_my_themes_name));
        DetailThemeActivities detail = detail(store, 1).get();
        // Row 1 of All is Dawn, and because it is stored the detail screen offers apply instead of
        // download.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lnl_detail_activity__apply).getVisibility());

        detail.findViewById(R.id.txv_detail_activity_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(store);
        assertFalse(new File(Paths.THEMES_FOLDER + "202").exists());
        assertEquals(Arrays.asList(app.getString(R.string.app_name)), names(store, R.id.rcv_my_themes_fragment__my_list, R.id.txv_item_my_themes_name));
        // After the delete, the same detail screen offers the download again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_detail_activity__download).getVisibility());
    }

    /** Whether the theme that row `row` of a store list opens is marked as stored. */
    private boolean marked(Activity store, int list, int row, String extra) {
        ((RecyclerView) store.findViewById(list)).getChildAt(row).performClick();
        // The started activity is popped from the queue, and its ThemeItem extra is read.
        // isSelected() is the stored mark.
        return ((ThemeItem) shadowOf(app).getNextStartedActivity().getSerializableExtra(extra)).isSelected();
    }

    @Test
    public void aTappedSuggestionIsTheThemeDeleted() throws Exception {
        // Both packs are stored, so Dawn's detail screen has Dusk to suggest.
        makePack(new File(Paths.THEMES_FOLDER + "201"), "Dusk", true);
        makePack(new File(Paths.THEMES_FOLDER + "202"), "Dawn", false);
        ActivityController<StoreThemesActivities> controller = Robolectric.buildActivity(StoreThemesActivities.class).setup();
        StoreThemesActivities store = controller.get();
        idle(store);
        DetailThemeActivities detail = detail(store, 1).get();
        assertEquals("Dawn", ((TextView) detail.findViewById(R.id.txv_detail_activity__title)).getText().toString());
        ((RecyclerView) detail.findViewById(R.id.rcv_detail_activity__screen_suggest)).getChildAt(0).performClick();
        assertEquals("Dusk", ((TextView) detail.findViewById(R.id.txv_detail_activity__title)).getText().toString());

        detail.findViewById(R.id.txv_detail_activity_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(store, detail);
        assertFalse(new File(Paths.THEMES_FOLDER + "201").exists());
        assertTrue(new File(Paths.THEMES_FOLDER + "202").exists());
        // only the theme still stored keeps its mark
        assertFalse(marked(store, R.id.rcv_hot_themes_fragment__hot_list, 0, "put_theme_hot"));
        assertFalse(marked(store, R.id.rcv_all_themes_fragment__all_list, 0, "put_theme_all"));
        assertTrue(marked(store, R.id.rcv_all_themes_fragment__all_list, 1, "put_theme_all"));
        // The store's third fragment is taken here as the My themes list.
        Fragment myThemes = store.getSupportFragmentManager().getFragments().get(2);
        controller.pause().stop().destroy();
        // Destroying the store must leave that fragment unregistered from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(myThemes));
    }

    @Test
    public void offlineShowsTheInternetDialog() throws Exception {
        // A null active network makes the store see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StoreThemesActivities store = Robolectric.buildActivity(StoreThemesActivities.class).setup().get();
        idle(store);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InternetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No banner request reached the server, so the store only showed the dialog.
        assertFalse(server.getRequests().toString().contains("/banner"));
    }
}
