/*
 * Holds one meeting participant read from JSON through Jackson, with destructuring, copy,
 * equality, hashing and text output written out by hand. Only component4 does more than return a
 * field. Before it returns fullName, it runs a check through reflection, using class, method and
 * field names that the companion's helpers build at run time from its byte tables. The check keeps
 * two static fields on classes from ReflectionHelper.resolveClass, a timestamp and a cached state
 * array, and it reuses the array while the timestamp is recent enough. The companion's init must
 * run before decodeChars, because that helper reads the cipher table and key that init sets.
 */
package com.prirero.android.modules.meeting.data

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList

import o.CipherState
import o.ReflectionHelper

import kotlin.math.sign

/**
 * Unknown JSON keys are skipped instead of failing the parse. Every property defaults to an empty
 * string, so a missing key gives "" rather than null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MeetingParticipant(
    @JsonProperty("id") val id: String = "",
    @JsonProperty("first_name") val name: String = "",
    @JsonProperty("last_name") val lastName: String = "",
    @JsonProperty("full_name") val fullName: String = "",
    @JsonProperty("company") val company: String = "",
    @JsonProperty("image_url") val imageUrl: String = "",
    @JsonProperty("position") val position: String = ""
) {

    /**
     * The component functions allow destructuring in declaration order: id, name, lastName,
     * fullName, company, imageUrl, position.
     */
    operator fun component1(): String = id

    operator fun component2(): String = name

    operator fun component3(): String = lastName

    /**
     * Returns the full name after running an integrity check: a cached state is reused while it is
     * fresh, otherwise it is recomputed and stored again. A mismatch in that state crashes the app.
     */
    operator fun component4(): String {
        // This is true only when a stored timestamp exists and is recent enough. If it is false,
        // the state is rebuilt below.
        val cacheUsable = try {
            // The three arguments to resolveClass come from platform calls, and the result is cast
            // to Class. Field access then goes through that class with a null receiver, so the
            // field is static.
            val holderIndex = (ViewConfiguration.getEdgeSlop() shr 16) + 34
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val holder = ReflectionHelper.resolveClass(
                holderIndex,
                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 199
            ) as Class<*>
            val nameSeed = (encodedNames[6] - 1).toByte()
            // The field name comes from decodeNames with these arguments, and the same arguments
            // are used again when the timestamp is written.
            val timestamp = holder.getField(decodeNames(nameSeed.toInt(), nameSeed, encodedNames[6].toInt())).getLong(null)
            // A stored value of -1 means no timestamp was ever recorded, so the cache is not used.
            if (timestamp == -1L) {
                false
            } else {
                val clockSeed = (View.MeasureSpec.makeMeasureSpec(0, 0) + 50).toByte()
                val clockChars = charArrayOf()
                val clockLength = TextUtils.getTrimmedLength("") + 22
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(clockSeed, clockChars, clockLength, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val methodSeed = (58 - AndroidCharacter.getMirror('0').code).toByte()
                val methodChars = charArrayOf()
                val methodLength = Gravity.getAbsoluteGravity(0, 0) + 15
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(methodSeed, methodChars, methodLength, methodName)
                // The cache stays usable while timestamp + 2027 is not less than the value the
                // decoded static method returns. For example, timestamp 1000 with a result of 3000
                // gives 3027 < 3000, which is false, so the cache is usable. With a result of
                // 4000, the cache is not usable.
                !(timestamp + 2027L < (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long))
            }
        } catch (e: Exception) {
            // Any exception on this path is rethrown as a RuntimeException with no message or
            // cause.
            throw RuntimeException()
        }

        // The state is an array whose elements 0 and 1 are read as IntArrays at the end of this
        // method.
        val state: Array<Any?> = if (cacheUsable) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val maxVolume = AudioTrack.getMaxVolume()
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val holder = ReflectionHelper.resolveClass(
                elapsedRealtime.sign + 33,
                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                201 - elapsedCpuTime.sign
            ) as Class<*>
            val nameSeed = encodedNames[6]
            // decodeNames gets different arguments here than for the timestamp field, so this
            // reads a second static field: the cached state array.
            holder.getField(decodeNames(nameSeed.toInt(), nameSeed, (nameSeed - 1).toByte().toInt())).get(null) as Array<Any?>
        } else {
            val contextSeed = (74 - (ViewConfiguration.getLongPressTimeout() shr 16)).toByte()
            val contextChars = charArrayOf()
            val contextLength = 26 - View.MeasureSpec.getMode(0)
            val contextClassName = arrayOfNulls<Any>(1)
            decodeChars(contextSeed, contextChars, contextLength, contextClassName)
            val contextClass = Class.forName(contextClassName[0] as String)
            val getterSeed = (37 - TextUtils.getTrimmedLength("")).toByte()
            val getterChars = charArrayOf()
            val getterLength = 18 - (ViewConfiguration.getFadingEdgeLength() shr 16)
            val getterName = arrayOfNulls<Any>(1)
            decodeChars(getterSeed, getterChars, getterLength, getterName)
            // A no-argument static method supplies the Context. It is then narrowed to its
            // application context when one is present.
            var context = contextClass.getMethod(getterName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a context, the method returns fullName at once. The check is skipped and
            // neither cached field is written.
            if (context == null) {
                return fullName
            }
            // The checksum comes from a static method that takes this participant as Any and
            // returns an Int.
            val checksum = try {
                val checksumArgs = arrayOf<Any?>(this)
                val classSeed = encodedBytes!![32]
                val classOffset = encodedBytes!![25]
                val checksumClassName = arrayOfNulls<Any>(1)
                encodeBytes(classSeed, classOffset.toInt(), classOffset, checksumClassName)
                val checksumClass = Class.forName(checksumClassName[0] as String)
                val methodSeed = (encodedBytes!![32] - 1).toByte()
                val methodOffset = encodedBytes!![31]
                val methodSize = encodedBytes!![25]
                val checksumMethodName = arrayOfNulls<Any>(1)
                encodeBytes(methodSeed, methodOffset.toInt(), methodSize, checksumMethodName)
                checksumClass.getMethod(checksumMethodName[0] as String, Any::class.java).invoke(null, *checksumArgs) as Int
            } catch (e: Throwable) {
                // Reflection wraps a thrown exception inside another one. Rethrowing the cause
                // lets callers see the original exception, and the wrapper is thrown only when
                // there is no cause.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The fresh state comes from a static method whose three parameters are a class loaded
            // by name and two ints. It is called with the context, the checksum and 4.
            val fresh = try {
                val tableArgs = arrayOfNulls<Any>(3)
                // The slots are filled from last to first, but their indices match the parameter
                // order in parameterTypes.
                tableArgs[2] = 4
                tableArgs[1] = checksum
                tableArgs[0] = context
                val classSeed = (encodedStrings[32] - 1).toByte()
                val classOffset = encodedStrings[32]
                val tableClass = Class.forName(decodeStrings(classSeed.toShort(), classOffset.toInt(), (classOffset - 1).toByte()))
                val methodSeed = encodedStrings[32]
                val tableMethodName = decodeStrings(methodSeed.toShort(), (methodSeed - 1).toByte().toInt(), encodedStrings[32])
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val typeSeed = encodedBytes!![25]
                val typeSize = encodedBytes!![7]
                val typeName = arrayOfNulls<Any>(1)
                encodeBytes(typeSeed, (typeSeed.toInt() or 0x25).toByte().toInt(), typeSize, typeName)
                parameterTypes[0] = Class.forName(typeName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                tableClass.getMethod(tableMethodName, *parameterTypes).invoke(null, *tableArgs) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val cacheHolder = ReflectionHelper.resolveClass(
                34 - TextUtils.getOffsetBefore("", 0),
                Drawable.resolveOpacity(0, 0).toChar(),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 200
            ) as Class<*>
            val cacheSeed = encodedNames[6]
            // The fresh array goes into the same field that the cached branch reads, so a later
            // call can reuse it.
            cacheHolder.getField(decodeNames(cacheSeed.toInt(), cacheSeed, (cacheSeed - 1).toByte().toInt())).set(null, fresh)
            // The clock value is read after the state is stored. It is then written into the
            // timestamp field checked above, which restarts the reuse window from this call.
            val now = try {
                val clockSeed = (49 - TextUtils.lastIndexOf("", '0', 0, 0)).toByte()
                val clockChars = charArrayOf()
                val clockLength = 22 - Color.red(0)
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(clockSeed, clockChars, clockLength, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val methodSeed = (11 - elapsedRealtimeNanos.sign).toByte()
                val methodChars = charArrayOf()
                val pointLength = PointF.length(0.0f, 0.0f)
                val methodLength = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 15
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(methodSeed, methodChars, methodLength, methodName)
                clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val cellDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val uptimeMillis = SystemClock.uptimeMillis()
            val timeHolder = ReflectionHelper.resolveClass(
                (if (cellDegrees > 0.0) 1 else if (cellDegrees == 0.0) 0 else -1) + 34,
                (uptimeMillis.sign - 1).toChar(),
                200 - Gravity.getAbsoluteGravity(0, 0)
            ) as Class<*>
            val timeSeed = (encodedNames[6] - 1).toByte()
            timeHolder.getField(decodeNames(timeSeed.toInt(), timeSeed, encodedNames[6].toInt())).set(null, now)
            // The rebuilt array becomes the state for the comparison below.
            fresh
        }

        // The first int of state[1] is the expected value and the first int of state[0] is the
        // actual one. If they are equal, nothing more happens.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            // The results of two static calls on the state are gathered here before the deliberate
            // failure below.
            val list = ArrayList<Any?>()
            val first = try {
                val args = arrayOf<Any?>(state)
                val holderIndex = TextUtils.indexOf("", "", 0) + 17
                val holderKey = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ReflectionHelper.resolveClass(holderIndex, holderKey, 1641 - globalActionKeyTimeout.sign) as Class<*>)
                    .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(first)
            val second = try {
                val args = arrayOf<Any?>(state)
                (ReflectionHelper.resolveClass(
                    17 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    (Process.myTid() shr 22).toChar(),
                    Gravity.getAbsoluteGravity(0, 0) + 1640
                ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(second)
            // Deliberately fails with a NullPointerException when the check does not match.
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
        // fullName is returned unchanged on every path that does not throw.
        return fullName
    }

    operator fun component5(): String = company

    operator fun component6(): String = imageUrl

    operator fun component7(): String = position

    /**
     * Each parameter defaults to the current value, so copy(company = "X") changes only the
     * company and keeps the other six properties.
     */
    fun copy(
        @JsonProperty("id") id: String = this.id,
        @JsonProperty("first_name") name: String = this.name,
        @JsonProperty("last_name") lastName: String = this.lastName,
        @JsonProperty("full_name") fullName: String = this.fullName,
        @JsonProperty("company") company: String = this.company,
        @JsonProperty("image_url") imageUrl: String = this.imageUrl,
        @JsonProperty("position") position: String = this.position
    ): MeetingParticipant = MeetingParticipant(id, name, lastName, fullName, company, imageUrl, position)

    /**
     * All seven properties are compared in declaration order, and the first mismatch returns
     * false. Two participants are equal only when every string matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MeetingParticipant) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (lastName != other.lastName) {
            return false
        }
        if (fullName != other.fullName) {
            return false
        }
        if (company != other.company) {
            return false
        }
        if (imageUrl != other.imageUrl) {
            return false
        }
        if (position != other.position) {
            return false
        }
        return true
    }

    /**
     * The hashes are folded with multiplier 31 in the same order that equals checks them, so equal
     * participants get equal hashes. For example, with every field "" each hashCode is 0, and the
     * result is 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + lastName.hashCode()
        result = result * 31 + fullName.hashCode()
        result = result * 31 + company.hashCode()
        result = result * 31 + imageUrl.hashCode()
        result = result * 31 + position.hashCode()
        return result
    }

    /**
     * The first_name property is printed under the label name, matching the Kotlin property, not
     * the JSON key.
     */
    override fun toString(): String =
        "MeetingParticipant(id=$id, name=$name, lastName=$lastName, fullName=$fullName, company=$company, imageUrl=$imageUrl, position=$position)"

    /**
     * The companion holds the byte tables and cipher state that the four string-building helpers
     * read.
     */
    companion object {
        @JvmField
        val encodedStrings: ByteArray = byteArrayOf()
        const val offsetE = 23
        @JvmField
        val encodedNames: ByteArray = byteArrayOf()
        const val offsetB = 36
        /**
         * This field is private and nullable. component4 reads it with !!.
         */
        private var encodedBytes: ByteArray? = byteArrayOf()
        const val guardConstant = 145
        private var cipherTable: CharArray? = null
        private var cipherKey: Char = '\u0000'

        /**
         * This runs once when the class initializes, so cipherTable and cipherKey are set before
         * any call to decodeChars.
         */
        init {
            initTables()
        }

        // Builds a string from running sums over encodedStrings, read as Latin-1.
        private fun decodeStrings(seed: Short, offset: Int, size: Byte): String {
            // The output length is 33 - size*28, reading starts at 36 - offset*32, and the first
            // byte is seed*8 + 111. For example, seed 1, offset 1 and size 1 give length 5, start
            // index 4 and first byte 119. Each later byte adds the next table byte to the previous
            // value.
            var index = 36 - offset * 32
            var value = seed * 8 + 111
            val source: ByteArray? = encodedStrings
            val length = 33 - size * 28
            val out = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                value = index + last
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                val next = position + 1
                // Each byte is written before the end test, so length must be at least 1.
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val delta = source!![index]
                index++
                position = next
                value = delta + value
            }
        }

        private fun initTables() {
            // The table and key are stored masked. decodeChars removes the mask with a 64-bit XOR
            // before using them.
            cipherTable = charArrayOf()
            cipherKey = '\ufe42'
        }

        // Decodes character pairs with a table-based pair cipher, then applies a final XOR.
        private fun decodeChars(seed: Byte, chars: CharArray, length: Int, result: Array<Any?>) {
            val state = CipherState()
            var table: CharArray? = cipherTable
            if (table != null) {
                val tableLength = table.size
                val working = CharArray(tableLength)
                for (idx in 0 until tableLength) {
                    // Only the low 16 bits of the XOR survive the conversion to Int and then to
                    // Char.
                    working[idx] = (table[idx].code.toLong() xor 0x65443b8eae4ffe47L).toInt().toChar()
                }
                table = working
            }
            // The unmasked key is the grid width. A char code c sits at row c / key and column c %
            // key, and cell index is row * key + column.
            val key = (0x65443b8eae4ffe47L xor cipherKey.code.toLong()).toInt().toChar().code
            val out = CharArray(length)
            val pairEnd: Int
            // With an odd length, the last char has no partner, so it is only shifted down by
            // seed.
            if (length % 2 != 0) {
                pairEnd = length - 1
                out[pairEnd] = (chars[pairEnd].code - seed).toChar()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                state.index = 0
                while (state.index < pairEnd) {
                    state.first = chars[state.index]
                    state.second = chars[state.index + 1]
                    // A pair of identical chars skips the table and shifts both down by seed.
                    if (state.first == state.second) {
                        out[state.index] = (state.first.code - seed).toChar()
                        out[state.index + 1] = (state.second.code - seed).toChar()
                    } else {
                        state.firstRow = state.first.code / key
                        state.firstColumn = state.first.code % key
                        state.secondRow = state.second.code / key
                        state.secondColumn = state.second.code % key
                        // When both chars share a column, each row moves back by one and wraps
                        // around. With key 5, row 0 becomes 4.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + key - 1) % key
                            state.secondRow = (state.secondRow + key - 1) % key
                            val firstCell = state.firstRow * key + state.firstColumn
                            val secondCell = state.secondRow * key + state.secondColumn
                            out[state.index] = table!![firstCell]
                            out[state.index + 1] = table[secondCell]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + key - 1) % key
                            state.secondColumn = (state.secondColumn + key - 1) % key
                            val firstCell = state.firstRow * key + state.firstColumn
                            val secondCell = state.secondRow * key + state.secondColumn
                            out[state.index] = table!![firstCell]
                            out[state.index + 1] = table[secondCell]
                        } else {
                            val firstCell = state.firstRow * key + state.secondColumn
                            val secondCell = state.secondRow * key + state.firstColumn
                            out[state.index] = table!![firstCell]
                            out[state.index + 1] = table[secondCell]
                        }
                    }
                    state.index += 2
                }
            }
            // The final XOR covers every char, including the unpaired last one and the chars of
            // identical pairs.
            for (idx in 0 until length) {
                out[idx] = (out[idx].code xor 0x359a).toChar()
            }
            // The string goes back through result[0], which the caller reads after the call.
            result[0] = String(out)
        }

        // Builds a string from running differences over encodedNames, read as Latin-1.
        private fun decodeNames(offset: Int, seed: Byte, count: Int): String {
            // The length is count*15 + 5, reading starts at offset*19 + 4, and the first byte is
            // seed*46 + 73. Each later byte subtracts the next table byte from the previous value.
            // For example, count 0 gives 5 bytes.
            val length = count * 15 + 5
            var index = offset * 19 + 4
            val source: ByteArray? = encodedNames
            val start = seed * 46 + 73
            val out = ByteArray(length)
            var value = length - 1
            var position: Int
            var delta: Int
            val last: Int
            if (source == null) {
                position = 0
                delta = index
                last = value
            } else {
                out[0] = start.toByte()
                position = 1
                // When the length is 1, only the first byte is returned and no table byte is read.
                if (value == 0) {
                    return String(out, Charsets.ISO_8859_1)
                }
                delta = source[index].toInt()
                last = value
                value = start
            }
            while (true) {
                // The index is advanced before the next read, so consecutive table bytes feed
                // consecutive output bytes.
                index++
                val current = position
                value += -delta
                out[current] = value.toByte()
                position = current + 1
                if (current == last) {
                    break
                }
                delta = source!![index].toInt()
            }
            return String(out, Charsets.ISO_8859_1)
        }

        // Builds a string from running sums over encodedBytes, read as Latin-1.
        private fun encodeBytes(seed: Byte, offset: Int, size: Byte, result: Array<Any?>) {
            val source: ByteArray? = encodedBytes
            // The length is size*7 + 16 and the first byte is seed + 97. The index is advanced
            // before each read, so the first table byte used is at 41 - offset. Each later byte
            // adds that table byte minus 4.
            var index = 40 - offset
            val length = size * 7 + 16
            var value = seed + 97
            val out = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                value = index + last - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                out[position] = value.toByte()
                // As in decodeChars, the result is returned through result[0] instead of a return
                // value.
                if (position == last) {
                    result[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                position++
                value = value + source!![index] - 4
            }
        }
    }
}
