/*
 * Queues a FocusClearAction, links scope.first and scope.second to anchors, then ties parent to
 * state.next and child to state.previous.
 */
package o

import com.prirero.android.ui.livestream.model.Question

class FocusRequestBlock(
    private val question: Question?,
    private val binding: FocusBinding,
) : (FocusScope) -> Unit {
    override fun invoke(scope: FocusScope) {
        scope.actions.add(FocusClearAction(scope, GraphicsLayerScope.Factory.create() as GraphicsLayerScope))
        // A non-null question anchors first focus on binding.requester, and a null question falls
        // back to state.enter.
        val firstAnchor = if (question != null) binding.requester else scope.state.enter
        val secondAnchor = scope.state.exit
        FocusLinks.FocusLinker(scope.first, firstAnchor, null)
        FocusLinks.FocusLinker(scope.second, secondAnchor, null)
        FocusPropertyLinks.FocusPropertyLinker(scope.parent, scope.state.next, null)
        FocusPropertyLinks.FocusPropertyLinker(scope.child, scope.state.previous, null)
    }
}
