/*
 * Opens a destination from a nav doc in a presenting style, choosing one of three routes. A nav
 * doc whose id matches a decoded string goes to the spotman menu. A nav doc tied to a known
 * bottom-bar tab replaces that tab's destination in the navigation graph. Anything else is pushed
 * over the start destination with present animations and a back button. The first two routes also
 * mark their destination as selected in BottomNavigationViewModel, and the companion rebuilds the
 * compared string one character at a time through classes that RuntimeClasses resolves at runtime.
 */
package com.prirero.android.functions

import android.media.AudioTrack
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.models.navdoc.NavDoc
import o.ServiceLocator
import o.CipherState as DecryptionState
import o.ErrorReporter
import androidx.navigation.NavDirections
import common.NavigationHelper
import androidx.navigation.NavOptions
import common.navigationGraph
import o.ClassRegistry as RuntimeClasses

class PresentNavFunction : OpenNavFunction() {

    /**
     * Any exception along the way, such as a failed cast or a bad tab id, is passed to
     * ErrorReporter and swallowed, so a failed navigation leaves the current screen in place.
     */
    final override fun addTopFragment(fragment: Fragment, directions: NavDirections) {
        try {
            val navHostFragment = NavHostFragment.findNavController(fragment)
            val bundle = directions.arguments

            val navDoc = bundle.getSerializable("nav_doc") as NavDoc?

            var showBackButton = false
            if (navDoc != null) {
                val decoded = arrayOfNulls<Any>(1)
                decryptString(TextUtils.getOffsetAfter("", 0) + 1, charArrayOf(), decoded)
                // The decoded text is compared with the nav doc id, ignoring case. A match
                // navigates to the spotman menu with the original bundle and no options, and
                // returns before the tab logic runs.
                if ((decoded[0] as String).intern().equals(navDoc.id, ignoreCase = true)) {
                    navHostFragment.navigate(
                        R.id.to_fragment_spotman_menu,
                        bundle,
                        null,
                        null
                    )
                    BottomNavigationViewModel.selectDestination(R.id.fragment_spotman_menu)
                    return
                }
            }

            var navActionId = directions.actionId
            var navOptions: NavOptions? = null

            // A missing _tab_id falls back to -1. The value goes through toString, so a number of
            // any type or a numeric string parses, while a non-numeric value throws and is
            // reported by the catch below.
            val tabId = getParameters()["_tab_id"] ?: -1
            val tabIndex = tabId.toString().toInt()
            // Without a nav doc, or when the tab index has no action id, the original action is
            // kept as a modal-style push. The back stack is popped to the start destination, which
            // itself stays, and the screen gets a back button.
            if (navDoc == null || !BottomNavigationViewModel.tabActionIds().containsKey(tabIndex)) {
                navOptions = NavOptions.Builder().apply {
                    setPopUpTo(BottomNavigationViewModel.startDestinationId(), false, false)
                    setEnterAnim(R.anim.present_enter)
                    setExitAnim(R.anim.present_exit)
                    setPopEnterAnim(R.anim.present_pop_enter)
                    setPopExitAnim(R.anim.present_pop_exit)
                }.build()
                showBackButton = true
            } else {
                // Replace the tab's destination with the one described by the nav doc
                val navBuilder = navHostFragment.navigationGraph()
                navActionId = BottomNavigationViewModel.tabActionIds()[tabIndex] ?: -1
                // Any node already under the tab's action id is removed before the new destination
                // is added, so the id maps to one node, which now has the nav doc's destination
                // type.
                navBuilder.findNode(navActionId, true)?.let { navBuilder.remove(it) }
                NavigationHelper.addDestination(navHostFragment.navigatorProvider, navBuilder, navDoc.navDirectionsType, navActionId)
                BottomNavigationViewModel.destinationTypes()[navActionId] = navDoc.navDirectionsType
                BottomNavigationViewModel.selectDestination(navActionId)
                // Tab navigation uses the standard options unless the navigation feature is
                // enabled.
                val navigate = when {
                    !ServiceLocator.navigationFeature().isEnabled() -> NavigationHelper.standardNavOptions()
                    else -> NavigationHelper.featureNavOptions()
                }

                navOptions = navigate
            }

            // Only the fallback route sets show_nav_back to true; the tab route writes false into
            // the same bundle before navigating.
            bundle.putBoolean("show_nav_back", showBackButton)
            navHostFragment.navigate(navActionId, bundle, navOptions, null)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    companion object {
        @JvmField
        val nameTable = byteArrayOf()
        /**
         * initStringKey sets the key when the companion initializes, before any decoding call can
         * read it.
         */
        private var stringKey = 0L

        init {
            initStringKey()
        }

        @JvmStatic
        internal fun initStringKey() {
            stringKey = 6304394149803079051L
        }

        // Decodes an obfuscated string and stores it in result[0]
        private fun decryptString(offset: Int, encoded: CharArray, result: Array<Any?>) {
            val state = DecryptionState()
            // The prepared array is read from index 4 on. Its first four characters are mixed into
            // each later character and are left out of the final string.
            val chars = DecryptionState.prepare(stringKey xor 0xf54f28ec1f3a4daL, encoded, offset)
            state.index = 4
            // This method sets state.index only once, so the loop relies on the invoked helpers to
            // move it forward until it reaches the end.
            while (state.index < chars.size) {
                // Each character is decoded through helper classes loaded at runtime
                val decoded = try {
                    (RuntimeClasses.load(
                        View.MeasureSpec.getSize(0) + 49,
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                        1373 - View.combineMeasuredStates(0, 0)
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java, Any::class.java)
                        .invoke(null, state, state, chars)
                } catch (e: Throwable) {
                    // Reflective calls wrap failures, and rethrowing the cause surfaces the
                    // helper's own exception instead of the wrapper.
                    throw e.cause ?: e
                }
                val target = decoded as CharArray
                val index = state.index
                // Each character is XORed with one of the first four, picked by index modulo 4.
                // The helper then combines that value with state.key and stringKey to produce the
                // output character.
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val stateKey = state.key
                val key = stringKey
                val value = try {
                    val minVolume = AudioTrack.getMinVolume()
                    val helper = RuntimeClasses.load(
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 33,
                        (48 - AndroidCharacter.getMirror('0').code).toChar(),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 826
                    ) as Class<*>
                    val base: Byte = 0
                    val count: Byte = base
                    helper.getMethod(
                        buildMethodName(base.toShort(), count.toInt(), count.toInt()),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    ).invoke(null, mixed, stateKey, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The output character is written at the current index into the array returned by
                // the first helper.
                target[index] = value
                try {
                    val classIndex = ((Process.getThreadPriority(0) + 20) shr 6) + 3
                    val classKey = (63095 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val helper = RuntimeClasses.load(
                        classIndex,
                        classKey,
                        (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 918
                    ) as Class<*>
                    val first = (nameTable[1] - 1).toByte()
                    val second = (first - 1).toByte()
                    helper.getMethod(
                        buildMethodName(first.toShort(), second.toInt(), second.toInt()),
                        Any::class.java,
                        Any::class.java
                    ).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            result[0] = String(chars, 4, chars.size - 4)
        }

        // Builds a reflective method name from the name table
        private fun buildMethodName(base: Short, offset: Int, count: Int): String {
            // The name is built from a running value. It starts at 119 minus twice base, and after
            // each written byte the next nameTable entry is added, reading from position 4 minus
            // twice offset. With base, offset and count all 0, as in the second helper call, the
            // length is 0*3+1 = 1, so the starting byte is written and returned without reading
            // the table.
            var value = 119 - base * 2
            val length = count * 3 + 1
            var position = 3 - offset * 2
            val table: ByteArray? = nameTable
            val bytes = ByteArray(length)
            var index = -1
            val last = length - 1
            if (table == null) {
                value = position + last
                index = -1
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                value += table!![position]
            }
        }
    }
}
