/*
 * Shows a dialog that cannot be cancelled. It is built in Compose from translated text, theme
 * colors and two buttons, and it only appears after onCreate has run five reflective consistency
 * checks. The class, method and field names those checks use are rebuilt at runtime by the
 * companion decoders. decodeChars, decryptBytes, decryptString and decodeName each read their own
 * static table. decodeChars also depends on cipherTable and charKey, which the companion init sets
 * before any decode can run. Each check reads a cached result array and a Long stamp from static
 * fields. When the stamp is stale, it recomputes the array and stores both. It then compares the
 * array's two int slots, and any mismatch ends in an exception. onCreate reaches super.onCreate
 * and setStyle only after the checks pass, or after a missing application Context cuts a check
 * short.
 */
package com.prirero.android.offline

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.widget.ExpandableListView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ColorValue
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import o.CipherState
import o.ClassRegistry
import o.IntegrityFailure
import o.LocalContrastModeHelper
import o.LocalTranslator

/**
 * A DialogFragment whose instances come from the companion factories. All check results and stamps
 * live in static fields, set through getField(...).set(null, ...), so they are shared by every
 * instance and outlive any single dialog.
 */
class OfflineDialog : DialogFragment() {
    companion object {
        private var charKey: Char = '\u0000'
        /**
         * Kept in encoded form. decodeChars XORs each entry into a fresh copy on every call, so
         * this array is never modified. While it is null, decodeChars can only handle pairs of
         * equal chars.
         */
        private var cipherTable: CharArray? = null
        /**
         * decryptString reads this step table from index offset + 5 onward. As a JvmField it is a
         * plain static field on the class. onCreate also reads entry 39 directly as a
         * decryptString key and seed.
         */
        @JvmField
        val dataBlob: ByteArray = byteArrayOf()
        /**
         * Combined as blobLength or 0x28, which is 6 or 40 = 46, to form the key of a method name
         * in the fifth check.
         */
        const val blobLength: Int = 6
        /**
         * decryptBytes reads this step table. onCreate also uses individual entries as offsets,
         * seeds and lengths, so changing one entry changes several field and method names at once.
         */
        @JvmField
        val keyBlob: ByteArray = byteArrayOf()
        /**
         * Used as keyOffset ushr 2 = 24, which is the length argument of one decryptBytes name and
         * gives 24 + 4 = 28 bytes.
         */
        const val keyOffset: Int = 99
        /**
         * decodeName reads this step table. onCreate also reads entries 7, 9, 25 and 32 as length
         * keys, offsets and seeds.
         */
        private var nameTable: ByteArray = byteArrayOf()
        const val remoteActionKey: Int = 156

        /**
         * Runs when the companion is first loaded, so charKey and cipherTable are set before
         * create, newInstance or any decoder can run.
         */
        init {
            initCipher()
        }

        /**
         * Returns a new fragment with no arguments bundle set.
         */
        fun create(): OfflineDialog = OfflineDialog()

        fun newInstance(): OfflineDialog = create()

        // Decodes a string from the char cipher table into result[0].
        private fun decodeChars(key: Byte, input: CharArray, length: Int, result: Array<Any?>) {
            // CipherState only carries values between loop steps: the index, the current pair, and
            // each char's row and column split.
            val state = CipherState()
            var table = cipherTable
            // Builds a decoded copy of the table. Each char code is XORed with a Long constant and
            // the Int result is narrowed to Char, so only the constant's low 16 bits affect the
            // entries, and cipherTable stays encoded for the next call.
            if (table != null) {
                val tableSize = table.size
                val decodedTable = CharArray(tableSize)
                for (index in 0 until tableSize) {
                    decodedTable[index] = (table[index].code.toLong() xor 0x65443b8eae4ffe47L).toInt().toChar()
                }
                table = decodedTable
            }
            // This is the side of the square. Every char code is split as row = code / seed and
            // column = code % seed. A seed of 0 would throw ArithmeticException at the first pair
            // of unequal chars.
            val seed = (0x65443b8eae4ffe47L xor charKey.code.toLong()).toInt().toChar()
            val output = CharArray(length)
            val pairedLength: Int
            // An odd length leaves one unpaired last char, which is only shifted down by key. For
            // example, length 5 decodes pairs (0,1) and (2,3) through the table and index 4 on its
            // own.
            if (length % 2 != 0) {
                pairedLength = length - 1
                output[pairedLength] = (input[pairedLength].code - key).toChar()
            } else {
                pairedLength = length
            }
            // A length of 0 or 1 skips pairing entirely; the final XOR loop still runs over
            // whatever was filled in.
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.first = input[state.index]
                    state.second = input[state.index + 1]
                    // Equal pairs bypass the table and are shifted down by key one char at a time,
                    // the same way as the unpaired tail.
                    if (state.first == state.second) {
                        output[state.index] = (state.first.code - key).toChar()
                        output[state.index + 1] = (state.second.code - key).toChar()
                    } else {
                        // Worked split: with seed 5, codes 7 and 13 give row 1 / column 2 and row
                        // 2 / column 3.
                        state.firstRow = state.first.code / seed.code
                        state.firstColumn = state.first.code % seed.code
                        state.secondRow = state.second.code / seed.code
                        state.secondColumn = state.second.code % seed.code
                        // Same column: each row steps back by one with wraparound. Adding seed - 1
                        // instead of subtracting 1 keeps the modulo operand non-negative, so row 0
                        // becomes row seed - 1.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + seed.code - 1) % seed.code
                            state.secondRow = (state.secondRow + seed.code - 1) % seed.code
                            val firstIndex = state.firstRow * seed.code + state.firstColumn
                            val secondIndex = state.secondRow * seed.code + state.secondColumn
                            output[state.index] = table!![firstIndex]
                            output[state.index + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + seed.code - 1) % seed.code
                            state.secondColumn = (state.secondColumn + seed.code - 1) % seed.code
                            val firstIndex = state.firstRow * seed.code + state.firstColumn
                            val secondIndex = state.secondRow * seed.code + state.secondColumn
                            output[state.index] = table!![firstIndex]
                            output[state.index + 1] = table[secondIndex]
                        } else {
                            val firstIndex = state.firstRow * seed.code + state.secondColumn
                            val secondIndex = state.secondRow * seed.code + state.firstColumn
                            output[state.index] = table!![firstIndex]
                            output[state.index + 1] = table[secondIndex]
                        }
                    }
                    // Advances by whole pairs. pairedLength is even, so index + 1 never goes past
                    // pairedLength - 1.
                    state.index += 2
                }
            }
            // The XOR with 0x359a is applied to every position, whether it came from the table,
            // the equal-pair shift or the odd tail.
            for (index in 0 until length) {
                output[index] = (output[index].code xor 0x359a).toChar()
            }
            // The result goes out through result[0] instead of a return value, and each caller
            // casts it back to String.
            result[0] = String(output)
        }

        // Builds a field name from keyBlob.
        private fun decryptBytes(offset: Byte, seed: Short, length: Int): String {
            // Reading starts at keyBlob[offset + 5], because tableIndex is incremented before each
            // read. Since offset is a Byte, any offset below -5 gives a negative index and throws
            // ArrayIndexOutOfBoundsException.
            var tableIndex = offset + 4
            // The output is always length + 4 bytes; for example, length 24 yields 28 chars.
            val size = length + 4
            val table = keyBlob
            // The first byte is seed + 65, narrowed by toByte. Seed 0 gives 65, and seed 200 gives
            // 265, which is stored as 9.
            var value = seed + 65
            val bytes = ByteArray(size)
            var position = 0
            if (table == null) {
                value = size + value - 1
            }
            while (true) {
                tableIndex++
                bytes[position] = value.toByte()
                // The loop stops right after filling the last slot, so the table is read size - 1
                // times, from keyBlob[offset + 5] through keyBlob[offset + size + 3].
                if (++position == size) {
                    // The String(bytes, hibyte) constructor uses 0 as the high byte, so each byte
                    // becomes the char with the same unsigned value, 0 to 255.
                    return java.lang.String(bytes, 0).toString()
                }
                // Each next byte is the previous value plus the table step minus 1. value keeps
                // the unwrapped Int sum and only the stored byte wraps. For example, steps 3 and
                // -2 after 65 give 65, 67, 64.
                value = value + table[tableIndex] - 1
            }
        }

        // Builds a class or method name from dataBlob.
        private fun decryptString(offset: Byte, seed: Int, count: Byte): String {
            val table = dataBlob
            var tableIndex = offset + 4
            // The length depends only on count. Count 0 gives 5 bytes and count 1 gives 48. Any
            // negative count makes the size negative and the allocation throws
            // NegativeArraySizeException.
            val size = count * 43 + 5
            // The first byte is 119 - seed * 20. Seed 1 gives 99. Seed -1 gives 139, which is
            // stored as -117 and read back as char 139 through the zero high byte.
            var value = 119 - seed * 20
            val bytes = ByteArray(size)
            // position starts at -1 and is incremented before each store, so the first byte lands
            // in slot 0. Table reads again begin at dataBlob[offset + 5].
            var position = -1
            val last = size - 1
            if (table == null) {
                value = last + tableIndex + 3
                position = -1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                tableIndex++
                if (position == last) {
                    return java.lang.String(bytes, 0).toString()
                }
                // Each step adds the table entry plus 3, where decryptBytes subtracts 1. The same
                // table bytes therefore give different names in the two decoders.
                value = value + table[tableIndex] + 3
            }
        }

        // Builds a class or method name from nameTable into result[0].
        private fun decodeName(lengthKey: Byte, offset: Byte, seed: Short, result: Array<Any?>) {
            // The first byte is 106 - seed; for example, seed 6 gives 100.
            var value = 106 - seed
            var tableIndex = offset + 4
            // lengthKey selects the size. 0 gives 23, 1 gives 16, 2 gives 9 and 3 gives 2. From 4
            // upward the size is negative and the allocation throws. Each negative step adds 7, so
            // -1 gives 30.
            val size = 23 - lengthKey * 7
            val table = nameTable
            val bytes = ByteArray(size)
            var position = 0
            if (table == null) {
                value = value - size - 4
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                // next is compared before the table is touched. A 2-byte name therefore reads one
                // entry and a 16-byte name reads 15, starting at nameTable[offset + 5].
                if (next == size) {
                    result[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                tableIndex++
                val step = table[tableIndex]
                position = next
                // Each step subtracts the table entry and 4, so a zero entry still lowers the
                // value by 4 per char.
                value = value - step - 4
            }
        }

        /**
         * Sets both inputs of decodeChars together. Because it is internal, it can be called again
         * within the module, which replaces cipherTable with a new array and rewrites charKey with
         * the same value.
         */
        internal fun initCipher() {
            cipherTable = charArrayOf()
            charKey = '\ufe42'
        }
    }

    // Each block below compares a stored pair of values with a freshly computed pair,
    // reusing the stored pair while its timestamp is recent enough.
    override fun onCreate(savedInstanceState: Bundle?) {
        // Decodes a class name and then a method name. Their no-argument static method is invoked
        // reflectively as the clock for every stamp comparison below. Each key and length is an
        // expression over framework calls with fixed arguments.
        val timeClassKey = (View.MeasureSpec.makeMeasureSpec(0, 0) + 99).toByte()
        val timeClassChars = charArrayOf()
        val uptimeMillis = SystemClock.uptimeMillis()
        val timeClassLength = uptimeMillis.compareTo(0L) + 21
        val timeClassResult = arrayOfNulls<Any>(1)
        decodeChars(timeClassKey, timeClassChars, timeClassLength, timeClassResult)
        val timeClassName = timeClassResult[0] as String
        val maxVolume = AudioTrack.getMaxVolume()
        // The key depends on the sign of AudioTrack.getMaxVolume(): 39 when positive, 40 when
        // zero, 41 when negative.
        val timeMethodKey = (40 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toByte()
        val timeMethodChars = charArrayOf()
        val timeMethodLength = 15 - Color.red(0)
        val timeMethodResult = arrayOfNulls<Any>(1)
        decodeChars(timeMethodKey, timeMethodChars, timeMethodLength, timeMethodResult)
        val timeMethodName = timeMethodResult[0] as String

        // firstCheck ends up as an array whose slots 0 and 1 are each IntArray(1). Slot 0 holds
        // the actual value and slot 1 the expected one.
        val firstCheck: Array<*>
        // The cache counts as fresh when the stored stamp is not -1 and stamp + 2034 is at least
        // the clock value. A stamp of 1000 stays fresh until the clock passes 3034, and a stamp of
        // -1 is always stale.
        val firstCached = try {
            val stamp = (ClassRegistry.lookup(ExpandableListView.getPackedPositionType(0L) + 3,
                    Color.argb(0, 0, 0, 0).toChar(), 128 - TextUtils.indexOf("", '0', 0)) as Class<*>)
                    .getField(decryptBytes((keyBlob[3] - 1).toByte(), (-keyBlob[55]).toByte().toShort(), keyBlob[40].toInt()))
                    .getLong(null)
            stamp != -1L && stamp + 2034L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Fresh: reuse the array that an earlier stale pass stored in the static field named by
        // decryptBytes(85, keyBlob[17], keyBlob[57]).
        if (firstCached) {
            val checkClass = ClassRegistry.lookup(Color.blue(0) + 3, Drawable.resolveOpacity(0, 0).toChar(),
                    Color.alpha(0) + 129) as Class<*>
            firstCheck = checkClass.getField(decryptBytes(85, keyBlob[17].toShort(), keyBlob[57].toInt())).get(null) as Array<*>
        } else {
            // Stale: instantiate a class through its no-argument constructor. The catch rethrows
            // e.cause when present, so an InvocationTargetException is unwrapped to the exception
            // the constructor itself threw.
            val checker = try {
                (ClassRegistry.lookup(ExpandableListView.getPackedPositionType(0L) + 36,
                        (TextUtils.indexOf("", '0') + 3218).toChar(),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 234) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // A static method takes the new instance as its only argument and returns an Int. Its
            // declared parameter type comes from a second ClassRegistry lookup, so getMethod
            // throws NoSuchMethodException unless that type matches the method's actual parameter.
            val checkValue = try {
                val arguments = arrayOf<Any?>(checker)
                val checkClass = ClassRegistry.lookup(3 - TextUtils.indexOf("", ""),
                        ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                        128 - ImageFormat.getBitsPerPixel(0)) as Class<*>
                val methodKey = keyBlob[20]
                checkClass.getMethod(decryptBytes(methodKey, (methodKey.toInt() and 0x31).toShort(), keyBlob[17].toInt()),
                        ClassRegistry.lookup(31 - Process.getGidForName(""),
                                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                                132 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>)
                        .invoke(null, *arguments) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Slot 0 is fixed at 0 and slot 1 takes checkValue, so the comparison below passes
            // only when the method returned 0.
            firstCheck = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstCheck[0] as IntArray)[0] = 0
            (firstCheck[1] as IntArray)[0] = checkValue
            val storeClass = ClassRegistry.lookup((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 3,
                    View.MeasureSpec.getMode(0).toChar(), 129 - Gravity.getAbsoluteGravity(0, 0)) as Class<*>
            // The array is stored before the stamp. If anything between the two stores throws, the
            // stamp still holds the stale value, and the next call recomputes instead of trusting
            // an array that was never stored.
            storeClass.getField(decryptBytes(85, keyBlob[17].toShort(), keyBlob[57].toInt())).set(null, firstCheck)
            // The clock is read after the check has run, so the freshness window starts when the
            // result was stored.
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampClass = ClassRegistry.lookup(View.getDefaultSize(0, 0) + 3,
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                    129 - TextUtils.getCapsMode("", 0, 0)) as Class<*>
            stampClass.getField(decryptBytes((keyBlob[3] - 1).toByte(), (-keyBlob[55]).toByte().toShort(), keyBlob[40].toInt()))
                    .set(null, now)
        }
        val firstExpected = (firstCheck[1] as IntArray)[0]
        val firstActual = (firstCheck[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // An IntegrityFailure is constructed with the two values and 4096, and the instance is
            // not kept.
            IntegrityFailure(firstActual, firstExpected, 4096)
            // The divisor (n - 1) * n % 2 is 0 for every Int n. One of two consecutive integers is
            // even, and parity survives overflow, so this line throws ArithmeticException before
            // makeText runs.
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // stampKey 62 names the stamp field read and written by the second and fifth checks.
        val stampKey: Byte = 62
        // run scopes the block so that return@run can end the second check early without leaving
        // onCreate.
        run {
            val secondCheck: Array<*>
            // Same freshness rule as the first check, with a window of 1866.
            val secondCached = try {
                val classLength = 35 - TextUtils.indexOf("", '0', 0)
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val checkClass = ClassRegistry.lookup(classLength,
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                        Color.red(0) + 164) as Class<*>
                val stamp = checkClass.getField(decryptBytes(stampKey, keyBlob[29].toShort(), (-keyBlob[35]).toByte().toInt()))
                        .getLong(null)
                stamp != -1L && stamp + 1866L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Fresh: the cached array comes from the field named by decryptBytes(-keyBlob[30],
            // keyBlob[14] - 1, 24).
            if (secondCached) {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val checkClass = ClassRegistry.lookup(37 - currentThreadTimeMillis.compareTo(-1L),
                        (elapsedRealtime.compareTo(0L) - 1).toChar(),
                        163 - packedPositionForChild.compareTo(0L)) as Class<*>
                secondCheck = checkClass.getField(decryptBytes((-keyBlob[30]).toByte(), (keyBlob[14] - 1).toByte().toShort(),
                        (keyOffset ushr 2).toByte().toInt())).get(null) as Array<*>
            } else {
                // Stale: a static no-argument method, also named through decodeChars, supplies a
                // Context, which is replaced by its applicationContext before use.
                val contextClassKey = (KeyEvent.getDeadChar(0, 0) + 112).toByte()
                val contextClassChars = charArrayOf()
                val contextClassLength = ExpandableListView.getPackedPositionType(0L) + 26
                val contextClassResult = arrayOfNulls<Any>(1)
                decodeChars(contextClassKey, contextClassChars, contextClassLength, contextClassResult)
                val contextClass = Class.forName(contextClassResult[0] as String)
                val contextMethodKey = (38 - Process.getGidForName("")).toByte()
                val contextMethodChars = charArrayOf()
                val contextMethodLength = Color.blue(0) + 18
                val contextMethodResult = arrayOfNulls<Any>(1)
                decodeChars(contextMethodKey, contextMethodChars, contextMethodLength, contextMethodResult)
                var appContext = contextClass.getMethod(contextMethodResult[0] as String).invoke(null) as Context?
                if (appContext != null) {
                    appContext = appContext.applicationContext
                }
                // With no Context, the second check ends here with nothing stored and no
                // comparison made.
                if (appContext == null) {
                    return@run
                }
                // instanceKey is an Int computed from this fragment by a static method taking Any.
                // Both its class name and method name come from decodeName with nameTable[9] as
                // the length key, so the two names have the same size.
                val instanceKey = try {
                    val hashArguments = arrayOf<Any?>(this)
                    val hashClassKey = nameTable[9]
                    val hashClassSeed = nameTable[25]
                    val hashClassResult = arrayOfNulls<Any>(1)
                    decodeName(hashClassKey, 36, hashClassSeed.toShort(), hashClassResult)
                    val hashClass = Class.forName(hashClassResult[0] as String)
                    val hashMethodKey = nameTable[9]
                    val hashMethodSeed = nameTable[9]
                    val hashMethodResult = arrayOfNulls<Any>(1)
                    decodeName(hashMethodKey, (hashMethodKey.toInt() or 0x14).toByte(), hashMethodSeed.toShort(), hashMethodResult)
                    hashClass.getMethod(hashMethodResult[0] as String, Any::class.java).invoke(null, *hashArguments) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Unlike the first check, the static (Context, int) method here returns the result
                // array itself rather than a value wrapped locally.
                secondCheck = try {
                    val arguments = arrayOfNulls<Any>(2)
                    arguments[1] = instanceKey
                    arguments[0] = appContext
                    val classLength = 36 - KeyEvent.normalizeMetaState(0)
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val checkClass = ClassRegistry.lookup(classLength,
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                            -16777052 - Color.rgb(0, 0, 0)) as Class<*>
                    val methodKey = keyBlob[20]
                    // The method name is the same decryptBytes(keyBlob[20], ...) name the first
                    // check used for its Int method. It is looked up with a (Context, int)
                    // signature on whatever class this lookup returns.
                    checkClass.getMethod(decryptBytes(methodKey, (methodKey.toInt() and 0x31).toShort(), keyBlob[17].toInt()),
                            Context::class.java, Int::class.javaPrimitiveType).invoke(null, *arguments) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The array is stored first and the clock value second, under the stampKey name,
                // in the same order as the first check.
                val storeClass = ClassRegistry.lookup(View.resolveSize(0, 0) + 36,
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                        Drawable.resolveOpacity(0, 0) + 164) as Class<*>
                storeClass.getField(decryptBytes((-keyBlob[30]).toByte(), (keyBlob[14] - 1).toByte().toShort(),
                        (keyOffset ushr 2).toByte().toInt())).set(null, secondCheck)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampClass = ClassRegistry.lookup(TextUtils.indexOf("", "") + 36,
                        ((Process.getThreadPriority(0) + 20) shr 6).toChar(), 164 - TextUtils.indexOf("", "")) as Class<*>
                stampClass.getField(decryptBytes(stampKey, keyBlob[29].toShort(), (-keyBlob[35]).toByte().toInt())).set(null, now)
            }
            val secondExpected = (secondCheck[1] as IntArray)[0]
            val secondActual = (secondCheck[0] as IntArray)[0]
            // On a mismatch, an IntegrityFailure is constructed with 512, and then (null as
            // Int?)!! throws NullPointerException before any toast is created.
            if (secondActual != secondExpected) {
                IntegrityFailure(secondActual, secondExpected, 512)
                Toast.makeText(null, secondActual + (null as Int?)!!, 1).show()
            }
        }

        // The third check uses a window of 1974 and the same stamp field name as the first check.
        run {
            val thirdCheck: Array<*>
            val thirdCached = try {
                val stamp = (ClassRegistry.lookup((ViewConfiguration.getEdgeSlop() shr 16) + 36,
                        TextUtils.indexOf("", "", 0).toChar(),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 164) as Class<*>)
                        .getField(decryptBytes((keyBlob[3] - 1).toByte(), (-keyBlob[55]).toByte().toShort(), keyBlob[40].toInt()))
                        .getLong(null)
                stamp != -1L && stamp + 1974L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Fresh: the array field is named by decryptBytes(keyBlob[20], ...), the same name the
            // first and second checks use as a method name.
            if (thirdCached) {
                val checkClass = ClassRegistry.lookup(36 - TextUtils.indexOf("", "", 0, 0),
                        (KeyEvent.getMaxKeyCode() shr 16).toChar(), 164 - View.combineMeasuredStates(0, 0)) as Class<*>
                val fieldKey = keyBlob[20]
                thirdCheck = checkClass.getField(decryptBytes(fieldKey, (fieldKey.toInt() and 0x31).toShort(), keyBlob[17].toInt()))
                        .get(null) as Array<*>
            } else {
                // The stale path repeats the second check's Context and instanceKey steps, and a
                // missing Context again skips the rest through return@run.
                val contextClassKey = (View.MeasureSpec.getSize(0) + 112).toByte()
                val contextClassChars = charArrayOf()
                val contextClassLength = TextUtils.indexOf("", "", 0) + 26
                val contextClassResult = arrayOfNulls<Any>(1)
                decodeChars(contextClassKey, contextClassChars, contextClassLength, contextClassResult)
                val contextClass = Class.forName(contextClassResult[0] as String)
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                // The key is 39 plus the sign of the converted degrees: 38, 39 or 40.
                val contextMethodKey = ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 39).toByte()
                val contextMethodChars = charArrayOf()
                val contextMethodLength = 18 - KeyEvent.normalizeMetaState(0)
                val contextMethodResult = arrayOfNulls<Any>(1)
                decodeChars(contextMethodKey, contextMethodChars, contextMethodLength, contextMethodResult)
                var appContext = contextClass.getMethod(contextMethodResult[0] as String).invoke(null) as Context?
                if (appContext != null) {
                    appContext = appContext.applicationContext
                }
                if (appContext == null) {
                    return@run
                }
                val instanceKey = try {
                    val hashArguments = arrayOf<Any?>(this)
                    val hashClassKey = nameTable[9]
                    val hashClassSeed = nameTable[25]
                    val hashClassResult = arrayOfNulls<Any>(1)
                    decodeName(hashClassKey, 36, hashClassSeed.toShort(), hashClassResult)
                    val hashClass = Class.forName(hashClassResult[0] as String)
                    val hashMethodKey = nameTable[9]
                    val hashMethodSeed = nameTable[9]
                    val hashMethodResult = arrayOfNulls<Any>(1)
                    decodeName(hashMethodKey, (hashMethodKey.toInt() or 0x14).toByte(), hashMethodSeed.toShort(), hashMethodResult)
                    hashClass.getMethod(hashMethodResult[0] as String, Any::class.java).invoke(null, *hashArguments) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Here the (Context, int) method uses the name that the second check used for its
                // array field.
                thirdCheck = try {
                    val arguments = arrayOfNulls<Any>(2)
                    arguments[1] = instanceKey
                    arguments[0] = appContext
                    (ClassRegistry.lookup(TextUtils.getTrimmedLength("") + 36, TextUtils.getOffsetBefore("", 0).toChar(),
                            164 - (Process.myPid() shr 22)) as Class<*>)
                            .getMethod(decryptBytes((-keyBlob[30]).toByte(), (keyBlob[14] - 1).toByte().toShort(),
                                    (keyOffset ushr 2).toByte().toInt()), Context::class.java, Int::class.javaPrimitiveType)
                            .invoke(null, *arguments) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The array is stored before the stamp, as in the other checks.
                val storeClass = ClassRegistry.lookup((ViewConfiguration.getScrollDefaultDelay() shr 16) + 36,
                        (Process.getGidForName("") + 1).toChar(), TextUtils.indexOf("", '0', 0, 0) + 165) as Class<*>
                val fieldKey = keyBlob[20]
                storeClass.getField(decryptBytes(fieldKey, (fieldKey.toInt() and 0x31).toShort(), keyBlob[17].toInt()))
                        .set(null, thirdCheck)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampClass = ClassRegistry.lookup(TextUtils.getTrimmedLength("") + 36,
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                        164 - TextUtils.getOffsetAfter("", 0)) as Class<*>
                stampClass.getField(decryptBytes((keyBlob[3] - 1).toByte(), (-keyBlob[55]).toByte().toShort(), keyBlob[40].toInt()))
                        .set(null, now)
            }
            val thirdExpected = (thirdCheck[1] as IntArray)[0]
            val thirdActual = (thirdCheck[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                // With 4 passed to IntegrityFailure, the next lines throw for every value. A
                // negative count throws NegativeArraySizeException, 0 makes lastIndex -1, and a
                // positive n yields index n * (n - 1) % 2 - 1 = -1, which throws
                // ArrayIndexOutOfBoundsException.
                IntegrityFailure(thirdActual, thirdExpected, 4)
                val values = IntArray(thirdActual)
                val lastIndex = thirdActual - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[thirdActual * lastIndex % 2 - 1], 1).show()
            }
        }

        // The fourth check is not inside a run block and has no Context step, so it never exits
        // early. Its stamp uses the first check's array field name and a window of 2033.
        val fourthCheck: Array<*>
        val fourthStampKey: Byte = 85
        val fourthCached = try {
            val checkClass = ClassRegistry.lookup(36 - ((Process.getThreadPriority(0) + 20) shr 6),
                    Color.green(0).toChar(), 164 - (Process.myTid() shr 22)) as Class<*>
            val stamp = checkClass.getField(decryptBytes(fourthStampKey, keyBlob[17].toShort(), keyBlob[57].toInt())).getLong(null)
            stamp != -1L && stamp + 2033L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Fresh: the array field is named decryptBytes(29, keyBlob[17], keyBlob[17] or 0x1e). When
        // keyBlob[17] is non-negative, the OR makes the length at least 30 and the name at least
        // 34 bytes.
        if (fourthCached) {
            val checkClass = ClassRegistry.lookup(KeyEvent.keyCodeFromString("") + 36,
                    (Process.getGidForName("") + 1).toChar(), Process.getGidForName("") + 165) as Class<*>
            val fieldSeed = keyBlob[17]
            fourthCheck = checkClass.getField(decryptBytes(29, fieldSeed.toShort(), (fieldSeed.toInt() or 0x1e).toByte().toInt()))
                    .get(null) as Array<*>
        } else {
            // Stale: only instanceKey from this fragment is passed, to a static method taking a
            // single int.
            val instanceKey = try {
                val hashArguments = arrayOf<Any?>(this)
                val hashClassKey = nameTable[9]
                val hashClassSeed = nameTable[25]
                val hashClassResult = arrayOfNulls<Any>(1)
                decodeName(hashClassKey, 36, hashClassSeed.toShort(), hashClassResult)
                val hashClass = Class.forName(hashClassResult[0] as String)
                val hashMethodKey = nameTable[9]
                val hashMethodSeed = nameTable[9]
                val hashMethodResult = arrayOfNulls<Any>(1)
                decodeName(hashMethodKey, (hashMethodKey.toInt() or 0x14).toByte(), hashMethodSeed.toShort(), hashMethodResult)
                hashClass.getMethod(hashMethodResult[0] as String, Any::class.java).invoke(null, *hashArguments) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            fourthCheck = try {
                val arguments = arrayOf<Any?>(instanceKey)
                val classLength = Color.red(0) + 36
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val elapsedCpuTime = Process.getElapsedCpuTime()
                (ClassRegistry.lookup(classLength,
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                        elapsedCpuTime.compareTo(0L) + 163) as Class<*>)
                        .getMethod(decryptBytes((-keyBlob[30]).toByte(), (keyBlob[14] - 1).toByte().toShort(),
                                (keyOffset ushr 2).toByte().toInt()), Int::class.javaPrimitiveType)
                        .invoke(null, *arguments) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val storeClass = ClassRegistry.lookup(37 - globalActionKeyTimeout.compareTo(0L),
                    (48 - AndroidCharacter.getMirror('0').code).toChar(), Drawable.resolveOpacity(0, 0) + 164) as Class<*>
            val fieldSeed = keyBlob[17]
            storeClass.getField(decryptBytes(29, fieldSeed.toShort(), (fieldSeed.toInt() or 0x1e).toByte().toInt()))
                    .set(null, fourthCheck)
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val classLength = AndroidCharacter.getMirror('0').code - 12
            val currentMaxVolume = AudioTrack.getMaxVolume()
            val stampClass = ClassRegistry.lookup(classLength,
                    ((if (currentMaxVolume > 0.0f) 1 else if (currentMaxVolume == 0.0f) 0 else -1) - 1).toChar(),
                    ExpandableListView.getPackedPositionChild(0L) + 165) as Class<*>
            stampClass.getField(decryptBytes(fourthStampKey, keyBlob[17].toShort(), keyBlob[57].toInt())).set(null, now)
        }
        val fourthExpected = (fourthCheck[1] as IntArray)[0]
        val fourthActual = (fourthCheck[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            // On a mismatch, slot 2 must be a String or the cast throws ClassCastException. The
            // list is then discarded, and the next line throws NullPointerException.
            ArrayList<String>().add(fourthCheck[2] as String)
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        // The fifth check uses a window of 1919 and the stampKey stamp name shared with the second
        // check.
        val fifthCheck: Array<*>
        val fifthCached = try {
            val classLength = 34 - View.MeasureSpec.getSize(0)
            val length = PointF.length(0.0f, 0.0f)
            val stamp = (ClassRegistry.lookup(classLength,
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                    200 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>)
                    .getField(decryptBytes(stampKey, keyBlob[29].toShort(), (-keyBlob[35]).toByte().toInt())).getLong(null)
            stamp != -1L && stamp + 1919L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Fresh: the array field shares its name with the stamp field of the first and third
        // checks.
        if (fifthCached) {
            val checkClass = ClassRegistry.lookup(34 - TextUtils.indexOf("", "", 0),
                    Gravity.getAbsoluteGravity(0, 0).toChar(),
                    200 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)) as Class<*>
            fifthCheck = checkClass.getField(decryptBytes((keyBlob[3] - 1).toByte(), (-keyBlob[55]).toByte().toShort(),
                    keyBlob[40].toInt())).get(null) as Array<*>
        } else {
            // Stale: same Context lookup as before. Without a Context, onCreate finishes normally
            // below with super.onCreate and the dialog style, and the comparison is skipped.
            val contextClassKey = (View.MeasureSpec.makeMeasureSpec(0, 0) + 112).toByte()
            val contextClassChars = charArrayOf()
            val contextClassLength = 26 - (ViewConfiguration.getTouchSlop() shr 8)
            val contextClassResult = arrayOfNulls<Any>(1)
            decodeChars(contextClassKey, contextClassChars, contextClassLength, contextClassResult)
            val contextClass = Class.forName(contextClassResult[0] as String)
            val contextMethodKey = (39 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toByte()
            val contextMethodChars = charArrayOf()
            val contextMethodLength = 17 - MotionEvent.axisFromString("")
            val contextMethodResult = arrayOfNulls<Any>(1)
            decodeChars(contextMethodKey, contextMethodChars, contextMethodLength, contextMethodResult)
            var appContext = contextClass.getMethod(contextMethodResult[0] as String).invoke(null) as Context?
            if (appContext != null) {
                appContext = appContext.applicationContext
            }
            if (appContext == null) {
                super.onCreate(savedInstanceState)
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
                return
            }
            val instanceKey = try {
                val hashArguments = arrayOf<Any?>(this)
                val hashClassKey = nameTable[9]
                val hashClassSeed = nameTable[25]
                val hashClassResult = arrayOfNulls<Any>(1)
                decodeName(hashClassKey, 36, hashClassSeed.toShort(), hashClassResult)
                val hashClass = Class.forName(hashClassResult[0] as String)
                val hashMethodKey = nameTable[9]
                val hashMethodSeed = nameTable[9]
                val hashMethodResult = arrayOfNulls<Any>(1)
                decodeName(hashMethodKey, (hashMethodKey.toInt() or 0x14).toByte(), hashMethodSeed.toShort(), hashMethodResult)
                hashClass.getMethod(hashMethodResult[0] as String, Any::class.java).invoke(null, *hashArguments) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The arguments are (Context, instanceKey, 4). The method's class and name come from
            // decryptString, and its first parameter type comes from decodeName. The two trailing
            // parameters are declared as primitive int so they match the boxed Int values.
            fifthCheck = try {
                val arguments = arrayOfNulls<Any>(3)
                arguments[2] = 4
                arguments[1] = instanceKey
                arguments[0] = appContext
                val classKey = dataBlob[39]
                val classSeed = (-classKey).toByte()
                // classSeed is also decryptString's count, so the class name is 43 *
                // (-dataBlob[39]) + 5 bytes long; dataBlob[39] = -1 would give 48.
                val checkClass = Class.forName(decryptString(classKey, classSeed.toInt(), classSeed))
                val methodKey = (blobLength or 0x28).toByte()
                // methodSeed is both seed and count, so the method name has (dataBlob[39] + 1) *
                // 43 + 5 bytes.
                val methodSeed = (dataBlob[39] + 1).toByte()
                val methodName = decryptString(methodKey, methodSeed.toInt(), methodSeed)
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val parameterKey = nameTable[25]
                val parameterOffset = nameTable[7]
                val parameterSeed = (-nameTable[32]).toByte()
                val parameterResult = arrayOfNulls<Any>(1)
                decodeName(parameterKey, parameterOffset, parameterSeed.toShort(), parameterResult)
                parameterTypes[0] = Class.forName(parameterResult[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                checkClass.getMethod(methodName, *parameterTypes).invoke(null, *arguments) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Stores the array under the first check's stamp field name, then the clock value
            // under the stampKey name.
            val storeClass = ClassRegistry.lookup(34 - TextUtils.getOffsetAfter("", 0),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(), Color.argb(0, 0, 0, 0) + 200) as Class<*>
            storeClass.getField(decryptBytes((keyBlob[3] - 1).toByte(), (-keyBlob[55]).toByte().toShort(), keyBlob[40].toInt()))
                    .set(null, fifthCheck)
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val stampClass = ClassRegistry.lookup(elapsedCpuTime.compareTo(0L) + 33,
                    (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                    Color.rgb(0, 0, 0) + 16777416) as Class<*>
            stampClass.getField(decryptBytes(stampKey, keyBlob[29].toShort(), (-keyBlob[35]).toByte().toInt())).set(null, now)
        }
        val fifthExpected = (fifthCheck[1] as IntArray)[0]
        val fifthActual = (fifthCheck[0] as IntArray)[0]
        // On a mismatch, two static methods with literal names each receive the whole array as
        // their single argument and their results are collected. A RuntimeException whose message
        // is the actual value then ends onCreate.
        if (fifthActual != fifthExpected) {
            val list = ArrayList<Any?>()
            val firstReport = try {
                (ClassRegistry.lookup(TextUtils.lastIndexOf("", '0', 0) + 18,
                        (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                        1640 - (ViewConfiguration.getLongPressTimeout() shr 16)) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, fifthCheck)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(firstReport)
            val secondReport = try {
                (ClassRegistry.lookup(17 - View.MeasureSpec.getMode(0),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                        1640 - (ViewConfiguration.getFadingEdgeLength() shr 16)) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, fifthCheck)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(secondReport)
            throw RuntimeException(fifthActual.toString())
        }
        // Reached only when every check passed or was cut short. setStyle applies STYLE_NORMAL
        // with Theme_Material_Light_Dialog before the fragment builds its dialog.
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With isCancelable false, back presses and touches outside the window do not dismiss the
        // dialog.
        isCancelable = false
        // The title feature must be requested before the window receives content. dialog is null
        // when the fragment is not shown as a dialog, and then this step is skipped.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The Compose UI is hosted in a ComposeView created from the fragment's context. The
        // Default strategy ties disposal of the composition to the view's window attachment, not
        // to the fragment's view lifecycle.
        val view = ComposeView(requireContext())

        view.setViewCompositionStrategy(ViewCompositionStrategy.Default)

        view.setContent {
                val dialogFragment = this@OfflineDialog
                // Keyed on Unit, this effect starts once when the content enters composition and
                // is cancelled only when it leaves.
                LaunchedEffect(Unit) { collectRumEvents(dialogFragment) }

                // state survives recompositions. Reading state.value here makes the content
                // recompose each time the value flips.
                val state = remember { mutableStateOf(false) }
                val flag = state.value
                // Keyed on the current flag, so every change cancels the running resetRefreshState
                // and starts a new one on the same state holder.
                LaunchedEffect(flag) { resetRefreshState(state) }

                val translator = LocalTranslator.current
                val helper = ThemeHelper.getInstance()
                // Colors are built as Color(argb shl 32). Compose packs an sRGB color's ARGB bits
                // into the upper 32 bits of its ULong, so this equals Color(argb). toLong
                // sign-extends, but the shift discards the high half, so -1 becomes
                // 0xFFFFFFFF00000000, which is opaque white.
                val navigationBarColor = ColorValue((helper.parseColor(helper.getTheme()
                        .default.path("navigation_bar").path("background_color").asText(), -1).toLong() shl 32).toULong())
                // The foreground color serves as the primary button's content color and disabled
                // content color, and is also passed to RefreshNotification.
                val foregroundColor = ColorValue((ThemeHelper.getInstance().navigationTitleColor.toLong() shl 32).toULong())
                // isDark chooses between the paired hard-coded colors below for the background,
                // icon tint, title and message.
                val isDark = LocalContrastModeHelper.current.appearance ==
                        ContrastModeHelper.Appearance.Dark
                val background = if (isDark) {
                    // The 0xffffffffL mask keeps only the 32 ARGB bits before the shift, so
                    // nothing above them reaches the packed value.
                    ColorValue(((4282928465L and 0xffffffffL) shl 32).toULong())
                } else {
                    ColorValue.White
                }
                // The background is applied before the padding, so the 16 dp inset sits inside the
                // colored area.
                val columnModifier = Modifier.background(background,
                        RectangleShape).padding(16.0f.dp)

                Column(columnModifier) {

                // Bottom padding only, leaving 12 dp between the icon row and the message.
                val rowModifier = Modifier.padding(0.0f.dp, 0.0f.dp, 0.0f.dp,
                        12.0f.dp)
                Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
                val iconPainter = painterResource(R.drawable.ic_offline)
                val iconTint = if (isDark) {
                    ColorValue(((4293191403L and 0xffffffffL) shl 32).toULong())
                } else {
                    ColorValue(((4290691009L and 0xffffffffL) shl 32).toULong())
                }
                // The icon has a null content description, so accessibility services get no
                // description for it. It is 36 dp square with 12 dp of space on its right before
                // the title.
                Icon(iconPainter, null,
                        Modifier.padding(0.0f.dp, 0.0f.dp,
                                12.0f.dp, 0.0f.dp).size(36.0f.dp), iconTint)
                // The translation keys are fixed strings, which the translator from
                // LocalTranslator resolves during composition.
                val title = translator.translate("offline.notification.title")
                val titleSize = TextUnit(17.0f, TextUnitType.Sp)
                val titleColor = if (isDark) {
                    ColorValue(((4293191403L and 0xffffffffL) shl 32).toULong())
                } else {
                    ColorValue(((4279835162L and 0xffffffffL) shl 32).toULong())
                }
                Text(title, color = titleColor, fontSize = titleSize, fontWeight = FontWeight.Bold)
                }

                val message = translator.translate("offline.notification.message")
                val messageSize = TextUnit(14.0f, TextUnitType.Sp)
                val messageColor = if (isDark) {
                    ColorValue(((4289835960L and 0xffffffffL) shl 32).toULong())
                } else {
                    ColorValue(((4283124814L and 0xffffffffL) shl 32).toULong())
                }
                Text(message, Modifier.padding(0.0f.dp, 0.0f.dp, 0.0f.dp,
                        12.0f.dp), messageColor, messageSize)

                // Material buttonColors takes background, content, disabled background and
                // disabled content in that order. The primary button fills with the navigation bar
                // color and keeps the foreground text even when disabled.
                val primaryColors = ButtonDefaults.buttonColors(navigationBarColor, foregroundColor, ColorValue.Transparent,
                        foregroundColor)
                val primaryModifier = Modifier.fillMaxWidth()
                // remember(state) keeps one click handler object per state holder, so
                // recompositions do not create a new one.
                val primaryClick = remember(state) { SetRefreshingTrue(state) }
                Button(primaryClick, primaryModifier, colors = primaryColors) {
                        // foregroundColor.value is the packed ULong, and toLong reinterprets the
                        // same 64 bits.
                        RefreshNotification(this, translator, foregroundColor.value.toLong(), state)
                }

                val borderWidth = 1.0f.dp
                // The outlined button inverts the primary one: transparent fill, navigation bar
                // color for its text, and a 1 dp border in that color.
                val border = BorderStroke(borderWidth, SolidColor(navigationBarColor))
                val outlinedColors = ButtonDefaults.buttonColors(ColorValue.Transparent, navigationBarColor,
                        ColorValue.Transparent, navigationBarColor)
                val outlinedModifier = Modifier.fillMaxWidth()
                // Keyed on the fragment, so the handler is rebuilt only if a different fragment
                // instance hosts this content.
                val outlinedClick = remember(dialogFragment) { OpenDialogAction(dialogFragment) }
                val smallShape = MaterialTheme.shapes.small
                val contentPadding = ButtonDefaults.ContentPadding
                // enabled is passed positionally as true, so the disabled colors never apply to
                // this button.
                OutlinedButton(outlinedClick, outlinedModifier, true, shape = smallShape, border = border,
                        colors = outlinedColors, contentPadding = contentPadding) {
                        // UseOfflineNotification receives the navigation bar color's packed bits
                        // as a Long, in the same form the primary button uses for its color.
                        UseOfflineNotification(this, translator, navigationBarColor.value.toLong())
                }
                }
        }

        // The ComposeView is the fragment's entire view; inflater is not used and nothing is
        // attached to container here.
        return view
    }
}
