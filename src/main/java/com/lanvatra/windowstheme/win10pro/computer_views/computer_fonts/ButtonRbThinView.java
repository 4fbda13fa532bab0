/*
 * A button that draws its label in Roboto Thin from the app's assets. Each constructor calls
 * setType right after the superclass constructor, so the font applies whether the button is built
 * in code or inflated from a layout.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ButtonRbThinView  extends AppCompatButton {
    public ButtonRbThinView(Context context) {
        super(context);
        setType(context);
    }

    public ButtonRbThinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public ButtonRbThinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    private void setType(Context context) {
        // Typeface.createFromAsset throws when the asset can't be read; the catch prints the trace
        // and the button keeps its default typeface.
        try {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "myfonts/Roboto-Thin.ttf");
            setTypeface(myTypeface);
        }catch (Exception ex){ex.printStackTrace();}
    }
}
