/*
 * Launches apps by package name and records each launch as a recent item. For an installed
 * package, a UuidRecord is built and the app is started: a dial screen for "com.android.phone",
 * otherwise the package's launch intent. The record is then stamped with the time, the
 * ItemRepository recent list is trimmed, the record is inserted and MainActivities reloads its
 * recent apps. A package that is not installed opens a dialog instead: MoreAppDialog from
 * launchApp, an install prompt from launchPackage. Other helpers look up the package names for the
 * camera, SMS and phone apps.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.MoreAppDialog;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;

public class AppLauncher {
    /**
     * Read only by the failure toasts in the launch methods; it stays null until setAppContext is
     * called.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        AppLauncher.appContext = appContext;
    }

    /**
     * A recent record is written for any installed package, even one with no launch intent, where
     * nothing is started.
     */
    public static void launchApp(Context context, AppRecord appRecord) {
        boolean aBoolean = isPackageInstalled(context, appRecord.getPackageName());
        if (aBoolean) {
            try {
                UuidRecord saveGroup = new UuidRecord();
                // Check if the package name corresponds to the Phone app
                if (appRecord.getPackageName().equals("com.android.phone")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, null);
                    // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an
                    // activity, such as the application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    saveGroup.setIconPath("com.android.phone");
                    saveGroup.setContainerId("package_name");
                    saveGroup.setPage(5);
                    // Both branches pass the package name to assignUuid, so the record's id is
                    // derived from the package.
                    saveGroup.assignUuid(appRecord.getPackageName());
                } else {
                    Intent launchIntentForPackage =
                            context.getPackageManager().getLaunchIntentForPackage(appRecord.getPackageName());
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntentForPackage);
                    }
                    saveGroup.setIconPath(appRecord.getPackageName());
                    saveGroup.setContainerId("package_name");
                    saveGroup.setPage(5);
                    saveGroup.assignUuid(appRecord.getPackageName());

                }
                saveGroup.setTimestamp(System.currentTimeMillis());

                // Only when the list holds exactly 9 items is its last entry deleted before the
                // insert. For example, 9 items become 8 and then 9 again, so this path keeps the
                // count at 9.
                if (ItemRepository.getInstance(context) != null) {
                    if (ItemRepository.getInstance(context).
                            getRecentItems().size() == 9) {
                        // Which record counts as the last depends on the order that getRecentItems
                        // returns.
                        ItemRepository.getInstance(context).deleteDetail((UuidRecord)
                                ItemRepository.getInstance(context).
                                        getRecentItems().
                                        get(ItemRepository.getInstance(context).
                                                getRecentItems().size() - 1));
                    }
                }
                ItemRepository.getInstance(context).insertDetail(saveGroup);

                // The reload comes after the insert so the new entry appears in the recent apps.
                MainActivities.getInstance().reloadRecentApps();
            } catch (ActivityNotFoundException | NullPointerException e) {
                ToastUtil.show(appContext, "This device do not have chrome app! ");
                String error; if (e.getLocalizedMessage() == null) {
                    error = "";
                } else {
                    error = e.getLocalizedMessage();
                }
                Log.d("ReadRdaJSONFeedTask", error);
            }
        } else {
            showAppOptions(context, appRecord);
        }
    }


    /**
     * Follows the same flow as launchApp for a bare package name. A missing package gets an
     * install prompt, and a SecurityException only prints its trace.
     */
    public static void launchPackage(Context context, String packageName) {
        boolean aBoolean = isPackageInstalled(context, packageName);
        if (aBoolean) {
            try {
                UuidRecord recentConfig = new UuidRecord();
                // isPackageInstalled returns false for a null context, so this check always passes
                // when reached.
                if (null != context) {
                    if (packageName.equals("com.android.phone")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        recentConfig.setIconPath("com.android.phone");
                        recentConfig.setContainerId("package_name");
                        recentConfig.setPage(5);
                    } else {
                        Intent launchIntentForPackage =
                                context.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (launchIntentForPackage != null) {
                            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntentForPackage);
                        }
                        recentConfig.setIconPath(packageName);
                        recentConfig.setContainerId("package_name");
                        recentConfig.setPage(5);
                    }
                    recentConfig.assignUuid(packageName);
                }
                recentConfig.setTimestamp(System.currentTimeMillis());
                if (ItemRepository.getInstance(context).getRecentItems().size() == 9) {
                    ItemRepository.getInstance(context).
                            deleteDetail((UuidRecord) ItemRepository.getInstance(context).
                                    getRecentItems().
                                    get(ItemRepository.
                                            getInstance(context).
                                            getRecentItems().
                                            size() - 1));
                }
                ItemRepository.getInstance(context).insertDetail(recentConfig);

                MainActivities.getInstance().reloadRecentApps();
            } catch (ActivityNotFoundException | NullPointerException e) {
                ToastUtil.show(appContext, "This device do not have chrome app! ");

                String error; if (e.getLocalizedMessage() == null) {
                    error = "";
                } else {
                    error = e.getLocalizedMessage();
                }
                Log.d("ReadRdaJSONFeedTask", error);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else {
            showInstallPrompt(context, packageName);
        }
    }
    /**
     * Returns the package of the activity that resolves ACTION_IMAGE_CAPTURE, or "" for a null
     * context. When no handler exists, resolveActivity gives null; the exception that follows is
     * caught, its trace printed and "" kept.
     */
    public static String getCameraPackage(Context context) {
        String cameraName = "";
        try {
            PackageManager packageManager = null;
            if(context != null) {
                packageManager = context.getPackageManager();
            }
            Intent intentCameraApp = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCameraApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (packageManager != null) {
                cameraName = intentCameraApp.resolveActivity(packageManager).getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cameraName;
    }

    private static void showAppOptions(Context context, AppRecord appRecord) {
        MoreAppDialog appOptionMainDialog = new MoreAppDialog(context, appRecord);
        appOptionMainDialog.show();
    }

    /**
     * Installation is tested by asking PackageManager for the application info: success means
     * installed and NameNotFoundException means not. A null context or package manager also gives
     * false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            if (context != null) {
                if (context.getPackageManager() != null) {
                    context.getPackageManager().getApplicationInfo(packageName, 0);
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }

        return false;
    }

    /**
     * Returns a fixed package name whatever the context, without checking that it is installed.
     */
    public static String getChromePackage(Context context){
        return  "com.android.chrome";
    }

    /**
     * Builds a confirm dialog whose OK button opens the store page through InstallClickListener
     * and whose Cancel button only dismisses it.
     */
    private static void showInstallPrompt(Context context, String packageName) {
        AlertDialog.Builder builder = null;
        // Uses the Material light alert theme on Lollipop and above and the default dialog theme
        // on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        builder.setTitle(context.getString(R.string.install_app__second))
                .setMessage(context.getString(R.string.install_this_application__second))
                .setPositiveButton(context.getString(R.string.ok__second), new InstallClickListener(packageName, context))
                .setNegativeButton(context.getString(R.string.cancel__second), new DialogDismissListener());

        // The prompt is shown only while MainActivities is not finishing, so no dialog is put over
        // a closing activity.
        if (!MainActivities.getInstance().isFinishing()) {
            builder.show();
        }
    }

    public static String getPhonePackage(Context context) {
        String packageName = "com.android.phone";
        return packageName;
    }

    /**
     * Reads the default SMS package from secure settings, then resolves that package's launch
     * intent to the package of the activity that handles it. A null context returns "". Any
     * exception along the way prints its trace and returns "".
     */
    public static String getDefaultSmsPackage(Context context){

        String smsPackage = "";
        if(context != null) {
            try {
                smsPackage = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.SMS_DEFAULT_APPLICATION);
                Context appContext = context.getApplicationContext();
                PackageManager pm = appContext.getPackageManager();
                Intent appStart = pm.getLaunchIntentForPackage(smsPackage);
                smsPackage = pm.resolveActivity(appStart, 0).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return smsPackage;

    }


}
