package com.prirero.android.notes;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import com.lpl.lpleventsv2.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.notes.model.NoteNavDoc;
import com.prirero.android.utils.ObjectMapperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.NoteEditor;

/**
 * A new note typed in the notes editor is saved through the nav doc's save script. The screen
 * is attached to the activity but not created (CoreFragment.onCreate is an integrity guard); the
 * test does what onActivityCreated does after it (the presenter on the screen's view).
 */
@RunWith(RobolectricTestRunner.class)
public class NoteNavUiTest {

    /** The screen attached to the activity but not created, then what onActivityCreated does after the guard. */
    private static NoteEditor openNote(PrireRoActivity activity, NoteNavUi screen, NoteNavDoc doc) {
        activity.getSupportFragmentManager().beginTransaction().add(screen, "note")
                .setMaxLifecycle(screen, Lifecycle.State.INITIALIZED).commitNow();
        screen.navDoc = doc;
        screen.hasToolbar = false;
        View view = screen.onCreateView(activity.getLayoutInflater(), null, null);
        NoteEditor editor = new NoteEditor(screen, doc, view);
        screen.setPresenter(editor);
        return editor;
    }

    @Test
    public void aTypedNoteIsSavedWithItsParentThroughTheSaveScript() throws Exception {
        PrireRoActivity activity = Robolectric.buildActivity(PrireRoActivity.class).create().get();
        NoteNavDoc doc = (NoteNavDoc) ObjectMapperFactory.getMapper().readValue(
                "{\"type\":\"note_nav\",\"parent_doc_id\":\"session-7\","
                        + "\"actions\":{\"save\":{\"path\":\"notes/save\"}}}", NavDoc.class);
        NoteNavUi screen = new NoteNavUi();
        NoteEditor editor = openNote(activity, screen, doc);

        // A new note opens with one empty field; typing goes into the note.
        assertEquals(1, screen.getChildCount());
        EditText field = (EditText) screen.getChildAt(0);
        field.setText("B");
        field.append("uy milk");
        // What the screen's back does for a changed note (then it navigates up).
        editor.saveNote(editor.getDocument());

        Map<?, ?> note = (Map<?, ?>) doc.getActions().getSave().getParams().get("note");
        assertEquals("Buy milk", note.get("content"));
        assertEquals("session-7", note.get("parent_doc_id"));
    }

    @Test
    public void backOnANoteLeftEmptyLeavesTheScreen() throws Exception {
        PrireRoActivity activity = Robolectric.buildActivity(PrireRoActivity.class).create().get();
        NoteNavDoc doc = (NoteNavDoc) ObjectMapperFactory.getMapper().readValue(
                "{\"type\":\"note_nav\",\"actions\":{\"save\":{\"path\":\"notes/save\"}}}", NavDoc.class);
        NoteNavUi screen = new NoteNavUi();
        openNote(activity, screen, doc);
        // The note screen is on top of the landing screen, as the app opens it.
        activity.getNavController().navigate(R.id.to_fragment_note);
        assertEquals(R.id.fragment_note, activity.getNavController().getCurrentDestination().getId());

        // A letter typed and erased leaves the note empty; it has no delete script.
        EditText field = (EditText) screen.getChildAt(0);
        field.setText("a");
        field.setText("");
        screen.onBackPressed();

        assertEquals(R.id.fragment_landing, activity.getNavController().getCurrentDestination().getId());
    }
}
