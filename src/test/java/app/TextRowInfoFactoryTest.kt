/*
 * Converts a map to a RowNavDoc with the app's object mapper and picks the calculator for text_row
 * through RowRenderType.fromString. It then pre-calculates the row against RenderValues, whose
 * room and time entries fill the {{room}} and {{time}} placeholders.
 */
package app

import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A text row (text_row) pre-calculates its title and its body from the row doc's templates. */
@RunWith(RobolectricTestRunner::class)
class TextRowInfoFactoryTest {

    @Test
    fun aTextRowRendersItsBodyTemplateWithTheRowsValues() {
        val doc = ObjectMapperFactory.getMapper().convertValue(mapOf(
            "type" to "row", "_id" to "doors", "title" to "Doors",
            "templates" to mapOf("title" to "{{room}}", "body" to "Doors open at {{time}}"),
            "render" to mapOf("row_type" to "text_row")
        ), RowNavDoc::class.java)

        // The cast to TextRowInfo fails unless text_row selects the text row calculator.
        val info = RowRenderType.fromString("text_row").getRowInfoCalculator<RowInfo>(doc)
            .preCalculateRow(RenderValues(mapOf("room" to "Hall A", "time" to "9:00"))) as TextRowInfo

        // The title comes from the title template, giving Hall A, not from the doc's literal title
        // Doors.
        assertEquals("Hall A", info.title)
        // The body template keeps its fixed text and fills only the placeholder: time 9:00 gives
        // Doors open at 9:00.
        assertEquals("Doors open at 9:00", info.body)
    }
}
