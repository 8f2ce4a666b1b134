/*
 * Stores and shows a per-event lock, keyed by the current event in ServiceLocator's event
 * repository. Lock settings are kept as JSON, written with the shared object mapper, in a named
 * secure preferences file under a key built from the event's eid and pid. showEventLock checks on
 * the IO dispatcher whether the event has locking enabled and whether settings are already stored,
 * then asks execute for either the show-lock or the set-lock dialog. execute checks the event and
 * a feature flag again before showFragment adds the dialog, and showFragment applies
 * WindowSecurity to the host activity once that dialog attaches.
 */
package o

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ErrorEventSource {

    /**
     * Name of the secure preferences file, where each event's settings are one string entry.
     */
    private const val PREF_EVENT_LOCK_USER_DATA = "event_lock_user_data_secure_preferences"
    /**
     * One tag serves both dialogs, so a set-lock dialog already on screen also blocks a show-lock
     * dialog, and the other way round.
     */
    private const val EVENT_LOCK_FRAGMENT_TAG = "event_lock_fragment"

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Concatenates eid and pid with no separator, so eid 12 and pid 7 give "127";
     * loadStoredErrorEvent, storeErrorEvent and checkEventLockExists all key their entries with
     * it.
     */
    fun eventKeyValue(event: PrireRoEvent): String {
        return "${event.eid}${event.pid}"
    }

    /**
     * Reports the exception and returns null when anything fails, including an unset current event
     * or an entry that cannot be read as LockSettings.
     */
    fun loadStoredErrorEvent(): LockSettings? {
        return try {
            val preferences = ServiceLocator.securePreferences(PREF_EVENT_LOCK_USER_DATA)
            val key: String = eventKeyValue(ServiceLocator.eventRepository().event)
            ObjectMapperFactory.getObjectMapper().readValue(
                preferences.getString(key, ""),
                LockSettings::class.java
            )
        } catch (exc: Exception) {
            ErrorReporter.report(
                exc
            )
            null
        }
    }

    @JvmStatic
    fun showEventLock(activity: FragmentManager) {
        // Runs in the shared scope, so the caller returns at once; the two checks switch to IO,
        // and the dialog is chosen after both have finished.
        ServiceLocator.scope.launch {
            if (!isEventLockEnabled()) {
                return@launch
            }
            // Stored settings mean a lock was already set, so the unlock dialog is shown; without
            // them the user is asked to create a lock.
            if (checkEventLockExists()) {
                execute(LockCommand.SHOW_LOCK, activity)
            } else {
                execute(LockCommand.SHOW_SET_LOCK, activity)
            }
        }
    }

    /**
     * Does nothing when the event has no lock properties, has locking disabled, or FeatureFlags
     * suppresses the lock, even if the caller checked first.
     */
    fun execute(cmd: LockCommand, fm: FragmentManager) {
        // Nothing to do while no current event has been set yet
        val event: PrireRoEvent = try {
            ServiceLocator.eventRepository().event
        } catch (exc: UninitializedPropertyAccessException) {
            return
        }
        val eventLockProperties = event.eventLockProperties
        if (eventLockProperties == null || !eventLockProperties.isLockEnabled || FeatureFlags.instance().isLockSuppressed) {
            return
        }
        // Any command other than these two only logs a warning.
        when (cmd) {
            LockCommand.SHOW_SET_LOCK -> showFragment(fm, SetLockFragment.newInstance())
            LockCommand.SHOW_LOCK -> showFragment(fm, ShowLockFragment.newInstance())
            else -> LogUtils.logWarning("Lock command unknown!")
        }
    }

    private fun showFragment(activity: FragmentManager, dialogFragment: DialogFragment) {
        if (activity.findFragmentByTag(EVENT_LOCK_FRAGMENT_TAG) == null
            && activity.findFragmentByTag(EVENT_LOCK_FRAGMENT_TAG) == null
        ) {
            // Registered on this manager only, because the false flag leaves out child managers,
            // and removed as soon as this exact dialog instance attaches.
            activity.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                    if (f === dialogFragment) {
                        fm.unregisterFragmentLifecycleCallbacks(this)
                        WindowSecurity.apply(f.activity)
                    }
                }
            }, false)
            dialogFragment.show(activity, EVENT_LOCK_FRAGMENT_TAG)
        }
    }

    /**
     * Returns false and reports the exception when serializing or the put-and-apply chain throws;
     * otherwise returns true.
     */
    fun storeErrorEvent(storedErrorEvent: LockSettings): Boolean {
        var z: Boolean
        try {
            val preferences = ServiceLocator.securePreferences(PREF_EVENT_LOCK_USER_DATA)
            val value = ObjectMapperFactory.getObjectMapper().writeValueAsString(
                storedErrorEvent
            )
            preferences.edit()
                .putString(
                    eventKeyValue(
                        ServiceLocator.eventRepository().event
                    ),
                    value
                ).apply()
            z = true
        } catch (exc: java.lang.Exception) {
            ErrorReporter.report(
                exc
            )
            z = false
        }
        return z
    }

    fun eventKey(event: PrireRoEvent): String {
        return "${event.eid}${event.pid}"
    }

    /**
     * Returns false instead of throwing when the repository's event is not initialized or has no
     * lock properties.
     */
    suspend fun isEventLockEnabled(): Boolean = withContext(ioDispatcher) {
        ServiceLocator.eventRepository().takeIf { it.isEventInitialized }?.event?.eventLockProperties?.isLockEnabled ?: false
    }

    /**
     * True only when an initialized event exists and the secure preferences hold an entry under
     * its key, whatever that entry contains.
     */
    suspend fun checkEventLockExists(): Boolean = withContext(ioDispatcher) {
        val event = ServiceLocator.eventRepository().takeIf { it.isEventInitialized }?.event
        event != null && ServiceLocator.securePreferences(PREF_EVENT_LOCK_USER_DATA)
            .contains(eventKeyValue(ServiceLocator.eventRepository().event))
    }
}
