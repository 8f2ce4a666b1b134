/*
 * Runs the in-call screen for a video session. onCreate first passes five reflective check blocks,
 * each comparing a pair of stored counters, then restores credentials and toggle flags.
 * onViewCreated binds the layout, wires the buttons, stacks an active-speaker adapter and a paged
 * grid adapter in one ConcatAdapter, observes the view model and connects. Camera and microphone
 * toggles act on the coordinator's current publisher and are mirrored into the buttons and the
 * coordinator. Picture-in-picture swaps the grid for one tile refreshed every three seconds, and
 * leaving it rebinds the grid after 300 ms.
 */
package com.prirero.android.ui.videocall

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.lpl.lpleventsv2.R
import com.prirero.android.databinding.FragmentVideoCallBinding
import com.prirero.android.fragments.CoreFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shared.ActiveSpeakerAdapter
import o.ReflectionHelper as ClassTable
import o.ServiceLocator
import o.Counter
import shared.DotsDecorator
import o.IntegrityReport as IntegrityViolation
import androidx.recyclerview.widget.PagerSnapHelper
import o.PermissionUtils
import app.DeviceUtils
import app.VideoCallItem
import o.VideoCallManager
import shared.VideoCallHost
import app.VideoCallViewModel
import shared.VideoPageAdapter
import shared.setVisibility
import shared.setVisibleOrGone
import o.PlaceholderText
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class VideoCallFragment @JvmOverloads constructor(private val videoCallCoordinator: VideoCallManager = ServiceLocator.videoCallCoordinator()) :
    CoreFragment(R.layout.fragment_video_call) {

    /**
     * The factory reads token, apiKey and sessionId when the view model is first touched. Those
     * lateinit fields are only assigned at the end of onCreate, so any access before then throws
     * UninitializedPropertyAccessException; in this class the first access is in setupViews.
     */
    private val viewModel: VideoCallViewModel by viewModels {
        VideoCallViewModel.Factory(token, apiKey, sessionId)
    }

    /**
     * Starts true so that the first time the grid gets more than one remote stream,
     * showSubscribers scrolls it one page. getAndSet(false) there makes the scroll happen once.
     * onDestroyView sets it back to true, so a re-created view scrolls again.
     */
    private val forceScroll = AtomicBoolean(true)

    /**
     * Taken from the saved bundle first, then from the arguments, else the empty string (see
     * onCreate). It is written back in onSaveInstanceState.
     */
    private lateinit var token: String

    private lateinit var apiKey: String

    private lateinit var sessionId: String

    /**
     * One instance serves every view of this fragment. setupViews attaches it and onDestroyView
     * detaches it, because attaching to a RecyclerView that already has a fling listener throws
     * IllegalStateException.
     */
    private val snapHelper = PagerSnapHelper()

    /**
     * Added to the list in setupViews and removed in onDestroyView, so one view never carries it
     * twice.
     */
    private val dotsDecorator = DotsDecorator()

    /**
     * Mirrors the publisher's publishAudio. showSubscribers pushes it back onto the publisher on
     * every entries update.
     */
    private var audioSelected: Boolean = true

    /**
     * Mirrors the publisher's publishVideo and is pushed back the same way in showSubscribers.
     */
    private var videoSelected: Boolean = true

    /**
     * Only seeds activeSpeakerAdapter.isOnScreen in setupViews. onSaveInstanceState saves the
     * adapter's live flag, not this field.
     */
    private var activeSpeakerOnScreen: Boolean = true

    /**
     * Seeds videoPageAdapter.isOnScreen in setupViews. Its default is false, so the paged grid
     * starts off screen unless a saved state says otherwise.
     */
    private var videoPageListOnScreen: Boolean = false

    /**
     * True only when an activity is attached in onCreate and its package manager reports the
     * picture-in-picture feature. It gates fabPip in every visibility update.
     */
    private var supportPictureInPicture: Boolean = false

    private var _binding: FragmentVideoCallBinding? = null
    /**
     * Valid only from onViewCreated until onDestroyView clears _binding. Reading it outside that
     * window throws NullPointerException, which is why the delayed jobs run in the view lifecycle
     * scope.
     */
    private val binding: FragmentVideoCallBinding get() = _binding!!

    /**
     * Records the activity's requested orientation in onCreate, or 0 when no activity is attached.
     */
    private var orientation: AtomicInteger = AtomicInteger(0)

    /**
     * The picture-in-picture tile refresh loop. updatePipView and hideOrShowUI cancel it before
     * starting or leaving, so at most one loop runs.
     */
    private var job: Job? = null

    /**
     * The pending delayed rebind of the grid adapter. lateBindAdapter cancels the previous one, so
     * quick configuration changes collapse into a single rebind.
     */
    private var recyclerViewJob: Job? = null

    /**
     * These adapters are created once per fragment instance. The isInitialized checks in
     * setupViews keep them across view re-creation, so they must never hold on to a view.
     */
    private lateinit var adapter: ConcatAdapter
    private lateinit var activeSpeakerAdapter: ActiveSpeakerAdapter
    private lateinit var videoPageAdapter: VideoPageAdapter
    /**
     * Label shown in the picture-in-picture tile when the chosen item has no subscriber.
     */
    private val you = trHelper.translate("conversation_nav.details.you")

    /**
     * Registered at construction because registerForActivityResult must run before the fragment is
     * created. result.all succeeds only if every requested permission was granted; for example,
     * with camera granted but a second permission denied, the toast is shown and the camera stays
     * as it was.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.all { it.value }) {
                // The toggle happens only after the grant, so the first tap on the camera button
                // both asks for permission and flips the camera.
                toggleCamera()
            } else {
                Toast.makeText(
                    requireActivity(),
                    ServiceLocator.trHelper().translate("general.camera_no_access.error_message"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * Same flow as the camera request, for the microphone permissions from PermissionUtils. It is
     * also launched from the unmute dialog result in subscribeToFilters.
     */
    private val microphonePermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.all { it.value }) {
                // In both callers of this request the microphone state is flipped, so after an
                // unmute request it unmutes only if audio was off.
                toggleMicrophone()
            } else {
                Toast.makeText(
                    requireActivity(),
                    ServiceLocator.trHelper().translate("general.microphone_no_access.error_message"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * All five check blocks run before super.onCreate, so a failure stops creation before any
     * fragment or view-model state exists. The call arguments and toggle flags are read only after
     * the checks pass.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runtime integrity checks; a mismatch stops the app
        val classNameLength = 22 - (Process.myTid() shr 22)
        val complexToFloat = TypedValue.complexToFloat(0)
        val classNameKey = (Process.getGidForName("") + 1).toChar()
        val classNameOut = arrayOfNulls<Any>(1)
        // Fills classNameOut[0] with the name of the class whose static method supplies the
        // current time stamp for all five blocks.
        decodeXorString(classNameLength, complexToFloat.compareTo(0.0f), classNameKey, classNameOut)
        val lookupClassName = classNameOut[0] as String
        val methodNameLength = 15 - View.MeasureSpec.makeMeasureSpec(0, 0)
        val methodNameOffset = ExpandableListView.getPackedPositionType(0L) + 22
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val methodNameKey = (1 - elapsedRealtimeNanos.compareTo(0L)).toChar()
        val methodNameOut = arrayOfNulls<Any>(1)
        // The matching method name. Each block calls it through Class.forName and
        // getDeclaredMethod with no arguments and casts the result to Long.
        decodeXorString(methodNameLength, methodNameOffset, methodNameKey, methodNameOut)
        val lookupMethodName = methodNameOut[0] as String
        val stampOffset: Byte = 81
        val stampLength: Byte = 29

        // The first block reuses its stored counters only if a stored time stamp exists (is not
        // -1) and is no more than 1909 units older than now. For example, stored 1000 and now 2500
        // gives 2909 >= 2500, so the cache is used; now 3000 forces a fresh computation.
        val firstCached = try {
            val holder = ClassTable.lookup(
                -16777213 - Color.rgb(0, 0, 0),
                (1 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toChar(),
                130 - SystemClock.elapsedRealtime().compareTo(0L)
            ) as Class<*>
            val start = (-memberStringTable[55]).toByte()
            // Reads a static long field from a looked-up holder class. The field name comes from
            // decodeMemberString with the shared stampOffset and stampLength arguments.
            val storedAt = holder.getField(decodeMemberString(start.toShort(), stampOffset, stampLength.toShort())).getLong(null)
            storedAt != -1L &&
                storedAt + 1909L >= (Class.forName(lookupClassName).getDeclaredMethod(lookupMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            // Any lookup or reflection failure while reading the stamp becomes a message-less
            // RuntimeException, so onCreate never continues with an unknown cache state.
            throw RuntimeException()
        }
        val firstCounters: Array<Any?>
        // Cached path: the counter array is read back from a static field. The cast assumes it was
        // stored as Array<Any?> by the fresh path.
        if (firstCached) {
            val holder = ClassTable.lookup(
                3 - Color.blue(0),
                (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                Drawable.resolveOpacity(0, 0) + 129
            ) as Class<*>
            val table = memberStringTable
            val start = table[17]
            @Suppress("UNCHECKED_CAST")
            firstCounters = holder.getField(
                decodeMemberString(start.toShort(), (start.toInt() or 0x55).toByte(), table[9].toShort())
            ).get(null) as Array<Any?>
        } else {
            // Fresh path: creates a checker through its no-argument constructor. A reflection
            // failure is unwrapped to its cause, so an exception thrown by the constructor itself
            // surfaces unchanged.
            val checker = try {
                (ClassTable.lookup(
                    36 - KeyEvent.normalizeMetaState(0),
                    (3217 - View.MeasureSpec.getSize(0)).toChar(),
                    TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 234
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A static method on the holder takes the checker, typed by a second looked-up class,
            // and returns the expected value as an Int.
            val checkValue = try {
                val holder = ClassTable.lookup(
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 3,
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                    Drawable.resolveOpacity(0, 0) + 129
                ) as Class<*>
                val start = (memberStringTable[53] + 1).toByte()
                val offset = memberStringTable[20]
                holder.getMethod(
                    decodeMemberString(start.toShort(), offset, (offset.toInt() and 0x1e).toByte().toShort()),
                    ClassTable.lookup(
                        32 - (ViewConfiguration.getScrollBarSize() shr 8),
                        View.getDefaultSize(0, 0).toChar(),
                        TextUtils.getOffsetAfter("", 0) + 132
                    ) as Class<*>
                ).invoke(null, checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Slot 1 holds the expected value and slot 0 the actual value. The actual value starts
            // at 0, so this block reports a mismatch whenever checkValue is not 0.
            firstCounters = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstCounters[0] as IntArray)[0] = 0
            (firstCounters[1] as IntArray)[0] = checkValue
            // Stores the new array in the same static field the cached path reads, so later runs
            // within the window reuse it.
            val holder = ClassTable.lookup(
                2 - TextUtils.indexOf("", '0', 0, 0),
                AudioTrack.getMinVolume().compareTo(0.0f).toChar(),
                130 - ViewConfiguration.getScrollFriction().compareTo(0.0f)
            ) as Class<*>
            val table = memberStringTable
            val start = table[17]
            holder.getField(
                decodeMemberString(start.toShort(), (start.toInt() or 0x55).toByte(), table[9].toShort())
            ).set(null, firstCounters)
            // The stamp is taken after the array is stored. A crash between the two steps leaves
            // the old stamp, and the next run then either reuses the old array or recomputes.
            val now = try {
                Class.forName(lookupClassName).getDeclaredMethod(lookupMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassTable.lookup(
                3 - TextUtils.indexOf("", "", 0, 0),
                (-1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toChar(),
                KeyEvent.keyCodeFromString("") + 129
            ) as Class<*>).getField(
                decodeMemberString((-memberStringTable[55]).toByte().toShort(), stampOffset, stampLength.toShort())
            ).set(null, now)
        }
        // Each element of the array is an IntArray of length one, so the counter values are read
        // at index 0.
        val firstExpected = (firstCounters[1] as IntArray)[0]
        val firstActual = (firstCounters[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            IntegrityViolation(firstActual, firstExpected, 4096)
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // The labeled run lets the context-null case end only this block with return@secondCheck.
        // onCreate keeps going to the later blocks.
        run secondCheck@{
            // Same cache test as the first block, but with its own stamp field and a 1964-unit
            // window.
            val secondCached = try {
                val holder = ClassTable.lookup(
                    TextUtils.lastIndexOf("", '0', 0) + 37,
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                    KeyEvent.getModifierMetaStateMask().toByte() + 165
                ) as Class<*>
                val start = memberStringTable[29]
                val storedAt = holder.getField(
                    decodeMemberString(start.toShort(), (start.toInt() or 0x36).toByte(), memberStringTable[33].toShort())
                ).getLong(null)
                storedAt != -1L &&
                    storedAt + 1964L >= (Class.forName(lookupClassName).getDeclaredMethod(lookupMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val secondCounters: Array<Any?>
            // Cached path reads this block's own counter field, whose name comes from a different
            // decodeMemberString argument set than the stamp field.
            if (secondCached) {
                val holder = ClassTable.lookup(
                    Gravity.getAbsoluteGravity(0, 0) + 36,
                    (ExpandableListView.getPackedPositionChild(0L) + 1).toChar(),
                    TextUtils.indexOf("", "") + 164
                ) as Class<*>
                val table = memberStringTable
                @Suppress("UNCHECKED_CAST")
                secondCounters = holder.getField(
                    decodeMemberString((table[14] - 1).toByte().toShort(), (-table[30]).toByte(), table[10].toShort())
                ).get(null) as Array<Any?>
            } else {
                val providerNameLength = ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 25
                val providerNameOffset = KeyEvent.getModifierMetaStateMask().toByte() + 38
                val providerNameKey = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                val providerNameOut = arrayOfNulls<Any>(1)
                // Decodes the name of a class that provides a Context through a static getter, so
                // the block does not depend on the fragment being attached.
                decodeXorString(providerNameLength, providerNameOffset, providerNameKey, providerNameOut)
                val providerClass = Class.forName(providerNameOut[0] as String)
                val getterNameLength = TextUtils.indexOf("", "", 0) + 18
                val getterNameOffset = 64 - ViewConfiguration.getScrollFriction().compareTo(0.0f)
                val getterNameKey = (Color.green(0) + 53227).toChar()
                val getterNameOut = arrayOfNulls<Any>(1)
                decodeXorString(getterNameLength, getterNameOffset, getterNameKey, getterNameOut)
                var context = providerClass.getMethod(getterNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    // The application context is used so the stored counters hold no reference to
                    // a short-lived context.
                    context = context.applicationContext
                }
                if (context == null) {
                    // With no context the block skips both computing and comparing, so nothing is
                    // cached or stamped on this run.
                    return@secondCheck
                }
                // Looks up a class and a one-argument static method from the lookup-string table
                // and passes this fragment to it. The returned Int feeds the counter computation
                // below.
                val instanceValue = try {
                    val offset = (LOOKUP_STRING_SEED ushr 1).toByte()
                    val length = lookupStringTable[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeLookupString(offset.toShort(), length.toInt(), length.toShort(), classOut)
                    val valueClass = Class.forName(classOut[0] as String)
                    val methodLength = lookupStringTable[25]
                    val methodStart = lookupStringTable[9]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeLookupString(21.toShort(), methodLength.toInt(), methodStart.toShort(), methodOut)
                    valueClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                @Suppress("UNCHECKED_CAST")
                secondCounters = try {
                    val holder = ClassTable.lookup(
                        35 - ImageFormat.getBitsPerPixel(0),
                        (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                        164 - TextUtils.indexOf("", "", 0, 0)
                    ) as Class<*>
                    val start = (memberStringTable[53] + 1).toByte()
                    val offset = memberStringTable[20]
                    holder.getMethod(
                        decodeMemberString(start.toShort(), offset, (offset.toInt() and 0x1e).toByte().toShort()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, instanceValue) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val complexToFloat1 = TypedValue.complexToFloat(0)
                val holder = ClassTable.lookup(
                    packedPositionForChild.compareTo(0L) + 37,
                    complexToFloat1.compareTo(0.0f).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 164
                ) as Class<*>
                val table = memberStringTable
                // Stores the array before taking the stamp, the same order as in the first block.
                holder.getField(
                    decodeMemberString((table[14] - 1).toByte().toShort(), (-table[30]).toByte(), table[10].toShort())
                ).set(null, secondCounters)
                val now = try {
                    Class.forName(lookupClassName).getDeclaredMethod(lookupMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassTable.lookup(
                    Color.alpha(0) + 36,
                    View.MeasureSpec.getMode(0).toChar(),
                    164 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                ) as Class<*>
                val stampTable = memberStringTable
                val start = stampTable[29]
                stampHolder.getField(
                    decodeMemberString(start.toShort(), (start.toInt() or 0x36).toByte(), stampTable[33].toShort())
                ).set(null, now)
            }
            // Compares slot 1 (expected) with slot 0 (actual), read at index 0 of each IntArray.
            val secondExpected = (secondCounters[1] as IntArray)[0]
            val secondActual = (secondCounters[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                IntegrityViolation(secondActual, secondExpected, 512)
                Toast.makeText(null, secondActual + (null as Int?)!!, 1).show()
            }
        }

        // Same shape as the second block, with a 2015-unit window. Its stamp field is named with
        // the same decode arguments as the first block's, but on the holder class looked up here.
        run thirdCheck@{
            val thirdCached = try {
                val storedAt = (ClassTable.lookup(
                    36 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    KeyEvent.getDeadChar(0, 0).toChar(),
                    163 - TextUtils.indexOf("", '0')
                ) as Class<*>).getField(
                    decodeMemberString((-memberStringTable[55]).toByte().toShort(), stampOffset, stampLength.toShort())
                ).getLong(null)
                storedAt != -1L &&
                    storedAt + 2015L >= (Class.forName(lookupClassName).getDeclaredMethod(lookupMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdCounters: Array<Any?>
            // Cached path reads a field whose name comes from the same decode arguments used for
            // the checker method name in the first block.
            if (thirdCached) {
                val holder = ClassTable.lookup(
                    36 - Color.argb(0, 0, 0, 0),
                    (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                    Color.argb(0, 0, 0, 0) + 164
                ) as Class<*>
                val table = memberStringTable
                val start = (table[53] + 1).toByte()
                val offset = table[20]
                @Suppress("UNCHECKED_CAST")
                thirdCounters = holder.getField(
                    decodeMemberString(start.toShort(), offset, (offset.toInt() and 0x1e).toByte().toShort())
                ).get(null) as Array<Any?>
            } else {
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val providerNameLength = convertQuartSecToDecDegrees.compareTo(0.0) + 26
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val providerNameOffset = 36 - packedPositionForChild.compareTo(0L)
                val providerNameKey = TextUtils.indexOf("", "").toChar()
                val providerNameOut = arrayOfNulls<Any>(1)
                // Decodes the context provider class name for this block; the getter name is
                // decoded next with its own arguments.
                decodeXorString(providerNameLength, providerNameOffset, providerNameKey, providerNameOut)
                val providerClass = Class.forName(providerNameOut[0] as String)
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val getterNameLength = complexToFraction.compareTo(0.0f) + 18
                val getterNameOffset = 62 - ExpandableListView.getPackedPositionChild(0L)
                val getterNameKey = (53227 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                val getterNameOut = arrayOfNulls<Any>(1)
                decodeXorString(getterNameLength, getterNameOffset, getterNameKey, getterNameOut)
                var context = providerClass.getMethod(getterNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // As in the second block, a missing context ends only this block.
                if (context == null) {
                    return@thirdCheck
                }
                // Same lookup-class call as in the second block, passing this fragment and
                // returning an Int.
                val instanceValue = try {
                    val offset = (LOOKUP_STRING_SEED ushr 1).toByte()
                    val length = lookupStringTable[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeLookupString(offset.toShort(), length.toInt(), length.toShort(), classOut)
                    val valueClass = Class.forName(classOut[0] as String)
                    val methodLength = lookupStringTable[25]
                    val methodStart = lookupStringTable[9]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeLookupString(21.toShort(), methodLength.toInt(), methodStart.toShort(), methodOut)
                    valueClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                @Suppress("UNCHECKED_CAST")
                thirdCounters = try {
                    (ClassTable.lookup(
                        36 - View.resolveSizeAndState(0, 0, 0),
                        (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                        164 - (KeyEvent.getMaxKeyCode() shr 16)
                    ) as Class<*>).getMethod(
                        decodeMemberString(
                            (memberStringTable[14] - 1).toByte().toShort(),
                            (-memberStringTable[30]).toByte(),
                            memberStringTable[10].toShort()
                        ),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, instanceValue) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val holder = ClassTable.lookup(
                    35 - TextUtils.indexOf("", '0'),
                    TextUtils.indexOf("", "", 0, 0).toChar(),
                    164 - TextUtils.getOffsetBefore("", 0)
                ) as Class<*>
                val table = memberStringTable
                val start = (table[53] + 1).toByte()
                val offset = table[20]
                // Stores the fresh array, then the stamp below, under the same names the cached
                // path reads.
                holder.getField(
                    decodeMemberString(start.toShort(), offset, (offset.toInt() and 0x1e).toByte().toShort())
                ).set(null, thirdCounters)
                val now = try {
                    Class.forName(lookupClassName).getDeclaredMethod(lookupMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassTable.lookup(
                    TextUtils.lastIndexOf("", '0', 0) + 37,
                    TextUtils.getOffsetAfter("", 0).toChar(),
                    163 - ImageFormat.getBitsPerPixel(0)
                ) as Class<*>).getField(
                    decodeMemberString((-memberStringTable[55]).toByte().toShort(), stampOffset, stampLength.toShort())
                ).set(null, now)
            }
            // Slot 1 is expected and slot 0 is actual; a mismatch leads into the branch below.
            val thirdExpected = (thirdCounters[1] as IntArray)[0]
            val thirdActual = (thirdCounters[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                IntegrityViolation(thirdActual, thirdExpected, 4)
                val marks = IntArray(thirdActual)
                val lastIndex = thirdActual - 1
                marks[lastIndex] = 1
                Toast.makeText(null, marks[thirdActual * lastIndex % 2 - 1], 1).show()
            }
        }

        // The fourth block is not wrapped in a labeled run because it needs no context and has no
        // early exit. Its window is 1953 units.
        val fourthCached = try {
            val holderLength = View.combineMeasuredStates(0, 0) + 36
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val holder = ClassTable.lookup(
                holderLength,
                (-1 - packedPositionForChild.compareTo(0L)).toChar(),
                currentThreadTimeMillis.compareTo(-1L) + 163
            ) as Class<*>
            val start = memberStringTable[17]
            val storedAt = holder.getField(
                decodeMemberString(start.toShort(), (start.toInt() or 0x55).toByte(), memberStringTable[9].toShort())
            ).getLong(null)
            storedAt != -1L &&
                storedAt + 1953L >= (Class.forName(lookupClassName).getDeclaredMethod(lookupMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthCounters: Array<Any?>
        // Cached path reads the counter field. It is named with an `or 0x1d` offset and table[17]
        // as length, unlike the stamp field, which uses `or 0x55` and table[9].
        if (fourthCached) {
            val holderLength = View.resolveSize(0, 0) + 36
            val maxVolume = AudioTrack.getMaxVolume()
            val holder = ClassTable.lookup(
                holderLength,
                (1 - maxVolume.compareTo(0.0f)).toChar(),
                163 - TextUtils.lastIndexOf("", '0', 0)
            ) as Class<*>
            val table = memberStringTable
            val start = table[17]
            @Suppress("UNCHECKED_CAST")
            fourthCounters = holder.getField(
                decodeMemberString(start.toShort(), (start.toInt() or 0x1d).toByte(), table[17].toShort())
            ).get(null) as Array<Any?>
        } else {
            // Computes the instance value the same way as the earlier blocks, passing this
            // fragment.
            val instanceValue = try {
                val offset = (LOOKUP_STRING_SEED ushr 1).toByte()
                val length = lookupStringTable[25]
                val classOut = arrayOfNulls<Any>(1)
                decodeLookupString(offset.toShort(), length.toInt(), length.toShort(), classOut)
                val valueClass = Class.forName(classOut[0] as String)
                val methodLength = lookupStringTable[25]
                val methodStart = lookupStringTable[9]
                val methodOut = arrayOfNulls<Any>(1)
                decodeLookupString(21.toShort(), methodLength.toInt(), methodStart.toShort(), methodOut)
                valueClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            @Suppress("UNCHECKED_CAST")
            fourthCounters = try {
                (ClassTable.lookup(
                    Color.alpha(0) + 36,
                    TextUtils.getOffsetAfter("", 0).toChar(),
                    Color.rgb(0, 0, 0) + 16777380
                ) as Class<*>).getMethod(
                    decodeMemberString(
                        (memberStringTable[14] - 1).toByte().toShort(),
                        (-memberStringTable[30]).toByte(),
                        memberStringTable[10].toShort()
                    ),
                    Int::class.javaPrimitiveType
                ).invoke(null, instanceValue) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val holder = ClassTable.lookup(
                TextUtils.indexOf("", '0', 0) + 37,
                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                164 - KeyEvent.getDeadChar(0, 0)
            ) as Class<*>
            val table = memberStringTable
            val start = table[17]
            // The fresh array is stored under the name the cached path reads, then the stamp is
            // set with the `or 0x55` arguments read at the top of this block.
            holder.getField(
                decodeMemberString(start.toShort(), (start.toInt() or 0x1d).toByte(), table[17].toShort())
            ).set(null, fourthCounters)
            val now = try {
                Class.forName(lookupClassName).getDeclaredMethod(lookupMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolderLength = 36 - View.MeasureSpec.getMode(0)
            val stampHolderKey = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
            val complexToFloat1 = TypedValue.complexToFloat(0)
            val stampHolder = ClassTable.lookup(
                stampHolderLength,
                stampHolderKey,
                complexToFloat1.compareTo(0.0f) + 164
            ) as Class<*>
            val stampTable = memberStringTable
            val stampStart = stampTable[17]
            stampHolder.getField(
                decodeMemberString(stampStart.toShort(), (stampStart.toInt() or 0x55).toByte(), stampTable[9].toShort())
            ).set(null, now)
        }
        val fourthExpected = (fourthCounters[1] as IntArray)[0]
        val fourthActual = (fourthCounters[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            // On mismatch the array is expected to carry a String in slot 2, so any array stored
            // for this block must have at least three elements.
            ArrayList<String>().add(fourthCounters[2] as String)
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        // The fifth block uses a 1869-unit window and stores its counters in a field whose name is
        // built from stampOffset and stampLength.
        run fifthCheck@{
            val fifthCached = try {
                val holderLength = 34 - View.resolveSizeAndState(0, 0, 0)
                val holderKey = View.MeasureSpec.getSize(0).toChar()
                val maxVolume = AudioTrack.getMaxVolume()
                val holder = ClassTable.lookup(
                    holderLength,
                    holderKey,
                    maxVolume.compareTo(0.0f) + 199
                ) as Class<*>
                val start = memberStringTable[29]
                val storedAt = holder.getField(
                    decodeMemberString(start.toShort(), (start.toInt() or 0x36).toByte(), memberStringTable[33].toShort())
                ).getLong(null)
                storedAt != -1L &&
                    storedAt + 1869L >= (Class.forName(lookupClassName).getDeclaredMethod(lookupMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val fifthCounters: Array<Any?>
            if (fifthCached) {
                @Suppress("UNCHECKED_CAST")
                fifthCounters = (ClassTable.lookup(
                    TextUtils.lastIndexOf("", '0', 0, 0) + 35,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                    TextUtils.getOffsetBefore("", 0) + 200
                ) as Class<*>).getField(
                    decodeMemberString((-memberStringTable[55]).toByte().toShort(), stampOffset, stampLength.toShort())
                ).get(null) as Array<Any?>
            } else {
                val providerNameLength = 26 - TextUtils.indexOf("", "", 0, 0)
                val complexToFloat1 = TypedValue.complexToFloat(0)
                val providerNameOffset = 37 - complexToFloat1.compareTo(0.0f)
                val providerNameKey = TextUtils.indexOf("", "", 0, 0).toChar()
                val providerNameOut = arrayOfNulls<Any>(1)
                decodeXorString(providerNameLength, providerNameOffset, providerNameKey, providerNameOut)
                val providerClass = Class.forName(providerNameOut[0] as String)
                val getterNameLength = 17 - TextUtils.lastIndexOf("", '0')
                val getterNameOffset = Drawable.resolveOpacity(0, 0) + 63
                val getterNameKey = ((ViewConfiguration.getEdgeSlop() shr 16) + 53227).toChar()
                val getterNameOut = arrayOfNulls<Any>(1)
                decodeXorString(getterNameLength, getterNameOffset, getterNameKey, getterNameOut)
                var context = providerClass.getMethod(getterNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val instanceValue = try {
                    val offset = (LOOKUP_STRING_SEED ushr 1).toByte()
                    val length = lookupStringTable[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeLookupString(offset.toShort(), length.toInt(), length.toShort(), classOut)
                    val valueClass = Class.forName(classOut[0] as String)
                    val methodLength = lookupStringTable[25]
                    val methodStart = lookupStringTable[9]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeLookupString(21.toShort(), methodLength.toInt(), methodStart.toShort(), methodOut)
                    valueClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                @Suppress("UNCHECKED_CAST")
                fifthCounters = try {
                    // Arguments are (context, instanceValue, 4), matching the parameter types
                    // (looked-up type, int, int) built below.
                    val invokeArgs = arrayOfNulls<Any>(3)
                    invokeArgs[2] = 4
                    invokeArgs[1] = instanceValue
                    invokeArgs[0] = context
                    // Class and method names for this call come from the invoke-string table, with
                    // table[29] and table[41] swapping roles between the two decodes.
                    val classStart = invokeStringTable[29]
                    val targetClass = Class.forName(
                        decodeInvokeString(classStart.toInt(), classStart.toInt(), invokeStringTable[41].toShort())
                    )
                    val methodStart = invokeStringTable[41]
                    val targetMethodName =
                        decodeInvokeString(methodStart.toInt(), methodStart.toInt(), invokeStringTable[29].toShort())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeOffset = lookupStringTable[7]
                    val typeLength = lookupStringTable[9]
                    val typeStart = (-lookupStringTable[32]).toByte()
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeLookupString(typeOffset.toShort(), typeLength.toInt(), typeStart.toShort(), typeOut)
                    // The first parameter type is resolved by name from the lookup-string table,
                    // not taken as Context::class.java.
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    targetClass.getMethod(targetMethodName, *parameterTypes).invoke(null, *invokeArgs) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val scrollFriction = ViewConfiguration.getScrollFriction()
                (ClassTable.lookup(
                    35 - scrollFriction.compareTo(0.0f),
                    (-1 - Process.getGidForName("")).toChar(),
                    200 - (ViewConfiguration.getLongPressTimeout() shr 16)
                ) as Class<*>).getField(
                    decodeMemberString((-memberStringTable[55]).toByte().toShort(), stampOffset, stampLength.toShort())
                ).set(null, fifthCounters)
                val now = try {
                    Class.forName(lookupClassName).getDeclaredMethod(lookupMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassTable.lookup(
                    34 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    View.combineMeasuredStates(0, 0).toChar(),
                    ImageFormat.getBitsPerPixel(0) + 201
                ) as Class<*>
                val stampTable = memberStringTable
                val start = stampTable[29]
                stampHolder.getField(
                    decodeMemberString(start.toShort(), (start.toInt() or 0x36).toByte(), stampTable[33].toShort())
                ).set(null, now)
            }
            val fifthExpected = (fifthCounters[1] as IntArray)[0]
            val fifthActual = (fifthCounters[0] as IntArray)[0]
            // On mismatch this block passes the counter array to two named static methods on
            // looked-up classes and collects their results. It then throws a RuntimeException
            // whose message is the actual value, so onCreate ends here.
            if (fifthActual != fifthExpected) {
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    (ClassTable.lookup(
                        Gravity.getAbsoluteGravity(0, 0) + 17,
                        (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                        View.getDefaultSize(0, 0) + 1640
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(fifthCounters))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    val reportArgs = arrayOf<Any?>(fifthCounters)
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis()
                    val maxVolume = AudioTrack.getMaxVolume()
                    (ClassTable.lookup(
                        18 - currentThreadTimeMillis.compareTo(-1L),
                        (1 - currentThreadTimeMillis1.compareTo(-1L)).toChar(),
                        maxVolume.compareTo(0.0f) + 1639
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                throw RuntimeException(fifthActual.toString())
            }
        }

        // Reached only after all blocks have either matched or been skipped for lack of a context.
        super.onCreate(savedInstanceState)
        hasToolbar = false
        // `== true` turns a missing activity or package manager into false.
        supportPictureInPicture = activity
            ?.packageManager
            ?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true
        // Saved state wins over arguments, and the empty string is the last fallback. The
        // view-model factory receives "" when neither source has the key.
        token =
            savedInstanceState?.getString(TOKEN_KEY) ?: arguments?.getString(TOKEN_KEY) ?: ""
        apiKey =
            savedInstanceState?.getString(API_KEY) ?: arguments?.getString(API_KEY) ?: ""
        // The session id key is a literal shared with onSaveInstanceState and videoCallArgs; all
        // three must match exactly.
        sessionId =
            savedInstanceState?.getString("VideoCallActivity.SESSION_ID_KEY")
                ?: arguments?.getString("VideoCallActivity.SESSION_ID_KEY") ?: ""
        // Bundle.getBoolean returns false for a missing key, so whenever a saved bundle exists its
        // value is used, even if it never held this key. The argument, default true, applies only
        // on a fresh start.
        audioSelected = savedInstanceState?.getBoolean(AUDIO_SELECTED)
            ?: arguments?.getBoolean(START_WITH_AUDIO, true) ?: true
        videoSelected = savedInstanceState?.getBoolean(VIDEO_SELECTED)
            ?: arguments?.getBoolean(START_WITH_VIDEO, true) ?: true
        // Without saved state the active speaker starts on screen (true) and the page list off
        // screen (false).
        activeSpeakerOnScreen = savedInstanceState?.getBoolean(ACTIVE_SPEAKER_ON_SCREEN) ?: true
        videoPageListOnScreen = savedInstanceState?.getBoolean(VIDEO_PAGE_ON_SCREEN) ?: false
        orientation.set(activity?.requestedOrientation ?: 0)
    }

    /**
     * The binding must exist before setupViews and subscribe use it. Observers are registered
     * before connect is called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentVideoCallBinding.bind(view)
        setupViews()
        subscribe()

        subscribeToFilters()
        viewModel.connect()
        // Back press asks for confirmation before leaving the call
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showHangUpDialog()
            }
        })
    }

    /**
     * Called once per view from onViewCreated. It uses DeviceUtils.isLandscape at the time of the
     * call to pick the list's top constraint and padding.
     */
    fun setupViews() {
        val lp = binding.videoCallRecyclerView.layoutParams as? ConstraintLayout.LayoutParams
        // Anchor the list either to the parent top or below the buttons barrier
        if (lp != null) {
            if (DeviceUtils.isLandscape()) {
                // 24 dp converted with the system display density; for example, density 2.0 gives
                // 48 px.
                binding.videoCallRecyclerView.setPadding(
                    binding.videoCallRecyclerView.paddingLeft,
                    (24f * Resources.getSystem().displayMetrics.density).toInt(),
                    binding.videoCallRecyclerView.paddingRight,
                    binding.videoCallRecyclerView.paddingBottom
                )
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // -1 is ConstraintLayout's unset value, clearing the constraint to the barrier so
                // only the parent-top constraint applies.
                lp.topToBottom = -1
            } else {
                // 72 dp in portrait, for example 144 px at density 2.0, with the list placed below
                // the buttons barrier instead of the parent top.
                binding.videoCallRecyclerView.setPadding(
                    binding.videoCallRecyclerView.paddingLeft,
                    (72f * Resources.getSystem().displayMetrics.density).toInt(),
                    binding.videoCallRecyclerView.paddingRight,
                    binding.videoCallRecyclerView.paddingBottom
                )
                lp.topToTop = -1
                lp.topToBottom = binding.bottomButtonsBarrier.id
            }
        }
        binding.root.setOnClickListener { toggleControls() }
        binding.videoCallRecyclerView.setOnClickListener { toggleControls() }
        binding.fabPip.setVisibility(supportPictureInPicture)
        binding.fabPip.setOnClickListener { enterPictureInPicture() }
        binding.fabDisableCamera.isSelected = videoSelected
        binding.fabDisableCamera.setOnClickListener {
            // With permission already granted the toggle is immediate. Otherwise the request
            // callback toggles only after a full grant.
            if (PermissionUtils.hasPermissions(*PermissionUtils.cameraPermissions())) {
                toggleCamera()
            } else {
                cameraPermissionRequest.launch(PermissionUtils.cameraPermissions())
            }
        }
        // Does nothing while no publisher has been set on the coordinator.
        binding.fabSwitchCamera.setOnClickListener { videoCallCoordinator.publisherFlow.value?.cycleCamera() }
        binding.fabMute.isSelected = audioSelected
        binding.fabMute.setOnClickListener {
            if (PermissionUtils.hasPermissions(*PermissionUtils.microphonePermissions())) {
                toggleMicrophone()
            } else {
                microphonePermissionRequest.launch(PermissionUtils.microphonePermissions())
            }
        }
        binding.fabHangUp.setOnClickListener { showHangUpDialog() }
        binding.fabPaxList.setOnClickListener { showPaxList() }
        // A horizontal GridLayoutManager with spanCount 2 lays items out in two rows that scroll
        // sideways; the snap helper then stops on whole pages.
        binding.videoCallRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.HORIZONTAL, false)
        if (!::activeSpeakerAdapter.isInitialized) {
            activeSpeakerAdapter = ActiveSpeakerAdapter(viewModel)
        }
        // Re-applies the saved or default on-screen flags each time a view is set up, including
        // for adapters kept from an earlier view.
        activeSpeakerAdapter.isOnScreen.set(activeSpeakerOnScreen)
        if (!::videoPageAdapter.isInitialized) {
            videoPageAdapter = VideoPageAdapter(viewModel)
        }
        videoPageAdapter.isOnScreen.set(videoPageListOnScreen)
        if (!::adapter.isInitialized) {
            // Isolated view types keep the two adapters' type ids from colliding.
            // SHARED_STABLE_IDS makes ConcatAdapter require stable ids from both adapters, and
            // those ids must not clash across them.
            adapter = ConcatAdapter(
                ConcatAdapter.Config.Builder()
                    .setIsolateViewTypes(true)
                    .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                    .build(),
                activeSpeakerAdapter,
                videoPageAdapter
            )
        }
        binding.videoCallRecyclerView.adapter = adapter
        // Safe to attach only because onDestroyView detached it from the previous view.
        snapHelper.attachToRecyclerView(binding.videoCallRecyclerView)
        binding.videoCallRecyclerView.addItemDecoration(dotsDecorator)
        binding.openEmbed.text = trHelper.translate("video_calls.embedded.button")
        // Shown whenever the coordinator reports an embed. The click handler is added only when
        // embedUrl is non-empty, so the button can be visible with no action.
        binding.openEmbed.setVisibility(videoCallCoordinator.hasEmbed)
        if (videoCallCoordinator.hasEmbed) {
            val link = videoCallCoordinator.embedUrl
            if (!link.isNullOrEmpty()) {
                binding.openEmbed.setOnClickListener {
                    val context = requireContext()
                    // NEW_TASK opens the link outside this task. The call then moves to
                    // picture-in-picture so it keeps running while the link is shown.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Custom enter and exit animation resources
                    context.startActivity(
                        intent,
                        ActivityOptions.makeCustomAnimation(context, R.anim.present_enter, R.anim.present_exit).toBundle()
                    )
                    enterPictureInPicture()
                }
            }
        }
        with(binding.containerPip) {
            (videoContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // Width percent 1 lets the tile video fill the whole picture-in-picture window.
                it.matchConstraintPercentWidth = 1f
            }
            // Small text size and end ellipsis keep long names on one line in the tiny window.
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            name.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Only a host activity that implements VideoCallHost can enter picture-in-picture; with any
     * other host this does nothing.
     */
    private fun enterPictureInPicture() {
        (activity as? VideoCallHost)?.enterPictureInPicture()
    }

    /**
     * Flips the publisher's publishVideo and copies the new value into the field, the button and
     * the coordinator's video listeners. For example, true becomes false, the button is deselected
     * and each listener gets onVideoSelected(false). With no publisher nothing changes.
     */
    private fun toggleCamera() {
        (videoCallCoordinator.publisherFlow.value)?.let { publisherKit ->
            val nextVideoState = !publisherKit.publishVideo
            publisherKit.publishVideo = nextVideoState
            videoSelected = nextVideoState
            binding.fabDisableCamera.isSelected = videoSelected
            videoCallCoordinator.videoListeners.forEach { it.onVideoSelected(videoSelected) }
        }
    }

    /**
     * The new value is the inverse of publishAudio, with true meaning audio is published. It is
     * stored, shown on fabMute and passed to the coordinator; with no publisher nothing changes.
     */
    private fun toggleMicrophone() {
        (videoCallCoordinator.publisherFlow.value)?.let { publisherKit ->
            val nextMutedState = !publisherKit.publishAudio
            publisherKit.publishAudio = nextMutedState
            audioSelected = nextMutedState
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.setAudioSelected(audioSelected)
        }
    }

    /**
     * Triggered by a KickoutEvent. The toast uses the ServiceLocator context, then the host is
     * asked to leave the call if it is a VideoCallHost.
     */
    private fun showKickedOut() {
        Toast.makeText(
            ServiceLocator.context(),
            trHelper.translate("video_calls.moderator_removed_you"),
            Toast.LENGTH_LONG
        ).show()
        (activity as? VideoCallHost)?.leaveCall()
    }

    /**
     * Forces audio off whatever its current state; used for the moderator mute event.
     */
    private fun showMuted() {
        (videoCallCoordinator.publisherFlow.value)?.let { publisherKit ->
            publisherKit.publishAudio = false
            audioSelected = false
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.setAudioSelected(audioSelected)
        }
    }

    /**
     * Forces audio on. It is reached from the unmute dialog result, and only once the microphone
     * permission is held.
     */
    private fun showUnmuted() {
        (videoCallCoordinator.publisherFlow.value)?.let { publisherKit ->
            publisherKit.publishAudio = true
            audioSelected = true
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.setAudioSelected(audioSelected)
        }
    }

    /**
     * Each dialog is reached through a navigation action on this fragment's NavController, so
     * these ids must exist as actions from this destination.
     */
    private fun showHangUpDialog() {
        NavHostFragment.findNavController(this).navigate(R.id.to_dialog_hang_up)
    }

    private fun showUnmuteDialog() {
        NavHostFragment.findNavController(this).navigate(R.id.to_dialog_unmute)
    }

    private fun showPaxList() {
        // The dialog's result comes back through the saved-state handle observed in
        // subscribeToFilters.
        NavHostFragment.findNavController(this).navigate(R.id.to_dialog_pax_list, null, null)
    }

    /**
     * Shows or hides all the call controls together with an animation. fabHangUp's current
     * visibility decides which: if it is visible everything hides, otherwise everything shows.
     * Picture-in-picture ignores taps.
     */
    private fun toggleControls() {
        if (activity?.isInPictureInPictureMode == true) return
        val showNow = binding.fabHangUp.isVisible
        val autoEmbedTransition = Fade()
            .addTarget(binding.openEmbed)

        // Top buttons slide from the top edge and bottom buttons from the bottom edge, while the
        // embed button fades.
        val transitionSet = Slide(Gravity.TOP)
            .addTarget(binding.fabPaxList)
            .addTarget(binding.fabSwitchCamera)
            .addTarget(binding.fabPip)

        val bottomTransitionSet = Slide(Gravity.BOTTOM)
            .addTarget(binding.fabHangUp)
            .addTarget(binding.fabMute)
            .addTarget(binding.fabDisableCamera)

        TransitionSet().apply {
            addTransition(transitionSet)
            addTransition(bottomTransitionSet)
            addTransition(autoEmbedTransition)
            // Fails when the fragment is not attached
            resources
            // All three transitions run at once over 250 ms.
            setDuration(250)
            setOrdering(TransitionSet.ORDERING_TOGETHER)
        }.also {
            // Started before the visibility changes below so the transition captures the before
            // and after states.
            TransitionManager.beginDelayedTransition(binding.root, it)
        }
        binding.fabHangUp.setVisibility(!showNow)
        binding.fabMute.setVisibility(!showNow)
        binding.fabDisableCamera.setVisibleOrGone(!showNow)
        binding.fabPaxList.setVisibleOrGone(!showNow)
        binding.fabSwitchCamera.setVisibleOrGone(!showNow)
        // The PiP button reappears only where the feature is supported.
        binding.fabPip.setVisibleOrGone(!showNow && supportPictureInPicture)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Only toggles the UI; the tile refresh loop is started or stopped inside hideOrShowUI.
        hideOrShowUI(isInPictureInPictureMode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // do nothing when in pip mode
        if (!getIsInPictureInPicture()) {
            // Picture-in-picture keeps the grid detached. Otherwise the adapter is re-attached
            // after the delay in lateBindAdapter so the new size is in place.
            lateBindAdapter()
        }
    }

    private fun hideOrShowUI(isInPictureInPictureMode: Boolean) {
        // Animates the picture-in-picture container in or out while the controls are switched.
        val fade = AutoTransition()
            .addTarget(binding.containerPip.root)
        TransitionManager.beginDelayedTransition(binding.root, fade)
        binding.fabHangUp.setVisibility(!isInPictureInPictureMode)
        binding.fabMute.setVisibility(!isInPictureInPictureMode)
        binding.fabDisableCamera.setVisibility(!isInPictureInPictureMode)
        binding.fabPaxList.setVisibility(!isInPictureInPictureMode)
        binding.fabSwitchCamera.setVisibility(!isInPictureInPictureMode)
        binding.fabPip.setVisibility(!isInPictureInPictureMode && supportPictureInPicture)
        // The embed button returns only when not in picture-in-picture and the coordinator has an
        // embed.
        binding.openEmbed.setVisibility(!isInPictureInPictureMode && videoCallCoordinator.hasEmbed)
        binding.containerPip.root.setVisibility(isInPictureInPictureMode)
        if (isInPictureInPictureMode) {
            // Detaching the adapter frees the grid's video views while only the single tile is
            // visible.
            binding.videoCallRecyclerView.adapter = null
            updatePipView()
        } else {
            job?.cancel()
            // After picture-in-picture the active speaker is always shown, whatever was on screen
            // before.
            activeSpeakerAdapter.isOnScreen.set(true) // force on screen
            lateBindAdapter()
        }
    }

    /**
     * Waits 300 ms, re-attaches the shared adapter and replays the latest entries. Because it runs
     * in the view lifecycle scope, it is cancelled if the view is destroyed during the wait.
     */
    private fun lateBindAdapter() {
        recyclerViewJob?.cancel()
        recyclerViewJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            binding.videoCallRecyclerView.adapter = adapter
            viewModel.entries.value?.let { showSubscribers(it) }
        }
    }

    /**
     * Refresh loop for the picture-in-picture tile. Each pass picks an item, binds it, waits 3000
     * ms and calls itself, replacing job with a fresh coroutine. An empty entry list binds nothing
     * but keeps the loop alive.
     */
    private fun updatePipView() {
        job?.cancel()
        job = viewLifecycleOwner.lifecycleScope.launch {
            val list = viewModel.entries.value ?: emptyList()
            // Screen share first, then an active speaker, then any remote stream
            val pip = list.firstOrNull { it.isScreenShare }
                ?: list.firstOrNull { !it.isScreenShare && it.coordinator.activeSpeakers.contains(it.streamLabel) }
                ?: list.firstOrNull { it.hasSubscriber }
                ?: list.firstOrNull()

            if (pip != null) {
                bindPipView(pip)
            }
            delay(3000)
            updatePipView()
        }
    }

    /**
     * Binds the chosen item into the picture-in-picture container by overlaying its video and
     * filling the labels.
     */
    private fun bindPipView(subscriber: VideoCallItem) {
        with(binding.containerPip) {
            subscriber.setOverlay(videoContainer)
            // Items with a subscriber show their formatted name, or "" when it is null; an item
            // without one shows the "you" label.
            name.text =
                if (subscriber.hasSubscriber) subscriber.formattedName
                    ?: "" else you
            // Initials are shown only while the item has no video (see videoStreamChanged).
            shortName.text = PlaceholderText.from(subscriber.formattedName).initials
            videoStreamChanged(shortName, subscriber.hasVideo())
            audioStreamChanged(name, subscriber.hasAudio())
        }
    }

    private fun videoStreamChanged(view: View, enabled: Boolean) {
        // Hides the view while video is on and shows it when video is off.
        view.setVisibleOrGone(!enabled)
    }

    private fun audioStreamChanged(view: TextView, enabled: Boolean) {
        // Passing 0 as the start drawable clears the mic-off icon; otherwise it is shown before
        // the name.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (enabled) 0 else R.drawable.ic_mic_off_mini,
            0,
            0,
            0
        )
    }

    /**
     * Runs the cleanup after super but before _binding is cleared, so the binding is still
     * readable in the block.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Re-arms the one-time page scroll for the next view.
        forceScroll.set(true)
        // Detaching lets setupViews attach the same helper to the next RecyclerView without an
        // exception.
        snapHelper.attachToRecyclerView(null)
        with(binding) {
            videoCallRecyclerView.removeItemDecoration(dotsDecorator)
            // Dropping the adapter releases view holders that would otherwise point into the old
            // view tree, since the adapters outlive the view.
            videoCallRecyclerView.adapter = null
            root.setOnClickListener(null)
            fabDisableCamera.setOnClickListener(null)
            fabSwitchCamera.setOnClickListener(null)
            fabMute.setOnClickListener(null)
            fabHangUp.setOnClickListener(null)
            fabPaxList.setOnClickListener(null)
            fabPip.setOnClickListener(null)
            openEmbed.setOnClickListener(null)
        }
        _binding = null
    }

    fun subscribe() {
        // Events are collected only while the view is at least resumed; collection is suspended
        // otherwise. Event types not listed are ignored.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.events.collect { event ->
                when (event) {
                    is VideoCallManager.KickoutEvent -> showKickedOut()
                    is VideoCallManager.MuteEvent -> showMuted()
                    is VideoCallManager.AskUnmuteEvent -> showUnmuteDialog()
                    else -> Unit
                }
            }
        }
        // Every entries update rebuilds the page and speaker lists.
        viewModel.entries.observe(viewLifecycleOwner) {
            showSubscribers(it)
        }
        // Any signal value toggles the controls, same as a tap.
        viewModel.signal.observe(viewLifecycleOwner) {
            toggleControls()
        }
    }

    /**
     * Re-applies the publish flags, then decides whether the paged grid is shown. streamsNumber
     * counts items that have a subscriber and are not screen shares. The active speaker list
     * always gets the full list, in the commit callback that runs after the page list diff is
     * applied.
     */
    private fun showSubscribers(list: List<VideoCallItem>) {
        with(videoCallCoordinator) {
            publisherFlow.value?.publishVideo = videoSelected
            publisherFlow.value?.publishAudio = audioSelected
            val streamsNumber = list.filter { it.hasSubscriber && !it.isScreenShare }
                .count()

            val pageAdapter = videoPageAdapter

            // With an embed, one remote stream is enough to show the pages. For example,
            // streamsNumber 1 submits the full list, and 0 submits an empty list.
            if (hasEmbed) {
                if (streamsNumber == 0) {
                    pageAdapter.submitList(emptyList()) { activeSpeakerAdapter.setSubscribers(list) }
                } else {
                    pageAdapter.submitList(list) { activeSpeakerAdapter.setSubscribers(list) }
                }
            } else {
                // Without an embed the grid needs at least two streams. For example, one remote
                // stream submits an empty page list and only the active speaker shows; three
                // submit the full list and scroll once.
                if (streamsNumber <= 1) {
                    pageAdapter.submitList(emptyList()) { activeSpeakerAdapter.setSubscribers(list) }
                } else {
                    pageAdapter.submitList(list) {
                        activeSpeakerAdapter.setSubscribers(list)
                        if (forceScroll.getAndSet(false)) {
                            // Scrolls by the list's own width, which is one page to the right,
                            // once per view (see forceScroll).
                            binding.videoCallRecyclerView.smoothScrollBy(binding.videoCallRecyclerView.width, 0)
                        }
                    }
                }
            }

        }
    }

    /**
     * Watches the saved-state handle of the last back stack entry, which is this fragment's own
     * entry, for results written under "UNMUTE_ACTION". An empty back stack leaves nothing
     * observed.
     */
    private fun subscribeToFilters() {
        val navController = NavHostFragment.findNavController(this)
        val navBackStack = navController.currentBackStack.value
        val filtersEntry = navBackStack.lastOrNull() ?: return

        filtersEntry.savedStateHandle.getLiveData<DialogResult>("UNMUTE_ACTION")?.observe(viewLifecycleOwner) { result ->
            if (result.handled) return@observe
            filtersEntry.savedStateHandle["UNMUTE_ACTION"] = DialogResult.markHandled(result)
            if (PermissionUtils.hasPermissions(*PermissionUtils.microphonePermissions())) {
                showUnmuted()
            } else {
                microphonePermissionRequest.launch(PermissionUtils.microphonePermissions())
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The session id uses the same literal key that onCreate reads.
        outState.putString(TOKEN_KEY, token)
        outState.putString(API_KEY, apiKey)
        outState.putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
        outState.putBoolean(AUDIO_SELECTED, audioSelected)
        outState.putBoolean(VIDEO_SELECTED, videoSelected)
        // Saves the adapters' live flags, so these adapters must already exist, that is,
        // setupViews must have run once in this fragment instance.
        outState.putBoolean(ACTIVE_SPEAKER_ON_SCREEN, activeSpeakerAdapter.isOnScreen.get())
        outState.putBoolean(VIDEO_PAGE_ON_SCREEN, videoPageAdapter.isOnScreen.get())
    }

    companion object {

        @JvmStatic
        fun videoCallArgs(token: String, apiKey: String, sessionId: String): Bundle {
            // Builds the arguments onCreate reads. The START_WITH keys are left out, so audio and
            // video both default to on.
            return bundleOf(
                TOKEN_KEY to token,
                API_KEY to apiKey,
                "VideoCallActivity.SESSION_ID_KEY" to sessionId,
                "fullscreen" to true
            )
        }

        private const val VIDEO_SELECTED = "VideoCallFragment.VIDEO_SELECTED"
        private const val AUDIO_SELECTED = "VideoCallFragment.AUDIO_SELECTED"
        private const val ACTIVE_SPEAKER_ON_SCREEN = "VideoCallFragment.ACTIVE_SPEAKER_ON_SCREEN"
        /**
         * The key string differs from the constant's name, so saved bundles use the string as
         * written.
         */
        private const val VIDEO_PAGE_ON_SCREEN = "VideoCallFragment.VIDEO_PAX_ON_SCREEN"

        /**
         * Public so callers can read the token and api key back or pass them through.
         */
        const val TOKEN_KEY = "VideoCallFragment.TOKEN_KEY"
        const val API_KEY = "VideoCallFragment.API_KEY"

        /**
         * Optional Boolean arguments read in onCreate with a default of true.
         */
        const val START_WITH_AUDIO = "VideoCallFragment.START_WITH_AUDIO"
        const val START_WITH_VIDEO = "VideoCallFragment.START_WITH_VIDEO"

        @JvmField
        val invokeStringTable = byteArrayOf()
        const val INVOKE_STRING_TAG = 66

        @JvmField
        val memberStringTable = byteArrayOf()
        const val MEMBER_STRING_TAG = 94

        /**
         * Read by decodeLookupString; the checks' lookup-class calls index into it.
         */
        private var lookupStringTable = byteArrayOf()
        /**
         * The checks shift it right by one to get the offset argument for decodeLookupString.
         */
        const val LOOKUP_STRING_SEED = 73

        private var xorStringKey = 0L
        private var xorStringTable = charArrayOf()

        /**
         * Runs when the companion is first loaded, so the key and table are set before onCreate
         * calls decodeXorString.
         */
        init {
            initXorStringTable()
        }

        private fun initXorStringTable() {
            xorStringKey = 2952935503441330278L
            xorStringTable = charArrayOf()
        }

        // Decodes a string from the XOR-masked char table
        private fun decodeXorString(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            val index = Counter()
            val values = LongArray(length)
            index.value = 0
            while (index.value < length) {
                values[index.value] =
                    (xorStringTable[index.value + offset].code.toLong() xor 0xE82378A7F3C12E8DuL.toLong())
                        .toInt().toChar().code.toLong() xor
                        (index.value * (0xE82378A7F3C12E8DuL.toLong() xor xorStringKey)) xor
                        key.code.toLong()
                index.value++
            }
            val chars = CharArray(length)
            index.value = 0
            while (index.value < length) {
                chars[index.value] = values[index.value].toInt().toChar()
                index.value++
            }
            out[0] = String(chars)
        }

        // Decodes a string from the member name delta table
        private fun decodeMemberString(startCode: Short, offsetCode: Byte, lengthCode: Short): String {
            val length = 34 - lengthCode
            var value = startCode + 65
            var index = offsetCode + 4
            val table: ByteArray? = memberStringTable
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                value = value + last - 1
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // Returns right after writing the last byte, so a length of n reads n - 1
                    // deltas. A length of 0 or less fails on the array creation or the first
                    // write.
                    return java.lang.String(bytes, 0).toString()
                }
                value = value + table!![index] - 1
                position = next
            }
        }

        // Decodes a string from the invoke name delta table
        private fun decodeInvokeString(lengthCode: Int, startCode: Int, offsetCode: Short): String {
            var index = 46 - offsetCode * 43
            val table: ByteArray? = invokeStringTable
            val length = 44 - lengthCode * 24
            var value = 111 - startCode * 38
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                position = 0
                value = value + last - 3
            } else {
                position = 0
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return java.lang.String(bytes, 0).toString()
                }
                val step = table!![index]
                position = next
                value = value + step - 3
            }
        }

        // Decodes a string from the lookup name delta table
        private fun decodeLookupString(offsetCode: Short, lengthCode: Int, startCode: Short, out: Array<Any?>) {
            var index = offsetCode + 4
            var value = 106 - startCode
            val length = lengthCode * 7 + 16
            val table: ByteArray? = lookupStringTable
            val bytes = ByteArray(length)
            var position: Int
            if (table == null) {
                value = index - length - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                index++
                if (next == length) {
                    // Writes the result to out[0] instead of returning it, matching how
                    // decodeXorString hands back its string.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                value = value - table!![index] - 4
                position = next
            }
        }
    }
}
