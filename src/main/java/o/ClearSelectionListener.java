/*
 * When clicked, empties the selection set stored in the scope's selections under this listener's
 * position and then calls notifyDataSetChanged. If that position has no set, nothing changes and
 * nothing is refreshed.
 */
package o;

import android.view.View;

import java.util.HashSet;

public final class ClearSelectionListener implements View.OnClickListener {
	private int position;
	private RumViewManagerScope scope;

	public ClearSelectionListener(RumViewManagerScope scope, int position) {
		this.scope = scope;
    	this.position = position;
    }

	@Override
    public void onClick(View v) {
		RumViewManagerScope rvm = scope;
        int position = this.position;

        HashSet<Integer> positionSelection = (HashSet<Integer>) rvm.selections.get(position);
        if (positionSelection != null) {
			positionSelection.clear();
            rvm.notifyDataSetChanged();
		}
    }
}
