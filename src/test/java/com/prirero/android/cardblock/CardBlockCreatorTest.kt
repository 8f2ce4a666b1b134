/*
 * Parses a block_card with a divider, a selectable tag list and a carousel of two nested cards. It
 * binds the card through the blocks list's adapter and walks the resulting view tree by child
 * index. Tag taps are observed as EXECUTE_PRIRERO_FUNCTION broadcasts whose target is a string.
 * The carousel's pager is checked only after the holder's view is attached to an activity.
 */
package com.prirero.android.cardblock

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.lpl.lpleventsv2.R
import com.prirero.android.cardblock.elements.tag.TagView
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import common.AppEvents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A card block ("block_card") in a blocks list shows its elements from their configs: a
 * divider with its defaults and a single-select tag list whose tap runs the tag's script.
 */
@RunWith(RobolectricTestRunner::class)
class CardBlockCreatorTest {

    @Test
    fun aCardShowsItsDividerAndTagsAndATapSelectsTheTagAndRunsItsScript() {
        // Cloud starts selected; Mobile carries its own background colour. Each nested card has
        // one tag element whose title the carousel check reads.
        val info = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"card1","type":"block_card","data":{"elements":[
                 {"type":"divider","config":{}},
                 {"type":"tag","config":{"title":"Tracks","selectable":true,"tags":[
                   {"label":"Cloud","selected":true,"action":{"action_path":"tracks/pick","action_params":{"id":"c"}}},
                   {"label":"Mobile","background_color":"#0000ff","action":{"action_path":"tracks/pick","action_params":{"id":"m"}}}]}},
                 {"type":"carousel","config":{"title":"Speakers","card_block_infos":[
                   {"_id":"s1","type":"block_card","data":{"elements":[{"type":"tag","config":{"title":"Ada"}}]}},
                   {"_id":"s2","type":"block_card","data":{"elements":[{"type":"tag","config":{"title":"Bob"}}]}}]}}]}}""",
            BlockInfo::class.java
        )
        val context = RuntimeEnvironment.getApplication()
        val sent = ArrayList<String>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            // Here the target extra is a string URL, not a map.
            override fun onReceive(c: Context, intent: Intent) { sent.add(intent.getStringExtra("target")!!) }
        }, IntentFilter(AppEvents.EXECUTE_PRIRERO_FUNCTION))

        // As the blocks list shows it: the adapter makes the type's holder and binds the block's creator.
        val adapter = BlocksListNavFragment.BlocksAdapter()
        adapter.list.add(info)
        val parent = FrameLayout(context)
        // The view type of position 0 selects the card holder, which the cast below relies on.
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)

        val elements = (holder as CardBlockCreator.CardBlockViewHolder).elementsContainer
        // One child per element, in the config's order.
        assertEquals(3, elements.childCount)
        val divider = elements.getChildAt(0)
        assertEquals(R.id.cb_divider_view, divider.id)
        // The default divider is one dp tall, rounded to pixels; at density 1.0 that is 1.
        assertEquals(Math.round(divider.resources.displayMetrics.density), divider.layoutParams.height)
        val tagsElement = elements.getChildAt(1) as ViewGroup
        assertEquals("Tracks", tagsElement.findViewById<TextView>(R.id.cb_tag_list_title).text.toString())
        // The tag row is the LinearLayout inside the element's first HorizontalScrollView child.
        val row = ((0 until tagsElement.childCount).map { tagsElement.getChildAt(it) }
            .first { it is HorizontalScrollView } as HorizontalScrollView).getChildAt(0) as LinearLayout
        val tags = (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<TagView>()
        assertEquals(listOf("Cloud", "Mobile"), tags.map { it.text.toString() })
        // The selected tag has white text and the unselected one has #808080; Mobile's
        // background_color does not change its text colour.
        assertEquals(listOf(Color.WHITE, Color.parseColor("#808080")), tags.map { it.currentTextColor })

        tags[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The tag's action_path and action_params become a runscript URL carrying JSON with path
        // and params.
        assertEquals(listOf("spotme://runscript?{\"path\":\"tracks/pick\",\"params\":{\"id\":\"m\"}}"), sent)
        // Single select: tapping Mobile selects it and deselects Cloud, so the two text colours
        // swap.
        assertEquals(listOf(Color.parseColor("#808080"), Color.WHITE), tags.map { it.currentTextColor })

        val carousel = elements.getChildAt(2) as ViewGroup
        // The carousel's first child holds the title and its second wraps the pager.
        assertEquals("Speakers", ((carousel.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString())
        val pager = (carousel.getChildAt(1) as ViewGroup).getChildAt(0) as ViewPager
        // The pager makes its pages once it is on screen.
        Robolectric.setupActivity(Activity::class.java).setContentView(holder.itemView)
        shadowOf(Looper.getMainLooper()).idle()
        // Each page takes half the pager's width, so both cards show side by side.
        assertEquals(0.5f, pager.adapter!!.getPageWidth(0))
        assertEquals(listOf("Ada", "Bob"), (0 until pager.childCount).map {
            pager.getChildAt(it).findViewById<TextView>(R.id.cb_tag_list_title).text.toString()
        })
    }
}
