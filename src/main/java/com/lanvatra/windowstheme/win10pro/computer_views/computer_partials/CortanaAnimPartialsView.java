/*
 * A LinearLayout that inflates a layout holding a press layer and a normal layer, gives their
 * GradientDrawable backgrounds theme-colored strokes, and starts an animation on each layer once
 * inflation finishes. Construction inflates the children, looks both layers up, then registers a
 * CustomIntentReceiver whose CortanaThemeListener holds this view, so broadcasts with the app's
 * CUSTOM_INTENT action can reach it. applyThemeColor repeats the tinting for later color changes.
 * The owner must call unregisterCustomReceiver to release the receiver.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.animations.ViewAnimations;
import com.lanvatra.windowstheme.win10pro.computer_receivers.CustomIntentReceiver;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

public class CortanaAnimPartialsView extends LinearLayout {
    private static final String TAG = CortanaAnimPartialsView.class.getCanonicalName();

    /**
     * Found by id after inflation; both backgrounds must be GradientDrawables or the casts in
     * applyThemeColor and onFinishInflate throw.
     */
    RelativeLayout pressLayout, normalLayout;
    private CustomIntentReceiver receiver;
    private ViewGroup parentView;

    /**
     * References to the two layers' own background drawables, so stroke and alpha edits change
     * what is drawn directly.
     */
    GradientDrawable normalBorder;
    GradientDrawable pressBorder;

    public CortanaAnimPartialsView(Context context) {
        super(context);
        initViews(context);
    }

    public CortanaAnimPartialsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CortanaAnimPartialsView(Context context, ViewGroup parentView) {
        super(context);
            this.parentView = parentView;
        initViews(context);
    }

    public void applyThemeColor() {
        // A null color means none is stored, and the borders stay as the layout defines them; the
        // check also keeps null out of Color.parseColor.
        if (ThemeColors.getThemeColor(getContext()) != null) {
            pressBorder = (GradientDrawable) pressLayout.getBackground();
            // The press layer gets a 10-pixel stroke in the theme color. The normal layer gets a
            // zero-width stroke and a drawable alpha of 50 out of 255, about 20% opacity.
            pressBorder.setStroke(10, Color.parseColor(ThemeColors.getThemeColor(getContext())));

            normalBorder = (GradientDrawable) normalLayout.getBackground();
            normalBorder.setStroke(0, Color.parseColor(ThemeColors.getThemeColor(getContext())));
            normalBorder.setAlpha(50);
            normalLayout.setBackground(normalBorder);
        }
    }

    public void initViews(Context context) {
//        set up internal view
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getSystemService may return null; then nothing is inflated and both findViewById lookups
        // below return null.
        if (inflater != null) {
            inflater.inflate(R.layout.partial_task_bar_cortana_anim_second, this);
        }

        pressLayout = findViewById(R.id.rll_partial_cortana_animation__press);
        normalLayout = findViewById(R.id.rll_partial_cortana_animation__normal);

//        set up broadcast receiver
        if (receiver == null) {
            CortanaThemeListener controlsListener = new CortanaThemeListener(this);
            receiver = new CustomIntentReceiver(controlsListener);
            try {
                // A registration failure is swallowed, leaving receiver non-null even though
                // nothing is registered.
                context.registerReceiver(receiver, new IntentFilter("com.lanvatra.windowstheme.win10pro.CUSTOM_INTENT"));
            } catch (Exception ex) { }
        }
    }

    /**
     * Pass the context used in initViews. Unregistering a receiver that is not registered throws,
     * and the catch swallows that.
     */
    public void unregisterCustomReceiver(Context context) {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception ex) { }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Same tinting as applyThemeColor, except that the normal drawable is not set again as the
        // background.
        if (ThemeColors.getThemeColor(getContext()) != null) {
            pressBorder = (GradientDrawable) pressLayout.getBackground();
            pressBorder.setStroke(10, Color.parseColor(ThemeColors.getThemeColor(getContext())));

            normalBorder = (GradientDrawable) normalLayout.getBackground();
            normalBorder.setStroke(0, Color.parseColor(ThemeColors.getThemeColor(getContext())));
            normalBorder.setAlpha(50);
        }

        // Both layers animate with a duration argument of 3000 and a listener holding this view;
        // the float values go unchanged to ViewAnimations.
        ViewAnimations.animateBetween(normalLayout, 3000, new NormalAnimListener(this), 0.7f, 0.6f);
        ViewAnimations.animateThrough(pressLayout, 3000, new PressAnimListener(this), new float[]{0.6f, 0.8f});

    }
}
