/*
 * Tests the file manager window end to end on a small real folder tree under Robolectric's
 * external storage: b.txt at the top, and Docs holding a.txt and an empty Sub. setUp points
 * FileUtils at that root, fixes the storage figures, runs async copies inline and builds the
 * activity. open() clicks a desktop icon and finds the window that appears. select(), tap(),
 * click() and answer() then drive the window's rows, toolbar and dialogs. Results are read both
 * from disk and from the rows the list currently shows, and toasts are checked for the refusals.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.defaults.CacheUpdater;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The file manager opened from the desktop, on a folder tree made under external storage. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    File root;
    MainActivities main;
    FileManagerView fm;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        // FileUtils reads these once per class load; each test gets a fresh storage folder.
        FileUtils.rootPath = root.getPath();
        FileUtils.recycleBinPath = root.getPath() + "/Recycle Bin";
        // The seeded tree: b.txt holding hello at the top, and Docs holding a.txt with abc plus an
        // empty Sub folder.
        write(new File(root, "b.txt"), "hello");
        write(new File(root, "Docs/a.txt"), "abc");
        new File(root, "Docs/Sub").mkdirs();
        // Robolectric's StatFs shadow counts 4096-byte blocks, so 16 Mi blocks come to 64 GB in
        // all and 4 Mi free blocks to 16 GB. These are the figures This PC is expected to show.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // CopyFilesTask then copies on the calling thread, so its results can be checked at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A start after the first: the store already holds the seeded desktop.
        CacheUpdater.refreshCaches(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivities.class).setup().get();
    }

    static void write(File f, String text) throws Exception {
        // Missing parent folders are made first, so nested paths such as Docs/a.txt can be written
        // directly.
        f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) { w.write(text); }
    }

    static String read(File f) throws Exception {
        // Decodes with the platform default charset, the same one FileWriter used when the text
        // was written.
        return new String(Files.readAllBytes(f.toPath()));
    }

    /**
     * Several refusals share this one toast text: pasting onto an existing name, an empty or taken
     * folder name, and a taken rename.
     */
    String exists() {
        return main.getString(R.string.toast_file_exists__second);
    }

    void idle() {
        // Runs the main-looper work that falls due within one second, which covers the tasks that
        // clicks post.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Clicks the desktop icon with this name. */
    void open(String icon) {
        View decor = main.getWindow().getDecorView();
        // The desktop grid gets its child views only after a measure and layout, done here at 720
        // by 1280.
        decor.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        ViewGroup grid = main.findViewById(R.id.grv_partial_desktop__cell);
        // Clicks every cell whose LauncherItem subtitle equals the name; cells with other tags are
        // skipped.
        for (int i = 0; i < grid.getChildCount(); i++)
            if (grid.getChildAt(i).getTag() instanceof LauncherItem && icon.equals(((LauncherItem) grid.getChildAt(i).getTag()).getSubtitle()))
                grid.getChildAt(i).performClick();
        idle();
        ViewGroup desktop = main.getDesktopView();
        // fm is cleared first so a window from an earlier open cannot pass the check. When several
        // file managers sit on the desktop, the last child wins.
        fm = null;
        for (int i = 0; i < desktop.getChildCount(); i++)
            if (desktop.getChildAt(i) instanceof FileManagerView) fm = (FileManagerView) desktop.getChildAt(i);
        assertNotNull(fm);
    }

    void click(int id) {
        fm.findViewById(id).performClick();
        idle();
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens Local Disk C from This PC. */
    void openLocalDisk() {
        open("This PC");
        click(R.id.lnl_partial_my_pc_local);
    }

    List<String> names() {
        // Only rows the RecyclerView has attached are read, so the result is what is on screen, in
        // screen order.
        RecyclerView list = fm.findViewById(R.id.rcv_file_manager_list_file);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.tv_item_file_file_name));
        return names;
    }

    /** The row's touch target: MaterialRippleLayout hands its listeners to its child. */
    View row(String name) {
        RecyclerView list = fm.findViewById(R.id.rcv_file_manager_list_file);
        // The row is found by its index in names(), so the name must be visible and unique.
        return ((ViewGroup) list.getChildAt(names().indexOf(name)).findViewById(R.id.ripple)).getChildAt(0);
    }

    void tap(String name) throws InterruptedException {
        // FileItemClickListener ignores a tap that follows the previous one within 500 ms.
        Thread.sleep(510);
        row(name).performClick();
        idle();
    }

    void select(String name) {
        // A long press starts a selection. After that, taps on other rows add them to the
        // selection instead of opening them, which the cut, delete and properties tests rely on.
        row(name).performLongClick();
        idle();
    }

    /** Types into the open dialog's field and presses its OK. */
    void answer(int editId, String value, int okId) {
        // Works on whichever dialog was shown last, so the toolbar click that opens it must come
        // just before.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(editId)).setText(value);
        d.findViewById(okId).performClick();
        idle();
    }

    @Test
    public void thisPcShowsStorageAndBrowsesFolders() throws Exception {
        open("This PC");
        assertEquals("This PC", text(fm, R.id.tv_file_manager_title_title));
        assertEquals("16.00 GB Free/ 64.00 GB", text(fm, R.id.txv_partial_my_pc__size_memory));
        assertEquals(48, ((ProgressBar) fm.findViewById(R.id.pgb_partial_my_pc__size_memory)).getProgress());
        click(R.id.lnl_partial_my_pc_local);
        List<String> top = names();
        // b.txt must come before Docs even though D sorts before b in plain string order, so files
        // are listed ahead of folders.
        assertTrue(top.toString(), top.indexOf("b.txt") >= 0 && top.indexOf("b.txt") < top.indexOf("Docs"));
        tap("Docs");
        assertEquals(Arrays.asList("a.txt", "Sub"), names());
        assertEquals(" > Docs", text(fm, R.id.tv_file_manager_patch_folder));
        click(R.id.iv_file_manager_control__back);
        // Back returns to the disk's top level with at least the rows it showed before.
        assertTrue(names().containsAll(top));
        tap("b.txt");
        // Tapping a file hands it to another app as a view intent through a content URI with this
        // authority and the file's MIME type.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.android.application.provider", view.getData().getAuthority());
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void userAndRecycleBinOpenTheirPlaces() throws Exception {
        // The bin is a folder under the same root, so a file written there shows up as its only
        // entry.
        write(new File(FileUtils.recycleBinPath, "old.txt"), "x");
        open("Recycle Bin");
        assertEquals("Recycle Bin", text(fm, R.id.tv_file_manager_title_title));
        assertEquals(Arrays.asList("old.txt"), names());
        click(R.id.iv_file_manager_title_close);
        open("User");
        assertEquals("User", text(fm, R.id.tv_file_manager_title_title));
        // The User window hides the Local Disk row that This PC shows.
        assertEquals(View.GONE, fm.findViewById(R.id.lnl_partial_my_pc_local).getVisibility());
    }

    @Test
    public void closeWithoutAdRemovesTheWindow() {
        open("This PC");
        click(R.id.iv_file_manager_title_close);
        assertNull(fm.getParent());
        // A second opening closes on the first press again.
        open("This PC");
        click(R.id.iv_file_manager_title_close);
        assertNull(fm.getParent());
    }

    @Test
    public void copyPastesOnceIntoTheOpenFolderButNotIntoItsOwn() throws Exception {
        openLocalDisk();
        select("b.txt");
        click(R.id.iv_control_file_manager__copy);
        // Pasting into the folder the file was copied from runs into the existing b.txt and only
        // shows the exists toast.
        click(R.id.iv_control_file_manager__paste);
        assertEquals(exists(), ShadowToast.getTextOfLatestToast());
        tap("Docs");
        // The toast record is cleared so the count below covers only the paste into Docs.
        ShadowToast.reset();
        click(R.id.iv_control_file_manager__paste);
        assertEquals("hello", read(new File(root, "Docs/b.txt")));
        // A copy leaves the source in place.
        assertTrue(new File(root, "b.txt").exists());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList("a.txt", "b.txt", "Sub"), names());
    }

    @Test
    public void cutMovesTheSelection() throws Exception {
        openLocalDisk();
        tap("Docs");
        select("a.txt");
        tap("Sub");
        click(R.id.iv_control_file_manager__cut);
        // Back goes up to the root, where the paste moves both a.txt and Sub out of Docs.
        click(R.id.iv_file_manager_control__back);
        click(R.id.iv_control_file_manager__paste);
        assertEquals("abc", read(new File(root, "a.txt")));
        assertTrue(new File(root, "Sub").isDirectory());
        assertFalse(new File(root, "Docs/a.txt").exists());
        assertFalse(new File(root, "Docs/Sub").exists());
    }

    @Test
    public void moveKeepsWhatWasNotCopied() throws Exception {
        // "Other/Docs" is a file, so Docs/a.txt cannot be written under it.
        write(new File(root, "Other/Docs"), "x");
        openLocalDisk();
        select("Docs");
        click(R.id.iv_control_file_manager__cut);
        tap("Other");
        click(R.id.iv_control_file_manager__paste);
        assertEquals("abc", read(new File(root, "Docs/a.txt")));
        // FileUtils' own move: a file into its own folder, a folder that copyFile cannot copy.
        FileUtils.copyFiles(new ArrayList<>(Arrays.asList(FileUtils.getFileInfo(root + "/b.txt"), FileUtils.getFileInfo(root + "/Docs"))), root.getPath(), false);
        assertEquals("hello", read(new File(root, "b.txt")));
        FileUtils.copyFiles(new ArrayList<>(Arrays.asList(FileUtils.getFileInfo(root + "/Docs"))), root + "/Other", false);
        assertEquals("abc", read(new File(root, "Docs/a.txt")));
    }

    @Test
    public void newFolderRefusesEmptyAndExistingNames() throws Exception {
        openLocalDisk();
        // The root's entries are counted so the check below can show that the two refused names
        // created nothing.
        int before = root.list().length;
        click(R.id.iv_control_file_manager__new_folder);
        // An empty name is refused with the same exists toast as a taken one.
        answer(R.id.edt_dialog_new_folder__name, "", R.id.tv_dialog_new_folder__okie);
        assertEquals(exists(), ShadowToast.getTextOfLatestToast());
        click(R.id.iv_control_file_manager__new_folder);
        answer(R.id.edt_dialog_new_folder__name, "Docs", R.id.tv_dialog_new_folder__okie);
        assertEquals(exists(), ShadowToast.getTextOfLatestToast());
        assertEquals(before, root.list().length);
        click(R.id.iv_control_file_manager__new_folder);
        answer(R.id.edt_dialog_new_folder__name, "Music", R.id.tv_dialog_new_folder__okie);
        assertTrue(new File(root, "Music").isDirectory());
        assertTrue(names().contains("Music"));
    }

    @Test
    public void renameRefusesAnExistingName() throws Exception {
        openLocalDisk();
        select("b.txt");
        click(R.id.iv_control_file_manager__rename);
        // Docs is already the name of a folder, so renaming the file to it is refused.
        answer(R.id.edt_dialog_rename__name, "Docs", R.id.tv_dialog_rename__okie);
        assertEquals(exists(), ShadowToast.getTextOfLatestToast());
        select("b.txt");
        click(R.id.iv_control_file_manager__rename);
        answer(R.id.edt_dialog_rename__name, "c.txt", R.id.tv_dialog_rename__okie);
        assertFalse(new File(root, "b.txt").exists());
        assertEquals("hello", read(new File(root, "c.txt")));
        assertTrue(names().contains("c.txt"));
    }

    @Test
    public void deleteMovesTheSelectionToTheRecycleBin() throws Exception {
        openLocalDisk();
        select("b.txt");
        // The tap adds Docs to the selection, so one delete covers both a file and a folder.
        tap("Docs");
        click(R.id.iv_control_file_manager__delete);
        // The delete only happens after its confirmation is accepted. The folder then lands in the
        // bin whole, with a.txt inside it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete__okie).performClick();
        idle();
        assertFalse(new File(root, "b.txt").exists());
        assertFalse(new File(root, "Docs").exists());
        assertEquals("hello", read(new File(FileUtils.recycleBinPath, "b.txt")));
        assertEquals("abc", read(new File(FileUtils.recycleBinPath, "Docs/a.txt")));
        assertFalse(names().contains("b.txt"));
    }

    @Test
    public void propertiesShowSizeOfOneOrTotalOfSeveral() throws Exception {
        // z.txt holds 5 bytes next to a.txt's 3.
        write(new File(root, "Docs/z.txt"), "hello");
        openLocalDisk();
        tap("Docs");
        select("a.txt");
        click(R.id.iv_control_file_manager__properties);
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(d, R.id.tv_dialog_properties__name).endsWith(": a.txt"));
        assertTrue(text(d, R.id.tv_dialog_properties__path).endsWith(": " + new File(root, "Docs/a.txt")));
        assertTrue(text(d, R.id.tv_dialog_properties__size).endsWith(": 3B"));
        ShadowDialog.getLatestDialog().dismiss();
        // Tapping z.txt adds it to the a.txt selection. The dialog then shows 2 in the date row
        // and the summed size, 3 + 5 = 8 bytes.
        tap("z.txt");
        click(R.id.iv_control_file_manager__properties);
        d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(d, R.id.tv_dialog_properties__date).endsWith(": 2"));
        assertTrue(text(d, R.id.tv_dialog_properties__size).endsWith(": 8B"));
    }
}
