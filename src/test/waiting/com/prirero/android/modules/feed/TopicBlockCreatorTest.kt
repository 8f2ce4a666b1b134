package com.prirero.android.modules.feed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.lpl.lpleventsv2.R
import com.prirero.android.models.AppScriptButton
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopicBlockCreatorTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
    private val text = "x".repeat(250)

    private val post = """
        {"_id": "p1", "type": "block_feed_topic",
         "data": {"content": {"title": "Ada", "feed_channel": {"preposition": "in", "name": "General"},
                              "time": "1 h", "description": "$text",
                              "attachments": [{"title": "Agenda.pdf", "subtitle": "2 pages"}],
                              "inline_blocks": [{"_id": "c1", "type": "block_feed_reply",
                                   "data": {"content": {"title": "Bob", "message": "Nice", "avatar_url": "x/icon.nophoto/file.png"}, "actions": {}}}]},
                  "actions": {"left_actions": [{"path": "feed/like", "label": "Like", "order": 1}],
                              "right_actions": [{"path": "feed/share", "label": "Share", "order": 1}]}}}
    """

    private fun show(): TopicBlockCreator {
        val info = ObjectMapperFactory.getMapper().readValue(post, TopicBlockInfo::class.java)
        return info.newBlockCreator.createNewBlockView(FrameLayout(context), 1).setupBlockView() as TopicBlockCreator
    }

    private fun View.label() = findViewById<TextView>(R.id.tvActionLabel).text.toString()

    @Test
    fun aPostShowsPosterChannelCutTextAttachmentActionsAndComments() {
        val holder = show().viewHolder

        assertEquals("Ada in General", holder.tvTitle.text.toString())
        assertEquals("x".repeat(200) + "...", holder.tvDescription.text.toString())
        assertEquals(View.VISIBLE, holder.btnExpand.visibility)
        assertEquals("Agenda.pdf", holder.llAttachments.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Like", holder.mLeftActions.getChildAt(0).label())
        assertEquals("Share", holder.mRightActions.getChildAt(0).label())
        assertEquals("Nice", holder.llInnerBlocks.findViewById<TextView>(R.id.tvComment).text.toString())

        holder.btnExpand.performClick()
        assertEquals(text, holder.tvDescription.text.toString())
        assertEquals(View.GONE, holder.btnExpand.visibility)
    }

    @Test
    fun aButtonTheScriptReturnsReplacesTheTappedButtonOfItsOrder() {
        val creator = show()
        // the listener rebinds the button on the block view's thread: the view is shown in an activity
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { addView(creator.viewHolder.blockView) })
        val liked = ObjectMapperFactory.getMapper().readValue("""{"path": "feed/unlike", "label": "Liked", "order": 1}""", AppScriptButton::class.java)

        FeedLeftActionListener().onSuccess(creator.viewHolder, liked, creator.getBlockInfo(), listOf(liked))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Liked", creator.viewHolder.mLeftActions.getChildAt(0).label())
        assertEquals("Share", creator.viewHolder.mRightActions.getChildAt(0).label())
    }
}
