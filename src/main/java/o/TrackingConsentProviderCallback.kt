/*
 * Serves one page at a time of row items for a paging list, fetched from a remote event endpoint.
 * The base address is resolved once at construction, and each load builds a request URL from it,
 * the event path, the page bookmark, the search text and the filters. The decoded "documents"
 * become rows through the resource resolver, and the response's "bookmark" becomes the next key.
 * An empty page yields an error that says whether a search, the filters or neither produced it.
 */
package o

import android.graphics.Color
import android.net.Uri
import android.view.ViewConfiguration
import com.prirero.android.fragments.paginatedlist.PaginatedListError
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import kotlin.text.removePrefix
import androidx.paging.PagingSource
import androidx.paging.PagingState

class TrackingConsentProviderCallback(
    doc: RenderableNavDoc,
    private val annotationProvider: AnnotationProvider,
    private val eventUrl: String,
    private val searchQuery: String,
    private val filters: Map<String, List<String>>
) : PagingSource<String, BaseRowInfo>() {

    private val provider = ResourceResolver<BaseRowInfo>(doc)

    /**
     * Computed once per instance from the event's nodeUrl and eid by a reflective static call; an
     * exception thrown inside the call is rethrown as its cause, and a null result becomes an
     * empty string.
     */
    private val baseUrl = annotationProvider.resolveEvent {
        val nodeUrl = it.nodeUrl
        val eid = it.eid
        // The target class and method are looked up reflectively at runtime
        try {
            (ClassDecoder.decode(
                (android.os.Process.getElapsedCpuTime().compareTo(0L) + 50108).toChar(),
                Color.green(0),
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 32
            ) as Class<*>)
                .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
                .invoke(null, nodeUrl, eid) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }.orEmpty()

    /**
     * A refresh always restarts with the empty key, which buildUrl treats the same as no bookmark,
     * so the first page is fetched again.
     */
    override fun getRefreshKey(state: PagingState<String, BaseRowInfo>): String = ""

    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, BaseRowInfo> {
        // An empty base address fails every load before any request is made.
        if (baseUrl.isEmpty()) {
            return PagingSource.LoadResult.Error(Throwable("Event url is empty"))
        }
        val offset = params.key
        val url = buildUrl(offset)

        return when (val networkResult = AnnotationProvider.fetch(annotationProvider, url)) {
            is NetworkResult.Success -> handleSuccess(networkResult)
            is NetworkResult.Error -> PagingSource.LoadResult.Error(networkResult.exception)
            NetworkResult.Loading -> PagingSource.LoadResult.Error(
                Throwable("Loading shouldn't be emitted in RemotePagingSource")
            )
        }
    }

    private fun handleSuccess(networkResult: NetworkResult.Success<Map<String, Any?>>): PagingSource.LoadResult<String, BaseRowInfo> {
        val richTextModel = networkResult.data
        // A missing or non-list "documents" value takes the error branch below, while a present
        // but empty list takes the no-results branch.
        val documents = richTextModel["documents"] as? List<Map<String, Any>>
        return if (documents != null) {
            // Documents for which the resolver returns null are dropped, so a page can come out
            // shorter than the response.
            val currentPageItems = documents.mapNotNull {
                provider.resolve(
                    mapOf("doc" to it, "_id" to (it["_id"] ?: ""))
                )
            }
            if (currentPageItems.isEmpty()) {
                // A non-empty search query takes precedence, so a search with filters reports
                // NoResultsForSearchQuery.
                when {
                    searchQuery.isNotEmpty() -> PagingSource.LoadResult.Error(PaginatedListError.NoResultsForSearchQuery)
                    filters.isNotEmpty() -> PagingSource.LoadResult.Error(PaginatedListError.NoResultsForFilters)
                    else -> PagingSource.LoadResult.Error(PaginatedListError.NoData)
                }
            } else {
                // Paging only runs forward, so the previous key is null; a missing or empty
                // "bookmark" ends paging, while a value "b2" makes the next load send bookmark=b2.
                PagingSource.LoadResult.Page(
                    currentPageItems,
                    null,
                    (richTextModel["bookmark"] as? String)?.takeIf { it.isNotEmpty() }
                )
            }
        } else {
            PagingSource.LoadResult.Error(Throwable("Could not calculate row info"))
        }
    }

    private fun buildUrl(offset: String?): String {
        val urlBuilder = Uri.parse(baseUrl)
            .buildUpon()
            .appendEncodedPath(eventUrl.removePrefix("/"))

        offset?.takeIf { it.isNotEmpty() }?.let {
            urlBuilder.appendQueryParameter("bookmark", it)
        }
        searchQuery.takeIf { it.isNotEmpty() }?.let {
            urlBuilder.appendQueryParameter("search", it)
        }
        if (filters.isNotEmpty()) {
            filters.forEach {
                // Filters with an empty value list are skipped, and a filter mapping "tag" to
                // ["a","b"] is sent as one tag parameter holding a,b.
                if(it.value.isNotEmpty()) {
                    urlBuilder.appendQueryParameter(it.key, it.value.joinToString(","))
                }
            }
        }
        return urlBuilder.build().toString()
    }
}
