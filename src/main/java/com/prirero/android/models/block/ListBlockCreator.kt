/*
 * Renders a list block made of a right-hand button and a bounded number of nested row blocks
 * filled from the block's data source. setupBlockView launches a coroutine that asks buildRowsFlow
 * for a Flow of rows, takes only its first emission, builds nested block creators from those rows
 * and swaps their views into the rows container. buildRowsFlow picks the rows from enum data, from
 * locally executed script output, or from a remote GET or POST whose response is read back from
 * the database cache, and a request made when collection starts refreshes that cache. The source
 * loader's consumed flag is reset before loading. buildRowsFlow calls markConsumed when it returns
 * enum, local or empty results, when it rejects a type or method, and as each network row list is
 * emitted.
 */
package com.prirero.android.models.block

import android.media.AudioTrack
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.fasterxml.jackson.core.type.TypeReference
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader

import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import core.ActionRunner
import o.ClassResolver as ReflectionLoader
import o.EventRepository
import o.ServiceLocator
import o.ErrorReporter

/**
 * The unchecked-cast suppression covers the casts of reflective invoke results and of blockData to
 * ListBlockData in this class.
 */
@Suppress("UNCHECKED_CAST")
class ListBlockCreator :
    ContainerBlockCreator<ListContent, ListBlockCreator.ListBlockViewHolder>() {

    /**
     * True only when the list container's current pixel height exactly equals the height_one_dp
     * dimension. It is read after layout inside the loading coroutine, so it reflects the
     * container's size at that moment.
     */
    override val isSingleHeightBlock: Boolean
        get() = viewHolder!!.blockListContainer.height.toFloat() == this.viewHolder!!.blockListContainer.context.resources.getDimension(
            R.dimen.height_one_dp
        )
    val rightButtonActions: List<String>?
        get() = blockData.rightButtonActions
    /**
     * Narrows the parent's block data, so the parent must be given a ListBlockData or every access
     * here throws ClassCastException.
     */
    override val blockData: ListBlockData
        get() = super.blockData as ListBlockData
    /**
     * When this is null, setupBlockView loads nothing and leaves whatever row views are already in
     * the container.
     */
    val rowBlocksSourceLoader: SourceLoader?
        get() {
            return blockData.sourceLoader
        }

    /**
     * Upper bound on rendered rows. For example, 5 fetched rows are cut to the first 3, and 2 rows
     * are shown as they are. Once a single-height container sets it to 1, it stays 1 for later
     * setups on this instance.
     */
    var rowsNumber = 3

    /**
     * Calls super first so the view holder and content exist before the button text is rendered
     * and the rows are loaded.
     */
    override fun setupBlockView(): ListBlockCreator {
        super.setupBlockView()
        viewHolder!!.rightButtonView.text = optionalRender(blockContent!!.rightButtonText)

        // Loading runs asynchronously in the application scope, so this method returns before any
        // rows are attached.
        ServiceLocator.applicationScope.launch {
            rowBlocksSourceLoader?.apply {
                // Resets the loader's state and bumps its idling counter before the fetch;
                // buildRowsFlow's markConsumed calls mark the end of loading.
                consumed.set(false)
                espressoIdlingResource.increment()
                // firstOrNull takes one emission and cancels the flow. For cached network paths it
                // suspends until a stored response with JSON appears or the source flow ends, and
                // a null result leaves the current rows untouched.
                buildRowsFlow(this)?.firstOrNull()?.let { rows ->
                    if (isSingleHeightBlock) {
                        rowsNumber = 1
                    }
                    // Creators are built before the old views are removed, so the previous rows
                    // stay visible until replacements exist.
                    val rowCreators: List<BlockCreator<*, *, *>> =
                        buildNestedBlockCreators(
                            if (rows.size > rowsNumber)
                                rows.subList(0, rowsNumber) else rows, viewHolder!!.rowBlocksContainer
                        )
                    viewHolder!!.rowBlocksContainer.removeAllViews()
                    rowCreators.forEach {
                        val view = it.viewHolder.blockView
                        // In a single-height block each row view is stretched to fill the
                        // container instead of keeping its own layout params.
                        if (isSingleHeightBlock) {
                            view.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT)
                        }
                        viewHolder!!.rowBlocksContainer.addView(view)
                    }
                }
            }
        }
        return this
    }

    /**
     * Returns a Flow of parsed row lists. It throws IllegalStateException for an unsupported
     * source type or HTTP method, and it rethrows the underlying cause when the URL lookup fails.
     */
    private suspend fun buildRowsFlow(sourceLoader: SourceLoader): Flow<List<ListRowBlockInfo>?>? {
        with(sourceLoader) {
            val repo = sourceLoader.repository
            // Rows are observed from the request cache, refreshed by a request on start
            val cache = true

            // Enum data is handled first because it needs no loaded event. It emits a single list
            // parsed on the loader's dispatcher.
            if (DataSource.Type.Enum == dataSource.sourceType) {
                val typeRef = object : TypeReference<List<ListRowBlockInfo>>() {}
                markConsumed()
                return flow { emit(loadEnum(typeRef)) }.flowOn(dispatcher)
            }
            // Every remote path below needs the current event's node URL and eid, so without an
            // event the flow completes with no rows.
            if (!repo.isEventInitialized) {
                markConsumed()
                return emptyFlow()
            }
            val event = repo.currentEvent

            // A script source is first run locally. Only a null result falls through to the remote
            // POST built below.
            if (dataSource.sourceType == DataSource.Type.JavaScript) {
                val rows = localAppScriptExecutor.executeSourceLoadLocally<List<ListRowBlockInfo>>(
                    AppScriptInfo(
                        getRenderedString(
                            dataSource.jsPath),
                        getRenderedParams())
                )
                if (rows != null) {
                    markConsumed()
                    return flowOf(rows)
                }
            }

            val headers = getRenderedHeaders()
            val method: String
            val url: String
            val params: Map<String, Any>?
            when (dataSource.sourceType) {
                // The URL comes from a static method resolved at runtime and invoked with the node
                // URL, eid and rendered script path.
                DataSource.Type.JavaScript -> {
                    val nodeUrl = event.nodeUrl
                    val eid = event.eid
                    val jsPath = getRenderedString(dataSource.jsPath)
                    // Node API app script URL, resolved through a reflective lookup
                    url = try {
                        (ReflectionLoader.resolveClass(
                            (50109 - View.resolveSizeAndState(0, 0, 0)).toChar(),
                            -1 - TextUtils.indexOf("", '0', 0),
                            31 - TextUtils.indexOf("", '0')) as Class<*>)
                            .getMethod("write", String::class.java, String::class.java, String::class.java)
                            .invoke(null, nodeUrl, eid, jsPath) as String
                    } catch (e: Throwable) {
                        // Reflective invoke wraps exceptions thrown inside the target method, so
                        // the cause is rethrown to surface the real failure.
                        throw e.cause ?: e
                    }
                    params = getRenderedParams()
                    method = "POST"
                }
                DataSource.Type.URL -> {
                    // A missing method becomes an empty string, which matches no case below and
                    // ends in the "Unknown method type" exception. "get" becomes "GET".
                    method = (dataSource.method ?: "").uppercase(Locale.getDefault())
                    val nodeUrl = event.nodeUrl
                    val eid = event.eid
                    // Node API base URL, resolved through a reflective lookup
                    val baseUrl = try {
                        val maxVolume = AudioTrack.getMaxVolume()
                        (ReflectionLoader.resolveClass(
                            (50109 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1,
                            31 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>)
                            .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
                            .invoke(null, nodeUrl, eid) as String
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The rendered source URL is appended directly to the resolved base URL, with
                    // no separator added here.
                    url = baseUrl + getRenderedString(dataSource.sourceUrl)
                    params = null
                }
                else -> {
                    markConsumed()
                    throw IllegalStateException("Unknown ds type for: $docId - ${dataSource.sourceType}")
                }
            }

            return when (method) {
                "GET" -> {
                    val rowsFlow: Flow<List<ListRowBlockInfo>?> = if (cache) {
                        val eidPid = if (repo.isEventInitialized) repo.currentEvent.appEIDPID else ""
                        val typeRef = object : TypeReference<List<ListRowBlockInfo>>() {}
                        // The cache row for a GET is keyed by URL, a params hash of 0 and the
                        // event's eidPid. Null rows and null JSON are dropped, and unchanged rows
                        // are not parsed again.
                        repo.db.prireRoDao().observeResponse(url, 0, eidPid)
                            .distinctUntilChanged()
                            .mapNotNull { it?.responseJson }
                            .map { EventRepository.mapper.readValue(it, typeRef) }
                            .flowOn(repo.dispatcher)
                            .onStart {
                                // The request runs when collection starts. Failures are logged,
                                // not propagated, so the flow keeps waiting on the cache.
                                try {
                                    repo.request("GET", url, headers = headers, cache = cache)
                                } catch (e: Exception) {
                                    ErrorReporter.logException(e)
                                }
                            }
                    } else {
                        val typeRef = object : TypeReference<List<ListRowBlockInfo>>() {}
                        flow<List<ListRowBlockInfo>?> {
                            val response = repo.request("GET", url, headers = headers, cache = cache)
                            emit(EventRepository.mapper.readValue(response, typeRef))
                        }.catch {
                            // Falls back to the cached response
                            val eidPid = if (repo.isEventInitialized) repo.currentEvent.appEIDPID else ""
                            val cachedTypeRef = object : TypeReference<List<ListRowBlockInfo>>() {}
                            emit(
                                repo.db.prireRoDao().observeResponse(url, 0, eidPid)
                                    .distinctUntilChanged()
                                    .mapNotNull { it?.responseJson }
                                    .map { EventRepository.mapper.readValue(it, cachedTypeRef) }
                                    .flowOn(repo.dispatcher)
                                    .firstOrNull()
                            )
                        }.flowOn(repo.dispatcher)
                    }
                    // Marks the loader consumed each time a parsed list passes through, so an
                    // empty cache with no response never marks it.
                    rowsFlow.onEach { markConsumed() }
                }

                "POST" -> {
                    // POST bodies go through the repository's getParams, and a null params map is
                    // sent as an empty one.
                    val postParams = repo.getParams(params ?: emptyMap<String, Any>())
                    val rowsFlow: Flow<List<ListRowBlockInfo>?> = if (cache) {
                        // The hash of the final POST params keys the cache, so the same URL with
                        // different params is stored and observed separately.
                        val hashCode = postParams.hashCode()
                        val eidPid = if (repo.isEventInitialized) repo.currentEvent.appEIDPID else ""
                        val typeRef = object : TypeReference<List<ListRowBlockInfo>>() {}
                        repo.db.prireRoDao().observeResponse(url, hashCode, eidPid)
                            .distinctUntilChanged()
                            .mapNotNull { it?.responseJson }
                            .map { EventRepository.mapper.readValue(it, typeRef) }
                            .flowOn(repo.dispatcher)
                            .onStart {
                                try {
                                    repo.request("POST", url, postParams, headers, cache)
                                } catch (e: Exception) {
                                    ErrorReporter.logException(e)
                                }
                            }
                    } else {
                        val typeRef = object : TypeReference<List<ListRowBlockInfo>>() {}
                        flow<List<ListRowBlockInfo>?> {
                            val response = repo.request("POST", url, postParams, headers, cache)
                            emit(EventRepository.mapper.readValue(response, typeRef))
                        }.catch {
                            // Falls back to the cached response
                            val hashCode = postParams.hashCode()
                            val eidPid = if (repo.isEventInitialized) repo.currentEvent.appEIDPID else ""
                            val cachedTypeRef = object : TypeReference<List<ListRowBlockInfo>>() {}
                            emit(
                                repo.db.prireRoDao().observeResponse(url, hashCode, eidPid)
                                    .distinctUntilChanged()
                                    .mapNotNull { it?.responseJson }
                                    .map { EventRepository.mapper.readValue(it, cachedTypeRef) }
                                    .flowOn(repo.dispatcher)
                                    .firstOrNull()
                            )
                        }
                    }
                    rowsFlow.onEach { markConsumed() }
                }

                else -> {
                    // Marks the loader consumed before throwing, so a failed setup still resets
                    // the loading state.
                    markConsumed()
                    throw IllegalStateException("Unknown method type for: $docId")
                }
            }
        }
    }

    /**
     * With no actions the button is made invisible (INVISIBLE, so it keeps its layout space) and
     * unclickable. Either branch then defers to the parent's action setup.
     */
    override fun setupActions(): BlockCreator<*, *, *> {
        return if (rightButtonActions.isNullOrEmpty()) {
            this.viewHolder!!.rightButtonView.isClickable = false
            this.viewHolder!!.rightButtonView.visibility = View.INVISIBLE
            super.setupActions()
        } else {
            // The listener captures the action list that was current when it was attached and runs
            // it on each click.
            viewHolder!!.rightButtonView.setOnClickListener { ActionRunner.run(rightButtonActions) }
            this.viewHolder!!.rightButtonView.isClickable = true
            this.viewHolder!!.rightButtonView.visibility = View.VISIBLE
            super.setupActions()
        }
    }

    /**
     * Applies the "button" theme directives to the right button after the parent's theming.
     */
    override fun themeBlockView(): ListBlockCreator {
        super.themeBlockView()
        val directives = getBlockDirectives()
        Themer.apply("button", viewHolder!!.rightButtonView, directives)
        // Set after super.themeBlockView, so it overrides any clickability the parent set on the
        // block view.
        viewHolder!!.blockView.isClickable = false
        return this
    }

    /**
     * Looks up the three views once at construction. A layout without any of these ids fails here
     * with a NullPointerException, because the fields are non-null.
     */
    class ListBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val blockListContainer: RelativeLayout =
            blockView.findViewById(R.id.block_list_container)
        val rightButtonView: Button =
            blockView.findViewById(R.id.block_right_button)
        val rowBlocksContainer: ViewGroup =
            blockView.findViewById(R.id.list_row_blocks_container)
    }
}
