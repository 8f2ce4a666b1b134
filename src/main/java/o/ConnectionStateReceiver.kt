/*
 * Reacts to broadcasts that carry a connection state string in the STATE_EXTRA extra, using the
 * owning activity both to inflate the toast layout and to reach its fragment manager. A regained
 * connection shows a short localized toast near the bottom of the screen. A lost connection shows
 * the offline dialog, or calls the web socket manager's startWS(true) when the activity state is
 * already saved. Any other state value is ignored.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.offline.OfflineDialog

// Shows a toast when the connection comes back and the offline dialog when it is lost.
class ConnectionStateReceiver(private val activity:PrireRoActivity) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a missing extra ends the call here, so nothing is shown.
            val state = intent?.getStringExtra("STATE_EXTRA") ?: return

            val isConnected = state == "STATE_CONNECTION_REGAINED"
            if (isConnected) {
                val rootView = activity.layoutInflater.inflate(R.layout.toast, null)
                val messageText = rootView.findViewById<TextView>(R.id.toast_message)
                messageText.text = ServiceLocator.localizer().localize("offline.online")

                // Converts 64 density-independent pixels to pixels using the system density; at
                // density 1.5 this is 96.
                val offset = Resources.getSystem().displayMetrics.density * 64
                val toast = Toast(activity).also {
                    // Adding 0.5 before truncating rounds to the nearest pixel, so an offset of
                    // 85.12 becomes 85.
                    it.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, (offset + 0.5f).toInt())
                    it.duration = Toast.LENGTH_SHORT
                    it.view = rootView
                }
                toast.show()
            } else if (state == "STATE_CONNECTION_LOST") {
                val fragmentManager = activity.supportFragmentManager
                // A dialog can't be shown once the state is saved
                if (fragmentManager.isStateSaved) {
                    ServiceLocator.webSocketManager().startWS(true)
                } else {
                    // The empty tag means the dialog can't later be found by tag.
                    OfflineDialog.newInstance().show(fragmentManager, "")
                }
            }
        }
    }
