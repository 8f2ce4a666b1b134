package o

import android.view.View
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.boundRows
import com.prirero.android.fragments.openListBehindTheGuard
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Person rows: a people list (list_nav, row type person_row) builds each row's info with o.PersonRowFactory (title,
 * subtitle and position from the doc's templates) and draws it with o.RumViewScope on row_person: the position shows
 * or is hidden, and a row with a photo gets its initials placeholder. The list screen stops at CoreFragment.onCreate's
 * guard: the test goes on behind it with what onCreate sets.
 */
@RunWith(RobolectricTestRunner::class)
class RumViewScopeTest {

    @Test
    fun aPeopleListShowsEachPersonsNameCompanyAndPosition() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"people","type":"list_nav","title":"People",
                "templates":{"title":"{{name}}","subtitle":"{{company}}","position":"{{job}}","img":"{{photo}}","badge":"{{name}}"},
                "render":{"row_type":"person_row"}}""",
            NavDoc::class.java
        ) as DecoratedNavDoc
        val (screen, view) = openListBehindTheGuard(activity, doc)

        screen.showRows(listOf(
            mapOf("name" to "Ada Lovelace", "company" to "Engines Ltd", "job" to "Keynote speaker", "photo" to "http://127.0.0.1:1/ada.png"),
            mapOf("name" to "Bob", "company" to "", "job" to "")
        ))

        val rows = boundRows(view)
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Ada Lovelace", "Bob"), rows.map { text(it, R.id.title) })
        assertEquals("Engines Ltd", text(rows[0], R.id.subtitle))
        assertEquals("Keynote speaker", text(rows[0], R.id.position))
        assertEquals(listOf(View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.position).visibility })
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.subtitle).visibility)
        assertNotNull(rows[0].findViewById<View>(R.id.image).background)
    }
}
