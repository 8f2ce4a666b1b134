/*
 * Builds the primary Repository from the HTTP client, coroutine scope and context, and exposes it
 * through a static instance reference. The companion also keeps one lazily created Jackson
 * ObjectMapper, built by JacksonMapperFactory. The instance is only assigned from outside, and the
 * static primaryKey() fails with an error while it is still null.
 */
package o

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import java.util.HashMap
import kotlin.jvm.JvmStatic

// Holds the repositories; the shared instance has to be set before primaryKey() is called.
internal class RepositoryProvider(
    okHttpClient: OkHttpClient,
    scope: CoroutineScope,
    context: Context,
) {

    // Repositories
    val primaryKey: Repository

    private val keys = HashMap<String, Repository>()

    /**
     * Clears the cache and then calls refresh on the primary repository and on each repository
     * stored in keys, in that order for each one.
     */
    fun clearCaches() {
        primaryKey.cache = null
        primaryKey.refresh()
        this.keys.values.forEach {
            it.cache = null
            it.refresh()
        }
    }

    init {
        this.primaryKey = Repository(context, scope, okHttpClient)
    }

    companion object {

        val objectMapper by lazy(JacksonMapperFactory)

        @JvmStatic
        var instance: RepositoryProvider? = null

        @JvmStatic
        fun primaryKey() = instance?.primaryKey ?: error("You have to setup the repository before accessing it using setup(context) method.")
    }
}
