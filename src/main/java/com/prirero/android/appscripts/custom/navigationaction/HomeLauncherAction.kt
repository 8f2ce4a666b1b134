/*
 * Returns the stored navigation document as a response, copied and, when the theme gives its nav a
 * textual background colour, extended with an entry that holds that colour under a key produced by
 * decode. handleAppScript resolves the nav id from the document, reads the colour through
 * ThemeHelper and wraps the copy as a "response" map. The companion holds shared mutable state:
 * the character table and marker read by decode, the lookupBytes read by methodName, and the seedA
 * and seedB counters that the getters and handleAppScript advance modulo 128. The companion init
 * calls initTables, so the table and marker are set before decode can run.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import o.CipherState
import o.ClassRegistry
import o.Translator

/**
 * Both constructor values are nullable; handleAppScript returns null when navDoc is null.
 */
class HomeLauncherAction(navDoc: Map<String, Any>?, themeHelper: ThemeHelper?) : NavigationAction() {
    private val navDocStore = navDoc
    private val themeHelperStore = themeHelper

    /**
     * Returns the constructor's navDoc unchanged; reading it also updates seedA and seedB.
     */
    val navDoc: Map<String, Any>?
        get() {
            val first = seedA + 29
            seedB = first % 128
            val doc = navDocStore
            if (first % 2 == 0) {
                (null as Array<Any>?)!!.size
            }
            val second = seedB + 125
            seedA = second % 128
            if (second % 2 != 0) {
                25 / 0
            }
            return doc
        }

    /**
     * Returns the constructor's themeHelper unchanged; reading it also updates seedA.
     */
    val themeHelper: ThemeHelper?
        get() {
            val counter = seedB + 123
            seedA = counter % 128
            val helper = themeHelperStore
            if (counter % 2 != 0) {
                (null as Array<Any>?)!!.size
            }
            return helper
        }

    override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        i18n: Translator
    ): Map<String, Any>? {
        // A null document yields no response.
        val navDocFinal = navDocStore ?: return null

        val counter = seedB + 33
        seedA = counter % 128
        if (counter % 2 == 0) {
            if (themeHelperStore == null) return null
        } else {
            val themeHelperFinal = themeHelperStore
            69 / 0
            if (themeHelperFinal == null) return null
        }

        // The nav id must be a String; any other value or a missing entry returns null.
        val navIdOverride = (navDocFinal[""] ?: navDocFinal[""] ?: run {
            val lookupCounter = seedA + 57
            seedB = lookupCounter % 128
            navDocFinal[""]
        }) as? String ?: return null

        // Edits go to a top-level copy, so the caller's navDoc map is left as it was.
        val modifiedNavDoc = navDocFinal.toMutableMap()
        // Reads view.background_color from the theme's nav entry for that id; a node that is not
        // textual gives null, and then no entry is added.
        val backgroundColor = themeHelperStore!!.getTheme().mNavs[navIdOverride]!!["view"]["background_color"]
                .takeIf { it.isTextual }
                ?.let {
                    val colorCounter = seedA + 37
                    seedB = colorCounter % 128
                    it.asText()
                }

        if (backgroundColor != null) {
            val keyLength = 5 - (android.os.Process.myPid() shr 22)
            val encodedKey = charArrayOf()
            val keyOffset = ((ViewConfiguration.getLongPressTimeout() shr 16) + 7).toByte()
            val decodedKey = arrayOfNulls<Any>(1)
            // decode writes its String into decodedKey[0]; the one-slot array serves as an
            // out-parameter.
            decode(keyLength, encodedKey, keyOffset, decodedKey)
            modifiedNavDoc[(decodedKey[0] as String).intern()] = mapOf(
                "view" to mapOf(
                    "background_color" to backgroundColor
                )
            )
        }

        // When no colour was found, the response is an unmodified copy of the document.
        return mapOf("response" to modifiedNavDoc)
    }

    companion object {
        /**
         * Grid of characters read by decode, set in initTables; decode translates it into a local
         * copy on each call and leaves this field unchanged.
         */
        private var charTable: CharArray? = null
        /**
         * Translated inside decode into the character whose code is the grid's row width.
         */
        private var marker: Char = '\u0000'

        @JvmField
        val lookupBytes: ByteArray = byteArrayOf()

        @JvmField
        val byteSeed: Int = 183

        private var decodeCounterA = 0
        private var decodeCounterB = 1
        /**
         * Shared counters, each kept in 0..127 by the % 128 step and updated by the getters,
         * handleAppScript and the companion init.
         */
        private var seedA = 0
        private var seedB = 1

        init {
            initTables()

            val i = seedB + 99
            seedA = i % 128
        }

        // Decodes an obfuscated string of the given length into out[0]. Character pairs are
        // looked up in charTable, read as a grid whose row width is the decoded marker.
        private fun decode(length: Int, encoded: CharArray, offset: Byte, out: Array<Any?>) {
            // state carries the current pair index, the two characters and their rows and columns
            // across loop steps, and is handed to the reflected helpers.
            val state = CipherState()
            var table = charTable
            // When a table is present, each character is passed through a reflected one-argument
            // static method, and the results form the table used below.
            if (table != null) {
                val tableSize = table.size
                val decodedTable = CharArray(tableSize)
                var tableIndex = 0
                while (tableIndex < tableSize) {
                    val tableChar = table[tableIndex]
                    val decodedChar = try {
                        val args = arrayOf<Any?>(tableChar.code)
                        val lookupClass = ClassRegistry.lookup(
                            3 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                            TextUtils.lastIndexOf("", '0') + 790
                        ) as Class<*>
                        val nameByte: Byte = 0
                        lookupClass.getMethod(methodName(nameByte, nameByte.toInt(), nameByte.toShort()), Int::class.java)
                            .invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException, so rethrowing the cause surfaces the original
                        // error; an exception with no cause is rethrown as is.
                        throw e.cause ?: e
                    }
                    decodedTable[tableIndex] = decodedChar
                    tableIndex++
                    decodeCounterB = (decodeCounterA + 59) % 128
                }
                table = decodedTable
            }

            val nameByte: Byte = 0
            // The marker goes through the same kind of reflected call; the resulting character's
            // code is the row width used in every division and modulo below.
            val width = try {
                val args = arrayOf<Any?>(marker.code)
                val lookupClass = ClassRegistry.lookup(
                    View.MeasureSpec.getSize(0) + 3,
                    Color.argb(0, 0, 0, 0).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 789
                ) as Class<*>
                lookupClass.getMethod(methodName(nameByte, nameByte.toInt(), nameByte.toShort()), Int::class.java)
                    .invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val decoded = CharArray(length)
            val pairLength: Int
            // With an odd length the last character has no partner and is only shifted down by
            // offset; for example, length 5 gives pairLength 4 and decoded[4] = encoded[4] -
            // offset.
            if (length % 2 != 0) {
                pairLength = length - 1
                decoded[pairLength] = encoded[pairLength] - offset.toInt()
            } else {
                pairLength = length
            }

            // With fewer than two paired characters the pair loop is skipped, and only the final
            // XOR step runs.
            if (pairLength > 1) {
                state.index = 0
                decodeCounterB = (decodeCounterA + 17) % 128

                while (state.index < pairLength) {
                    decodeCounterB = (decodeCounterA + 111) % 128
                    state.first = encoded[state.index]
                    state.second = encoded[state.index + 1]

                    // a doubled pair is only shifted back by the offset
                    if (state.first == state.second) {
                        decoded[state.index] = state.first - offset.toInt()
                        decoded[state.index + 1] = state.second - offset.toInt()
                    } else {
                        // Example with width 10: a character code of 23 lies in row 2, column 3.
                        state.firstRow = state.first.code / width.code
                        state.firstColumn = state.first.code % width.code
                        state.secondRow = state.second.code / width.code

                        // The reflected call receives state and the width; its Int result is
                        // compared with state.secondColumn to choose between the same-column
                        // branch and the other two cases.
                        val columnResult = try {
                            val args = arrayOf<Any?>(state, state, width.code, state)
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val complexValue = TypedValue.complexToFloat(0)
                            (ClassRegistry.lookup(
                                29 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 63074).toChar(),
                                1525 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1)
                            ) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java, Int::class.java, Any::class.java)
                                .invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }

                        if (columnResult != state.secondColumn) {
                            if (state.firstRow == state.secondRow) {
                                // same row: take the characters to the left of each, wrapping if need be
                                state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                                state.secondColumn = (state.secondColumn + width.code - 1) % width.code
                                val firstPosition = state.firstRow * width.code + state.firstColumn
                                val secondPosition = state.secondRow * width.code + state.secondColumn
                                decoded[state.index] = table!![firstPosition]
                                decoded[state.index + 1] = table!![secondPosition]
                            } else {
                                // different rows: swap the columns
                                val firstPosition = state.firstRow * width.code + state.secondColumn
                                val secondPosition = state.secondRow * width.code + state.firstColumn
                                decoded[state.index] = table!![firstPosition]
                                decoded[state.index + 1] = table!![secondPosition]
                            }
                        } else {
                            // The return value of this reflected call is discarded; only changes
                            // to state, which is passed as an argument, can affect the lines
                            // below.
                            try {
                                val args = arrayOf<Any?>(state, state, width.code, width.code)
                                val complexFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val lookupClass = ClassRegistry.lookup(
                                    (if (complexFraction > 0.0f) 1 else if (complexFraction == 0.0f) 0 else -1) + 3,
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                                    1249 - View.MeasureSpec.getSize(0)
                                ) as Class<*>
                                val nextByte = (nameByte + 1).toByte()
                                lookupClass.getMethod(
                                    methodName(nameByte, nextByte.toInt(), (nextByte - 1).toShort()),
                                    Any::class.java, Any::class.java, Int::class.java, Int::class.java
                                ).invoke(null, *args)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // same column: take the second character from the row above, wrapping if need be
                            state.secondRow = (state.secondRow + width.code - 1) % width.code
                            val firstPosition = state.firstRow * width.code + state.firstColumn
                            val secondPosition = state.secondRow * width.code + state.secondColumn
                            decoded[state.index] = table!![firstPosition]
                            decoded[state.index + 1] = table!![secondPosition]
                        }
                    }
                    state.index += 2
                }
            }

            // After the pair steps every character, including an odd trailing one, is XORed with
            // 0x359a.
            for (i in 0 until length) {
                decoded[i] = (decoded[i].code xor 0x359a).toChar()
            }
            // The result goes into out[0] instead of being returned.
            out[0] = String(decoded)
        }

        // Builds a reflective method name from lookupBytes.
        private fun methodName(b: Byte, i: Int, s: Short): String {
            // The name has length 1 - 3*s, starts at lookupBytes index 4 - 3*b, and its first code
            // is i + 121; each later code is the previous one minus the next byte. Both callers
            // pass s = 0, so the loop writes one character and returns before it reads
            // lookupBytes, and the two call sites (i = 0 and i = 1) get names whose codes differ
            // by one.
            val bytes = lookupBytes
            var value = i + 121
            val size = 1 - s * 3
            var position = 4 - b * 3
            val result = ByteArray(size)
            var index = -1
            val last = size - 1
            if (bytes == null) {
                value = -position + value
                position++
            }
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    // Masking with 0xff maps negative bytes to codes 128..255 instead of
                    // sign-extending them.
                    return String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                }
                val next = bytes[position]
                position++
                value = -next + value
            }
        }

        /**
         * Sets the table and marker that decode reads; it is called from the companion init.
         */
        internal fun initTables() {
            charTable = charArrayOf()
            marker = '\ufe45'
        }
    }
}
