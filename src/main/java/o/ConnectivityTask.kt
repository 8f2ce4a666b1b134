/*
 * Background work run for one connectivity broadcast. It re-reads availability into the receiver's
 * isOnline and, while online, records a changed network name. On an online/offline transition it
 * calls the receiver's connect or disconnect hook and updates NetworkStatus. Flags set in
 * doInBackground are read later in onSuccess to decide whether to notify the listener.
 */
package o

import app.AppLog

internal class ConnectivityTask(private val sent: ConnectivityChangedReceiver) : BackgroundTask() {

    private var connected: Boolean = false
    private var networkNameChanged: Boolean = false

    override fun doInBackground() {
        // Saved before isOnline is overwritten, so that a transition can still be detected
        // afterwards.
        val previousIsOnline = sent.isOnline
        sent.isOnline = ConnectivityChangedReceiver.isNetworkAvailable()

        if (sent.isOnline) {
            val actualName = NetworkStatus.getNetworkName()
            if (ConnectivityChangedReceiver.networkName != actualName) {
                ConnectivityChangedReceiver.networkName = actualName
                networkNameChanged = true

                // The name change is reported right away inside doInBackground rather than waiting
                // for onSuccess.
                sent.listener?.onNetworkNameChanged(actualName)
            }
        }

        if (previousIsOnline != sent.isOnline) {
            if (sent.isOnline) {
                // Set only when going online, so a plain disconnect with an unchanged name never
                // triggers onConnectionChanged in onSuccess.
                connected = true
                ConnectivityChangedReceiver.onConnected()
            }
            else {
                ConnectivityChangedReceiver.onDisconnected()
            }

            NetworkStatus.setOnline(sent.isOnline)
        }

        // While offline this logs the last known network name, because networkName is only updated
        // while online.
        AppLog.log("ConnectivityChangedReceiver",
                "${if (sent.isOnline) "Obtained" else "Lost"} connection to ${ConnectivityChangedReceiver.networkName}")
    }

    override fun onSuccess() {
        if (networkNameChanged || connected) { sent.listener?.onConnectionChanged() }
    }
}
