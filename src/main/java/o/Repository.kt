package o

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * One repository of RepositoryProvider, made on the app's OkHttp client and scope. The tree names
 * no data source for it: its cache holds what is put there, and refresh() has nothing to reload.
 */
internal class Repository(val context: Context, val scope: CoroutineScope, val okHttpClient: OkHttpClient) {
    var cache: Any? = null

    fun refresh() {}
}
