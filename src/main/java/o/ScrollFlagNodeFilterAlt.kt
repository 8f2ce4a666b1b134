/*
 * Same test as ScrollFlagNodeFilter: true only when a semantics config is found and its flag is
 * true.
 */
package o

import androidx.compose.ui.node.LayoutNode

object ScrollFlagNodeFilterAlt : Function1<LayoutNode, Boolean> {
    override fun invoke(node: LayoutNode): Boolean = node.hasScrollFlag()

    fun LayoutNode.hasScrollFlag(): Boolean =
        SemanticsHelper.findSemanticsNode(this)?.let { SemanticsHelper.getConfig(it) }?.flag == true
}
