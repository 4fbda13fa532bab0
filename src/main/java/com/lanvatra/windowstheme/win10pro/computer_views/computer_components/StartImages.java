/*
 * An AppCompatImageView that registers with ThemeManager when inflated from XML. Its setTheme is
 * empty, so accent changes leave the image as it is.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_components;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lanvatra.windowstheme.win10pro.manager.ThemeManager;
import com.lanvatra.windowstheme.win10pro.theme.Themeable;

public class StartImages extends AppCompatImageView implements Themeable {

    /**
     * The code-only constructor does not register with ThemeManager.
     */
    public StartImages(Context context) {
        super(context);
    }

    public StartImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeManager.getInstance().register(this);
    }

    @Override
    public void setTheme(String colorAccent) {

    }
}
