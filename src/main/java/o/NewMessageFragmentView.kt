/*
 * Drives a new-message screen that collects recipients as removable chips and builds an id-to-name
 * map of everyone in the conversation. Selecting a recipient adds it to the list, inserts a chip,
 * drops it from the suggestion adapter and clears the input, skipping the current user and ids
 * already present. Before building the map, recipientMap runs a check through reflectively
 * resolved classes and members whose names come from the companion's decoding routines, reusing a
 * cached result while its stored timestamp is fresh. The adapter must be assigned before any
 * recipient is added.
 */
package o

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.fasterxml.jackson.databind.node.NullNode
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import app.AppLog
import common.ErrorDialogs
import o.ClassRegistry as ClassTable
import o.DecodeState as DecodeCursor

/**
 * Selection callbacks from RecipientSelectionHandler are routed through select to addRecipient, so
 * both paths share the same duplicate and self checks.
 */
open class NewMessageFragmentView(fragment: NewMessageNavFragment, doc: MessageNavDoc, view: View) : BaseNavView<MessageNavDoc, NewMessageNavFragment>(fragment, doc, view), RecipientSelectionHandler {

    companion object {
        private const val TAG = "NewMessageFragmentView"

        // Tables and keys used to decode the reflectively used class, field and method names
        @JvmField
        val fieldNameBytes = byteArrayOf()
        const val FIELD_CIPHER_CONSTANT = 104
        private val classNameBytes = byteArrayOf()
        const val CLASS_CIPHER_CONSTANT = 243
        /**
         * Each key is XORed with the same 64-bit constant and truncated to a char before it takes
         * part in a round of decodeChars.
         */
        private val cipherKey0 = '\uc679'
        private val cipherKey1 = '\u476d'
        private val cipherKey2 = '\u708a'
        private val cipherKey3 = '\ue184'

        /**
         * Works on the input two chars at a time and runs sixteen rounds per pair, each round
         * mixing one half with shifts by 4 and 5, two key-derived chars and a running sum that
         * drops by a fixed step. The input length must be even because both chars of a pair are
         * read, length must not exceed the input size, and the result is handed back through
         * out[0].
         */
        private fun decodeChars(length: Int, encoded: CharArray, out: Array<Any?>) {
            val cursor = DecodeCursor()
            val decoded = CharArray(encoded.size)
            cursor.position = 0
            val block = CharArray(2)
            while (cursor.position < encoded.size) {
                block[0] = encoded[cursor.position]
                block[1] = encoded[cursor.position + 1]
                var sum = 58224
                for (round in 0 until 16) {
                    // The second half is updated before the first, and the first half's step uses
                    // the already updated second half; toChar() keeps every result to 16 bits, so
                    // the arithmetic wraps modulo 65536.
                    block[1] = (block[1].code - ((block[0].code + sum)
                            xor ((block[0].code shl 4) + (cipherKey3.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code)
                            xor ((block[0].code ushr 5) + (cipherKey1.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code))).toChar()
                    block[0] = (block[0].code - ((block[1].code + sum)
                            xor ((block[1].code shl 4) + (cipherKey2.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code)
                            xor ((block[1].code ushr 5) + (cipherKey0.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code))).toChar()
                    sum -= 40503
                }
                decoded[cursor.position] = block[0]
                decoded[cursor.position + 1] = block[1]
                cursor.position += 2
            }
            out[0] = String(decoded, 0, length)
        }

        /**
         * The arguments fix the output length (34 - 3i), the first byte (82 - 17s) and the table
         * start. Each later byte adds bytes[index] - 1 to the previous one, with the index
         * advanced before the read, so the first table byte used is at 64 - 3b. For example, i = 2
         * gives 28 bytes, read back as ISO-8859-1 so each byte maps to one char.
         */
        private fun decodeFieldName(b: Byte, s: Short, i: Int): String {
            val bytes = fieldNameBytes
            val length = 34 - i * 3
            var value = 82 - s * 17
            var index = 63 - b * 3
            val result = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (bytes == null) {
                value = last + index - 1
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                result[pos] = value.toByte()
                index++
                if (pos == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                pos++
                value = value + bytes[index] - 1
            }
        }

        /**
         * The output length is 16 - 4s and the first byte is 106 - i. Each later byte subtracts
         * the table byte at the current index and adds 2, reading before advancing, so the first
         * table byte used is at 19 - 15*i1; the string is returned through out[0].
         */
        private fun decodeClassName(i: Int, i1: Int, s: Short, out: Array<Any?>) {
            var index = 19 - i1 * 15
            var value = 106 - i
            val length = 16 - s * 4
            val bytes = classNameBytes
            val result = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (bytes == null) {
                val diff = last - index
                index++
                value = diff + 2
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                result[pos] = value.toByte()
                val next = pos + 1
                if (pos == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val b = bytes[index]
                index++
                value = value - b + 2
                pos = next
            }
        }
    }

    /**
     * Must be set before addRecipient runs, since that method removes the chosen entry from it;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ArrayAdapter<Recipient>
    val contrastHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()

    /**
     * Recipients are kept in the order they were added, while their chips are inserted at position
     * 0, so on screen the newest chip comes first.
     */
    var recipients: MutableList<Recipient> = ArrayList()
    
    var holder = MessageHolder(view)

    /** The screen's views (the new message screen reads them so). */
    val views: MessageHolder get() = holder

    /**
     * Captured once at construction, so it keeps pointing at the first holder's field even if
     * holder is reassigned later.
     */
    @JvmField
    val recipientField: PrireRoEditText = holder.autocompleteContainer

    override fun select(recipient: Recipient) = addRecipient(recipient)

    /**
     * Marked final so subclasses keep the base theming followed by the log entry.
     */
    final override fun applyTheme() {
        super.applyTheme()

        AppLog.log(TAG, "Trying to use theming, but expected no theming for : ${this.javaClass.simpleName}")
    }

    final override fun refresh() {
        super.refresh()
    }

    /**
     * Builds a fresh set on each call, so every duplicate check in addRecipient walks the whole
     * list.
     */
    fun recipientIds(): Set<String> {
        val set = mutableSetOf<String>()
        for (recipient in recipients) {
            set.add(recipient.id)
        }
        return set
    }

    /**
     * Runs the check below before building the map, so any failure there stops the method before a
     * map is returned.
     */
    fun recipientMap(): MutableMap<String, String> {
        // Integrity check data is cached in a reflectively resolved class; it is reused unless
        // the stored timestamp is unset or stale, otherwise it is computed again and stored
        val cacheValid = try {
            val offset = 36 - (ViewConfiguration.getFadingEdgeLength() shr 16)
            val maxVolume = AudioTrack.getMaxVolume()
            val checkClass = ClassTable.lookup(offset,
                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                164 - View.combineMeasuredStates(0, 0)) as Class<*>
            val nameByte = fieldNameBytes[15]
            val nameShort = fieldNameBytes[10]
            // getLong(null) reads a static field; the value stored there is the time at which the
            // cached array was last computed.
            val timestamp = checkClass.getField(decodeFieldName(nameByte, nameShort.toShort(), nameShort.toInt())).getLong(null)
            // A value of -1 marks that no cached array exists yet, so it is computed again.
            if (timestamp == -1L) {
                false
            } else {
                val clockNameOut = arrayOfNulls<Any>(1)
                decodeChars((ViewConfiguration.getScrollDefaultDelay() shr 16) + 22, charArrayOf(), clockNameOut)
                val clockClass = Class.forName(clockNameOut[0] as String)
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeChars(14 - ImageFormat.getBitsPerPixel(0), charArrayOf(), methodNameOut)
                // The cache counts as fresh while the stored value plus 2000 is not below the
                // current clock value: stored 10000 stays fresh at 11500 but is stale at 12001,
                // because 12000 < 12001.
                !(timestamp + 2000L < (clockClass.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long))
            }
        } catch (e: Exception) {
            // Any reflective failure becomes a RuntimeException with no message and no cause.
            throw RuntimeException()
        }
        val checkData: Array<Any?>
        if (cacheValid) {
            val checkClass = ClassTable.lookup(View.getDefaultSize(0, 0) + 36,
                (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                163 - KeyEvent.getModifierMetaStateMask().toByte()) as Class<*>
            val bytes = fieldNameBytes
            @Suppress("UNCHECKED_CAST")
            checkData = checkClass.getField(decodeFieldName(bytes[14], bytes[10].toShort(), bytes[15].toInt())).get(null) as Array<Any?>
        } else {
            // The static method is given this screen and returns an Int, which is then passed to a
            // second static method that builds the array.
            val checkValue = try {
                val args = arrayOf<Any?>(this)
                val classByte = (classNameBytes[5] - 1).toByte()
                val classNameOut = arrayOfNulls<Any>(1)
                decodeClassName(classByte.toInt(), classByte.toInt(), classByte.toShort(), classNameOut)
                val helperClass = Class.forName(classNameOut[0] as String)
                val methodByte = classNameBytes[5]
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeClassName(methodByte.toInt(), methodByte.toInt(), (methodByte - 1).toByte().toShort(), methodNameOut)
                helperClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps thrown errors in InvocationTargetException, so rethrowing
                // the cause surfaces the underlying error; a throwable without a cause is rethrown
                // unchanged.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            @Suppress("UNCHECKED_CAST")
            checkData = try {
                val args = arrayOf<Any?>(checkValue)
                (ClassTable.lookup(36 - ExpandableListView.getPackedPositionType(0L), KeyEvent.keyCodeFromString("").toChar(),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 164) as Class<*>)
                    .getMethod(decodeFieldName(fieldNameBytes[38], fieldNameBytes[15].toShort(), (-fieldNameBytes[33]).toByte().toInt()), Int::class.javaPrimitiveType)
                    .invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val storeClass = ClassTable.lookup((KeyEvent.getMaxKeyCode() shr 16) + 36, KeyEvent.keyCodeFromString("").toChar(),
                164 - KeyEvent.normalizeMetaState(0)) as Class<*>
            val bytes = fieldNameBytes
            // The array is stored before the timestamp, so a failure between the two writes leaves
            // a stale or unset time and forces another computation on the next call.
            storeClass.getField(decodeFieldName(bytes[14], bytes[10].toShort(), bytes[15].toInt())).set(null, checkData)
            val now = try {
                val clockNameOut = arrayOfNulls<Any>(1)
                decodeChars(Color.argb(0, 0, 0, 0) + 22, charArrayOf(), clockNameOut)
                val clockClass = Class.forName(clockNameOut[0] as String)
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeChars(15 - (ViewConfiguration.getWindowTouchSlop() shr 8), charArrayOf(), methodNameOut)
                clockClass.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val offset = 36 - TextUtils.getOffsetAfter("", 0)
            val flag = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
            val maxVolume = AudioTrack.getMaxVolume()
            val timeClass = ClassTable.lookup(offset, flag,
                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 163) as Class<*>
            val timeBytes = fieldNameBytes
            timeClass.getField(decodeFieldName(timeBytes[15], timeBytes[10].toShort(), timeBytes[10].toInt())).set(null, now)
        }
        // Slots 0 and 1 hold IntArrays whose first elements are compared, and slot 2 holds a
        // String.
        val expected = (checkData[1] as IntArray)[0]
        val actual = (checkData[0] as IntArray)[0]
        // A mismatch makes the app crash on purpose
        if (actual != expected) {
            ArrayList<Any?>().add(checkData[2] as String)
            val values = IntArray(actual)
            val lastIndex = actual - 1
            values[lastIndex] = 1
            // actual * lastIndex is a product of consecutive integers and stays even even when it
            // overflows, so the index is always -1 and the read throws before Toast runs; a
            // negative actual already throws at IntArray.
            Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show()
        }

        val map = mutableMapOf<String, String>()
        val pid = ServiceLocator.eventContext().event.pid
        val user = ServiceLocator.eventContext().event.user
        val recipient = Recipient(user, navDoc.mustacheTemplates)
        // pid!! throws if the event has no pid. The current user is listed under the pid with the
        // sender name when that is non-empty, and otherwise under the plain name.
        map[pid!!] = if (!TextUtils.isEmpty(recipient.senderName)) recipient.senderName!! else recipient.name
        for (recipient in recipients) {
            // Later entries with the same id overwrite earlier ones, while the pid entry is never
            // overwritten because addRecipient rejects that id.
            map[recipient.id] = recipient.name
        }
        return map
    }

    open fun addRecipient(recipient: Recipient) {
        if (recipient.id == ServiceLocator.eventContext().event.pid) return
        if (recipientIds().contains(recipient.id)) return

        // Inflating with attachToRoot false gives the chip layout params from the field without
        // attaching it; it is added to the inner container further down.
        val recipientView = LayoutInflater.from(contentView.context).inflate(R.layout.recipient_chip, holder.autocompleteContainer, false) as ViewGroup
        recipientView.findViewById<TextView>(R.id.text).apply {
            text = recipient.token
            Themer.themeText(null, this, NullNode.instance, ContrastModeColor.Foreground1)
        }
        recipientView.findViewById<ImageView>(R.id.icon).apply {
            imageTintList = ColorStateList.valueOf(contrastHelper.getColor(ContrastModeColor.Foreground2, Color.WHITE))
        }.setOnClickListener {
            recipients.remove(recipientView.tag as Recipient)
            (recipientView.parent as? ViewGroup)?.removeView(recipientView)
        }
        recipients.add(recipient)
        recipientView.tag = recipient
        holder.autocompleteContainer.container.addView(recipientView, 0)
        // Removing the recipient from the adapter stops it appearing in suggestions after it has
        // been chosen.
        adapter.remove(recipient)
        holder.autocompleteContainer.setText("")
    }

    fun onStartError(e: Throwable) {
        ErrorReporter.report(e)
        val manager = fragment.parentFragmentManager
        // parentFragmentManager throws IllegalStateException when the fragment is not attached, so
        // this must run while the fragment is attached.
        ErrorDialogs.show(manager, 1281, "conversation_nav.start_conversation_failed", null, null)
    }

    /**
     * Every view is looked up from the base holder's rootView; the three getters are aliases for
     * the same references.
     */
    inner class MessageHolder(view: View) : BaseNavView.Holder(view) {
        val scrollView = rootView.findViewById<ScrollView>(R.id.newMessageSV)
        val autocompleteContainer = rootView.findViewById<PrireRoEditText>(R.id.autocompleteContainer)
        val actionEditText = rootView.findViewById<ReplyInputView>(R.id.action_edit_text)
        val recipientsInput: PrireRoEditText get() = autocompleteContainer
        val messageInput: ReplyInputView get() = actionEditText
        val container: ScrollView get() = scrollView
    }

    /**
     * Returns whatever holder currently holds, unlike recipientField, which keeps the first
     * instance.
     */
    final override fun getHolder(): BaseNavView.Holder {
        return holder
    }
}
