/*
 * Maps navigation strings to fragment destinations. Each entry pairs a nav string with a
 * navigation action id and the fragment class shown there. lookup scans the entries in declaration
 * order for the first matching nav string. For names in a list built at run time by decode, it
 * switches to the Compose blocks screen when the feature flag is on, and it falls back to UNKNOWN
 * when nothing matches. decode builds each character through a reflectively loaded transform, with
 * step updating the shared decoder state between characters.
 */
package com.prirero.android

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.BlankFragment
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.CarouselNavFragment
import com.prirero.android.fragments.DocumentNavFragment
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.LoadingFragment
import com.prirero.android.fragments.MediaNavFragment
import com.prirero.android.fragments.ScanNavFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.homefeed.HomeFeedComposeFragment
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.offline.OfflineHomeFragment
import o.FailureCounts
import o.ReflectionHelper
import common.SettingsHolder

/**
 * fragmentName defaults to the fully qualified class name of fragmentClass unless an entry passes
 * its own.
 */
enum class NavDirectionsType(
    val navString: String,
    val fragmentDestination: Int,
    val fragmentClass: Class<*>,
    val fragmentName: String = fragmentClass.name
) {

    EnumNav("enum_nav", R.id.to_fragment_enum, EnumNavFragment::class.java),
    BlocksNav("blocks_nav", R.id.to_fragment_blocks, BlocksNavFragment::class.java),
    BetterBlocksNav("blocks_list_nav", R.id.to_fragment_blocks_list, BlocksListNavFragment::class.java),
    /**
     * BetterBlocksNav has the same nav string and is declared earlier, so lookup never returns
     * this entry by nav string alone. It is reached only through the name and feature-flag branch.
     */
    ComposeBlocksNav("blocks_list_nav", R.id.to_fragment_compose_blocks, HomeFeedComposeFragment::class.java),
    ConversationNav("conversation_nav", R.id.to_fragment_conversation, ConversationNavFragment::class.java),
    CarouselNav("carousel_nav", R.id.to_fragment_carousel, CarouselNavFragment::class.java),
    ListNav("list_nav", R.id.to_fragment_list_nav, ListNavFragment::class.java),
    NoteNav("note_nav", R.id.to_fragment_note, NoteNavUi::class.java),
    NewMessageNav("newmessage_nav", R.id.to_fragment_new_message, NewMessageNavFragment::class.java),
    NewMeetingNav("newmeeting_nav", R.id.to_fragment_new_meeting, NewMeetingNavUi::class.java),
    ScanNav("scan_nav", R.id.to_fragment_scan, ScanNavFragment::class.java),
    ScannerNav("scanner_nav", R.id.to_fragment_scanner, ScannerNavFragment::class.java),
    SessionsNav("sessionslist_nav", R.id.to_fragment_sessions, SessionsNavFragment::class.java),
    AgendaNav("agenda_nav", R.id.to_fragment_agenda, AgendaNavFragment::class.java),
    /**
     * Both this entry and UNKNOWN have an empty nav string, and this one is declared earlier. So
     * lookup with an empty nav string returns WebViewNav, and UNKNOWN is returned only when no
     * entry matches.
     */
    WebViewNav("", R.id.to_fragment_webView, WebViewNavFragment::class.java),
    DocumentNav("document_nav", R.id.to_fragment_document, DocumentNavFragment::class.java),
    MediaNav("media_nav", R.id.to_fragment_media, MediaNavFragment::class.java),
    LoadingNav("downloading_nav", R.id.to_fragment_loading, LoadingFragment::class.java),
    OfflineHome("offline_home", R.id.to_fragment_offline_home, OfflineHomeFragment::class.java),
    // Fallback when no entry matches the requested nav string.
    UNKNOWN("", R.id.to_fragment_blank, BlankFragment::class.java);
    fun navStringValue() : String {
        return navString
    }
    companion object {
        // Key mixed into every decoded character.
        private const val CHAR_KEY = -1043491834

        // Bytes from which the reflective method name is built.
        private val NAME_BYTES = byteArrayOf()

        /**
         * JvmStatic lets Java callers use NavDirectionsType.lookup without going through
         * Companion.
         */
        @JvmStatic
        fun lookup(name: String, navString: String): NavDirectionsType {
            // The first entry in declaration order whose navString equals the argument wins, and
            // name is consulted only after that match.
            for (type in values()) {
                if (type.navString != navString) {
                    continue
                }
                // The comparison names are rebuilt on every matched call. contains compares them
                // with equals, so intern only affects which instances are kept.
                val composeNames = listOf(
                    decode(
                        false,
                        signum(AudioTrack.getMinVolume()) + 220,
                        13 - Color.red(0),
                        charArrayOf(),
                        Color.rgb(0, 0, 0) + 16777228
                    ).intern(),
                    decode(
                        true,
                        Color.green(0) + 220,
                        View.MeasureSpec.getMode(0) + 8,
                        charArrayOf(),
                        7 - signum(ViewConfiguration.getScrollFriction())
                    ).intern(),
                    decode(
                        true,
                        226 - Color.green(0),
                        8 - View.combineMeasuredStates(0, 0),
                        charArrayOf(),
                        android.os.Process.getGidForName("") + 7
                    ).intern()
                )
                // Listed names open the Compose blocks screen when the feature flag is on.
                if (composeNames.contains(name) && SettingsHolder.featureFlags.isComposeBlocksEnabled()) {
                    // This swap is not limited to blocks entries: a listed name with the flag on
                    // returns ComposeBlocksNav whatever nav string matched.
                    return ComposeBlocksNav
                }
                // With the name unlisted or the flag off, the matched entry is returned unchanged;
                // for example, "blocks_list_nav" gives BetterBlocksNav.
                return type
            }
            return UNKNOWN
        }

        /**
         * Precondition: encoded must hold at least length chars and rotation must not exceed
         * length, or the array access or arraycopy throws.
         */
        private fun decode(reverse: Boolean, offset: Int, length: Int, encoded: CharArray, rotation: Int): String {
            val state = FailureCounts()
            var chars = CharArray(length)
            state.index = 0
            // The loop never increments state.index itself, so it ends only because step updates
            // the shared state.
            while (state.index < length) {
                state.currentChar = encoded[state.index]
                // Each encoded char is first shifted by offset, for example offset 10 on char code
                // 5 gives code 15, before the transform replaces it.
                chars[state.index] = (offset + state.currentChar.code).toChar()
                // The index is captured before the reflective call, so the transformed char is
                // written back to the same slot.
                val position = state.index
                val decodedChar = try {
                    val transform = ReflectionHelper.loadClass(
                        ImageFormat.getBitsPerPixel(0) + 4,
                        Color.green(0).toChar(),
                        1186 - signum(ExpandableListView.getPackedPositionForGroup(0))
                    ) as Class<*>
                    // The transform takes the shifted char code and CHAR_KEY as two ints and
                    // returns the final Char. Its method name comes from methodName(0, 0, 0).
                    transform.getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, chars[position].code, CHAR_KEY) as Char
                } catch (e: Throwable) {
                    // Reflective calls wrap failures in InvocationTargetException, so rethrowing
                    // the cause surfaces the helper's own exception. A failure with no cause, such
                    // as a failed class load, is rethrown as is.
                    throw e.cause ?: e
                }
                chars[position] = decodedChar
                step(
                    state,
                    View.combineMeasuredStates(0, 0) + 43,
                    (android.os.Process.myTid() shr 22).toChar(),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1482
                )
            }
            // A positive rotation moves the first rotation chars to the end: with length 5 and
            // rotation 2, "abcde" becomes "cdeab". Zero or negative values leave the order
            // unchanged.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
            }
            // Reversal runs after rotation, and swapping the two would give a different string.
            // For example, "abcde" rotated by 2 and then reversed is "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    step(
                        state,
                        43 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        TextUtils.getCapsMode("", 0, 0).toChar(),
                        1482 - Drawable.resolveOpacity(0, 0)
                    )
                }
                // The reversed copy replaces chars, so the returned String is built from the
                // reversed order.
                chars = reversed
            }
            return String(chars)
        }

        // Runs the reflective helper shared by both decoding loops on the decoder state.
        private fun step(state: FailureCounts, classId: Int, classKey: Char, classIndex: Int) {
            try {
                (ReflectionHelper.loadClass(classId, classKey, classIndex) as Class<*>)
                    .getMethod("", Any::class.java, Any::class.java)
                    .invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Builds count * 4 + 1 chars. The first is 101 - second * 3, and each later one subtracts
         * the next NAME_BYTES entry, starting at index first * 4 + 4, from the previous value.
         * With count 0, as decode passes, the size is 1 and NAME_BYTES is never read.
         */
        private fun methodName(first: Short, second: Short, count: Int): String {
            var value = 101 - second * 3
            val size = count * 4 + 1
            var source = first * 4 + 4
            val bytes = ByteArray(size)
            val last = size - 1
            var position = 0
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    // Masking with 0xff maps each byte to a char from 0 to 255 instead of
                    // sign-extending negative bytes.
                    return String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                position++
                val next = NAME_BYTES[source]
                source++
                value = -next + value
            }
        }

        /**
         * NaN fails both comparisons, so it maps to -1.
         */
        private fun signum(value: Float): Int = if (value > 0f) 1 else if (value == 0f) 0 else -1

        private fun signum(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1
    }
}
