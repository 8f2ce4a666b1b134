package com.prirero.android.fragments

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScrollToTopScrollerTest {

    @Test
    fun aTappedTabScrollsItsListBackToTheFirstRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layoutManager = LinearLayoutManager(activity)
        val list = RecyclerView(activity).apply {
            this.layoutManager = layoutManager
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100) }
                ) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 100
            }
        }
        activity.setContentView(list, ViewGroup.LayoutParams(300, 500))
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        layoutManager.scrollToPositionWithOffset(60, 0)
        looper.idle()
        assertEquals(60, layoutManager.findFirstCompletelyVisibleItemPosition())

        layoutManager.startSmoothScroll(ScrollToTopScroller(activity).apply { targetPosition = 0 })
        repeat(100) { looper.idleFor(Duration.ofMillis(50)) }

        assertEquals(0, layoutManager.findFirstCompletelyVisibleItemPosition())
    }
}
