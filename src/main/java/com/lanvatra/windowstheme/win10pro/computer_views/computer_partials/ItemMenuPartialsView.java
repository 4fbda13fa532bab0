/*
 * A LinearLayout menu row that inflates item_menu_desktop_second into itself and keeps references
 * to its icon, title and arrow children. When built from XML, initView fills the row from the
 * tag's android:text, android:src and md_arrow attributes. When built from code, the row keeps the
 * layout's values until the public setters change them. typeItem is a plain int kept for callers;
 * the row itself never reads it.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;

public class ItemMenuPartialsView extends LinearLayout {

    private AppCompatImageView iconView;
    private TxvRbLightsView    titleView;
    private AppCompatImageView arrowView;
    /**
     * Starts at 0 and is only stored and returned; no drawing or click logic in this row looks at
     * it.
     */
    private int typeItem;

    public ItemMenuPartialsView(Context context) {
        super(context);
        initView(context, null);
    }

    public ItemMenuPartialsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Inflates with this view as root, so the layout's children become direct children of the row.
     * If no inflater is returned, the three view fields stay null and the setters below would
     * throw NullPointerException.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.item_menu_desktop_second, this);
            iconView = findViewById(R.id.imv_item_menu__icon);

            titleView = findViewById(R.id.txv_item_menu__title);
            arrowView = findViewById(R.id.imv_item_menu__arrow);

            if (attrs != null) {
                // A string resource reference is resolved; any other value is the raw XML value
                // from the android namespace, not resolved through a style or theme.
                int titleRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
                String title = titleRes != 0 ? context.getString(titleRes) : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
                titleView.setText(title);

                onArrowShown();

                // Only a resource reference for android:src is used; a missing or non-reference
                // value gives 0, and the layout's own icon is kept.
                int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
                if (res != 0) {
                    // A failure to load the drawable is logged rather than thrown, so construction
                    // from XML still finishes.
                    try {
                        iconView.setImageResource(res);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    TypedArray typedArray = context.obtainStyledAttributes(attrs
                            , R.styleable.menu_desktop, 0, 0);
                    // md_arrow defaults to false, so the arrow is hidden unless set. INVISIBLE
                    // still keeps its space in the row.
                    boolean arrow = typedArray.getBoolean(R.styleable.menu_desktop_md_arrow, false);
                    // The array is recycled right after its single read; the visibility change
                    // that follows uses only the copied boolean.
                    typedArray.recycle();
                    if (!arrow) {
                        arrowView.setVisibility(INVISIBLE);
                    } else {
                        arrowView.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onArrowShown() {
    }

    public int getTypeItem() {
        return typeItem;
    }

    public void setTypeItem(int typeItem) {
        this.typeItem = typeItem;
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space, so titles stay aligned whether or not
     * the arrow shows.
     */
    public void setArrow(boolean isVisible) {
        if (!isVisible) {
            arrowView.setVisibility(INVISIBLE);
        } else {
            arrowView.setVisibility(VISIBLE);
            onArrowShown();
        }
    }

    public void setImageResource(int res) {
        iconView.setImageResource(res);
    }

    public void setText(String str) {
        titleView.setText(str);
    }
}
