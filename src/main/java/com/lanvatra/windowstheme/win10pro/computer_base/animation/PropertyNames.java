/*
 * Holds the property name strings that ObjectAnimator maps to a setter and getter on the target
 * view, such as "alpha" for setAlpha and getAlpha.
 */
package com.lanvatra.windowstheme.win10pro.computer_base.animation;

public class PropertyNames {
    public static String alphaName = "alpha";
    public static String backgroundColorName = "backgroundColor";
    public static String clipBoundsName = "clipBounds";
    public static String pivotXName = "pivotX";
    public static String pivotYName = "pivotY";
    public static String rotationName = "rotation";
    public static String rotationXName = "rotationX";
    public static String rotationYName = "rotationY";
    public static String scaleXName = "scaleX";
    public static String scaleYName = "scaleY";
    public static String translationXName = "translationX";
    public static String translationYName = "translationY";
    /**
     * x and y are absolute view positions, while translationX and translationY are offsets from
     * the layout position.
     */
    public static String xName = "x";
    public static String yName = "y";
}
