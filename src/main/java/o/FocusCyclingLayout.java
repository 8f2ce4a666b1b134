/*
 * Overrides focus search so that forward and backward moves jump between a fixed, ordered set of
 * panes found by id, skipping panes that cannot be seen. The pane list is built lazily on the
 * first search and then reused. When the focused view lies outside every pane, the normal search
 * runs. Inside a pane, an up, down, left or right move that finds no target lands in the fragment
 * container. Any other move that is neither forward nor backward uses the default search.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lpl.lpleventsv2.R;

import java.util.ArrayList;
import java.util.List;

public class FocusCyclingLayout extends RelativeLayout {

    /**
     * Ordered pane ids that cycling follows; ids not present in the layout are left out when the
     * list is built.
     */
    private static final int[] PANE_IDS = new int[]{R.id.pspdf__toolbar_coordinator, R.id.pspdf__activity_tab_bar, R.id.pspdf__activity_fragment_container, R.id.pspdf__redaction_view, R.id.pspdf__navigate_back, R.id.pspdf__navigate_forward, R.id.pspdf__activity_thumbnail_bar};
    private List<ViewGroup> panes;
    private final Rect visibleRect = new Rect();

    public FocusCyclingLayout(Context context) {
        super(context);
    }

    public FocusCyclingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusCyclingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the first pane that is the view itself or one of its ancestors, walking up parents
     * while they are views; returns null when no pane matches.
     */
    private ViewGroup findPaneContaining(View view) {
        for (ViewGroup pane : this.panes) {
            boolean foundParent = view == pane;
            View currentView = view;
            while (currentView.getParent() != null && (currentView.getParent() instanceof View)) {
                if (currentView.getParent() == pane) {
                    foundParent = true;
                    break;
                }
                currentView = (View) currentView.getParent();
            }
            if (foundParent) {
                return pane;
            }
        }
        return null;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (this.panes == null) {
            this.panes = new ArrayList();
            for (int paneId : PANE_IDS) {
                ViewGroup pane = (ViewGroup) findViewById(paneId);
                if (pane != null) {
                    this.panes.add(pane);
                }
            }
        }
        ViewGroup currentPane = findPaneContaining(focused);
        if (currentPane == null) {
            return super.focusSearch(focused, direction);
        }
        View nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        ViewGroup fragmentContainer = (ViewGroup) findViewById(R.id.pspdf__activity_fragment_container);
        // Directions 33, 130, 17 and 66 are up, down, left and right; when one of them finds
        // nothing, focus goes to the first forward-focusable view in the fragment container.
        if (nextFocus == null && fragmentContainer != null && (direction == 33 || direction == 130 || direction == 17 || direction == 66)) {
            return FocusFinder.getInstance().findNextFocus(fragmentContainer, null, 2);
        }
        // Forward and backward focus moves cycle through the visible panes.
        int delta;
        if (direction == 2) {
            delta = 1;
        } else if (direction == 1) {
            // Adding size minus one modulo size steps back by one pane; with 7 panes, starting at
            // index 0 gives (0 + 6) % 7 = 6.
            delta = this.panes.size() - 1;
        } else {
            return super.focusSearch(focused, direction);
        }
        int currentPaneIndex = this.panes.indexOf(currentPane);
        int newPaneIndex = (currentPaneIndex + delta) % this.panes.size();
        while (true) {
            int newPaneIndex2 = newPaneIndex;
            // Coming back round to the starting pane means no other pane took focus, so the
            // default search decides.
            if (newPaneIndex2 == currentPaneIndex) {
                return super.focusSearch(focused, direction);
            }
            ViewGroup newPane = this.panes.get(newPaneIndex2);
            // A pane counts only if it is VISIBLE, not fully transparent and at least partly on
            // screen; reaching the fragment container hands off to the default search.
            if (newPane.getVisibility() == 0 && newPane.getAlpha() != 0.0f && newPane.getGlobalVisibleRect(this.visibleRect)) {
                if (newPane.getId() == R.id.pspdf__activity_fragment_container) {
                    return super.focusSearch(focused, direction);
                }
                nextFocus = FocusFinder.getInstance().findNextFocus(newPane, null, direction);
                if (nextFocus != null) {
                    return nextFocus;
                }
            }
            newPaneIndex = (newPaneIndex2 + delta) % this.panes.size();
        }
    }
}
