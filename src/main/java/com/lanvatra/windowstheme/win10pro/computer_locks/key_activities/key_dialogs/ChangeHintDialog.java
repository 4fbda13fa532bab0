/*
 * Non-cancelable dialog that edits the password hint stored by ThemeColors. onCreate inflates the
 * layout, binds the field and two buttons, fills the field with the current hint and routes all
 * clicks to onClick. Rename saves a trimmed, non-empty hint that differs from the stored one and
 * then closes; cancel and the back key only close.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.helpers.KeyboardUtils;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

public class ChangeHintDialog extends AlertDialog implements View.OnClickListener {
    private EditText hintField;
    private TxvRbLightsView renameButton;
    private TxvRbLightsView cancelButton;
    private Context context;

    public ChangeHintDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void resetState() {

    }

    private void setupListeners() {
        hintField.setOnClickListener(this);
    }

    private void bindViews() {
        hintField = findViewById(R.id.edt_dialog_change_hint__name);
        renameButton = findViewById(R.id.edt_dialog_change_hint__rename);
        cancelButton = findViewById(R.id.edt_dialog_change_hint__cancel);
        // The field starts with the saved hint, which onClick also compares against when renaming.
        hintField.setText(ThemeColors.getHint(context));
        renameButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Because onCreate calls setCancelable(false), the default back handling does not close
        // the dialog; the simulated cancel click is what dismisses it.
        super.onBackPressed();
        cancelButton.performClick();
    }

    @Override
    public void onClick(View v) {
        if (v == renameButton) {
            // The input is trimmed before every check, so "  work  " is compared and stored as
            // "work".
            String newHint = hintField.getText().toString().trim();
            // Saving an unchanged hint only shows a toast and leaves the dialog open.
            if (newHint.equals(ThemeColors.getHint(context))) {
                ToastUtil.show(context, context.getResources().getString(R.string.toast_file_exists__second));
            } else if (!(newHint.equals(""))) {
                ThemeColors.setHint(context, "");
                ThemeColors.setHint(context, newHint);
                dismiss();
                ToastUtil.show(context, context.getResources().getString(R.string.change_hint_success__second));
            } else {
                // Reached when the input is empty or only whitespace; nothing is stored.
                ToastUtil.show(context, context.getResources().getString(R.string.hint_empty__second));
            }
        } else if (v == cancelButton) {
            dismiss();
        } else if (v == hintField) {
            // Tapping the field opens the soft keyboard and focuses the field.
            KeyboardUtils.showKeyboard(hintField);
            hintField.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_hint_second);
        try {
            // allow the dialog to take focus and show the soft keyboard
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after setContentView because bindViews uses findViewById on the inflated
        // layout. setupListeners must follow bindViews, or hintField would still be null.
        resetState();
        bindViews();
        setCancelable(false);
        setupListeners();
    }
}
