/*
 * Holds one poll execution as an immutable value whose twelve constructor parameters map to JSON
 * keys through JsonProperty. Reading characterLimit first runs a reflective check. It reuses a
 * table kept in a static field of a class obtained through IconCompatParcelizer while that table's
 * stored stamp is fresh. Otherwise it rebuilds the table from the application context and a
 * checksum of this instance, stores it, and then stamps it. It then compares two entries of the
 * table before returning the limit. The companion's helpers build, from its byte and char tables,
 * the class, method and field names those reflective calls use, while destructuring, copy,
 * equality, hashing and toString read the stored limit directly.
 */
package com.prirero.android.ui.livestream.model

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.math.sign
import o.IntegrityReport as CombineContinuationsWorker
import o.`RealImageLoader$enqueue$job$1`
import o.WorkerParameters

/**
 * The defaults 1, false, MULTIPLE_CHOICE and an empty list apply to callers that omit those
 * arguments; characterLimit is a plain parameter, not a property.
 */
class PollExecution(
    @JsonProperty("_id")
    val id: String,
    @JsonProperty("poll_id")
    val pollId: String,
    @JsonProperty("allow_multi_words")
    val allowMultiWords: Boolean,
    @JsonProperty("character_limit")
    characterLimit: Int,
    @JsonProperty("parent_doc_id")
    val parentDocId: String,
    @JsonProperty("question")
    val question: String,
    @JsonProperty("answers")
    val answers: List<PollAnswer>,
    @JsonProperty("answer_limit")
    val answerLimit: Int = 1,
    @JsonProperty("recipients_count")
    val recipientsCount: Int,
    @JsonProperty("results_released")
    val resultsReleased: Boolean = false,
    @JsonProperty("poll_type")
    val type: Type = Type.MULTIPLE_CHOICE,
    @JsonProperty("word_cloud_results")
    val wordCloudResults: List<WordCloudEntry> = emptyList()
) {
    /**
     * Keeps the constructor's limit unchanged; every member except the characterLimit getter reads
     * this field, so none of them triggers the check.
     */
    private val characterLimitValue = characterLimit

    // Reading the limit runs an integrity check: a cached check table is reused while its
    // timestamp is fresh, otherwise it is rebuilt from the application context.
    val characterLimit: Int
        get() {
            val table: Array<Any?>
            // The table counts as fresh only when a stamp has been stored (-1 means none) and that
            // stamp plus 1879 is at least the current reading of the clock method resolved by
            // name. Any failure while resolving or invoking becomes a RuntimeException without
            // message or cause.
            val tableIsFresh = try {
                val holder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                    TextUtils.indexOf("", "") + 36, Color.red(0).toChar(), -16777052 - Color.rgb(0, 0, 0)
                ) as Class<*>
                val key = (NAME_BYTES[17] - 1).toByte()
                val stamp = holder.getField(
                    buildFieldName(key.toInt(), (key.toInt() or 0x17).toByte().toInt(), (NAME_BASE - 5).toByte().toInt())
                ).getLong(null)
                if (stamp == -1L) {
                    false
                } else {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeName(false, intArrayOf(), byteArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeName(false, intArrayOf(), byteArrayOf(), clockMethodName)
                    stamp + 1879L >= clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            if (tableIsFresh) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val holder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                    elapsedRealtime.sign + 35, TextUtils.getOffsetAfter("", 0).toChar(),
                    164 - (KeyEvent.getMaxKeyCode() shr 16)
                ) as Class<*>
                val bytes = NAME_BYTES
                // Reads the table cached by an earlier rebuild; the field-name arguments match the
                // write in the rebuild branch.
                table = holder.getField(buildFieldName(bytes[34].toInt(), 24, (-bytes[17]).toByte().toInt()))
                    .get(null) as Array<Any?>
            } else {
                val contextClassName = arrayOfNulls<Any>(1)
                decodeName(true, intArrayOf(), byteArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeName(true, intArrayOf(), byteArrayOf(), contextMethodName)
                // The context comes from a static no-argument method found by name, and its
                // applicationContext replaces it when that is not null.
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a context no table can be built, so the stored limit is returned with no
                // comparison and no stamp written, and the next read tries the rebuild again.
                if (context == null) {
                    return characterLimitValue
                }

                // The checksum is the Int returned by a static method that takes this instance as
                // Any; when reflection wraps a thrown exception, its cause is rethrown so callers
                // see the original error.
                val checksum: Int = try {
                    val args = arrayOf<Any?>(this)
                    val first = (encodedBytes!![5] + 1).toByte()
                    val second = (-encodedBytes!![5]).toByte()
                    val checkerClassName = arrayOfNulls<Any>(1)
                    decodeBytes(first.toShort(), second.toShort(), 14, checkerClassName)
                    val checkerClass = Class.forName(checkerClassName[0] as String)
                    val third = (encodedBytes!![5] + 1).toByte()
                    val fourth = encodedBytes!![5]
                    val checkerMethodName = arrayOfNulls<Any>(1)
                    decodeBytes(third.toShort(), third.toShort(), fourth.toInt(), checkerMethodName)
                    checkerClass.getMethod(checkerMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // The table comes from a static method taking (Context, Int), passed the context
                // and the checksum in that order; args is filled by index, so the order of the two
                // assignments does not matter.
                table = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = checksum
                    args[0] = context
                    val typeIndex = 36 - View.MeasureSpec.getMode(0)
                    val typeKey = ExpandableListView.getPackedPositionType(0L).toChar()
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    (`RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                        typeIndex, typeKey, elapsedRealtimeNanos.sign + 163
                    ) as Class<*>).getMethod(
                        buildFieldName(
                            (NAME_BASE + 3).toByte().toInt(), (NAME_BYTES[17] - 1).toByte().toInt(), NAME_BYTES[20].toInt()
                        ),
                        Context::class.java, Int::class.java
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val cacheHolder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                    (Process.myTid() shr 22) + 36, (-1 - Process.getGidForName("")).toChar(),
                    TextUtils.indexOf("", "", 0, 0) + 164
                ) as Class<*>
                val bytes = NAME_BYTES
                // Stores the new table in the field the fresh branch reads, before the stamp is
                // written, so a later read that finds a fresh stamp also finds this table.
                cacheHolder.getField(buildFieldName(bytes[34].toInt(), 24, (-bytes[17]).toByte().toInt())).set(null, table)

                // The stamp comes from the same clock as the freshness test, so later reads within
                // 1879 of its units reuse the cached table.
                val now = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeName(false, intArrayOf(), byteArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeName(false, intArrayOf(), byteArrayOf(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                    View.getDefaultSize(0, 0) + 36, Color.red(0).toChar(), 164 - KeyEvent.getDeadChar(0, 0)
                ) as Class<*>
                val key = (NAME_BYTES[17] - 1).toByte()
                stampHolder.getField(
                    buildFieldName(key.toInt(), (key.toInt() or 0x17).toByte().toInt(), (NAME_BASE - 5).toByte().toInt())
                ).set(null, now)
            }

            // Both branches end here: table[0] and table[1] must be IntArrays whose first elements
            // agree. On a mismatch a CombineContinuationsWorker is created with the two values and
            // 4, and a RuntimeException carrying the actual value is thrown, so the caller never
            // gets the limit; 7 against 7 returns it, 7 against 8 throws with message 7.
            val expected = (table[1] as IntArray)[0]
            val actual = (table[0] as IntArray)[0]
            if (actual != expected) {
                CombineContinuationsWorker(actual, expected, 4)
                throw RuntimeException(actual.toString())
            }
            return characterLimitValue
        }

    /**
     * Components follow constructor order, so val (id, pollId) = execution yields the first two;
     * component4 returns the stored limit without the check.
     */
    operator fun component1(): String = id

    operator fun component2(): String = pollId

    operator fun component3(): Boolean = allowMultiWords

    operator fun component4(): Int = characterLimitValue

    operator fun component5(): String = parentDocId

    operator fun component6(): String = question

    operator fun component7(): List<PollAnswer> = answers

    operator fun component8(): Int = answerLimit

    operator fun component9(): Int = recipientsCount

    operator fun component10(): Boolean = resultsReleased

    operator fun component11(): Type = type

    operator fun component12(): List<WordCloudEntry> = wordCloudResults

    /**
     * Every parameter defaults to this instance's value, with characterLimit taken from the stored
     * field, so copy(question = q) builds a new instance without running the check.
     */
    fun copy(
        @JsonProperty("_id") id: String = this.id,
        @JsonProperty("poll_id") pollId: String = this.pollId,
        @JsonProperty("allow_multi_words") allowMultiWords: Boolean = this.allowMultiWords,
        @JsonProperty("character_limit") characterLimit: Int = this.characterLimitValue,
        @JsonProperty("parent_doc_id") parentDocId: String = this.parentDocId,
        @JsonProperty("question") question: String = this.question,
        @JsonProperty("answers") answers: List<PollAnswer> = this.answers,
        @JsonProperty("answer_limit") answerLimit: Int = this.answerLimit,
        @JsonProperty("recipients_count") recipientsCount: Int = this.recipientsCount,
        @JsonProperty("results_released") resultsReleased: Boolean = this.resultsReleased,
        @JsonProperty("poll_type") type: Type = this.type,
        @JsonProperty("word_cloud_results") wordCloudResults: List<WordCloudEntry> = this.wordCloudResults
    ): PollExecution = PollExecution(
        id, pollId, allowMultiWords, characterLimit, parentDocId, question, answers,
        answerLimit, recipientsCount, resultsReleased, type, wordCloudResults
    )

    /**
     * Compares all twelve values in constructor order and returns false at the first difference;
     * the lists compare by their own equals, element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PollExecution) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (pollId != other.pollId) {
            return false
        }
        if (allowMultiWords != other.allowMultiWords) {
            return false
        }
        if (characterLimitValue != other.characterLimitValue) {
            return false
        }
        if (parentDocId != other.parentDocId) {
            return false
        }
        if (question != other.question) {
            return false
        }
        if (answers != other.answers) {
            return false
        }
        if (answerLimit != other.answerLimit) {
            return false
        }
        if (recipientsCount != other.recipientsCount) {
            return false
        }
        if (resultsReleased != other.resultsReleased) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (wordCloudResults != other.wordCloudResults) {
            return false
        }
        return true
    }

    /**
     * Folds the same twelve values as equals with multiplier 31, mapping Booleans to 1 and 0, so
     * equal instances hash alike; if only wordCloudResults differs, with hashes 5 and 6, the
     * results differ by exactly one.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + pollId.hashCode()
        result = result * 31 + (if (allowMultiWords) 1 else 0)
        result = result * 31 + characterLimitValue
        result = result * 31 + parentDocId.hashCode()
        result = result * 31 + question.hashCode()
        result = result * 31 + answers.hashCode()
        result = result * 31 + answerLimit
        result = result * 31 + recipientsCount
        result = result * 31 + (if (resultsReleased) 1 else 0)
        result = result * 31 + type.hashCode()
        result = result * 31 + wordCloudResults.hashCode()
        return result
    }

    /**
     * Prints the stored limit, so logging an instance never runs the check.
     */
    override fun toString(): String =
        "PollExecution(id=$id, pollId=$pollId, allowMultiWords=$allowMultiWords, " +
            "characterLimit=$characterLimitValue, parentDocId=$parentDocId, question=$question, " +
            "answers=$answers, answerLimit=$answerLimit, recipientsCount=$recipientsCount, " +
            "resultsReleased=$resultsReleased, type=$type, wordCloudResults=$wordCloudResults)"

    companion object {
        @JvmField
        val NAME_BYTES = byteArrayOf()
        const val NAME_BASE = 34
        private var encodedBytes: ByteArray? = byteArrayOf()
        const val CHECK_SEED = 156
        private var encodedChars: CharArray? = null

        init {
            initEncodedChars()
        }

        @JvmStatic
        fun initEncodedChars() {
            encodedChars = CharArray(0)
        }

        /**
         * Builds a string from a slice of encodedChars in a fixed order: unmask, slice, optional
         * bit unpacking, left rotation, optional reversal, then shift subtraction. spec must hold
         * offset, length, shift and rotation at indices 0 to 3, and the result goes to out[0]
         * instead of being returned.
         */
        private fun decodeName(reverse: Boolean, spec: IntArray, bits: ByteArray?, out: Array<Any?>) {
            val parameters = WorkerParameters()
            val offset = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotation = spec[3]

            var source = encodedChars
            if (source != null) {
                val size = source.size
                val decoded = CharArray(size)
                for (i in 0 until size) {
                    // Each char is XORed with a 64-bit mask, and converting back to Char keeps
                    // only the low 16 bits of the result.
                    decoded[i] = (source[i].code.toLong() xor 0xbb53aef1dc744119UL.toLong()).toInt().toChar()
                }
                source = decoded
            }

            var chars = CharArray(length)
            System.arraycopy(source, offset, chars, 0, length)

            // Each output char is twice the input char, plus one when its bit is 1, minus the
            // previous output char; input codes 50 and 60 with bits 1 and 0 give 101 and then 120
            // - 101 = 19.
            if (bits != null) {
                val unpacked = CharArray(length)
                parameters.write = 0
                var previous = '\u0000'
                while (parameters.write < length) {
                    if (bits[parameters.write] == 1.toByte()) {
                        unpacked[parameters.write] = ((chars[parameters.write].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unpacked[parameters.write] = ((chars[parameters.write].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[parameters.write]
                    parameters.write++
                }
                chars = unpacked
            }

            // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab,
            // the first two chars moving to the tail.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val tail = length - rotation
                System.arraycopy(copy, 0, chars, tail, rotation)
                System.arraycopy(copy, rotation, chars, 0, tail)
            }

            if (reverse) {
                val reversed = CharArray(length)
                parameters.write = 0
                while (parameters.write < length) {
                    reversed[parameters.write] = chars[length - parameters.write - 1]
                    parameters.write++
                }
                chars = reversed
            }

            // Subtracts spec[2], the same value as shift, from every char, and is skipped when
            // shift is zero or negative.
            if (shift > 0) {
                parameters.write = 0
                while (parameters.write < length) {
                    chars[parameters.write] = (chars[parameters.write].code - spec[2]).toChar()
                    parameters.write++
                }
            }

            out[0] = String(chars)
        }

        /**
         * The first code is 119 - start and each next one is the previous minus the next
         * NAME_BYTES entry, read from index offset + 5 onward. There are 28 - lengthKey of them,
         * each taken as an unsigned byte. start 19, lengthKey 25 and entries 3 and 4 give codes
         * 100, 97, 93. lengthKey must stay below 28, because the first code is written before the
         * length test.
         */
        private fun buildFieldName(start: Int, lengthKey: Int, offset: Int): String {
            var value = 119 - start
            val table: ByteArray? = NAME_BYTES
            var index = offset + 4
            val length = 28 - lengthKey
            val result = ByteArray(length)
            if (table == null) {
                value += -index
            }
            var position = 0
            while (true) {
                index++
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    return String(CharArray(length) { result[it].toInt().and(0xff).toChar() })
                }
                value += -table!![index]
                position = next
            }
        }

        /**
         * Same scheme as buildFieldName over encodedBytes, but with 16 - 3 * lengthKey codes
         * starting at startKey + 105, each next one adding the next entry plus 2 from index offset
         * + 5. lengthKey 4, startKey 0 and entries 1, 1, 1 give 105, 108, 111, 114.
         */
        private fun decodeBytes(lengthKey: Short, startKey: Short, offset: Int, out: Array<Any?>) {
            val table = encodedBytes
            val length = 16 - lengthKey * 3
            var index = offset + 4
            var value = startKey + 105
            val result = ByteArray(length)
            val last = length - 1
            if (table == null) {
                value = index + value + 2
            }
            var position = 0
            while (true) {
                index++
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(CharArray(length) { result[it].toInt().and(0xff).toChar() })
                    return
                }
                position++
                value = value + table!![index] + 2
            }
        }
    }
}
