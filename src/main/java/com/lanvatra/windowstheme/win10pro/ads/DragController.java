/*
 * A drag runs in three steps. startDrag records the view, source and item; touch events routed
 * through onInterceptTouchEvent and onTouchEvent move the view; and an up or a cancel ends the
 * drag through endDrag, which resets the view and notifies the listener.
 */
package com.lanvatra.windowstheme.win10pro.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.drag.DragSource;
import com.lanvatra.windowstheme.win10pro.drag.DropTarget;

import java.util.ArrayList;

/**
 * Drags a view that was long-pressed: while the finger stays down the view follows it, and on
 * release the item is offered to the drop targets in turn. The drag layer feeds it the touch events
 * in its own coordinates.
 */
public class DragController {
    public static final int DRAG_ACTION_MOVE = 0;
    /**
     * Tried in the order they were added; the first one whose onDrop returns true becomes the
     * target, and the rest are not asked.
     */
    private final ArrayList<DropTarget> dropTargets = new ArrayList<>();
    /**
     * Holds one listener only; addDragListener replaces any earlier one.
     */
    private DragStateListener listener;
    /**
     * Touch handling keys on dragView, not on this flag, so setDragging changes what isDragging
     * reports without starting or ending a drag.
     */
    private boolean dragging;
    private View dragView;
    private DragSource source;
    private Object dragInfo;
    /**
     * Example: a down at (100, 200) followed by a move to (130, 180) gives a translation of (30,
     * -20).
     */
    private float downX;
    private float downY;

    public DragController(Context context) {
    }

    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public void addDragListener(DragStateListener listener) {
        this.listener = listener;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * An empty cell (no item) is not dragged.
     */
    public boolean startDrag(View view, DragSource source, Object dragInfo, int dragAction) {
        if (dragInfo == null) {
            return false;
        }
        this.dragView = view;
        this.source = source;
        this.dragInfo = dragInfo;
        dragging = true;
        return true;
    }

    /**
     * The touch-down that leads to the long press gives the point the view is moved from.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        // ACTION_DOWN is recorded even when no drag is running, so the origin is ready when a long
        // press starts one. During a drag, onTouchEvent always returns true, so every event is
        // intercepted.
        return dragView != null && onTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (dragView == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationX(event.getX() - downX);
                dragView.setTranslationY(event.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                DropTarget target = null;
                for (DropTarget dropTarget : dropTargets) {
                    if (dropTarget.onDrop(source, (int) event.getX(), (int) event.getY(), dragInfo)) {
                        target = dropTarget;
                        break;
                    }
                }
                endDrag(target);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(null);
                break;
        }
        return true;
    }

    private void endDrag(DropTarget target) {
        dragView.setTranslationX(0);
        dragView.setTranslationY(0);
        dragView = null;
        dragging = false;
        if (listener != null) {
            // source and dragInfo are not cleared; they are passed here and replaced by the next
            // startDrag. A null target means no drop target accepted the item, or the drag was
            // cancelled.
            listener.onDragEnd(source, target, dragInfo);
        }
    }

    public interface DragStateListener {
        void onDragEnd(DragSource source, DropTarget target, Object dragInfo);
    }
}
