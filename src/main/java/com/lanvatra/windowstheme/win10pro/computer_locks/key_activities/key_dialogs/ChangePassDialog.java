/*
 * Non-cancelable dialog that asks for the current password before the user may set a new one. Next
 * checks the input against the password stored in ThemeColors. On a match this dialog closes and
 * opens CreatePassDialog; otherwise it stays open and shows a failure toast. Cancel and the back
 * key close it.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbThinsView;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

public class ChangePassDialog extends AlertDialog implements View.OnClickListener {
    private TextInputEditText currentPassField;
    private TxvRbThinsView nextButton;
    private TxvRbThinsView cancelButton;
    private Context context;

    public ChangePassDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void bindViews() {
        currentPassField = findViewById(R.id.edt_dialog_change_pass__current);
        nextButton = findViewById(R.id.btn_dialog_change_pass__next);
        cancelButton = findViewById(R.id.btn_dialog_change_pass__cancel);
    }

    private void setupListeners() {
        nextButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void verifyCurrentPass() {
        // Both sides are trimmed, so a stored "1234" matches a typed " 1234 "; the typed text is
        // never saved here.
        String savedPassword = ThemeColors.getPassword(context);
        if (savedPassword.trim().equals(currentPassField.getText().toString().trim())) {
            // The dialog closes itself first; the new CreatePassDialog is built with the same
            // context.
            dismiss();
            CreatePassDialog createPassDialog = new CreatePassDialog(context);
            createPassDialog.show();
        } else {
            ToastUtil.show(context, context.getResources().getString(R.string.current_pass_fail__second));
        }
    }

    @Override
    public void onBackPressed() {
        // With setCancelable(false) the default back handling does nothing, so the back key closes
        // the dialog through the cancel click.
        super.onBackPressed();
        cancelButton.performClick();
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so only the two buttons registered in setupListeners reach a
        // branch.
        switch (v.getId()) {
            case R.id.btn_dialog_change_pass__next:
                verifyCurrentPass();
                break;
            case R.id.btn_dialog_change_pass__cancel:
                dismiss();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_pass_second);
        try {
            // allow the dialog to take focus and show the soft keyboard
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // bindViews must run after setContentView, and setupListeners after bindViews, because the
        // buttons are looked up in the inflated layout.
        bindViews();
        setCancelable(false);
        setupListeners();
    }
}
