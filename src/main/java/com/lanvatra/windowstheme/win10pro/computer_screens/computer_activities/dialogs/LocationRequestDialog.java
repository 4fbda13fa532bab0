/*
 * Asks the user to turn on location, offering a jump to the system location settings and a
 * checkbox stored through ThemeColors.setLocationRequestEnabled. The checkbox is inverted against
 * that preference: checked means requests are disabled. onCreate binds the views and listeners,
 * then syncCheckState copies the saved preference into the box. After that, each tap on the row
 * keeps the box and the preference in step.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbBoldsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

public class LocationRequestDialog extends Dialog implements View.OnClickListener {

    public static final String CLASS_NAME = "com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.a.h";
    private Context context;
    private Button cancelButton;
    private Button settingButton;
    private TxvRbBoldsView titleView;
    private TxvRbLightsView contentView;
    private TxvRbLightsView checkShowView;
    private CheckBox checkBox;
    private LinearLayout checkLayout;

    public LocationRequestDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void bindViews() {

        titleView = (TxvRbBoldsView) findViewById(R.id.txv_dialog_location_title);
        contentView = (TxvRbLightsView) findViewById(R.id.txv_dialog_location_content);
        cancelButton = (Button) findViewById(R.id.btn_dialog_location_cancel);
        settingButton = (Button) findViewById(R.id.btn_dialog_location_setting);
        checkLayout = (LinearLayout) findViewById(R.id.lnl_dialog_location__check_show);
        checkBox = (CheckBox) findViewById(R.id.ckb_dialog_location__check);
        checkShowView = (TxvRbLightsView) findViewById(R.id.txv_dialog_location_check_show);

        // The listener goes on the row, not on the bare CheckBox, so toggling passes through
        // onClick, where the preference is written.
        cancelButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        checkLayout.setOnClickListener(this);


    }

    /**
     * Enabled maps to unchecked and disabled to checked. This must run after bindViews, since
     * checkBox is null before that.
     */
    private void syncCheckState() {
        if (ThemeColors.isLocationRequestEnabled(getContext())) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }


    @Override
    public void onClick(View view) {
        if (view == cancelButton) {

            dismiss();

        } else if (view == settingButton) {
            // If no activity handles the settings intent, startActivity throws, the stack trace is
            // printed and dismiss is skipped, so the dialog stays open.
            try {

                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (view == checkLayout) {
            // Flips the box and stores the opposite value, e.g. a checked box becomes unchecked
            // and saves enabled = true, which keeps the inversion set by syncCheckState.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                ThemeColors.setLocationRequestEnabled(getContext(), true);
            } else {
                checkBox.setChecked(true);
                ThemeColors.setLocationRequestEnabled(getContext(), false);
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back or an outside touch can close this dialog, and neither changes the preference.
        this.setCancelable(true);

        setContentView(R.layout.dialog_location_request_second);

        bindViews();
        syncCheckState();
    }

}
