package com.lanvatra.windowstheme.win10pro.drag;

/**
 * A view that can be picked up and dragged.
 */
public interface DragSource {
}
