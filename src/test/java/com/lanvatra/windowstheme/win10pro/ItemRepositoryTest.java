/*
 * Checks ItemRepository directly against a fresh Realm file: seeding through CacheUpdater, lookups
 * by id, deletes and in-place updates, and the recents list that AppLauncher launches fill. setUp
 * gives AppLauncher the context, deletes default.realm and runs Realm.init before taking the
 * repository, so every test starts from an empty store.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lanvatra.windowstheme.win10pro.custom_model.FolderItem;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.FileRecord;
import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;
import com.lanvatra.windowstheme.win10pro.defaults.CacheUpdater;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemRepositoryTest {
    private Context context;
    private ItemRepository repository;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppLauncher.setAppContext(context);
        // Removing the file before Realm.init is what lets the seeding test see zero items first.
        new File(context.getFilesDir(), "default.realm").delete();
        Realm.init(context);
        repository = ItemRepository.getInstance(context);
    }

    /**
     * Maps items to their subtitles in list order, so assertions compare order as well as content.
     */
    private static List<String> names(List<LauncherItem> items) {
        List<String> names = new ArrayList<>();
        for (LauncherItem item : items) {
            names.add(item.getSubtitle());
        }
        return names;
    }

    @Test
    public void seedsDefaultDesktopAndAppsThatOutliveARestart() {
        // The store holds nothing until refreshCaches seeds it.
        assertEquals(0, repository.getAllItems().size());
        CacheUpdater.refreshCaches(context);
        // The same contents are checked twice, the second time after Realm.init, so the values
        // must be readable back from the store file.
        for (int run = 0; run < 2; run++) {
            List<LauncherItem> items = repository.getAllItems();
            // Seven desktop items in a fixed order: index 4 is the folder, and index 1 carries the
            // This PC drawable.
            assertEquals(Arrays.asList("User", "This PC", "Google", "Recycle Bin",
                    context.getString(R.string.app_folder__second), "My Themes", "Remove ads"), names(items));
            assertTrue(items.get(4) instanceof FolderItem);
            assertEquals(R.drawable.second_ic_this_pc, items.get(1).getIconResId());
            // Expects 4 container items, 6 folder groups and 3 groups. Groups are looked up by id,
            // which is a package name for apps and a short id such as 2 for the browser entry.
            assertEquals(4, repository.getContainerItems().size());
            assertEquals(6, repository.getFolderGroups().size());
            assertEquals(3, repository.getGroups().size());
            assertEquals("Gmail", repository.getGroupById("com.google.android.gm").getSubtitle());
            assertEquals("second_ic_taskbar_browser", repository.getGroupById("2").getComponentName());
            // a restart: the store is read back from <filesDir>/default.realm
            Realm.init(context);
        }
    }

    @Test
    public void deletesByPackageAndByIdAndUpdatesById() {
        CacheUpdater.refreshCaches(context);
        // Deleting by package removes only that group, so folder groups drop from 6 to 5 while the
        // others remain.
        repository.deleteInfoByPackageName("com.skype.raider");
        assertNull(repository.getGroupById("com.skype.raider"));
        assertNotNull(repository.getGroupById("com.google.android.gm"));
        assertEquals(5, repository.getFolderGroups().size());

        // Deleting the first item moves This PC to the head. insertAppModel on that existing item
        // then updates it in place, so the list keeps its order and shows the new subtitle.
        repository.deleteApp(repository.getAllItems().get(0));
        LauncherItem thisPc = repository.getAllItems().get(0);
        thisPc.setSubtitle("My PC");
        repository.insertAppModel(thisPc);
        assertEquals(Arrays.asList("My PC", "Google", "Recycle Bin", context.getString(R.string.app_folder__second),
                "My Themes", "Remove ads"), names(repository.getAllItems()));

        FileRecord shortcut = new FileRecord();
        shortcut.setDisplayName("1");
        shortcut.setMimeType("com.example.shortcut");
        shortcut.setChildCount(112);
        // A FileRecord inserted through insertSummary appears in getShortcuts. deleteItemById is
        // given the value set as the mime type, and that removes it.
        repository.insertSummary(shortcut);
        assertEquals(1, repository.getShortcuts().size());
        repository.deleteItemById("com.example.shortcut");
        assertEquals(0, repository.getShortcuts().size());
    }

    @Test
    public void recentsKeepTheNineNewestLaunches() {
        // Ten packages are installed and launched, with the clock advanced one second after each,
        // so every launch has a distinct time.
        for (int i = 0; i < 10; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(context.getPackageManager()).installPackage(info);
            AppLauncher.launchPackage(context, info.packageName);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        List<UuidRecord> recents = repository.getRecentItems();
        // Only nine entries are kept, newest first: app9 leads and app1 is last, so app0, the
        // oldest, was dropped.
        assertEquals(9, recents.size());
        assertEquals("com.example.app9", recents.get(0).getUuid());
        assertEquals("com.example.app1", recents.get(8).getUuid());

        // launching a listed app again moves it to the front instead of adding a second entry
        AppLauncher.launchPackage(context, "com.example.app5");
        // After the relaunch app5 leads, and the count below proves it still has only one entry.
        recents = repository.getRecentItems();
        assertEquals("com.example.app5", recents.get(0).getUuid());
        int entries = 0;
        for (UuidRecord recent : recents) {
            entries += recent.getUuid().equals("com.example.app5") ? 1 : 0;
        }
        assertEquals(1, entries);
    }
}
