/*
 * Matches layout nodes for which SemanticsHelper finds a semantics node; all others give false.
 */
package o

import androidx.compose.ui.node.LayoutNode

object SemanticsNodeFilter : Function1<LayoutNode, Boolean> {
    override fun invoke(node: LayoutNode): Boolean = node.hasSemantics()

    fun LayoutNode.hasSemantics(): Boolean =
        SemanticsHelper.findSemanticsNode(this) != null
}
