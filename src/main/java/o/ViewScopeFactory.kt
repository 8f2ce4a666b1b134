/*
 * A singleton function object that builds a new ViewState on each call.
 */
package o

object ViewScopeFactory : () -> ViewState {
    override fun invoke(): ViewState = ViewState()
}
