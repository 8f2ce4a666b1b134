package app

// Types NoteEditor.ActionRunnable names (nothing else in the tree does): an action it executes,
// the event whose items it reads after, and the callback it keeps.

interface SavedStateAction {
    fun execute()
}

interface ActionSentEvent {
    val items: Any?
}

interface ListenerCallback
