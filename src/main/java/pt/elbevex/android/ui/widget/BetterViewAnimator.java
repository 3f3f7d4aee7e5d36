/*
 * A ViewAnimator that switches children by view id rather than by position, scanning the children
 * for one whose id matches.
 */
package pt.elbevex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

/**
 * A ViewAnimator whose displayed child is chosen by the child's id.
 */
public class BetterViewAnimator extends ViewAnimator {

    public BetterViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDisplayedChildId() {
        return getChildAt(getDisplayedChild()).getId();
    }

    public void setDisplayedChildId(int id) {
        if (getDisplayedChildId() == id) {
            return;
        }
        // Linear scan; when ids repeat, the first match wins.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                setDisplayedChild(i);
                return;
            }
        }
        // An id that matches no child is an error, reported with its resource name.
        throw new IllegalArgumentException("No view with id " + getResources().getResourceName(id));
    }
}
