/*
 * Static helpers for browsing, changing and labelling files, and for installing themes. Folder
 * listings become FileEntry lists sorted by FileNameComparator, while copy, move, rename, create
 * and delete work on java.io.File and mostly report outcomes through toasts or printed stack
 * traces instead of thrown exceptions. Installed themes are read from numbered folders under
 * Paths.THEMES_FOLDER: each folder's detail_theme.json is parsed by Gson into ThemeDetail and
 * copied into an InstalledTheme. Theme archives are extracted by unzipFile, which media-scans each
 * file, deletes the archive and can post a completion event. rootPath and recycleBinPath are
 * computed once, when the class loads.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.Toast;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.custom_model.FileEntry;
import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;
import com.lanvatra.windowstheme.win10pro.custom_model.events.ThemeDetail;
import com.lanvatra.windowstheme.win10pro.custom_model.theme_models.InstalledTheme;
import com.lanvatra.windowstheme.win10pro.defaults.StorageUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    private static final String TAG = "com.lanvatra.windowstheme.win10pro.e.a.r";
    /**
     * Primary external storage path, labelled as drive C: by getDisplayName and getDisplayPath.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Recycle bin folder directly under the external storage root. Only the path is built here;
     * the folder is not created.
     */
    public static String recycleBinPath = (Environment.getExternalStorageDirectory().getPath() + "/Recycle Bin");

    /**
     * The external storage root is shown as "Local Disk (C:)" and the secondary cache directory
     * from StorageUtils as "Local Disk (D:)". Any other entry shows its own name, and null gives
     * "".
     */
    public static String getDisplayName(FileEntry msFile) {
        if (msFile != null) {
            if (msFile.getPath().equals(rootPath)) {
                return "Local Disk (C:)";
            }
            // The D: label is used only when StorageUtils has an instance and a secondary cache
            // directory, and the paths match exactly, so a trailing slash on either side falls
            // through to the plain name.
            if (!(StorageUtils.getInstance() == null || StorageUtils.getInstance().getSecondaryCacheDir(AppLauncher.getAppContext())== null || !msFile.getPath().equals(StorageUtils.getInstance().getSecondaryCacheDir(AppLauncher.getAppContext()).getPath()))) {
                return "Local Disk (D:)";
            }
        }
        if (msFile != null) {
            return msFile.getName();
        }
        return "";
    }

    /**
     * return theme
     */

    public static ArrayList<InstalledTheme> loadThemes() {
        // Builds one InstalledTheme per subdirectory whose detail file parses; folders for which
        // readThemeDetail returns null are left out. A missing or unlistable themes folder yields
        // an empty list.
        ArrayList<InstalledTheme> themes = new ArrayList<>();
        File[] themeDirs = new File(Paths.THEMES_FOLDER).listFiles(new DirectoryFilter());
        if (themeDirs != null) {
            for (File themeDir : themeDirs) {
                ThemeDetail detailTheme = readThemeDetail(themeDir.getName());
                if (detailTheme != null) {
                    InstalledTheme installedTheme = new InstalledTheme();
                    // Id and folder are both the directory name, e.g. "12_dark".
                    installedTheme.setThemeId(themeDir.getName());
                    installedTheme.setFolder(themeDir.getName());
                    installedTheme.setName(detailTheme.getName());
                    installedTheme.setAuthor(detailTheme.getAuthor());
                    installedTheme.setVersion(detailTheme.getVersion());
                    installedTheme.setDescription(detailTheme.getDescription());
                    // No separator is added before the folder name, so Paths.THEMES_FOLDER must
                    // end with '/': "themes/" + "12_dark" + "/" + "thumb.png".
                    installedTheme.setThumbnailPath(Paths.THEMES_FOLDER.concat(themeDir.getName().concat("/".concat(detailTheme.getThumbnail()))));
                    // Wallpaper and icon values are copied exactly as stored in the JSON, without
                    // the folder prefix that the thumbnail gets.
                    installedTheme.setWallpaper(detailTheme.getWallpaper());
                    installedTheme.setStartIcon(detailTheme.getStartIcon());
                    installedTheme.setSearchIcon(detailTheme.getSearchIcon());
                    installedTheme.setTaskViewIcon(detailTheme.getTaskViewIcon());
                    installedTheme.setComputerIcon(detailTheme.getComputerIcon());
                    installedTheme.setRecycleBinIcon(detailTheme.getRecycleBinIcon());
                    installedTheme.setFolderIcon(detailTheme.getFolderIcon());
                    installedTheme.setNetworkIcon(detailTheme.getNetworkIcon());
                    installedTheme.setControlPanelIcon(detailTheme.getControlPanelIcon());
                    installedTheme.setSettingsIcon(detailTheme.getSettingsIcon());
                    installedTheme.setBrowserIcon(detailTheme.getBrowserIcon());
                    installedTheme.setStoreIcon(detailTheme.getStoreIcon());
                    installedTheme.setMailIcon(detailTheme.getMailIcon());
                    installedTheme.setMusicIcon(detailTheme.getMusicIcon());
                    installedTheme.setPhotoIcon(detailTheme.getPhotoIcon());
                    installedTheme.setVideoIcon(detailTheme.getVideoIcon());
                    installedTheme.setPhoneIcon(detailTheme.getPhoneIcon());
                    installedTheme.setMessageIcon(detailTheme.getMessageIcon());
                    installedTheme.setContactIcon(detailTheme.getContactIcon());
                    installedTheme.setNoteIcon(detailTheme.getNoteIcon());
                    themes.add(installedTheme);
                }
            }
        }
        return themes;
    }

    /**
     * Returns the parsed detail_theme.json for one theme folder, or null on any exception, such as
     * a missing file or malformed JSON.
     */
    private static ThemeDetail readThemeDetail(String themeDirectory) {
        Gson gson = new Gson();
        try {
            // For "12_dark" the first part is "12". A name without an underscore is checked whole,
            // so "12" passes and "dark" fails.
            String[] nameParts = themeDirectory.split("_");
            BufferedReader reader = new BufferedReader(new FileReader(Paths.THEMES_FOLDER + themeDirectory + "/detail_theme.json"));
            // theme folders must start with a numeric prefix, otherwise the folder is skipped
            Integer.parseInt(nameParts[0]);
            // The TypeToken subclass gives Gson ThemeDetail as the target type.
            ThemeDetail detailTheme = (ThemeDetail) gson.fromJson(reader, new ThemeTypeToken().getType());
            reader.close();
            return detailTheme;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     *
     * return List file in folder
     */

    public static ArrayList<FileEntry> listFolderContents(String path) {
        // Returns entries for the visible children of path, sorted case-insensitively by name. If
        // path is not a listable directory, listFiles returns null and the for-each throws; the
        // exception is printed and an empty list is returned.
        ArrayList<FileEntry> _files = null;
        try {
            _files = new ArrayList<>();
            try {
                for (File file : new File(path).listFiles()) {
                    String fileName = file.getName();
                    // Names starting with '.' and names made only of spaces are skipped:
                    // ".nomedia" and "   " are hidden, while "a b" is kept.
                    if (fileName.charAt(0) != '.' && !fileName.replace(" ", "").equals("")) {
                        long length = file.length();
                        String filePath = file.getPath();
                        _files.add(new FileEntry(fileName, length, filePath, file.getParent()));
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        }
       if (_files != null)
            Collections.sort(_files, new FileNameComparator());
        return _files;
    }

    /**
     * Drops the last '/' and everything after it: "/a/b/c" gives "/a/b", and "/a" gives "". For a
     * non-empty path without '/', lastIndexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String getParentPath(String path) {
        if (path.length() > 0) {
            return path.substring(0, path.lastIndexOf("/"));
        }
        return "";
    }

    /**
     * Makes sure dirPath exists and holds an empty .nomedia file, which makes the Android media
     * scanner skip the folder. createNewFile returns false when the file is already there, and
     * that case is logged as fail.
     */
    public static void createNoMediaFile(Context context, String dirPath) {
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File nomedia = new File(dir, ".nomedia");
            if (nomedia.createNewFile()) {
                Log.e(TAG, "createFileNoMedia: Suceess");
                return;
            }
            Log.e(TAG, "createFileNoMedia: fail");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns the lowercased text after the last '.', e.g. "Song.MP3" gives "mp3". With no dot,
     * lastIndexOf is -1, so the whole path comes back lowercased.
     */
    public static String getFileExtension(String path) {
        String fileEx = "";
        if (path == null || path.equals("")) {
            return fileEx;
        }
        String type = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
        return type;
    }

    /**
     * Builds a FileEntry for the path as given, without checking that the file exists; for a
     * missing file, File.length reports 0.
     */
    public static FileEntry getFileInfo(String filePath) {
        File file = new File(filePath);
        String fileName = file.getName();
        long len = file.length();
        String path = filePath;
        String parentPath = file.getParent();
        FileEntry msf = new FileEntry(fileName, len, path, parentPath);
        return msf;
    }

    /**
     * Queues one path for the media scanner. A null MIME array lets the scanner infer the type
     * from the extension. The listener posts the song-loaded event only when isSongLoad is true.
     */
    public static void scanMediaFile(Context context, String path, boolean isSongLoad) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new SongScanListener(isSongLoad));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames within the same parent folder and shows exactly one toast: target exists, success,
     * or failure. An existing target is never overwritten.
     */
    public static void renameFile(Context context, File file, String newName) {
        try {
            Toast toast;
            File renamefile = new File(file.getParent() + "/" + newName);
            if (renamefile.exists()) {
                toast = Toast.makeText(context, context.getString(R.string.toast_file_exists__second), Toast.LENGTH_SHORT);
            } else if (file.renameTo(renamefile)) {
                toast = Toast.makeText(context, context.getString(R.string.toast_file_rename_success__second), Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(context, context.getString(R.string.toast_file_rename_fail__second), Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * newFolderName is used as a full path, and mkdirs also creates any missing parents. Unless
     * the external storage state is "mounted" (Environment.MEDIA_MOUNTED), only a toast is shown.
     */
    public static void createFolder(Context context, String newFolderName) {
        try {
            if (!Environment.getExternalStorageState().equals("mounted")) {
            	ToastUtil.show(context, "SDCARD present");
                return;
            }
            File newFolder = new File(newFolderName);
            Toast toast;
            if (!newFolder.exists()) {
                if (newFolder.mkdirs()) {
                    toast = Toast.makeText(context, context.getString(R.string.toast_file_create_folder_success__second), Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(context, context.getString(R.string.toast_file_create_folder_fail__second), Toast.LENGTH_SHORT);
                }
	            toast.show();
            }
            else
            {
                toast = Toast.makeText(context, context.getString(R.string.toast_file_exists__second), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, so each directory is emptied before its own delete. Every recursive
     * call catches its own errors, so a failing child does not stop its siblings. The parent's
     * delete is still attempted, and it simply returns false if children remain.
     */
    public static void deleteQuietly(File fileOrDirectory) {
        try {
            if (fileOrDirectory.isDirectory()) {
                try {
                    for (File child : fileOrDirectory.listFiles()) {
                        deleteQuietly(child);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fileOrDirectory.delete();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
	/**
	 * Same depth-first order as deleteQuietly, but nothing is caught here: a null listFiles result
	 * or a security error propagates to the caller.
	 */
	public static void deleteRecursively(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {

			for (File child : fileOrDirectory.listFiles()) {

				deleteRecursively(child);

			}

		}



		fileOrDirectory.delete();

	}

    /**
     * try-with-resources needs API 19 on Android. Returns false when nothing was copied: the
     * destination is the source itself, or the copy failed.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean copyFile(File src, File dst) {
        // Comparing absolute files stops a copy onto the source itself, which the delete below
        // would otherwise remove before it is read.
        if (dst.getAbsoluteFile().equals(src.getAbsoluteFile())) {
            return false;
        }
        // Any other existing destination is removed first, even if it is a directory.
        if (dst.exists()) {
            deleteQuietly(dst);
        }
        // Both streams close automatically, the output first, even when a read or write throws.
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[1024];
                while (true) {
                    int len = in.read(buf);
                    // read returns -1 at end of stream. It returns at least one byte otherwise,
                    // because the buffer is not empty, so <= 0 just ends the loop.
                    if (len <= 0) {
                        break;
                    }
                    out.write(buf, 0, len);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Deletes each entry; a directory's children go through deleteQuietly before the directory
     * itself. An error while emptying one directory is printed, and the loop still deletes that
     * entry and moves on to the next.
     */
    public static void deleteFiles(ArrayList<FileEntry> arrayPath) {
        try {
            Iterator it = arrayPath.iterator();
            while (it.hasNext()) {
                File delFile = ((FileEntry) it.next()).toFile();
                if (delFile.isDirectory()) {
                    try {
                        for (File child : delFile.listFiles()) {
                            deleteQuietly(child);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                delFile.delete();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Each source goes to des plus "/" plus its name, e.g. "/sdcard/Music" and "a.mp3" give
     * "/sdcard/Music/a.mp3". Only sources whose copy returned true are collected.
     */
    public static void copyFiles(ArrayList<FileEntry> arrayPath, String des, boolean isCopy) {
        try {
            ArrayList<FileEntry> copied = new ArrayList<>();
            Iterator it = arrayPath.iterator();
            while (it.hasNext()) {
                FileEntry source = (FileEntry) it.next();
                String desPathnew = des + "/" + source.getName();
                File target = new File(desPathnew);
                // Below KitKat, copyFile is never called, so nothing is copied and a move deletes
                // nothing. FileInputStream cannot open a directory, so directory sources are
                // neither copied nor, on a move, deleted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && copyFile(source.toFile(), target)) {
                    copied.add(source);
                }
            }
            // With isCopy false this acts as a move: the sources that were copied are deleted
            // after the loop.
            if (!isCopy) {
                deleteFiles(copied);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts zipPath into dest, creating dest first, and returns true only when every entry was
     * written. Each file is streamed in 8 KB chunks and media-scanned without the song event. The
     * archive is deleted whether extraction succeeds or fails; on success, a non-empty nameBundle
     * also posts ON_DOWNLOAD_THEME_COMPLETED.
     */
    public static boolean unzipFile(Context context, String zipPath, String dest, String nameBundle) {
        File zipFile = new File(zipPath);
        File targetDirectory = new File(dest);
        targetDirectory.mkdirs();
        try {
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            byte[] buffer = new byte[8192];
            // The canonical path resolves ".." and symbolic links, so the prefix test below
            // compares real locations.
            String targetRoot = targetDirectory.getCanonicalPath();
            while (true) {
            	ZipEntry ze = zin.getNextEntry();
                if (ze == null) {
                    break;
                }
                File file = new File(targetDirectory, ze.getName());
                // entries must not point outside the target directory
                String entryPath = file.getCanonicalPath();
                // Appending the separator stops a sibling such as "/x/themes2" from passing as
                // inside "/x/themes". An entry like "../a.png" resolves outside the target and
                // aborts the whole extraction.
                if (!entryPath.equals(targetRoot) && !entryPath.startsWith(targetRoot + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + ze.getName());
                }
                // A file entry needs its parent folder, since an archive may list a file before
                // its folder entry, or without one.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                } else if (!ze.isDirectory()) {
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        while (true) {
                            // read returns -1 at the end of the current entry, not at the end of
                            // the archive; getNextEntry then moves on.
                            int count = zin.read(buffer);
                            if (count == -1) {
                                break;
                            }
                            fout.write(buffer, 0, count);
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        // A failed read or write leaves no truncated file and fails the extraction.
                        file.delete();
                        throw e4;
                    } finally {
                        fout.close();
                    }
                    scanMediaFile(context, file.getPath(), false);
                }
            }
            Log.e("extractFileZip", "COMPLETE");
            zin.close();
            // The archive is removed only after its stream has been closed.
            deleteRecursively(zipFile);
            if (nameBundle != null && !nameBundle.equals("")) {
                // The post is wrapped separately, so an EventBus error cannot turn a finished
                // extraction into a false result.
                try {
                    EventBus.getDefault().post(new MessageEvent("ON_DOWNLOAD_THEME_COMPLETED"));
                } catch (Exception e42) {
                    e42.printStackTrace();
                }
            }
            return true;
        }

        catch (Exception e2) {
            // Files already written before the failure stay in dest; only the archive is removed.
            deleteRecursively(zipFile);
            e2.printStackTrace();
            Log.e("extractFileZip", "EROR");
            return false;
        }
    }

    /**
     * The two storage roots get their drive labels; any other path is shown relative to its root,
     * e.g. "/storage/emulated/0/Music" gives "/Music". Any exception, including a null entry,
     * gives "".
     */
    public static String getDisplayPath(FileEntry msFile) {
        try {
            if (msFile.getPath() != null) {
                if (msFile.getPath().equals(rootPath)) {
                    return "Local Disk (C:)";
                }
                if (!(StorageUtils.getInstance() == null || StorageUtils.getInstance().getSecondaryCacheDir(AppLauncher.getAppContext()) == null || !msFile.getPath().equals(StorageUtils.getInstance().getSecondaryCacheDir(AppLauncher.getAppContext()).getPath()))) {
                    return "Local Disk (D:)";
                }
            }
            // rootPath comes from this same call at class load, so this branch runs while rootPath
            // keeps that value; otherwise the secondary cache prefix is stripped. A path shorter
            // than the prefix makes substring throw, which is caught and gives "".
            if (rootPath.equals(Environment.getExternalStorageDirectory().getPath())) {
                return msFile.getPath().substring(rootPath.length());
            }
            if (StorageUtils.getInstance() == null || StorageUtils.getInstance().getSecondaryCacheDir(AppLauncher.getAppContext()) == null) {
                return "";
            }
            return msFile.getPath().substring(StorageUtils.getInstance().getSecondaryCacheDir(AppLauncher.getAppContext()).getPath().length());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
