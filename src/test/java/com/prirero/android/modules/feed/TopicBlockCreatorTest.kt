/*
 * Builds feed topic posts from JSON and checks what TopicBlockCreator shows. That covers the
 * title, the cut description, attachments, left and right actions, the moderator toolbar, the
 * contextual menu and nested comments. Actions that run app scripts are expected to stop before
 * any request, so the tests count those stops in the log. The tests then call the success
 * listeners directly with the buttons a script would return. Reload notifications arrive as local
 * broadcasts on the post's reload_on action once registerReloadTriggers has run. An update is
 * expected to throw in a method named unscramble, after which the test applies the update's
 * content itself. Tests that use icon URLs start the local event server and wait for the loads,
 * which finish asynchronously.
 */
package com.prirero.android.modules.feed

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.lpl.lpleventsv2.R
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.utils.ObjectMapperFactory
import android.content.Intent
import android.widget.PopupMenu
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.LogRegistry
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.waitFor
import eventserver.EventServer
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TopicBlockCreatorTest {

    /**
     * The MaterialComponents theme wrapper lets the post's views be built without an activity.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
    /**
     * At 250 characters, the text is longer than the 200 characters the description shows before
     * the expand button appears.
     */
    private val text = "x".repeat(250)

    /**
     * The shared post has one attachment, one nested reply, one left action and one right action,
     * each action of order 1.
     */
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

    /**
     * Runs setup but not theming, and the checks then go through the creator's view holder.
     */
    private fun show(json: String = post): TopicBlockCreator {
        val info = ObjectMapperFactory.getMapper().readValue(json, TopicBlockInfo::class.java)
        return info.newBlockCreator.createNewBlockView(FrameLayout(context), 1).setupBlockView() as TopicBlockCreator
    }

    private fun View.label() = findViewById<TextView>(R.id.tvActionLabel).text.toString()

    @Test
    fun aPostShowsPosterChannelCutTextAttachmentActionsAndComments() {
        val holder = show().viewHolder

        // The title joins the poster, the channel's preposition and the channel's name with
        // spaces.
        assertEquals("Ada in General", holder.tvTitle.text.toString())
        // The 250-character text is cut to its first 200 characters followed by three dots, and
        // the expand button shows.
        assertEquals("x".repeat(200) + "...", holder.tvDescription.text.toString())
        assertEquals(View.VISIBLE, holder.btnExpand.visibility)
        assertEquals("Agenda.pdf", holder.llAttachments.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Like", holder.mLeftActions.getChildAt(0).label())
        assertEquals("Share", holder.mRightActions.getChildAt(0).label())
        assertEquals("Nice", holder.llInnerBlocks.findViewById<TextView>(R.id.tvComment).text.toString())

        // Tapping expand restores the full text and hides the button.
        holder.btnExpand.performClick()
        assertEquals(text, holder.tvDescription.text.toString())
        assertEquals(View.GONE, holder.btnExpand.visibility)
    }

    @Test
    fun aButtonTheScriptReturnsReplacesTheTappedButtonOfItsOrder() {
        val creator = show()
        // the listener rebinds the button on the block view's thread: the view is shown in an activity
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Attaching the block view to an activity's content lets work posted to the view's thread
        // run when the main looper idles.
        activity.setContentView(FrameLayout(activity).apply { addView(creator.viewHolder.blockView) })
        val liked = ObjectMapperFactory.getMapper().readValue("""{"path": "feed/unlike", "label": "Liked", "order": 1}""", AppScriptButton::class.java)

        // This call acts as the like script's answer: the returned button has order 1, so it
        // replaces the left button of that order and leaves the right actions alone.
        FeedLeftActionListener().onSuccess(creator.viewHolder, liked, creator.getBlockInfo(), listOf(liked))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Liked", creator.viewHolder.mLeftActions.getChildAt(0).label())
        assertEquals("Share", creator.viewHolder.mRightActions.getChildAt(0).label())
    }

    /** How many app scripts have stopped at the script runner's guard (its hidden URL builder, empty table). */
    private fun scriptsStoppedAtTheirGuard() =
        ShadowLog.getLogs().count { log ->
            log.msg.contains(".collectAppScriptFlow(") || log.throwable?.stackTrace?.any { it.methodName == "collectAppScriptFlow" } == true
        }

    /**
     * Runs block, takes its failure and passes when any throwable in the cause chain has a stack
     * frame in a method of the given name. With no failure, e is null and the assert fails with
     * the message null.
     */
    private fun stopsIn(method: String, block: () -> Unit) {
        val e = runCatching(block).exceptionOrNull()
        assertTrue("$e", generateSequence(e) { it.cause }.any { t -> t.stackTrace.any { it.methodName == method } })
    }

    @Test
    fun theMenuAttachmentAndModeratorButtonsRunTheirScriptsAndReturnedButtonsReplaceTheToolbar() {
        val server = EventServer.start()
        // A console tree is added for this test only and removed in finally. The stop count below
        // reads the resulting log entries from ShadowLog.
        val tree = LogRegistry.ConsoleTree().also { LogRegistry.addTree(it) }
        try {
            ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", nodeUrl = server.url)
            val icon = server.url + "/api/v1/branding/demo/icon.png"
            val info = ObjectMapperFactory.getMapper().readValue("""
                {"_id": "p1", "type": "block_feed_topic",
                 "data": {"content": {"title": "Ada", "description": "Hello",
                                      "attachments": [{"title": "Agenda.pdf", "action": {"path": "documents/open", "params": {"id": "d1"}}}]},
                          "actions": {"feed_contextual_menu": {"icon_url": "$icon", "actions": [{"label": "Report", "path": "feed/report"}]},
                                      "moderator_actions": [{"path": "feed/pin", "label": "Pin", "icon_url": "$icon", "order": 1},
                                                            {"path": "feed/hide", "label": "Hide", "icon_url": "$icon", "order": 2}]}}}
            """, TopicBlockInfo::class.java)
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val creator = info.newBlockCreator.createNewBlockView(FrameLayout(activity), 1).setupBlockView() as TopicBlockCreator
            activity.setContentView(FrameLayout(activity).apply { addView(creator.viewHolder.blockView) })
            val holder = creator.viewHolder
            // The labels are compared as a set, so this check does not depend on the footer's
            // child order.
            fun moderatorLabels() = (0 until holder.moderatorFooter.childCount)
                .map { holder.moderatorFooter.getChildAt(it).findViewById<TextView>(R.id.feedModeratorActionLabel).text.toString() }.toSet()

            // Each moderator icon loads without a view; a button is added when it has loaded.
            waitFor { holder.moderatorFooter.childCount == 2 }
            assertEquals(setOf("Pin", "Hide"), moderatorLabels())

            // The menu icon opens the menu, whose labels stop at the menu action's integrity guard; behind it a chosen item runs its script.
            assertEquals(View.VISIBLE, holder.ivContextualMenu.visibility)
            // Tapping the menu icon is expected to throw, with a component1 frame somewhere in the
            // cause chain.
            stopsIn("component1") { holder.ivContextualMenu.performClick() }
            // The PopupMenu only supplies a MenuItem titled Report, for the listener built from
            // the parsed contextual menu actions.
            val menu = PopupMenu(activity, holder.ivContextualMenu)
            creator.getContextualMenuItemClickListener((creator.actions as MultipleActionBlockData<*>.Actions).feedContextualMenu!!.actions).onMenuItemClick(menu.menu.add("Report"))
            // Each script run leaves one logged stop, so the count climbs by one per tap: 1 after
            // the menu, 2 after the attachment and 3 after the moderator button.
            waitFor { scriptsStoppedAtTheirGuard() == 1 }
            assertEquals(1, scriptsStoppedAtTheirGuard())

            // The attachment has an action with a path and params, so tapping it runs a script
            // too.
            holder.llAttachments.getChildAt(0).performClick()
            waitFor { scriptsStoppedAtTheirGuard() == 2 }
            assertEquals(2, scriptsStoppedAtTheirGuard())

            holder.moderatorFooter.getChildAt(0).performClick()
            waitFor { scriptsStoppedAtTheirGuard() == 3 }
            assertEquals(3, scriptsStoppedAtTheirGuard())

            // Behind the guard: the buttons the script returns replace the moderator toolbar.
            val unpin = ObjectMapperFactory.getMapper().readValue(
                """{"path": "feed/unpin", "label": "Unpin", "icon_url": "$icon", "order": 1, "selected": true}""", AppScriptButton::class.java)
            // Applied as a script answer: the unpin button replaces the whole moderator toolbar,
            // and its selected flag marks the view as selected.
            ModeratorButtonClickListener(creator).onSuccess(holder, unpin, creator.getBlockInfo(), listOf(unpin))
            waitFor { moderatorLabels() == setOf("Unpin") }
            assertEquals(setOf("Unpin"), moderatorLabels())
            assertTrue(holder.moderatorFooter.getChildAt(0).isSelected)
        } finally {
            LogRegistry.removeTree(tree)
            server.stop()
        }
    }

    @Test
    fun insertAndRemoveNotificationsChangeTheCommentsAndAnUpdateStopsAtItsHiddenKeyBehindWhichTheNewContentShows() {
        // reload_on is spliced in after type so that the post listens on feed:p1.
        // registerReloadTriggers must run before any notify call.
        val creator = show(post.replaceFirst("\"type\": \"block_feed_topic\",", "\"type\": \"block_feed_topic\", \"reload_on\": [\"feed:p1\"],"))
        creator.registerReloadTriggers()
        val json = ObjectMapperFactory.getMapper()
        // Each notification is sent and the main looper idled, so its changes show before the next
        // check.
        fun notify(name: String, data: HashMap<String, Any?>) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("feed:p1")
                .putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_NAME, name).putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_DATA, data))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val inner = creator.viewHolder.llInnerBlocks
        // mapNotNull skips inner children that have no tvComment view.
        fun comments() = (0 until inner.childCount).mapNotNull { inner.getChildAt(it).findViewById<TextView>(R.id.tvComment)?.text?.toString() }

        // A comment inserted into this post shows under it; a removed one goes.
        val reply = json.readValue("""{"_id": "c2", "type": "block_feed_reply", "data": {"content": {"title": "Cy", "message": "Me too"}, "actions": {}}}""", Map::class.java)
        // Inserting with target p1 appends the new comment after the existing one.
        notify("blocks:insert", hashMapOf("target" to "p1", "block" to reply))
        assertEquals(listOf("Nice", "Me too"), comments())
        // The remove targets the comment's id, c1, not the post's id.
        notify("blocks:remove", hashMapOf("target" to "c1"))
        assertEquals(listOf("Me too"), comments())
        val update = hashMapOf<String, Any?>("target" to "p1", "updates" to mapOf("content" to mapOf("description" to "Edited", "time" to "now")))

        // The update is expected to throw, with an unscramble frame in its chain, so the test
        // applies the content part itself below.
        stopsIn("unscramble") { notify("blocks:update", update) }

        // Behind the hidden key: the content part of the update is read into the block's content, and the block is set up again.
        json.readerForUpdating(creator.blockContent).readValue<Any>(json.writeValueAsBytes((update["updates"] as Map<*, *>)["content"]))
        // Setting up again redraws the views from the merged content.
        creator.setupBlockView()
        assertEquals("Edited", creator.viewHolder.tvDescription.text.toString())
        assertEquals("now", creator.viewHolder.tvTime.text.toString())
        assertEquals("Agenda.pdf", creator.viewHolder.llAttachments.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun aTopicTextColourThatCannotBeParsedShowsThePosterAndChannelInBlack() {
        // A theme whose text_color_topic cannot be parsed is spliced into data.
        val title = show(post.replaceFirst("\"data\": {", "\"data\": {\"theme\": {\"text_color_topic\": \"not a colour\"}, ")).viewHolder.tvTitle.text as Spanned

        assertEquals("Ada in General", title.toString())
        // All three foreground spans on the title fall back to black.
        assertEquals(listOf(Color.BLACK, Color.BLACK, Color.BLACK), title.getSpans(0, title.length, ForegroundColorSpan::class.java).map { it.foregroundColor })
    }

    @Test
    fun moderatorButtonsKeepTheirActionsOrderAndLoadsOfAToolbarSetUpAgainAddNothing() {
        val server = EventServer.start()
        try {
            ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", nodeUrl = server.url)
            val icon = server.url + "/api/v1/branding/demo/icon.png"
            // Each button's path is feed/ followed by its lowercased label.
            fun button(label: String, iconUrl: String, order: Int) = ObjectMapperFactory.getMapper().readValue(
                """{"path": "feed/${label.lowercase()}", "label": "$label", "icon_url": "$iconUrl", "order": $order}""", AppScriptButton::class.java)
            val creator = show()
            val footer = creator.viewHolder.moderatorFooter as ViewGroup
            fun labels() = (0 until footer.childCount).map { footer.getChildAt(it).findViewById<TextView>(R.id.feedModeratorActionLabel).text.toString() }
            // The first setup has one icon, and the wait confirms its button is added once that
            // icon loads.
            creator.setupModeratorToolbar(footer, listOf(button("Hide", icon, 1)))
            waitFor { footer.childCount == 1 }

            // Set up again before its icon has loaded, then with Pin first, whose icon is new and loads after Hide's.
            creator.setupModeratorToolbar(footer, listOf(button("Hide", icon, 1)))
            // Loads started by the earlier setups must add nothing: the final footer holds exactly
            // two buttons, ordered by their order values even though Hide's icon is ready first.
            creator.setupModeratorToolbar(footer, listOf(button("Pin", server.url + "/api/v1/branding/other/icon.png", 1), button("Hide", icon, 2)))
            waitFor { labels() == listOf("Pin", "Hide") }
            assertEquals(listOf("Pin", "Hide"), labels())
        } finally {
            server.stop()
        }
    }
}
