/*
 * Resets navigation to a home screen. When fragment_home is already on the back stack, it pops
 * down to that entry and then navigates up. Otherwise it reads a NavDoc from an entry of the
 * device-type map, navigates to it and clears the whole nav graph. The map key is a string built
 * at runtime by decryptString, which needs decryptionKey to be set by the companion's init and
 * uses methodName to build the names of the methods it calls by reflection.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import com.lpl.lpleventsv2.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory

import o.DecoderState as DecryptionState
import o.OpenNavDocDirections as NavDocDirections
import o.ReflectionHelper
import o.ResolveDeviceType

class ResetNavigationFunction: UIPrireRoFunction() {

    override fun execute(root: Fragment) {
        val navController = NavHostFragment.findNavController(root)

        // getBackStackEntry throws IllegalArgumentException when the destination is not on the
        // back stack, so runCatching turns the lookup into a yes-or-no check.
        val fragmentHomeExists = kotlin.runCatching {
            navController.getBackStackEntry(R.id.fragment_home)
        }.isSuccess

        if (fragmentHomeExists) {
            // Passing false keeps fragment_home itself and pops only the entries above it; the
            // call returns true only when at least one entry was popped, so navigateUp runs only
            // in that case.
            val repopulateBackStack = navController.popBackStack(R.id.fragment_home, false)

            if (repopulateBackStack) {
                navController.navigateUp()
            }
        } else {
            val objectMapper = ObjectMapperFactory.getObjectMapper()

            val deviceType = ResolveDeviceType.instance.repository().deviceTypeMap()

            // The sign of the maximum volume is passed on to the string decoder
            val maxVolume = AudioTrack.getMaxVolume()
            val keyFlag = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
            // decryptString returns Unit, so this one-element array receives the decoded string in
            // element 0.
            val decrypted = arrayOfNulls<Any>(1)
            decryptString(keyFlag, charArrayOf(), decrypted)

            val objectNode = deviceType[(decrypted[0] as String).intern()]

            val homeScreen: NavDoc = objectMapper.convertValue(objectNode, NavDoc::class.java)

            val action = NavDocDirections(homeScreen)

            // Popping up to nav_graph inclusively removes every entry of the graph, which leaves
            // the new home screen as the only entry.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build()

            navController.navigate(action, navOptions)
        }

    }

    companion object {
        @JvmField
        val methodNameBytes = byteArrayOf()

        @JvmField
        val methodNameSeed: Int = 57

        /**
         * initDecryptionKey sets this from the companion's init block, so it has its value before
         * execute can reach decryptString.
         */
        private var decryptionKey: Long = 0L

        init {
            initDecryptionKey()
        }

        private fun initDecryptionKey() {
            decryptionKey = -8088066949962426337L
        }

        // Decodes an encrypted string; the decoded value is stored in result[0].
        private fun decryptString(flag: Int, encrypted: CharArray, result: Array<Any?>) {
            val state = DecryptionState()
            // The first four decoded chars act as a header: the loop starts at index 4, each step
            // mixes in one of them, and the result string leaves them out, so chars needs at least
            // four elements.
            val chars = DecryptionState.decode(decryptionKey xor 0xf54f28ec1f3a4daL, encrypted, flag)
            state.index = 4
            // Each pass writes one output char. One reflective call, given the state and chars,
            // yields the buffer to write into. A second turns the mixed value, state.seed and the
            // key into a char. A third receives the state, and nothing else in the loop body
            // changes state.index.
            while (state.index < chars.size) {
                val invoked = try {
                    val keyCode = KeyEvent.keyCodeFromString("") + 49
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    (ReflectionHelper.loadClass(
                        keyCode,
                        (1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar(),
                        1373 - (KeyEvent.getMaxKeyCode() shr 16)
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java, Any::class.java)
                        .invoke(null, state, state, chars)
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException; rethrowing the cause surfaces the original
                    // exception.
                    throw e.cause ?: e
                }
                val buffer = invoked as CharArray

                val position = state.index
                // Example: at index 5 the char is xored with chars[1] (5 % 4), and at index 8 with
                // chars[0].
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val stateSeed = state.seed
                val key = decryptionKey
                val decoded = try {
                    val decoderClass = ReflectionHelper.loadClass(
                        TextUtils.indexOf("", '0') + 34,
                        Color.alpha(0).toChar(),
                        Color.blue(0) + 826
                    ) as Class<*>
                    // methodNameSeed and 7 gives 1, and second becomes 0, so methodName builds a
                    // one-byte name here.
                    val first = (methodNameSeed and 7).toByte()
                    val second = (first - 1).toByte()
                    decoderClass.getMethod(
                        methodName(first.toInt(), second.toInt(), second.toShort()),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    ).invoke(null, mixed, stateSeed, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                buffer[position] = decoded

                try {
                    val advanceClass = ReflectionHelper.loadClass(
                        Color.red(0) + 3,
                        (63094 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                        View.resolveSize(0, 0) + 919
                    ) as Class<*>
                    val zero = 0.toByte()
                    advanceClass.getMethod(
                        methodName(zero.toInt(), zero.toInt(), zero.toShort()),
                        Any::class.java,
                        Any::class.java
                    ).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            result[0] = String(chars, 4, chars.size - 4)
        }

        // Builds the name of a reflectively called method from methodNameBytes.
        private fun methodName(first: Int, second: Int, third: Short): String {
            // After the first byte, each byte is the previous one minus the next methodNameBytes
            // value, read from index 4 - third * 2. The name has second * 4 + 1 bytes, so a second
            // of 0 reads none of the array.
            val length = second * 4 + 1
            var index = 4 - third * 2
            var value = first * 2 + 117
            val source = methodNameBytes
            val out = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                value = index + -value
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name has as many
                    // characters as bytes.
                    return String(out, Charsets.ISO_8859_1)
                }
                position++
                value += -source[index]
                index++
            }
        }
    }
}
