/*
 * Clears one filter group's chosen values when its clear link is clicked, by removing that group's
 * entry from the adapter's selected choices.
 */
package o;

import android.view.View;

/** A filter group's "clear" link: unchecks the group's chosen values. */
public final class ClearFilterClickListener implements View.OnClickListener {
    private final FilterExpandableAdapter adapter;
    private final int groupPosition;

    public ClearFilterClickListener(FilterExpandableAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedChoices.remove(groupPosition);
        // Redraws the list so the group shows no chosen values.
        adapter.notifyDataSetChanged();
    }
}
