/*
 * Sits over the desktop grid and hands touch events to a DragController while one is set; with no
 * controller, every touch passes through. When a drag is released over it, onDrop maps the point
 * to a grid position and rejects positions that are occupied or outside the grid. Otherwise it
 * saves the item at that position and refreshes the adapter. setGridView must be called before any
 * drop.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_dragviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.lanvatra.windowstheme.win10pro.ads.DragController;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.drag.DragSource;
import com.lanvatra.windowstheme.win10pro.drag.DropTarget;

/**
 * Holds the desktop grid. While a drag runs it takes the touch events for the drag controller, and
 * as drop target it moves the dragged item into the free cell it is released on.
 */
public class DragLayerCustom extends FrameLayout implements DropTarget {
    private DragController dragController;
    private GridView gridView;

    public DragLayerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With no controller set, nothing is intercepted and the children get the touches.
        return dragController != null && dragController.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragController != null && dragController.onTouchEvent(event);
    }

    /**
     * A cell that holds an item refuses the drop. The new cell is stored at once.
     */
    @Override
    public boolean onDrop(DragSource source, int x, int y, Object dragInfo) {
        // x and y are in this layout's coordinates, so the grid's left and top are subtracted: a
        // drop at (300, 500) over a grid placed at (20, 100) tests the point (280, 400).
        int position = gridView.pointToPosition(x - gridView.getLeft(), y - gridView.getTop());
        // A non-null adapter item at the position means the cell is taken; only null items count
        // as free.
        if (position == AdapterView.INVALID_POSITION || gridView.getAdapter().getItem(position) != null) {
            return false;
        }
        LauncherItem item = (LauncherItem) dragInfo;
        item.setPosition(position);
        ItemRepository.getInstance(getContext()).insertApp(item);
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        return true;
    }
}
