/*
 * Checks how message rows are drawn on a list screen. A doc parsed from JSON sets the row type and
 * templates, the rows are given as plain maps, and the bound row views are read back by id. A
 * second test binds one row directly, on a row view that holds only a body text.
 */
package o

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.boundRows
import com.prirero.android.fragments.openListBehindTheGuard
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Message rows: a message list (list_nav, row type mailmessagerow_nav) on the list screen turns its rows into
 * message row infos through the row type's calculator and draws each with o.MessageRowInflater. The screen stops at
 * CoreFragment.onCreate's guard: the test goes on behind it with what onCreate sets.
 */
@RunWith(RobolectricTestRunner::class)
class MessageRowInflaterTest {

    @Test
    fun aMessageListShowsEachMessagesBodyTimeReadStateAndLevel() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        // The JSON's type list_nav makes the cast to DecoratedNavDoc hold. The time template reads
        // sent and the status template reads state.
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"inbox","type":"list_nav","title":"Inbox",
                "templates":{"title":"{{from}}","subtitle":"{{subject}}","body":"{{text}}","time":"{{sent}}","status":"{{state}}"},
                "render":{"row_type":"mailmessagerow_nav"}}""",
            NavDoc::class.java
        ) as DecoratedNavDoc
        val (screen, view) = openListBehindTheGuard(activity, doc)

        // The first row carries both creation_formatted_time and sent; the second row carries only
        // sent.
        screen.showRows(listOf(
            mapOf("from" to "Ada", "subject" to "Room change", "text" to "We moved to hall B", "state" to "unread",
                "creation_formatted_time" to "09:30", "sent" to "ignored", "level" to "urgent",
                "level_color" to "#CC0000", "text_color" to "#FFFFFF"),
            mapOf("from" to "Bob", "subject" to "Lunch", "text" to "Lunch is served", "state" to "read", "sent" to "12:00")
        ))

        val rows = boundRows(view)
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("We moved to hall B", "Lunch is served"), rows.map { text(it, R.id.body) })
        // The first row shows 09:30, not ignored, so the test expects creation_formatted_time to
        // win over the time template. The second row falls back to the template and shows 12:00.
        assertEquals(listOf("09:30", "12:00"), rows.map { text(it, R.id.time) })
        // The orb is expected to show for the row whose state is unread and to be gone for the
        // read one.
        assertEquals(listOf(View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.image_orb).visibility })
        val label = rows[0].findViewById<TextView>(R.id.label)
        // The label's description is expected to be the level in capitals, then the subject:
        // urgent and Room change give URGENT Room change.
        assertEquals("URGENT Room change", label.contentDescription.toString())
        // text_color #FFFFFF is expected as the label's text color.
        assertEquals(Color.WHITE, label.currentTextColor)
    }

    @Test
    fun aRowWithoutSenderImageBindsWhenTheListHidesImages() {
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"inbox","type":"list_nav","templates":{"body":"{{text}}","hide_img":"true"},
                "render":{"row_type":"mailmessagerow_nav"}}""",
            NavDoc::class.java
        ) as DecoratedNavDoc
        val inflater = MessageRowInflater().apply { navDoc = doc }
        val context = RuntimeEnvironment.getApplication()
        // The row holds only a body view, so binding must work with no image view present, on a
        // doc whose hide_img is true.
        val row = FrameLayout(context).apply { addView(TextView(context).apply { id = R.id.body }) }

        inflater.bind(inflater.createHolder(row), MessageRowInfo().apply { body = "Hi" })

        assertEquals("Hi", row.findViewById<TextView>(R.id.body).text.toString())
    }
}
