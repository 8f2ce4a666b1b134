/*
 * Shows one day's paged agenda rows using three row layouts. getItemViewType maps each row's
 * rowType to a layout id, and onCreateViewHolder uses that same id both to inflate and to pick the
 * holder class; each row then binds itself into its holder. A click on a master row is handled by
 * that row with its binding. Other rows either open the session details screen with the row and
 * day text when offline, or run each of the row's actions.
 */
package com.prirero.android.adapters.recyclerviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lpl.lpleventsv2.R
import com.prirero.android.databinding.RowAgendaBannerBinding
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.fragments.agenda.BaseAgendaRowInfoDiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.MasterAgendaRowInfo
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import o.ActionExecutor
import androidx.navigation.Navigation
import androidx.paging.PagingDataAdapter

/**
 * isInOfflineMode decides the click behaviour for non-master rows, and simpleDayInfo travels with
 * the row to session details.
 */
class AgendaDayRecyclerAdapter(
    private val isInOfflineMode: Boolean,
    private val simpleDayInfo: String
) : PagingDataAdapter<BaseAgendaRowInfo, AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder>(BaseAgendaRowInfoDiffUtil()) {

    /**
     * A common base lets one adapter type parameter cover all three holder kinds.
     */
    open class BaseAgendaRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class MasterAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding: RowAgendaMasterBinding

        init {
            binding = RowAgendaMasterBinding.bind(itemView)
        }
    }

    class RegularAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding: RowAgendaRegularBinding

        init {
            binding = RowAgendaRegularBinding.bind(itemView)
        }
    }

    class BannerAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding: RowAgendaBannerBinding

        init {
            binding = RowAgendaBannerBinding.bind(itemView)
        }
    }

    interface AgendaBinder {
        fun bindToViewHolder(holder: BaseAgendaRowViewHolder, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAgendaRowViewHolder {
        // viewType is a layout resource id from getItemViewType, so it is inflated as is; an
        // unmatched id still falls back to a regular holder.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.row_agenda_master -> return MasterAgendaViewHolder(view)
            R.layout.row_agenda_regular -> return RegularAgendaViewHolder(view)
            R.layout.row_agenda_banner -> return BannerAgendaViewHolder(view)
            else -> RegularAgendaViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseAgendaRowViewHolder, position: Int) {
        // `!!` throws if the paged data yields a null placeholder at this position.
        val agenda = getItem(position)!!
        agenda.bindToViewHolder(holder, position)
        // The listener is set again on every bind, so a recycled holder always captures the row
        // now bound to it.
        holder.itemView.setOnClickListener { v -> handleRowClick(holder, agenda, v) }
    }

    override fun getItemViewType(position: Int): Int {
        val agendaRowInfo = getItem(position)!!

        // For example, "master" gives row_agenda_master and so MasterAgendaViewHolder; any other
        // value, unknown ones included, gives the regular layout.
        return when (agendaRowInfo.rowType) {
            "master" -> R.layout.row_agenda_master
            "banner" -> R.layout.row_agenda_banner
            else -> R.layout.row_agenda_regular
        }
    }

    private fun handleRowClick(holder: BaseAgendaRowViewHolder, baseAgendaRowInfo: BaseAgendaRowInfo, v: View) {
        if (holder is MasterAgendaViewHolder) {
            // Master holders come only from "master" rows, so this cast expects every such row to
            // be a MasterAgendaRowInfo.
            val masterAgenda = baseAgendaRowInfo as MasterAgendaRowInfo
            masterAgenda.onClick(holder.binding)
            return
        }

        if (isInOfflineMode) {
            val args = Bundle()
            args.putParcelable(
                "ARGS_SESSION_DETAILS",
                SessionDetailsFragment.create(baseAgendaRowInfo, simpleDayInfo)
            )
            Navigation.findNavController(holder.itemView)
                .navigate(R.id.to_fragment_session_details, args, null, null)
        } else {
            // Actions run in list order, each from its own HashMap copy; a null list makes the
            // click do nothing.
            val actions = baseAgendaRowInfo.actions

            if (actions != null) {
                for (action in actions) {
                    ActionExecutor.execute(HashMap(action))
                }
            }
        }
    }
}
