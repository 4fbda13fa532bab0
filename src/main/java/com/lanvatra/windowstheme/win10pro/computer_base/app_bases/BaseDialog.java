/*
 * Abstract dialog base using the alert_dialog style that stores a title and positive and negative
 * click listeners for subclasses to wire up in build(). The setters return the dialog, so calls
 * can be chained before build().
 */
package com.lanvatra.windowstheme.win10pro.computer_base.app_bases;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.lanvatra.windowstheme.win10pro.R;

public abstract class BaseDialog extends Dialog {
    protected View.OnClickListener positiveListener;
    protected View.OnClickListener negativeListener;
    protected String title;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
    }

    public BaseDialog setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }


    public BaseDialog setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }


    public abstract BaseDialog build();

    /**
     * Click listeners for the dialog's buttons; button is the clicked view when it is a Button.
     */
    public abstract static class PositiveListener implements View.OnClickListener {
        public abstract void onClickListener(View view, Button button);

        @Override
        public void onClick(View view) {
            // Views that are not Buttons reach onClickListener with a null button, so
            // implementations must check it before using it.
            onClickListener(view, view instanceof Button ? (Button) view : null);
        }
    }

    /**
     * Adds nothing to PositiveListener; clicks go through the same dispatch.
     */
    public abstract static class NegativeListener extends PositiveListener {
    }
}
