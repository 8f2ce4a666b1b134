/*
 * Opens a list_nav screen for several row types through openListBehindTheGuard and checks what
 * each row binder puts into its views. Each doc is read from JSON whose templates map view fields
 * to mustache expressions over a row's map. showRows hands the row maps to the screen, and
 * boundRows returns the bound row views. The second test binds one view holder twice, to check
 * that a rebind replaces what the earlier row left behind.
 */
package com.prirero.android.models.navdoc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.boundRows
import com.prirero.android.fragments.openListBehindTheGuard
import com.prirero.android.utils.ObjectMapperFactory
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The list screen draws session, text and sync rows with their row types' own binders. A session row
 * (regularsession2row_nav, o.Session2ViewBinder) of the server stand-in's seeded sessions shows its times, its tag and,
 * when registered, its checkmark; a text row (text_row, app.TextRowBinder) its body; a sync row (syncrow_nav,
 * app.SyncStatusBinder) the title of the app's sync state (SyncManager), none running. The screen stops at
 * CoreFragment.onCreate's guard: the test goes on behind it with what onCreate sets.
 */
@RunWith(RobolectricTestRunner::class)
class RowRenderTypeTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun sessionTextAndSyncRowsShowWhatTheirBindersBind() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        // Each call opens a new screen in the same activity, and the templates go both at the
        // doc's top level and under render.
        fun rows(rowType: String, templates: String, rows: List<Map<String, Any>>): List<View> {
            val doc = ObjectMapperFactory.getMapper().readValue(
                """{"_id":"$rowType","type":"list_nav","title":"Rows","templates":$templates,
                    "render":{"row_type":"$rowType","templates":$templates}}""",
                NavDoc::class.java
            ) as DecoratedNavDoc
            val (screen, view) = openListBehindTheGuard(activity, doc)
            screen.showRows(rows)
            return boundRows(view)
        }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

        @Suppress("UNCHECKED_CAST")
        val seeded = server.store.rows("1001", "sessions", 0, 2, null)["rows"] as List<Map<String, Any>>
        val sessions = rows("regularsession2row_nav",
            """{"title":"{{title}}","start":"{{start}}","end":"{{end}}","tag":"{{room}}","registered":"{{#registered}}yes{{/registered}}"}""",
            seeded)
        assertEquals("Opening keynote", text(sessions[0], R.id.title))
        assertEquals("2025-06-02T09:00:00+02:00", text(sessions[0], R.id.start))
        assertEquals("2025-06-02T10:00:00+02:00", text(sessions[0], R.id.end))
        assertEquals("Hall A", text(sessions[0], R.id.tag))
        // The first seeded session is registered and the second is not, so only the first
        // checkmark shows.
        assertEquals(listOf(View.VISIBLE, View.GONE), sessions.map { it.findViewById<View>(R.id.checkmark).visibility })

        val textRow = rows("text_row", """{"title":"{{room}}","body":"Doors open at {{time}}"}""",
            listOf(mapOf("room" to "Hall A", "time" to "9:00"))).single()
        assertEquals("Doors open at 9:00", text(textRow, R.id.body))
        assertEquals(View.VISIBLE, textRow.findViewById<View>(R.id.body).visibility)

        // The sync row ignores its row map; with no sync running, the binder shows synced_title.
        val syncRow = rows("syncrow_nav", """{"syncing_title":"Syncing","synced_title":"Up to date"}""", listOf(emptyMap())).single()
        assertEquals("Up to date", text(syncRow, R.id.title))
    }

    @Test
    fun aSessionRowBoundAgainShowsTheTimesAndHoursItsNewRowHas() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val templates = """{"title":"{{title}}","start":"{{start}}","end":"{{end}}","full_line_title":"{{day}}"}"""
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"s","type":"list_nav","title":"Rows","templates":$templates,"render":{"row_type":"regularsession2row_nav","templates":$templates}}""",
            NavDoc::class.java
        ) as DecoratedNavDoc
        val (screen, view) = openListBehindTheGuard(activity, doc)
        // Row 0 has empty times and a day heading, and row 1 has times and no heading, so a reused
        // view must switch from one case to the other.
        screen.showRows(listOf(mapOf("title" to "All day", "start" to "", "end" to "", "day" to "Monday"),
            mapOf("title" to "Keynote", "start" to "09:00", "end" to "10:00", "day" to "")))
        val list = view.findViewById<RecyclerView>(R.id.list)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // One holder is created for row 0's view type and then reused for row 1, as RecyclerView
        // recycling would do.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        assertEquals("09:00", holder.itemView.findViewById<TextView>(R.id.start).text.toString())
        // Row 1's times and hours layout must be visible, whatever binding row 0 did to them.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(R.id.start, R.id.end, R.id.layout_hours).map { holder.itemView.findViewById<View>(it).visibility })
    }
}
