/*
 * Shows a dialog holding only a spinner, on a transparent window background, that the user cannot
 * dismiss. Whoever shows it must call dismiss when the work ends.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanvatra.windowstheme.win10pro.R;
import com.github.ybq.android.spinkit.style.Circle;

public class LoadingDialog extends Dialog {

    private Context context;
    private LinearLayout rootView;
    private ProgressBar progressBar;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void initProgressStyle() {
        Circle doubleBounce = new Circle();
        progressBar.setIndeterminateDrawable(doubleBounce);
    }

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.pgb_loading__start1);
        rootView = (LinearLayout) findViewById(R.id.lnl_loading__rootview);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_start_second);
        try {
            // getWindow can be null. The transparent drawable removes the default dialog frame, so
            // only the layout's own views show.
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Back presses and outside touches are ignored while the spinner is up.
        setCancelable(false);
        bindViews();
        // Runs after bindViews because it writes to progressBar, which is null until then. The
        // SpinKit Circle replaces the bar's stock indeterminate animation.
        initProgressStyle();
    }


}
