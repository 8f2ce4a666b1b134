/*
 * Builds a select block from JSON and checks its view after setup. The checks cover the text, an
 * icon loaded over HTTP from the local event server, and the input value the block reports. The
 * block view is attached to a set-up activity, and the test polls until the icon's drawable has
 * arrived.
 */
package com.prirero.android.models.block.common.select

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import eventserver.EventServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A select block read from the node's JSON shows its text and its icon, and posts its value. */
@RunWith(RobolectricTestRunner::class)
class SelectBlockCreatorTest {

    @Test
    fun aChosenValueShowsItsTextAndItsLoadedIcon() {
        // Started inside the test and stopped in finally, so the server shuts down even when an
        // assert fails.
        val server = EventServer.start()
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val info = ObjectMapperFactory.getMapper().readValue(
                """{"_id":"room","type":"block_common_edit_select",
                    "data":{"content":{"text":"Room A","icon":"${server.url}/api/v1/branding/demo/room.png","value":"a"}}}""",
                BlockInfo::class.java
            )
            val creator = info.newBlockCreator.createNewBlockView(FrameLayout(activity), 1) as SelectBlockCreator
            creator.loadLazyBlockData { creator.setupBlockView() }
            activity.setContentView(FrameLayout(activity).apply { addView(creator.viewHolder.blockView) })

            val holder = creator.viewHolder
            assertEquals("Room A", holder.selectBlockText.text.toString())
            assertEquals(View.VISIBLE, holder.selectBlockIcon.visibility)
            // Polls until the icon from the server URL in the JSON has been loaded into the image
            // view.
            waitFor { holder.selectBlockIcon.drawable != null }
            assertNotNull(holder.selectBlockIcon.drawable)
            // The input value is content.value, not the shown text.
            assertEquals("a", creator.getBlockInputValue())
        } finally {
            server.stop()
        }
    }
}
