package com.prirero.android.models.agenda

import android.text.TextUtils
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import o.hide
import o.show

/**
 * A session that holds others: times, title and subtitle; a tap opens or closes its description.
 */
class MasterAgendaRowInfo : BaseAgendaRowInfo() {

    /** Whether the description is open; kept while the row is recycled. */
    private var expanded = false

    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, position: Int) {
        if (holder is AgendaDayRecyclerAdapter.MasterAgendaViewHolder) {
            val binding = holder.binding
            binding.startTime.text = start
            binding.endTime.text = end
            binding.title.text = title
            if (TextUtils.isEmpty(subtitle)) binding.subtitle.hide() else {
                binding.subtitle.text = subtitle
                binding.subtitle.show()
            }
            binding.description.text = description
            showDescription(binding)
            Themer.themeBackground(binding.rowAgendaContainer, NullNode.getInstance(), ContrastModeColor.Background3)
            Themer.themeText(null, binding.title, NullNode.getInstance(), ContrastModeColor.Foreground1)
            Themer.themeText(null, binding.subtitle, NullNode.getInstance(), ContrastModeColor.Foreground2)
            Themer.themeText(null, binding.description, NullNode.getInstance(), ContrastModeColor.Foreground1)
        }
    }

    /** A tap opens the description, or closes it; a row with no description does nothing. */
    fun onClick(binding: RowAgendaMasterBinding) {
        if (TextUtils.isEmpty(description)) return
        expanded = !expanded
        showDescription(binding)
    }

    private fun showDescription(binding: RowAgendaMasterBinding) {
        if (expanded && !TextUtils.isEmpty(description)) binding.description.show() else binding.description.hide()
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
