/*
 * Immutable UI state for the offline home screen: the refresh flag, the banner URL and the
 * navigation rows.
 */
package o

import com.prirero.android.spotmanmenu.rows.Row

data class OfflineHomeState(
        val refreshing: Boolean,
        val bannerUrl: String,
        val navigationElements: List<Row>
)
