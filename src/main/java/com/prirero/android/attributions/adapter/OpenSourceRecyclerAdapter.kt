/*
 * Lists the licence entries in a RecyclerView, one TextView per row built in code, and forwards
 * each tap to the listener with the tapped component and its current adapter position.
 */
package com.prirero.android.attributions.adapter

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense

/** One row a component: its name, version and licence; a tap hands the component to the listener. */
class OpenSourceRecyclerAdapter(
    private val items: List<ComponentLicense>,
    private val listener: OpenSourceAdapterListener
) : RecyclerView.Adapter<OpenSourceRecyclerAdapter.ViewHolder>() {

    interface OpenSourceAdapterListener {
        fun onClick(item: Component, position: Int)
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val text = TextView(parent.context)
        /**
         * 16 dp in pixels for the screen's density: at density 2.0 that is 32 px, used on all four
         * sides.
         */
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(text)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // trim drops the blanks that empty fields leave at the ends: project okio with an empty
        // version and licence gives "okio".
        holder.text.text = "${item.component.projectName} ${item.component.versionName}\n${item.licenseName}".trim()
        // The position is read at tap time, not when the row is bound, so it follows later moves;
        // it can be NO_POSITION (-1) if the row was removed.
        holder.text.setOnClickListener { listener.onClick(item.component, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
