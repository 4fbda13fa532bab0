/*
 * Runs desktop features end to end on a real MainActivities built by Robolectric, with taps, long
 * presses, dialogs and popups driven through their views. Before each test, the static instance
 * fields of the item menu and two dialogs are cleared and the caches are refreshed. restart() then
 * builds the activity, and layout() idles the main looper and lays the window out at 720 by 1280
 * so grid cells have bounds. The helpers find cells by item subtitle, list shown names in cell
 * order, replay a long press released over another cell, and open the desktop menu from an empty
 * cell. Persistence is checked by calling restart() again, sometimes after Realm.init.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerChangeAppsReceivers;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.StoreThemesActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.DesktopIconDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.FolderDialog;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.FileManagerView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.ItemMenuController;
import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.FolderItem;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;
import com.lanvatra.windowstheme.win10pro.defaults.CacheUpdater;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

import com.android.vending.billing.IInAppBillingService;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Desktop jobs, each acted out on the running home screen. */
@RunWith(RobolectricTestRunner.class)
public class DesktopJobsTest {
    /**
     * Replaced on every restart(), so views found before a restart belong to the previous
     * activity.
     */
    private MainActivities main;
    /**
     * Looked up again in every layout(), so it always belongs to the current activity.
     */
    private GridView grid;

    // A start after the first one, which seeds the store, with the item menu and dialogs a new process has.
    @Before
    public void start() throws Exception {
        // Each of these classes keeps a static field named instance. Nulling it by reflection
        // means the next getInstance builds a menu or dialog for the current activity instead of
        // reusing one tied to an activity from an earlier test.
        for (Class<?> shared : new Class<?>[]{ItemMenuController.class, DesktopIconDialog.class, FolderDialog.class}) {
            Field menu = shared.getDeclaredField("instance");
            menu.setAccessible(true);
            menu.set(null, null);
        }
        // Caches are refreshed before the activity is built, so the activity loads the seeded
        // items when it is created.
        CacheUpdater.refreshCaches(RuntimeEnvironment.getApplication());
        restart();
    }

    private void restart() {
        // setup() takes the activity through create, start, resume and visible.
        main = Robolectric.buildActivity(MainActivities.class).setup().get();
        layout();
    }

    private void layout() {
        // Idling first runs any posted work before measuring, so the grid is laid out with what
        // that work produced.
        ShadowLooper.idleMainLooper();
        View root = main.getWindow().getDecorView();
        // Layout is forced by hand at a fixed 720 by 1280. Without it cells have zero bounds, and
        // pressAndLift could not compute a usable release point.
        root.measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(1280, EXACTLY));
        root.layout(0, 0, 720, 1280);
        grid = main.findViewById(R.id.grv_partial_desktop__cell);
    }

    /** The grid cell showing the item with this name; null finds an empty cell. */
    private View cell(String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object item = grid.getChildAt(i).getTag();
            // A null name matches a cell whose tag is null, which is an empty cell. Any other name
            // must match the subtitle of a LauncherItem tag. The lowest child index wins, so with
            // duplicate names the first cell in grid order is returned.
            if (name == null ? item == null : item instanceof LauncherItem && name.equals(((LauncherItem) item).getSubtitle())) {
                return grid.getChildAt(i);
            }
        }
        // Returns null when no visible cell matches.
        return null;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object item = grid.getChildAt(i).getTag();
            // Empty cells are skipped, so the list holds item names in cell order with no gaps.
            if (item != null) names.add(((LauncherItem) item).getSubtitle());
        }
        return names;
    }

    /** A finger held on the cell (long press), then lifted over another cell. */
    private void pressAndLift(View cell, View over) {
        // The long click starts the drag. No down or move event follows: the single up event is
        // what tells the drag layer where the finger was lifted.
        cell.performLongClick();
        int[] at = new int[2], layer = new int[2];
        // The release point is the target cell's centre in drag-layer coordinates: the cell's
        // window position minus the layer's window position, plus half the cell's size. For
        // example, a 180 by 200 cell at window (180, 300) with the layer at (0, 100) gives (180 +
        // 90, 200 + 100), which is (270, 300).
        over.getLocationInWindow(at);
        View dragLayer = main.findViewById(R.id.frl_partial_desktop__draglayer);
        dragLayer.getLocationInWindow(layer);
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                at[0] - layer[0] + over.getWidth() / 2f, at[1] - layer[1] + over.getHeight() / 2f, 0));
        // A release over the pressed cell itself opens that item's popup instead of moving it, and
        // the tests rely on this.
        layout();
    }

    private void desktopMenu(int entry) {
        // The desktop menu opens from a long press on any empty cell. The entry is then clicked by
        // id in the activity's view tree.
        cell(null).performLongClick();
        main.findViewById(entry).performClick();
    }

    private View popupEntry(int index) {
        // Reads the latest PopupWindow shown in the application and returns the child at this
        // index of its root list. Entries are addressed by position: in the item popup, 1 renames,
        // 2 removes and 3 opens properties; in the wallpaper popup, 0 chooses the default and 1
        // picks from the gallery.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((ViewGroup) popup.findViewById(R.id.lnl_popup_crard__rootview)).getChildAt(index);
    }

    private String newFolder(String name) {
        // Resetting toasts first means a null result shows that this attempt raised no toast, not
        // that an earlier toast was missed.
        ShadowToast.reset();
        desktopMenu(R.id.lnl_partial_menu_desktop__create_folder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dialog_create_folder__name)).setText(name);
        dialog.findViewById(R.id.btn_dialog_create_folder__done).performClick();
        layout();
        // Null when the folder was accepted; otherwise the refusal text.
        return ShadowToast.getTextOfLatestToast();
    }

    /** An installed app with a launcher activity, pinned to the desktop as the start menu does. */
    private void pinApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The installed package, plus a launcher ResolveInfo registered for a MAIN/LAUNCHER intent
        // limited to that package, lets a launch of the package resolve when the pinned cell is
        // clicked.
        shadowOf(main.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
        AppInfo app = new AppInfo();
        // The package name goes into setCategory and the shown label into setClassName. Later
        // lookups by subtitle show that the label becomes the cell's name.
        app.setCategory(packageName);
        app.setClassName(label);
        main.addDesktopApp(app);
        layout();
    }

    /** The colour at the middle of the home screen's background, once Glide has put a picture into it. */
    private int backgroundColour() throws InterruptedException {
        ImageView background = main.findViewById(R.id.iv_activity_main__bg);
        // Polls at most 200 times, 10 ms apart, idling the main looper each time: about two
        // seconds for the image load to post a drawable into the view.
        for (int i = 0; i < 200 && background.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // The centre pixel is read so that scaling or cropping of the picture cannot change the
        // result.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /**
     * NATIVE graphics mode makes bitmaps hold real pixels, so the compressed red picture decodes
     * back to red when it is shown.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperFromTheGalleryOrTheDefaultBecomesTheBackgroundAndStaysAfterARestart() throws Exception {
        File file = new File(main.getCacheDir(), "wall.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 30 by 50 picture filled with one colour: any pixel of it, after any scaling, is
            // red.
            Bitmap picture = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        desktopMenu(R.id.lnl_partial_menu_desktop__wallpaper);
        // Entry 1 starts an ACTION_PICK activity, and its result is fed back with the file's Uri
        // as data.
        popupEntry(1).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.fromFile(file);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The stored path is the Uri string. After a restart the background is still red, so the
        // choice was persisted and reloaded, not only shown.
        assertEquals(picture.toString(), ThemeColors.getWallpaperPath(main));
        restart();
        assertEquals(Color.RED, backgroundColour());

        desktopMenu(R.id.lnl_partial_menu_desktop__wallpaper);
        // Entry 0 stores the literal value default instead of a path.
        popupEntry(0).performClick();
        assertEquals("default", ThemeColors.getWallpaperPath(main));
    }

    @Test
    public void refusedCameraStartsNothing() {
        main.requestCameraPermission();
        // Drains whatever the permission request itself started, so the next read sees only what
        // the result callback starts.
        shadowOf(main).getNextStartedActivity();
        // A denied result with request code 103 must start nothing. The same code with a grant
        // starts image capture, which shows this is the code the activity answers.
        main.onRequestPermissionsResult(103, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onRequestPermissionsResult(103, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void newFolderRefusesEmptyAndTakenNamesAndKeepsAGoodOneAfterARestart() {
        // An empty name toasts the empty-name string. The name of the seeded folder toasts the
        // literal text Exits!, so a name already on the desktop is refused. Work raises no toast
        // and appears on the desktop.
        assertEquals(main.getString(R.string.empty_name__second), newFolder(""));
        assertEquals("Exits!", newFolder(main.getString(R.string.app_folder__second)));
        assertNull(newFolder("Work"));
        assertTrue(names().contains("Work"));

        // Realm.init followed by restart reads the folder back the way a new process would.
        Realm.init(main);
        restart();
        assertTrue(names().contains("Work"));
    }

    @Test
    public void desktopShowsExactlyTheTickedSystemIcons() {
        desktopMenu(R.id.lnl_partial_menu_desktop__desktop_icon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView icons = dialog.findViewById(R.id.grv_dialog_desktop_icon__app);
        for (int i = 0; i < icons.getAdapter().getCount(); i++) {
            String name = ((LauncherItem) icons.getAdapter().getItem(i)).getSubtitle();
            if (name.equals("Google") || name.equals("User")) {
                // The check views are built by getView with no recycled view and are never
                // attached to the grid, yet clicking them must still untick the item.
                icons.getAdapter().getView(i, null, icons).findViewById(R.id.imv_item_grv_desktop__check).performClick();
            }
        }
        dialog.findViewById(R.id.btn_dialog_desktop_icon__ok).performClick();
        layout();
        // Unticking Google and User removes exactly those two cells. The remaining seeded items
        // keep their cell order.
        assertEquals(Arrays.asList("This PC", "Recycle Bin", main.getString(R.string.app_folder__second), "My Themes", "Remove ads"), names());
    }

    @Test
    public void dialogsTakenFromGetInstanceShowAndSave() {
        // getInstance must give dialogs that work on the current activity. With nothing inside,
        // the folder dialog shows its nothing-text view.
        FolderDialog folder = FolderDialog.getInstance(main);
        folder.show();
        assertEquals(View.VISIBLE, folder.findViewById(R.id.txv_dialog_folder__nothing).getVisibility());
        folder.dismiss();
        DesktopIconDialog dialog = DesktopIconDialog.getInstance(main);
        dialog.show();
        GridView icons = dialog.findViewById(R.id.grv_dialog_desktop_icon__app);
        for (int i = 0; i < icons.getAdapter().getCount(); i++) {
            if (((LauncherItem) icons.getAdapter().getItem(i)).getSubtitle().equals("Google")) {
                icons.getAdapter().getView(i, null, icons).findViewById(R.id.imv_item_grv_desktop__check).performClick();
            }
        }
        dialog.findViewById(R.id.btn_dialog_desktop_icon__ok).performClick();
        layout();
        // Unticking only Google and pressing OK removes that one cell.
        assertFalse(names().contains("Google"));
    }

    @Test
    public void accentColourIsStoredAndRecoloursTheSearchPanel() {
        // The search panel is opened first, so the recolour can be checked on a panel that is
        // already showing.
        main.findViewById(R.id.imv_partial_taskbar__cortana).performClick();
        desktopMenu(R.id.lnl_partial_menu_desktop__color);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView colours = dialog.findViewById(R.id.grv_dialog_color__app);
        // Colour position 3 is chosen. The stored colour must be the string at index 3 of
        // R.array.colors, and the pressed background's stroke must be that string parsed as a
        // colour.
        colours.getAdapter().getView(3, null, colours).performClick();
        dialog.findViewById(R.id.btn_dialog_color__ok).performClick();
        // Idling lets any posted recolour work run before the stroke is read.
        ShadowLooper.idleMainLooper();
        String colour = main.getResources().getStringArray(R.array.colors)[3];
        assertEquals(colour, ThemeColors.getColor(main));
        View press = main.findViewById(R.id.rll_partial_cortana_animation__press);
        assertEquals(Color.parseColor(colour), shadowOf((GradientDrawable) press.getBackground()).getStrokeColor());
    }

    @Test
    public void openingItemsStartsAppsFoldersFileManagerBrowserAndStore() {
        ItemRepository repository = ItemRepository.getInstance(main);
        AppItem mail = new AppItem();
        for (LauncherItem item : repository.getAllItems()) {
            if (item instanceof FolderItem) {
                // The loop keeps the title of the last FolderItem it finds. Holding that folder
                // title in iconName is the only link to the folder set here, and the folder dialog
                // later lists Mail first.
                mail.setIconName(item.getTitle());
            }
        }
        mail.setSubtitle("Mail");
        mail.setSortOrder(1);
        mail.setPackageName("package_name");
        repository.insertApp(mail);
        // loadItems redraws the desktop from the store, so the inserted item is picked up without
        // a restart.
        main.getDesktopView().loadItems();
        pinApp("com.example.notes", "Notes");

        cell("Notes").performClick();
        // A click launches the package and records it at the head of the recents list, keyed by
        // package name.
        assertEquals("com.example.notes", shadowOf(main).getNextStartedActivity().getPackage());
        assertEquals("com.example.notes", repository.getRecentItems().get(0).getUuid());
        shadowOf(main.getPackageManager()).deletePackage("com.example.notes");
        // as the system hands it to the manifest receiver
        new ComputerChangeAppsReceivers().onReceive(main, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        layout();
        assertFalse(names().contains("Notes"));

        cell(main.getString(R.string.app_folder__second)).performClick();
        // A folder click shows a FolderDialog titled with the folder's name.
        FolderDialog folder = (FolderDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.app_folder__second), ((TextView) folder.findViewById(R.id.txv_dialog_folder__title)).getText().toString());
        assertEquals("Mail", folder.getAdapter().getItemAt(0).getSubtitle());
        folder.dismiss();

        cell("Google").performClick();
        // The Google cell opens a VIEW intent, and My Themes starts StoreThemesActivities.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        cell("My Themes").performClick();
        assertEquals(new ComponentName(main, StoreThemesActivities.class), shadowOf(main).getNextStartedActivity().getComponent());
        cell("This PC").performClick();
        // Idling lets the file manager view be added before it is looked for as the desktop's last
        // child.
        ShadowLooper.idleMainLooper();
        ViewGroup desktop = main.getDesktopView();
        View files = desktop.getChildAt(desktop.getChildCount() - 1);
        assertTrue(files instanceof FileManagerView && files.isShown());
    }

    @Test
    public void removeAdsTileAsksTheStoreToBuyAndStaysWhileUnpaid() {
        List<String> asked = new ArrayList<>();
        // A dynamic proxy implements the billing interface. It records every method name with its
        // arguments, returns 0 for int results and returns null for everything else.
        IInAppBillingService store = (IInAppBillingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInAppBillingService.class}, (proxy, method, args) -> {
                    asked.add(method.getName() + (args == null ? "" : Arrays.asList(args)));
                    return method.getReturnType() == int.class ? 0 : null;
                });
        // Binding the billing intent for the com.android.vending package yields a Binder whose
        // queryLocalInterface returns the proxy, so an in-process interface lookup hands back the
        // proxy directly.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), new Binder() {
                    @Override
                    public IInterface queryLocalInterface(String descriptor) {
                        return store;
                    }
                });
        // The activity is rebuilt so that it binds after this binding is registered.
        restart();
        cell("Remove ads").performClick();
        // The recorded getBuyIntent call must carry the app's package, the remove_ads product and
        // the inapp type. On failure, the message shows every call that was recorded.
        assertTrue(asked.toString(), asked.toString().contains("getBuyIntent[3, " + main.getPackageName() + ", remove_ads, inapp"));
        // The proxy never reports a purchase, so after a restart the tile is still there.
        restart();
        assertTrue(names().contains("Remove ads"));
    }

    @Test
    public void contextMenuRenamesMovesShowsPropertiesAndRemoves() {
        // Lifting over the same cell opens the item popup instead of moving the icon.
        pressAndLift(cell("Google"), cell("Google"));
        popupEntry(1).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edt_dialog_rate_rename_title);
        name.setText("");
        rename.findViewById(R.id.btn_dialog_rename_submit).performClick();
        // An empty rename toasts the empty-name text and leaves the dialog open for another try.
        assertEquals(main.getString(R.string.empty_name__second), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        name.setText("Search");
        rename.findViewById(R.id.btn_dialog_rename_submit).performClick();
        layout();
        assertTrue(names().contains("Search"));
        // a cell of the desktop-icons list, in Vietnamese, bound to This PC and then to the renamed icon
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("Locale.Helper.Selected.Language", "vi").commit();
        desktopMenu(R.id.lnl_partial_menu_desktop__desktop_icon);
        GridView icons = ShadowDialog.getLatestDialog().findViewById(R.id.grv_dialog_desktop_icon__app);
        View shown = null;
        for (String label : new String[]{"This PC", "Search"}) {
            for (int i = 0; i < icons.getAdapter().getCount(); i++) {
                if (((LauncherItem) icons.getAdapter().getItem(i)).getSubtitle().equals(label)) shown = icons.getAdapter().getView(i, shown, icons);
            }
        }
        assertEquals("Search", ((TextView) shown.findViewById(R.id.txv_item_grv_desktop__name)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // The free cell is taken before the drag. After the drop, that same view's tag must be the
        // moved item.
        View free = cell(null);
        pressAndLift(cell("Search"), free);
        assertEquals("Search", ((LauncherItem) free.getTag()).getSubtitle());

        restart();
        pinApp("com.example.notes", "Notes");
        pressAndLift(cell("Notes"), cell("Notes"));
        // After a restart, the popup's context must be the new activity. This is what clearing the
        // shared instance fields in start() makes possible.
        assertSame(main, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getContext());
        // Entry 3 opens the app details settings for the package through a package: Uri.
        popupEntry(3).performClick();
        Intent properties = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, properties.getAction());
        assertEquals("package:com.example.notes", properties.getDataString());
        pressAndLift(cell("Notes"), cell("Notes"));
        // Entry 2 removes the item from the grid and from the store, which the loop over
        // getAllItems checks.
        popupEntry(2).performClick();
        layout();
        assertFalse(names().contains("Notes"));
        for (LauncherItem item : ItemRepository.getInstance(main).getAllItems()) {
            assertFalse("Notes".equals(item.getSubtitle()));
        }
    }
}
