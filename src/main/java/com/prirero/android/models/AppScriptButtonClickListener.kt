/*
 * Runs an app script when a view is tapped: appScriptInfo if given, otherwise the button's own
 * script, and nothing if both are null. Without a result listener the script is just executed.
 * With one, the script runs as a flow in the application scope and its first emitted button list
 * goes to onSuccess; any reported or thrown error goes to onError instead.
 */
package com.prirero.android.models

import android.view.View
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.ServiceLocator

/**
 * Runs an app script on a tap: the given script, or the button's own. The buttons the script
 * returns go to the result listener (the button that replaces the tapped one: the one of its order).
 */
class AppScriptButtonClickListener @JvmOverloads constructor(
    private val appScriptInfo: AppScriptInfo?,
    private val blockInfo: BlockInfo<*, *>? = null,
    private val button: AppScriptButton? = null,
    private val viewHolder: BlockCreator.BlockViewHolder? = null,
    private val onResult: OnResult? = null
) : View.OnClickListener {

    interface OnResult {
        fun onSuccess(
            viewHolder: BlockCreator.BlockViewHolder?,
            action: AppScriptButton?,
            blockInfo: BlockInfo<*, *>?,
            actions: List<AppScriptButton>
        )

        fun onError(error: Throwable?, viewHolder: BlockCreator.BlockViewHolder?, blockInfo: BlockInfo<*, *>?)
    }

    override fun onClick(view: View?) {
        val script = appScriptInfo ?: button ?: return
        val executor = ServiceLocator.appScriptsExecutor()
        if (onResult == null) {
            executor.executeAppScript(script)
            return
        }
        ServiceLocator.applicationScope.launch {
            // Either error path sets this, so onSuccess is skipped after a failure.
            var failed = false
            val buttons = executor.executeAppScriptFlow<List<AppScriptButton>>(script, null) {
                failed = true
                onResult.onError(it, viewHolder, blockInfo)
            }
                .catch {
                    failed = true
                    onResult.onError(it, viewHolder, blockInfo)
                }
                .firstOrNull()
            if (!failed) {
                val returned = buttons.orEmpty()
                // If the tapped button's order is 2 and the returned orders are [1, 2, 3], the
                // order-2 button is picked; with [5, 6] the first one is picked. An empty or
                // missing result gives a null action and an empty list.
                val action = returned.firstOrNull { it.order == button?.order } ?: returned.firstOrNull()
                onResult.onSuccess(viewHolder, action, blockInfo, returned)
            }
        }
    }
}
