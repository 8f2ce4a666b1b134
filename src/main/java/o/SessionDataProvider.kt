package o

import com.prirero.android.utils.RenderValues

/** A session row's data for its day: the row's value under the pagination key. */
object SessionDataProvider {
    @JvmStatic
    fun createSessionData(paginationKey: String?, data: RenderValues): Any? = paginationKey?.let { data[it] }
}
