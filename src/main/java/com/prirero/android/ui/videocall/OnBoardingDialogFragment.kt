/*
 * Shows the screen a user sees before joining a video call: it reads the session and conversation
 * ids, asks for camera permission on every start, shows a front-camera preview once camera access
 * is granted, and lets the user switch the microphone and camera on or off before joining. The
 * selected states of fabMute and fabDisableCamera decide the audio and video start flags passed on
 * at join. Before any of this, onCreate runs five checks. Each one keeps a state array and a
 * timestamp in static fields, found through ReflectionHelper and the companion's name decoders.
 * The fifth check throws a RuntimeException when the stored actual and expected values differ.
 */
package com.prirero.android.ui.videocall

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.google.common.util.concurrent.ListenableFuture
import com.lpl.lpleventsv2.R
import com.prirero.android.databinding.DialogVideoCallOnboardingBinding
import o.DecoderState
import common.DeviceTypeResolver
import o.EventRepository
import o.IntegrityReport as IntegrityCheckFailure
import o.PlaceholderText
import o.PermissionUtils
import o.ReflectionHelper
import o.ServiceLocator
import o.VideoCallManager
import o.hide
import o.setVisible
import o.show
import java.util.ArrayList

/**
 * Both collaborators default to ServiceLocator instances. Because every constructor parameter has
 * a default, Kotlin also emits a no-argument constructor, which is the one the framework uses when
 * it re-creates the fragment.
 */
class OnBoardingDialogFragment(
    private val repository: EventRepository = ServiceLocator.defaultRepository(),
    private val videoCallCoordinator: VideoCallManager = ServiceLocator.videoCallCoordinator()
) : DialogFragment(R.layout.dialog_video_call_onboarding) {

    /**
     * Set in onViewCreated and cleared in onDestroyView. Outside that window, reading binding
     * throws a NullPointerException.
     */
    private var _binding: DialogVideoCallOnboardingBinding? = null
    /**
     * Set by setupCamera and cleared in onDestroyView. bindPreviewFromFuture checks it for null,
     * so a provider that finishes after the view is gone does nothing.
     */
    private var _cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    /**
     * Registered for each view in onViewCreated, launched from onStart, and unregistered and
     * cleared in onDestroyView.
     */
    private var _permissionsRequest: ActivityResultLauncher<Array<String>>? = null

    /**
     * Nullable because it may be missing from both the saved state and the arguments; it is passed
     * to startCall unchanged.
     */
    private var sessionId: String? = null
    /**
     * Assigned at the end of onCreate; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var conversationId: String

    /**
     * Non-null view of _binding, valid only between onViewCreated and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Non-null view of _cameraProviderFuture; it throws if read before setupCamera or after
     * onDestroyView.
     */
    private val cameraProviderFuture get() = _cameraProviderFuture!!

    /**
     * Registered as a property initializer, so it exists before the fragment is created, which
     * registerForActivityResult requires. An empty result map counts as granted, because all over
     * an empty map is true.
     */
    private val cameraPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grantResults ->
        if (grantResults.all { it.value }) {
            // With camera access the preview replaces the initials placeholder, and both toggles
            // start selected, so joining now would start with video and audio.
            with(binding) {
                noVideoPlaceholder.hide()
                fabDisableCamera.isSelected = true
                fabMute.isSelected = true
            }
            // The preview appears only after the provider future completes; see setupCamera.
            setupCamera()
        } else {
            // The message is looked up through the translation key at display time; the toggles
            // are left unchanged.
            Toast.makeText(requireActivity(), ServiceLocator.translations().translate("general.camera_no_access.error_message"), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs when fabMute is tapped without microphone permission. A grant only selects the mute
     * toggle, and a selected fabMute means the call starts with audio.
     */
    private val microphonePermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grantResults ->
        if (grantResults.all { it.value }) {
            binding.fabMute.isSelected = true
        } else {
            // On denial fabMute keeps its current state.
            Toast.makeText(requireActivity(), ServiceLocator.translations().translate("general.microphone_no_access.error_message"), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Non-null view of _permissionsRequest; it throws outside the onViewCreated to onDestroyView
     * window.
     */
    private val permissionsRequest get() = _permissionsRequest!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks: each stored value pair is refreshed when its timestamp is missing or stale,
        // and a mismatch between the two values aborts.
        val timeSourceClassOut = arrayOfNulls<Any>(1)
        // decodeString returns its text through out[0] of a one-element array. The arguments mix
        // literal constants with platform calls on empty or zero inputs.
        decodeString(
            KeyEvent.keyCodeFromString("") + 1179809066,
            1181964404 - TextUtils.lastIndexOf("", '0'),
            Color.alpha(0).toByte(),
            -34 - TextUtils.lastIndexOf("", '0', 0, 0),
            (41 - TextUtils.getTrimmedLength("")).toShort(),
            timeSourceClassOut
        )
        // decodeString always writes a String to out[0] before it returns, so this cast holds
        // whenever the call completes.
        val timeSourceClass = timeSourceClassOut[0] as String
        val timeSourceMethodOut = arrayOfNulls<Any>(1)
        decodeString(
            1179809088 - Color.green(0),
            1181964409 - (Process.myPid() shr 22),
            (KeyEvent.getModifierMetaStateMask().toByte() + 1).toByte(),
            -33 - Color.red(0),
            (-114 - TextUtils.getCapsMode("", 0, 0)).toShort(),
            timeSourceMethodOut
        )
        val timeSourceMethod = timeSourceMethodOut[0] as String
        // timestampKeyA goes into the field names of the first and third checks' stamps, and into
        // the fifth check's state field. timestampKeyB goes into the second and fifth checks'
        // stamp field names.
        val timestampKeyA: Byte = 29
        val timestampKeyB: Byte = 23

        // A stamp of -1 means no state has been stored yet. Otherwise the state counts as stale
        // once stamp plus 1851 is below the current time source value. Example: stamp 10000 and
        // now 11900 gives 11851 < 11900, so the state is stale; with now 11800 the cached array is
        // reused.
        val firstStale = try {
            val holder = ReflectionHelper.lookup(
                TextUtils.lastIndexOf("", '0', 0, 0) + 4,
                (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                (ViewConfiguration.getPressedStateDuration() shr 16) + 129
            ) as Class<*>
            val stamp = holder.getField(decodeFieldName(fieldNameTable[86].toShort(), fieldNameTable[55].toShort(), timestampKeyA.toInt())).getLong(null)
            stamp == -1L || stamp + 1851L < Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
        } catch (e: Exception) {
            // Any failure in the lookup, field read or timing call becomes a RuntimeException with
            // no cause or message.
            throw RuntimeException()
        }
        val firstState: Array<Any?>
        // Fresh stamp: the state array stored by an earlier run is read back from the static
        // field, and nothing is recomputed.
        if (!firstStale) {
            val holder = ReflectionHelper.lookup(
                3 - View.combineMeasuredStates(0, 0),
                Color.alpha(0).toChar(),
                128 - TextUtils.lastIndexOf("", '0', 0)
            ) as Class<*>
            val key = fieldNameTable[17]
            firstState = holder.getField(decodeFieldName(key.toShort(), key.toShort(), fieldNameTable[5].toInt())).get(null) as Array<Any?>
        } else {
            // The stale path first creates an instance through a no-argument constructor, then
            // passes it to a static method that returns the expected value.
            val created = try {
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                (ReflectionHelper.lookup(
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 36,
                    (3217 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 234
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflective calls wrap failures in InvocationTargetException. Rethrowing the
                // cause surfaces the underlying exception instead of the wrapper.
                throw e.cause ?: e
            }
            val expectedValue = try {
                val maxVolume = AudioTrack.getMaxVolume()
                (ReflectionHelper.lookup(
                    4 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                    (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                    129 - (ViewConfiguration.getScrollBarSize() shr 8)
                ) as Class<*>).getMethod(
                    decodeFieldName(86, 49, 30),
                    ReflectionHelper.lookup(
                        View.getDefaultSize(0, 0) + 32,
                        (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                        131 - ExpandableListView.getPackedPositionChild(0L)
                    ) as Class<*>
                ).invoke(null, created) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The state layout is index 0 for the actual value and index 1 for the expected value,
            // each in a one-element IntArray. The actual value is fixed at 0, so this check passes
            // only when the computed expected value is 0.
            firstState = arrayOf(IntArray(1), IntArray(1))
            (firstState[0] as IntArray)[0] = 0
            (firstState[1] as IntArray)[0] = expectedValue
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            val holder = ReflectionHelper.lookup(
                3 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                zoomTimeout.compareTo(0L) + 128
            ) as Class<*>
            val key = fieldNameTable[17]
            // Storing the array in a static field lets later onCreate calls within the freshness
            // window reuse it.
            holder.getField(decodeFieldName(key.toShort(), key.toShort(), fieldNameTable[5].toInt())).set(null, firstState)
            // The stamp is written only after the state is stored. A failure in between leaves the
            // old stamp, so the next run recomputes.
            val now = try {
                Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val stampHolder = ReflectionHelper.lookup(
                (KeyEvent.getMaxKeyCode() shr 16) + 3,
                (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 128
            ) as Class<*>
            stampHolder.getField(decodeFieldName(fieldNameTable[86].toShort(), fieldNameTable[55].toShort(), timestampKeyA.toInt())).set(null, now)
        }
        // Both values come from the same array, whether it was just built or read from the cache.
        val firstExpected = (firstState[1] as IntArray)[0]
        val firstActual = (firstState[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // Each check passes its own third argument here: 4096 in this one, then 512 and 4 in
            // the next two.
            IntegrityCheckFailure(firstActual, firstExpected, 4096)
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // The labelled run lets return@secondCheck end only this check when no Context is
        // available; the later checks still run.
        run secondCheck@{
            // Same staleness rule as the first check, with a window of 2050 instead of 1851.
            val secondStale = try {
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val holder = ReflectionHelper.lookup(
                    zoomTimeout.compareTo(0L) + 35,
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    164 - View.MeasureSpec.getSize(0)
                ) as Class<*>
                val stamp = holder.getField(decodeFieldName(timestampKeyB.toShort(), fieldNameTable[42].toShort(), fieldNameTable[11].toInt())).getLong(null)
                stamp == -1L || stamp + 2050L < Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val secondState: Array<Any?>
            if (!secondStale) {
                val holder = ReflectionHelper.lookup(
                    36 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                    KeyEvent.normalizeMetaState(0) + 164
                ) as Class<*>
                // 67 or 0x10 is 83, and 83 and 0x3d is 17, so the name is decoded from start 83
                // and seed 17. The store on the stale path below uses the same arguments.
                val mask = (fieldNameMask or 0x10).toByte()
                secondState = holder.getField(decodeFieldName(mask.toShort(), (mask.toInt() and 0x3d).toByte().toShort(), fieldNameTable[43].toInt())).get(null) as Array<Any?>
            } else {
                val elapsed = SystemClock.elapsedRealtime()
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val zoomTimeout1 = ViewConfiguration.getZoomControlsTimeout()
                val holderNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    1179809104 - elapsed.compareTo(0L),
                    1181964405 - Color.alpha(0),
                    (zoomTimeout.compareTo(0L) - 1).toByte(),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) - 33,
                    (15 - zoomTimeout1.compareTo(0L)).toShort(),
                    holderNameOut
                )
                // The class is named by a decoded string, and its decoded static no-argument
                // method supplies the Context.
                val contextHolder = Class.forName(holderNameOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(
                    1179809129 - View.getDefaultSize(0, 0),
                    1181964407 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    TextUtils.getTrimmedLength("").toByte(),
                    -33 - ((Process.getThreadPriority(0) + 20) shr 6),
                    (99 - KeyEvent.keyCodeFromString("")).toShort(),
                    contextMethodOut
                )
                // The application context is used instead of the returned one. If either is null,
                // the check stops with no state and no new stamp, so the next onCreate finds it
                // stale again.
                var context = contextHolder.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                context = context?.applicationContext
                if (context == null) {
                    return@secondCheck
                }
                // The token comes from a static method that takes Object and receives this
                // fragment. Its class and method names are both decoded from methodNameTable.
                val token = try {
                    val first = methodNameTable[7]
                    val second = methodNameTable[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeMethodName(first.toShort(), (first.toInt() or 0x24).toByte().toInt(), second, classOut)
                    val tokenClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeMethodName(methodNameTable[7].toShort(), methodNameTable[35].toInt(), methodNameTable[7], methodOut)
                    tokenClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // This check's state is produced from the Context and the token, rather than read
                // from a field.
                secondState = try {
                    (ReflectionHelper.lookup(
                        36 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        TextUtils.indexOf("", "") + 164
                    ) as Class<*>).getMethod(decodeFieldName(86, 49, 30), Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, token) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val holder = ReflectionHelper.lookup(
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 36,
                    (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                    (ViewConfiguration.getTapTimeout() shr 16) + 164
                ) as Class<*>
                val mask = (fieldNameMask or 0x10).toByte()
                holder.getField(decodeFieldName(mask.toShort(), (mask.toInt() and 0x3d).toByte().toShort(), fieldNameTable[43].toInt())).set(null, secondState)
                val now = try {
                    Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ReflectionHelper.lookup(
                    36 - (Process.myTid() shr 22),
                    (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                    KeyEvent.normalizeMetaState(0) + 164
                ) as Class<*>
                // As in the first check, the stamp follows the state store, so a failure before
                // this line leaves the old stamp in place.
                stampHolder.getField(decodeFieldName(timestampKeyB.toShort(), fieldNameTable[42].toShort(), fieldNameTable[11].toInt())).set(null, now)
            }
            // Same layout: index 0 holds the actual value and index 1 the expected value.
            val secondExpected = (secondState[1] as IntArray)[0]
            val secondActual = (secondState[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                IntegrityCheckFailure(secondActual, secondExpected, 512)
                Toast.makeText(null, secondActual + (null as Int?)!!, 1).show()
            }
        }

        // The third check follows the second's shape: a 1976 window, a Context from a decoded
        // class, and a fragment-derived token.
        run thirdCheck@{
            val thirdStale = try {
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val stamp = (ReflectionHelper.lookup(
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 36,
                    KeyEvent.getDeadChar(0, 0).toChar(),
                    164 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                ) as Class<*>).getField(decodeFieldName(fieldNameTable[86].toShort(), fieldNameTable[55].toShort(), timestampKeyA.toInt())).getLong(null)
                stamp == -1L || stamp + 1976L < Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdState: Array<Any?>
            // Fresh stamp: the cached state is read from a static field whose name is decoded from
            // start 86, seed 49 and length seed 30.
            if (!thirdStale) {
                thirdState = (ReflectionHelper.lookup(
                    36 - (ViewConfiguration.getTouchSlop() shr 8),
                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                    163 - TextUtils.indexOf("", '0', 0)
                ) as Class<*>).getField(decodeFieldName(86, 49, 30)).get(null) as Array<Any?>
            } else {
                val pointLength = PointF.length(0.0f, 0.0f)
                val holderNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    1179809103 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    1181964405 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toByte(),
                    -33 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    (View.MeasureSpec.makeMeasureSpec(0, 0) + 14).toShort(),
                    holderNameOut
                )
                val contextHolder = Class.forName(holderNameOut[0] as String)
                val uptime = SystemClock.uptimeMillis()
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(
                    1179809129 - KeyEvent.getDeadChar(0, 0),
                    uptime.compareTo(0L) + 1181964406,
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toByte(),
                    Color.alpha(0) - 33,
                    (99 - ((Process.getThreadPriority(0) + 20) shr 6)).toShort(),
                    contextMethodOut
                )
                // A null Context ends only this labelled block, and the stamp is not refreshed.
                var context = contextHolder.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                context = context?.applicationContext
                if (context == null) {
                    return@thirdCheck
                }
                val token = try {
                    val first = methodNameTable[7]
                    val second = methodNameTable[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeMethodName(first.toShort(), (first.toInt() or 0x24).toByte().toInt(), second, classOut)
                    val tokenClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeMethodName(methodNameTable[7].toShort(), methodNameTable[35].toInt(), methodNameTable[7], methodOut)
                    tokenClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The state method is named with the same mask-derived arguments as the second
                // check's field, and it takes a Context and an int token.
                thirdState = try {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val holder = ReflectionHelper.lookup(
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 36,
                        (TextUtils.indexOf("", '0') + 1).toChar(),
                        KeyEvent.getModifierMetaStateMask().toByte() + 165
                    ) as Class<*>
                    val mask = (fieldNameMask or 0x10).toByte()
                    holder.getMethod(decodeFieldName(mask.toShort(), (mask.toInt() and 0x3d).toByte().toShort(), fieldNameTable[43].toInt()), Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, token) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ReflectionHelper.lookup(
                    36 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 164
                ) as Class<*>).getField(decodeFieldName(86, 49, 30)).set(null, thirdState)
                val now = try {
                    Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val cpuTime = Process.getElapsedCpuTime()
                val stampHolder = ReflectionHelper.lookup(
                    cpuTime.compareTo(0L) + 35,
                    (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                    164 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                ) as Class<*>
                stampHolder.getField(decodeFieldName(fieldNameTable[86].toShort(), fieldNameTable[55].toShort(), timestampKeyA.toInt())).set(null, now)
            }
            val thirdExpected = (thirdState[1] as IntArray)[0]
            val thirdActual = (thirdState[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                // This check reports with code 4.
                IntegrityCheckFailure(thirdActual, thirdExpected, 4)
                val values = IntArray(thirdActual)
                val last = thirdActual - 1
                values[last] = 1
                Toast.makeText(null, values[thirdActual * last % 2 - 1], 1).show()
            }
        }

        // The fourth check is not wrapped in a labelled run, because its stale path needs no
        // Context, only the token. Its window is 1855.
        val fourthStale = try {
            val minVolume = AudioTrack.getMinVolume()
            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val holder = ReflectionHelper.lookup(
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 36,
                Color.blue(0).toChar(),
                actionKeyTimeout.compareTo(0L) + 163
            ) as Class<*>
            val key = fieldNameTable[17]
            val stamp = holder.getField(decodeFieldName(key.toShort(), key.toShort(), fieldNameTable[5].toInt())).getLong(null)
            stamp == -1L || stamp + 1855L < Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthState: Array<Any?>
        if (!fourthStale) {
            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            val holder = ReflectionHelper.lookup(
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 36,
                (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                zoomTimeout.compareTo(0L) + 163
            ) as Class<*>
            val key = fieldNameTable[17]
            // The field name is decoded from start 56, seed key and length seed key. The stale
            // path below stores to a field named with the same arguments.
            fourthState = holder.getField(decodeFieldName(56, key.toShort(), key.toInt())).get(null) as Array<Any?>
        } else {
            val token = try {
                val first = methodNameTable[7]
                val second = methodNameTable[25]
                val classOut = arrayOfNulls<Any>(1)
                decodeMethodName(first.toShort(), (first.toInt() or 0x24).toByte().toInt(), second, classOut)
                val tokenClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeMethodName(methodNameTable[7].toShort(), methodNameTable[35].toInt(), methodNameTable[7], methodOut)
                tokenClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The state comes from a static method that takes only the int token.
            fourthState = try {
                val uptime = SystemClock.uptimeMillis()
                val holder = ReflectionHelper.lookup(
                    uptime.compareTo(0L) + 35,
                    (Color.rgb(0, 0, 0) + 16777216).toChar(),
                    164 - Color.argb(0, 0, 0, 0)
                ) as Class<*>
                val mask = (fieldNameMask or 0x10).toByte()
                holder.getMethod(decodeFieldName(mask.toShort(), (mask.toInt() and 0x3d).toByte().toShort(), fieldNameTable[43].toInt()), Int::class.javaPrimitiveType)
                    .invoke(null, token) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val holder = ReflectionHelper.lookup(
                TextUtils.lastIndexOf("", '0', 0) + 37,
                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                165 - actionKeyTimeout.compareTo(0L)
            ) as Class<*>
            val key = fieldNameTable[17]
            holder.getField(decodeFieldName(56, key.toShort(), key.toInt())).set(null, fourthState)
            val now = try {
                Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val elapsed = SystemClock.elapsedRealtime()
            val stampHolder = ReflectionHelper.lookup(
                packedPosition.compareTo(0L) + 37,
                (elapsed.compareTo(0L) - 1).toChar(),
                164 - Color.green(0)
            ) as Class<*>
            val stampKey = fieldNameTable[17]
            // The stamp field name uses key for both start and seed, with fieldNameTable[5] as the
            // length seed, matching the read above.
            stampHolder.getField(decodeFieldName(stampKey.toShort(), stampKey.toShort(), fieldNameTable[5].toInt())).set(null, now)
        }
        val fourthExpected = (fourthState[1] as IntArray)[0]
        val fourthActual = (fourthState[0] as IntArray)[0]
        // On a mismatch, index 2 of the array is read as a String, so this check's state needs at
        // least three entries.
        if (fourthActual != fourthExpected) {
            ArrayList<String>().add(fourthState[2] as String)
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        // The fifth check reads a 1928 window from the stamp field named with timestampKeyB.
        run fifthCheck@{
            val fifthStale = try {
                val stamp = (ReflectionHelper.lookup(
                    34 - TextUtils.indexOf("", "", 0),
                    (Color.rgb(0, 0, 0) + 16777216).toChar(),
                    200 - TextUtils.indexOf("", "", 0)
                ) as Class<*>).getField(decodeFieldName(timestampKeyB.toShort(), fieldNameTable[42].toShort(), fieldNameTable[11].toInt())).getLong(null)
                stamp == -1L || stamp + 1928L < Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val fifthState: Array<Any?>
            if (!fifthStale) {
                val uptime = SystemClock.uptimeMillis()
                val holder = ReflectionHelper.lookup(
                    34 - KeyEvent.getDeadChar(0, 0),
                    (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                    uptime.compareTo(0L) + 199
                ) as Class<*>
                // The cached state lives in a field named with the same arguments that other
                // checks use for stamp fields, but it belongs to the class this lookup returns.
                fifthState = holder.getField(decodeFieldName(fieldNameTable[86].toShort(), fieldNameTable[55].toShort(), timestampKeyA.toInt())).get(null) as Array<Any?>
            } else {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val holderNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1179809103,
                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1181964404,
                    (TextUtils.lastIndexOf("", '0', 0) + 1).toByte(),
                    TextUtils.lastIndexOf("", '0', 0, 0) - 32,
                    (packedPosition.compareTo(0L) + 15).toShort(),
                    holderNameOut
                )
                val contextHolder = Class.forName(holderNameOut[0] as String)
                val elapsed = SystemClock.elapsedRealtime()
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(
                    1179809129 - TextUtils.indexOf("", "", 0),
                    TextUtils.indexOf("", "", 0) + 1181964407,
                    (elapsed.compareTo(0L) - 1).toByte(),
                    (Process.myTid() shr 22) - 33,
                    (99 - View.MeasureSpec.getMode(0)).toShort(),
                    contextMethodOut
                )
                var context = contextHolder.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                context = context?.applicationContext
                if (context == null) {
                    return@fifthCheck
                }
                val token = try {
                    val first = methodNameTable[7]
                    val second = methodNameTable[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeMethodName(first.toShort(), (first.toInt() or 0x24).toByte().toInt(), second, classOut)
                    val tokenClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeMethodName(methodNameTable[7].toShort(), methodNameTable[35].toInt(), methodNameTable[7], methodOut)
                    tokenClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The owner class and the method name come from decodeClassName, and the first
                // parameter type comes from decodeMethodName. The method is called with the
                // Context, the token and the constant 4.
                fifthState = try {
                    val ownerSeed = (classNameTable[8] - 1).toByte()
                    val ownerStart = classNameTable[8]
                    val ownerClass = Class.forName(decodeClassName(ownerSeed, ownerStart.toShort(), ownerStart))
                    val methodSeed = classNameTable[8]
                    val methodStart = (methodSeed - 1).toByte()
                    val methodName = decodeClassName(methodSeed, methodStart.toShort(), methodStart)
                    val paramOut = arrayOfNulls<Any>(1)
                    val paramKey = methodNameTable[25]
                    // The decoded class name becomes the first parameter type, followed by two
                    // ints, to select the matching overload.
                    decodeMethodName(paramKey.toShort(), paramKey.toInt(), methodNameTable[32], paramOut)
                    val paramTypes = arrayOf<Class<*>?>(Class.forName(paramOut[0] as String), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ownerClass.getMethod(methodName, *paramTypes).invoke(null, context, token, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val packedPosition1 = ExpandableListView.getPackedPositionForChild(0, 0)
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val holder = ReflectionHelper.lookup(
                    packedPosition1.compareTo(0L) + 35,
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                    200 - View.combineMeasuredStates(0, 0)
                ) as Class<*>
                // The state and the stamp are stored in this order, so a failed timing read leaves
                // the old stamp behind.
                holder.getField(decodeFieldName(fieldNameTable[86].toShort(), fieldNameTable[55].toShort(), timestampKeyA.toInt())).set(null, fifthState)
                val now = try {
                    Class.forName(timeSourceClass).getDeclaredMethod(timeSourceMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val complexFloat = TypedValue.complexToFloat(0)
                val cpuTime = Process.getElapsedCpuTime()
                val cpuTime1 = Process.getElapsedCpuTime()
                val stampHolder = ReflectionHelper.lookup(
                    (if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1) + 34,
                    (1 - cpuTime.compareTo(0L)).toChar(),
                    cpuTime1.compareTo(0L) + 199
                ) as Class<*>
                stampHolder.getField(decodeFieldName(timestampKeyB.toShort(), fieldNameTable[42].toShort(), fieldNameTable[11].toInt())).set(null, now)
            }
            val fifthExpected = (fifthState[1] as IntArray)[0]
            val fifthActual = (fifthState[0] as IntArray)[0]
            // On a mismatch, two static methods of one looked-up class each receive the whole
            // state array. Their results are collected, and then a RuntimeException carrying the
            // actual value as its message stops onCreate.
            if (fifthActual != fifthExpected) {
                val collected = ArrayList<Any?>()
                // Spreading arrayOf(fifthState) passes fifthState itself as the single Object[]
                // argument that getMethod declared.
                val firstReport = try {
                    (ReflectionHelper.lookup(
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 17,
                        (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                        (Process.myPid() shr 22) + 1640
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(fifthState))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                collected.add(firstReport)
                val secondReport = try {
                    (ReflectionHelper.lookup(
                        (ViewConfiguration.getTouchSlop() shr 8) + 17,
                        TextUtils.getOffsetBefore("", 0).toChar(),
                        1640 - ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(fifthState))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                collected.add(secondReport)
                throw RuntimeException(fifthActual.toString())
            }
        }

        // super.onCreate runs only after every check has completed, so an exception from a check
        // stops the fragment before its own creation.
        super.onCreate(savedInstanceState)

        // Saved state is read before the arguments so a re-created dialog keeps the ids it saved.
        // The session id may end up null.
        sessionId = savedInstanceState?.getString("VideoCallActivity.SESSION_ID_KEY") ?: arguments?.getString("VideoCallActivity.SESSION_ID_KEY")
        // The conversation id is required: if saved state lacks it, missing arguments or a missing
        // key throw a NullPointerException.
        conversationId = savedInstanceState?.getString("VideoCallActivity.CONVERSATION_ID_KEY") ?: arguments!!.getString("VideoCallActivity.CONVERSATION_ID_KEY")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds to the view inflated from the layout id given to the DialogFragment constructor.
        _binding = DialogVideoCallOnboardingBinding.bind(view)
        // The listeners below capture this local copy instead of reading the property.
        val binding = this.binding

        _permissionsRequest = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grantResults ->
            val permissions = PermissionUtils.cameraPermissions()
            // The callback ignores grantResults and asks PermissionUtils for the current state, so
            // grants made earlier also count.
            val cameraAccessed = PermissionUtils.hasPermissions(*permissions)

            // With camera access both toggles are selected, whatever the microphone state is.
            if (cameraAccessed) {
                with(binding) {
                    noVideoPlaceholder.hide()
                    fabDisableCamera.isSelected = true
                    fabMute.isSelected = true
                }
                setupCamera()
            } else {
                // Without the camera the placeholder stays visible, and the microphone permission
                // alone decides the mute toggle.
                val microphoneAccessed = PermissionUtils.hasPermissions(*PermissionUtils.microphonePermissions())

                if (microphoneAccessed) {
                    binding.noVideoPlaceholder.show()
                    binding.fabMute.isSelected = true
                    binding.fabDisableCamera.isSelected = false
                } else {
                    // Neither permission: both toggles are off, so joining would start with
                    // neither video nor audio.
                    binding.noVideoPlaceholder.show()
                    binding.fabDisableCamera.isSelected = false
                    binding.fabMute.isSelected = false
                }
            }
        }

        // Texts come from translation keys every time the view is created.
        with(ServiceLocator.translations()) {
            binding.title.text = translate("video_calls.onboard.title")
            binding.subtitle.text = translate("video_calls.onboard.intro")
            binding.join.text = translate("video_calls.actions.join")
        }

        binding.close.setOnClickListener(::onViewCreatedClose)
        binding.join.setOnClickListener { view -> onViewCreatedJoin(binding, view) }
        binding.fabMute.setOnClickListener(::onViewCreatedMute)
        binding.fabDisableCamera.setOnClickListener { view -> onViewCreatedCamera(binding, view) }

        // The initials placeholder is filled only when the repository reports an event. event!!
        // then throws if the event itself is null.
        if (repository.isEventInitialized) {
            val insider = repository.event!!
            // The name is the first and last name joined by one space, and PlaceholderText turns
            // it into the initials shown.
            val name = "${insider.userFirstName} ${insider.userLastName}"
            binding.noVideoPlaceholder.text = PlaceholderText.from(name).initials
        }
    }

    private fun onViewCreatedClose(view: View) {
        // Finishes the hosting activity, not just this dialog; the view argument is not used.
        activity?.finishAfterTransition()
    }

    private fun onViewCreatedJoin(binding: DialogVideoCallOnboardingBinding, view: View) {
        // The block has a Bundle receiver, as putBoolean and navigate's argument show, and fills
        // the start flags in the same Bundle that is passed to the call destination.
        videoCallCoordinator.startCall(sessionId, conversationId) {
            // A selected camera toggle means start with video and a selected mute toggle means
            // start with audio, so selected means on for both.
            putBoolean("VideoCallFragment.START_WITH_VIDEO", binding.fabDisableCamera.isSelected)
            putBoolean("VideoCallFragment.START_WITH_AUDIO", binding.fabMute.isSelected)
            findNavController().navigate(R.id.to_fragment_video_call, this)
        }
    }

    private fun onViewCreatedMute(view: View) {
        // With microphone permission the tap only flips the selection; otherwise it asks for
        // permission and leaves the toggle unchanged.
        if (PermissionUtils.hasPermissions(*PermissionUtils.microphonePermissions())) {
            view.toggleButton()
        } else {
            microphonePermissionRequest.launch(PermissionUtils.microphonePermissions(), null)
        }
    }

    private fun onViewCreatedCamera(binding: DialogVideoCallOnboardingBinding, view: View) {
        if (PermissionUtils.hasPermissions(*PermissionUtils.cameraPermissions())) {
            view.toggleButton()
            // The placeholder is shown exactly when the camera toggle is not selected, so it
            // covers the preview while video is off.
            binding.noVideoPlaceholder.setVisible(!view.isSelected)
        } else {
            // Without camera permission the tap asks for it; cameraPermissionRequest then selects
            // both toggles and starts the camera.
            cameraPermissionRequest.launch(PermissionUtils.cameraPermissions(), null)
        }
    }

    /**
     * Runs on every start, so the camera permission request is launched again each time the dialog
     * comes to the foreground.
     */
    override fun onStart() {
        super.onStart()
        // Tablets get null here, which skips the next block and keeps the default dialog size.
        dialog?.run {
            if (DeviceTypeResolver.current.isTablet()) null else this
        }?.run {
            // On phones the window gets a transparent background and fills the screen.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        permissionsRequest.launch(PermissionUtils.cameraPermissions(), null)
    }

    private fun setupCamera() {
        // The provider is obtained asynchronously; the listener runs once the future completes.
        _cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext()).apply {
            // The main executor keeps bindPreview on the UI thread, where it touches the binding.
            addListener(::bindPreviewFromFuture, ContextCompat.getMainExecutor(requireContext()))
        }
    }

    private fun bindPreviewFromFuture() {
        // onDestroyView clears the future and the binding when the view goes before the provider is ready.
        _cameraProviderFuture ?: return
        // The listener runs only after completion, so get() returns without blocking or throws the
        // future's failure.
        cameraProviderFuture.get().also(::bindPreview)
    }

    /**
     * Requires a live binding. The preview is bound to the fragment's own lifecycle, with the
     * front lens required.
     */
    fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()

        preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
        // CameraX throws IllegalArgumentException when no camera matches the selector, which here
        // means a device without a front camera.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview)
    }

    /**
     * Flips the selected state that the join handler later reads as a start flag.
     */
    private fun View.toggleButton() {
        isSelected = !isSelected
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys match the ones onCreate reads first, so the ids survive re-creation.
        // conversationId must already be set.
        outState.putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
        outState.putString("VideoCallActivity.CONVERSATION_ID_KEY", conversationId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared before the binding is dropped, because binding throws once
        // _binding is null.
        binding.run {
            close.setOnClickListener(null)
            join.setOnClickListener(null)
            fabDisableCamera.setOnClickListener(null)
            fabMute.setOnClickListener(null)
        }
        _binding = null
        _cameraProviderFuture = null
        // The launcher is unregistered so its callback does not run after the view it captured is
        // gone.
        permissionsRequest.unregister()
        _permissionsRequest = null
    }

    companion object {
        @JvmField
        val classNameTable: ByteArray = byteArrayOf()
        const val tableSeed: Int = 52
        @JvmField
        val fieldNameTable: ByteArray = byteArrayOf()
        const val fieldNameMask: Int = 67
        private var methodNameTable: ByteArray = byteArrayOf()
        const val tableLimit: Int = 69

        /**
         * Decoder state for decodeString. encodedShorts is only used when encodedBytes is null.
         */
        private var encodedBytes: ByteArray? = null
        private var encodedShorts: ShortArray? = null
        private var indexKey: Int = 0
        private var lengthKey: Int = 0
        private var charKey: Int = 0
        /**
         * Each key is XORed with this Long and then truncated to Int, so only its low 32 bits
         * change the values used.
         */
        private val DECODE_KEY: Long = 0xac7de3fab0c97628uL.toLong()

        /**
         * Runs when the companion loads, so the keys are set before any decodeString call in
         * onCreate.
         */
        init {
            initDecoderKeys()
        }

        /**
         * Builds arguments under the same keys onCreate reads; the session id may be null.
         */
        @JvmStatic
        fun dialogArgs(sessionId: String?, conversationId: String) = bundleOf(
            "VideoCallActivity.SESSION_ID_KEY" to sessionId,
            "VideoCallActivity.CONVERSATION_ID_KEY" to conversationId
        )

        private fun initDecoderKeys() {
            indexKey = 157613310
            charKey = 155570628
            // encodedBytes is non-null after this, so decodeString reads the byte table and never
            // encodedShorts.
            encodedBytes = byteArrayOf()
            lengthKey = -1328974328
        }

        // Decodes a string from the encoded tables; each character is derived from the previous one.
        private fun decodeString(start: Int, firstChar: Int, mask: Byte, lengthSeed: Int, offset: Short, out: Array<Any?>) {
            // Each character after the first is the previous character plus ((tableValue + offset)
            // truncated, XOR mask). Example: previous 'a' (97), table value 3, offset 0, mask 0
            // gives 100, 'd'.
            val state = DecoderState()
            val builder = StringBuilder()
            // A length that works out to -1 means the real length is read from the table entry at
            // the start index.
            var length = lengthSeed + (lengthKey.toLong() xor DECODE_KEY).toInt()
            val lengthFromTable = if (length == -1) 1 else 0
            if (lengthFromTable != 0) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (i in 0 until size) {
                        decoded[i] = (bytes[i].toLong() xor DECODE_KEY).toInt().toByte()
                    }
                    bytes = decoded
                }
                // The length entry is decoded and adjusted by the length key, then truncated to a
                // byte or a short, depending on which table is present.
                length = if (bytes != null) {
                    ((encodedBytes!![start + (indexKey.toLong() xor DECODE_KEY).toInt()].toLong() xor DECODE_KEY).toInt().toByte()
                            + (lengthKey.toLong() xor DECODE_KEY).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![start + (indexKey.toLong() xor DECODE_KEY).toInt()].toLong() xor DECODE_KEY).toInt().toShort()
                            + (lengthKey.toLong() xor DECODE_KEY).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips the loop, leaving an empty string.
            if (length > 0) {
                // Entries are read backward by post-decrement, so length-1 entries are used.
                // Example: start 10, length 4, zero offset, length not from the table gives
                // position 12, then reads 12, 11, 10. With the length from the table, each read
                // shifts up by one, past the length entry.
                state.position = start + length - 2 + (indexKey.toLong() xor DECODE_KEY).toInt() + lengthFromTable
                // The first character comes from firstChar and the char key, not from the table.
                state.current = (firstChar + (charKey.toLong() xor DECODE_KEY).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (i in 0 until size) {
                        decoded[i] = (bytes[i].toLong() xor DECODE_KEY).toInt().toByte()
                    }
                    bytes = decoded
                }
                val useBytes = bytes != null
                state.count = 1
                while (state.count < length) {
                    if (useBytes) {
                        val value = (encodedBytes!![state.position--].toLong() xor DECODE_KEY).toInt().toByte()
                        // Adding offset and truncating to a byte keeps the step between -128 and
                        // 127 before the XOR, so a character can go down as well as up.
                        state.current = (state.previous.code + ((value + offset).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (encodedShorts!![state.position--].toLong() xor DECODE_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + offset).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // out[0] is written on every normal return, possibly with an empty string.
            out[0] = builder.toString()
        }

        // Decodes a name from the field name table.
        private fun decodeFieldName(start: Short, seed: Short, lengthSeed: Int): String {
            // The first byte is seed+65, and each later byte is the previous byte minus
            // table[index] minus 1. Example: seed 0 gives 65, and a table value of 2 then gives
            // 62.
            val table = fieldNameTable
            var value = seed + 65
            // index is incremented before each read, so the first entry read is 90-start; start 86
            // reads from index 4 onward.
            var index = 89 - start
            // A length seed of 34 yields a zero-length array, and the first write then throws;
            // above 34 the allocation itself throws.
            val length = 34 - lengthSeed
            val decoded = ByteArray(length)
            var position: Int
            if (table == null) {
                position = 0
                value = value + -index - 1
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = value.toByte()
                if (++position == length) {
                    // This constructor maps each byte to a char with a zero high byte, so bytes
                    // become Latin-1 characters.
                    return java.lang.String(decoded, 0).toString()
                }
                index++
                value = value + -table[index] - 1
            }
        }

        // Decodes a name from the class name table.
        private fun decodeClassName(seed: Byte, lengthSeed: Short, start: Byte): String {
            // The length is lengthSeed*28+5, so a seed of 0 yields five characters and a seed of 1
            // yields 33.
            val length = lengthSeed * 28 + 5
            // The first character is seed*8+111 truncated to a byte. Each later one subtracts the
            // next table entry, with no extra -1 as in decodeFieldName.
            var value = seed * 8 + 111
            // index is incremented before the first write, so the first subtraction reads entry
            // 36-32*start.
            var index = 35 - start * 32
            val table = classNameTable
            val decoded = ByteArray(length)
            var position: Int
            if (table == null) {
                value += -length
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                val next = position + 1
                decoded[position] = value.toByte()
                if (next == length) {
                    return java.lang.String(decoded, 0).toString()
                }
                value += -table[index]
                position = next
            }
        }

        // Decodes a name from the method name table.
        private fun decodeMethodName(lengthSeed: Short, start: Int, seed: Byte, out: Array<Any?>) {
            val table = methodNameTable
            // The length is 23-7*lengthSeed: seed 1 gives 16 characters, seed 3 gives 2, and seeds
            // of 4 or more make a negative size that throws.
            val length = 23 - lengthSeed * 7
            var index = start + 4
            // The first byte is 106-seed. Each later byte adds the next table entry minus 4,
            // reading upward from start+4.
            var value = 106 - seed
            val decoded = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                value = value + last - 4
                position = 0
                index++
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = value.toByte()
                if (position == last) {
                    out[0] = java.lang.String(decoded, 0).toString()
                    return
                }
                // The entry is read before index advances, so the first read is at start+4 itself.
                val next = table[index]
                position++
                value = value + next - 4
                index++
            }
        }
    }
}
