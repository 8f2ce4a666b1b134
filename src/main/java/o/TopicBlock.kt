/*
 * TopicBlock is an immutable feed block whose element edits all work by copying: each change turns
 * the element sequence into a mutable list, edits it, and wraps the result through copyWith.
 * Lookups use the first element whose hasElement accepts the given id, and when nothing matches,
 * the block itself is returned. updateBlock uses the supplied ObjectMapper to parse content and
 * actions, then replaces existing elements by class. The companion builds the map key used there
 * by sending each input char through reflectively invoked methods that share one CipherState.
 */
package o

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.TopicContent

/**
 * The data sequence must be iterable more than once, because indexOfFirst, toMutableList and
 * elementAt each walk it separately.
 */
data class TopicBlock(
    override val id: String,
    override val data: Sequence<TopicElement>,
    override val theme: JsonNode,
    val blockAction: AppScriptInfo?,
) : FeedBlock(id, data, theme) {
    override fun addElement(otherId: String, element: Any): FeedBlock {
        // An element is added only when no existing element already answers to otherId, so
        // repeated adds do nothing.
        if (data.none { it.hasElement(otherId) }) {
            // Only InlineBlockInfo becomes an element, appended at the end; any other type yields
            // null and the block is returned unchanged.
            return when (element) {
                is InlineBlockInfo -> TopicElements.fromInfo(element)
                else -> null
            }?.let { inline ->
                copyWith(data.toMutableList().apply { add(inline) }.asSequence())
            } ?: this
        }
        return this
    }

    override fun setElement(elementId: String, element: Any): FeedBlock {
        // The rebuilt element takes the matched element's position, so the order of elements is
        // kept.
        return data.indexOfFirst { it.hasElement(elementId) }.takeIf { it >= 0 }?.let { index ->
            copyWith((data.toMutableList().also { list ->
                list[index] = data.elementAt(index).setElement(element, elementId)
            }).asSequence())
        } ?: this
    }

    override fun removeElement(otherId: String): FeedBlock {
        return data.indexOfFirst { it.hasElement(otherId) }.takeIf { it >= 0 }?.let { index ->
            copyWith((data.toMutableList().also { list ->
                val newItem = data.elementAt(index).removeElement(otherId)
                // A null from the element's removeElement means the whole element goes away;
                // otherwise the reduced element replaces it in place.
                if (newItem == null) {
                    list.removeAt(index)
                } else {
                    list[index] = newItem
                }
            }).asSequence())
        } ?: this
    }

    override fun updateBlock(otherId: String, content: Any?, actions: Any?, mapper: ObjectMapper): FeedBlock {
        if (otherId == id) {
            // A null content fails the !! inside runCatching, so topicContent becomes null and is
            // still passed to fromContent.
            val topicContent = runCatching {
                mapper.convertValue(content!!, object : TypeReference<TopicContent>() {})
            }.getOrNull()

            // The actions are wrapped in a one-key map so the mapper can bind them into
            // MultipleActionBlockData.
            val newActionData = runCatching {
                val actionsKey = decode(42898 - TextUtils.indexOf("", '0'), charArrayOf()).intern()
                mapper.convertValue(mapOf(actionsKey to actions), object : TypeReference<MultipleActionBlockData<TopicContent>>() {})
            }.getOrNull()

            // The block stays unchanged only when the actions conversion fails; a failed content
            // conversion does not stop the update.
            return if (newActionData != null) {
                val newActions = newActionData.actions
                val newElements = TopicElements.fromContent(topicContent, newActions)
                val newElementTypes = newElements.map(ClassOfElement)
                val filteredData = data.toMutableList().run {
                    // For example, with data [A1, B1, C1] and new elements [B2], B1 is dropped and
                    // B2 is appended, giving [A1, C1, B2].
                    this.removeAll { it::class.java in newElementTypes }
                    this.addAll(newElements)
                    this
                }
                copyWith(filteredData.asSequence())
            } else {
                this
            }
        }
        // Elements are passed through unchanged whether or not their id matches.
        return copyWith(data.map { if (it.id == otherId) it else it })
    }

    /**
     * Copies keep id, theme and blockAction and change only the element sequence.
     */
    private fun copyWith(data: Sequence<TopicElement>) = TopicBlock(
        id = id,
        data = data,
        theme = theme,
        blockAction = blockAction,
    )

    private companion object {
        private const val CIPHER_KEY = 6512300152468318165L
        private val NAME_TABLE = byteArrayOf()

        // Decodes an obfuscated string; each step runs through classes resolved at runtime.
        fun decode(seed: Int, encoded: CharArray): String {
            // The invoked methods receive this state and read its key and index.
            val state = CipherState()
            state.key = seed
            val length = encoded.size
            val decoded = LongArray(length)
            state.index = 0
            // The loop never increments state.index itself, so it ends only because the second
            // invoked method advances it.
            while (state.index < encoded.size) {
                val position = state.index
                val c = encoded[state.index]
                val b: Byte = -1
                val value = try {
                    val minVolume = AudioTrack.getMinVolume()
                    // A class is found through ClassTable.lookup using arguments computed from
                    // platform calls, and its method takes the char code and the state twice,
                    // returning a Long.
                    val cls = ClassTable.lookup(
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 36,
                        (MotionEvent.axisFromString("") + 1).toChar(),
                        (Process.myPid() shr 22) + 1252,
                    ) as Class<*>
                    val b1 = (-b).toByte()
                    cls.getMethod(
                        methodName(b.toInt(), b1, (b1 - 1).toByte()),
                        Int::class.javaPrimitiveType,
                        Any::class.java,
                        Any::class.java,
                    ).invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflection wraps thrown exceptions, so the underlying cause is rethrown when
                    // one exists.
                    throw e.cause ?: e
                }
                decoded[position] = value xor (CIPHER_KEY xor -0xBFC9F3CD45C523CL)
                try {
                    val cls = ClassTable.lookup(
                        Color.rgb(0, 0, 0) + 16777293,
                        TextUtils.getTrimmedLength("").toChar(),
                        552 - Color.green(0),
                    ) as Class<*>
                    val b1 = (b + 1).toByte()
                    cls.getMethod(methodName(b.toInt(), b1, b1), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            // The second pass starts the index again at zero and depends in the same way on the
            // invoked method to advance it.
            state.index = 0
            while (state.index < encoded.size) {
                // Each Long is narrowed to Int and then to Char, which keeps only its low 16 bits.
                chars[state.index] = decoded[state.index].toInt().toChar()
                try {
                    val cls = ClassTable.lookup(
                        TextUtils.indexOf("", "", 0) + 77,
                        KeyEvent.getDeadChar(0, 0).toChar(),
                        552 - (ViewConfiguration.getTouchSlop() shr 8),
                    ) as Class<*>
                    val b: Byte = -1
                    val b1 = (b + 1).toByte()
                    cls.getMethod(methodName(b.toInt(), b1, b1), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars)
        }

        // Builds the name of a reflectively invoked method.
        fun methodName(start: Int, offset: Byte, lengthSeed: Byte): String {
            // The name length is 1 minus three times lengthSeed, so a lengthSeed of 1 or more
            // gives a negative array size.
            val length = 1 - lengthSeed * 3
            val table = NAME_TABLE
            var position = start + 4
            // Every later byte is the previous byte minus the table entry at the next position,
            // which starts at start + 5.
            var current = 115 - offset
            val bytes = ByteArray(length)
            val last = length - 1
            var i = 0
            while (true) {
                bytes[i] = current.toByte()
                position++
                if (i == last) {
                    // Masking with 0xff maps each signed byte to a char from 0 to 255.
                    return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                }
                i++
                current += -table[position]
            }
        }
    }
}
