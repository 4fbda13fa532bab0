/*
 * A compound LinearLayout for a file-manager control button. It inflates a layout holding an icon
 * and a title, binds both views, then reads the cfm_* XML attributes to set the title text, the
 * icon and the enabled state. It registers with ThemeManager when built from XML, but its setTheme
 * does nothing. The click listener is kept in a field and only attached to the view by setEnable.
 * Because of that, setOnClick must be followed by setEnable(true) before taps reach the listener.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.manager.ThemeManager;
import com.lanvatra.windowstheme.win10pro.theme.Themeable;

public class FileControls extends LinearLayout implements Themeable {
    private ImageView iconView;
    private TextView titleView;
    /**
     * Saved by setOnClick. It only reaches the view when setEnable(true) runs afterwards.
     */
    private View.OnClickListener clickListener;

    /**
     * Only the attribute constructor inflates the layout and binds views. This one leaves iconView
     * and titleView unset.
     */
    public FileControls(Context context) {
        super(context);
    }

    public FileControls(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.item_control_file_manager_second, this);
        }
        ThemeManager.getInstance().register(this);
        // Must follow inflation, because both views are looked up among the children just added to
        // this layout.
        bindViews();
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.control_file_manager,0,0);
            String title = typedArray.getString(R.styleable.control_file_manager_cfm_title);
            titleView.setText(title);
            int fontStyle = typedArray.getInt(R.styleable.control_file_manager_cfm_textStyle, -1);
            // A missing attribute yields the default -1. That falls through every numbered branch
            // to the final setImageResource call.
            int iconId = typedArray.getInt(R.styleable.control_file_manager_cfm_icon, -1);
            // 1..7 pick a built-in icon; any other value is used as a drawable resource id
            if(iconId == 1){
                // Built-in icons are loaded from resources first and then handed to Glide.
                // thumbnail(0.5f) shows a half-size version while the full one loads.
                loadIcon(getContext(), getContext().getResources().getDrawable(R.drawable.ic_control_file_manager_cut),iconView);
            }else if(iconId == 2){
                loadIcon(getContext(), getContext().getResources().getDrawable(R.drawable.ic_control_file_manager_copy),iconView);
            }else if(iconId == 3){
                loadIcon(getContext(), getContext().getResources().getDrawable(R.drawable.ic_control_file_manager_paste),iconView);
            }else if(iconId == 4){
                loadIcon(getContext(), getContext().getResources().getDrawable(R.drawable.ic_control_file_manager_delete),iconView);
            }else if(iconId == 5){
                loadIcon(getContext(), getContext().getResources().getDrawable(R.drawable.ic_control_file_manager_rename),iconView);
            }else if(iconId == 6){
                loadIcon(getContext(), getContext().getResources().getDrawable(R.drawable.ic_control_file_manager_new_folder),iconView);
            }else if(iconId == 7){
                loadIcon(getContext(), getContext().getResources().getDrawable(R.drawable.ic_control_file_manager_properties),iconView);
            }else{
                iconView.setImageResource(iconId);
            }
            // Defaults to enabled. clickListener is still null at this point, so this call
            // attaches no listener.
            boolean enable = typedArray.getBoolean(R.styleable.control_file_manager_cfm_enable, true);
            setEnable(enable);
            typedArray.recycle();

        } catch (Resources.NotFoundException ex) {
            // Any failure while reading attributes is printed and swallowed. Whatever title and
            // icon were already set stay as they are.
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindViews() {
        this.iconView = (ImageView) findViewById(R.id.iv_file_manager_control__icon);
        this.titleView = (TextView) findViewById(R.id.tv_file_manager_control__title);
    }

    /**
     * Glide loads asynchronously into imageView, tied to the lifecycle of the given context.
     */
    public void loadIcon(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context)
                .load(drawable)
                .thumbnail(0.5f)
                .into(imageView);
    }

    /**
     * The enabled state goes to both child views. The listener is set on the layout itself, and a
     * disabled control gets a null listener.
     */
    public void setEnable(boolean enable) {
        this.iconView.setEnabled(enable);
        this.titleView.setEnabled(enable);
        setOnClickListener(enable ? this.clickListener : null);
    }

    /**
     * Has no effect on the view until the next setEnable(true).
     */
    public void setOnClick(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Empty, so accent changes broadcast by ThemeManager leave this control unchanged.
     */
    @Override
    public void setTheme(String colorAccent) {

    }
}
