/*
 * A text view whose constructors each load Roboto-Regular.ttf from the app's assets and set it as
 * the typeface once the superclass constructor has run.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TxvRbBoldsView extends android.support.v7.widget.AppCompatTextView {
    public TxvRbBoldsView(Context context) {
        super(context);
        setType(context);
    }

    public TxvRbBoldsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public TxvRbBoldsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    private void setType(Context context) {
        // Going by the code, this loads the Regular weight, not a bold file; a load failure is
        // printed and the default typeface stays.
        try {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "myfonts/Roboto-Regular.ttf");
            setTypeface(myTypeface);
        }catch (Exception ex){ex.printStackTrace();}
    }
}
