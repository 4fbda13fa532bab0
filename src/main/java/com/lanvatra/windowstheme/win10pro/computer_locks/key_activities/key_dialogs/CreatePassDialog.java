/*
 * Non-cancelable dialog that creates the lock-screen password, its hint and an optional profile
 * image, all kept in ThemeColors. onCreate binds the fields, attaches listeners that react to
 * Enter or Done on the keyboard, and loads any saved profile image into imageUri. OK runs
 * savePassword, which checks the fields and stores them; cancel closes the dialog and turns the
 * password setting off. Tapping the picture asks the host KeyMainActivities to pick an image, and
 * setProfileImage shows whatever URI it is given.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_screens.KeyMainActivities;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_services.KeyScreenServices;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials.PasswordPanel;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.ButtonRbThinView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreatePassDialog extends AlertDialog implements View.OnClickListener {
    /**
     * These fields are package-private so the editor listeners in this package can read the fields
     * and context and click okButton.
     */
    Context context;
    ButtonRbThinView okButton;
    private CircleImageView profileImage;
    private TxvRbLightsView changeImageView;
    private Uri imageUri;
    TextInputEditText newPassField;
    TextInputEditText reenterPassField;
    EditText hintField;
    private ButtonRbThinView cancelButton;

    public CreatePassDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void resetState() {
    }

    private void prepareScreen() {

    }

    private void bindViews() {
        profileImage = findViewById(R.id.imv_partial_lock_create_pass__profile);
        newPassField = findViewById(R.id.edt_dialog_create_pass_new);
        reenterPassField = findViewById(R.id.edt_dialog_create_pass_reenter);
        hintField = findViewById(R.id.edt_dialog_create_pass_hint);
        okButton = findViewById(R.id.btn_dialog_create_pass__ok);
        cancelButton = findViewById(R.id.btn_dialog_create_pass__cancel);
        profileImage = findViewById(R.id.imv_partial_lock_create_pass__profile);
        changeImageView = findViewById(R.id.txv_dialog_create_pass_change_image);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        newPassField.setOnClickListener(this);
        reenterPassField.setOnClickListener(this);
        hintField.setOnClickListener(this);
        profileImage.setOnClickListener(this);

        // Each field's Enter or Done action goes to its own listener; two of them check for empty
        // fields, and the hint listener presses OK.
        newPassField.setOnEditorActionListener(new NewPassEditorListener(this));
        reenterPassField.setOnEditorActionListener(new ReenterEditorListener(this));
        hintField.setOnEditorActionListener(new HintEditorListener(this));

    }


    private void savePassword() {
        // Any empty field stops the save with a toast, and nothing is stored.
        if (TextUtils.isEmpty(newPassField.getText().toString()) || TextUtils.isEmpty(reenterPassField.getText().toString()) || TextUtils.isEmpty(hintField.getText().toString())) {
            ToastUtil.show(context, "The passwords entered don't match. Try again.");
        } else {
            String pass = newPassField.getText().toString();
            String rePass = reenterPassField.getText().toString();
            String hint = hintField.getText().toString();
            // The comparison is exact and untrimmed: "abcd" and "abcd " count as different.
            if (pass.equals(rePass)) {
                // The hint is stored exactly as typed, without trimming.
                ThemeColors.setPassword(context, pass);
                ThemeColors.setHint(context, hint);
                Log.e(PasswordPanel.tag, "updateImageProfile:  " + ThemeColors.getProfileImageUri(getContext()));
                // The stored URI is cleared, then written again from imageUri when one is set.
                // Since onCreate copies a saved URI into imageUri, an existing image survives the
                // save.
                ThemeColors.setProfileImageUri(context, "");
                if (imageUri != null) {
                    ThemeColors.setProfileImageUri(context, imageUri.toString());
                    // restart the lock screen service so it picks up the new image
                    if (ThemeColors.isLockScreenEnabled(context)) {
                        KeyScreenServices.getInstance().stopSelf();
                        Intent intent = new Intent(context, KeyScreenServices.class);
                        context.startService(intent);
                    }
                }
                ToastUtil.show(context, "Create passwords success!.");
                dismiss();
            } else {
                ToastUtil.show(context, "The passwords entered don't match. Try again.");
            }
        }
    }

    public void setProfileImage(Uri uri) {
        // A URI shows that image, hides the change-image label and becomes the image savePassword
        // stores. Null shows the default user icon and the label again, and leaves imageUri as it
        // was.
        if (uri != null) {
            Glide.with(context).load(uri).into(profileImage);
            changeImageView.setVisibility(View.GONE);
            imageUri = uri;
        } else {
            resetState();
            Glide.with(context).load(R.drawable.second_ic_task_bar_start_user).into(profileImage);
            changeImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With setCancelable(false) the default back handling does not close the dialog. The
        // cancel click closes it and also turns the password setting off.
        cancelButton.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_create_pass__ok:
                savePassword();
                break;

            case R.id.btn_dialog_create_pass__cancel:
                dismiss();
                // Cancelling turns the password setting off after the dialog closes.
                ThemeColors.setPasswordEnabled(context, false);

                break;
            case R.id.imv_partial_lock_create_pass__profile:
                ((KeyMainActivities) context).pickLockScreenImage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_pass_second);
        try {
            // allow the dialog to take focus and show the soft keyboard
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        resetState();
        bindViews();
        // A non-empty saved URI is shown and copied into imageUri, so saving again keeps it.
        if (!(ThemeColors.getProfileImageUri(getContext()).equals(""))) {
            setProfileImage(Uri.parse(ThemeColors.getProfileImageUri(context)));
        }
        newPassField.requestFocus();
        setCancelable(false);
        prepareScreen();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
}
