package app

import android.text.TextUtils
import android.view.ViewGroup
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowNavDoc

/**
 * Keeps one inflated view per NavDoc across calls. Entries for rows missing from the latest call
 * are dropped at the end.
 */
class RowViewCache {

    private val groupsByDoc = HashMap<NavDoc, ViewGroup>()
    private val seenDocs = HashSet<NavDoc>()

    fun inflateRows(rows: Collection<RowNavDoc>, subscriptions: JsonNode?): ArrayList<ViewGroup> {

        val viewGroups = ArrayList<ViewGroup>(rows.size)

        for (row in rows) {

            try {
                var root: ViewGroup? = null
                val inflator = row.inflater

                // A row without an inflater yields no view and is not marked seen, so any cached
                // entry for it is evicted.
                if (inflator != null) {

                    // If the data source has a show value, don't reuse the cached view
                    if (groupsByDoc.containsKey(row) && !TextUtils.isEmpty(row.dataSource.show)) {
                        // Drop the cached view
                        groupsByDoc.remove(row)
                    }

                    if (groupsByDoc.containsKey(row)) {
                        // The cached view is detached from its old parent before reuse. If it has
                        // no parent, it is reused as is.
                        root = groupsByDoc[row]
                        (root!!.parent as? ViewGroup)?.removeView(root)

                        // Reuse the cached view and bind it to the new data
                        inflator.bind(subscriptions, root)
                    } else {
                        root = RowInflater.inflate(inflator, subscriptions, null)
                        groupsByDoc[row] = root
                    }

                    seenDocs.add(row)
                }

                if (root != null) viewGroups.add(root)
            } catch (e: Exception) {
                // Catch all exceptions from inflation and continue with the next row
                AppLog.error(e, "Unable to load row's view data or inflate it, navDoc: $row")
            }

        }

        // Clear our internal cache of rows that were no longer on the page
        groupsByDoc.keys.retainAll(seenDocs)
        // Cleared so the next call tracks only its own rows.
        seenDocs.clear()

        return viewGroups
    }

}
