/*
 * Offers to open the device's wireless settings. Cancel only dismisses; Settings dismisses and
 * then starts the system wireless settings screen through the Context given to the constructor.
 * The buttons are bound in onCreate, so clicks can only arrive once the dialog has been shown.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbBoldsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;

public class InternetDialog extends Dialog implements View.OnClickListener {
    public final static String CLASS_NAME = "com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.a.e";

    private TxvRbBoldsView titleView;
    private TxvRbBoldsView cancelButton;
    private TxvRbBoldsView settingButton;
    private TxvRbLightsView contentView;

    private Context context;

    public InternetDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void bindViews() {
        titleView = (TxvRbBoldsView) findViewById(R.id.txv_dialog_internet_title);
        contentView = (TxvRbLightsView) findViewById(R.id.txv_dialog_internet_content);
        cancelButton = (TxvRbBoldsView) findViewById(R.id.btn_dialog_internet_cancel);
        settingButton = (TxvRbBoldsView) findViewById(R.id.btn_dialog_internet_setting);
        cancelButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons dismiss first; only Settings then starts an activity, and only when a
        // Context was supplied.
        if (view == cancelButton) dismiss();
        else if (view == settingButton) {
            dismiss();
            if (context != null) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and touches outside can also close the dialog, without going through
        // onClick.
        setCancelable(true);
        // Follows requestWindowFeature, which must come before content is set.
        setContentView(R.layout.dialog_enable_internet_second);
        bindViews();
    }
}
