package com.milelia.anchored.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.view.View;
import android.widget.PopupWindow;

public class AnchoredPopup extends PopupWindow
{
    public AnchoredPopup()
    {
    }

    public AnchoredPopup(Context context)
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

    // Exact measuring unless the size is WRAP_CONTENT (-2), which stays unspecified.
    private static int measureMode(int size)
    {
        if (size != -2)
            return 1073741824;
        return 0;
    }

    /**
     * Places the popup against anchor using the content's measured size; x and y are extra offsets
     * added before gravity.
     */
    public void showAligned(@NonNull View anchor, int verticalGravity, int horizontalGravity, int x, int y, boolean asDropDown)
    {
        // Clipping is only on for drop-downs; with it off, a window-positioned popup may extend
        // past the screen edges.
        setClippingEnabled(asDropDown);
        View contentView = getContentView();
        // Content is measured before showing because the gravity arithmetic below needs its size.
        contentView.measure(makeSpec(getWidth()), makeSpec(getHeight()));
        int measuredWidth = contentView.getMeasuredWidth();
        int measuredHeight = contentView.getMeasuredHeight();
        if (!asDropDown)
        {
            // Offsets become window coordinates, starting just below the anchor.
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            x += location[0];
            y += location[1] + anchor.getHeight();
        }
        // The base position is the anchor's bottom-left. 0 centers on the anchor, 1 puts the popup
        // wholly above it, 4 aligns bottoms, 3 aligns tops, and any other value leaves it below.
        switch (verticalGravity)
        {
            case 0:
                // Example: anchor 100 tall and content 40 tall moves y up 70, so both centers line
                // up.
                y -= anchor.getHeight() / 2 + measuredHeight / 2;
                break;
            case 1:
                measuredHeight += anchor.getHeight();
                // fall through
            case 4:
                y -= measuredHeight;
                break;
            case 3:
                y -= anchor.getHeight();
                break;
            default:
                break;
        }
        // 0 centers, 1 puts the popup left of the anchor, 4 aligns right edges, 2 puts it to the
        // right, and any other value aligns left edges.
        switch (horizontalGravity)
        {
            case 0:
                x += anchor.getWidth() / 2 - measuredWidth / 2;
                break;
            case 4:
                measuredWidth -= anchor.getWidth();
                // fall through
            case 1:
                x -= measuredWidth;
                break;
            case 2:
                x += anchor.getWidth();
                break;
            default:
                break;
        }
        if (asDropDown)
        {
            // showAsDropDown already starts at the anchor's bottom-left, so only the offsets are
            // passed.
            PopupWindowCompat.showAsDropDown(this, anchor, x, y, 0);
        }
        else
        {
            // With gravity 0, x and y are the window coordinates worked out above.
            showAtLocation(anchor, 0, x, y);
        }
    }
}
