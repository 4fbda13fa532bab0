/*
 * A text view that draws its text with the TAHOMA.TTF asset. Each of the three constructors
 * applies the font through setType after super.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TxvRbTahomasView extends android.support.v7.widget.AppCompatTextView{

    public TxvRbTahomasView(Context context) {
        super(context);
        setType(context);
    }

    public TxvRbTahomasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public TxvRbTahomasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    private void setType(Context context) {
        // The asset path is case-sensitive inside the APK; a failed load is printed and the
        // default typeface remains.
        try {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "myfonts/TAHOMA.TTF");
            setTypeface(myTypeface);
        }catch (Exception ex){ex.printStackTrace();}
    }
}
