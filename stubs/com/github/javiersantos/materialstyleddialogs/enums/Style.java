// Stand-in for MaterialStyledDialogs (com.github.javiersantos:MaterialStyledDialogs, not served):
// header styles.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    /**
     * Only one constant here; the library also has HEADER_WITH_TITLE.
     */
    HEADER_WITH_ICON
}
