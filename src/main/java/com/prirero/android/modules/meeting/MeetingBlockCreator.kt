/*
 * Fills a meeting block's views from MeetingContent: the title, location, a long-form date, a
 * start–end time range, a tinted status icon chosen by matching the status text, and a row of
 * participant avatars. setupBlockView drives this. It calls the formatting helpers, then
 * updateStatusImage, then addParticipantsAvatar. themeBlockView applies the text and background
 * styling separately. ViewHolder looks up the child views of an inflated block once.
 * AvatarLoadListener adds each downloaded avatar image to a shared AvatarContainer when its load
 * ends. blockContent must be set before setupBlockView, because every read of it uses !!.
 */
package com.prirero.android.modules.meeting

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.meeting.data.MeetingContent
import com.prirero.android.modules.meeting.data.MeetingParticipant
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import o.ServiceLocator
import shared.AvatarContainer
import shared.AvatarView
import androidx.core.graphics.drawable.toBitmap
import app.OkHttpImageLoader
import org.joda.time.DateTime

class MeetingBlockCreator : NewBlockCreator<MeetingContent, MeetingBlockCreator.ViewHolder>() {

    override fun setupBlockView(): MeetingBlockCreator = apply {

        super.setupBlockView()
        val context = ServiceLocator.context()

        viewHolder.title.text = blockContent!!.title
        // This circle is the shape that updateStatusImage later tints and fills with an icon by
        // status.
        viewHolder.statusImage.background = context.resources.getDrawable(R.drawable.circle, null)

        ViewHolder.bindText(blockContent!!.location, viewHolder.location)
        ViewHolder.bindText(getDateFormatted(blockContent!!), viewHolder.date)
        ViewHolder.bindText(getStartAndEndTimeFormatted(blockContent!!), viewHolder.time)

        // The status is compared case-insensitively with each enum's text, so "Yes" or "YES" gives
        // YES. Any other text, including an empty one, falls back to UNKNOWN.
        val meetingStatus = MeetingStatusType.values().find {
            MeetingStatusType.textOf(it).equals(blockContent!!.status, true)
        } ?: MeetingStatusType.UNKNOWN
        updateStatusImage(meetingStatus)

        // A new container is built on every setup, and updateParticipantsContainerLayout clears
        // the right layout before adding it, so rebinding does not stack avatar rows.
        val avatarContainer = AvatarContainer(context)
        addParticipantsAvatar(avatarContainer, blockContent!!.participants)
    }

    /**
     * YES gets a green check and NO an orange cross. MAYBE and any other status share the grey
     * question mark.
     */
    fun updateStatusImage(meetingStatusType: MeetingStatusType) {
        when (meetingStatusType) {
            MeetingStatusType.YES -> {
                setBackgroundTintAndImageDrawable(R.color.goodGreen, R.drawable.ic_check)
            }
            MeetingStatusType.NO -> {
                setBackgroundTintAndImageDrawable(R.color.orange, R.drawable.ic_cross)
            }
            MeetingStatusType.MAYBE -> {
                setBackgroundTintAndImageDrawable(R.color.grey, R.drawable.ic_question_mark)
            }
            else -> {
                setBackgroundTintAndImageDrawable(R.color.grey, R.drawable.ic_question_mark)
            }
        }

    }

    /**
     * Both arguments are resource ids. They are resolved through the service-located context, not
     * the image view's own context.
     */
    fun setBackgroundTintAndImageDrawable(backgroundColor: Int, drawableResource: Int) {
        val context = ServiceLocator.context()
        viewHolder.statusImage?.backgroundTintList = ColorStateList.valueOf(
            context.resources.getColor(backgroundColor)
        )
        viewHolder.statusImage?.setImageDrawable(
            context.resources.getDrawable(drawableResource, null)
        )
    }

    /**
     * Returns null unless both timestamps are positive, which makes bindText hide the time view.
     * The timestamps are in seconds, and DateTime uses the default time zone. For example, start
     * 3600 and end 7200 in UTC give "01:00 - 02:00".
     */
    fun getStartAndEndTimeFormatted(blockContent: MeetingContent): String? {
        return (if (blockContent.startTime > 0 && blockContent.endTime > 0) blockContent
        else null)?.let { meetingContent ->
            val currentStartTime = DateTime(TimeUnit.SECONDS.toMillis(meetingContent.startTime))
            val currentEndTime = DateTime(TimeUnit.SECONDS.toMillis(meetingContent.endTime))

            "${formatTime(currentStartTime.hourOfDay, currentStartTime.minuteOfHour)} - ${formatTime(
                currentEndTime.hourOfDay, currentEndTime.minuteOfHour)}"
        }
    }

    /**
     * Only the start time is used here. A non-positive value yields null and hides the date. The
     * text follows the default locale's long date style.
     */
    fun getDateFormatted(blockContent: MeetingContent): String? {
        return (if (blockContent.startTime > 0) blockContent
        else null)?.let { meetingContent ->
            SimpleDateFormat.getDateInstance(DateFormat.LONG).format(
                Date(TimeUnit.SECONDS.toMillis(meetingContent.startTime))
            )
        }
    }

    /**
     * Both parts are zero-padded to two digits, so (9, 5) gives "09:05".
     */
    fun formatTime(hours: Int, minutes: Int): String {
        return String.format("%02d:%02d", hours, minutes)
    }

    /**
     * Participants with a blank imageUrl get initials right away. The others load asynchronously,
     * so their avatars can appear after the container is already in the layout, and in the order
     * the loads complete rather than list order.
     */
    fun addParticipantsAvatar(avatarContainer: AvatarContainer, participants: List<MeetingParticipant>) {
        for (participant in participants) {
            if (participant.imageUrl.isBlank()) {
                avatarContainer.addInitials(getNameAndLastNameInitials(participant))
            } else {
                OkHttpImageLoader.loadInternal(participant.imageUrl,
                    avatarContainer.context,
                    target = AvatarLoadListener(avatarContainer, participant))
            }
        }

        updateParticipantsContainerLayout(avatarContainer)
    }

    fun updateParticipantsContainerLayout(avatarContainer: AvatarContainer) {
        viewHolder.rightLayout?.removeAllViews()
        viewHolder.rightLayout?.addView(avatarContainer)
    }

    /**
     * Two letters are returned only when both name and last name are non-blank, so "ada" and
     * "lovelace" give "AL". Otherwise the result is the first letter of fullName, or "?" when that
     * is blank too.
     */
    fun getNameAndLastNameInitials(participant: MeetingParticipant): String {
        return if (!participant.name.isBlank() && !participant.lastName.isBlank()) {
                "${participant.name[0].uppercaseChar()}${participant.lastName[0].uppercaseChar()}"
            } else if (!participant.fullName.isBlank()) { "${participant.fullName[0].uppercaseChar()}" }
            else "?"
    }

    override fun themeBlockView() = apply {
        // All four text views reuse the "title" directive key, so they all take one text style.
        Themer.applyText("title", viewHolder.title, getBlockDirectives(), ContrastModeColor.Foreground1)
        Themer.applyText("title", viewHolder.location, getBlockDirectives(), ContrastModeColor.Foreground1)
        Themer.applyText("title", viewHolder.date, getBlockDirectives(), ContrastModeColor.Foreground1)
        Themer.applyText("title", viewHolder.time, getBlockDirectives(), ContrastModeColor.Foreground1)
        Themer.applyBackground(viewHolder.blockView, getBlockDirectives(), ContrastModeColor.Background3)
    }

    class ViewHolder(blockViewGroup: ViewGroup) : BlockCreator.BlockViewHolder(blockViewGroup) {

        val title: TextView = blockViewGroup.findViewById(R.id.titleTextView)
        val location: TextView = blockViewGroup.findViewById(R.id.locationTextView)
        val date: TextView = blockViewGroup.findViewById(R.id.dateTextView)
        val time: TextView = blockViewGroup.findViewById(R.id.timeTextView)
        val statusImage: ImageView = blockViewGroup.findViewById(R.id.statusImageView)

        val rightLayout: LinearLayout = blockViewGroup.findViewById(R.id.rightLinearLayout)

        companion object {

            // Shows non-empty text, otherwise hides the view while keeping its space
            fun bindText(text: String?, view: TextView) {
                text?.takeUnless { it.isEmpty() }?.let {
                    view.text = it
                    view.visibility = View.VISIBLE
                } ?: kotlin.run {
                    view.visibility = View.INVISIBLE
                }
            }

        }

    }

    /**
     * Handles one participant's image download. On failure it shows only the first letter of name,
     * not the two-letter initials used for blank URLs, and "?" when name is empty.
     */
    class AvatarLoadListener(
        private val container: AvatarContainer,
        private val participant: MeetingParticipant
    ) : OkHttpImageLoader.Companion.ImageLoadListener() {

        override fun onLoadingFailed(e: Exception?) {
            container.addInitials(participant.name.firstOrNull()?.toString() ?: "?")
        }

        override fun onLoadingComplete(resource: Drawable?) {
            val bitmap = resource?.toBitmap()
            // The count goes up before the check, so the fifth and each later completed load show
            // the container's overflow instead of adding another view.
            container.avatarCount++
            val overflow = container.avatarCount > 4
            if (overflow) {
                container.showOverflow()
            } else {
                val avatarView = AvatarView(container.containerContext).apply {
                    id = View.generateViewId()
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = container.createLayoutParams()
                    cornerRadius = 30f
                    borderWidth = 2f
                    borderColor = Color.WHITE
                    if (!initialized) {
                        initialized = true
                        initialize(true)
                        invalidate()
                    }
                    tileModeX = Shader.TileMode.CLAMP
                    tileModeY = Shader.TileMode.CLAMP
                    isOval = true
                }
                // Stores the id of the newest avatar on the container. The id is generated just
                // above, so each avatar's id is distinct.
                container.lastAvatarId = avatarView.id
                // A null resource gives a null bitmap, so the view is added with no image.
                avatarView.setImageBitmap(bitmap)
                container.addView(avatarView)
            }
        }

    }

}
