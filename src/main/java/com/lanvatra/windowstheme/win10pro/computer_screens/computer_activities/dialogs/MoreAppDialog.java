/*
 * Promotes one other app described by an AppRecord: it shows the app's cover image and text, and
 * on OK opens its store page through BrowserLauncher.openStorePage. bindViews both finds the views
 * and fills them from app, so app must be set by the constructor before onCreate runs. OK always
 * dismisses; close needs a second tap.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.helpers.BrowserLauncher;

public class MoreAppDialog extends Dialog implements View.OnClickListener {

    private ImageView coverView;
    private Context context;
    private AppRecord app;
    private ImageView closeView;
    private Button okButton;
    private TxvRbLightsView descView;


    public MoreAppDialog(@NonNull Context context, AppRecord app) {
        super(context);
        this.context = context;
        this.app = app;
    }

    private void bindViews() {
        closeView = (ImageView) findViewById(R.id.imv_dialog_more_app_close);
        coverView = (ImageView) findViewById(R.id.imv_dialog_more_app_cover);
        descView = (TxvRbLightsView) findViewById(R.id.imv_dialog_more_app_des);
        okButton = (Button) findViewById(R.id.btn_dialog_more_app_ok);

        closeView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The description view is filled from getIconUri, while the image is loaded from
        // getIconPath.
        descView.setText(app.getIconUri());
        // Glide first shows a half-size thumbnail of the same source, then puts the full image
        // into coverView.
        Glide.with(context).load(app.getIconPath()).thumbnail(0.5F).into(coverView);
    }

    @Override
    public void onClick(View view) {
        if (view == okButton) {
            // A missing record or package name skips the store launch. A failed launch is printed,
            // and the dialog still dismisses.
            if (app != null && app.getPackageName() != null) {
                try {
                    BrowserLauncher.openStorePage(context, app.getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        } else if (view == closeView) {
            // Close dismisses only when it finds the view already pressed. A tap on an unpressed
            // view just marks it pressed; the tap that finds it pressed clears that state and
            // dismisses.
            if (closeView.isPressed()) {
                closeView.setPressed(false);
                dismiss();
            } else {
                closeView.setPressed(true);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_more_app_question_second);
        setCancelable(true);
        bindViews();
    }


}
