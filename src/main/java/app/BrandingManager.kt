/*
 * Holds the app's branding as a string-keyed map in a shared holder and refreshes it in the
 * background. The preferences and fetcher properties must be assigned before refreshBranding runs.
 * While the stored refresh time lies in the future, refreshBranding reads the cached JSON from
 * preferences; otherwise it asks the fetcher. The result is merged into the current branding on
 * the IO dispatcher and published, and only freshly fetched data is saved with a new expiry. Each
 * failure is sent to ErrorReporter and replaced by an empty map or by the current branding.
 */
package app

import android.content.SharedPreferences
import android.content.res.Resources
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import common.AppScope
import o.ErrorReporter
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BrandingManager {

    /**
     * Readers go through currentBranding, which yields an empty map while the holder has no value.
     */
    val brandingCommand = ValueHolder<Map<String, Any>>()
    val currentBranding: Map<String, Any>
        get() = brandingCommand.get() ?: emptyMap()

    /**
     * Reading either lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences
    lateinit var fetcher: BrandingFetcher

    // Default branding bundled with the app as a raw resource
    fun loadBundled(resources: Resources): Map<String, Any> {
        // Any failure, whether opening the resource or parsing its JSON, is reported and yields an
        // empty map.
        return try {
            val stream = resources.openRawResource(R.raw.branding)
            ObjectMapperFactory.getObjectMapper().readValue(stream, object : TypeReference<Map<String, Any>>() {})
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            emptyMap()
        }
    }

    // Uses the stored branding until its refresh time has passed, then fetches it again
    fun refreshBranding() {
        AppScope.scope.launch {
            val now = System.currentTimeMillis()
            // The default of 0 lies in the past, so nothing stored means a fetch. For example, a
            // save at time T stores T + 604,800,000, and a call one day later reads the cache.
            val minRefreshTime = preferences.getLong("tr.tree.branding.refresh", 0)
            var fetched = false
            val branding: Map<String, Any> = if (now < minRefreshTime) {
                loadStoredBranding()
            } else {
                when (val response = fetcher.fetchBranding()) {
                    is NetworkResult.Success -> {
                        // Only network data is marked for saving, so reading the cache never
                        // pushes the expiry further out.
                        fetched = true
                        response.data
                    }

                    is NetworkResult.Error -> {
                        ErrorReporter.report(response.exception)
                        // After a failed fetch the merge receives an empty new map.
                        emptyMap()
                    }

                    else -> emptyMap()
                }
            }
            // The holder is replaced only after the merge has finished on the IO dispatcher.
            brandingCommand.set(
                mergeBranding(
                    currentBranding = currentBranding,
                    newBranding = branding,
                )
            )
            if (fetched) {
                saveBranding(branding)
            }
        }
    }

    private suspend fun mergeBranding(currentBranding: Map<String, Any>, newBranding: Map<String, Any>): Map<String, Any> =
        withContext(Dispatchers.IO) {
            try {
                MapMerger.merge(currentBranding, newBranding)
            } catch (e: Throwable) {
                ErrorReporter.report(e)
                // If the merge throws, the branding that was current before the merge is kept
                // unchanged.
                currentBranding
            }
        }

    private suspend fun loadStoredBranding(): Map<String, Any> {
        return withContext(Dispatchers.IO) {
            // Any read or parse failure of the stored text is reported and yields an empty map.
            try {
                ObjectMapperFactory.getObjectMapper().readValue(
                    preferences.getString("tr.tree.branding", "") ?: "",
                    object : TypeReference<Map<String, Any>>() {},
                )
            } catch (e: Throwable) {
                ErrorReporter.report(e)
                emptyMap()
            }
        }
    }

    // Stores the branding and marks it as valid for a week
    private suspend fun saveBranding(branding: Map<String, Any>) {
        withContext(Dispatchers.IO) {
            try {
                val serialized = ObjectMapperFactory.getObjectMapper().writeValueAsString(branding)
                // Both keys are written in one editor, so the text and its expiry are stored
                // together, and apply() writes them asynchronously.
                preferences.edit().apply {
                    putString("tr.tree.branding", serialized)
                    // Seven days is 604,800,000 ms, added to the save time.
                    putLong("tr.tree.branding.refresh", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7))
                }.apply()
            } catch (e: Throwable) {
                ErrorReporter.report(e)
            }
        }
    }
}
