/*
 * Offers three wallpaper sources (default, picture and home screen) and reports the choice to a
 * WallpaperListener. Each option dismisses the dialog and then calls its matching callback, so
 * setListener must be called before any option is tapped.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;

public class LockWallpaperDialog extends Dialog implements View.OnClickListener {
    private TxvRbLightsView defaultView;
    private TxvRbLightsView pictureView;
    private TxvRbLightsView homeScreenView;
    private WallpaperListener listener;
    private Context context;

    /**
     * One callback per option; each click on an option calls exactly one of them.
     */
    public interface WallpaperListener {

        public void onPictureSelected();

        public void onDefaultSelected();

        public void onHomeScreenSelected();

    }

    public LockWallpaperDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void setupExtras() {

    }

    private void bindViews() {
        defaultView = (TxvRbLightsView) findViewById(R.id.lnl_custom__background__default);
        pictureView = (TxvRbLightsView) findViewById(R.id.lnl_custom__background__picture);
        homeScreenView = (TxvRbLightsView) findViewById(R.id.lnl_custom__background__homes_creen);

        defaultView.setOnClickListener(this);
        pictureView.setOnClickListener(this);
        homeScreenView.setOnClickListener(this);
    }

    /**
     * Must be set before any option is clicked, because onClick calls the listener without a null
     * check.
     */
    public void setListener(WallpaperListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismisses before the callback, so the listener runs after the dialog has been asked to
        // close.
        dismiss();
        if (view == defaultView) {
            listener.onDefaultSelected();
        } else if (view == pictureView) listener.onPictureSelected();
        else if (view == homeScreenView) listener.onHomeScreenSelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Replaces the window's default background with a transparent one, so only what the
        // inflated layout draws is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_lock_wallpaper_second);
        bindViews();
        setupExtras();
    }
}
