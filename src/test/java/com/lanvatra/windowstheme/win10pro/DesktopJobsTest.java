package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertNotNull;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesktopJobsTest {
    @Test
    public void smoke() {
        MainActivities main = Robolectric.buildActivity(MainActivities.class).setup().get();
        assertNotNull(main.getDesktopView());
    }
}
