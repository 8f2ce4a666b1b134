/*
 * Links scope.first to the state's enter anchor and scope.second to the binding's enter anchor,
 * then ties parent to state.next and child to state.previous.
 */
package o

class FocusBindingBlock(
    private val binding: FocusBinding,
) : (FocusScope) -> Unit {
    override fun invoke(scope: FocusScope) {
        FocusLinks.FocusLinker(scope.first, scope.state.enter, null)
        FocusLinks.FocusLinker(scope.second, binding.enter, null)
        FocusPropertyLinks.FocusPropertyLinker(scope.parent, scope.state.next, null)
        FocusPropertyLinks.FocusPropertyLinker(scope.child, scope.state.previous, null)
    }
}
