package o

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * E19 message rows: a message list's rows (row type mailmessagerow_nav) become row infos through the
 * row type's calculator, as the list screen builds them, and the list adapter draws each with o.MessageRowInflater.
 */
@RunWith(RobolectricTestRunner::class)
class MessageRowInflaterTest {

    @Test
    fun aMessageListShowsEachMessagesBodyTimeReadStateAndLevel() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"inbox","type":"list_nav","title":"Inbox",
                "templates":{"title":"{{from}}","subtitle":"{{subject}}","body":"{{text}}","time":"{{sent}}","status":"{{state}}"},
                "render":{"row_type":"mailmessagerow_nav"}}""",
            NavDoc::class.java
        ) as RenderableNavDoc
        val rows = listOf(
            mapOf("from" to "Ada", "subject" to "Room change", "text" to "We moved to hall B", "state" to "unread",
                "creation_formatted_time" to "09:30", "sent" to "ignored", "level" to "urgent",
                "level_color" to "#CC0000", "text_color" to "#FFFFFF"),
            mapOf("from" to "Bob", "subject" to "Lunch", "text" to "Lunch is served", "state" to "read", "sent" to "12:00")
        )
        val calculator = doc.rowRenderType.getRowInfoCalculator<RowInfo>(doc)!!
        val adapter = ListRecyclerAdapter<RenderableNavDoc, RowInflater.Holder, BaseRowInfo>(doc)
        adapter.addAll(rows.map { calculator.preCalculateRow(RenderValues(it)) as BaseRowInfo })

        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        val views = (0 until adapter.itemCount).map {
            adapter.createViewHolder(list, 0).also { holder -> adapter.bindViewHolder(holder, it) }.itemView
        }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

        assertEquals(listOf("We moved to hall B", "Lunch is served"), views.map { text(it, R.id.body) })
        assertEquals(listOf("09:30", "12:00"), views.map { text(it, R.id.time) })
        assertEquals(listOf(View.VISIBLE, View.GONE), views.map { it.findViewById<View>(R.id.image_orb).visibility })
        val label = views[0].findViewById<TextView>(R.id.label)
        assertEquals("URGENT Room change", label.contentDescription.toString())
        assertEquals(Color.WHITE, label.currentTextColor)
    }
}
