/*
 * Loads the data behind a DataSource as a Flow of a caller-chosen type while holding an Espresso
 * idling resource busy until the load settles. load raises the resource, may wait before a
 * home-screen preload, then picks one path: Jackson-converted params for Enum sources, an empty
 * flow when no event is initialized, a locally executed script result, or a GET/POST through the
 * repository. URLs, headers and params are filled in from renderValues by the rendering helpers.
 * The consumed flag, reset by each load and set by markConsumed, releases the resource at most
 * once per load.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.DataSource.Type
import com.prirero.android.utils.RenderValues
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import o.ServiceLocator
import o.AppViews
import o.FeatureConfig
import o.DelayedPreloadManager
import common.EspressoIdlingResource
import o.IdlingResourceHelper
import o.EventRepository
import o.ReflectionHelper
import o.TemplateRenderer

/**
 * Instances of this class will load and render DataSources from an EventNode
 */
class SourceLoader(
    val dataSource: DataSource,
    val docId: String? = null,
    val renderValues: RenderValues = RenderValues(),
    val scope: CoroutineScope = ServiceLocator.applicationScope,
    val repository: EventRepository = ServiceLocator.repository(),
    val configurationManager: FeatureConfig = ServiceLocator.configurationManager(),
    val localAppScriptExecutor: LocalAppScriptsExecutor = ServiceLocator.localAppScriptExecutor(),
    val espressoIdlingResource: EspressoIdlingResource = ServiceLocator.idlingResource(),
    val delayedPreloadManager: DelayedPreloadManager = AppViews.defaultPreloadManager,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * False while a load holds the idling resource; markConsumed flips it to true so that only one
     * decrement follows each increment.
     */
    val consumed = AtomicBoolean(false)

    companion object {
        // JvmStatic with JvmOverloads lets Java call forDataSource(ds) or forDataSource(ds,
        // docId); every other dependency comes from the constructor defaults.
        @JvmStatic
        @JvmOverloads
        fun forDataSource(dataSource: DataSource, docId: String? = null) =
            SourceLoader(dataSource, docId)
    }

    /**
     * Inline and reified, so the concrete T reaches jacksonTypeRef and the repository's typed flow
     * calls.
     */
    suspend inline fun <reified T> load(isHome: Boolean = false, cache: Boolean = true): Flow<T> {
        // Reset before the increment so that the markConsumed call for this load performs the
        // matching decrement.
        consumed.set(false)
        espressoIdlingResource.increment()
        // The wait comes after the increment, so tests see the app as busy during the delay;
        // non-home loads never wait.
        if (isHome && delayedPreloadManager.shouldPreload()) {
            val timeMillis = configurationManager.getLoadDelayMillis()
            delay(timeMillis)
        }
        return when {
            // Enum sources need no I/O: params are converted into T, and the resource is released
            // before the flow is even collected.
            Type.Enum == dataSource.sourceType -> {
                val reference = jacksonTypeRef<T>()
                markConsumed()
                flow {
                    emit(jacksonObjectMapper().convertValue(dataSource.params, reference))
                }.flowOn(dispatcher)
            }
            // Without an event there is no base URL to build, so the load ends with a flow that
            // completes without emitting.
            !repository.isEventInitialized -> {
                markConsumed()
                emptyFlow()
            }
            else -> {
                val event = repository.event
                // Only JavaScript sources try local execution first; a null result means the
                // network path is used instead.
                val executeSourceLoadLocally = if (dataSource.sourceType == Type.JavaScript) {
                    localAppScriptExecutor.executeSourceLoadLocally<T>(
                        AppScriptInfo(
                            getRenderedString(dataSource.jsPath),
                            getRenderedParams()
                        )
                    )
                } else {
                    null
                }
                // A local result is emitted as-is, without the network path; the resource is released at once.
                if (executeSourceLoadLocally != null) {
                    markConsumed()
                    flowOf(executeSourceLoadLocally)
                } else {
                    val renderedHeaders = getRenderedHeaders()
                    val method: String
                    val url: String
                    val params: Map<String, Any>?

                    when (dataSource.sourceType) {
                        // Scripts are always POSTed to the app-script URL, with the rendered
                        // params as the body.
                        Type.JavaScript -> {
                            url =
                                getNodeApiAppScriptUrl(
                                    event.nodeUrl,
                                    event.eid,
                                    getRenderedString(dataSource.jsPath)
                                )
                            method = "POST"
                            params = getRenderedParams()

                        }
                        Type.URL -> {
                            // A null method becomes an empty string, which reaches the
                            // unknown-method branch; for example "get" becomes "GET".
                            method =
                                (dataSource.method ?: "").uppercase(Locale.getDefault())
                            // The rendered sourceUrl is appended directly to the event base URL,
                            // with no separator added.
                            url = StringBuilder()
                                .append(
                                    readOne(
                                        event.nodeUrl,
                                        event.eid
                                    )
                                )
                                .append(
                                    getRenderedString(dataSource.sourceUrl)
                                )
                                .toString()
                            params = null
                        }
                        else -> {
                            // Released before throwing so that the idling resource is not left
                            // raised by a failed load.
                            markConsumed()
                            throw IllegalStateException("Unknown ds type for: $docId - ${dataSource.sourceType.toString()}")
                        }
                    }

                    val repo = repository

                    when (method) {
                        "GET" -> {
                            // onEach fires on every emission, but only the first one decrements,
                            // because markConsumed checks the flag.
                            repo.getDataFlow<T>(url, renderedHeaders, cache)
                                .onEach {
                                    // Release the idling resource once data arrives
                                    this@SourceLoader.markConsumed()
                                }
                        }
                        "POST" -> {
                            // URL sources set params to null, so a POST from them sends a body
                            // built from an empty map.
                            val requestBody = repo.getParams(params ?: emptyMap<String, Any>())

                            repo.postDataFlow<T>(url, requestBody, renderedHeaders, cache)
                                .onEach {
                                    // Release the idling resource once data arrives
                                    this@SourceLoader.markConsumed()
                                }

                        }
                        else -> {
                            markConsumed()

                            throw IllegalStateException("Unknown method type for: $docId")
                        }
                    }
                }
            }
        }
    }

    /**
     * The node's event base URL (nodeUrl, eid), built by the hidden URL helper: its class and
     * method names come from the empty decoder table, so this fails there (integrity guard).
     */
    fun readOne(nodeUrl: String?, eid: String?): String = try {
        (ReflectionHelper.resolveClass(-1, 50109.toChar(), 31) as Class<*>)
            .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
            .invoke(null, nodeUrl, eid) as String
    } catch (e: Throwable) {
        // Method.invoke wraps the helper's exceptions in InvocationTargetException; rethrowing the
        // cause surfaces the original error, while lookup failures with no cause are rethrown
        // unchanged.
        throw e.cause ?: e
    }

    /** The node's app-script URL (nodeUrl, eid, path), from the same hidden helper. */
    fun getNodeApiAppScriptUrl(nodeUrl: String?, eid: String?, path: String): String = try {
        (ReflectionHelper.resolveClass(-1, 50109.toChar(), 31) as Class<*>)
            .getMethod("write", String::class.java, String::class.java, String::class.java)
            .invoke(null, nodeUrl, eid, path) as String
    } catch (e: Throwable) {
        // Same unwrapping as readOne, so callers see the helper's own exception.
        throw e.cause ?: e
    }

    /** An Enum source's static values ("source", which holds lists) converted into the result type (no request). */
    fun <T> loadEnum(typeRef: com.fasterxml.jackson.core.type.TypeReference<T>): T =
        jacksonObjectMapper().convertValue(dataSource.source, typeRef)

    /** An Enum source's values converted into the result type, as a one-value flow (no request). */
    fun <T> toFlow(typeRef: com.fasterxml.jackson.core.type.TypeReference<T>): Flow<T> =
        flow { emit(loadEnum(typeRef)) }.flowOn(dispatcher)

    fun markConsumed() {
        // getAndSet returns the previous value, so any call after the first since the last reset
        // returns early.
        val value = consumed.getAndSet(true)
        if (value) return

        // The actual decrement is delegated to IdlingResourceHelper.
        IdlingResourceHelper.decrementInBackground(espressoIdlingResource)
    }

    /**
     * Fills placeholders in value from renderValues; a null value is passed straight to the
     * renderer.
     */
    fun getRenderedString(value: String?): String {
        return TemplateRenderer.render(
            value,
            renderValues
        )
    }

    fun getRenderedHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> =
            HashMap()
        val sourceHeaders = dataSource.sourceHeaders ?: emptyMap()
        // Keys and values are both rendered; if two keys render to the same name, the later entry
        // in iteration order wins.
        for ((key, value) in sourceHeaders) {
            val headerName: String = TemplateRenderer.render(key, renderValues)
            val headerValue: String = TemplateRenderer.render(value, renderValues)
            headers[headerName] = headerValue
        }
        return headers
    }

    /**
     * Null params are treated as an empty map, so the result is always a map.
     */
    fun getRenderedParams(): Map<String, Any> {
        return TemplateRenderer.renderMap(
            dataSource.params ?: emptyMap(),
            renderValues
        )
    }

    /**
     * Runs a fire-and-forget load on scope, typed as Any?, which only refreshes repository and
     * cache state; it is not a home load, so there is no delay.
     */
    fun reload(cache: Boolean = true) {
        scope.launch {
            // catch swallows every error and collect drains all values, so failures never reach
            // the scope and the results are discarded.
            load<Any?>(cache = cache)
                .catch { }
                .collect()
        }
    }
}
