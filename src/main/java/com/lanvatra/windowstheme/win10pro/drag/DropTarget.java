package com.lanvatra.windowstheme.win10pro.drag;

/**
 * Takes a dragged item released at (x, y), in the target's own coordinates.
 */
public interface DropTarget {
    /**
     * @return whether the item was placed
     */
    boolean onDrop(DragSource source, int x, int y, Object dragInfo);
}
