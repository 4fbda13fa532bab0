/*
 * Collects helpers the launcher calls from several places. They measure storage with StatFs,
 * format byte sizes, locate SD card and removable volume paths, and filter app, pair and contact
 * lists by in-order character matching through containsInOrder. loadSortedApps and
 * getAppsByPackageName build AppInfo entries from the package manager's launcher activities in the
 * same way and differ mainly in the order value they set. getAppsByPackageName can also write a
 * FileRecord tagged 112 through ItemRepository, which ItemRepository.getShortcuts later selects.
 * Several methods are instance methods reached through the getInstance singleton, which also holds
 * the two DecimalFormat patterns used by formatFileSize.
 */
package com.lanvatra.windowstheme.win10pro.defaults;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.FolderDialog;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.DesktopPartialsView;
import com.lanvatra.windowstheme.win10pro.custom_model.FolderItem;
import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;
import com.lanvatra.windowstheme.win10pro.custom_model.pair.NamePair;
import com.lanvatra.windowstheme.win10pro.custom_model.db.FileRecord;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

/**
 * Various storage utilities.
 */
public class StorageUtils {
    /**
     * Log tag used by the Log.e call in getAppsByPackageName.
     */
    private static final String TAG = "com.lanvatra.windowstheme.win10pro.c.b";

    /**
     * Public and mutable; getInstance creates it on first use and returns the same object
     * afterwards.
     */
    public static StorageUtils instance = null;
    /**
     * No fraction digits, used when asInt is true; under DecimalFormat's default half-even
     * rounding 1.5 formats as 2.
     */
    private DecimalFormat integerFormat = new DecimalFormat("#0");
    /**
     * At most one fraction digit and no trailing zero, so 1.0 formats as 1 and 1.25 as 1.2.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.#");

    public static StorageUtils getInstance() {
        if(instance == null) {
            instance = new StorageUtils();
        }
        return instance;
    }

    /**
     * Block size and available block count are widened to long before multiplying, so 4096-byte
     * blocks times 1,000,000 free blocks gives 4,096,000,000 without int overflow. A null path
     * returns -1.
     */
    public long getAvailableBytes(String path) {
        if (path != null) {
            File file = new File(path);
            final StatFs stats = new StatFs(file.getPath());
            long blockSize = stats.getBlockSize();
            long availableBlocks = stats.getAvailableBlocks();
            return blockSize * availableBlocks;
        }
        return -1L;
    }

    /**
     * Same calculation with the total block count instead of the free one; a null path returns -1.
     */
    public long getTotalBytes(String path) {
        if (path != null) {
            File file = new File(path);
            final StatFs stats = new StatFs(file.getPath());
            long blockSize = stats.getBlockSize();
            return stats.getBlockCount() * blockSize;
        }
        return -1L;
    }

    /**
     * The dialog is built first and shown only while the MainActivities instance is not finishing.
     * Any exception from that check or from show is printed and swallowed, so the dialog simply
     * does not appear.
     */
    public static void showFolderDialog(final Context context, final FolderItem model, final DesktopPartialsView mFolderView) {
        final FolderDialog dialog = new FolderDialog(context, model, mFolderView);
        try {
            if(!MainActivities.getInstance().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when every character of pattern occurs in whole in the same order, not necessarily
     * adjacent. After each hit, whole is cut just past it, so the next character is searched only
     * to its right. Example: whole "notepad", pattern "npd": n at 0 leaves "otepad", p at 3 leaves
     * "ad", d at 1 leaves "", so the result is true. Pattern "dn" fails because nothing remains
     * after d. An empty pattern, or a null or empty whole, returns true.
     */
    private static boolean containsInOrder(String whole, String pattern){
        if(pattern.length() > 0 && whole != null && whole.length() > 0) {
            for(int i = 0,index = 0; i < pattern.length();i++,whole = whole.substring(index+ 1)){
                index = whole.indexOf(pattern.charAt(i));
                if(index == -1) return false;
            }
        }
        return true;
    }

    /**
     * Empty text returns the input list itself, not a copy. Otherwise each app's lowercased class
     * name is matched against the lowercased text, and a null text matches nothing, giving an
     * empty list. An exception in the loop is printed and the matches found so far are returned.
     */
    public static ArrayList<AppInfo> filterApps(String text, ArrayList<AppInfo> m) {
        if(text != null && text.equals("")) {
            return m;
        }
        ArrayList<AppInfo> filter = new ArrayList<>();
        try {
            for (AppInfo appModel : m) {
                if (text != null && containsInOrder(appModel.getClassName().toLowerCase(), text.toLowerCase())) {
                    filter.add(appModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filter;
    }

    /**
     * Same filtering on each pair's first value. Only ConcurrentModificationException is caught,
     * returning the list built up to that point; any other exception reaches the caller.
     */
    public static ArrayList<NamePair> filterItems(String text, ArrayList<NamePair> items) {
       ArrayList<NamePair> filter = null;
       try {
           if(text != null && text.equals("")) {
               return items;
           }
           filter = new ArrayList<>();
           for (NamePair item : items) {
               if (text != null && containsInOrder(item.getFirst().toLowerCase(), text.toLowerCase())) {
                   filter.add(item);
               }
           }
       }catch (ConcurrentModificationException e) {
           e.printStackTrace();
       }
       return filter;
    }

    /**
     * Same filtering on contact names, with no exception handling, so a null name or list throws
     * to the caller.
     */
    public static ArrayList<ContactsEntities> filterContacts(String text, ArrayList<ContactsEntities> m) {
        if(text != null && text.equals("")) {
            return m;
        }
        ArrayList<ContactsEntities> filter = new ArrayList<>();
        for (ContactsEntities songModel : m) {
            if (text != null && containsInOrder(songModel.getName().toLowerCase(), text.toLowerCase())) {
                filter.add(songModel);
            }
        }
        return filter;
    }

    /**
     * Converts a byte size to a display String.
     *
     * @param bytes The number of bytes.
     * @return The display String.
     */
    private static String formatByteSize(long bytes) {
        // Picks the unit by powers of 1024 and prints two decimals in the default locale. For
        // example, 1536 gives "1.50 KB" and 5368709120 gives "5.00 GB". Negative sizes land in
        // this byte branch.
        if (bytes < 1024) {
            return formatTwoDecimals((double) bytes) + " byte";
        }
        if (bytes < 1048576) {
            return formatTwoDecimals((double) bytes / 1024L) + " KB";
        }
        if (bytes >= 1048576 && bytes < 1073741824L) {
            return formatTwoDecimals((double) bytes / 1048576L) + " MB";
        }
        if (bytes >= 1073741824L && bytes < 1099511627776L) {
            return formatTwoDecimals((double) bytes / 1073741824L) + " GB";
        }
        if (bytes >= 1099511627776L && bytes < 1125899906842624L) {
            return formatTwoDecimals((double) bytes / 1099511627776L) + " TB";
        }
        if (bytes >= 1125899906842624L && bytes < 1152921504606846976L) {
            return formatTwoDecimals((double) bytes / 1125899906842624L) + " PB";
        }
        if (bytes >= 1152921504606846976L) {
            return formatTwoDecimals((double) bytes / 1152921504606846976L) + " EB";
        }
        return "null";
    }

    /**
     * Here bytesAvailable holds the block size and bytesTotal the block count, so their product is
     * the total size of the data partition. Before API 18 the int-returning StatFs methods are
     * used. If StatFs fails, both stay 0 and the result is "0.00 byte".
     */
    public static String getTotalStorageSize() {
        long bytesTotal = 0L;
        long bytesAvailable = 0L;
        try {
            File path =  Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bytesAvailable = stat.getBlockSize();
                bytesTotal = stat.getBlockCount();
            } else {
                bytesAvailable = stat.getBlockSizeLong();
                bytesTotal = stat.getBlockCountLong();
            }
        }catch (Exception exception) {
            exception.printStackTrace();
        }
        return formatByteSize(bytesAvailable * bytesTotal);
    }

    /**
     * Block size times free block count on the data partition gives the free space. For example,
     * 4096-byte blocks with 262144 free gives 1073741824, shown as "1.00 GB". On failure both stay
     * 0 and the result is "0.00 byte".
     */
    public static String getAvailableStorageSize() {
        long bytesTotal = 0L;
        long availTotal = 0L;
        try {
            File path =  Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bytesTotal = stat.getBlockSizeLong();
                availTotal = stat.getAvailableBlocksLong();
            } else {
                bytesTotal = stat.getBlockSize();
                availTotal = stat.getAvailableBlocks();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return formatByteSize(bytesTotal * availTotal);
    }

    /**
     * Given an input number, formats it as a String with two decimal places.
     *
     * @param in The double value.
     * @return The String representation.
     */
    private static String formatTwoDecimals(double in) {
        // Uses the device's default locale, so some locales print a comma as the decimal
        // separator.
        return String.format(Locale.getDefault(), "%.2f", in);
    }

    /**
     * Formats the given file size into user-friendly display form, depending
     * upon how big the file size is.
     *
     * @param fileSize Size of a file in bytes.
     * @param asInt    If {@code true}, result will be given in integer form;
     *                 otherwise, it will be rounded to one decimal place.
     * @return A user-friendly form of the given file size.
     */
    public String formatFileSize(long fileSize, boolean asInt) {
        DecimalFormat df = asInt ? integerFormat : decimalFormat;
        // The byte branch needs a positive size, so 0 and negative sizes fall into the KB branch
        // and 0 gives "0KB". Example: 1536 gives "1.5KB" when asInt is false and "2KB" when it is
        // true. From 1073741824 upward the size is shown in GB.
        if (fileSize < 1024 && fileSize > 0)
            return df.format((double) fileSize) + "B";
        else if (fileSize < 1024 * 1024)
            return df.format(fileSize / 1024.0) + "KB";
        else if (fileSize < 1024 * 1024 * 1024)
            return df.format(fileSize / (1024.0 * 1024)) + "MB";
        return df.format(fileSize / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Walks up from the given directory while its parent is still on a mounted storage.
     *
     * @return The root directory of the storage holding the given directory.
     */
    private static File getMountRoot(File appCache) {
        // A null entry, which getExternalCacheDirs reports for storage that is not available, is
        // passed back as null.
        if (appCache == null) {
            return null;
        }

        // Before KitKat the directory comes back unchanged. Otherwise the loop moves to the parent
        // while the parent's storage state is mounted or mounted read-only, stopping at the
        // topmost directory still on that volume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            while (isMountedState(Environment.getStorageState(appCache.getParentFile()))) {
                appCache = appCache.getParentFile();
            }
        }
        return appCache;
    }

    private static boolean isMountedState(String path) {
        return Environment.MEDIA_MOUNTED.equals(path) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(path);
    }

    private static File[] getExternalCacheDirs(Context context) {
        // Starts as an empty array so devices before KitKat get no directories and the loop below
        // does nothing.
        File[] dirs = new File[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dirs = context.getExternalCacheDirs();
        }
        // Replace each cache directory with the root of its storage.
        for (int i = 0; i < dirs.length; i++) {
            dirs[i] = getMountRoot(dirs[i]);
        }
        return dirs;
    }

    /**
     * Returns the root of the secondary external storage, or of the only one if there is just one.
     *
     * @param context Used to get external paths.
     * @return The storage root.
     */
    public File getSecondaryCacheDir(Context context) {
        // One entry returns that entry and two entries return the second. Zero entries, or more
        // than two, return null. A returned entry can itself be null for storage that is not
        // available.
        File[] dirs = getExternalCacheDirs(context);
        if (dirs == null) return null;
        if (dirs.length == 1) return dirs[0];
        if (dirs.length == 2) return dirs[1];
        return null;
    }

    public String getExternalSdCardPath() {
        // getMountedSdPaths always includes the primary external storage path, so a size of two
        // means exactly one other candidate.
        List<String> mMounts = getMountedSdPaths();
        int mMountSize = mMounts.size();

        String path = null;
        // With exactly two mounts, returns the first one that differs from the primary external
        // storage path; any other count returns null.
        if (mMountSize == 2) {
            for (String sdCardPath : mMounts) {
                if (sdCardPath != null && !sdCardPath.equals(Environment.getExternalStorageDirectory().getPath())) {
                    path = sdCardPath;
                    return path;
                }
            }
        }
        return path;
    }

    /**
     * Calls StorageManager.getVolumeList and StorageVolume.getPath and isRemovable through
     * reflection, and returns the path of the first volume that reports itself removable. Returns
     * null when no volume is removable or when one of the four caught reflection exceptions
     * occurs.
     */
    public String getRemovableStoragePath(Context context) {
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = null;
            if (mStorageManager != null) {
                getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            }
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = null;
            if (getVolumeList != null) {
                result = getVolumeList.invoke(mStorageManager);
            }

            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (removable) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    private List<String> getMountedSdPaths() {
        List<String> mMounts = new ArrayList<String>();
        String sdcard = Environment.getExternalStorageDirectory().getPath();

        try {
            Runtime runtime = Runtime.getRuntime();
            // Runs the shell mount command and reads its output line by line.
            Process proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                // A line is kept only if it names a fat, fuse or ntfs filesystem and contains none
                // of the excluded words. Because plain substrings are tested, a mount point merely
                // containing a word such as "data" is also dropped.
                if (!line.contains("secure") && !line.contains("asec") &&
                        !line.contains("media") && !line.contains("system") &&
                        !line.contains("cache") && !line.contains("sys") &&
                        !line.contains("data") && !line.contains("tmpfs") &&
                        !line.contains("shell") && !line.contains("root") &&
                        !line.contains("acct") && !line.contains("proc") &&
                        !line.contains("misc") && !line.contains("obb") &&
                        (line.contains("fat") || line.contains("fuse") || line.contains("ntfs"))) {
                    // The second space-separated field is the mount point. From "/dev/fuse
                    // /storage/sdcard1 fuse rw 0 0" it takes "/storage/sdcard1", which is added
                    // because it contains "sd" and is not yet listed.
                    String[] parts = line.split(" ");
                    if (parts.length > 1) {
                        String mountPath = parts[1];
                        if (mountPath != null && !mMounts.contains(mountPath) && mountPath.contains("sd")) {
                            mMounts.add(parts[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // If we somehow couldn't get the most possible list of SD card paths, then we
            // fall back to the list that we already have.
            e.printStackTrace();
        }
        // The primary external storage path is appended last if the scan did not list it, so the
        // returned list is never empty.
        if (!mMounts.contains(sdcard)) {
            mMounts.add(sdcard);
        }
        return mMounts;
    }

    // Intentionally empty.
    private static void onLoadStep() {}

    /**
     * Clears the caller's list, refills it in place and returns that same list. Each launcher
     * activity becomes one AppInfo, so a package with two launcher activities appears twice; this
     * app's own package is skipped.
     */
    public static ArrayList<AppInfo> loadSortedApps(final ArrayList<AppInfo> doc) {
        try {
            AppInfo model;
            doc.clear();
            final PackageManager pacManager = AppLauncher.getAppContext().getPackageManager();
            final Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> allApps = pacManager.queryIntentActivities(intent, 0);
            onLoadStep();
            for (ResolveInfo resolveInfo : allApps) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                final ApplicationInfo applicationInfo = activityInfo.applicationInfo;
                // exclude own application
                if (applicationInfo.packageName.equals(AppLauncher.getAppContext().getPackageName())) {
                    continue;
                }
                model = new AppInfo();
                try {
                    try {
                        // Capitalizes the label's first letter, so "maps" becomes "Maps", and a
                        // one-letter label is simply uppercased. An empty label makes substring
                        // throw; the exception is caught and the class name stays unset.
                        if (applicationInfo.loadLabel(pacManager).length() > 1) {
                            String upHead = applicationInfo.loadLabel(pacManager).toString().substring(0, 1).toUpperCase();
                            String tailName = applicationInfo.loadLabel(pacManager).toString().substring(1);
                            model.setClassName((upHead + tailName));
                        } else {
                            model.setClassName((applicationInfo.loadLabel(pacManager).toString().substring(0, 1).toUpperCase()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onLoadStep();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Order 1 marks entries from the full load; getAppsByPackageName sets 112 instead.
                model.setOrder(1);
                model.setCategory(applicationInfo.packageName);

                // The icon is fetched only when the app declares an icon resource. A
                // NameNotFoundException, such as for a package removed in the meantime, is printed
                // and the icon is left unset.
                if (applicationInfo.icon != 0) {
                    try {
                        if (model.getCategory() != null) {
                            model.setIcon(AppLauncher.getAppContext().getPackageManager().getApplicationIcon(model.getCategory()));
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                doc.add(model);
            }
            // Sorting happens only after every entry is added, so an exception that escapes the
            // loop returns the partially filled list unsorted.
            Collections.sort(doc, new ClassNameComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doc;
    }
    /**
     * Scans the same launcher activities as loadSortedApps but keeps only those belonging to
     * packageName, never this app's own package. Every match is built like a loadSortedApps entry
     * but gets order 112.
     */
    public static ArrayList<AppInfo> getAppsByPackageName(Context context, String packageName, boolean saveToDb) {
        AppInfo model;
        ArrayList<AppInfo> listInstall = new ArrayList<>();
        try {
            PackageManager pacManager = AppLauncher.getAppContext().getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> allApps = pacManager.queryIntentActivities(intent, 0);
            if (allApps.size() > 0) {
                for (ResolveInfo resolveInfo : allApps) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    final ApplicationInfo applicationInfo = activityInfo.applicationInfo;
                    if (!applicationInfo.packageName.equals(AppLauncher.getAppContext().getPackageName())) {
                        if (applicationInfo.packageName.equals(packageName)) {
                            Log.e(TAG, "getAppNewInstallByPackageName: vao lan thu ");

                            model = new AppInfo();
                            // The current time in milliseconds becomes the label; with saveToDb it
                            // is stored as the FileRecord's display name.
                            model.setLabel(String.valueOf(System.currentTimeMillis()));
                            try {
                                try {
                                    if (applicationInfo.loadLabel(pacManager).length() > 1) {
                                        String upHead = applicationInfo.loadLabel(pacManager).toString().substring(0, 1).toUpperCase();
                                        String tailName = applicationInfo.loadLabel(pacManager).toString().substring(1);
                                        model.setClassName((upHead + tailName));
                                    } else {
                                        model.setClassName((applicationInfo.loadLabel(pacManager).toString().substring(0, 1).toUpperCase()));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            model.setOrder(112);
                            model.setCategory(applicationInfo.packageName);

                            if (applicationInfo.icon != 0) {
                                try {
                                    if (model.getCategory() != null) {
                                        model.setIcon(AppLauncher.getAppContext().getPackageManager().getApplicationIcon(model.getCategory()));
                                    }

                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                            listInstall.add(model);

                            // The FileRecord stores the label as display name, the package as MIME
                            // type, the class name as path and 112 as child count.
                            // ItemRepository.getShortcuts filters on that child count.
                            if (saveToDb) {
                                FileRecord fileRecord = new FileRecord();
                                fileRecord.setDisplayName(model.getLabel());
                                fileRecord.setMimeType(model.getCategory());
                                fileRecord.setPath(model.getClassName());
                                fileRecord.setChildCount(model.getOrder());
                                ItemRepository.getInstance(context).insertSummary(fileRecord);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the scan, and the matches collected so far are returned.
            e.printStackTrace();
        }
        return listInstall;
    }
}
