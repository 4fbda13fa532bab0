package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import static org.junit.Assert.*;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    static View find(View v, String pkg) {
        if (v.getTag() instanceof AppItem && pkg.equals(((AppItem) v.getTag()).getPackageName2())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), pkg);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        System.out.println("ROOT " + root + " exists " + root.exists());
        MainActivities main = Robolectric.buildActivity(MainActivities.class).setup().get();
        ShadowLooper.idleMainLooper();
        View pc = find(main.getDesktopView(), "second_ic_this_pc");
        System.out.println("PC " + pc);
        pc.performClick();
        ShadowLooper.idleMainLooper();
        FileManagerView fm = main.getDesktopView().findViewById(R.id.lnl_file_manager_my_pc) == null ? null : null;
        System.out.println("title " + ((android.widget.TextView) main.getDesktopView().findViewById(R.id.tv_file_manager_title_title)).getText());
    }
}
