/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_masks;

class EmptyMask {
}
