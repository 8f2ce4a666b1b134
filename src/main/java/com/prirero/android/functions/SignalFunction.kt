/*
 * Carries out one SignalManager operation, chosen by the "name" parameter: adding or removing a
 * signal listener, adding or removing an entry in signalManager.events, or sending a signal map.
 * Every operation except sending needs both type and listenerId and does nothing when either is
 * missing. Sending needs a signal map. An unknown name does nothing. Exceptions inside the try go
 * to the error reporter.
 */
package com.prirero.android.functions

import android.content.Intent

import androidx.fragment.app.Fragment

import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.SignalEventType

import o.SignalManager
import o.eventBus
import o.getSignalManager
import o.ErrorReporter.report

class SignalFunction : PrireRoFunction() {

    private val sendSignalKey = "sendSignal"
    private val removeEventListenerKey = "removeEventListener"
    private val addEventListenerKey = "addEventListener"
    private val removeSignalListenerKey = "removeSignalListener"
    private val addSignalListenerKey = "addSignalListener"
    private val signalKey = "signal"
    private val typeKey = "type"
    private val listenerIdKey = "listenerId"
    private val nameKey = "name"

    @Suppress("UNCHECKED_CAST")
    override fun execute(mFrg: Fragment) {
        // This call is outside the try, so a failure here propagates and is not reported.
        val signalManager = getSignalManager()

        try {
            // A null parameters map is treated as empty, so every lookup below yields null.
            val parameters = this.parameters ?: mapOf<String, Any?>()
            val type = parameters[typeKey] as? String
            val id = parameters[listenerIdKey] as? String
            // The unchecked cast checks only for a Map; key and value types are not verified.
            val signal = parameters[signalKey] as? Map<String, Any?>
            val name = parameters[nameKey]

            when (name) {
                addSignalListenerKey -> {
                    if (type != null && id != null) {
                        val listener = object : SignalManager.SignalListener(id, type) {
                            override fun onSignalReceived(signal: Map<String, Any?>) {
                                super.onSignalReceived(signal)
                                // The signal is wrapped in a HashMap because Map is not
                                // Serializable while HashMap is, which selects the Serializable
                                // overload of putExtra.
                                val intent = Intent("").apply {
                                    putExtra("", HashMap(
                                        mapOf(signalKey to signal, listenerIdKey to id)
                                    ))
                                }

                                eventBus().sendBroadcast(intent)
                            }
                        }
                        signalManager.addListener(listener)
                    }

                }
                removeSignalListenerKey -> {
                    if (type != null && id != null) {
                        // A fresh listener with the same id and type identifies the one to remove.
                        signalManager.removeListener(object : SignalManager.SignalListener(id, type) {})
                    }
                }
                addEventListenerKey -> {
                    if (type != null && id != null) {
                        val eventType = SignalEventType.fromString(type)

                        when (eventType) {
                            SignalEventType.RECONNECTED -> {
                                val event = ReconnectedSignalEvent(id)
                                // The key joins type and id, e.g. type "reconnected" and id "a1"
                                // give "reconnecteda1"; removal builds the same key. Event types
                                // other than RECONNECTED are ignored.
                                signalManager.events[type + id] = event
                            }
                            else -> {
                            }
                        }
                    }


                }
                removeEventListenerKey -> {
                    if (type != null && id != null) {
                        val eventType = SignalEventType.fromString(type)

                        // Removal matches on the type string instead of the enum value.
                        when (eventType.type) {
                            "reconnected" -> {
                                signalManager.events.remove(type + id)
                            }
                            else -> {
                            }
                        }
                    }

                }
                sendSignalKey -> {
                    if (signal != null) {
                        signalManager.sendSignal(signal)
                    }
                }
            }
        } catch (e: Exception) {
            report(e)
        }


    }

}
