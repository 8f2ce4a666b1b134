package o

/** A view with a share button; its clicks (ShareClickListener) go to its presenter. */
interface ShareView {
    val presenter: ToolbarActions.Listener
}
