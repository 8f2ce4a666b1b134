/*
 * Wraps a container holding a filter list and a loading progress bar, looking both views up once
 * through an inner holder. The panel can switch to its loading state, and it fetches a contrast
 * mode helper from the service locator at construction.
 */
package o

import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView

import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ContrastModeHelper

open class FilterListPanel(container: ViewGroup) {

    val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
    val holder = Holder(container)

    fun showLoading() {
        holder.loadingProgress.visibility = View.VISIBLE
        // GONE rather than INVISIBLE, so the hidden list gives up its layout space while loading.
        holder.filtersList.visibility = View.GONE
    }

    inner class Holder(container: ViewGroup) : ViewSupport.BaseHolder(container) {

        val filtersList = container.findViewById<ExpandableListView>(R.id.filters_list)

        val loadingProgress = container.findViewById<View>(R.id.loading_progressBar)

    }

    companion object {
        init {
            // Makes sure the shared initializer is loaded together with this class
            SharedInitializer
        }
    }
}
