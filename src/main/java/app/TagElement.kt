/*
 * Holds an id, an optional script action and a tag config, exposed through id(), action() and
 * config(). equals, hashCode and toString all read the fields through those accessors. Every
 * accessor also updates two counters that live in the companion, so the counters are shared by all
 * instances and kept modulo 128, and some accessor branches depend on the parity of those updates.
 * The companion also holds a routine that turns an encoded char array into a string through
 * sixteen rounds per pair of chars. Its round helpers are looked up by reflection, with their
 * method names built from a byte table.
 */
package app

import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.prirero.android.models.AppScriptInfo

class TagElement(
    private val idValue: String,
    private val actionValue: AppScriptInfo?,
    private val configValue: TagConfig
) : ActionElement(idValue, actionValue) {

    /**
     * The returned id is just idValue, but each call also moves the shared counters. With counter
     * 0 and counterMod 1, counterMod becomes (0 + 49) % 128 = 49 and counter becomes (49 + 79) %
     * 128 = 0.
     */
    override fun id(): String {
        counterMod = (counter + 49) % 128
        val id = idValue
        counter = (counterMod + 79) % 128
        return id
    }

    /**
     * Returns the stored action while updating both shared counters. Whether the branch below runs
     * depends on counterMod + 123, so it varies with earlier calls on any TagElement, not just
     * this one.
     */
    override fun action(): AppScriptInfo? {
        counter = (counterMod + 43) % 128
        val action = actionValue
        val step = counterMod + 123
        counter = step % 128
        if (step % 2 != 0) {
            // fails with a NullPointerException on odd parity
            val missing: Array<Any>? = null
            missing!!.size
        }
        return action
    }

    /**
     * The two parity checks use different sums, counterMod + 19 and then counter + 69, so the path
     * a call takes depends on the counter values left behind by earlier calls.
     */
    fun config(): TagConfig {
        val step = counterMod + 19
        counter = step % 128
        val config = configValue
        if (step % 2 != 0) {
            // fails with an ArithmeticException on odd parity
            val zero = 0
            val quotient = 95 / zero
        }
        val next = counter + 69
        counterMod = next % 128
        if (next % 2 == 0) {
            // fails with a NullPointerException on even parity
            val missing: Array<Any>? = null
            missing!!.size
        }
        return config
    }

    /**
     * Compares id, action and config in that order through the accessors, so a comparison also
     * advances the shared counters. A later accessor only runs if the earlier fields matched, so
     * how many counter updates happen depends on where the first mismatch is.
     */
    override fun equals(other: Any?): Boolean {
        counter = (counterMod + 43) % 128
        if (this === other) {
            return true
        }
        if (other !is TagElement) {
            return false
        }
        if (id() != other.id()) {
            counter = (counterMod + 43) % 128
            return false
        }
        if (action() != other.action()) {
            counterMod = (counter + 113) % 128
            return false
        }
        if (config() != other.config()) {
            return false
        }
        return true
    }

    /**
     * Combines the fields as (idHash * 31 + actionHash) * 31 + configHash, with a null action
     * counting as 0. For example, hashes 1, 0 and 2 give (31 + 0) * 31 + 2 = 963.
     */
    override fun hashCode(): Int {
        val hashCode = id().hashCode()
        val info = action()
        val infoHash: Int
        if (info == null) {
            counter = (counterMod + 115) % 128
            infoHash = 0
        } else {
            // action() is called a second time here, so its counter updates run twice on this
            // path.
            infoHash = action().hashCode()
        }
        val result = (hashCode * 31 + infoHash) * 31 + config().hashCode()
        val step = counterMod + 101
        counter = step % 128
        if (step % 2 != 0) {
            // fails with a NullPointerException on odd parity
            val missing: Array<Any>? = null
            missing!!.size
        }
        return result
    }

    /**
     * Builds the text through the accessors, so even printing a TagElement moves the shared
     * counters.
     */
    override fun toString(): String {
        val text = StringBuilder().append("TagElement(id=").append(id()).append(", action=")
            .append(action()).append(", config=").append(config())
            .append(')').toString()
        counter = (counterMod + 61) % 128
        return text
    }

    companion object {
        @JvmField
        val NAME_BYTES = byteArrayOf()

        @JvmField
        val NAME_SEED: Int = 145

        /**
         * These counters belong to the companion, so every TagElement reads and writes the same
         * values. Each update takes % 128, which keeps them in the range 0 to 127.
         */
        private var decodeCounter = 0
        private var decodeCounterMod = 1
        private var counter = 0
        private var counterMod = 1
        /**
         * Four char keys feed the rounds in decode. Before use, each is XORed with a 64-bit
         * constant and cut back to a char, so only the low 16 bits of that result take part.
         */
        private var key3 = '\u27e4'
        private var key1 = '\u88db'
        private var key2 = '\u55a4'
        private var key0 = '\ub3e1'

        // Decrypts the characters pairwise in 16 rounds, resolving the round helpers by reflection.
        private fun decode(length: Int, encoded: CharArray, out: Array<Any?>) {
            // The loop reads encoded two chars at a time, so it needs an even size. Nothing in
            // this method changes cursor.index; the cursor is only handed to the reflected call
            // made after each pair.
            val cursor = CipherCursor()
            val decoded = CharArray(encoded.size)
            cursor.index = 0
            val block = CharArray(2)
            decodeCounterMod = (decodeCounter + 91) % 128
            while (cursor.index < encoded.size) {
                block[0] = encoded[cursor.index]
                block[1] = encoded[cursor.index + 1]
                // sum restarts at 58224 for every pair and drops by 40503 per round as an Int,
                // reaching 58224 - 16 * 40503 = -589824 after the sixteenth round.
                var sum = 58224
                var round = 0
                while (true) {
                    // After sixteen rounds the pair is written back at the cursor position, and
                    // the break below leaves the round loop.
                    if (round >= 16) {
                        decoded[cursor.index] = block[0]
                        decoded[cursor.index + 1] = block[1]
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            // The resolve arguments come from platform calls that give fixed
                            // values in normal conditions. For example,
                            // TextUtils.getTrimmedLength("") is 0, so the first argument is 40,
                            // and myTid() shr 22 is 0 for thread ids below 2^22.
                            val resolved = ClassResolver.resolve(
                                TextUtils.getTrimmedLength("") + 40,
                                ((Process.myTid() shr 22) + 40944).toChar(),
                                TextUtils.indexOf("", "", 0) + 1294
                            ) as Class<*>
                            val first: Byte = 0
                            val second = (first + 1).toByte()
                            resolved.getMethod(
                                decodeName(first.toShort(), second.toShort(), (second - 1).toByte().toInt()),
                                Any::class.java, Any::class.java
                            ).invoke(null, *args)
                        } catch (e: Throwable) {
                            // Method.invoke wraps exceptions thrown by the target in an
                            // InvocationTargetException, so rethrowing the cause hands the
                            // helper's own exception to the caller.
                            throw e.cause ?: e
                        }
                        break
                    }
                    decodeCounterMod = (decodeCounter + 91) % 128
                    val right = block[1]
                    // Each round first replaces the right char using the left one, then replaces
                    // the left char using the new right one, so the second half always sees the
                    // result of the first.
                    val mixedLeft = (block[0].code + sum) xor
                        ((block[0].code shl 4) + (key0.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code)
                    val shiftedLeft = block[0].code ushr 5
                    val firstKey = key1
                    val nameByte: Byte = 0
                    val newRight = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = firstKey.code
                        args[2] = shiftedLeft
                        args[1] = mixedLeft
                        args[0] = right.code
                        val friction = ViewConfiguration.getScrollFriction()
                        val resolved = ClassResolver.resolve(
                            ExpandableListView.getPackedPositionType(0L) + 35,
                            (31037 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)).toChar(),
                            984 - (Process.myPid() shr 22)
                        ) as Class<*>
                        resolved.getMethod(
                            decodeName(nameByte.toShort(), nameByte.toShort(), nameByte.toInt()),
                            Int::class.java, Int::class.java, Int::class.java, Int::class.java
                        ).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[1] = newRight
                    val left = block[0]
                    val mixedRight = (block[1].code + sum) xor
                        ((block[1].code shl 4) + (key2.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code)
                    val shiftedRight = block[1].code ushr 5
                    val secondKey = key3
                    val newLeft = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = secondKey.code
                        args[2] = shiftedRight
                        args[1] = mixedRight
                        args[0] = left.code
                        val maxVolume = AudioTrack.getMaxVolume()
                        // When scroll friction and AudioTrack.getMaxVolume() are positive and the
                        // pid is below 2^22, these arguments come out the same as in the resolve
                        // call above: 35, 31036 and 984.
                        val resolved = ClassResolver.resolve(
                            Gravity.getAbsoluteGravity(0, 0) + 35,
                            (31036 - KeyEvent.getDeadChar(0, 0)).toChar(),
                            985 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                        ) as Class<*>
                        resolved.getMethod(
                            decodeName(nameByte.toShort(), nameByte.toShort(), nameByte.toInt()),
                            Int::class.java, Int::class.java, Int::class.java, Int::class.java
                        ).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = newLeft
                    sum -= 40503
                    round++
                }
            }
            // Only the first length chars of the decoded buffer become the string, so any extra
            // chars in encoded are dropped.
            out[0] = String(decoded, 0, length)
        }

        // Builds a reflective method name from NAME_BYTES.
        private fun decodeName(first: Short, second: Short, third: Int): String {
            // The output holds third * 4 + 1 bytes. With third 0, the case every decode call uses,
            // the single byte is written and returned before NAME_BYTES is ever indexed. Any later
            // byte would add NAME_BYTES at index 3 - first * 3 + 1 onward to the running value.
            var index = 3 - first * 3
            var value = second * 2 + 71
            val size = third * 4 + 1
            val bytes: ByteArray? = NAME_BYTES
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (bytes == null) {
                value = index + last
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // ISO_8859_1 maps every byte to exactly one char, so the name has one char per
                    // byte.
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value += bytes!![index]
                position = next
            }
        }
    }
}
