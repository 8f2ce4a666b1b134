package com.prirero.android.fragments

import o.ErrorReporter
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector

// Reports a failure of the blocks flow instead of propagating it.
internal val reportLoadBlocksError: suspend FlowCollector<List<BlockInfo<*, *>>>.(Throwable) -> Unit = { e ->
    ErrorReporter.report(e)
}
