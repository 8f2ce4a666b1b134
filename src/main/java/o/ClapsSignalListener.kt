/*
 * Passes each received signal, after the base registration's own handling, to the clap view, which
 * animates claps beyond its displayed total.
 */
package o

import shared.WebSocketManager

class ClapsSignalListener(
    private val view: ClapsView,
    signalName: String, signalGroup: String,
) : WebSocketManager.Registration(signalName, signalGroup) {
    override fun onSignalReceived(signal: Map<String, Any>) {
        super.onSignalReceived(signal)
        view.handleSignal(signal)
    }
}
