/*
 * Tests the theme-folder code in FileUtils: loadThemes, which turns each theme folder's
 * detail_theme.json into an InstalledTheme, and unzipFile, which must refuse a broken archive.
 * Both tests work under Paths.THEMES_FOLDER. removeThemes deletes that folder after every test so
 * one test's folders never add to another test's theme count.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanvatra.windowstheme.win10pro.custom_model.theme_models.InstalledTheme;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ThemeLoadTest {
    @After
    public void removeThemes() {
        FileUtils.deleteQuietly(new File(Paths.THEMES_FOLDER));
    }

    @Test
    public void detailThemeJsonLoadsIntoInstalledTheme() throws Exception {
        File folder = new File(Paths.THEMES_FOLDER + "12");
        folder.mkdirs();
        // This folder has no detail_theme.json, and loadThemes must skip it, which is why exactly
        // one theme comes back.
        new File(Paths.THEMES_FOLDER + "notes").mkdirs();
        FileWriter writer = new FileWriter(new File(folder, "detail_theme.json"));
        writer.write("{\"name\":\"Dark\",\"author\":\"Ann\",\"version\":\"2\",\"description\":\"A dark theme\","
                + "\"thumbnail\":\"thumb.png\",\"wallpaper\":\"wall.png\",\"startIcon\":\"ic_start.png\","
                + "\"searchIcon\":\"ic_search.png\",\"computerIcon\":\"second_ic_this_pc.png\",\"phoneIcon\":\"ic_call.png\"}");
        writer.close();

        ArrayList<InstalledTheme> themes = FileUtils.loadThemes();

        assertEquals(1, themes.size());
        InstalledTheme theme = themes.get(0);
        assertEquals("12", theme.getThemeId());
        assertEquals("12", theme.getFolder());
        assertEquals("Dark", theme.getName());
        assertEquals("Ann", theme.getAuthor());
        assertEquals("A dark theme", theme.getDescription());
        // Only the thumbnail is joined to the theme folder path; the wallpaper and icon names stay
        // as written in the JSON.
        assertEquals(Paths.THEMES_FOLDER + "12/thumb.png", theme.getThumbnailPath());
        assertEquals("wall.png", theme.getWallpaper());
        assertEquals("ic_start.png", theme.getStartIcon());
        assertEquals("ic_search.png", theme.getSearchIcon());
        assertEquals("second_ic_this_pc.png", theme.getComputerIcon());
        assertEquals("ic_call.png", theme.getPhoneIcon());
    }

    @Test
    public void aCutOffZipFailsAndLeavesNoTruncatedFile() throws Exception {
        File zip = new File(Paths.THEMES_FOLDER + "13/13.zip");
        zip.getParentFile().mkdirs();
        byte[] noise = new byte[40000];
        // A fixed seed makes the bytes identical on every run. Random bytes barely compress, so
        // the stored entry stays near 40000 bytes, and cutting the file at 20000 lands inside that
        // entry's data.
        new Random(13).nextBytes(noise);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("ic_background.png"));
        out.write(noise);
        out.close();
        RandomAccessFile cut = new RandomAccessFile(zip, "rw");
        cut.setLength(20000); // the download broke off half-way
        cut.close();

        // unzipFile must return false, and the entry it started writing must not be left behind
        // half-written.
        assertFalse(FileUtils.unzipFile(RuntimeEnvironment.getApplication(), zip.getPath(), Paths.THEMES_FOLDER + "13/", "Cut"));
        assertFalse(new File(Paths.THEMES_FOLDER + "13/ic_background.png").exists());
    }
}
