/*
 * Posts an app script request for the active event and emits the server's response map into the
 * flow. The target URL comes from a static write(nodeUrl, eid, path) method invoked by reflection
 * on a class resolved at runtime. The post type then picks one of two multipart builders on the
 * executor, or a plain parameter post, all sent through the executor's repository. A success emits
 * exactly once, while an error result is thrown so that collectors see it as a flow failure.
 */
package com.prirero.android.appscripts

import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.AppScriptInfo.AppScriptInfoPostType
import com.prirero.android.models.result.NetworkResult

import kotlinx.coroutines.flow.FlowCollector

import core.activePrireRoEvent
import o.ServiceLocator
import o.ClassLookup as ClassLoaderHelper

internal suspend fun FlowCollector<Map<String, Any>>.collectAppScriptFlow(
    executor: AppScriptsExecutor,
    appScriptInfo: AppScriptInfo
) {
    val event = ServiceLocator.eventRepository().activePrireRoEvent
    val nodeUrl = event.nodeUrl
    val eid = event.eid
    val path = executor.fixOpenDocumentPath(appScriptInfo.path)

    // Invoked reflectively; the underlying cause is rethrown
    val url = try {
        (ClassLoaderHelper.loadClass(
            (50108 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
            Process.myTid() shr 22,
            32 - (ViewConfiguration.getPressedStateDuration() shr 16)
        ) as Class<*>)
            .getMethod("write", String::class.java, String::class.java, String::class.java)
            .invoke(null, nodeUrl, eid, path) as String
    } catch (e: Throwable) {
        // Reflection wraps the target's exception in InvocationTargetException, so unwrapping it
        // lets callers see the original exception type; the wrapper itself is thrown only when it
        // has no cause.
        throw e.cause ?: e
    }

    // A null params map becomes empty, so the builders and the plain post always receive a map;
    // the plain post prefers listParams when present.
    val params = appScriptInfo.params ?: emptyMap()

    val result = when (appScriptInfo.postType) {
        AppScriptInfoPostType.MULTIPART_FEED_POST -> {
            val (part, parts) = executor.postFeedImageOrVideoMultipart(params)
            executor.repository.postAppScriptMultipart(url, part, parts)
        }

        AppScriptInfoPostType.MULTIPART_NOTES_POST -> {
            val (part, parts) = executor.postNoteImagesMultipart(params)
            executor.repository.postAppScriptMultipart(url, part, parts)
        }

        else -> executor.repository.postAppScript(url, appScriptInfo.listParams ?: params)
    }

    if (result is NetworkResult.Success) {
        emit(result.data as Map<String, Any>)
    }
    // A result that is neither Success nor Error completes the flow without emitting anything.
    if (result is NetworkResult.Error) {
        throw result.exception
    }
}
