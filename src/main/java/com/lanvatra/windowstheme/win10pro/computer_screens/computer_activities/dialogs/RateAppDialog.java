/*
 * Collects a rating of one to five stars and routes the user by it. Ratings 1 to 3 open
 * FeedbackDialog, while 4 and 5 open the app's own store page; both paths record the choice
 * through ThemeColors.setRated. RatingChangeListener writes the chosen star count into the
 * package-private rating field and the status text, and onClick reads that field on submit. Cancel
 * only dismisses and leaves the rated flag as it was.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbBoldsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.helpers.BrowserLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;
import com.willy.ratingbar.RotationRatingBar;

public class RateAppDialog extends Dialog implements View.OnClickListener {

    public static final String CLASS_NAME = "com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.a.n";
    /**
     * statusView, rating and context are package-private so RatingChangeListener can update them.
     * A rating of 0 means no stars are chosen.
     */
    TextView statusView;
    int rating = 0;
    Context context;
    private LinearLayout rootLayout;
    private Button cancelButton;
    private Button submitButton;
    private TxvRbBoldsView titleView;
    private TxvRbLightsView contentView;
    private RotationRatingBar ratingBar;
    private FeedbackDialog feedbackDialog;

    public RateAppDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.lnl_dialog_rate_root);
        titleView = (TxvRbBoldsView) findViewById(R.id.txv_dialog_rate_title);
        contentView = (TxvRbLightsView) findViewById(R.id.txv_dialog_rate_content);
        ratingBar = (RotationRatingBar) findViewById(R.id.rtb_dialog_rate_star);
        statusView = (TextView) findViewById(R.id.txv_dialog_rate_status);
        submitButton = (Button) findViewById(R.id.btn_dialog_rate_submit);
        cancelButton = (Button) findViewById(R.id.btn_dialog_rate_cancel);
        // The follow-up feedback dialog is created here with the same context, but is shown only
        // after a low rating is submitted.
        feedbackDialog = new FeedbackDialog(context);

        submitButton.setOnClickListener(this);// tạo sự kiện
        cancelButton.setOnClickListener(this);// tạo sự kiện

    }

    private void setupRating() {
        // A Resources.NotFoundException while attaching the listener is printed and ignored. The
        // bar then has no listener, so rating stays 0.
        try {
            ratingBar.setOnRatingChangeListener(new RatingChangeListener(this));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            // Submitting with no stars shows a toast and keeps the dialog open.
            if (rating == 0) {
                ToastUtil.show(context, context.getResources().getString(R.string.toast_rating__second));
            } else {
                if ((rating == 1) || (rating == 2) || (rating == 3)) {
                    // The feedback dialog is shown only while the activity from
                    // MainActivities.getInstance is not finishing; dismiss and the rated flag
                    // follow either way.
                    if (!MainActivities.getInstance().isFinishing()) {
                        feedbackDialog.show();
                    }
                    dismiss();
                    ThemeColors.setRated(context, true);

                } else if ((rating == 4) || (rating == 5)) {
                    // Opens the store page for this app's own package name.
                    BrowserLauncher.openStorePage(context, context.getPackageName());
                    ThemeColors.setRated(context, true);
                    dismiss();

                }
            }
        } else if (view == cancelButton) {
            dismiss();

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        setContentView(R.layout.dialog_rate_app_second);
        bindViews();
        setupRating();

    }


}
