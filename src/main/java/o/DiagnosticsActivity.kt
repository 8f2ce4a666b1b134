/*
 * Builds its rows in code inside a scroll view and redraws them from the view model's item list
 * whenever that list changes. Each widget's callback is turned into a scope object and handed back
 * through onScope. While the screen is at least started, it collects both the items and the
 * one-off events. An event becomes a toast, a notification resync, a device status update or the
 * app's settings page.
 */
package o

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.LocalNotificationScheduler
import com.prirero.android.models.DeviceStatus
import com.prirero.android.ui.diagnostics.Destination
import kotlinx.coroutines.launch

/**
 * The diagnostics screen that DiagnosticTouchLayout's gesture opens once diagnostics are signed in:
 * the view model's rows (o.DiagnosticsSettings), each row's action handed to the view model, and the
 * view model's events carried out.
 */
class DiagnosticsActivity : AppCompatActivity() {

    /**
     * The vertical container for every row; onCreate sets it before any collection starts, so show
     * never finds it uninitialised.
     */
    private lateinit var rows: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this)[DiagnosticsViewModel::class.java]
        rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(rows) })
        // repeatOnLifecycle cancels both collections on stop and restarts them on start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Launched as a child coroutine because collecting events below suspends for as
                // long as the block runs, so a second collect placed after it would never be
                // reached.
                launch { viewModel.documents.collect { show(it, viewModel) } }
                viewModel.events.collect { carryOut(it) }
            }
        }
    }

    private fun show(items: List<DiagnosticsItem>, viewModel: DiagnosticsViewModel) {
        // Each emission rebuilds every row from scratch, so listeners on the old widgets are
        // dropped with them.
        rows.removeAllViews()
        for (item in items) {
            rows.addView(when (item) {
                is DiagnosticsItem.Info -> TextView(this).apply { text = "${item.title} ${item.value}" }
                is DiagnosticsItem.Toggle -> Switch(this).apply {
                    text = item.title
                    isChecked = item.state
                    // isChecked is set before this listener is attached, so building the row sends
                    // no scope; later changes send the new state.
                    setOnCheckedChangeListener { _, checked -> viewModel.onScope(RumSessionScope(item.key, checked)) }
                }
                is DiagnosticsItem.Option -> RadioGroup(this).apply {
                    addView(TextView(context).apply { text = item.title })
                    for (option in item.options) {
                        addView(RadioButton(context).apply {
                            text = option
                            // Marks only the option equal to item.selected; with three options and
                            // selected "b", just the "b" button starts checked.
                            isChecked = option == item.selected
                            // A click sends the option even when it is already the selected one.
                            setOnClickListener { viewModel.onScope(RumUrlScope(item.key, option)) }
                        })
                    }
                }
                is DiagnosticsItem.Action -> Button(this).apply {
                    text = item.title
                    setOnClickListener { viewModel.onScope(RumScope(item.key)) }
                }
            })
        }
    }

    private fun carryOut(event: DiagnosticsEvent) {
        when (event) {
            is MessageEvent -> Toast.makeText(this, event.message, Toast.LENGTH_LONG).show()
            SessionDefaults -> LocalNotificationScheduler.instanceLazy().value.launchSync()
            StopResourceWithStackTrace -> DeviceStatus.updateDeviceStatusDocument()
            is InactivityEvent -> when (event.destination) {
                // Opens the system details page for this app, with a package: URI built from its
                // own packageName.
                Destination.Settings -> startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)))
            }
        }
    }
}
