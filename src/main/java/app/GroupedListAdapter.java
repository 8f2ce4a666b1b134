/*
 * List adapter over an AppMenu's items that can hide one item and marks group boundaries. Items
 * come from nonActionItems after flagActionItems when useSearchList is set, otherwise from
 * getVisibleItems. updateExcludedIndex finds excludedItem in nonActionItems, and getCount and
 * getItemAt then skip that index so adapter positions stay contiguous. notifyDataSetChanged
 * recomputes the index before notifying observers.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.ArrayList;

public final class GroupedListAdapter extends BaseAdapter
{
    boolean showIcons;
    /**
     * Index of the hidden item in nonActionItems, or -1 when nothing is hidden.
     */
    private int excludedIndex;
    private final LayoutInflater inflater;
    private final int itemLayoutRes;
    public AppMenu source;
    private final boolean useSearchList;
    
    public GroupedListAdapter(final AppMenu source, final LayoutInflater inflater, final boolean useSearchList, final int itemLayoutRes) {
        this.excludedIndex = -1;
        this.useSearchList = useSearchList;
        this.inflater = inflater;
        this.source = source;
        this.itemLayoutRes = itemLayoutRes;
        this.updateExcludedIndex();
    }
    
    @Override
    public final int getCount() {
        AbstractCollection collection;
        if (this.useSearchList) {
            final AppMenu source = this.source;
            source.flagActionItems();
            collection = source.nonActionItems;
        }
        else {
            collection = this.source.getVisibleItems();
        }
        int n;
        // With an item hidden the count is one less, e.g. five items with the third hidden give 4.
        if (this.excludedIndex < 0) {
            n = collection.size();
        }
        else {
            n = collection.size() - 1;
        }
        return n;
    }
    
    @Override
    public final Object getItem(final int n) {
        return this.getItemAt(n);
    }
    
    @Override
    public final long getItemId(final int n) {
        // Ids are the positions, so they shift whenever the hidden item or the list changes.
        return n;
    }
    
    public final AppMenuItem getItemAt(final int n) {
        AbstractList list;
        if (this.useSearchList) {
            final AppMenu source = this.source;
            source.flagActionItems();
            list = source.nonActionItems;
        }
        else {
            list = this.source.getVisibleItems();
        }
        // E.g. with excludedIndex 2, positions 0 and 1 read indices 0 and 1, and position 2 reads
        // index 3.
        final int excludedIndex = this.excludedIndex;
        // Positions from the excluded item onwards are shifted past it.
        return (AppMenuItem)list.get(excludedIndex >= 0 && n >= excludedIndex ? n + 1 : n);
    }
    
    @Override
    public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
        if (inflate == null) {
            inflate = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        final int groupId = this.getItemAt(n).getGroupId();
        int groupId2 = groupId;
        // The first row compares its group with itself and never gets a divider; later rows get
        // one when their group differs from the previous row's and the menu enables dividers.
        if (n - 1 >= 0) {
            groupId2 = this.getItemAt(n - 1).getGroupId();
        }
        // The inflated layout must be a MenuItemView that also implements MenuViewTypes.ItemView,
        // or these casts fail.
        final MenuItemView menuItemView = (MenuItemView)inflate;
        final boolean dividersAllowed = this.source.isGroupDividerEnabled();
        boolean groupDividerEnabled = false;
        if (dividersAllowed && groupId != groupId2) {
            groupDividerEnabled = true;
        }
        menuItemView.setGroupDividerEnabled(groupDividerEnabled);
        final MenuViewTypes.ItemView itemView = (MenuViewTypes.ItemView)inflate;
        if (this.showIcons) {
            menuItemView.setForceShowIcon(true);
        }
        itemView.bind(this.getItemAt(n));
        return inflate;
    }
    
    @Override
    public final void notifyDataSetChanged() {
        // Recomputing first keeps the count and positions consistent with the menu's current items
        // when observers query again.
        this.updateExcludedIndex();
        super.notifyDataSetChanged();
    }
    
    private void updateExcludedIndex() {
        final AppMenuItem excludedItem = this.source.excludedItem;
        // Matching is by identity and the first hit wins; a null excluded item or no match sets
        // the index to -1.
        if (excludedItem != null) {
            final AppMenu source = this.source;
            source.flagActionItems();
            final ArrayList<AppMenuItem> items = source.nonActionItems;
            final int size = items.size();
            for (int i = 0; i < size; ++i) {
                if (items.get(i) == excludedItem) {
                    this.excludedIndex = i;
                    return;
                }
            }
        }
        this.excludedIndex = -1;
    }
}
