/*
 * Collects free-text feedback in a dialog the user cannot dismiss by back or an outside touch, and
 * passes it to BrowserLauncher.sendFeedbackEmail with the app's version code appended. onCreate
 * must run its steps in order: first the window feature, then the layout, then bindViews so the
 * fields exist before setListeners makes this dialog the single click handler for both buttons.
 * Cancel and a successful submit both end in dismiss. An empty submit leaves the dialog open.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbBoldsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.helpers.BrowserLauncher;

public class FeedbackDialog extends Dialog implements View.OnClickListener {

    public static final String CLASS_NAME = "com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.a.m";
    private EditText feedbackEdit;
    private Context context;
    private Button cancelButton;
    private Button submitButton;
    private TxvRbBoldsView titleView;
    private TxvRbLightsView contentView;

    public FeedbackDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void prepareLayout() {
    }


    private void bindViews() {

        feedbackEdit = (EditText) findViewById(R.id.edt_dialog_rate_feedback_title);
        contentView = (TxvRbLightsView) findViewById(R.id.txv_dialog_rate_content);
        cancelButton = (Button) findViewById(R.id.btn_dialog_feedback_cancel);
        submitButton = (Button) findViewById(R.id.btn_dialog_feedback_submit);
        titleView = (TxvRbBoldsView) findViewById(R.id.txv_dialog_rate_feedback_title);


    }

    private void setListeners() {

        cancelButton.setOnClickListener(this);// tạo sự kiệnn
        submitButton.setOnClickListener(this);// tạo sự kiện
    }

    private void onCancel() {
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by reference, so bindViews must have run before any click
        // arrives.
        if (view == cancelButton) {
            // onCancel does nothing, so cancel closes the dialog only through the dismiss that
            // follows the branches.
            onCancel();
        } else if (view == submitButton) {
            // An empty field shows a long toast and returns before dismiss, so the user can keep
            // typing; text made only of spaces is not empty and goes through.
            if (feedbackEdit.getText().toString().isEmpty()) {
                Toast.makeText(context, "Please fill in feedback text box", Toast.LENGTH_LONG).show();
                return;
            } else {
                // versionCode stays 0 when the package lookup throws and packageInfo stays null,
                // so the message always ends with a number.
                int versionCode = 0;
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                }
                // The body is the typed text, then the signature string resource, then the version
                // code, e.g. "Nice app" + signature + 12.
                BrowserLauncher.sendFeedbackEmail(context, "feedback@mail.example", feedbackEdit.getText().toString() + context.getResources().getString(R.string.rate_content_sign__second) + versionCode);
                Toast.makeText(context, "Thank you for sharing your feedback", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A click from any other view returns without dismissing.
            return;
        }
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are ignored, so only the two buttons can close the
        // form.
        this.setCancelable(false);
        setContentView(R.layout.dialog_rate_feedback_second);
        bindViews();
        prepareLayout();
        setListeners();
    }


}
