/*
 * Checks that ThemeColors accessors with different names that share one stored value agree. Each
 * value is written through one setter and read back through every getter that should see it. The
 * run starts from the empty preferences Robolectric gives each test, and the defaults checked here
 * depend on that.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeColorsTest {

    @Test
    public void valuesWrittenUnderOneNameAreReadUnderTheOther() {
        Context c = RuntimeEnvironment.getApplication();
        assertFalse(ThemeColors.isIntroDone(c));
        ThemeColors.setIntroShown(c, true);
        assertTrue(ThemeColors.isIntroDone(c));
        assertTrue(ThemeColors.isIntroShown(c));

        ThemeColors.setLockScreenEnabled(c, true);
        assertTrue(ThemeColors.isLockEnabled(c));
        assertTrue(ThemeColors.isLockScreenEnabled(c));

        // Before any write, the lock background reads "default"; further down, the theme id reads
        // "01".
        assertEquals("default", ThemeColors.getLockBackground(c));
        ThemeColors.setLockWallpaper(c, "content://media/1");
        assertEquals("content://media/1", ThemeColors.getLockBackground(c));

        ThemeColors.setProfileImageUri(c, "content://media/2");
        assertEquals("content://media/2", ThemeColors.getProfileImage(c));

        ThemeColors.setHint(c, "my hint");
        assertEquals("my hint", ThemeColors.getPasswordHint(c));

        // One color string written once is read back by five getters, so they all resolve to the
        // same stored value.
        ThemeColors.setColor(c, "#FF112233");
        assertEquals("#FF112233", ThemeColors.getColor(c));
        assertEquals("#FF112233", ThemeColors.getThemeColor(c));
        assertEquals("#FF112233", ThemeColors.getAccentColor(c));
        assertEquals("#FF112233", ThemeColors.getPrimaryColor(c));
        assertEquals("#FF112233", ThemeColors.getTextColor(c));

        assertEquals("01", ThemeColors.getThemeId(c));
        ThemeColors.setColorCode(c, "12");
        assertEquals("12", ThemeColors.getCurrentTheme(c));
        assertEquals("12", ThemeColors.getAppliedThemeId(c));

        ThemeColors.setRateReminder(c, false);
        assertFalse(ThemeColors.isRateReminderEnabled(c));
        assertFalse(ThemeColors.isRateEnabled(c));

        // The location request starts enabled; after setLocationRequestEnabled(false), isEnabled
        // reports false.
        assertTrue(ThemeColors.isEnabled(c));
        ThemeColors.setLocationRequestEnabled(c, false);
        assertFalse(ThemeColors.isEnabled(c));

        ThemeColors.setStartMenuOpen(c, true);
        // Saving the start menu as open is what makes shouldHideStartMenu return true.
        assertTrue(ThemeColors.shouldHideStartMenu(c));
    }
}
