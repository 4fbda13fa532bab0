/*
 * Abstract activity base; its back-press override only runs the default AppCompatActivity
 * handling.
 */
package com.lanvatra.windowstheme.win10pro.computer_base.app_bases;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
