/*
 * Backs an expandable list in which each group is one filter, shown by its title, and each child
 * is one of that filter's choice names. Selection lives in selectedChoices, a map from group
 * position to the set of checked child positions. Child views read that map to set their check
 * state. Each group header gets a ClearFilterClickListener for its position. Every view is
 * recoloured through Themer for the current contrast mode on each bind.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.NullNode;
import com.lpl.lpleventsv2.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FilterExpandableAdapter extends BaseExpandableListAdapter {
    private final ContrastModeHelper contrastModeHelper = ServiceLocator.getContrastModeHelper();
    public static final String TAG;
    private List<Filter> filters;
    private LayoutInflater inflater;
    /**
     * Keys are group positions and values are sets of child positions. A group with no entry
     * counts as having nothing checked. The map handed to the constructor is stored as is, so the
     * caller and this adapter share it.
     */
    public ArrayMap<Integer, HashSet<Integer>> selectedChoices;
    public int selectionMode = 2;


    /**
     * A null filter list becomes an empty list, so getGroupCount returns 0. A null choices map
     * becomes an empty map, so every child shows unchecked. The byte argument is ignored; the
     * public constructor passes 0.
     */
    private FilterExpandableAdapter(Context context, List<Filter> filterList, ArrayMap<Integer, HashSet<Integer>> choices, byte unused) {
        super();
        this.filters = filterList == null ? new ArrayList<Filter>() : filterList;
        this.inflater = LayoutInflater.from(context);
        if (choices == null) {
            choices = new ArrayMap<Integer, HashSet<Integer>>();
        }
        this.selectedChoices = choices;
        this.selectionMode = 2;
    }

    public FilterExpandableAdapter(Context context, List<Filter> filterList, ArrayMap<Integer, HashSet<Integer>> choices) {
        this(context, filterList, choices, (byte) 0);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return filters.get(groupPosition).getChoicesName().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are only positions, so they repeat across groups; they are unique only
        // together with the group ID.
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled convertView keeps its old text and check state, so every field below is set
        // again on each call.
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.filter_list_choice, parent, false);
        }
        Themer.applyBackground(view, NullNode.instance, ContrastModeColor.Background2);
        String choiceName = this.filters.get(groupPosition).getChoicesName().get(childPosition);
        CheckedTextView checkedView = (CheckedTextView) view;
        checkedView.setText(choiceName);
        checkedView.setContentDescription(choiceName);
        Themer.applyForeground(null, checkedView, NullNode.instance, ContrastModeColor.Foreground1);
        // The check mark tint is replaced only when the appearance is not Default. The value
        // 0xFFFFFFFF (opaque white) is passed to getColor as its second argument.
        if ((this.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default ? 1 : 0) != 0) {
            checkedView.setCheckMarkTintList(ColorStateList.valueOf(this.contrastModeHelper.getColor(ContrastModeColor.Foreground1, 0xFFFFFFFF)));
        }
        // For example, with selectedChoices {0: {1, 3}}, child 3 of group 0 is checked, child 2 of
        // group 0 is unchecked, and every child of group 1 is unchecked because group 1 has no
        // entry. Both branches call setChecked so a reused view never keeps a stale check.
        if (this.selectedChoices.get(groupPosition) != null) {
            checkedView.setChecked(this.selectedChoices.get(groupPosition).contains(childPosition));
        }
        else {
            checkedView.setChecked(false);
        }
        return checkedView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.filters.get(groupPosition).getChoicesName().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.filters.get(groupPosition).getTitle();
    }

    @Override
    public int getGroupCount() {
        return this.filters.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.filter_list_header, parent, false);
        }
        Themer.applyBackground(view, NullNode.instance, ContrastModeColor.Background3);
        TextView headerLabel = (TextView) view.findViewById(R.id.header_label);
        headerLabel.setText(this.filters.get(groupPosition).getTitle());
        Themer.applyForeground(null, headerLabel, NullNode.instance, ContrastModeColor.Foreground1);
        TextView clearLabel = (TextView) view.findViewById(R.id.label_clear);
        clearLabel.setText(ServiceLocator.getTranslator().translate("filters.clear"));
        Themer.applyForeground(null, clearLabel, NullNode.instance, ContrastModeColor.Foreground1);
        // This cast requires the clear label's parent in filter_list_header to be a LinearLayout.
        // The listener is replaced on every bind, so a recycled header clears the group it now
        // shows.
        LinearLayout clearContainer = (LinearLayout) clearLabel.getParent();
        clearContainer.setOnClickListener(new ClearFilterClickListener(this, groupPosition));

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static {
        TAG = "FilterExpandableAdapter";
    }
}
