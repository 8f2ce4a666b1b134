package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.button.MaterialButton
import com.lpl.lpleventsv2.R
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.animation.ObjectAnimator
import app.LogRegistry
import com.google.android.material.color.MaterialColors
import core.VideoPlayerListener
import shared.WebSocketManager

/**
 * Clap button with floating clap icons. Taps are counted locally and sent in batches, and each
 * throttle window allows CLAPS_BUDGET taps before the button is disabled.
 */
class ClapsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private companion object {
        /** Visual disablement window, in milliseconds. */
        const val THROTTLE_WINDOW_MILLIS = 60_000L

        /** Allowed taps inside the throttle window. */
        const val CLAPS_BUDGET = 20

        /** Accumulated-claps flush cadence. */
        const val FLUSH_INTERVAL_MILLIS = 10_000L

        /** Maximum simultaneous clap icons; further icons are skipped. */
        const val MAX_CONCURRENT_ANIMATIONS = 18
    }

    /**
     * 30 dp converted to pixels with the system display density. Example: at density 2.0 this is
     * 60 px.
     */
    private val dotSize = (30f * Resources.getSystem().displayMetrics.density).toInt()
    private val clapButton: MaterialButton

    var playerListener: VideoPlayerListener? = null
    var signalListener: WebSocketManager.Registration? = null

    /** Running count of claps shown on screen. */
    private val displayedClaps = AtomicInteger(0)

    /** In-flight clap icon animations — gated by [MAX_CONCURRENT_ANIMATIONS]. */
    private val inFlightAnimations = AtomicInteger(0)

    var isActive = false

    /** Id the reactions are fetched and sent for. */
    var reactionId: String? = null

    private val clapBudget = AtomicInteger(CLAPS_BUDGET)
    private var resetHandler: Handler? = null

    /** Accumulated claps to flush together on the batch timer. */
    private val pendingClaps = AtomicInteger(0)

    /** Periodic flush job. */
    private var flushJob: Job? = null

    init {
        // Size of the clap button.
        val brandSize = (48f * Resources.getSystem().displayMetrics.density).toInt()
        // Inflating with a null parent ignores the layout_ attributes of the XML root, so the
        // layout params are set explicitly below.
        clapButton = LayoutInflater.from(context).inflate(
            R.layout.spot_me_view_claps, null, false
        ) as MaterialButton
        clapButton.id = View.generateViewId()
        clapButton.layoutParams = FrameLayout.LayoutParams(
            brandSize, brandSize,
            Gravity.END or Gravity.BOTTOM,
        )
        // The first matching state wins. The empty state set matches every state, so it must come
        // last and supplies the disabled color.
        clapButton.backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(
                MaterialColors.getColor(context, R.attr.prireRoClapsButtonBackground, "ClapsView"),
                MaterialColors.getColor(context, R.attr.prireRoClapsButtonDisabledBackground, "ClapsView"),
            ),
        )
        addView(clapButton)

        clapButton.setOnClickListener {
            // Open the throttle window the first time the viewer taps and
            // reset the per-window budget once it has passed.
            if (resetHandler == null) {
                // The window starts at the first tap, not on a fixed clock. Clearing resetHandler
                // when it ends lets the next tap open a new window.
                resetHandler = Looper.myLooper()?.let { looper ->
                    Handler(looper).also {
                        it.postDelayed({
                            resetHandler = null
                            clapBudget.set(CLAPS_BUDGET)
                            clapButton.isEnabled = true
                        }, THROTTLE_WINDOW_MILLIS)
                    }
                }
            }

            // Count the tap for the next batch flush and show it locally.
            pendingClaps.incrementAndGet()
            // Passing the displayed total plus one makes updateClaps spawn exactly one icon.
            updateClaps(displayedClaps.get() + 1)

            // With a budget of 20, the 20th tap brings the counter to 0 and disables the button
            // until the reset runs.
            if (clapBudget.decrementAndGet() == 0) {
                clapButton.isEnabled = false
                Toast.makeText(
                    context,
                    ServiceLocator.translator().translate("reactions.throttling.claps"),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        // spawnClapIcons also skips work unless the view is VISIBLE.
        super.setVisibility(visibility)
        // Keep the inner button's visibility in sync with the view.
        clapButton.visibility = visibility
    }

    private fun updateClaps(totalCount: Int) {
        // Only claps beyond the displayed total get animated.
        if (totalCount > displayedClaps.get()) {
            // The difference is taken before the total is stored. Example: displayed 5 and total 8
            // animate 3 icons.
            spawnClapIcons(totalCount - displayedClaps.get())
            displayedClaps.set(totalCount)
        }
    }

    class ScheduledTask(
        val scheduler: ClapScheduler,
        val queue: ClapQueue
    ) : Runnable {
        /**
         * Running the task hands queue to the scheduler's own queue for dispatch.
         */
        override fun run() = scheduler.queue.dispatch(queue)
    }

    private fun spawnClapIcons(newClaps: Int) {
        if (visibility != View.VISIBLE) return

        // Columns cycle through 1, 2 and 3 because of the pre-increment below. Example: width 300
        // and margin 0 give x = 200, 100, 0.
        var iconColumnIndex = displayedClaps.get() % 3
        for (i in 0 until newClaps) {
            // Cap concurrent icons; claps beyond the cap get no icon.
            if (inFlightAnimations.get() >= MAX_CONCURRENT_ANIMATIONS) continue

            val spawnWidth = measuredWidth
            val spawnX = spawnWidth -
                ((clapButton.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) -
                spawnWidth / 3 * (++iconColumnIndex)

            val iconView = ImageView(context).also { imageView ->
                imageView.id = View.generateViewId()
                addView(imageView)
                imageView.setImageResource(R.drawable.ic_clap)
                imageView.layoutParams = FrameLayout.LayoutParams(dotSize, dotSize)

                imageView.x = (spawnX + (dotSize / 2)).toFloat()
                imageView.y = clapButton.y - dotSize -
                    ((clapButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

                // A scale of 0 keeps the icon invisible during its start delay.
                imageView.scaleX = 0f
                imageView.scaleY = 0f
            }

            // Keeps the index in 0..2 for the next pre-increment.
            iconColumnIndex %= 3

            // Each icon lasts 250 + 50 + 1200 = 1500 ms after its delay.
            AnimatorSet().also {
                it.playSequentially(
                    // grow overshoot
                    AnimatorSet().apply {
                        playTogether(
                            ObjectAnimator.ofFloat(iconView, View.SCALE_X, 0f, 1.25f),
                            ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 0f, 1.25f),
                        )
                        duration = 250
                    },
                    // settle to normal
                    AnimatorSet().apply {
                        playTogether(
                            ObjectAnimator.ofFloat(iconView, View.SCALE_X, 1.25f, 1f),
                            ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 1.25f, 1f),
                        )
                        duration = 50
                    },
                    // shrink + rise + fade out
                    AnimatorSet().apply {
                        playTogether(
                            ObjectAnimator.ofFloat(iconView, View.SCALE_X, 1f, 0f),
                            ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 1f, 0f),
                            ObjectAnimator.ofFloat(iconView, View.TRANSLATION_Y, iconView.y, 0f),
                            ObjectAnimator.ofFloat(iconView, View.ALPHA, 1f, 0f),
                        )
                        duration = 1200
                    },
                )

                // Staggers icons 300 ms apart. Example: the third icon (i = 2) starts at 600 ms.
                it.startDelay = i * 300L
                it.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        inFlightAnimations.incrementAndGet()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        iconView.visibility = View.GONE
                        // Detach the icon once its animation is done.
                        this@ClapsView.removeView(iconView)
                        // Balances the increment made in onAnimationStart.
                        inFlightAnimations.decrementAndGet()
                    }
                })
                it.start()
            }
        }
    }

    /**
     * Loads the current clap count for [reactionId] and stores it as the
     * displayed total.
     */
    fun fetchClaps(): Job = ServiceLocator.scope.launch {
        // Nothing is requested while reactionId is null.
        val scene = reactionId ?: return@launch
        val repository = ServiceLocator.eventRepository()
        val result = repository.fetchReactions(scene)
        if (result is NetworkResult.Success) {
            val reactions = result.data
            try {
                // Setting the total directly animates no icons, and later updates animate only
                // counts above it.
                displayedClaps.set(reactions.claps)
            } catch (e: Exception) {
                LogRegistry.e(e)
            }
        }
    }

    /**
     * Sends the locally accumulated taps every [FLUSH_INTERVAL_MILLIS],
     * re-arming itself after each flush.
     */
    fun startFlushing() {
        // Each cycle waits 10 s after the previous flush finishes. flushJob holds only the most
        // recent job.
        flushJob?.cancel()
        flushJob = ServiceLocator.scope.launch {
            delay(FLUSH_INTERVAL_MILLIS)
            flushClaps()
            startFlushing()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resume the flush loop if it was running before the view was detached.
        if (flushJob != null) startFlushing()
    }

    override fun onDetachedFromWindow() {
        flushJob?.cancel()
        super.onDetachedFromWindow()
    }

    /** Sends the pending claps right away instead of waiting for the timer. */
    fun flushOnce() {
        ServiceLocator.scope.launch {
            flushClaps()
        }
    }

    /** Sends the pending claps for [reactionId], if there are any. */
    private suspend fun flushClaps() {
        val scene = reactionId ?: return
        if (pendingClaps.get() == 0) return
        val repository = ServiceLocator.eventRepository()
        // getAndSet takes the count atomically, so taps during the send go into the next batch.
        // Example: 7 pending sends 7 and leaves 0.
        val toSend = pendingClaps.getAndSet(0)
        repository.sendReaction(scene, toSend)
    }

    /**
     * Applies `claps.totalCount` from the [snapshot] metadata to the display.
     */
    fun handleSnapshot(snapshot: Map<String, Any?>?) {
        try {
            @Suppress("UNCHECKED_CAST")
            val claps = (snapshot?.get("claps") as? Map<String, Any?>)
            // A total stored as another numeric type fails the Int cast and is silently skipped.
            val total = claps?.get("totalCount") as? Int ?: return
            // Totals at or below the displayed count are ignored.
            updateClaps(total)
        } catch (e: Exception) {
            LogRegistry.e(e)
        }
    }

    /**
     * Decodes a signal payload as [Interaction] and applies its clap count.
     */
    fun handleSignal(rawPayload: Map<String, Any>) {
        LogRegistry.d("handle signal: $rawPayload")
        ServiceLocator.scope.launch {
            try {
                val decoded = ObjectMapperFactory.create().convertValue(
                    rawPayload, object : TypeReference<Interaction>() {},
                )
                // A missing count becomes 0, which never animates while the displayed total is
                // zero or more.
                decoded?.let { updateClaps(it.reactions?.claps ?: 0) }
            } catch (e: Exception) {
                LogRegistry.e(e)
            }
        }
    }
}
