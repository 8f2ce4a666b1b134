/*
 * Supplies the hosting activity's ViewModelStore, but first runs a reflective check built from
 * names that are rebuilt at runtime by ReflectionHelper.lookupClass and the private decoders
 * below. A stored timestamp decides whether a cached table array is read from a static field or
 * rebuilt through a loader call, which takes a context and a computed checksum; a rebuild writes
 * both the tables and a new timestamp back. Two counts in the tables are then compared, and a
 * mismatch throws before returning. Each normal return hands back
 * fragment.requireActivity().viewModelStore.
 */
package com.prirero.android.fragments.sync

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import o.CharPairState
import o.ReflectionHelper

/**
 * Implementing () -> ViewModelStore lets an instance be passed wherever a store-producing lambda
 * is expected; the fragment is used only through requireActivity(), which throws
 * IllegalStateException when the fragment is not attached.
 */
class ActivityViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {

    /**
     * The instance holds no state of its own, so every invocation repeats the whole check.
     */
    override fun invoke(): ViewModelStore = loadViewModelStore()

    @Suppress("UNCHECKED_CAST")
    private fun loadViewModelStore(): ViewModelStore {
        // The cached tables are reused only while their timestamp is recent enough.
        val cacheValid: Boolean = try {
            val complexToFloat = TypedValue.complexToFloat(0)
            val classSeed = (if (complexToFloat > 0.0F) 1 else if (complexToFloat == 0.0F) 0 else -1) + 34
            val classKey = TextUtils.indexOf("", "", 0, 0).toChar()
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            // The platform calls here only supply the arithmetic inputs for the three lookup
            // arguments.
            val cacheClass = ReflectionHelper.lookupClass(
                classSeed,
                classKey,
                200 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
            ) as Class<*>
            val fieldStart = (fieldNameBytes[6] + 1).toByte()
            val fieldOffset = (-fieldNameBytes[6]).toByte()
            // The field is read with getLong(null), so it must be a static long field; it is the
            // same field that the rebuild path writes at the end, since both calls pass
            // decodeFieldName the same argument pattern.
            val stamp = cacheClass.getField(
                decodeFieldName(fieldStart.toInt(), fieldOffset, (fieldOffset - 1).toByte().toInt())
            ).getLong(null)
            // A stored value of -1 means no timestamp has been written, so the tables are rebuilt.
            if (stamp == -1L) {
                false
            } else {
                val clockShift = (85 - KeyEvent.getDeadChar(0, 0)).toByte()
                val clockName = arrayOfNulls<Any>(1)
                // decodePairs returns its result through the one-element array, so the decoded
                // name is read back from clockName[0].
                decodePairs(clockShift, charArrayOf(), 22 - View.resolveSizeAndState(0, 0, 0), clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val methodShift = (85 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toByte()
                val methodName = arrayOfNulls<Any>(1)
                decodePairs(methodShift, charArrayOf(), 15 - View.resolveSizeAndState(0, 0, 0), methodName)
                // The cache counts as valid while the stored stamp plus 1897 is not below the
                // value returned by the reflected no-argument static method; for example, a stamp
                // of 1000 is still valid at 2500 (2897 >= 2500) but not at 3000.
                stamp + 1897L >= clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            }
        } catch (exception: Exception) {
            // Any failure while resolving or invoking is replaced by a bare RuntimeException, so
            // the original cause and message are lost.
            throw RuntimeException()
        }

        // Nullable on purpose: the cast allows null, and the first use below dereferences it with
        // !!, which throws NullPointerException in that case.
        val tables: Array<Any?>?
        if (cacheValid) {
            val cacheClass = ReflectionHelper.lookupClass(
                ExpandableListView.getPackedPositionType(0L) + 34,
                (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                View.MeasureSpec.getSize(0) + 200
            ) as Class<*>
            val table = fieldNameBytes
            val fieldStart = (-table[6]).toByte()
            // Reads the static table field that the rebuild path fills; the argument pattern
            // passed to decodeFieldName matches that later write.
            tables = cacheClass.getField(
                decodeFieldName(fieldStart.toInt(), (fieldStart - 1).toByte(), (-table[6]).toByte().toInt())
            ).get(null) as Array<Any?>?
        } else {
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val providerShift =
                ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 18).toByte()
            val providerName = arrayOfNulls<Any>(1)
            decodePairs(
                providerShift,
                charArrayOf(),
                26 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                providerName
            )
            val providerClass = Class.forName(providerName[0] as String)
            val getterShift = (104 - TextUtils.indexOf("", '0', 0)).toByte()
            val getterName = arrayOfNulls<Any>(1)
            decodePairs(getterShift, charArrayOf(), 18 - View.combineMeasuredStates(0, 0), getterName)
            // The decoded getter is called as a static method with no arguments and may return
            // null.
            var context = providerClass.getMethod(getterName[0] as String).invoke(null) as Context?
            if (context != null) {
                // Only the application context is handed to the loader below.
                context = context.applicationContext
            }
            if (context == null) {
                // Without a context, the store is returned immediately: no tables are loaded, the
                // count check is skipped and neither cached field changes.
                return fragment.requireActivity().viewModelStore
            }

            // The checksum comes from a static method that takes one Object parameter; this
            // instance is passed as that argument.
            val checksum: Int = try {
                val args = arrayOf<Any?>(this)
                val classStart = typeNameBytes[32]
                val classLength = typeNameBytes[25]
                val className = arrayOfNulls<Any>(1)
                decodeTypeName(classStart, (classStart.toInt() shl 2).toByte(), classLength, className)
                val checksumClass = Class.forName(className[0] as String)
                val methodStart = (typeNameSeed and 0x38).toByte()
                val methodOffset = (typeNameBytes[35] - 1).toByte()
                val methodLength = typeNameBytes[25]
                val methodName = arrayOfNulls<Any>(1)
                decodeTypeName(methodStart, methodOffset, methodLength, methodName)
                checksumClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (exception: Throwable) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException, so the cause is rethrown to surface the real error.
                throw exception.cause ?: exception
            }

            tables = try {
                // The argument slots must match parameterTypes position by position: the context
                // first, then the checksum and the constant 4 as the two int parameters.
                val args = arrayOfNulls<Any>(3)
                args[2] = 4
                args[1] = checksum
                args[0] = context
                val classStart = loaderNameBytes[14]
                val loaderClass = Class.forName(
                    decodeLoaderName(classStart.toShort(), (classStart - 1).toByte(), loaderNameBytes[14])
                )
                val methodStart = (loaderNameBytes[14] - 1).toByte()
                val methodOffset = loaderNameBytes[14]
                val methodName = decodeLoaderName(methodStart.toShort(), methodOffset, (methodOffset - 1).toByte())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val typeStart = typeNameBytes[25]
                val typeOffset = typeNameBytes[9]
                val typeLength = typeNameBytes[7]
                val typeName = arrayOfNulls<Any>(1)
                decodeTypeName(typeStart, typeOffset, typeLength, typeName)
                parameterTypes[0] = Class.forName(typeName[0] as String)
                // The primitive int class is required because getMethod matches parameter types
                // exactly, and Integer.class would not find a method declared with int.
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                loaderClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>?
            } catch (exception: Throwable) {
                throw exception.cause ?: exception
            }

            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val storeClass = ReflectionHelper.lookupClass(
                35 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                TextUtils.indexOf("", "").toChar(),
                KeyEvent.getModifierMetaStateMask().toByte() + 201
            ) as Class<*>
            val storeTable = fieldNameBytes
            val storeStart = (-storeTable[6]).toByte()
            // Caches the freshly loaded tables in the static field that a later call reads while
            // its timestamp is still valid.
            storeClass.getField(
                decodeFieldName(storeStart.toInt(), (storeStart - 1).toByte(), (-storeTable[6]).toByte().toInt())
            ).set(null, tables)

            // The timestamp is taken only after the tables are stored, so the validity window
            // starts when loading has finished.
            val now: Long = try {
                val clockShift = (TextUtils.getOffsetAfter("", 0) + 85).toByte()
                val length = PointF.length(0.0F, 0.0F)
                val clockLength = (if (length > 0.0F) 1 else if (length == 0.0F) 0 else -1) + 22
                val clockName = arrayOfNulls<Any>(1)
                decodePairs(clockShift, charArrayOf(), clockLength, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val methodShift =
                    ((if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 86).toByte()
                val methodName = arrayOfNulls<Any>(1)
                decodePairs(methodShift, charArrayOf(), 15 - (ViewConfiguration.getLongPressTimeout() shr 16), methodName)
                clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (exception: Exception) {
                throw RuntimeException()
            }

            val stampClass = ReflectionHelper.lookupClass(
                34 - TextUtils.getCapsMode("", 0, 0),
                KeyEvent.getDeadChar(0, 0).toChar(),
                200 - View.resolveSize(0, 0)
            ) as Class<*>
            val stampTable = fieldNameBytes
            val stampStart = (stampTable[6] + 1).toByte()
            val stampOffset = (-stampTable[6]).toByte()
            // Writes the stamp that the getLong read at the start compares on the next call.
            stampClass.getField(
                decodeFieldName(stampStart.toInt(), stampOffset, (stampOffset - 1).toByte().toInt())
            ).set(null, now)
        }

        // Element 1 and element 0 must each be an IntArray with at least one entry; any other
        // shape throws ClassCastException or ArrayIndexOutOfBoundsException.
        val loadedCount = (tables!![1] as IntArray)[0]
        val knownCount = (tables[0] as IntArray)[0]
        // Equal counts skip straight to the final return.
        if (knownCount != loadedCount) {
            val messages = ArrayList<Any?>()
            val firstMessage = try {
                // The spread passes the whole tables array as the single Array<Any> argument of
                // the named static method.
                val args = arrayOf<Any?>(tables)
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                (ReflectionHelper.lookupClass(
                    17 - Color.argb(0, 0, 0, 0),
                    (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                    1639 - android.os.Process.getGidForName("")
                ) as Class<*>)
                    .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (exception: Throwable) {
                throw exception.cause ?: exception
            }
            messages.add(firstMessage)
            val secondMessage = try {
                val args = arrayOf<Any?>(tables)
                val complexToFloat = TypedValue.complexToFloat(0)
                (ReflectionHelper.lookupClass(
                    16 - ImageFormat.getBitsPerPixel(0),
                    (if (complexToFloat > 0.0F) 1 else if (complexToFloat == 0.0F) 0 else -1).toChar(),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 1640
                ) as Class<*>)
                    .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (exception: Throwable) {
                throw exception.cause ?: exception
            }
            messages.add(secondMessage)

            // Unboxing null with !! throws NullPointerException before Toast.makeText runs, so
            // this branch never reaches the return below.
            Toast.makeText(null, knownCount + (null as Int?)!!, Toast.LENGTH_LONG).show()
        }

        // Reached only when both counts match.
        return fragment.requireActivity().viewModelStore
    }

    companion object {
        @JvmField
        val loaderNameBytes = byteArrayOf()

        @JvmField
        val loaderNameSeed = 157

        /**
         * Read both by decodeFieldName and by its callers, which derive the decoder arguments from
         * element 6.
         */
        @JvmField
        val fieldNameBytes = byteArrayOf()

        @JvmField
        val fieldNameSeed = 253

        private var typeNameBytes = byteArrayOf()

        @JvmField
        val typeNameSeed = 14

        /**
         * Each entry is stored XOR-combined with the low 16 bits of a 64-bit constant and is
         * restored on every call to decodePairs.
         */
        private var charTable = charArrayOf()
        /**
         * After the same XOR, this gives the column count of the square table.
         */
        private var charKey: Char = '\ufe42'

        // Decodes a word pair by pair against the square table built from charTable.
        private fun decodePairs(shift: Byte, word: CharArray, wordLength: Int, out: Array<Any?>) {
            // Holds the loop position, the current pair and its grid coordinates across the
            // branches below.
            val state = CharPairState()
            var table = charTable
            if (table != null) {
                val length = table.size
                val decodedTable = CharArray(length)
                for (i in 0 until length) {
                    // Converting to Int and then to Char keeps only the low 16 bits of the XOR
                    // result.
                    decodedTable[i] = (table[i].code.toLong() xor 0x65443b8eae4ffe47L).toInt().toChar()
                }
                table = decodedTable
            }
            // Serves as both the row width and the row count, so the table needs at least columns
            // × columns entries for the indices below to stay in range.
            val columns = (0x65443b8eae4ffe47L xor charKey.code.toLong()).toInt().toChar().code

            val decoded = CharArray(wordLength)
            val pairedLength: Int
            // An odd length leaves the last character without a partner, so it is decoded only by
            // subtracting shift.
            if (wordLength % 2 != 0) {
                pairedLength = wordLength - 1
                decoded[pairedLength] = (word[pairedLength].code - shift).toChar()
            } else {
                pairedLength = wordLength
            }
            if (pairedLength > 1) {
                state.position = 0
                while (state.position < pairedLength) {
                    state.first = word[state.position]
                    state.second = word[state.position + 1]
                    // Identical pairs skip the table and only have shift subtracted.
                    if (state.first == state.second) {
                        decoded[state.position] = (state.first.code - shift).toChar()
                        decoded[state.position + 1] = (state.second.code - shift).toChar()
                    } else {
                        // Each character code is split into a row and a column of a grid that is
                        // columns wide; with 5 columns, code 12 gives row 2, column 2.
                        state.firstRow = state.first.code / columns
                        state.firstColumn = state.first.code % columns
                        state.secondRow = state.second.code / columns
                        state.secondColumn = state.second.code % columns
                        // Same column: each character moves up one row with wraparound, so with 5
                        // columns row 0 becomes row 4.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + columns - 1) % columns
                            state.secondRow = (state.secondRow + columns - 1) % columns
                            val firstIndex = state.firstRow * columns + state.firstColumn
                            val secondIndex = state.secondRow * columns + state.secondColumn
                            decoded[state.position] = table[firstIndex]
                            decoded[state.position + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + columns - 1) % columns
                            state.secondColumn = (state.secondColumn + columns - 1) % columns
                            val firstIndex = state.firstRow * columns + state.firstColumn
                            val secondIndex = state.secondRow * columns + state.secondColumn
                            decoded[state.position] = table[firstIndex]
                            decoded[state.position + 1] = table[secondIndex]
                        } else {
                            val firstIndex = state.firstRow * columns + state.secondColumn
                            val secondIndex = state.secondRow * columns + state.firstColumn
                            decoded[state.position] = table[firstIndex]
                            decoded[state.position + 1] = table[secondIndex]
                        }
                    }
                    state.position += 2
                }
            }
            // Applied to every position, including characters decoded only by shift.
            for (i in 0 until wordLength) {
                decoded[i] = (decoded[i].code xor 0x359a).toChar()
            }
            out[0] = String(decoded)
        }

        /**
         * Builds a length of 20 - lengthKey*15 bytes; with lengthKey 1 that is 5. The first byte
         * is start*46+73, truncated to a byte, and each later byte adds the next table entry to
         * the running value. Table reads start at 23 - offset*19, because the index is incremented
         * before each read.
         */
        private fun decodeFieldName(start: Int, offset: Byte, lengthKey: Int): String {
            var index = 22 - offset * 19
            var value = start * 46 + 73
            val table = fieldNameBytes
            val length = 20 - lengthKey * 15
            val buffer = ByteArray(length)
            val last = length - 1
            val position0 = 0
            if (table == null) {
                value += index
            }
            var position = position0
            while (true) {
                index++
                buffer[position] = value.toByte()
                val next = position + 1
                // Returns right after the last byte is written, so the table is read exactly
                // length - 1 times.
                if (position == last) {
                    // ISO-8859-1 maps each byte to exactly one character.
                    return String(buffer, Charsets.ISO_8859_1)
                }
                value += table[index]
                position = next
            }
        }

        /**
         * Builds a length of 49 - lengthKey*21 bytes; with lengthKey 2 that is 7. The first byte
         * is first*17+82, and each following byte is the previous value minus a step read from the
         * table, starting at index start*27+4 and advancing by one each time.
         */
        private fun decodeLoaderName(start: Short, lengthKey: Byte, first: Byte): String {
            val table = loaderNameBytes
            val firstValue = first * 17 + 82
            var value = start * 27 + 4
            val length = 49 - lengthKey * 21
            val buffer = ByteArray(length)
            val last = length - 1
            var step: Int
            var position: Int
            var index: Int
            if (table == null) {
                step = firstValue
                position = 0
                index = value
            } else {
                buffer[0] = firstValue.toByte()
                position = 1
                // A one-byte result is returned without reading the table.
                if (last == 0) {
                    return String(buffer, Charsets.ISO_8859_1)
                }
                step = table[value].toInt()
                index = value
                value = firstValue
            }
            while (true) {
                index++
                val current = position
                value -= step
                buffer[current] = value.toByte()
                position = current + 1
                if (current == last) {
                    break
                }
                step = table[index].toInt()
            }
            return String(buffer, Charsets.ISO_8859_1)
        }

        /**
         * Builds a length of lengthKey*7+16 bytes. It starts from start+97 and adds table[index] -
         * 4 for each following byte; the first read is at offset+5 because the index is
         * incremented first. The result is returned through out[0].
         */
        private fun decodeTypeName(start: Byte, offset: Byte, lengthKey: Byte, out: Array<Any?>) {
            val length = lengthKey * 7 + 16
            var index = offset + 4
            var value = start + 97
            val table = typeNameBytes
            val buffer = ByteArray(length)
            val last = length - 1
            if (table == null) {
                value = last + value - 4
            }
            var position = 0
            while (true) {
                index++
                buffer[position] = value.toByte()
                if (position == last) {
                    out[0] = String(buffer, Charsets.ISO_8859_1)
                    return
                }
                position++
                value = value + table[index] - 4
            }
        }
    }
}
