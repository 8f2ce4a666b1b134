/*
 * Builds feed reply blocks from JSON and checks what InlineBlockCreator shows and how it reacts to
 * reload broadcasts. comment() writes a reply whose own replies go into inline_blocks, with
 * optional reload_on and image fragments spliced in. show() reads that JSON as InlineBlockInfo,
 * creates the view and runs setup and theming. Insert and remove notifications are sent through
 * LocalBroadcastManager on the block's reload_on action, and they take effect once the main looper
 * idles. The picture test uses the local event server and shows the block under the app activity's
 * navigation controller.
 */
package com.prirero.android.modules.feed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.waitFor
import eventserver.EventServer
import o.AspectRatioLayout
import o.ServiceLocator
import com.lpl.lpleventsv2.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.utils.ObjectMapperFactory
import o.ShapeTextDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InlineBlockCreatorTest {

    /**
     * The AppCompat theme wrapper lets views inflated outside an activity resolve AppCompat theme
     * attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)

    /**
     * reloadOn and image are JSON fragments that begin with a comma and are placed after the type
     * and message keys.
     */
    private fun comment(id: String, name: String, message: String, replies: String = "", reloadOn: String = "", image: String = "") = """
        {"_id": "$id", "type": "block_feed_reply" $reloadOn,
         "data": {"content": {"title": "$name", "time": "2 min", "message": "$message" $image,
                              "avatar_url": "node/img/icon.nophoto/file.png", "level": 1,
                              "inline_blocks": [$replies]},
                  "actions": {"feed_toolbar_actions": {"footer_actions": [
                      {"path": "feed/like", "label": "Like", "order": 1}]}}}}
    """

    private fun show(json: String): InlineBlockCreator {
        val info = ObjectMapperFactory.getMapper().readValue(json, InlineBlockInfo::class.java)
        return info.newBlockCreator.createNewBlockView(FrameLayout(context), 1)
            .setupBlockView().themeBlockView() as InlineBlockCreator
    }

    private fun TextView.shown() = text.toString()

    @Test
    fun aCommentShowsItsAuthorInitialsTextFooterActionAndReplies() {
        // The reply is another comment passed as replies, so it sits in the parent's
        // inline_blocks.
        val creator = show(comment("c1", "Ada Lovelace", "First!", comment("r1", "Bob", "Reply")))
        val holder = creator.viewHolder

        assertEquals("Ada Lovelace", holder.tvName.shown())
        assertEquals("2 min", holder.tvTime.shown())
        assertEquals("First!", holder.tvComment.shown())
        // With an avatar_url that names an icon.nophoto file, the profile view's background is a
        // ShapeTextDrawable.
        assertTrue(holder.ivProfile.background is ShapeTextDrawable)
        assertEquals("Like", holder.llActions.getChildAt(0).findViewById<TextView>(R.id.tvActionLabel).shown())
        // The first tvComment under the inner block container is the reply's own text.
        val reply = holder.llInnerBlocks.findViewById<TextView>(R.id.tvComment)
        assertEquals("Reply", reply.shown())
    }

    @Test
    fun insertAndRemoveNotificationsForTheBlockChangeItsReplies() {
        val creator = show(comment("c1", "Ada", "Post", reloadOn = """, "reload_on": ["feed:c1"]"""))
        // Registering subscribes the creator to its reload_on actions, so it has to happen before
        // the broadcasts below are sent.
        creator.registerReloadTriggers()
        val broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
        // The reply is read into a plain map, the form in which a notification carries its block.
        val reply = ObjectMapperFactory.getMapper().readValue(comment("r9", "Bob", "Late reply"), HashMap::class.java)

        // blocks:insert targets c1, the block's own id, and carries the new reply as its block.
        broadcasts.sendBroadcast(Intent("feed:c1")
            .putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_NAME, "blocks:insert")
            .putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_DATA, hashMapOf<String, Any?>("target" to "c1", "block" to reply)))
        // The broadcast's effects run on the main looper, so it is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("r9"), creator.blockContent!!.inlineBlocks.map { it.id })
        assertEquals("Late reply", creator.viewHolder.llInnerBlocks.findViewById<TextView>(R.id.tvComment).shown())

        // blocks:remove needs only the id of the reply to drop.
        broadcasts.sendBroadcast(Intent("feed:c1")
            .putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_NAME, "blocks:remove")
            .putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_DATA, hashMapOf<String, Any?>("target" to "r9")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(creator.blockContent!!.inlineBlocks.isEmpty())
    }

    /** A comment's picture is sized by its aspect ratio (FeedHelper.loadImagePost) and, once loaded, opens in a custom tab. */
    @Test
    fun aCommentsPictureTakesItsAspectRatioAndOnceLoadedOpensWhenTapped() {
        val server = EventServer.start()
        try {
            ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", nodeUrl = server.url)
            val picture = server.url + "/api/v1/branding/demo/photo.png"
            // This activity is created only for its navController; the block itself is shown in
            // the plain activity built next.
            val app = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val info = ObjectMapperFactory.getMapper().readValue(
                comment("c1", "Ada", "Look", image = """, "image_url": "$picture", "image_aspect_ratio": 1.5"""), InlineBlockInfo::class.java)
            val holder = (info.newBlockCreator.createNewBlockView(FrameLayout(activity), 1).setupBlockView() as InlineBlockCreator).viewHolder
            // The block sits under the app's navigation, as in a feed screen.
            activity.setContentView(FrameLayout(activity).apply {
                Navigation.setViewNavController(this, app.navController)
                addView(holder.blockView)
            })

            assertEquals(View.VISIBLE, holder.imageLayout.visibility)
            // The image_aspect_ratio of 1.5 is written to the layout params as the string 1.5:1.
            assertEquals("1.5:1", (holder.ivImage.layoutParams as AspectRatioLayout.LayoutParams).aspectRatio)
            // The click listener is attached only once the image has loaded, so the test waits for
            // it before tapping.
            waitFor { holder.ivImage.hasOnClickListeners() }
            holder.ivImage.performClick()
            // The custom tab shows up as a started activity whose data is the picture URL.
            val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Uri.parse(picture), opened.data)
        } finally {
            server.stop()
        }
    }
}
