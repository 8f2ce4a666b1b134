/*
 * Holds the loading flag and optional paged rows for a paginated list.
 */
package o

import androidx.paging.PagingData
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

data class PaginatedListViewState(
    val loading: Boolean = false,
    val data: PagingData<BaseRowInfo>? = null
)
