/*
 * Builds a vertical cell in code: a 44dp square icon above a label of up to two white lines, with
 * 4dp of padding on every side. Callers fill it through the image and text setters, mark it chosen
 * with a translucent background, and empty it with clearCell. In this class the empty flag is set
 * only by clearCell, so a new cell starts out as not empty.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_dragviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.drag.DragSource;
import com.lanvatra.windowstheme.win10pro.utils.helpers.DisplayUtil;

/**
 * One desktop cell: an icon over a label. The item it shows is its tag; an empty cell has none.
 */
public class DragIconView extends LinearLayout implements DragSource {
    public boolean isEmptyCell;
    private final ImageView icon;
    private final TextView label;
    private int cellNumber;

    public DragIconView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // dpToPx returns a float, and the cast truncates it toward zero.
        int padding = (int) DisplayUtil.dpToPx(context, 4);
        setPadding(padding, padding, padding, padding);
        int size = (int) DisplayUtil.dpToPx(context, 44);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setMaxLines(2);
        label.setTextSize(12);
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isEmptyCell() {
        return isEmptyCell;
    }

    /**
     * Empties the cell passed in, which need not be this one: it drops that cell's image, text and
     * tag and sets its empty flag.
     */
    public void clearCell(DragIconView cell) {
        cell.icon.setImageDrawable(null);
        cell.label.setText("");
        cell.setTag(null);
        cell.isEmptyCell = true;
    }

    public void setCellNumber(int cellNumber) {
        this.cellNumber = cellNumber;
    }

    /**
     * Leaving edit mode also drops the chosen mark.
     */
    public void setEditMode(boolean editMode) {
        if (!editMode) {
            setChoose(false);
        }
    }

    public void setChoose(boolean choose) {
        // 0x40FFFFFF is white at alpha 0x40 (64 of 255, about 25%).
        setBackgroundColor(choose ? 0x40FFFFFF : Color.TRANSPARENT);
    }

    public void setIconBitmap(Context context, Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    public void setImageUrl(String url) {
        // Glide loads the image asynchronously, with the request tied to this view's context.
        Glide.with(getContext()).load(url).into(icon);
    }

    public void setImageDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for an unknown or malformed string such
        // as "#12".
        label.setTextColor(Color.parseColor(color));
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }
}
