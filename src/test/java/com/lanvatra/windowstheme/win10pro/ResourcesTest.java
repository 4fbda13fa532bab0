/*
 * Smoke test that inflates every layout the app ships and opens every dialog once, on a fully
 * set-up home activity. Layout file names are turned into R.layout field names and looked up by
 * reflection, so any file without a matching field fails the test. Dialogs that need data get
 * minimal objects: one FileEntry, empty LauncherItem, FolderItem and AppRecord instances, and the
 * home activity's desktop view.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs.ChangeHintDialog;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs.ChangePassDialog;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs.CreatePassDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.*;
import com.lanvatra.windowstheme.win10pro.custom_model.FileEntry;
import com.lanvatra.windowstheme.win10pro.custom_model.FolderItem;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void everyLayoutInflatesAndEveryDialogOpens() throws Exception {
        MainActivities home = Robolectric.buildActivity(MainActivities.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(home);
        // The app's own layouts (R.layout holds the libraries' too).
        for (String name : new File("src/main/res/layout").list()) {
            // For example "main.xml" becomes the field name "main"; getField throws
            // NoSuchFieldException when no field of that name exists.
            Field layout = R.layout.class.getField(name.replace(".xml", ""));
            // A throwaway FrameLayout parent lets layout parameters resolve, and false keeps the
            // view unattached; the file name is the failure message.
            assertNotNull(name, inflater.inflate(layout.getInt(null), new FrameLayout(home), false));
        }
        // One entry is shared by PropertiesDialog and DeleteDialog; its path lies under the
        // activity's files directory.
        FileEntry file = new FileEntry("a.txt", 3, home.getFilesDir() + "/a.txt", "txt");
        Dialog[] dialogs = {new ColorDialog(home), new LockWallpaperDialog(home), new DesktopIconDialog(home, home.getDesktopView()),
                new FeedbackDialog(home), new NewFolderDialog(home), new IconRenameDialog(home, new LauncherItem()),
                new LoadingDialog(home), new PropertiesDialog(home, file), new FolderDialog(home, new FolderItem(), home.getDesktopView()),
                new DeleteDialog(home, file), new LocationRequestDialog(home), new RecentsDialog(home), new RenameDialog(home),
                new InternetDialog(home), new MoreAppDialog(home, new AppRecord()), new RateAppDialog(home),
                new CreatePassDialog(home), new ChangePassDialog(home), new ChangeHintDialog(home)};
        // Each dialog is dismissed before the next one opens, so only one shows at a time, and a
        // failure names the dialog's class.
        for (Dialog dialog : dialogs) {
            dialog.show();
            assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing());
            dialog.dismiss();
        }
    }
}
