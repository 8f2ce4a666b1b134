/*
 * Keeps the diagnostics screen's toggles and server URL choice in the app's default
 * SharedPreferences and publishes them as a list of sections through a StateFlow. A call to write
 * maps a DiagnosticsKey to one preference, stores the value with saveBoolean or saveString, and on
 * success calls refresh. refresh rebuilds every section from the current preference values. The
 * preference names are built at runtime by decode in the companion, which works with mapChar and
 * methodName through methods looked up by reflection on classes from ClassResolver. The sections
 * list stays empty until refresh first runs.
 */
package o

import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.prirero.android.ui.diagnostics.DiagnosticsKey

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DiagnosticsSettings private constructor(
    private val app: AppInfo,
    private val preferences: SharedPreferences) : DiagnosticsSource {

    /**
     * The public constructor takes AppInfo.instance, and the private one below passes that same
     * object as the Context for getDefaultSharedPreferences, so both fields come from one AppInfo.
     */
    constructor() : this(AppInfo.instance)

    private constructor(app: AppInfo) : this(app, PreferenceManager.getDefaultSharedPreferences(app))

    /**
     * Starts as an empty list, and collectors of sections see nothing until refresh runs, either
     * from write or from an outside call.
     */
    private val _sections = MutableStateFlow<List<DiagnosticsSection>>(emptyList())
    private val sectionsFlow = _sections.asStateFlow()

    override val sections: StateFlow<List<DiagnosticsSection>>
        get() = sectionsFlow

    /**
     * Returns true only when the key has a preference slot and the value has that slot's type. For
     * example, write(ShowScan, "yes") fails the Boolean check in saveBoolean, so it returns false
     * and does not refresh. Keys with no slot, such as actions and info rows, fall to else and
     * also return false.
     */
    override fun write(key: DiagnosticsKey, value: Any): Boolean {
        val changed = when (key) {
            DiagnosticsKey.ShowScan -> saveBoolean(decode(14, charArrayOf(), 31).intern(), value)
            DiagnosticsKey.AdminMode -> saveBoolean(decode(9, charArrayOf(), 89).intern(), value)
            // The result is the Boolean save. Only a value of exactly true also triggers an upload
            // with an empty string and clears the stored URL. Storing false leaves the saved URL
            // in place.
            DiagnosticsKey.OverrideDsUrlEnabled -> {
                saveBoolean(decode(11, charArrayOf(), 48).intern(), value).also {
                    if (value as? Boolean == true) {
                        UploadTrigger.trigger("")
                        // Uses the same preference name as the DsUrl branch, so turning the
                        // override on always resets the selected URL to empty.
                        saveString(decode(15, charArrayOf(), 85).intern(), "")
                    }
                }
            }
            DiagnosticsKey.DsUrl -> {
                // saveString has already returned false for a non-String value, and the cast to
                // String here then throws ClassCastException.
                saveString(decode(15, charArrayOf(), 85).intern(), value).also {
                    UploadTrigger.trigger(value as String)
                }
            }
            DiagnosticsKey.DisableAppLock -> saveBoolean(decode(14, charArrayOf(), 51).intern(), value)
            DiagnosticsKey.AppLogs -> saveBoolean(decode(7, charArrayOf(), 71).intern(), value)
            DiagnosticsKey.EnableDebugging -> saveBoolean(decode(17, charArrayOf(), 30).intern(), value)
            else -> false
        }
        // A rejected write skips the rebuild, so the published sections stay exactly as they were.
        if (changed) {
            refresh()
        }
        return changed
    }

    /**
     * SharedPreferences.apply updates the in-memory values at once and writes to disk later.
     * Because of this, the refresh that write runs right after sees the new value.
     */
    private fun saveBoolean(key: String, value: Any): Boolean {
        if (value !is Boolean) return false
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
        return true
    }

    /**
     * Follows the same pattern as saveBoolean: it rejects a wrong type with false before touching
     * the editor.
     */
    private fun saveString(key: String, value: Any): Boolean {
        if (value !is String) return false
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
        return true
    }

    /**
     * Builds all seven sections again from the stored values on every call and replaces the whole
     * list. StateFlow skips an assignment that equals the current value.
     */
    override fun refresh() {
        _sections.value = listOf(
            DiagnosticsSection(
                name = "Service Actions",
                items = listOf(
                    DiagnosticsItem.Action(
                        key = DiagnosticsKey.CreateDeviceStatusDoc,
                        title = "Create Device Status Doc"
                    )
                )
            ),
            DiagnosticsSection(
                name = "",
                items = mutableListOf<DiagnosticsItem>().apply {
                    // Read once per refresh. It sets the toggle state and also decides whether the
                    // URL option row below exists.
                    val overrideEnabled = preferences.getBoolean(decode(11, charArrayOf(), 48).intern(), false)
                    add(
                        DiagnosticsItem.Toggle(
                            key = DiagnosticsKey.OverrideDsUrlEnabled,
                            title = "Override enabled",
                            state = overrideEnabled
                        )
                    )
                    // When the override is off, this section holds only the toggle. When it is on,
                    // the option row shows the stored URL, or "" if none is stored, and offers
                    // three choices.
                    if (overrideEnabled) {
                        add(
                            DiagnosticsItem.Option(
                                key = DiagnosticsKey.DsUrl,
                                title = "DS Url:",
                                selected = preferences.getString(decode(15, charArrayOf(), 85).intern(), "") ?: "",
                                options = listOf(
                                    decode(30, charArrayOf(), 111).intern(),
                                    "https://api.staging.example/api/v1/",
                                    "https://api.demo.example/api/v1/"
                                )
                            )
                        )
                    }
                }
            ),
            DiagnosticsSection(
                name = "Application",
                items = listOf(
                    DiagnosticsItem.Info(
                        key = DiagnosticsKey.AppVersion,
                        title = "App Version:",
                        value = "2.15.2+1"
                    ),
                    DiagnosticsItem.Info(
                        key = DiagnosticsKey.AppBranch,
                        title = "App Branch:",
                        value = app.branch
                    ),
                    DiagnosticsItem.Info(
                        key = DiagnosticsKey.AppCommit,
                        title = "App Commit:",
                        value = app.commit
                    ),
                    DiagnosticsItem.Info(
                        key = DiagnosticsKey.AppBranding,
                        title = "App Branding:",
                        value = app.branding
                    ),
                    DiagnosticsItem.Info(
                        key = DiagnosticsKey.AppBuildDate,
                        title = "Build date:",
                        value = app.buildDate
                    ),
                    DiagnosticsItem.Info(
                        key = DiagnosticsKey.AppId,
                        title = "App id:",
                        value = app.packageName
                    ),
                    DiagnosticsItem.Toggle(
                        key = DiagnosticsKey.ShowScan,
                        title = "Show Scan Button",
                        state = preferences.getBoolean(decode(14, charArrayOf(), 31).intern(), false)
                    ),
                    DiagnosticsItem.Toggle(
                        key = DiagnosticsKey.AdminMode,
                        title = "Admin Mode",
                        state = preferences.getBoolean(decode(9, charArrayOf(), 89).intern(), false)
                    ),
                    DiagnosticsItem.Action(
                        key = DiagnosticsKey.AppSettings,
                        title = "Open app settings"
                    )
                )
            ),
            DiagnosticsSection(
                name = "Local Notifications",
                items = listOf(
                    DiagnosticsItem.Action(
                        key = DiagnosticsKey.ReloadNotifications,
                        title = "Reload Local Notifications"
                    )
                )
            ),
            DiagnosticsSection(
                name = "Logs output",
                items = listOf(
                    DiagnosticsItem.Toggle(
                        key = DiagnosticsKey.AppLogs,
                        title = "App logs",
                        state = preferences.getBoolean(decode(7, charArrayOf(), 71).intern(), false)
                    )
                )
            ),
            DiagnosticsSection(
                name = "App lock",
                items = listOf(
                    DiagnosticsItem.Toggle(
                        key = DiagnosticsKey.DisableAppLock,
                        title = "Disable",
                        state = preferences.getBoolean(decode(14, charArrayOf(), 51).intern(), false)
                    )
                )
            ),
            DiagnosticsSection(
                name = "Enable debugging",
                items = listOf(
                    DiagnosticsItem.Toggle(
                        key = DiagnosticsKey.EnableDebugging,
                        title = "Enable debugging {JS, AS etc.}",
                        state = preferences.getBoolean(decode(17, charArrayOf(), 30).intern(), false)
                    )
                )
            )
        )
    }

    /**
     * Holds the helpers that turn numeric arguments into the preference names and option values
     * used above.
     */
    companion object {
        val methodNameTable: ByteArray? = byteArrayOf()
        /**
         * 197 and 3 is 1, so mapChar calls methodName with seed 1 and offset 0.
         */
        const val METHOD_NAME_SEED = 197

        private val alphabet: CharArray? = charArrayOf()
        private val gridKey = '\ufe41'

        // Decodes an obfuscated string: a pair cipher over a reflectively remapped
        // alphabet, followed by an XOR mask over every character.
        private fun decode(length: Int, encoded: CharArray, key: Byte): String {
            val state = CharPairState()
            // Maps each alphabet character through mapChar into a new array. A null alphabet
            // leaves table null.
            val table: CharArray? = alphabet?.let { source ->
                val mapped = CharArray(source.size)
                for (i in source.indices) {
                    mapped[i] = mapChar(source[i])
                }
                mapped
            }
            // The grid width is the code of gridKey after the same mapping.
            val width = mapChar(gridKey).code
            val out = CharArray(length)
            val pairLength: Int
            // For an odd length, the last character is not part of any pair. For example, with
            // length 7 the pairs start at 0, 2 and 4, and out[6] is encoded[6] minus key.
            if (length % 2 != 0) {
                pairLength = length - 1
                out[pairLength] = (encoded[pairLength].code - key).toChar()
            } else {
                pairLength = length
            }
            if (pairLength > 1) {
                // state carries the position, the pair characters, their rows and their columns.
                // It is passed to the reflective calls as several arguments at once, so those
                // calls see and can change the same fields.
                state.position = 0
                while (state.position < pairLength) {
                    state.firstChar = encoded[state.position]
                    state.secondChar = encoded[state.position + 1]
                    // A pair of equal characters skips the grid, and each character is only
                    // shifted down by key.
                    if (state.firstChar == state.secondChar) {
                        out[state.position] = (state.firstChar.code - key).toChar()
                        out[state.position + 1] = (state.secondChar.code - key).toChar()
                    } else {
                        // A character code becomes a row and column in a grid of the given width.
                        // For example, with width 5, code 12 is row 2, column 2.
                        state.firstRow = state.firstChar.code / width
                        state.firstColumn = state.firstChar.code % width
                        state.secondRow = state.secondChar.code / width
                        val column = try {
                            (ClassResolver.resolve(29, 63074.toChar(), 1525) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java, Int::class.java, Any::class.java)
                                .invoke(null, state, state, width, state) as Int
                        } catch (e: Throwable) {
                            // Method.invoke wraps exceptions from the called method, so the cause
                            // is rethrown to give callers the original error. With no cause, e
                            // itself is rethrown.
                            throw e.cause ?: e
                        }
                        if (column == state.secondColumn) {
                            try {
                                (ClassResolver.resolve(3, '\u0000', 1249) as Class<*>)
                                    .getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java,
                                        Int::class.java, Int::class.java)
                                    .invoke(null, state, state, width, width)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // Moves the second row up one with wraparound. For example, with width
                            // 5, row 0 becomes (0 + 5 - 1) % 5 = 4.
                            state.secondRow = (state.secondRow + width - 1) % width
                            // The index row * width + column reads table as a grid stored row by
                            // row.
                            out[state.position] = table!![state.firstRow * width + state.firstColumn]
                            out[state.position + 1] = table[state.secondRow * width + state.secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            // When both characters share a row, each column moves left one with
                            // wraparound.
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            out[state.position] = table!![state.firstRow * width + state.firstColumn]
                            out[state.position + 1] = table[state.secondRow * width + state.secondColumn]
                        } else {
                            // When rows and columns both differ, the two characters swap columns
                            // and keep their rows.
                            out[state.position] = table!![state.firstRow * width + state.secondColumn]
                            out[state.position + 1] = table[state.secondRow * width + state.firstColumn]
                        }
                    }
                    state.position += 2
                }
            }
            for (i in 0 until length) {
                // The XOR runs after all pairs and the odd tail are filled, so every output
                // character gets the same mask.
                out[i] = (out[i].code xor 0x359a).toChar()
            }
            return String(out)
        }

        /**
         * Calls a one-argument method on the resolved class with the character's code and returns
         * its Char result.
         */
        private fun mapChar(c: Char): Char {
            try {
                val owner = ClassResolver.resolve(3, '\u0000', 789) as Class<*>
                val nameSeed = (METHOD_NAME_SEED and 3).toByte()
                val nameOffset = (nameSeed - 1).toByte()
                return owner.getMethod(methodName(nameSeed, nameOffset.toShort(), nameOffset.toInt()), Int::class.java)
                    .invoke(null, c.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * The output length is extra * 4 + 1. For extra 0, as in both calls here, the length is 1,
         * so the loop stores one byte and returns before it reads the table.
         */
        private fun methodName(seed: Byte, offset: Short, extra: Int): String {
            val length = extra * 4 + 1
            var index = 4 - offset * 3
            var value = 122 - seed
            val table = methodNameTable
            val bytes = ByteArray(length)
            if (table == null) {
                // When the table is null, the start value becomes index minus value, and index
                // moves ahead by one.
                value = index + -value
                index++
            }
            var position = 0
            while (true) {
                bytes[position++] = value.toByte()
                if (position == length) {
                    // Each byte becomes one character with a zero high byte.
                    return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Each later byte is the previous value minus the next table byte, so the table
                // holds differences between successive bytes.
                value += -table!![index]
                index++
            }
        }
    }
}
