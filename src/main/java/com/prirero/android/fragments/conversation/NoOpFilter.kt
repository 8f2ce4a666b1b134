/*
 * A Filter that returns empty results and publishes nothing, so an adapter using it keeps its list
 * unchanged.
 */
package com.prirero.android.fragments.conversation

import android.widget.Filter

internal class NoOpFilter : Filter() {
    override fun performFiltering(charSequence: CharSequence?): FilterResults {
        return FilterResults()
    }

    override fun publishResults(
        charSequence: CharSequence?,
        filterResults: FilterResults?
    ) {
        //no op
    }
}
