/*
 * Feeds an expandable list with filter groups, each a map entry whose key names the group and
 * whose value lists the choice strings shown as children. The groups list drives counts, ids and
 * labels, while checkedGroups only decides which choices show a check mark. Both are plain
 * properties the caller replaces, and the adapter does not notify the list itself. Header taps
 * call onClearGroup with the group key, and choice taps call onFilterClick with the key and choice
 * text. The adapter never changes the checked state on its own.
 */
package o

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer

class FilterListAdapter(
        private val contrastModeHelper: ContrastModeHelper
) : BaseExpandableListAdapter() {

    /**
     * Left null, header clear taps are ignored.
     */
    var onClearGroup: ((String) -> Unit)? = null
    var onFilterClick: ((String, String) -> Unit)? = null

    var groups: List<Map.Entry<String, List<String>>> = emptyList()
    var checkedGroups: List<Map.Entry<String, List<String>>> = emptyList()

    /**
     * Ids come from string hash codes, so equal text always shares an id and different text can
     * collide.
     */
    override fun hasStableIds(): Boolean = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return groups[groupPosition].value[childPosition]
    }

    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition].key
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groups[groupPosition].value.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groups[groupPosition].key.hashCode().toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return groups[groupPosition].value[childPosition].hashCode().toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled header when given. Otherwise it inflates one, which needs a non-null
        // parent.
        val heading = convertView ?: LayoutInflater.from(parent!!.context).inflate(R.layout.filter_list_header, parent, false)
        val groupName = groups[groupPosition].key

        Themer.themeBackground(heading, NullNode.instance, ContrastModeColor.Background3)
        val label = heading.findViewById<TextView>(R.id.header_label)!!
        // The translation key is built from the group key, e.g. key status gives
        // nav_personlist.filters.status.
        label.text = ServiceLocator.translator().translate("nav_personlist.filters.$groupName")
        Themer.themeTextColor(null, label, NullNode.instance, ContrastModeColor.Foreground1)
        val clear = heading.findViewById<TextView>(R.id.label_clear)!!
        clear.text = ServiceLocator.translator().translate("filters.clear")
        Themer.themeTextColor(null, clear, NullNode.instance, ContrastModeColor.Foreground1)
        (clear.parent as? LinearLayout)?.setOnClickListener {
            onClearGroup?.invoke(groupName)
        }

        return heading
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // The inflated choice layout's root must itself be a CheckedTextView for the cast below to
        // succeed.
        val divider = convertView ?: LayoutInflater.from(parent!!.context).inflate(R.layout.filter_list_choice, parent, false)
        val checkbox = divider as CheckedTextView
        val groupName = groups[groupPosition].key
        val childText = groups[groupPosition].value[childPosition]
        checkbox.text = childText
        checkbox.contentDescription = childText
        // Only a non-default appearance retints the check mark, falling back to white.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            checkbox.checkMarkTintList = ColorStateList.valueOf(contrastModeHelper.colorFor(ContrastModeColor.Foreground1, Color.WHITE))
        }
        Themer.themeBackground(divider, NullNode.instance, ContrastModeColor.Background2)
        Themer.themeTextColor(null, checkbox, NullNode.instance, ContrastModeColor.Foreground1)
        checkbox.setOnClickListener { onFilterClick?.invoke(groupName, childText) }

        // Finds the first checkedGroups entry with the same key, and a missing group gives an
        // empty list, so the choice shows unchecked. For example, checkedGroups holding status to
        // [Open] checks Open only under status.
        checkbox.isChecked = checkedGroups.find { it.key == groupName }?.value.orEmpty().contains(childText)

        return divider
    }
}
