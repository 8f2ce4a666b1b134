package com.prirero.android.modules.meeting

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shared.AvatarContainer

/**
 * A meeting block ("block_meeting") in a blocks list shows title, location and time range, its
 * status icon in the status colour, and initials for the participants without a picture.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingBlockCreatorTest {

    @Test
    fun aMeetingShowsItsTimesStatusAndParticipantInitials() {
        DateTimeZone.setDefault(DateTimeZone.UTC)
        val info = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"m1","type":"block_meeting","data":{"content":{"title":"Roadmap","location":"Room 4",
                 "status":"YES","start_time":1700038800,"end_time":1700042400,
                 "participants":[{"first_name":"ada","last_name":"lovelace"},{"full_name":"bob"}]}}}""",
            BlockInfo::class.java
        )
        val context = RuntimeEnvironment.getApplication()
        // As the blocks list shows it: the adapter makes the type's holder and binds the block's creator.
        val adapter = BlocksListNavFragment.BlocksAdapter()
        adapter.list.add(info)
        val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)

        val meeting = holder as MeetingBlockCreator.ViewHolder
        assertEquals("Roadmap", meeting.title.text.toString())
        assertEquals("Room 4", meeting.location.text.toString())
        assertEquals("09:00 - 10:00", meeting.time.text.toString())
        assertEquals(ContextCompat.getColor(context, R.color.goodGreen), meeting.statusImage.backgroundTintList!!.defaultColor)
        val avatars = meeting.rightLayout.getChildAt(0) as AvatarContainer
        assertEquals(listOf("AL", "B"), (0 until avatars.childCount).map { (avatars.getChildAt(it) as TextView).text.toString() })
    }
}
