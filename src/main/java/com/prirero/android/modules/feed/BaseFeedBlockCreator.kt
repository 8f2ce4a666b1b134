/*
 * Builds feed blocks that refresh themselves: it supplies reload triggers and a reload receiver,
 * and edits its own inline block list and actions in response to "blocks:insert", "blocks:update"
 * and "blocks:remove" notifications before rebuilding the inner views. Subclasses provide
 * createInnerBlocks, which the notification paths call after each change. A companion object holds
 * a shared Jackson mapper plus a character table, a byte array and two helpers that build strings
 * at run time through reflective calls; the update path uses one such string as a map key. The
 * remaining helpers choose which footer action list to show and toggle action container
 * visibility.
 */
package com.prirero.android.modules.feed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.feed.data.BaseFeedContent
import com.prirero.android.modules.feed.data.FeedToolbarActions
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import o.DecoderState as CharCursor
import o.ErrorLogger
import o.AppReloadReceiver
import o.ReflectionHelper
import java.io.IOException

/**
 * C is the block's content type, whose inlineBlocks list the notification handlers edit in place;
 * H is the view holder whose blockView is used to post rebuilds.
 */
abstract class BaseFeedBlockCreator<C: BaseFeedContent, H: BlockCreator.BlockViewHolder> : NewBlockCreator<C, H>() {


    companion object {
        /**
         * Set to an empty array by the init block below; when non-null, unscramble maps every
         * entry through a reflective call before slicing it.
         */
        private var charTable: CharArray? = null

        /**
         * Read by decodeName as a run of byte deltas and by unscramble only for its size.
         */
        private val encodedBytes: ByteArray = byteArrayOf()

        /**
         * Companion initializers run in textual order, so the table is assigned before
         * objectMapper is created.
         */
        init {
            initCharTable()
        }

        /**
         * Shared by all instances; used both to convert notification maps into InlineBlockInfo and
         * to merge update maps into existing objects.
         */
        private val objectMapper: ObjectMapper = ObjectMapperFactory.create()

        private fun initCharTable() {
            charTable = CharArray(0)
        }

        // Decodes an obfuscated string and stores it in out[0].
        private fun unscramble(flags: ByteArray?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
            // One cursor serves the flag pass, the reverse pass and the shift pass, so each pass
            // resets position to 0 first.
            val cursor = CharCursor()
            // params must hold at least four entries: slice start, slice length, per-character
            // subtraction and rotation count.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            // Each table character is replaced by the char returned from a static one-int method
            // found by name on a reflectively loaded class; the mapped copy replaces only the
            // local reference, not charTable.
            if (table != null) {
                val mapped = CharArray(table.size)
                for (index in table.indices) {
                    val c = table[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        val decoder = ReflectionHelper.loadClass(
                            21 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            View.MeasureSpec.getMode(0).toChar(),
                            AndroidCharacter.getMirror('0').code + 1117
                        ) as Class<*>
                        val b: Byte = 0
                        val b1 = b
                        decoder.getMethod(decodeName(b.toInt(), b1.toShort(), b1.toInt()), Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invoke wraps failures, so the cause is rethrown when present
                        // and the caller sees the underlying exception.
                        throw e.cause ?: e
                    }
                    mapped[index] = charValue
                }
                table = mapped
            }
            var resultA = CharArray(length)
            // Takes length characters starting at offset; an offset or length past the table end
            // throws IndexOutOfBoundsException.
            System.arraycopy(table, offset, resultA, 0, length)
            // With flags, every character is rewritten from its own value and the previous output
            // character, so outputs are chained left to right.
            if (flags != null) {
                val result = CharArray(length)
                cursor.position = 0
                var previous = '\u0000'
                // The loop body never increments cursor.position itself; progress depends on the
                // reflective call at the end of each pass, which receives the cursor as both
                // arguments.
                while (cursor.position < length) {
                    // A flag of 1 selects one decoder class and any other value selects another;
                    // both take (current, previous) as ints.
                    if (flags[cursor.position].toInt() != 1) {
                        val index = cursor.position
                        val current = resultA[cursor.position]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            val decoder = ReflectionHelper.loadClass(
                                3 - (ViewConfiguration.getScrollBarSize() shr 8),
                                (54248 - Drawable.resolveOpacity(0, 0)).toChar(),
                                (ViewConfiguration.getTouchSlop() shr 8) + 1189
                            ) as Class<*>
                            val b: Byte = 0
                            val b1 = (b + 3).toByte()
                            decoder.getMethod(
                                decodeName(b.toInt(), b1.toShort(), (b1 - 3).toByte().toInt()),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            ).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        result[index] = charValue
                    } else {
                        val index = cursor.position
                        val current = resultA[cursor.position]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            val decoder = ReflectionHelper.loadClass(
                                39 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                                (Color.blue(0) + 41802).toChar(),
                                TextUtils.getOffsetAfter("", 0) + 1204
                            ) as Class<*>
                            val b = encodedBytes.size.toByte()
                            decoder.getMethod(
                                decodeName(0, b.toShort(), (b - 4).toByte().toInt()),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            ).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        result[index] = charValue
                    }
                    // The chained value is the character just written to the output, not the input
                    // one.
                    previous = result[cursor.position]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val stepper = ReflectionHelper.loadClass(
                            3 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 36923).toChar(),
                            View.getDefaultSize(0, 0) + 792
                        ) as Class<*>
                        val b: Byte = 0
                        stepper.getMethod(
                            decodeName(b.toInt(), (b.toInt() or 7).toByte().toShort(), b.toInt()),
                            Any::class.java,
                            Any::class.java
                        ).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                resultA = result
            }
            // Moves the first rotation characters to the end: with length 5 and rotation 2,
            // "abcde" becomes "cdeab", since result2[0..2) lands at index 3 and result2[2..5) at
            // index 0.
            if (rotation > 0) {
                val result2 = CharArray(length)
                System.arraycopy(resultA, 0, result2, 0, length)
                val split = length - rotation
                System.arraycopy(result2, 0, resultA, split, rotation)
                System.arraycopy(result2, rotation, resultA, 0, split)
            }
            // Reversal runs after rotation and the two do not commute; "cdeab" from the rotation
            // example becomes "baedc".
            if (reverse) {
                val result3 = CharArray(length)
                cursor.position = 0
                while (cursor.position < length) {
                    result3[cursor.position] = resultA[(length - cursor.position) - 1]
                    cursor.position++
                }
                resultA = result3
            }
            if (shift > 0) {
                cursor.position = 0
                while (cursor.position < length) {
                    // Uses params[2] directly, the same value as shift; a character below the
                    // shift wraps around modulo 65536.
                    resultA[cursor.position] = resultA[cursor.position] - params[2]
                    cursor.position++
                }
            }
            out[0] = String(resultA)
        }

        // Decodes a reflective method name from encodedBytes.
        private fun decodeName(obfuscatedAddress: Int, classNameAddress: Short, nameLength: Int): String {
            // The first output byte is the second argument plus 109, and each later byte adds the
            // next entry of encodedBytes, starting at index nameLength*4+4.
            var charIndex = classNameAddress + 109
            var encodedBytesIndex = nameLength * 4 + 4
            // Output length is 1 minus twice the first argument; with 0 it holds a single byte, so
            // the loop returns on its first pass and never reads encodedBytes.
            val decodedCharArray = ByteArray(1 - obfuscatedAddress * 2)
            val lastIndex = decodedCharArray.size - 1
            var arrayIndex = 0

            while (true) {
                decodedCharArray[arrayIndex] = charIndex.toByte()
                if (arrayIndex == lastIndex) {
                    // The high byte is 0, so each byte becomes the char with that unsigned value,
                    // from 0 to 255.
                    return java.lang.String(decodedCharArray, 0).toString()
                }
                charIndex += encodedBytes[encodedBytesIndex++]
                arrayIndex++
            }
        }
    }

    override fun getReloadTriggers(): ReloadTriggers {
        // A block-specific reloadOn from the block info takes precedence; otherwise the parent's
        // triggers are used, and a null from either getBlockInfo or super throws.
        return if (getBlockInfo()!!.reloadOn == null) super.getReloadTriggers()!! else ReloadTriggers(getBlockInfo()!!.reloadOn)
    }

    override fun getBlockReloadReceiver(): BaseAppReloadReceiver {
        // Document changes and plain notifications both go to onReloadTriggered; only notification
        // data edits the block content.
        return object : AppReloadReceiver() {
            override fun onDocumentChanged(changedDoc: HashMap<String, Any?>) {
                onReloadTriggered()
            }

            override fun onNotify() {
                onReloadTriggered()
            }

            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any?>) {
                this@BaseFeedBlockCreator.onNotificationData(notificationType, notificationData)
                // Posting defers the rebuild to the view's message queue, so it runs after the
                // current handler returns; for an insert this comes after the immediate rebuild
                // inside onNotificationData.
                viewHolder.blockView.post { createInnerBlocks() }
            }
        }
    }

    protected abstract fun createInnerBlocks()

    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any?>) {
        // Notification types other than these three are ignored.
        when (notificationType) {
            "blocks:insert" -> {
                // The target must match this block's id ignoring case; a missing target is null
                // and never matches.
                if (id.equals(notificationData["target"] as String?, true)) {
                    val inlineBlockInfo = objectMapper.convertValue(notificationData["block"], InlineBlockInfo::class.javaObjectType)
                    // Containment uses InlineBlockInfo equality, so an identical block sent twice
                    // is stored once, but the inner blocks are rebuilt either way.
                    if (!blockContent!!.inlineBlocks.contains(inlineBlockInfo)) {
                        blockContent!!.inlineBlocks.add(inlineBlockInfo)
                    }
                    createInnerBlocks()
                }
            }
            "blocks:update" -> if (id.equals(notificationData["target"] as String?, true)) {
                val updates = notificationData["updates"] as Map<String, Any>
                // The content map and the second map are each optional; whichever is absent is
                // skipped.
                val contentUpdates = updates["content"] as Map<String, Any>?
                val decodedKey = arrayOfNulls<Any>(1)
                unscramble(byteArrayOf(), intArrayOf(), true, decodedKey)
                // The second key is produced at run time by unscramble and interned; its map
                // updates the actions object rather than the content.
                val parserUpdates = updates[(decodedKey[0] as String).intern()] as Map<String, Any>?
                var parsed = true
                if (contentUpdates != null) {
                    try {
                        // readerForUpdating merges the map into the existing blockContent
                        // instance, so fields absent from the update keep their values; the map is
                        // first serialized to bytes for the reader.
                        objectMapper.readerForUpdating(blockContent).readValue<Any>(objectMapper.writeValueAsBytes(contentUpdates))
                    } catch (e: IOException) {
                        ErrorLogger.log(javaClass.toString(), "Parsing failed onUpdate")
                        parsed = false
                    }
                }
                if (parserUpdates != null) {
                    try {
                        // Same merge applied to actions; a failure here does not undo a content
                        // merge that already succeeded.
                        objectMapper.readerForUpdating(actions).readValue<Any>(objectMapper.writeValueAsBytes(parserUpdates))
                    } catch (e: IOException) {
                        ErrorLogger.log(javaClass.toString(), "Parsing failed onUpdate")
                        parsed = false
                    }
                }
                // The view is set up again only if every present merge parsed; with neither map
                // present it still runs.
                if (parsed) {
                    setupBlockView()
                }
            }
            
            "blocks:remove" -> {
                // Here target names an inline block to drop, so it is not compared with this
                // block's id.
                val blockId = notificationData["target"] as String?
                
                val blockIterator = blockContent!!.inlineBlocks.iterator()
                while (blockIterator.hasNext()) {
                    // Ids compare ignoring case; only the first match is removed, and the inner
                    // blocks are rebuilt only when something was removed.
                    if (blockIterator.next().id.equals(blockId, true)) {
                        blockIterator.remove()
                        createInnerBlocks()
                        break
                    }
                }
            }
            
        }
    }

    internal fun getFooterActionList(multipleBlockDataActions: MultipleActionBlockData<*>.Actions): List<AppScriptButton> {
        val actions: FeedToolbarActions = multipleBlockDataActions.getFeedToolbarActions()
        // Priority: non-empty footer actions, then a non-empty footer block, then the left
        // actions, which are returned even if empty; right actions are never used here.
        return if (hasFooterActions(actions)) {
            actions.getFooterActions()
        } else if (hasBlockActions(actions)) {
            actions.getFooterBlock()
        } else {
            multipleBlockDataActions.getLeftActions()
        }
    }

    internal fun hasFooterActions(feedToolbarActions: FeedToolbarActions): Boolean {
        return !feedToolbarActions.getFooterActions().isEmpty()
    }

    internal fun hasBlockActions(feedToolbarActions: FeedToolbarActions): Boolean {
        return !feedToolbarActions.getFooterBlock().isEmpty()
    }

    internal fun hasLeftActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean {
        return !feedActions.getLeftActions().isEmpty()
    }

    internal fun hasRightActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean {
        return !feedActions.getRightActions().isEmpty()
    }

    internal fun cleanActionsContainer(actionsContainer: ViewGroup) {
        actionsContainer.removeAllViews()
    }

    internal fun showOrHideActionContainer(actions: List<*>, actionsContainer: ViewGroup) {
        if (isActionListEmpty(actions)) {
            // GONE also removes the container's space from the layout, so an empty action row
            // takes no height.
            actionsContainer.visibility = View.GONE
        } else {
            actionsContainer.visibility = View.VISIBLE
        }
    }

    internal fun isActionListEmpty(actions: List<*>): Boolean {
        return actions.isEmpty()
    }

    internal fun getFooterToolbarTextSize(context: Context): Float {
        // getDimension returns the resource in pixels for the current display metrics, as a float;
        // the footer block size uses t4 instead.
        return context.resources.getDimension(R.dimen.t3)
    }

    internal fun getFooterBlockTextSize(context: Context): Float {
        return context.resources.getDimension(R.dimen.t4)
    }
}
