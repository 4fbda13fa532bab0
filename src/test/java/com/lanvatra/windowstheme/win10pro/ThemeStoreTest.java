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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanvatra.windowstheme.win10pro.helpers.Paths;
import com.lanvatra.windowstheme.win10pro.network.RemoteService;
import com.lanvatra.windowstheme.win10pro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 15: the theme store against the stub server, from listing to download, apply and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ThemeStoreTest.MediaScanner.class)
public class ThemeStoreTest {
    /** The device's media scanner reports each scanned file back to the caller. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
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
        File data = Files.createTempDirectory("store").toFile();
        makePack(data, "201", "Dusk", true, Color.RED);
        makePack(data, "202", "Dawn", false, Color.BLUE);
        server = new StubServer(data);
        System.setProperty(StubServer.PROPERTY, server.start());
        RemoteService.getInstance(app).clearInstance(); // the next getInstance builds a client for this server
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A theme pack: detail_theme.json naming its pictures, each a square of one colour. */
    private static void makePack(File data, String id, String name, boolean hot, int color) throws Exception {
        File pack = new File(data, "themes/" + id);
        pack.mkdirs();
        String detail = new String(Files.readAllBytes(new File(StubServer.DEFAULT_DATA, "themes/101/detail_theme.json").toPath()), "UTF-8");
        Files.write(new File(pack, "detail_theme.json").toPath(), detail.replace("Aurora", name).replace("\"hot\": true", "\"hot\": " + hot).getBytes("UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (String picture : new String[]{"icon.png", "start.png", "thumb.png", "wallpaper.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pack, picture))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void idle(Activity... activities) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(30);
        }
        for (Activity activity : activities) {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
    }

    /** The names shown in a theme list, row by row. */
    private static List<String> names(Activity activity, int list, int name) {
        RecyclerView rows = activity.findViewById(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(name)).getText().toString());
        }
        return names;
    }

    private static int centre(Activity activity, int id) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void storeListsTheServersThemesPageByPage() throws Exception {
        StoreThemesActivities store = Robolectric.buildActivity(StoreThemesActivities.class).setup().get();
        idle(store);
        assertEquals(Arrays.asList("Dusk", "Dawn"), names(store, R.id.rcv_all_themes_fragment__all_list, R.id.txv_item_all_themes_name));
        assertEquals(Arrays.asList("Dusk"), names(store, R.id.rcv_hot_themes_fragment__hot_list, R.id.txv_item_hot_themes_name));
        assertTrue(Arrays.asList("Dusk", "Dawn").contains(((SliderLayout) store.findViewById(R.id.slider)).getCurrentSlider().getDescription()));
        String requests = server.getRequests().toString();
        assertTrue(requests, requests.contains("/banner?") && requests.contains("action=getbanner"));
        // One theme a page: page 3 of "all" comes back empty and ends the paging.
        assertTrue(requests, requests.contains("method=getAllTheme") && requests.contains("page=2") && requests.contains("page=3"));
    }

    @Test
    public void downloadApplyThenDeleteATheme() throws Exception {
        MainActivities main = Robolectric.buildActivity(MainActivities.class).setup().get();
        StoreThemesActivities store = Robolectric.buildActivity(StoreThemesActivities.class).setup().get();
        idle(main, store);
        RecyclerView all = store.findViewById(R.id.rcv_all_themes_fragment__all_list);
        all.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        DetailThemeActivities detail = Robolectric.buildActivity(DetailThemeActivities.class, detailIntent).setup().get();
        idle(detail);
        assertEquals("Dusk", ((TextView) detail.findViewById(R.id.txv_detail_activity__title)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_detail_activity__download).getVisibility());

        shadowOf(app).clearStartedServices();
        detail.findViewById(R.id.btn_detail_activity__download).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        DownloadThemeService service = Robolectric.buildService(DownloadThemeService.class, download).create().startCommand(0, 1).get();
        assertNotNull("DBG " + download + " " + download.getExtras() + " " + service.downloads.size(), shadowOf(service).getLastForegroundNotification());
        for (int i = 0; i < 20 && detail.findViewById(R.id.lnl_detail_activity__apply).getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertTrue("DBG " + server.getRequests() + " " + Paths.THEMES_FOLDER + " " + java.util.Arrays.toString(new File(Paths.THEMES_FOLDER).list()) + " " + (new File(Paths.THEMES_FOLDER + "201").exists() ? java.util.Arrays.toString(new File(Paths.THEMES_FOLDER + "201").list()) : "-") + " dl=" + service.downloads.size() + " " + download.getExtras(), new File(Paths.THEMES_FOLDER + "201/detail_theme.json").exists());
        assertFalse(new File(Paths.THEMES_FOLDER + "201/201.zip").exists());
        idle(store);
        assertEquals(Arrays.asList(app.getString(R.string.app_name), "Dusk"), names(store, R.id.rcv_my_themes_fragment__my_list, R.id.txv_item_my_themes_name));

        detail.findViewById(R.id.txv_detail_activity__apply).performClick();
        idle(main);
        assertEquals(Color.RED, centre(main, R.id.imv_partial_taskbar__start));
        assertEquals(Color.RED, centre(main, R.id.iv_activity_main__bg));

        detail.findViewById(R.id.txv_detail_activity_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(store);
        assertFalse(new File(Paths.THEMES_FOLDER + "201").exists());
        assertEquals(Arrays.asList(app.getString(R.string.app_name)), names(store, R.id.rcv_my_themes_fragment__my_list, R.id.txv_item_my_themes_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_detail_activity__download).getVisibility());
    }

    @Test
    public void offlineShowsTheInternetDialog() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StoreThemesActivities store = Robolectric.buildActivity(StoreThemesActivities.class).setup().get();
        idle(store);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InternetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(server.getRequests().toString().contains("/banner"));
    }
}
