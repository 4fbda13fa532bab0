// Stand-in for overscroll-decor (me.everything:overscroll-decor-android 1.0.4, not served for the
// support library): turns off the pager's edge glow, without the library's elastic bounce.
package me.everything.android.ui.overscroll;

import android.support.v4.view.ViewPager;
import android.view.View;

public class OverScrollDecoratorHelper {
    public static void setUpOverScroll(ViewPager viewPager) {
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
