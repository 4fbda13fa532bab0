package com.lanvatra.windowstheme.win10pro.computer_base.app_bases;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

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
}
