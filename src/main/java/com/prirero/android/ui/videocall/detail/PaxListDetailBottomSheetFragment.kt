/*
 * Shows the call's participant list in a bottom-sheet dialog and, each time the view model's
 * refresher emits, runs a reflective check before closing the sheet and asking the host activity
 * to enter picture-in-picture. The view model's subscriberNames feed a list adapter with nulls
 * dropped, and the close button pops the navigation back stack. The refresher observer keeps a
 * result array and a timestamp in static fields of classes it looks up through ReflectionHelper.
 * It reuses them while they are fresh and otherwise rebuilds them from an application Context and
 * a checker value. The view binding exists only between onCreateView and onDestroyView.
 */
package com.prirero.android.ui.videocall.detail

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.databinding.DialogVideoCallPaxListBinding

import o.ServiceLocator
import o.CipherState
import androidx.core.content.ContextCompat
import o.VideoCallManager
import androidx.recyclerview.widget.DividerItemDecoration
import shared.VideoCallHost as HostActivity
import o.VideoCallPaxAdapter
import o.ParticipantsViewModel
import o.ReflectionHelper

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * the fragment framework needs to recreate the fragment.
 */
class PaxListDetailBottomSheetFragment(
    private val coordinator: VideoCallManager = ServiceLocator.videoCallCoordinator()
) : BottomSheetDialogFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so it outlives each view but not the
     * fragment itself.
     */
    private val viewModel: ParticipantsViewModel by viewModels()

    private var _binding: DialogVideoCallPaxListBinding? = null
    /**
     * Non-null accessor over _binding; it is valid only between onCreateView and onDestroyView and
     * throws NullPointerException outside that window.
     */
    private val binding get() = _binding!!

    /**
     * Lives on the fragment rather than the view, so one adapter instance serves every view this
     * fragment creates.
     */
    private lateinit var adapter: VideoCallPaxAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is discarded; the returned view always comes from the inflated
        // binding.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the dialog attaches the returned root itself.
        _binding = DialogVideoCallPaxListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the adapter only on the first onViewCreated; later views reuse it together with
        // the list it already holds.
        if (!::adapter.isInitialized) {
            adapter =
                VideoCallPaxAdapter(
                    viewModel,
                )
        }
        binding.list.adapter = adapter
        // Adds the divider only when the list has no decoration yet, so a repeated call on the
        // same view does not draw doubled lines.
        if (binding.list.itemDecorationCount == 0) {
            binding.list.addItemDecoration(
                DividerItemDecoration(requireContext(), LinearLayout.VERTICAL).apply {
                    val divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider_line_pax_list)
                    // getDrawable can return null; in that case the decoration keeps its default
                    // divider.
                    if (divider != null) {
                        setDrawable(divider)
                    }
                }
            )
        }
        // The title comes from the translation lookup keyed by this string, not from a string
        // resource.
        binding.title.text = ServiceLocator.translations().translate("video_calls.labels.participants")
        binding.close.setOnClickListener {
            // Closes through the navigation back stack rather than dismiss(); findNavController
            // throws IllegalStateException if the fragment is not inside a navigation host.
            NavHostFragment
                .findNavController(this)
                .popBackStack()
        }
        // Drops null names before submitting; the second argument means no commit callback is run.
        viewModel.subscriberNames.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list.filterNotNull(), null)
        }

        // Tied to viewLifecycleOwner, so the observer stops with the view; it is an object so that
        // it can hold its decoding tables and helpers.
        viewModel.refresher
            .observe(
                viewLifecycleOwner,
                object : Observer<Any?> {
                    // The byte tables and seeds below are inputs for the decode helpers at the end
                    // of this object; cipherKey is used only by decryptString.
                    val reflectionNameBytes = byteArrayOf()
                    val reflectionNameSeed = 83
                    val fieldNameBytes = byteArrayOf()
                    val fieldNameSeed = 149
                    private val classNameBytes = byteArrayOf()
                    val classNameSeed = 140
                    private val cipherKey = 4540168710685366206L

                    // The emitted value is ignored; an emission only triggers the check.
                    override fun onChanged(value: Any?) {
                        // A pair of values is cached on a holder class together with a timestamp;
                        // it is recomputed reflectively when missing or stale.
                        val refresh = try {
                            // Reads the cached timestamp from a static long field; -1 marks an
                            // empty cache and forces a rebuild.
                            val holder = ReflectionHelper.resolve(
                                KeyEvent.getDeadChar(0, 0) + 34,
                                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                                (ViewConfiguration.getTapTimeout() shr 16) + 200
                            ) as Class<*>
                            val b = (-fieldNameBytes[6]).toByte()
                            val cachedAt = holder.getField(
                                decodeFieldName(b.toInt(), b.toInt(), fieldNameBytes[6].toInt())
                            ).getLong(null)
                            if (cachedAt == -1L) {
                                true
                            } else {
                                // The seed is the sign of the fraction: 1, 0 or -1.
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val seed = if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
                                val clockName = arrayOfNulls<Any>(1)
                                decryptString(seed, charArrayOf(), clockName)
                                val clock = Class.forName(clockName[0] as String)
                                val blue = Color.blue(0)
                                val methodName = arrayOfNulls<Any>(1)
                                decryptString(blue, charArrayOf(), methodName)
                                // Stale once more than 1903 clock units have passed; for example,
                                // with cachedAt 10000, a clock reading of 11904 refreshes (11903 <
                                // 11904), while 11903 does not.
                                cachedAt + 1903L < (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
                            }
                        } catch (e: Exception) {
                            // Any reflection failure here becomes a bare RuntimeException with no
                            // message or cause.
                            throw RuntimeException()
                        }

                        val results: Array<Any?>
                        // When fresh, reads the cached array from a static field; decodeFieldName
                        // gets the same arguments as in the store further down.
                        if (!refresh) {
                            val holder = ReflectionHelper.resolve(
                                34 - ExpandableListView.getPackedPositionType(0L),
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                                ExpandableListView.getPackedPositionGroup(0L) + 200
                            ) as Class<*>
                            val b = (fieldNameBytes[6] + 1).toByte()
                            @Suppress("UNCHECKED_CAST")
                            results = holder.getField(
                                decodeFieldName(b.toInt(), b.toInt(), (b.toInt() or 0x12).toByte().toInt())
                            ).get(null) as Array<Any?>
                        } else {
                            // When stale, a Context comes from a static getter on a class whose
                            // name is decrypted here, and its application context is used if
                            // present.
                            val absoluteGravity = Gravity.getAbsoluteGravity(0, 0)
                            val holderName = arrayOfNulls<Any>(1)
                            decryptString(absoluteGravity, charArrayOf(), holderName)
                            val contextHolder = Class.forName(holderName[0] as String)
                            val index = -1 - TextUtils.indexOf("", '0', 0)
                            val getterName = arrayOfNulls<Any>(1)
                            decryptString(index, charArrayOf(), getterName)
                            var context = contextHolder.getMethod(getterName[0] as String).invoke(null) as Context?
                            if (context != null) {
                                context = context.applicationContext
                            }
                            // Without a Context, the check is skipped entirely: the sheet closes
                            // and picture-in-picture is requested.
                            if (context == null) {
                                this@PaxListDetailBottomSheetFragment.dismiss()
                                enterPictureInPicture()
                                return
                            }
                            // The checker's static method receives this observer as its only
                            // argument and must return an Int.
                            val checkValue = try {
                                val args = arrayOf<Any?>(this)
                                val b = classNameBytes[25]
                                val b1 = (-classNameBytes[32]).toByte()
                                val b2 = classNameBytes[25]
                                val checkerName = arrayOfNulls<Any>(1)
                                decodeClassName(b.toInt(), b1.toInt(), b2.toInt(), checkerName)
                                val checker = Class.forName(checkerName[0] as String)
                                val b3 = classNameBytes[25]
                                val b4 = (-classNameBytes[31]).toByte()
                                val checkMethodName = arrayOfNulls<Any>(1)
                                decodeClassName(b3.toInt(), (b3.toInt() or 8).toByte().toInt(), b4.toInt(), checkMethodName)
                                checker.getMethod(checkMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                // Rethrows the cause when there is one, so a failure inside the
                                // invoked method (wrapped by reflection) surfaces as itself.
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            // Calls a static method with parameter types (decoded class, int, int)
                            // and the arguments context, checkValue and 4; it must return an
                            // array.
                            results = try {
                                val args = arrayOf<Any?>(context, checkValue, 4)
                                val b = reflectionNameBytes[14]
                                val target = Class.forName(
                                    decodeReflectionName(b.toInt(), b.toInt(), reflectionNameBytes[17].toInt())
                                )
                                val b1 = reflectionNameBytes[17]
                                val methodName = decodeReflectionName(b1.toInt(), b1.toInt(), reflectionNameBytes[14].toInt())
                                val parameterTypes = arrayOfNulls<Class<*>>(3)
                                val b2 = classNameBytes[9]
                                val b3 = classNameBytes[25]
                                val typeName = arrayOfNulls<Any>(1)
                                decodeClassName(b2.toInt(), b3.toInt(), (b3.toInt() or 0x25).toByte().toInt(), typeName)
                                parameterTypes[0] = Class.forName(typeName[0] as String)
                                parameterTypes[1] = Int::class.javaPrimitiveType
                                parameterTypes[2] = Int::class.javaPrimitiveType
                                @Suppress("UNCHECKED_CAST")
                                target.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            // Stores the new array in the same field name the fresh path reads, so
                            // the next emission inside the freshness window reuses it.
                            val holder = ReflectionHelper.resolve(
                                34 - View.MeasureSpec.getSize(0),
                                (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                                200 - TextUtils.getCapsMode("", 0, 0)
                            ) as Class<*>
                            val b = (fieldNameBytes[6] + 1).toByte()
                            holder.getField(
                                decodeFieldName(b.toInt(), b.toInt(), (b.toInt() or 0x12).toByte().toInt())
                            ).set(null, results)
                            // Takes the new timestamp from a reflectively found clock; failures
                            // again become a bare RuntimeException.
                            val now = try {
                                val resolveSizeAndState = View.resolveSizeAndState(0, 0, 0)
                                val clockName = arrayOfNulls<Any>(1)
                                decryptString(resolveSizeAndState, charArrayOf(), clockName)
                                val clock = Class.forName(clockName[0] as String)
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                val seed = 1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                                val methodName = arrayOfNulls<Any>(1)
                                decryptString(seed, charArrayOf(), methodName)
                                clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                            } catch (e: Exception) {
                                throw RuntimeException()
                            }
                            val offset = 33 - TextUtils.lastIndexOf("", '0')
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val timeHolder = ReflectionHelper.resolve(
                                offset,
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                                200 - View.MeasureSpec.getMode(0)
                            ) as Class<*>
                            val keys = fieldNameBytes
                            val b2 = (-keys[6]).toByte()
                            // The field name is decoded with the same arguments as the timestamp
                            // read at the top, so the next staleness test sees this value.
                            timeHolder.getField(decodeFieldName(b2.toInt(), b2.toInt(), keys[6].toInt())).set(null, now)
                        }

                        // results[0] and results[1] must each be an IntArray with at least one
                        // element; only their first elements are compared.
                        val expected = (results[1] as IntArray)[0]
                        val actual = (results[0] as IntArray)[0]
                        if (actual != expected) {
                            // On a mismatch, two static methods are invoked with the results array
                            // and their return values are collected before the deliberate failure
                            // below.
                            val details: MutableList<Any?> = ArrayList()
                            val first = try {
                                val args = arrayOf<Any?>(results)
                                (ReflectionHelper.resolve(
                                    -16777199 - Color.rgb(0, 0, 0),
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                                    1640 - TextUtils.indexOf("", "")
                                ) as Class<*>)
                                    .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            details.add(first)
                            val second = try {
                                val args = arrayOf<Any?>(results)
                                (ReflectionHelper.resolve(
                                    View.resolveSizeAndState(0, 0, 0) + 17,
                                    (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                                    1640 - TextUtils.indexOf("", "")
                                ) as Class<*>)
                                    .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            details.add(second)
                            // A mismatch ends in a NullPointerException when unboxing the missing value.
                            val missing: Int? = null
                            Toast.makeText(null, actual + missing!!, 1).show()
                        }
                        // Runs on a match, whether the results were cached or rebuilt: the sheet
                        // is dismissed first and picture-in-picture is requested afterwards.
                        this@PaxListDetailBottomSheetFragment.dismiss()
                        enterPictureInPicture()
                    }

                    // Gets a char array from CipherState.prepare using the derived key and the
                    // seed. Each char from index 4 on is XORed with chars[position % 4] and with
                    // offset times the key. The first four chars act only as a key prefix and are
                    // left out of the result; for example, position 6 uses chars[2] and offset 2.
                    private fun decryptString(seed: Int, encoded: CharArray, out: Array<Any?>) {
                        val state = CipherState()
                        val chars = CipherState.prepare(cipherKey xor 0xf54f28ec1f3a4daL, encoded, seed)
                        state.position = 4
                        while (state.position < chars.size) {
                            state.offset = state.position - 4
                            chars[state.position] = (chars[state.position].code.toLong()
                                    xor chars[state.position % 4].code.toLong()
                                    xor (state.offset * (cipherKey xor 0xf54f28ec1f3a4daL))).toInt().toChar()
                            state.position++
                        }
                        out[0] = String(chars, 4, chars.size - 4)
                    }

                    // Builds a string of second*15+5 bytes; for example, second = 1 gives 20
                    // bytes. The first byte is 119 - first*46, and each following byte adds the
                    // next table byte to the running value. Reading starts at index third+5
                    // because the index is incremented before the first read. Each value is
                    // truncated to a byte, and ISO-8859-1 maps every byte to exactly one char.
                    private fun decodeFieldName(first: Int, second: Int, third: Int): String {
                        var value = 119 - first * 46
                        val length = second * 15 + 5
                        var index = third + 4
                        val source = fieldNameBytes
                        val bytes = ByteArray(length)
                        val last = length - 1
                        var position = 0
                        if (source == null) {
                            value += index
                        }
                        while (true) {
                            bytes[position] = value.toByte()
                            index++
                            if (position == last) {
                                return String(bytes, Charsets.ISO_8859_1)
                            }
                            val b = source[index]
                            position++
                            value += b
                        }
                    }

                    // Builds second*26+28 bytes; for example, second = 0 gives 28. Reading starts
                    // at index first*27+4 and the first byte is 99 - third*17. Each later byte is
                    // the previous one plus the table byte minus 2, with the index advancing after
                    // each read.
                    private fun decodeReflectionName(first: Int, second: Int, third: Int): String {
                        var index = first * 27 + 4
                        var value = 99 - third * 17
                        val length = second * 26 + 28
                        val source = reflectionNameBytes
                        val bytes = ByteArray(length)
                        val last = length - 1
                        var position = 0
                        if (source == null) {
                            value = index + value - 2
                            index++
                        }
                        while (true) {
                            bytes[position] = value.toByte()
                            if (position == last) {
                                return String(bytes, Charsets.ISO_8859_1)
                            }
                            position++
                            value = value + source[index] - 2
                            index++
                        }
                    }

                    // Builds first*7+16 bytes, starting from second+97 with the read index at 41 -
                    // third after the first increment. Each later byte is the previous one minus
                    // the table byte minus 4, and the result is returned through out[0].
                    private fun decodeClassName(first: Int, second: Int, third: Int, out: Array<Any?>) {
                        val length = first * 7 + 16
                        var value = second + 97
                        var index = 40 - third
                        val source = classNameBytes
                        val bytes = ByteArray(length)
                        val last = length - 1
                        var position = 0
                        if (source == null) {
                            value = value - index - 4
                        }
                        while (true) {
                            bytes[position] = value.toByte()
                            index++
                            val next = position + 1
                            if (position == last) {
                                out[0] = String(bytes, Charsets.ISO_8859_1)
                                return
                            }
                            value = value - source[index] - 4
                            position = next
                        }
                    }
                }
            )
    }

    /**
     * Does nothing when the fragment is detached or its activity is not the video-call host.
     */
    private fun enterPictureInPicture() {
        (activity as? HostActivity)?.enterPictureInPicture()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the click listener while the binding is still set, because the binding getter
        // throws once _binding is null.
        binding.close.setOnClickListener(null)
        _binding = null
    }
}
