/*
 * Supplies the launcher's built-in starting content as new lists on each call. getDesktopItems
 * returns seven desktop entries in a fixed order: pinned tiles placed down column 0 plus one
 * folder. getDefaultApps returns AppRecords. Five preset apps are built from three parallel
 * arrays. They are followed by camera, browser, phone and SMS entries whose package names are
 * looked up through AppLauncher at call time. Neither method keeps state between calls.
 */
package com.lanvatra.windowstheme.win10pro.defaults;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.FolderItem;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

import java.util.ArrayList;
import java.util.List;

public class DefaultApps {
    /**
     * PACKAGE_NAMES, ICON_NAMES and LABELS are parallel, so index i of each describes the same
     * app; for example, index 1 is com.android.vending with icon second_ic_app_play_store and
     * label Play store. getDefaultApps loops over PACKAGE_NAMES, so the other two arrays must be
     * at least as long.
     */
    private static String[] PACKAGE_NAMES = {"com.google.android.gm", "com.android.vending",
            "com.skype.raider", "com.google.android.apps.maps", "com.google.android.apps.photos"};
    private static String[] ICON_NAMES = {"second_ic_app_gmail", "second_ic_app_play_store"
            , "second_ic_app_skype", "second_ic_app_maps", "ic_app_album"};
    private static String[] LABELS = {"Gmail", "Play store", "Skype", "Maps", "Album"};

    /**
     * Seven fixed desktop entries. User is placed by position 0, and the rest sit in column 0 at
     * rows 1 to 6. The folder is the only unpinned entry, the only one with sort order 2, and the
     * only one without a package name.
     */
    static List<LauncherItem> getDesktopItems(Context context) {
        // Entries are added in the order user, This PC, Google, Recycle Bin, folder, My Themes,
        // Remove ads, and callers receive them in that order.
        List<LauncherItem> items = new ArrayList<LauncherItem>();
        AppItem user = new AppItem();
        user.setPosition(0);
        // On these tiles the package name field holds the same string as the drawable resource
        // name rather than an installed package.
        user.setPackageName( "second_ic_user" );
        user.setSubtitle( "User" );
        user.setIconResId( R.drawable.second_ic_user  );
        // Sort order 3 is shared by the first four tiles: user, This PC, Google and Recycle Bin.
        user.setSortOrder( 3 );
        user.setPinned( true );
        items.add( user );

        AppItem thisPc = new AppItem();
        thisPc.setColumn( 0 );
        thisPc.setRow( 1 );
        thisPc.setSubtitle( "This PC" );
        thisPc.setPackageName( "second_ic_this_pc" );
        thisPc.setIconResId( R.drawable.second_ic_this_pc );
        thisPc.setSortOrder( 3 );
        thisPc.setPinned( true );
        items.add( thisPc );

        AppItem google = new AppItem();
        google.setColumn( 0 );
        google.setRow( 2 );
        google.setPackageName( "second_ic_google" );
        google.setSubtitle( "Google" );
        google.setSortOrder( 3 );
        google.setIconResId( R.drawable.second_ic_google );
        google.setPinned( true );
        items.add( google );

        AppItem recycle = new AppItem();
        recycle.setRow( 3 );
        recycle.setColumn( 0 );
        recycle.setPackageName( "second_ic_recycle" );
        recycle.setSubtitle( "Recycle Bin" );
        recycle.setSortOrder( 3 );
        recycle.setIconResId( R.drawable.second_ic_recycle );
        recycle.setPinned( true );
        items.add( recycle );
        FolderItem folder = new FolderItem();
        folder.setColumn( 0 );
        // The folder's subtitle is the only one taken from a string resource; the other tiles use
        // hard-coded English text.
        folder.setSubtitle( context.getString(R.string.app_folder__second) );
        folder.setRow( 4 );
        folder.setIconResId( R.drawable.second_ic_folder );
        folder.setSortOrder( 2 );
        folder.setPinned( false );

        items.add( folder );

        // The store and remove-ads tiles: sort order 4, told apart by title.
        AppItem themes = new AppItem();
        themes.setTitle( "id_themes" );
        themes.setColumn( 0 );
        themes.setRow( 5 );
        themes.setPackageName( "second_ic_my_themes" );
        themes.setSubtitle( "My Themes" );
        themes.setIconResId( R.drawable.second_ic_my_themes );
        themes.setSortOrder( 4 );
        themes.setPinned( true );
        items.add( themes );

        AppItem ads = new AppItem();
        ads.setTitle( "id_ads" );
        ads.setColumn( 0 );
        ads.setRow( 6 );
        ads.setPackageName( "second_ic_remove_ads" );
        ads.setSubtitle( "Remove ads" );
        ads.setIconResId( R.drawable.second_ic_remove_ads );
        ads.setSortOrder( 4 );
        ads.setPinned( true );
        items.add( ads );

        return items;
    }
    /**
     * The five preset entries use the package name as their title, with level KIND_APP and order
     * 0. The four later entries get titles "1" to "4". Among these, only camera is KIND_APP, while
     * browser, phone and SMS are KIND_SHORTCUT.
     */
    static List<AppRecord> getDefaultApps(Context context) {
        List<AppRecord> apps = new ArrayList<AppRecord>();
        AppRecord app;
        for (int i = 0; i < PACKAGE_NAMES.length; i++) {
            app = new AppRecord();
            app.setTitle(PACKAGE_NAMES[i]);
            app.setPackageName(PACKAGE_NAMES[i]);
            app.setSubtitle(LABELS[i]);
            app.setLevel(AppRecord.KIND_APP);
            // The component name field receives the icon name from ICON_NAMES.
            app.setComponentName(ICON_NAMES[i]);
            app.setIconUri("");
            app.setIconPath("");
            app.setOrder(0);
            apps.add(app);
        }
        AppRecord camera = new AppRecord();
        camera.setTitle("1");
        camera.setComponentName("second_ic_app_camera");
        camera.setSubtitle("Camera");
        // Camera, browser, phone and SMS packages are resolved through AppLauncher with the given
        // context rather than fixed strings, and these four records never set icon URI, icon path
        // or order.
        camera.setPackageName(AppLauncher.getCameraPackage(context));
        camera.setLevel(AppRecord.KIND_APP);
        apps.add(camera);

        AppRecord browser = new AppRecord();
        browser.setTitle("2");
        browser.setComponentName("second_ic_taskbar_browser");
        browser.setLevel(AppRecord.KIND_SHORTCUT);
        browser.setPackageName(AppLauncher.getChromePackage(context));
        apps.add(browser);

        AppRecord phone = new AppRecord();
        phone.setComponentName("second_ic_taskbar_phone");
        phone.setTitle("3");
        phone.setPackageName(AppLauncher.getPhonePackage(context));
        phone.setLevel(AppRecord.KIND_SHORTCUT);
        apps.add(phone);

        AppRecord sms = new AppRecord();
        sms.setTitle("4");
        sms.setPackageName(AppLauncher.getDefaultSmsPackage(context));
        sms.setComponentName("second_ic_taskbar_sms");
        sms.setLevel(AppRecord.KIND_SHORTCUT);
        apps.add(sms);

        return apps;
    }
}
