/*
 * A text view that draws its text with an OpenType font from the myweather asset folder. All three
 * constructors call setType after the superclass constructor, so the font applies however the view
 * is created.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TxvDataWeathersView extends android.support.v7.widget.AppCompatTextView {
    public TxvDataWeathersView(Context context) {
        super(context);
        setType(context);
    }

    public TxvDataWeathersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public TxvDataWeathersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    private void setType(Context context) {
        // If the asset is missing or unreadable, the exception is printed and the view keeps its
        // default typeface.
        try {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "myweather/artill_clean_icons.otf");
            setTypeface(myTypeface);
        }catch (Exception ex){ex.printStackTrace();}
    }
}
