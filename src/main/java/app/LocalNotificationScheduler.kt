/*
 * Schedules future notifications for the current event as JobScheduler jobs. launchSync fetches
 * the event's notifications on the coroutine scope, keeps only those whose delivery_mode is
 * "schedule", and caps the list at 400 on Samsung devices. It then cancels the app's pending jobs
 * and passes the list to schedule. Both schedule and nextJobId first run a reflective check that
 * compares two int values from a table held in a static field; the table is rebuilt when a stored
 * time stamp is -1 or too old. scheduleMessages and notify then turn each future notification into
 * a delayed job whose id comes from the shared nextId counter.
 */
package app

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.PersistableBundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.prirero.android.api.PrireRoApi
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.job.JobKindType
import com.prirero.android.services.job.PrireRoJobService
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.concurrent.TimeUnit
import common.DeviceTypeResolver
import o.IntegrityViolation
import o.NotificationPayload
import o.ReflectionHelper
import o.ServiceLocator
import o.DecodeState as IndexHolder
import o.EventRepository
import o.TemplateRenderer

/**
 * Takes its collaborators through the private constructor. The public no-arg constructor fills
 * them from ServiceLocator, and the companion's instance() serves one shared lazily built object.
 */
class LocalNotificationScheduler private constructor(
    private val eventLog: EventRepository,
    private val scope: CoroutineScope,
    val executor: AppScriptsExecutor,
    private val monitors: VitalMonitors
) {
    val notificationHelper: NotificationHelper = NotificationHelper.getInstance()

    /**
     * Job id counter, read and post-incremented by nextJobId, so the first job gets id 1. It lives
     * in the instance and is not persisted, so a new instance starts again at 1.
     */
    private var nextId: Int = 1

    /**
     * Resolves every dependency from ServiceLocator when the object is created, so ServiceLocator
     * must already be populated at that point.
     */
    constructor() : this(
        ServiceLocator.eventLog,
        ServiceLocator.scope,
        ServiceLocator.appScriptsExecutor,
        ServiceLocator.vitalMonitors
    )

    /** launchSync under the event loader's name (after an event switch). */
    fun refresh() = launchSync()

    /**
     * Entry point for a full resync. It does nothing without a current event or with monitors
     * disabled; otherwise it fetches, filters, cancels and reschedules inside one launched
     * coroutine.
     */
    fun launchSync() {

        // Obtain notification information only when an event has been configured
        if (!eventLog.hasCurrent() || !monitors.isEnabled()) {
            // Returning here leaves any jobs scheduled earlier in place, because cancelAll runs
            // only on the fetching path below.
            return
        }

        // Everything below runs asynchronously, so launchSync returns before any job is cancelled
        // or scheduled.
        scope.launch {

            // Obtain all future notifications for the event and parse the notification list
            val notifications: List<Map<String, Any>>? = executor.executeAppScriptFlow<List<Map<String, Any>>>(
                    AppScriptInfo(
                            "notifications/get-all-notifications",
                            mapOf(
                                    "includeFutureNotifications" to true
                            )
                    )
            ).firstOrNull()

            // Don't schedule any local notifications if there aren't any ..
            notifications?.let { notif ->

                // Filter out only scheduled notifications .. from the list
                val notificationsFiltered = notif.filter {
                    "schedule" == it["delivery_mode"]
                }

                // Samsung devices only get the first 400 scheduled notifications
                val notificationsTrimmed = if ("samsung".equals(Build.MANUFACTURER, ignoreCase = true) &&
                        notificationsFiltered.size > 400) notificationsFiltered.subList(0, 400)
                else notificationsFiltered

                // Cancelling before scheduling stops jobs from an earlier sync, or from a previous
                // event, from firing alongside the new set. In the reverse order the freshly
                // scheduled jobs would be wiped. The cancel only runs when the fetch produced a
                // non-null list; if firstOrNull yields null because the flow emitted nothing, the
                // old jobs stay.
                cancelAll(DeviceTypeResolver.appContext())
                // The list passed here is the filtered one, capped on Samsung. For example, 523
                // scheduled entries become the first 400 through a subList view; 120 entries pass
                // unchanged.
                schedule(DeviceTypeResolver.appContext(), notificationsTrimmed)
            }
        }
    }

    /**
     * Runs the reflective table check in the labelled integrityCheck block, then hands the
     * messages to scheduleMessages. An exception from the check propagates and nothing is
     * scheduled. The labelled return inside the block skips the rest of the check but still
     * schedules.
     */
    @Suppress("UNCHECKED_CAST")
    fun schedule(context: Context, messages: List<Map<String, Any>>) {
        // Reflective integrity check; refreshes the cached values when they are stale
        run integrityCheck@{
            // refresh is true when the stored stamp is -1. Otherwise it is true when the stamp
            // plus 1899 is less than the Long returned by a clock method resolved by reflection.
            // When it is false, the cached table is reused.
            val refresh = try {
                val holder = ReflectionHelper.loadClass(
                        34 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                        KeyEvent.normalizeMetaState(0) + 200) as Class<*>
                val stampBase = (cipherTableA[17] + 1).toByte()
                val stampLength = cipherTableA[7]
                val stamp = holder.getField(decodeBytesA(stampBase.toInt(), stampLength.toShort(),
                        (stampLength - 3).toByte())).getLong(null)
                if (stamp == -1L) {
                    true
                } else {
                    val limit = stamp + 1899L
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeString(22 - PointF.length(0f, 0f).compareTo(0f),
                            -1 - ImageFormat.getBitsPerPixel(0),
                            (ExpandableListView.getPackedPositionType(0L) + 52116).toChar(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeString(TextUtils.getOffsetAfter("", 0) + 15,
                            22 - TextUtils.getOffsetAfter("", 0),
                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar(), clockMethodName)
                    limit < clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                }
            } catch (e: Exception) {
                // Any failure while resolving classes, fields or the clock becomes a bare
                // RuntimeException, which ends schedule before scheduleMessages runs.
                throw RuntimeException()
            }

            // table is either the cached static array or a newly computed one. Both branches yield
            // an array whose first two slots are IntArrays compared below.
            val table: Array<*> = if (!refresh) {
                val cpuTime = Process.getElapsedCpuTime()
                val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                (ReflectionHelper.loadClass(cpuTime.compareTo(0L) + 33,
                        (1 - realtimeNanos.compareTo(0L)).toChar(),
                        199 - TextUtils.indexOf("", '0', 0)) as Class<*>)
                        .getField(decodeBytesA(46, (cipherTableA[17] + 1).toByte().toShort(),
                                (-cipherTableA[17]).toByte()))
                        .get(null) as Array<*>
            } else {
                // The check needs an application context. Without one, the labelled return skips
                // the rebuild and the comparison, and scheduling goes ahead.
                val appContext: Context? = context.applicationContext
                if (appContext == null) {
                    return@integrityCheck
                }
                // Computes an Int from this object through a reflectively resolved static method.
                // It feeds the table rebuild on the next step.
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val classLength = reflectTable[25]
                    val classBase = (-reflectTable[32]).toByte()
                    val classOffset = reflectTable[25]
                    val className = arrayOfNulls<Any>(1)
                    decodeReflect(classLength, classBase.toInt(), classOffset.toShort(), className)
                    val checksumClass = Class.forName(className[0] as String)
                    val methodLength = reflectTable[25]
                    val methodOffset = (-reflectTable[31]).toByte()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeReflect(methodLength, (methodLength.toInt() or 8).toByte().toInt(), methodOffset.toShort(),
                            methodName)
                    checksumClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Unwraps the invocation wrapper so the exception thrown inside the reflected
                    // method reaches the caller itself.
                    throw e.cause ?: e
                }
                // Rebuilds the table from the application context, the checksum and the literal 4,
                // through a static method whose parameter types are a reflectively named class
                // followed by two ints.
                val refreshed = try {
                    val args = arrayOf<Any?>(appContext, checksum, 4)
                    val ownerClass = Class.forName(decodeBytesB(cipherTableC[41].toInt(), cipherTableC[29].toShort(),
                            cipherTableC[41].toShort()))
                    val methodName = decodeBytesB(cipherTableC[29].toInt(), cipherTableC[41].toShort(),
                            cipherTableC[29].toShort())
                    val paramLength = reflectTable[9]
                    val paramBase = reflectTable[25]
                    val paramClassName = arrayOfNulls<Any>(1)
                    decodeReflect(paramLength, paramBase.toInt(), (paramBase.toInt() or 0x25).toByte().toShort(),
                            paramClassName)
                    val paramTypes = arrayOf<Class<*>?>(Class.forName(paramClassName[0] as String),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ownerClass.getMethod(methodName, *paramTypes).invoke(null, *args) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ReflectionHelper.loadClass((ViewConfiguration.getLongPressTimeout() shr 16) + 34,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 200) as Class<*>)
                        .getField(decodeBytesA(46, (cipherTableA[17] + 1).toByte().toShort(),
                                (-cipherTableA[17]).toByte()))
                        .set(null, refreshed)
                // The current clock reading is stored back as the new stamp. Later calls within
                // the margin then take the cached path instead of rebuilding.
                val now = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeString(TextUtils.getOffsetBefore("", 0) + 22,
                            ExpandableListView.getPackedPositionGroup(0L),
                            (Color.alpha(0) + 52116).toChar(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeString(TextUtils.lastIndexOf("", '0') + 16, 22 - Color.blue(0),
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ReflectionHelper.loadClass(Color.blue(0) + 34,
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                        200 - (ViewConfiguration.getLongPressTimeout() shr 16)) as Class<*>
                val stampBase = (cipherTableA[17] + 1).toByte()
                val stampLength = cipherTableA[7]
                stampHolder.getField(decodeBytesA(stampBase.toInt(), stampLength.toShort(), (stampLength - 3).toByte()))
                        .set(null, now)
                refreshed
            }

            // The check passes when the first int of table[0] equals the first int of table[1].
            val expected = (table[1] as IntArray)[0]
            val actual = (table[0] as IntArray)[0]
            // On a mismatch, the table is passed to two reflective calls and their results are
            // collected in reports.
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                val first = try {
                    val args = arrayOf<Any?>(table)
                    (ReflectionHelper.loadClass(16 - TextUtils.indexOf("", '0'),
                            View.MeasureSpec.getMode(0).toChar(),
                            (ViewConfiguration.getTouchSlop() shr 8) + 1640) as Class<*>)
                            .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(first)
                val second = try {
                    val args = arrayOf<Any?>(table)
                    (ReflectionHelper.loadClass((KeyEvent.getMaxKeyCode() shr 16) + 17,
                            Drawable.resolveOpacity(0, 0).toChar(),
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 1640) as Class<*>)
                            .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(second)
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
        }

        // Reached once the check block finishes normally, including its early exit when there is
        // no application context.
        scheduleMessages(context, messages)
    }

    /** The steps of schedule() after its integrity check: a job for each notification of the messages. */
    @Suppress("UNCHECKED_CAST")
    internal fun scheduleMessages(context: Context, messages: List<Map<String, Any>>) {
        // Each message either carries the LocalNotification key, whose value may be null, a list
        // or a single entry, or is itself one notification. For example, {key: [a, b]} gives two
        // notify calls, {key: a} gives one, {key: null} gives none, and a message without the key
        // is notified as a copy.
        messages.forEach { message ->
            if (message.contains(PrireRoApi.FpType.LocalNotification.key)) {
                // Check if there are multiple notifications
                val nots = message[PrireRoApi.FpType.LocalNotification.key]
                // The unchecked cast trusts that each entry is a map. Entries taken from the list
                // are passed to notify as they are, so notify's added keys and rendered text are
                // written into those maps.
                val notifications = (when (nots) {
                    null -> Collections.emptyList()
                    is List<*> -> nots
                    // Check if there's a single notification only
                    else -> Collections.singletonList(nots)
                }) as List<MutableMap<String, Any>>
                notifications.forEach { notification ->
                    notify(context, notification)
                }
            } else {
                // Check if it was a notification then
                notify(context, message.toMutableMap())
            }
        }
    }

    /**
     * Schedules one job for a notification whose timestamp lies in the future. It skips, with a
     * log line, entries that have no numeric timestamp or whose time has already passed, and does
     * nothing when no event is current.
     */
    private fun notify(context: Context, message: MutableMap<String, Any>) {
        val notifyTime = System.currentTimeMillis()
        val notifyDate = CouchTyper.toNumber(message["timestamp"])
        // CouchTyper.toNumber yields null here for a missing timestamp, which is reported as a
        // missing notify date.
        if (notifyDate == null) {
            LocalNotificationScheduler.log("Unable to schedule notifications with no notify_date")
            return
        }

        // The timestamp is in seconds and is truncated through toInt before the conversion. For
        // example, 1060 becomes 1,060,000 ms.
        val notifyDateTime = TimeUnit.SECONDS.toMillis(notifyDate.toInt().toLong())
        // Only strictly past times are skipped. A time equal to now is kept and gives a wait of 0.
        if (notifyTime > notifyDateTime) {
            LocalNotificationScheduler.log("Notification expired or no information available, skipping ... ")
            return
        }

        if (ServiceLocator.eventLog.hasCurrent()) {
            val event = ServiceLocator.eventLog.current

            // Augment message with event id and profile id
            message[""] = event.eid!!
            // The !! on eid and pid throw when the current event lacks either value, which aborts
            // this message and the rest of the loop.
            message["pid"] = event.pid!!

            // Most important parts of the message
            val notificationTitle = "title"
            val notificationBody = listOf("subtitle", "body", "text")

            // Any values that can be used to render / render inputs
            val renderValues = RenderValues()

            // Get message prepared for presenting
            if (message[notificationTitle] != null) {
                // The title must be a String, since the cast fails for any other type. It is
                // passed through TemplateRenderer.sanitize with a fresh RenderValues.
                message[notificationTitle] = TemplateRenderer
                        .sanitize(message[notificationTitle] as String, renderValues)
            }

            // Takes the first non-null value among subtitle, body and text, in that order, and
            // stores it rendered under "subtitle". A message with only "text" thus ends up with
            // its text as the subtitle.
            val body = notificationBody
                    .firstOrNull { message[it] != null }
                    ?.let { message[it] }

            if (body != null) {
                message[notificationBody[0]] = TemplateRenderer
                        .sanitize(body as String, renderValues)
            }

            // Map message as notification payload
            val payload = NotificationPayload(message.toMap())

            // Never negative, because past times returned earlier. For example, now 1,000,000 ms
            // and target 1,060,000 ms give 60,000 ms.
            val millisToWait = notifyDateTime - notifyTime

            val serviceComponentName = ComponentName(context, PrireRoJobService::class.java)
            // Each call to nextJobId runs its own reflective check. It may throw before a job is
            // built, in which case nothing is scheduled for this message.
            val builder = JobInfo.Builder(nextJobId(), serviceComponentName)
            val extras = PersistableBundle()
            // Copies the payload fields into the job extras. Sound, vibrate, lights and the
            // empty-named key are always 1, and JOB_KIND carries JobKindType.NOTIFICATION.value
            // for PrireRoJobService.
            extras.putString("status", payload.status)
            extras.putString("", payload.eid)
            extras.putString("pid", payload.pid)
            extras.putString("title", payload.title)
            extras.putString("subtitle", payload.subtitle)
            extras.putInt("sound", 1)
            extras.putInt("vibrate", 1)
            extras.putInt("lights", 1)
            extras.putInt("", 1)
            extras.putStringArray("urls", payload.urls)
            // The timestamp is added only when the payload has one, truncated to Int.
            payload.timestamp?.let { extras.putInt("timestamp", it.toInt()) }
            extras.putInt("JOB_KIND", JobKindType.NOTIFICATION.value)
            // The minimum latency holds the job until the target time. The override deadline lets
            // it run at most one minute later even if other constraints are not met; with a 60,000
            // ms wait, that gives a window from 60,000 to 120,000 ms.
            val job = builder
                    .setExtras(extras)
                    .setMinimumLatency(millisToWait)
                    .setOverrideDeadline(millisToWait + TimeUnit.MINUTES.toMillis(1))
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Scheduling a job with an id already in use replaces the earlier job with that id,
            // per JobScheduler.
            scheduler.schedule(job.build())
        }
    }

    /**
     * Returns the next job id after a check shaped like the one in schedule, using its own static
     * fields and a margin of 1983. When no Context can be obtained, it returns an id without
     * completing the check. On a mismatch it throws, so the caller schedules no job.
     */
    private fun nextJobId(): Int {
        // Reflective integrity check before handing out the next job id
        val fieldBase: Byte = 46
        val refresh = try {
            val threadTime = SystemClock.currentThreadTimeMillis()
            val holder = ReflectionHelper.loadClass(37 - threadTime.compareTo(-1L),
                    ExpandableListView.getPackedPositionType(0L).toChar(),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 164) as Class<*>
            val stamp = holder.getField(decodeBytesA(fieldBase.toInt(), (cipherTableA[17] + 1).toByte().toShort(),
                    (-cipherTableA[17]).toByte())).getLong(null)
            if (stamp == -1L) {
                true
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(21 - ExpandableListView.getPackedPositionChild(0L), TextUtils.indexOf("", '0') + 1,
                        ((Process.myPid() shr 22) + 52116).toChar(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(TextUtils.getOffsetBefore("", 0) + 15,
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 22,
                        TextUtils.getCapsMode("", 0, 0).toChar(), clockMethodName)
                stamp + 1983L < clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any failure while reading the stamp or the clock ends here as a RuntimeException
            // with no message.
            throw RuntimeException()
        }

        val table: Array<*> = if (!refresh) {
            (ReflectionHelper.loadClass(KeyEvent.normalizeMetaState(0) + 36,
                    View.combineMeasuredStates(0, 0).toChar(),
                    ExpandableListView.getPackedPositionChild(0L) + 165) as Class<*>)
                    .getField(decodeBytesA(41, 49, (cipherTableA[17] + 1).toByte()))
                    .get(null) as Array<*>
        } else {
            val providerClassName = arrayOfNulls<Any>(1)
            decodeString(26 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0),
                    TextUtils.getOffsetBefore("", 0) + 37,
                    (TypedValue.complexToFraction(0, 0f, 0f).compareTo(0f) + 53037).toChar(), providerClassName)
            val providerClass = Class.forName(providerClassName[0] as String)
            val providerMethodName = arrayOfNulls<Any>(1)
            decodeString((ViewConfiguration.getJumpTapTimeout() shr 16) + 18,
                    64 - Process.getElapsedCpuTime().compareTo(0L),
                    (21006 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(), providerMethodName)
            // The Context comes from a static no-argument method resolved by reflection, and is
            // narrowed to its application context when available.
            var context = providerClass.getMethod(providerMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                // Without a Context the id is still handed out, and the table and stamp stay as
                // they were.
                return nextId++
            }
            val checksum = try {
                val args = arrayOf<Any?>(this)
                val classLength = reflectTable[25]
                val classBase = (-reflectTable[32]).toByte()
                val classOffset = reflectTable[25]
                val className = arrayOfNulls<Any>(1)
                decodeReflect(classLength, classBase.toInt(), classOffset.toShort(), className)
                val checksumClass = Class.forName(className[0] as String)
                val methodLength = reflectTable[25]
                val methodOffset = (-reflectTable[31]).toByte()
                val methodName = arrayOfNulls<Any>(1)
                decodeReflect(methodLength, (methodLength.toInt() or 8).toByte().toInt(), methodOffset.toShort(),
                        methodName)
                checksumClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Unlike schedule's rebuild, this one passes only the context and the checksum.
            val refreshed = try {
                val args = arrayOf<Any?>(context, checksum)
                (ReflectionHelper.loadClass(36 - ExpandableListView.getPackedPositionGroup(0L),
                        (Process.getGidForName("") + 1).toChar(),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 164) as Class<*>)
                        .getMethod(decodeBytesA((-cipherTableA[54]).toByte().toInt(), fieldBase.toShort(),
                                (cipherSeedA - 5).toByte()), Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, *args) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ReflectionHelper.loadClass(TextUtils.getCapsMode("", 0, 0) + 36,
                    View.resolveSize(0, 0).toChar(),
                    (Process.myTid() shr 22) + 164) as Class<*>)
                    .getField(decodeBytesA(41, 49, (cipherTableA[17] + 1).toByte()))
                    .set(null, refreshed)
            // The new clock reading becomes this path's stamp, so calls within the margin reuse
            // the stored table.
            val now = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(View.MeasureSpec.getMode(0) + 22, View.MeasureSpec.makeMeasureSpec(0, 0),
                        (52116 - Color.alpha(0)).toChar(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(TextUtils.getOffsetAfter("", 0) + 15, 22 - Drawable.resolveOpacity(0, 0),
                        TextUtils.getCapsMode("", 0, 0).toChar(), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ReflectionHelper.loadClass(36 - TextUtils.indexOf("", "", 0, 0),
                    (SystemClock.currentThreadTimeMillis().compareTo(-1L) - 1).toChar(),
                    164 - Color.red(0)) as Class<*>)
                    .getField(decodeBytesA(fieldBase.toInt(), (cipherTableA[17] + 1).toByte().toShort(),
                            (-cipherTableA[17]).toByte()))
                    .set(null, now)
            refreshed
        }

        val expected = (table[1] as IntArray)[0]
        val actual = (table[0] as IntArray)[0]
        if (actual != expected) {
            // Records the mismatch with both values and the code 4, then throws with the actual
            // value as the message.
            IntegrityViolation(actual, expected, 4)
            throw RuntimeException(actual.toString())
        }
        // Post-increment: it returns the current value and advances the counter for the next job.
        return nextId++
    }

    /**
     * Holds the decoding tables and seeds, the key material set by initStatics, and the lazily
     * created shared instance.
     */
    companion object {
        private var secretChars = CharArray(0)
        private var secretKey: Long = 0
        @JvmField
        val cipherTableC = byteArrayOf()
        const val cipherSeedC = 115
        @JvmField
        val cipherTableA = byteArrayOf()
        const val cipherSeedA = 29
        private var reflectTable = byteArrayOf()
        const val reflectSeed = 120

        /**
         * Runs when the companion is loaded, so secretKey and secretChars are set before
         * decodeString is first used.
         */
        init {
            initStatics()
        }

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to instance() get the
         * same object.
         */
        private val instanceLazy: Lazy<LocalNotificationScheduler> = lazy { LocalNotificationScheduler() }

        @JvmStatic
        fun instanceLazy(): Lazy<LocalNotificationScheduler> {
            return instanceLazy
        }

        @JvmStatic
        fun cancelAll(context: Context) {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.cancelAll()
        }

        @JvmStatic
        fun log(message: String) {
            // Forwards to AppLog unchanged.
            AppLog.log(message)
        }

        @JvmStatic
        fun instance(): LocalNotificationScheduler {
            return instanceLazy.value
        }

        /**
         * Builds a string of length characters into dest[0]. Each character comes from
         * secretChars[i + offset] XORed with a fixed 64-bit constant, cut to a Char, then XORed
         * with i times (that constant XOR secretKey) and with key's code. offset + length must not
         * exceed secretChars's size, or indexing throws.
         */
        private fun decodeString(length: Int, offset: Int, key: Char, dest: Array<Any?>) {
            // IndexHolder serves only as the shared loop counter for both passes.
            val state = IndexHolder()
            val out = LongArray(length)
            state.index = 0
            while (state.index < length) {
                out[state.index] = ((LocalNotificationScheduler.secretChars[state.index + offset].code.toLong()
                        xor 0xe82378a7f3c12e8duL.toLong()).toInt().toChar().code.toLong()
                        xor (state.index * (0xe82378a7f3c12e8duL.toLong() xor LocalNotificationScheduler.secretKey))) xor
                        key.code.toLong()
                state.index++
            }
            val chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // The second pass keeps the low 16 bits of each Long as a character.
                chars[state.index] = out[state.index].toInt().toChar()
                state.index++
            }
            dest[0] = chars.concatToString()
        }

        /**
         * Produces 16 + 7 × lengthSeed bytes into dest[0] as an ISO-8859-1 string. The first byte
         * is base + 97, and each later byte subtracts reflectTable[t] + 4, where t starts at 41 −
         * offsetSeed and rises by one per byte. For example, lengthSeed 0 and base 0 give 16 bytes
         * starting at 97.
         */
        private fun decodeReflect(lengthSeed: Byte, base: Int, offsetSeed: Short, dest: Array<Any?>) {
            var ticket = 40 - offsetSeed
            val table = LocalNotificationScheduler.reflectTable
            val size = 16 + lengthSeed * 7
            var byte = base + 97
            val out = ByteArray(size)
            if (table == null) {
                byte = size - ticket - 4
            }
            var offset = 0
            while (true) {
                out[offset] = byte.toByte()
                offset++
                if (offset == size) {
                    dest[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                ticket++
                byte -= table[ticket] + 4
            }
        }

        /**
         * Assigns the key and character table used by decodeString. It is called from the
         * companion's init.
         */
        fun initStatics() {
            LocalNotificationScheduler.secretKey = -1521550021024996007
            LocalNotificationScheduler.secretChars = charArrayOf()
        }

        /**
         * Returns length + 4 bytes as an ISO-8859-1 string. The first byte is 73 + base, and each
         * later byte adds cipherTableA[t], where t starts at 53 − tableOffset and rises by one per
         * byte. For example, length 0 gives 4 bytes.
         */
        private fun decodeBytesA(base: Int, tableOffset: Short, length: Byte): String {
            var byte = 73 + base
            var offset = 52 - tableOffset
            val table = LocalNotificationScheduler.cipherTableA
            val out = ByteArray(length + 4)
            if (table == null) {
                byte += out.size
            }
            var count = 0
            while (true) {
                out[count] = byte.toByte()
                if (count == out.size - 1) {
                    return String(out, Charsets.ISO_8859_1)
                }
                offset++
                byte += table[offset]
                count++
            }
        }

        /**
         * Returns 20 + 24 × lengthSeed bytes as an ISO-8859-1 string. The first byte is 73 + 38 ×
         * baseSeed, cut to a byte. Each later byte adds cipherTableC[t] − 3, where t starts at 4 +
         * 43 × offsetSeed and rises by one per byte.
         */
        private fun decodeBytesB(lengthSeed: Int, offsetSeed: Short, baseSeed: Short): String {
            var ticket = 73 + baseSeed * 38
            var subTicket = 4 + offsetSeed * 43
            val table = LocalNotificationScheduler.cipherTableC
            val out = ByteArray(20 + lengthSeed * 24)
            if (table == null) {
                ticket += subTicket
                subTicket += 1
                ticket -= 3
            }
            var prime = 0
            while (true) {
                out[prime] = ticket.toByte()
                if (prime == out.size - 1) {
                    return String(out, Charsets.ISO_8859_1)
                }
                ticket += table[subTicket] - 3
                subTicket += 1
                prime += 1
            }
        }
    }
}
