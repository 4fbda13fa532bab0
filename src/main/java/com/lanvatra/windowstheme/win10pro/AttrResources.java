package com.lanvatra.windowstheme.win10pro;

/**
 * Attribute sets read with obtainStyledAttributes by the views declared in XML. They are the
 * R.styleable arrays of res/values/attrs.xml, so an index means the attribute at that place there.
 */
public final class AttrResources {
    public static final class StyleAttrs {
        /** FileControls: 0 enable, 1 icon, 2 font style, 3 title. */
        public static final int[] control_file_manager = R.styleable.control_file_manager;
        /** ItemMenuPartialsView: 0 arrow. */
        public static final int[] menu_desktop = R.styleable.menu_desktop;
    }
}
