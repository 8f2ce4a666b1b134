package o

import com.pspdfkit.annotations.actions.ActionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// P5: the PDF action copies (their type on the SDK stand-in's ActionType, value equality).
@RunWith(RobolectricTestRunner::class)
class PdfActionTest {
    @Test
    fun actionsReportTheirTypeAndCompareByValue() {
        val script = JavaScriptAction(null, emptyList())
        assertEquals(ActionType.JAVASCRIPT, script.type)
        assertEquals("", script.javaScript)
        assertEquals(ActionType.LAUNCH, LaunchAction("a.pdf", emptyList()).type)
        assertEquals(GoToEmbeddedAction("a.pdf", 2, false, emptyList()), GoToEmbeddedAction("a.pdf", 2, false, emptyList()))
        assertNotEquals(GoToEmbeddedAction("a.pdf", 2, false, emptyList()), GoToEmbeddedAction("a.pdf", 3, false, emptyList()))
    }
}
