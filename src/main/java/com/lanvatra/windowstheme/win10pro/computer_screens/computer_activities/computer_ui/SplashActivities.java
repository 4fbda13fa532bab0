/*
 * Launch activity with no layout of its own. It sends the user to the intro on first run and to
 * the main screen afterwards, based on ThemeColors.isIntroDone, then finishes.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

public class SplashActivities extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startSplash();
        startActivity(!ThemeColors.isIntroDone(this) ? new Intent(this, IntroductionActivities.class) : new Intent(this, MainActivities.class));
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void startSplash() {
        prepareSplash();
    }

    private void prepareSplash() {
    }
}
