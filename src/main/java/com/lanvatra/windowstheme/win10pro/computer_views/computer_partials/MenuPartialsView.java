/*
 * Builds a desktop context menu of four ItemMenuPartialsView rows and reports which one was
 * tapped. create inflates the layout, whose root element must be this class, and passes the target
 * container through setTag, which records it in parentGroup for attachToParent and
 * detachFromParent. onFinishInflate binds the rows, sets their titles and sends their clicks to
 * onClick, which turns each row into a numeric type for OnMenuDesktopListener. The listener must
 * be set before any tap and the container before attaching, since neither is null-checked.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvatra.windowstheme.win10pro.R;

public class MenuPartialsView extends LinearLayout implements View.OnClickListener {
    
    private OnMenuDesktopListener listener;
    private ViewGroup parentGroup;
    private Context context;
    
    private ItemMenuPartialsView wallpaperItem;
    private ItemMenuPartialsView createFolderItem;
    private ItemMenuPartialsView desktopIconItem;
    private ItemMenuPartialsView colorItem;
    
    public MenuPartialsView(Context context) {
        super(context);
        this.context = context;
    }
    
    public MenuPartialsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    private static void prepareViews() {
    }
    
    public static MenuPartialsView create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // No root is given, so the menu is not attached yet; the cast throws ClassCastException if
        // the layout's root element is another view type.
        MenuPartialsView view = (MenuPartialsView) inflater.inflate(R.layout.partial_menu_desktop_second, null);
        view.setTag(parent);
        prepareViews();
        return view;
    }
    
    public void attachToParent() {
        // Adds the menu only to an empty container, so repeated calls never add it twice, and a
        // container that already holds any other child never receives it.
        if (parentGroup.getChildCount() == 0) {
            parentGroup.addView(this);
        }
    }
    
    public void detachFromParent() {
        // Removes the menu only when its current parent is the recorded container, so calling this
        // while detached or placed elsewhere does nothing.
        if (getParent() != null && parentGroup != null && getParent().equals(parentGroup)) {
            parentGroup.removeView(this);
        }
    }
    
    @Override
    public void onClick(View view) {
        // Rows are matched by identity: wallpaper gives 0, create folder 1, desktop icon 8 and
        // color 9; any other view is ignored.
        if (view == wallpaperItem) {
            listener.onMenuItemClick(view, 0);
        } else if (view == createFolderItem) {
            listener.onMenuItemClick(view, 1);
        } else if (view == desktopIconItem) {
            listener.onMenuItemClick(view, 8);
        } else if (view == colorItem) {
            listener.onMenuItemClick(view, 9);
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wallpaperItem = findViewById(R.id.lnl_partial_menu_desktop__wallpaper);
        createFolderItem = findViewById(R.id.lnl_partial_menu_desktop__create_folder);
        desktopIconItem = findViewById(R.id.lnl_partial_menu_desktop__desktop_icon);
        colorItem = findViewById(R.id.lnl_partial_menu_desktop__color);
        desktopIconItem.setText(context.getResources().getString(R.string.desktop_icon__second));
        wallpaperItem.setText(context.getResources().getString(R.string.wallpapers__second));
        colorItem.setText(context.getResources().getString(R.string.color__second));
        createFolderItem.setText(context.getResources().getString(R.string.create_folder__second));
        wallpaperItem.setOnClickListener(this);
        createFolderItem.setOnClickListener(this);
        desktopIconItem.setOnClickListener(this);
        colorItem.setOnClickListener(this);
        prepareViews();
    }
    
    public void setOnMenuDesktopListener(OnMenuDesktopListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Any object is kept as the tag, but only a ViewGroup replaces parentGroup; any other tag
        // leaves the previous container in place.
        if (tag instanceof ViewGroup) {
            parentGroup = (ViewGroup) tag;
        }
    }
    
    public interface OnMenuDesktopListener {
        void onMenuItemClick(View v, int type);
    }
}
