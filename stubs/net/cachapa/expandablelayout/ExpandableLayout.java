// Stand-in for ExpandableLayout (net.cachapa.expandablelayout 2.9.x, not served): expands and
// collapses its content by showing or hiding it, without animation. The initial state is the
// android:visibility given in the layout (visible = expanded).
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Visibility is the whole state in this stub, while the library keeps its own expansion
     * fraction, which its el_expanded attribute sets.
     */
    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }
}
