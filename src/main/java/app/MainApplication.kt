/*
 * Sets up the process-wide application object and exposes fixed build strings and settings.
 * onCreate publishes the instance for currentInstance, runs a reflective setup step whose value
 * pairs come back through checkPair, installs Joda-Time zone data once, and wires BrandingManager
 * to its private preferences and fetcher. It then restores a pending value only when a preference
 * flag is set, and starts the startup service and the lifecycle observer. The preference keys used
 * here are not literals: decodeChars rebuilds each one at runtime from a numeric seed, and helper
 * method names are rebuilt from the two byte tables.
 */
package app

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.prirero.android.R
import com.prirero.android.models.AppManifest
import java.io.IOException
import net.danlew.android.joda.ResourceZoneInfoProvider
import net.danlew.android.joda.TimeZoneChangedReceiver
import o.DecodeState
import o.EnabledFlag as FeatureSwitch
import o.ReflectionHelper
import org.joda.time.DateTimeZone

open class MainApplication : Application() {

    companion object {

        /**
         * Assigned once by the companion's init block; decodeChars XORs each helper result with
         * this mask combined with a second constant.
         */
        private var keyMask: Long = 0L

        val decodeNameTable: ByteArray = byteArrayOf()

        val methodNameTable: ByteArray = byteArrayOf()

        /**
         * Turns true as soon as checkPair sees an unequal pair, and nothing in this class resets
         * it.
         */
        @JvmStatic
        var flag: Boolean = false

        var instance: MainApplication? = null

        init {
            // Runs on first use of the companion, so keyMask is set before any decodeChars call.
            initKeyMask()
        }

        private fun initKeyMask() {
            keyMask = 8622177930805395314L
        }

        @JvmStatic
        fun currentInstance(): MainApplication = synchronized(this) {
            instance ?: throw UninitializedPropertyAccessException("")
        }

        /**
         * An equal pair leaves flag unchanged.
         */
        private fun checkPair(i: Int, i2: Int) {
            if (i != i2) {
                flag = true
            }
        }

        // Decodes an obfuscated string through reflective helper calls; the result is stored in os[0].
        private fun decodeChars(i: Int, cs: CharArray, os: Array<Any?>) {
            // The seed and a shared index live on this state object; the loops below never advance
            // state.index themselves but rely on the second reflective call to move it.
            val state = DecodeState()
            state.seed = i
            val length = cs.size
            val ls = LongArray(length)
            state.index = 0
            while (state.index < cs.size) {
                // The position is captured before the helper calls because those calls move
                // state.index.
                val position = state.index
                val c = cs[state.index]
                val b: Int = 0
                val longValue: Long
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = c.code
                    val minVolume = AudioTrack.getMinVolume()
                    // The three loadClass arguments are computed from framework calls; for
                    // example, the sign of the minimum volume adds -1, 0 or 1 to the first
                    // argument.
                    val helperClass = ReflectionHelper.loadClass(
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 36,
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                        1252 - Drawable.resolveOpacity(0, 0)
                    ) as Class<*>
                    val b1 = b
                    longValue = helperClass.getMethod(
                        decodeStepName(b, b1, b1 - 1),
                        Int::class.java, Any::class.java, Any::class.java
                    ).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Unwraps the reflective wrapper so the helper's own exception propagates, or
                    // rethrows the original if it has no cause.
                    throw e.cause ?: e
                }
                // Only the low 16 bits of this value survive, since the second pass narrows each
                // long to a char.
                ls[position] = longValue xor (keyMask xor 0xf40360c32ba3adc4uL.toLong())
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val helperClass = ReflectionHelper.loadClass(
                        (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 77,
                        View.getDefaultSize(0, 0).toChar(),
                        552 - (ViewConfiguration.getTouchSlop() shr 8)
                    ) as Class<*>
                    val b1 = b + 1
                    // With sizeKey 0, decodeStepName yields a one-byte name and reads no table
                    // entry.
                    helperClass.getMethod(decodeStepName(b, b1, -b1), Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val cs2 = CharArray(length)
            state.index = 0
            // Second pass narrows each stored long to an Int and then to a Char, again letting the
            // helper advance the index.
            while (state.index < cs.size) {
                cs2[state.index] = ls[state.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val helperClass = ReflectionHelper.loadClass(
                        Color.argb(0, 0, 0, 0) + 77,
                        ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar(),
                        552 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    ) as Class<*>
                    val b = 0
                    val b1 = b + 1
                    helperClass.getMethod(decodeStepName(b, b1, -b1), Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Callers cast this slot to String and intern it before using it as a preference key.
            os[0] = String(cs2)
        }

        private fun decodeInitName(offset: Int, sizeKey: Int, valueKey: Int): String {
            // The name is 31 - 4*sizeKey bytes long; for example, sizeKey 2 gives 23 bytes.
            val length = 31 - sizeKey * 4
            var value = valueKey * 4 + 65
            var position = offset + 4
            val table = methodNameTable
            val out = ByteArray(length)
            var index = 0
            while (true) {
                val next = index + 1
                // Position starts at offset + 4 and is incremented before the first read, so the
                // first table byte used is at offset + 5.
                position++
                out[index] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                index = next
                // Each following byte is the previous one minus the table entry plus 2. ISO-8859-1
                // maps each byte to exactly one char.
                value = value - table[position] + 2
            }
        }

        private fun decodeStepName(sizeKey: Int, valueKey: Int, offset: Int): String {
            var position = offset + 4
            // The length is 4*sizeKey + 1, so sizeKey 0 gives a one-byte name and sizeKey 1 gives
            // five bytes.
            val length = sizeKey * 4 + 1
            val table = decodeNameTable
            // The first byte comes from valueKey alone, and each later byte subtracts the next
            // table entry, starting at offset + 5.
            var value = valueKey + 114
            val out = ByteArray(length)
            val last = length - 1
            var index = 0
            while (true) {
                out[index] = value.toByte()
                position++
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                index++
                value = -table[position] + value
            }
        }
    }

    /**
     * Defaults to 1; nothing in this class changes it.
     */
    var itemSlot: Int = 1

    var label: String = ""

    var manifestCache: Map<String, Map<String, Any>> = HashMap()

    /**
     * Cache for resourceLabel; it stays null until that method is first called.
     */
    private var secondaryLabel: String? = null

    var slotCount: Int = 0

    /**
     * Checked with isInitialized in buildSourceName, so reading it before assignment falls back to
     * the default address.
     */
    lateinit var remoteUrl: String

    override fun onCreate() {
        // The whole startup sequence holds this application's monitor.
        synchronized(this) {
            super.onCreate()
            // Published first, so anything reached from the later steps can call currentInstance.
            instance = this
            initViewTreeOwners()
            AppStateTracker.init(this)
            StartupInitializer.getInstance().init(this)

            val context: Context = this
            // The registered guard keeps zone setup and receiver registration to once per process.
            if (!TimeZoneSetup.registered) {
                TimeZoneSetup.registered = true
                try {
                    // A read failure becomes an unchecked exception that aborts startup.
                    DateTimeZone.setProvider(ResourceZoneInfoProvider(context))
                } catch (e: IOException) {
                    throw RuntimeException(
                        "Could not read ZoneInfoMap. You are probably using Proguard wrong.",
                        e
                    )
                }
                context.applicationContext.registerReceiver(
                    TimeZoneChangedReceiver(), IntentFilter("android.intent.action.TIMEZONE_CHANGED")
                )
            }

            // The preferences and fetcher are assigned before the bundled branding is loaded and
            // then refreshed.
            BrandingManager.preferences = getSharedPreferences("tr.tree.pref.branding", Context.MODE_PRIVATE)
            BrandingManager.fetcher = BrandingSource(eventsSource())
            BrandingManager.brandingCommand.set(BrandingManager.loadBundled(resources))
            BrandingManager.refreshBranding()
            StartupTask.run()
            val sharedPreferences = prefs()
            // The seed depends on the package name's length, so the decoded key changes with the
            // package name.
            val j = packageName.length + 56610
            val cs = CharArray(0)
            val os = arrayOfNulls<Any?>(1)
            decodeChars(j, cs, os)

            // A missing flag reads as false, which skips the restore.
            if (sharedPreferences.getBoolean((os[0] as String).intern(), false)) {
                val l = KeyEvent.normalizeMetaState(0) + 51511
                val cs2 = CharArray(0)
                val os2 = arrayOfNulls<Any?>(1)
                decodeChars(l, cs2, os2)
                PendingValue.restore(sharedPreferences.getString((os2[0] as String).intern(), ""))
            }

            // The switch is enabled before the startup service starts.
            FeatureSwitch.setEnabled(true)
            StartupService.getInstance().start()
            ProcessLifecycleOwner.get().lifecycle
                .addObserver(AppStateTracker.lifecycleObserver() as LifecycleObserver)
        }
    }

    private fun prefs(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(applicationContext)
    }

    private fun initViewTreeOwners() {
        val context: Context = this
        // Each pair the helper reports is forwarded to checkPair, which sets flag on a mismatch.
        val listener = DecodeHelper.ValueListener { j, j2 ->
            checkPair(j, j2)
        }

        try {
            val args = arrayOfNulls<Any>(2)
            args[1] = listener
            args[0] = context
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val decodeClass = ReflectionHelper.loadClass(
                TextUtils.lastIndexOf("", '0') + 49,
                ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1130).toChar(),
                Color.argb(0, 0, 0, 0) + 270
            ) as Class<*>
            // Two entries of methodNameTable feed decodeInitName, and the second one serves as
            // both sizeKey and valueKey.
            val first = methodNameTable[21]
            val second = methodNameTable[28]
            decodeClass.getMethod(
                decodeInitName(first.toInt(), second.toInt(), second.toInt()),
                Context::class.java, DecodeHelper.ValueListener::class.java
            ).invoke(null, *args)
        } catch (e: Throwable) {
            // As in decodeChars, the helper's underlying exception is rethrown instead of the
            // reflective wrapper.
            throw e.cause ?: e
        }
    }

    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    override fun getApplicationContext(): Context {
        val context = super.getApplicationContext()
        return context
    }

    override fun getBaseContext(): Context {
        val context = super.getBaseContext()
        return context
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        return resources
    }

    fun eventsSource(): String {
        return "sampleevents"
    }

    /** The channel the app's notifications are posted on. */
    fun getDefaultChannelId(): String = getString(R.string.default_notification_channel_id)

    fun setRatio(ratio: Double) {
    }

    fun manifestMap(): Map<String, Any> {
        @Suppress("UNCHECKED_CAST")
        val manifestMap = AppManifest(this).getManifestMap() as Map<String, Any>
        return manifestMap
    }

    fun resourceLabel(): String {
        // Built on first call by joining two string resources with an underscore, then reused; the
        // check is not synchronized.
        if (secondaryLabel == null) {
            secondaryLabel = StringBuilder().append(resources.getString(2132017806))
                .append('_').append(resources.getString(2132017807)).toString()
        }
        return secondaryLabel!!
    }

    fun isOptionalFeatureEnabled(): Boolean {
        return false
    }

    fun isSecondaryFeatureEnabled(): Boolean {
        return false
    }

    val blankValue: String
        get() = ""

    val eventsName: String
        get() = "sampleevents"

    /**
     * Built from eventsName on every read, so it always ends with that same events value.
     */
    val buildTag: String
        get() = "acme-${eventsName}"

    val blankString: String
        get() = ""

    val emptyText: String
        get() = ""

    val buildSourceName: String
        get() {
            // Uses remoteUrl once it has been assigned, and DefaultUrlProvider until then.
            val str = if (::remoteUrl.isInitialized) remoteUrl else DefaultUrlProvider.defaultUrl()
            return str
        }

    /** The activation-info address of this build's brand (ActivationLoader, when none is saved). */
    fun getDefaultUrl(): String = DefaultUrlProvider.defaultUrl() + "activation/info?branding=" + core.AppConfig.instance.branding()

    val userAgent: String
        get() {
            return StringBuilder().append("AcmeApp.Android/").append("2.15.2+1").toString()
        }

    fun isBoolPrefEnabled(): Boolean {
        val sharedPreferences = this.prefs()
        // Same seed scheme as onCreate, with a different offset added to the package name's
        // length.
        val x = this.packageName.length + 45298
        val cs = CharArray(0)
        val os = arrayOfNulls<Any?>(1)
        decodeChars(x, cs, os)
        return sharedPreferences.getBoolean((os[0] as String).intern(), false)
    }

    fun setBoolPref(enabled: Boolean) {
        val editor = this.prefs().edit()

        // Throws StringIndexOutOfBoundsException if this resource string has fewer than five
        // characters.
        val name = this.resources.getString(R.string.generic_users_preference_category)
        val substring = name.substring(0, 5)
        val cp = substring.codePointAt(3)

        // The seed is the code point at index 3 of the resource string plus a constant, so
        // changing that resource changes the key written.
        val x = cp + 45214
        val cs = CharArray(0)
        val os = arrayOfNulls<Any?>(1)
        decodeChars(x, cs, os)
        val key = (os[0] as String).intern()
        // apply queues the write asynchronously, so the returned call does not wait for disk.
        editor.putBoolean(key, enabled).apply()
    }
}
