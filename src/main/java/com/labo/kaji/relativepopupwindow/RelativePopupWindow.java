/*
 * Adds one entry point to PopupWindow. It measures the content view, then shifts a base point at
 * the anchor's bottom-left by the chosen vertical and horizontal placements. The same arithmetic
 * feeds two ways of showing: a drop-down, where the result is an offset from the anchor, or a
 * window-coordinate show, where the anchor's window position is added first.
 */
package com.labo.kaji.relativepopupwindow;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RelativePopupWindow extends PopupWindow
{
    /**
     * The constants are plain ints that only lint checks, since SOURCE retention drops the
     * annotation; at run time an unknown value simply takes the default branch.
     */
    @IntDef({
            VerticalPosition.CENTER,
            VerticalPosition.ABOVE,
            VerticalPosition.BELOW,
            VerticalPosition.ALIGN_TOP,
            VerticalPosition.ALIGN_BOTTOM,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerticalPosition {
        int CENTER = 0;
        int ABOVE = 1;
        int BELOW = 2;
        int ALIGN_TOP = 3;
        int ALIGN_BOTTOM = 4;
    }

    @IntDef({
            HorizontalPosition.CENTER,
            HorizontalPosition.LEFT,
            HorizontalPosition.RIGHT,
            HorizontalPosition.ALIGN_LEFT,
            HorizontalPosition.ALIGN_RIGHT,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface HorizontalPosition {
        int CENTER = 0;
        int LEFT = 1;
        int RIGHT = 2;
        int ALIGN_LEFT = 3;
        int ALIGN_RIGHT = 4;
    }

    public RelativePopupWindow()
    {
    }

    public RelativePopupWindow(Context context)
    {
        super(context);
    }

    /**
     * Keeps the size bits of the width or height and replaces the mode, so a set size measures
     * exactly.
     */
    private static int makeSpec(int size)
    {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), measureMode(size));
    }

    // Exact measuring unless the size is WRAP_CONTENT, which stays unspecified.
    private static int measureMode(int size)
    {
        if (size != ViewGroup.LayoutParams.WRAP_CONTENT)
            return View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.UNSPECIFIED;
    }

    /**
     * Places the popup against anchor using the content's measured size; x and y are extra offsets
     * added before the position is applied.
     */
    public void showOnAnchor(@NonNull View anchor, @VerticalPosition int vertPos, @HorizontalPosition int horizPos, int x, int y, boolean fitInScreen)
    {
        // Clipping is only on for drop-downs; with it off, a window-positioned popup may extend
        // past the screen edges.
        setClippingEnabled(fitInScreen);
        // The content view must be set before this call, because the measured size comes from it.
        View contentView = getContentView();
        // Content is measured before showing because the position arithmetic below needs its size.
        contentView.measure(makeSpec(getWidth()), makeSpec(getHeight()));
        // These locals are scratch values: the ABOVE and ALIGN_RIGHT cases change them before the
        // shared branch uses them.
        int measuredWidth = contentView.getMeasuredWidth();
        int measuredHeight = contentView.getMeasuredHeight();
        if (!fitInScreen)
        {
            // Offsets become window coordinates, starting just below the anchor.
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            x += location[0];
            y += location[1] + anchor.getHeight();
        }
        // The base position is the anchor's bottom-left; BELOW, like any other value, leaves it there.
        switch (vertPos)
        {
            case VerticalPosition.CENTER:
                // Example: anchor 100 tall and content 40 tall moves y up 70, so both centers line
                // up.
                y -= anchor.getHeight() / 2 + measuredHeight / 2;
                break;
            case VerticalPosition.ABOVE:
                // Example: with an anchor 100 tall and content 40 tall, y moves up 140, so the
                // content's bottom meets the anchor's top; ALIGN_BOTTOM alone moves it up 40,
                // which aligns the bottoms.
                measuredHeight += anchor.getHeight();
                // fall through
            case VerticalPosition.ALIGN_BOTTOM:
                y -= measuredHeight;
                break;
            case VerticalPosition.ALIGN_TOP:
                // Moving up by the anchor's height puts the content's top on the anchor's top.
                y -= anchor.getHeight();
                break;
            default:
                break;
        }
        // ALIGN_LEFT, like any other value, leaves the left edges aligned.
        switch (horizPos)
        {
            case HorizontalPosition.CENTER:
                // Example: with an anchor 100 wide and content 40 wide, x moves right 30, which
                // centres the content.
                x += anchor.getWidth() / 2 - measuredWidth / 2;
                break;
            case HorizontalPosition.ALIGN_RIGHT:
                // Example: with content 40 and anchor 100, measuredWidth becomes -60, and the
                // shared subtraction moves x right 60 so the right edges meet; LEFT alone moves x
                // left 40, so the content ends at the anchor's left edge.
                measuredWidth -= anchor.getWidth();
                // fall through
            case HorizontalPosition.LEFT:
                x -= measuredWidth;
                break;
            case HorizontalPosition.RIGHT:
                // Starts the content at the anchor's right edge.
                x += anchor.getWidth();
                break;
            default:
                break;
        }
        if (fitInScreen)
        {
            // showAsDropDown already starts at the anchor's bottom-left, so only the offsets are
            // passed.
            PopupWindowCompat.showAsDropDown(this, anchor, x, y, Gravity.NO_GRAVITY);
        }
        else
        {
            // With no gravity, x and y are the window coordinates worked out above.
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }
}
