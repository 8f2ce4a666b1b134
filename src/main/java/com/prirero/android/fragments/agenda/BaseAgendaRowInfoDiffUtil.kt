package com.prirero.android.fragments.agenda

import androidx.recyclerview.widget.DiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo

/** Agenda rows are the same row when they have the same id, and the same content when nothing shown differs. */
class BaseAgendaRowInfoDiffUtil : DiffUtil.ItemCallback<BaseAgendaRowInfo>() {

    override fun areItemsTheSame(oldItem: BaseAgendaRowInfo, newItem: BaseAgendaRowInfo): Boolean =
        oldItem.id == newItem.id && oldItem.rowType == newItem.rowType

    override fun areContentsTheSame(oldItem: BaseAgendaRowInfo, newItem: BaseAgendaRowInfo): Boolean =
        oldItem.title == newItem.title && oldItem.subtitle == newItem.subtitle &&
            oldItem.description == newItem.description && oldItem.start == newItem.start &&
            oldItem.end == newItem.end && oldItem.isRegistered == newItem.isRegistered
}
