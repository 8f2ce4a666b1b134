/*
 * Shows a full-screen countdown overlay for a live stream with a status line, a message and a
 * large time or day count stacked vertically. A caller sets endTimeSeconds and isReplay and then
 * calls updateCountdown, which picks one of four display states and schedules itself again every
 * 250 ms on the handler of the creating thread. Detaching from the window cancels pending
 * refreshes and remembers whether to restart, and attaching restarts the loop. A nested value type
 * wraps a list of display features with equality based on the list.
 */
package app

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.window.layout.DisplayFeature
import com.lpl.lpleventsv2.R
import o.RootView
import o.ServiceLocator
import o.hide
import o.show

import kotlin.math.abs

import org.joda.time.Days
import org.joda.time.LocalDateTime

class CountdownView(context: Context, attrs: AttributeSet?, defStyle: Int) : RootView(context, attrs, defStyle) {
    /**
     * Bound to the looper of the thread that builds the view; without a looper it is null and
     * updateCountdown runs once without rescheduling.
     */
    @JvmField val handler: Handler?
    @JvmField var endTimeSeconds: Long? = null
    @JvmField var isReplay = false
    /**
     * Set on detach when an end time exists, so onAttachedToWindow knows to restart the refresh
     * loop.
     */
    private var resumeOnAttach = false

    /**
     * These four texts are translated once at construction; the day and days labels are translated
     * again on each tick.
     */
    private val statusMessage =
        ServiceLocator.translator().translate("live-stream.countdown.status_message")
    private val introMessage =
        ServiceLocator.translator().translate("live-stream.countdown.intro_message")
    private val endedMessage =
        ServiceLocator.translator().translate("live-stream.countdown.countdown_ended")
    private val replayPendingMessage =
        ServiceLocator.translator().translate("live-stream.countdown.replay_pending_message")

    private val messageView: TextView
    private val countdownView: TextView
    private val statusView: TextView

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this (context, attrs, 0)
    init {
        val looper = Looper.myLooper()
        this.handler = if (looper != null) {
            Handler(looper)
        } else {
            null
        }
        setBackgroundResource(R.drawable.vpc_base_black_90)
        setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Each text view reuses the parent's attrs and defStyle and gets left and right margins of
        // 8 dp scaled by the system display density.
        messageView = TextView(context, attrs, defStyle).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(
                    (8.0f * Resources.getSystem().displayMetrics.density).toInt(),
                    this.topMargin,
                    (8.0f * Resources.getSystem().displayMetrics.density).toInt(),
                    this.bottomMargin
                )
            }
        }
        countdownView = TextView(context, attrs, defStyle).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 32.0f)
            setTypeface(this.typeface, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(
                    (8.0f * Resources.getSystem().displayMetrics.density).toInt(),
                    this.topMargin,
                    (8.0f * Resources.getSystem().displayMetrics.density).toInt(),
                    this.bottomMargin
                )
            }
        }
        statusView = TextView(context, attrs, defStyle).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            setTypeface(this.typeface, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(
                    (8.0f * Resources.getSystem().displayMetrics.density).toInt(),
                    this.topMargin,
                    (8.0f * Resources.getSystem().displayMetrics.density).toInt(),
                    this.bottomMargin
                )
            }
        }
        addView(messageView)
        addView(statusView)
        addView(countdownView)
        // Stack status, message and countdown in a vertical chain
        val constraintBuilder = ConstraintSet()
        // Cloning must follow addView so the set already holds constraints for the three new ids.
        constraintBuilder.clone(this)
        constraintBuilder.createVerticalChain(
            ConstraintSet.PARENT_ID, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
            intArrayOf(statusView.id, messageView.id, countdownView.id),
            null, ConstraintSet.CHAIN_SPREAD
        )
        // Adds an 8 dp margin on one side of the status view and of the countdown view, scaled
        // like the other margins.
        constraintBuilder.setMargin(statusView.id, 4, (8 * Resources.getSystem().displayMetrics.density).toInt())
        constraintBuilder.setMargin(countdownView.id, 3, (8 * Resources.getSystem().displayMetrics.density).toInt())
        constraintBuilder.applyTo(this)
    }

    /**
     * A null endTimeSeconds makes this a no-op and also stops the loop, since nothing is posted
     * again.
     */
    fun updateCountdown() {
        val endTime = endTimeSeconds?.times(1000)
        endTime?.let {
            val currentTime = System.currentTimeMillis()
                // Replay mode takes precedence over the time check and shows only the replay
                // pending message.
                if (isReplay) {
                    countdownView.hide()
                    statusView.hide()
                    messageView.text = replayPendingMessage
                    messageView.show()
                } else if (currentTime < it) {
                    // Each unit is a total count of whole units, then reduced mod 60; for example
                    // 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 3725 % 60 = 5,
                    // shown as 01:02:05.
                    val remainingMillis = it - currentTime
                    val hours = remainingMillis / DateUtils.HOUR_IN_MILLIS
                    val minutes = remainingMillis / DateUtils.MINUTE_IN_MILLIS
                    val seconds = remainingMillis / DateUtils.SECOND_IN_MILLIS
                    // A day count of 1 or more replaces the clock text with "N day" or "N days".
                    val dayCount = daysUntil(it)
                    val proxy = ServiceLocator.translator()
                    countdownView.text = when {
                        dayCount == 1 -> "$dayCount ${proxy.translate("live-stream.countdown.day")}"
                        dayCount > 1 -> "$dayCount ${proxy.translate("live-stream.countdown.days")}"
                        else -> String.format(
                            "%02d:%02d:%02d",
                            hours,
                            minutes % 60,
                            seconds % 60
                        )
                    }
                    countdownView.show()
                    statusView.text = statusMessage
                    statusView.show()
                    messageView.text = introMessage
                    messageView.show()
                } else if (currentTime > it && !isReplay) {
                    countdownView.hide()
                    statusView.hide()
                    messageView.text = endedMessage
                    messageView.show()
                } else {
                    countdownView.hide()
                    messageView.hide()
                    statusView.hide()
                }
                // Refresh again in a quarter of a second
                handler?.postDelayed(Runnable {
                    updateCountdown()
                }, 250L)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the loop only when a detach left a pending end time; a freshly created view
        // waits for a caller.
        if (resumeOnAttach) {
            resumeOnAttach = false
            updateCountdown()
        }
    }

    override fun onDetachedFromWindow() {
        // Removes every pending callback and message on the handler, which halts the 250 ms loop
        // while the view is off screen.
        handler?.removeCallbacksAndMessages(null)
        resumeOnAttach = endTimeSeconds != null
        super.onDetachedFromWindow()
    }

    /**
     * Two instances are equal when their display feature lists are equal, and hashCode and
     * toString also come from that list alone.
     */
    class WindowLayoutInfo(@JvmField var displayFeatures: List<DisplayFeature>) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WindowLayoutInfo) return false

            return displayFeatures == other.displayFeatures
        }

        override fun hashCode(): Int {
            return displayFeatures.hashCode()
        }

        override fun toString(): String {
            return displayFeatures.joinToString(
                ", ",
                prefix = "WindowLayoutInfo{ DisplayFeatures[",
                postfix = "] }"
            )
        }
    }



    companion object {
       // Whole days between midnight after the given time and now
       private fun daysUntil(realTime: Long): Int {
            // Example: if now is 10:00 on day D and the end is 15:00 on D+1, the target is 00:00
            // on D+2, which is 38 hours away and gives 1; an end at 23:00 on D gives 00:00 on D+1,
            // only 14 hours away, so the result is 0 and the clock format is shown.
            val to = LocalDateTime(realTime)
                .plusDays(1)
                .withTime(0, 0, 0, 0)
            val from = LocalDateTime()
            // abs makes the count positive, because the target comes first and now second in the
            // call.
            return abs(Days.daysBetween(to, from).days)
        }
    }
}
