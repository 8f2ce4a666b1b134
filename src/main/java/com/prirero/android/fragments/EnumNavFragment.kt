/*
 * Builds an EnumNavScreen over the tabs layout, collects reload triggers from the data sources of
 * the nav doc's headers and elements, and re-runs the screen's setup when app notifications
 * arrive. On a document change, if the doc id matches a string from decodeString, it runs
 * EnumLoader instead, whose onSuccess hands enumDoc to both the fragment and the screen. The
 * fragment and its callbacks share the navDoc and navView fields. The companion's decodeString
 * reverses a pair substitution over a char table and key. It first maps each of these through
 * reflectively loaded helpers whose method names methodName builds from methodNameData.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.utils.ReloadTriggers
import common.AsyncTaskBase
import o.CipherState
import o.DocumentReloadReceiver as NavListener
import o.EnumNavScreen
import o.ReflectionHelper

class EnumNavFragment : NavFragment<EnumNavDoc, EnumNavScreen>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The toolbar flag is set, false for Spotman fragments and true otherwise, before the view
        // is inflated.
        hasToolbar = !isSpotmanFragment

        // The !! throws if inflation yields null, and the cast requires the layout root to be a
        // ViewGroup.
        val view = inflateFragmentView(inflater, container, R.layout.tabs_layout)!! as ViewGroup

        val navViewT = EnumNavScreen(this, navDoc, view)
        navViewT.setup()
        // navView is assigned only after setup has returned, so callbacks that check navView find
        // a screen that has already been set up once.
        navView = navViewT

        // Returns the screen's content view, not the inflated root.
        return navView?.contentView
    }


    /**
     * Starts from the superclass triggers and appends the triggers of every header and element
     * data source, skipping entries without one; with no navDoc only the superclass set is
     * returned.
     */
    override fun getReloadTriggers(): ReloadTriggers {
        val reloadTriggers = super.getReloadTriggers()

        if (navDoc == null) {
            return reloadTriggers
        }

        for (h in navDoc!!.headers) {
            val dataSource = h.dataSource
            if (dataSource != null) {
                reloadTriggers.addAll(dataSource.reloadTriggers)
            }
        }

        for (el in navDoc!!.elements) {
            val dataSource = el.dataSource
            if (dataSource != null) {
                reloadTriggers.addAll(dataSource.reloadTriggers)
            }
        }
        return reloadTriggers
    }


    /**
     * Compares the doc id, ignoring case, with a string decoded on every access, and is false
     * while navDoc is null.
     */
    protected val isEnumHomeFragment: Boolean
        get() {
            if (navDoc == null) {
                return false
            }
            val doc = navDoc!!
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            // Each platform value is folded to -1, 0 or 1 before being added; complexToFraction of
            // 0 gives 0.0f, so length is 0 + 9 = 9.
            val length = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 9
            val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            // A positive timeout gives an offset of 62 - 1 = 61.
            val offset = (62 - (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1)).toByte()
            val decoded = arrayOfNulls<Any>(1)
            // The decoded string comes back through decoded[0], not as a return value.
            decodeString(length, charArrayOf(), offset, decoded)
            return (decoded[0] as String).intern().equals(doc.id, ignoreCase = true)
        }


    override fun onReloadTriggered() {

    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // The fragment is captured in a local because this inside the anonymous object refers to
        // the receiver.
        val fragment = this

        return object : NavListener() {

            override fun onNotify() {
                fragment.onNotify()
            }

            /**
             * The notification payload is not passed on; this routes to the same refresh as
             * onNotify.
             */
            override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any>>>?) {
                fragment.onNotify()
            }

            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                fragment.onDocumentChanged(changedDocs)
            }
        }
    }


    /**
     * The home fragment reloads its document asynchronously through EnumLoader, and any other
     * fragment only re-runs setup on its existing screen.
     */
    protected fun onDocumentChanged(changedDoc: List<HashMap<String, Any>>?) {
        if (isEnumHomeFragment) {
            EnumLoader().execute()

        } else {
            if (navView != null) {
                navView!!.setup()
            }
        }

    }

    /**
     * Does nothing until onCreateView has assigned navView.
     */
    protected fun onNotify() {
        if (navView != null) {
            navView!!.setup()
        }
    }


    /**
     * Inner class, so it can read and update the fragment's navDoc and navView.
     */
    inner class EnumLoader : AsyncTaskBase() {


        private var enumDoc: EnumNavDoc? = null

        override fun doInBackground() {

            // The !! throws if navDoc has been cleared.
            val id = navDoc!!.id
        }


        /**
         * The document is set on the fragment first and then on the screen, before setup runs, so
         * the screen rebuilds from the new document.
         */
        override fun onSuccess() {
            setNavDoc(enumDoc)
            if (navView != null) {
                navView!!.navDoc = enumDoc
                navView!!.setup()
            }
        }
    }

    companion object {
        val TAG: String = "EnumNavFragment"

        // Source bytes for the reflective method names built by methodName
        @JvmField
        val methodNameData = byteArrayOf()

        // Substitution table and key used by decodeString
        private var cipherTable: CharArray? = null
        private var cipherKey = '\u0000'

        /**
         * Runs once when the companion is initialized, so the table and key are in place before
         * any decodeString call.
         */
        init {
            initCipher()
        }

        private fun initCipher() {
            cipherTable = charArrayOf()
            cipherKey = '\ufe44'
        }

        // Decodes a pair-substituted string and stores it in out[0]
        private fun decodeString(length: Int, encoded: CharArray, offset: Byte, out: Array<Any?>) {
            // Holds the pair index, the two chars and their rows and columns, and is also passed
            // as an argument to the reflective helpers.
            val state = CipherState()
            var table = cipherTable
            // Each table char is mapped through a helper into a new local copy, leaving
            // cipherTable itself unchanged; a null table stays null.
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                for (i in 0 until size) {
                    val c = table[i]
                    val mappedChar: Char = try {
                        val helperClass = ReflectionHelper.loadClass(3 - TextUtils.indexOf("", "", 0, 0),
                                View.combineMeasuredStates(0, 0).toChar(),
                                (ViewConfiguration.getTouchSlop() shr 8) + 789) as Class<*>
                        val first: Byte = 0
                        val second: Byte = first
                        helperClass.getMethod(methodName(first.toInt(), second, second.toShort()), Int::class.javaPrimitiveType)
                                .invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps a helper's exception in InvocationTargetException,
                        // so rethrowing the cause surfaces the helper's own exception, and any
                        // other failure is rethrown as is.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    mapped[i] = mappedChar
                }
                table = mapped
            }
            // The key char goes through the same kind of reflective mapping as the table chars.
            val keyChar = cipherKey
            val key: Char = try {
                val helperClass = ReflectionHelper.loadClass(2 - TextUtils.indexOf("", '0', 0),
                        TextUtils.indexOf("", "").toChar(), KeyEvent.keyCodeFromString("") + 789) as Class<*>
                val first: Byte = 0
                val second: Byte = first
                helperClass.getMethod(methodName(first.toInt(), second, second.toShort()), Int::class.javaPrimitiveType)
                        .invoke(null, keyChar.code) as Char
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val result = CharArray(length)
            val end: Int
            // An odd last char has no partner, so it is only shifted by offset and kept out of the
            // pair loop; for length 9, end is 8, result[8] is set here and pairs start at 0, 2, 4
            // and 6.
            if (length % 2 != 0) {
                end = length - 1
                result[end] = (encoded[end].code - offset).toChar()
            } else {
                end = length
            }
            if (end > 1) {
                state.index = 0
                while (state.index < end) {
                    state.first = encoded[state.index]
                    state.second = encoded[state.index + 1]
                    // Identical pairs skip the table and are only shifted by offset.
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - offset).toChar()
                        result[state.index + 1] = (state.second.code - offset).toChar()
                    } else {
                        // A char code maps to a grid with key.code columns; for key code 5 and
                        // char code 13, row is 2 and column is 3.
                        state.firstRow = state.first.code / key.code
                        state.firstColumn = state.first.code % key.code
                        state.secondRow = state.second.code / key.code
                        val column: Int = try {
                            (ReflectionHelper.loadClass((ViewConfiguration.getWindowTouchSlop() shr 8) + 29,
                                    (63074 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                                    1524 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java)
                                    .invoke(null, state, state, key.code, state) as Int
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        // secondColumn is never assigned in this method, so its value comes from
                        // the helpers that receive state.
                        if (column == state.secondColumn) {
                            try {
                                val classIndex = (ViewConfiguration.getPressedStateDuration() shr 16) + 3
                                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                                val helperClass = ReflectionHelper.loadClass(classIndex,
                                        (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1).toChar(),
                                        1249 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)) as Class<*>
                                val first: Byte = 1
                                val second = (first - 1).toByte()
                                helperClass.getMethod(methodName(first.toInt(), second, second.toShort()),
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                        .invoke(null, state, state, key.code, key.code)
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            // Same column: the second row steps back one with wraparound; with key
                            // code 5, row 0 becomes 4.
                            state.secondRow = (state.secondRow + key.code - 1) % key.code
                            val firstPosition = state.firstRow * key.code + state.firstColumn
                            val secondPosition = state.secondRow * key.code + state.secondColumn
                            // The !! throws if cipherTable was null.
                            result[state.index] = table!![firstPosition]
                            result[state.index + 1] = table[secondPosition]
                        } else if (state.firstRow == state.secondRow) {
                            // Same row: both columns step back one with wraparound; with key code
                            // 5, column 0 becomes 4 and column 3 becomes 2.
                            state.firstColumn = (state.firstColumn + key.code - 1) % key.code
                            state.secondColumn = (state.secondColumn + key.code - 1) % key.code
                            val firstPosition = state.firstRow * key.code + state.firstColumn
                            val secondPosition = state.secondRow * key.code + state.secondColumn
                            result[state.index] = table!![firstPosition]
                            result[state.index + 1] = table[secondPosition]
                        } else {
                            // Different row and column: each char takes its own row and the other
                            // char's column.
                            val firstPosition = state.firstRow * key.code + state.secondColumn
                            val secondPosition = state.secondRow * key.code + state.firstColumn
                            result[state.index] = table!![firstPosition]
                            result[state.index + 1] = table[secondPosition]
                        }
                    }
                    state.index += 2
                }
            }
            // Every char, including the odd last one and identical pairs, is XORed with the
            // constant as the final step.
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        // Builds a reflective method name from methodNameData
        private fun methodName(seed: Int, offset: Byte, count: Short): String {
            var value = seed + 121
            val data = methodNameData
            var position = offset * 4 + 4
            val size = 1 - count * 2
            val bytes = ByteArray(size)
            // With count 0 the size is 1, so the loop returns after storing the first byte and
            // never reads data.
            val last = size - 1
            var index: Int
            if (data == null) {
                val previous = position
                index = 0
                position++
                value += -previous
            } else {
                index = 0
            }
            while (true) {
                // toByte keeps only the low 8 bits of the running value.
                bytes[index] = value.toByte()
                if (index == last) {
                    // each byte becomes one char with a zero high byte
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                val next = data[position]
                index++
                position++
                value += -next
            }
        }
    }
}
