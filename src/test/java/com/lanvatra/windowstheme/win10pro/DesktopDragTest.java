/*
 * Drags one desktop icon onto a free cell of a desktop grid built outside any activity, then
 * checks that the move was stored. The Realm file is deleted and the store is reseeded through
 * CacheUpdater. A GridView is placed inside a DragLayerCustom, which is also registered as the
 * DragController's drop target, and both are laid out at a fixed 480 by 800 size. Down, move and
 * up touches are then replayed between cell centres, with startDrag called after the down touch.
 * The result is read back through the repository after another Realm.init, and the adapter is
 * checked as well.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.lanvatra.windowstheme.win10pro.adapters.DesktopGridAdapter;
import com.lanvatra.windowstheme.win10pro.ads.DragController;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_dragviews.DragLayerCustom;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.defaults.CacheUpdater;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.drag.DragSource;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DesktopDragTest {
    /**
     * Builds an event at the centre of a cell in the grid's own coordinates, with the current
     * uptime as both timestamps and no meta state. The point only matches drag-layer coordinates
     * while the grid sits at the layer's origin.
     */
    private static MotionEvent touch(int action, View cell) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
    }

    @Test
    public void iconDroppedOnAFreeCellIsStoredThere() {
        Context context = RuntimeEnvironment.getApplication();
        AppLauncher.setAppContext(context);
        // Deleting default.realm before Realm.init gives every run an empty store, so the only
        // items are the ones refreshCaches seeds.
        new File(context.getFilesDir(), "default.realm").delete();
        Realm.init(context);
        ItemRepository repository = ItemRepository.getInstance(context);
        CacheUpdater.refreshCaches(context);

        // the desktop's wiring: the grid inside the drag layer, which is the drop target
        DragLayerCustom layer = new DragLayerCustom(context, null);
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        layer.addView(grid);
        // getItem returns null for a cell with no item, and the search for a free cell below
        // relies on that.
        DesktopGridAdapter adapter = new DesktopGridAdapter(context, grid, null, repository.getAllItems());
        grid.setAdapter(adapter);
        DragController dragController = new DragController(context);
        // The layer needs both the controller and the grid, and it must be a registered drop
        // target for the release to reach it.
        layer.setDragController(dragController);
        layer.setGridView(grid);
        dragController.addDropTarget(layer);
        // Measure and layout give every cell real bounds. Without them getLeft, getTop and the
        // sizes are zero, and every touch would land on the same point.
        layer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layer.layout(0, 0, 480, 800);

        // Adapter positions are grid cells, not list positions: ItemRepositoryTest finds This PC
        // second in getAllItems, but here it sits in cell 4. The assertion makes a change in the
        // seed layout fail here rather than drag a different item.
        int from = 4;
        assertEquals("This PC", ((LauncherItem) adapter.getItem(from)).getSubtitle());
        // The first cell whose item is null becomes the drop target.
        int to = 0;
        while (adapter.getItem(to) != null) {
            to++;
        }
        // After a fresh layout the grid starts at position 0, so a child's index equals its
        // adapter position.
        View source = grid.getChildAt(from);
        View target = grid.getChildAt(to);

        // touch down, the long press starts the drag as DesktopPartialsView does, move, release
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, source));
        // The source view is cast to DragSource, so cell views must implement it. Its tag is the
        // dragged item, and the move action is requested.
        assertTrue(dragController.startDrag(source, (DragSource) source, source.getTag(), DragController.DRAG_ACTION_MOVE));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, target));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, target));
        // The up touch must end the drag inside the controller.
        assertFalse(dragController.isDragging());

        // read back from the store file
        Realm.init(context);
        // The item is found by its subtitle rather than its position, because its position is
        // exactly what should have changed.
        LauncherItem moved = null;
        for (LauncherItem item : repository.getAllItems()) {
            if ("This PC".equals(item.getSubtitle())) {
                moved = item;
            }
        }
        // The stored grid index must equal the target cell, and the source cell must now be empty.
        // That rules out both a copy and a change that was only visual.
        assertEquals(to, moved.getGridIndex());
        assertNull(adapter.getItem(from));
    }
}
