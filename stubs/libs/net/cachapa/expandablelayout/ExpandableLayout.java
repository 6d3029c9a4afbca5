// Stand-in for the ExpandableLayout library, which isn't served here: a layout that shows its content when expanded and hides it when collapsed.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Switches visibility at once, without the library's animation.
     */
    public void expand() {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }
}
