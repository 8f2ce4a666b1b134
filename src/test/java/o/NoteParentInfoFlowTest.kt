package o

import android.view.View
import androidx.lifecycle.Lifecycle
import app.NoteEditor
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A note's parent. NoteParentInfoLoadAction runs the parent script, whose network
 * call stops at the hidden URL builder (collectAppScriptFlow: integrity guard); the test begins
 * behind it, with the script's answer, through what the action does next: NoteParentInfoFlow
 * converts it, NoteEditor.load keeps the runscript actions, the screen shows the parent link.
 */
@RunWith(RobolectricTestRunner::class)
class NoteParentInfoFlowTest {

    @Test
    fun theParentScriptsAnswerShowsTheParentLinkWithItsScripts() = runBlocking {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"type":"note_nav","parent_doc_id":"session-7"}""", NavDoc::class.java) as NoteNavDoc
        val screen = NoteNavUi()
        activity.supportFragmentManager.beginTransaction().add(screen, "note")
            .setMaxLifecycle(screen, Lifecycle.State.INITIALIZED).commitNow()
        screen.navDoc = doc
        screen.hasToolbar = false
        val view = screen.onCreateView(activity.layoutInflater, null, null)!!
        NoteEditor(screen, doc, view)
        // A new note has no parent link yet.
        assertEquals(View.GONE, view.findViewById<View>(R.id.noteParent).visibility)

        val answer = mapOf<String, Any>("title" to "Keynote", "actions" to listOf(
            mapOf("method" to "RunScript", "params" to mapOf("path" to "sessions/open")),
            mapOf("method" to "share")))
        val info = NoteParentInfoFlow(flowOf(answer), NoteParentInfoTypeReference()).first()
        NoteEditor.load(info)
        screen.showNoteParent(info.title, info.actions)

        assertEquals(listOf("sessions/open"), info.actions.map { it.path })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.noteParent).visibility)
        assertEquals("Keynote", view.findViewById<android.widget.TextView>(R.id.parentTitle).text.toString())
    }
}
