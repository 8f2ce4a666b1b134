/*
 * Asks a HandlerThread to quit safely when run; its companion also walks focus trees.
 * refreshPropertiesRecursively calls KeyCommand.RemoteActionCompatParcelizer on each node
 * depth-first, parent before children. findActiveNode follows active children down to the node in
 * the Active or Captured state.
 */
package o

import android.os.HandlerThread
import androidx.compose.ui.focus.FocusStateImpl

class QuitThreadRunnable(val thread: HandlerThread) : Runnable {
    override fun run() {
        thread.quitSafely()
    }

    companion object {
        @JvmStatic
        fun refreshPropertiesRecursively(focusNode: FocusNode) {
            KeyCommand.RemoteActionCompatParcelizer(focusNode)
            val it = focusNode.children
            var i = 0
            val size = it.size
            // The size check keeps the do-while from running once on a node with no children.
            if (size > 0) {
                val content = it.content!!
                do {
                    refreshPropertiesRecursively(content[i] as FocusNode)
                    i++
                } while (i < size)
            }
        }

        @JvmStatic
        fun findActiveNode(focusNode: FocusNode): FocusNode? {
            return when (focusNode.focusState) {
                FocusStateImpl.Active, FocusStateImpl.Captured -> focusNode
                // A parent state must lead to an active descendant; a missing activeChild, or a
                // branch that returns null, throws IllegalStateException("no child").
                FocusStateImpl.ActiveParent, FocusStateImpl.DeactivatedParent -> findActiveNode(
                    focusNode.activeChild ?: throw IllegalStateException(
                        "no child"
                    )
                ) ?: throw IllegalStateException("no child")

                // Null means no node at or below this one holds focus.
                FocusStateImpl.Deactivated, FocusStateImpl.Inactive -> null
            }
        }
    }
}
