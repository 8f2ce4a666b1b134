/*
 * Keeps a note as an ordered list of text and image elements that mirrors the UI's child views, so
 * child i shows elements[i]. On creation it either builds an empty note with one text element, or
 * launches a coroutine that loads the stored note and passes it to updateNoteView. updateNoteView
 * fills the views and may request parent info. Editing methods change the list and the views
 * together, then call updateHints, which adds a bottom text field when the list is empty or ends
 * in an image. saveNote prunes empty elements and hands the note, converted to a map, to the save
 * app script.
 */
package app

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteDocument
import o.NoteParentInfoLoadAction
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.notes.model.NoteParentInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.NavDocPresenter
import o.ServiceLocator
import java.io.IOException
import java.util.HashMap

/**
 * ui and navDoc from NavDocPresenter are dereferenced with !! throughout, so both must be non-null
 * even though the constructor accepts nulls.
 */
class NoteEditor(
    frg: NoteNavUi?,
    navDoc: NoteNavDoc?,
    view: View?
) : NavDocPresenter<NoteNavDoc, NoteNavUi>(frg, navDoc, view) {

    /**
     * The element most recently made by createTextElement.
     */
    var lastTextElement: NoteDocument.TextNoteElement? = null
    /**
     * setImage appends at the end when this is null or not in elements.
     */
    var focusedElement: NoteDocument.NoteElement? = null
    /**
     * Set to true by removeElement and setImage.
     */
    var changed = false

    private lateinit var note: NoteDocument
    /** The note being edited (NoteNavUi saves it on back). */
    val document: NoteDocument get() = note
    /** Set by NoteNavUi once it has saved the note. */
    var saved = false
    /**
     * In rich-media mode updateNoteView replaces this with note.noteElements, so edits here change
     * the note's own list.
     */
    var elements = mutableListOf<NoteDocument.NoteElement>()
    /**
     * Set by onBackspace; once true, isNewNote is false even without a docId.
     */
    var isDirty = false

    val isNewNote: Boolean
        get() = navDoc!!.docId == null && !isDirty

    init {
        if (hasRichMediaText()) {
            ui!!.showMediaBar()
        } else {
            ui!!.hideMediaBar()
        }
        // No docId means a fresh document; the else branch loads an existing one.
        if (isNewNote) {
            ui!!.removeNoteParent()
            // note is lateinit: in the load branch it is assigned only when the coroutine receives
            // a note, and reading document before that throws.
            note = NoteDocument()
            note.setParentDocId(this.navDoc!!.parentDocId)
            // The element is added before createEditTextOnBottom adds its field, so both sit at
            // index 0.
            addElement(null, createTextElement())
            ui!!.createEditTextOnBottom()
            updateHints()
        } else {
            // lifecycleScope of the view owner cancels this load when the fragment's view is
            // destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                val sourceLoader = this@NoteEditor.navDoc!!.sourceLoader ?: return@launch

                sourceLoader.consumed.set(false)
                sourceLoader.espressoIdlingResource
                // Only the first emitted note is used; a null flow or an empty one leaves note
                // unassigned and the view unfilled.
                sourceLoader.load<NoteDocument>()?.firstOrNull()?.also {
                    note = it
                    updateNoteView()
                }
            }
        }
        onViewReady()
    }

    /**
     * Backspace in a text field whose cursor is at its start removes the image right before it;
     * removeElement then joins the texts on both sides of the image.
     */
    fun onBackspace() {
        // Nothing happens when no element has focus.
        val index = elements.indexOf(focusedElement ?: return)
        val field = ui!!.getChildAt(index) as? EditText ?: return
        // The first element has nothing before it to remove.
        val previous = if (index > 0) elements[index - 1] else return
        // Example: elements [text, image, text] with the cursor at 0 in the third field removes
        // the image, and removeElement then merges the two texts.
        if (field.selectionStart == 0 && previous is NoteDocument.ImageNoteElement) {
            isDirty = true
            removeElement(previous, ui!!.getImageViewWithTag(previous.timestamp))
        }
    }

    // Removes the last image element together with its view
    fun saveIfNeeded() {
        val element = findLastImage()
        if (element != null) {
            val view = ui!!.getImageViewWithTag(element.timestamp)
            // If no view carries the image's timestamp tag, the element stays in the list.
            if (view != null) {
                removeElement(element, view)
            }
        }
    }

    /**
     * Example: removing the image from [A, image, B] leaves [A, B], focuses field A, sets it to
     * "A\nB", then removes B's element and view, giving one text element.
     */
    fun removeElement(element: NoteDocument.NoteElement?, view: View?) {
        var indexOfElement = elements.indexOf(element)
        // An element not in the list changes nothing, and the hints are not updated.
        if (indexOfElement != -1) {
            elements.remove(element)
            ui!!.removeView(view!!)
            // indexOfElement still holds the removed position, so index - 1 is the view before it
            // and index is the element that followed it.
            if (indexOfElement > 0) {
                val prevView = ui!!.getChildAt(indexOfElement - 1)
                prevView.requestFocus()
                if (prevView is EditText) {
                    // Texts are joined only when the element after the removed one is text; the
                    // newline separates the two parts.
                    if (indexOfElement < elements.size && elements[indexOfElement].type === NoteDocument.NoteElement.Type.TEXT) {
                        val nextElement = elements[indexOfElement]
                        var current = (nextElement as NoteDocument.TextNoteElement).text
                        prevView.setText(prevView.text.append("\n").append(current ?: ""))
                        elements.remove(nextElement)
                        ui!!.removeViewAt(indexOfElement)
                    }
                    // Puts the cursor at the end of the field's text.
                    prevView.setSelection(prevView.text.length)
                }
            } else {
                // Here the first element was removed, so indexOfElement is 0 and the new first
                // view gets focus.
                if (ui!!.getChildCount() > 0) {
                    ui!!.getChildAt(indexOfElement).requestFocus()
                } else if (elements.isNotEmpty() && elements[0].type === NoteDocument.NoteElement.Type.TEXT) {
                    ui!!.getChildAt(0).requestFocus()
                } else {
                    // With no views left, a fresh bottom text field is created.
                    ui!!.createEditTextOnBottom()
                }
            }
            updateHints()
            changed = true
        }
    }

    /**
     * The content check and pruning run on this.note's list, while the map sent to the script is
     * built from the note argument.
     */
    @Throws(IOException::class)
    fun saveNote(note: NoteDocument?) {
        val elements = this.note.noteElements

            val hasContent = hasContent(elements)
            if (!hasContent) return

            // Returns without saving when navDoc has no save action.
            val action = navDoc!!.actions.save ?: return
            try {
                val noteMap = ObjectMapperFactory
                    .getMapper()
                    .convertValue(note, Map::class.java)!!
                action.params = mapOf("note" to noteMap)
                ServiceLocator.appScriptsExecutor()
                    .executeAppScript(action)
            } catch (throwable: Throwable) {
                throw IOException("Unable to save note: js is failed.", throwable)
            }
    }

    /**
     * Example: [text "", image url "x", text "hi"] is pruned in place to [image, text "hi"] and
     * returns true, while [text ""] becomes empty and returns false.
     */
    private fun hasContent(elements: MutableList<NoteDocument.NoteElement>): Boolean {
        // Without rich media the element list is not checked, so saving always proceeds.
        if (!hasRichMediaText()) {
            return true
        }
        if (note.noteElements == null) {
            return false
        }
        if (elements.size == 0) {
            return false
        }
        var iterator = elements.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            when (element.type) {
                NoteDocument.NoteElement.Type.TEXT -> {
                    if (TextUtils.isEmpty((element as NoteDocument.TextNoteElement).text)) {
                        iterator.remove()
                    }
                }

                NoteDocument.NoteElement.Type.IMAGE -> {
                    if (TextUtils.isEmpty((element as NoteDocument.ImageNoteElement).url)) {
                        iterator.remove()
                    }
                }

                else -> iterator.remove()
            }
        }
        return !elements.isEmpty()
    }

    fun setImage(uri: Uri) {
        val imageNoteElement = NoteDocument.ImageNoteElement()
        imageNoteElement.url = uri.toString()
        imageNoteElement.setType(NoteDocument.NoteElement.Type.IMAGE)
        // The timestamp, in seconds, is the tag getImageViewWithTag later uses to find this
        // image's view.
        imageNoteElement.timestamp = System.currentTimeMillis() / 1000
        val imageData: MutableMap<String, Any> = HashMap()
        imageData["content_type"] = "image/jpeg"
        imageData["data"] = uri.toString()
        imageNoteElement.imageData = imageData
        if (focusedElement != null) {
            if (elements.indexOf(focusedElement!!) != -1) {
                val index = elements.indexOf(focusedElement!!)
                // If the focused element's view is not an EditText, no element is added, yet the
                // views are still redrawn below.
                val textView = ui!!.getChildAt(elements.indexOf(focusedElement!!)) as? EditText
                var textViewText = ""
                if (textView!=null) {
                    textViewText = textView.text.toString()
                    val element = elements[index]
                    val selectionStart = textView.selectionStart
                    // Cursor at the start: an empty field is replaced by the image and a new
                    // text element is appended; a non-empty field is pushed after the image.
                    if (selectionStart == 0) {
                        if (textViewText.isEmpty()) {
                            removeElement(element, textView)
                            addElement(index, imageNoteElement)
                            addElement(null, createTextElement())
                        } else addElement(index, imageNoteElement)
                    } else if (textView.selectionStart == textViewText.length) {
                        textView.setText("$textViewText ")
                        addElement(index + 1, imageNoteElement)
                        addElement(null, createTextElement())
                    } else {
                        // Example: "hello world" with the cursor at 6 gives "hello " in the
                        // focused element, the image after it and a new text element "world".
                        val leftTextPart = textViewText.substring(0, selectionStart).trimEnd()
                        val rightTextPart = textViewText.substring(selectionStart).trimStart()
                        (focusedElement as NoteDocument.TextNoteElement).text = "$leftTextPart "
                        addElement(index + 1, imageNoteElement)
                        addElement(index + 2, createTextElement().apply {
                            text = rightTextPart
                        })
                    }
                }
            } else {
                addElement(null, imageNoteElement)
                addElement(null, createTextElement())
            }
        } else {
            addElement(null, imageNoteElement)
            addElement(null, createTextElement())
        }
        // Rebuilds the views from the list so they match the new indices.
        ui!!.setNoteItems(elements)
        updateHints()
        changed = true
    }


    /**
     * A null index appends; a given index inserts and shifts later elements right.
     */
    private fun addElement(index: Int?, element: NoteDocument.NoteElement) {
        if (index != null) {
            elements.add(index, element)
        } else {
            elements.add(element)
        }
    }

    fun hasRichMediaText(): Boolean {
        // An absent flag counts as false.
        val allowRichMediaText = navDoc!!.features["allow_rich_media_text"] as Boolean?
        return allowRichMediaText != null && allowRichMediaText
    }

    private fun updateHints() {
        // Keeps a text field after a trailing image so the user can type below it.
        if (hasRichMediaText() && (elements.isEmpty() || elements[elements.size - 1].type === NoteDocument.NoteElement.Type.IMAGE)) {
            ui!!.createEditTextOnBottom()
        }
        ui!!.updateHintLabels()
    }

    /**
     * With no child views nothing happens; a trailing image gets a new bottom field, which then
     * receives the keyboard.
     */
    fun focusLastElement() {
        if (ui!!.getChildCount() > 0) {
            var view = ui!!.getChildAt(ui!!.getChildCount() - 1)
            if (view is EditText) {
                view.requestFocus()
            } else {
                view = ui!!.createEditTextOnBottom()
            }
            ui!!.showKeyboard(view)
        }
    }

    /**
     * Every new text element passes through here, so lastTextElement tracks the latest one.
     */
    private fun createTextElement(): NoteDocument.TextNoteElement {
        // Remembered as the element of the field createEditTextOnBottom adds.
        lastTextElement = NoteDocument.TextNoteElement()
        lastTextElement!!.setType(NoteDocument.NoteElement.Type.TEXT)
        return lastTextElement!!
    }

    /**
     * Scans from the end, so the image nearest the bottom is returned.
     */
    private fun findLastImage(): NoteDocument.ImageNoteElement? {
        for (i in elements.indices.reversed()) {
            val element = elements[i]
            if (element is NoteDocument.ImageNoteElement) {
                return element
            }
        }
        return null
    }

    override fun getListener(): NavDocPresenter.Listener? {
        return null
    }

    fun updateNoteView() {
        // When ui is inactive the views are left alone, but the parent lookup below still runs.
        if (ui!!.isActive) {
            if (hasRichMediaText()) {
                elements = note.noteElements
                ui!!.setNoteItems(elements)
                // After the field and element are added the list ends in text, so the updateHints
                // call below does not add another field.
                if (elements.isEmpty() || elements[elements.size - 1].type === NoteDocument.NoteElement.Type.IMAGE) {
                    ui!!.createEditTextOnBottom()
                    addElement(null, createTextElement())
                }
            } else {
                ui!!.setNoteContents(note.content)
            }
        }
        val parentDocId = note.parentDocId
        // Parent info is requested only when the note has a parent id and navDoc has a parent
        // action; otherwise the parent row is removed.
        if (!TextUtils.isEmpty(parentDocId)) {
            if (navDoc!!.actions.parent != null) {
                val parent: AppScriptInfo = navDoc!!.actions.parent
                val params = mutableMapOf<String, Any>()
                params["id"] = parentDocId
                parent.params = params
                // The action gets the parent script with {"id": parentDocId} and is invoked with
                // this coroutine's scope.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    NoteParentInfoLoadAction(parent, this@NoteEditor)(this)
                }
            } else {
                ui!!.removeNoteParent()
            }
        } else {
            ui!!.removeNoteParent()
        }
        updateHints()
        focusLastElement()
    }

    class ActionRunnable(
        var lambda: ListenerCallback,
        var action: SavedStateAction,
        var sent: ActionSentEvent
    ) : Runnable {
        /**
         * Executes action, then reads sent.items; lambda is not used here.
         */
        override fun run() {
            action.execute()
            sent.items
        }
    }

    companion object {
        // Collects the "runscript" actions as app scripts; other actions only get empty params
        @JvmStatic
        fun load(noteParentInfo: NoteParentInfo) {
            // Each entry is a raw map from actionsData and is edited in place.
            for (actionsDatum in noteParentInfo.actionsData) {
                val hasParams: Boolean
                // The method match is case-insensitive, so "RunScript" also counts.
                if (actionsDatum["method"] != null && ((actionsDatum["method"] as String?).equals(
                        "runscript",
                        ignoreCase = true
                    ))
                ) {
                    // The outer params must be a HashMap; an empty inner "params" map is added
                    // when it is missing.
                    if (actionsDatum["params"] != null && ((actionsDatum["params"] as HashMap<String?, Any?>?)!!
                            .get("params") as HashMap<*, *>?) == null
                    ) (actionsDatum["params"] as HashMap<String?, Any?>?)!!["params"] = HashMap<String?, Any?>()
                    hasParams = true
                } else {
                    if (actionsDatum["params"] == null) {
                        actionsDatum["params"] = HashMap<String?, Any?>()
                    }
                    hasParams = false
                }
                if (hasParams) {
                    // The outer params map is converted into an AppScriptInfo and appended to
                    // actions.
                    noteParentInfo.actions.add(
                        ObjectMapperFactory.getMapper()
                            .convertValue(actionsDatum["params"], AppScriptInfo::class.java)
                    )
                }
            }
        }
    }
}
