package o

import shared.WebSocketManager as SignalSource

class ClapsSignalListener(
    private val view: ClapsView,
    signalName: String, signalGroup: String,
) : SignalSource.Registration(signalName, signalGroup) {
    /**
     * The base handling runs before the view applies the payload.
     */
    override fun onSignalReceived(signal: Map<String, Any>) {
        super.onSignalReceived(signal)
        view.handleSignal(signal)
    }
}
