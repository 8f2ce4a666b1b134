/*
 * Runs a note-editing screen as a navigation fragment. It inflates the notes card layout and
 * rebuilds a vertical list with one editable text view or image view per note element. Edits,
 * focus and deletions go to a NoteEditor presenter, which is created in onActivityCreated and
 * calls back into the public methods here to add, find or remove child views. Image attachment
 * uses chained activity-result launchers: a permission request opens either a content picker or a
 * camera capture, and the capture's target URI is kept in pendingImageUri across saved state.
 * Going back either saves the note through the presenter or, for an untouched empty note, runs a
 * delete app script, and then navigates up.
 */
package com.prirero.android.notes

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ScrollView
import android.widget.TextView

import androidx.navigation.fragment.NavHostFragment

import com.fasterxml.jackson.databind.node.NullNode
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ShareHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.model.NoteDocument.ImageNoteElement
import com.prirero.android.notes.model.NoteDocument.NoteElement
import com.prirero.android.notes.model.NoteDocument.NoteElement.Type
import com.prirero.android.notes.model.NoteDocument.TextNoteElement
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.utils.ObjectMapperFactory

import java.io.File
import java.io.IOException
import java.util.Date

import o.ServiceLocator
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import o.ErrorReporter
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import o.ImageLoader
import o.ImageNoteView
import app.DeviceUtils
import o.NoteParentView
import app.NoteEditor
import androidx.activity.result.contract.ActivityResultContracts
import o.RootView
import o.PermissionUtils
import o.BackspaceAwareEditText as BackspaceEditText
import o.ClickGuard

/**
 * Open so subclasses can extend the screen; presenter is protected for the same reason.
 */
open class NoteNavUi : NavFragment<NoteNavDoc?, NoteEditor?>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the camera target URI so a capture that finishes after recreation still
            // reaches takePhotoPermissionRequest; the empty-string default means no capture is
            // pending.
            pendingImageUri = savedInstanceState.getString(URI_KEY, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initViews must run before returning, because onViewCreated theming and onActivityCreated
        // listeners read the lateinit fields it assigns.
        val v = inflateFragmentView(inflater, container, R.layout.notes_card)
        initViews(v)
        return v
    }

    /**
     * Initialize all View components, and fields.
     *
     * @param v the root View
     */
    // region Initialization
    private fun initViews(v: View) {
        // Every field set here is lateinit, so any access before this method runs throws
        // UninitializedPropertyAccessException.
        notesLayout = v.findViewById(R.id.notesLayout)
        noteParent = v.findViewById<NoteParentView>(R.id.noteParent)
        parentTitle = v.findViewById(R.id.parentTitle)
        separator = v.findViewById(R.id.noteSeparator)
        popupMenuAnchor = v.findViewById(R.id.popupMenuAnchor)
        scrollView = v.findViewById(R.id.noteScrollView)
        attachImages = v.findViewById(R.id.attachImagesLayout)
        gallery = v.findViewById(R.id.ivGallery)
        camera = v.findViewById(R.id.ivCamera)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The callback is bound to viewLifecycleOwner, so it is removed with the view. Because it
        // is created enabled, it intercepts every back press and routes it to onBackPressed, which
        // does its own navigateUp.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = onBackPressed()
            })

        // The presenter needs the already created view, and initListeners must come after this
        // line because every listener it installs calls the presenter.
        presenter = NoteEditor(this, navDoc, view)
        initListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        themeUIForContrastMode()
    }

    /**
     * Read by the screen theming, the menu theming and each edit text's styling, so one appearance
     * value drives them all.
     */
    private val contrastModeHelper = ServiceLocator.contrastModeHelper()
    private fun themeUIForContrastMode() {
        // In the Default appearance the layout keeps its own colours. Any other appearance
        // repaints both containers with Background4 and tints both media icons with Foreground1,
        // passing Color.WHITE as the second argument.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return
        Themer.applyTheme(requireView().findViewById<View>(R.id.noteRL), NullNode.getInstance(), ContrastModeColor.Background4)
        Themer.applyTheme(attachImages, NullNode.getInstance(), ContrastModeColor.Background4)
        gallery.imageTintList = ColorStateList.valueOf(contrastModeHelper.colorFor(ContrastModeColor.Foreground1, Color.WHITE))
        camera.imageTintList = ColorStateList.valueOf(contrastModeHelper.colorFor(ContrastModeColor.Foreground1, Color.WHITE))
    }

    /**
     * Initialize all Listeners.
     */
    private fun initListeners() {
        // Tapping empty space in the list hands focus to whatever element the presenter treats as
        // last.
        notesLayout.setOnClickListener(View.OnClickListener {
            presenter.focusLastElement()
        })
        // The permission name depends on the API level: the media-images permission from
        // PermissionUtils on Tiramisu or later, and READ_EXTERNAL_STORAGE before that. The result
        // goes to storagePermissionRequest, which opens the image picker when the permission is
        // granted.
        ClickGuard.guard(gallery, 2000L) {
            hideKeyboard()
            if (DeviceUtils.isTiramisuOrLater()) storagePermissionRequest.launch(PermissionUtils.mediaImagesPermission, null)
            else storagePermissionRequest.launch("android.permission.READ_EXTERNAL_STORAGE", null)
        }
        ClickGuard.guard(camera, 2000L) {
            hideKeyboard()
            // The result goes to cameraPermissionRequest, which creates the target file and starts
            // the capture.
            cameraPermissionRequest.launch("android.permission.CAMERA", null)
        }
    }
    // endregion

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button takes the same path as system back, so the note is saved or deleted the
        // same way. Every item, known or not, returns true.
        if (item.itemId == android.R.id.home) onBackPressed()
        else if (item.itemId == R.id.menu_share) {
            val shareEntries = HashMap<String, Any>()
            val items = ArrayList<Map<String, String>>()
            for (element in presenter.elements) {
                val entry = HashMap<String, String>()
                if (element is TextNoteElement) {
                    entry["type"] = "text"
                    entry["mime_type"] = "text/plain"
                    entry["content"] = element.text ?: ""
                } else if (element is ImageNoteElement) {
                    entry["type"] = "image"
                    entry["mime_type"] = "image/*"
                    entry["content"] = element.url ?: ""
                }
                items.add(entry)
            }
            shareEntries["title"] = "Shared notes"
            shareEntries["data"] = items
            // The !! throws if the presenter's ui reference is null.
            presenter.ui!!.shareAllNotesItems(shareEntries)
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is inflated into the toolbar, not into the menu passed in.
        setToolbarMenu()
    }

    override fun onReloadTriggered() {
    }

    private fun setToolbarMenu() {
        toolbar.inflateMenu(R.menu.menu_note)
        // Only the share item is recoloured, and only outside the Default appearance. A missing
        // menu or item leaves the toolbar unchanged.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            val menuItem: MenuItem? =
                if (toolbar.menu != null) toolbar.menu.findItem(R.id.menu_share) else null
            menuItem?.let { Themer.themeMenuItem(it, ContrastModeColor.Primary) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag that pickImagePermissionRequest sets, so isOpenedFromResult reports true
        // only until the fragment resumes again.
        openedFromResult = false
    }

    fun onBackPressed() {
        // A note counts as empty when it is unchanged and is either new with no elements, or
        // existing with null or empty content. For example, a new note with changed=false and no
        // elements takes this branch, and so does an existing note with content "". An existing
        // note with content "x" goes to the else branch.
        if (!presenter.changed
            && (presenter.isNewNote
            && presenter.elements.isEmpty()
            || !presenter.isNewNote
            && presenter.document.getContent().isNullOrEmpty())
        ) {
            // With no delete action configured, the empty note is simply left and nothing runs.
            val deleteButton: AppScriptInfo? = (presenter.navDoc as NoteNavDoc).actions.deleteButton
            if (deleteButton != null) {
                try {
                    // The current document is converted by Jackson into a Map and put under
                    // "note", and the params are assigned back to deleteButton before the script
                    // runs. Any failure is reported wrapped in an IOException, and navigation
                    // still happens afterwards.
                    val params = deleteButton.cloneParams()
                    params["note"] = ObjectMapperFactory.getMapper()
                        .convertValue(presenter.document, Map::class.java)
                    deleteButton.params = params
                    ServiceLocator.appScriptsExecutor().executeAppScript(deleteButton)
                } catch (e: Throwable) {
                    ErrorReporter.report(IOException("Unable to delete note: js is failed.", e))
                }
            }
            NavHostFragment.findNavController(this).navigateUp()
        } else {
            // Only a dirty note is saved; a clean, non-empty note just navigates up.
            if (presenter.isDirty) {
                if (!presenter.isNewNote) {
                    // An existing note writes its content back and gets an edit timestamp in whole
                    // seconds. For example, 5250 ms becomes 5. The persistent timestamp is set as
                    // well, but only when changed is true.
                    val content: String? = presenter.document.getContent()
                    presenter.document.setContent(content)
                    val ts = Date()
                    presenter.document.setTimestampEdited(ts.getTime() / 1000)
                    if (presenter.changed) {
                        presenter.document
                            .setTimestampPersistent(ts.getTime() / 1000)
                    }
                    presenter.saveNote(presenter.document)
                    presenter.saved = true
                } else {
                    // A new note stores its element list in the document before saving.
                    presenter.document.setNoteElements(presenter.elements)
                    presenter.saveNote(presenter.document)
                    presenter.saved = true
                }
            }
            NavHostFragment.findNavController(this).navigateUp()
        }
    }

    fun setNoteItems(noteElements: List<NoteElement>?) {
        // A null or empty list leaves the current views untouched; otherwise every child is
        // removed and the views are rebuilt in list order.
        if (noteElements != null && !noteElements.isEmpty()) {
            notesLayout.removeAllViews()

            // Before the first scroll, the images are counted so that scrollOnInitialLoad waits
            // for all of them. For example, [text, image, image] sets imagesToLoad to 2, and the
            // two load callbacks bring it back to 0 and trigger the scroll.
            if (!alreadyScrolled) {
                for (e in noteElements) {
                    if (e.type == Type.IMAGE) imagesToLoad++
                }
            }

            for (element in noteElements) {
                when (element.type) {
                    Type.TEXT -> {
                        val textElement = createEditTextView(element as TextNoteElement)
                        notesLayout.addView(textElement)
                    }
                    Type.IMAGE -> {
                        val imageNoteView = ImageNoteView(context!!)
                        val imageElement = element as ImageNoteElement
                        // The element timestamp becomes the view tag. removeImageView and
                        // getImageViewWithTag find the view with findViewWithTag, which compares
                        // tags with equals, so a Long argument matches this boxed Long.
                        imageNoteView.setTag(imageElement.timestamp)
                        imageNoteView.setLayoutParams(
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                        // The frame and spinner are tinted with the accent colour. The frame is
                        // the highlight that the long press shows and the popup dismissal hides.
                        imageNoteView.frame!!.backgroundTintList = ColorStateList.valueOf(
                            Themer.accentColor()
                        )
                        imageNoteView.progress!!.indeterminateDrawable.setColorFilter(
                            Themer.accentColor(),
                            PorterDuff.Mode.SRC_ATOP
                        )
                        notesLayout.addView(imageNoteView)
                        imageNoteView.progress!!.setVisibility(View.VISIBLE)
                        // Success and failure both decrement the counter and try the scroll, so a
                        // failed image does not hold back the initial scroll. On success the
                        // drawable is converted to a bitmap for the image view.
                        ImageLoader.load(imageElement.url, imageNoteView.image!!, object : ImageLoader.Listener {
                            override fun onLoadingComplete(d: Drawable) {
                                imageNoteView.progress!!.setVisibility(View.GONE)
                                imagesToLoad--
                                scrollOnInitialLoad()
                                imageNoteView.image!!.setImageBitmap(d.toBitmap())
                            }
                            override fun onLoadingFailed(e: Exception) {
                                imageNoteView.progress!!.setVisibility(View.GONE)
                                imagesToLoad--
                                scrollOnInitialLoad()
                            }

                        })
                        // Focus on an image marks its element as the presenter's focused element,
                        // the same as text views do.
                        imageNoteView.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                            if (hasFocus) {
                                presenter.focusedElement = element
                            }
                        })
                        // A long press shows the frame and a popup anchored to popupMenuAnchor
                        // with translated Share and Delete entries. Returning false leaves the
                        // long click unconsumed.
                        imageNoteView.setOnLongClickListener({ v: View? ->
                            imageNoteView.frame!!.setVisibility(View.VISIBLE)
                            val popupMenu = PopupMenu(context, popupMenuAnchor)
                            popupMenu.menu.add(0, MENU_ID_SHARE, 0, trHelper.translate(I18N_SHARE))
                            popupMenu.menu.add(0, MENU_ID_DELETE, 0, trHelper.translate(I18N_DELETE))
                            popupMenu.setOnMenuItemClickListener({ item: MenuItem ->
                                when (item.itemId) {
                                    MENU_ID_DELETE -> {
                                        // Removal is handed to the presenter together with the
                                        // view, so the element and its view are handled in one
                                        // call.
                                        presenter.removeElement(element, imageNoteView)
                                        return@setOnMenuItemClickListener true
                                    }
                                    MENU_ID_SHARE -> {
                                        shareImage(element)
                                        return@setOnMenuItemClickListener true
                                    }
                                    else -> return@setOnMenuItemClickListener false
                                }
                            })
                            popupMenu.setOnDismissListener(PopupMenu.OnDismissListener { menu: PopupMenu? ->
                                imageNoteView.frame!!.setVisibility(View.GONE)
                            })
                            popupMenu.show()
                            false
                        })
                        // Delete pressed while the image has focus marks the note dirty and
                        // removes the image. If the list ends up empty, a bottom edit text is
                        // added so there is still a place to type. The listener always returns
                        // false, so the key event keeps propagating.
                        imageNoteView.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                            if (imageNoteView.hasFocus()) {
                                when (keyCode) {
                                    KeyEvent.KEYCODE_DEL -> {
                                        presenter.isDirty = true
                                        presenter.removeElement(element, imageNoteView)
                                        if (notesLayout.getChildCount() == 0) createEditTextOnBottom()
                                    }
                                }
                            }
                            false
                        })
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun shareImage(element: ImageNoteElement) {
        // The shared file name is built from the current milliseconds with a .jpg suffix.
        ShareHelper()
            .shareImage(this, element.url,
                "note_image_" + System.currentTimeMillis() + ".jpg")
    }

    /**
     * Counts image loads still outstanding during the first layout; it is filled in setNoteItems
     * and decremented by each load callback.
     */
    private var imagesToLoad = 0
    private var alreadyScrolled = false
    /**
     * Scrolls to the bottom once, only after every counted image has finished. The scroll is
     * posted so that it runs after the new image sizes are laid out, and alreadyScrolled stops
     * later rebuilds from counting or scrolling again.
     */
    private fun scrollOnInitialLoad() {
        if (!alreadyScrolled && imagesToLoad == 0) {
            scrollView.post(Runnable { scrollView.fullScroll(View.FOCUS_DOWN) })
            alreadyScrolled = true
        }
    }

    fun createEditTextOnBottom(): EditText {
        // Backspace presses are forwarded to presenter.onBackspace.
        val editText = BackspaceEditText(context!!) {
            presenter.onBackspace()
        }
        // This id differs from notes_edit_text, which the per-element text views use, so this
        // field can be told apart from them.
        editText.id = R.id.notes_edit_text_bottom
        editText.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        editText.setBackground(null)
        notesLayout.addView(editText)
        editText.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Focus here points the presenter at its lastTextElement rather than at an element
                // owned by this view.
                presenter.focusedElement = presenter.lastTextElement
            }
        })
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                // A new note writes the text into lastTextElement, and the !! throws if it is
                // null. An existing note writes the whole text into the document content instead.
                if (presenter.isNewNote) {
                    presenter.isDirty = true
                    presenter.lastTextElement!!.text = s.toString()
                } else {
                    presenter.isDirty = true
                    presenter.document.setContent(s.toString())
                }
                // Emptied text removes this field and lastTextElement, but only while the list has
                // more than one child, so the only remaining view is never removed.
                if (TextUtils.isEmpty(s.toString())) {
                    if (presenter.ui!!.getChildCount() > 1) {
                        presenter.removeElement(presenter.lastTextElement, editText)
                    }
                }
            }
        })
        styleEditTextForContrastMode(editText)
        return editText
    }

    /**
     * Single-field path: the whole content string sits in one EditText that writes straight into
     * the document content, with no backspace hook, focus tracking or contrast styling.
     */
    @Deprecated("")
    fun setNoteContents(contents: String?) {
        val editText = EditText(context)
        editText.id = R.id.notes_edit_text
        editText.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        editText.setText(contents)
        editText.setBackground(null)
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                presenter.isDirty = true
                presenter.document.setContent(s.toString())
            }
        })
        notesLayout.addView(editText)
    }

    fun showNoteParent(parentTitle: String?, parents: List<AppScriptInfo>) {
        noteParent.setVisibility(View.VISIBLE)
        // A tap runs every parent script in list order; each failure is reported and the loop
        // moves on to the next one.
        noteParent.setOnClickListener(View.OnClickListener {
            for (info in parents) {
                try {
                    ServiceLocator.appScriptsExecutor().executeAppScript(info)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        })
        this.parentTitle.setText(parentTitle)
        separator.setVisibility(View.VISIBLE)
        // The separator grows horizontally from 0 to full width around its centre. It starts after
        // a 400 ms delay, runs for 400 ms, and fillAfter keeps the final state.
        val scale: Animation = ScaleAnimation(0f, 1f, 1f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        scale.interpolator = DecelerateInterpolator()
        scale.startOffset = 400
        scale.fillAfter = true
        scale.duration = 400
        separator.startAnimation(scale)
    }

    fun removeNoteParent() {
        noteParent.setVisibility(View.GONE)
        separator.setVisibility(View.GONE)
    }

    /**
     * Each change writes straight into element.text, so the element the presenter holds always
     * carries the current text without a separate sync step.
     */
    private fun createEditTextView(element: TextNoteElement): EditText {
        val editText = BackspaceEditText(context!!) {
            presenter.onBackspace()
        }
        editText.id = R.id.notes_edit_text
        editText.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        editText.setText(element.text)
        editText.setBackground(null)
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                presenter.isDirty = true
                element.text = s.toString()
            }
        })
        editText.setOnFocusChangeListener(View.OnFocusChangeListener { view: View?, focused: Boolean ->
            if (focused) {
                presenter.focusedElement = element
            }
        })
        styleEditTextForContrastMode(editText)
        return editText
    }

    /**
     * Outside the Default appearance, text uses Foreground1 and hints use Foreground2.
     */
    private fun styleEditTextForContrastMode(editText: EditText) {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return
        editText.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1, Color.WHITE))
        editText.setHintTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground2, Color.WHITE))
    }

    fun showMediaBar() {
        // attachImages is the bar holding the gallery and camera buttons.
        attachImages.setVisibility(View.VISIBLE)
    }

    fun hideMediaBar() {
        attachImages.setVisibility(View.GONE)
    }

    fun updateHintLabels() {
        // Only index 0 gets the translated hint, and only if it is an EditText; every other
        // EditText has its hint cleared. For example, with [image, EditText], no view shows a
        // hint.
        for (i in 0 until notesLayout.getChildCount()) {
            val hasChild = notesLayout.getChildAt(i)
            if (hasChild is EditText) {
                hasChild.setHint(
                    if (i == 0) trHelper.translate(I18N_NOTE_HINT) else null
                )
            }
        }
    }

    /**
     * These wrappers let the presenter inspect and change the list without holding notesLayout
     * itself.
     */
    fun getChildAt(index: Int): View {
        return notesLayout.getChildAt(index)
    }

    fun getChildCount(): Int {
        return notesLayout.getChildCount()
    }

    fun removeImageView(timestamp: Long) {
        // Finds the view by the timestamp tag set in setNoteItems; when nothing matches, nothing
        // happens.
        val imageNoteView: View? = notesLayout.findViewWithTag(timestamp)
        if (imageNoteView != null) {
            removeView(imageNoteView)
        }
    }

    fun getImageViewWithTag(timestamp: Long): ImageNoteView? {
        return notesLayout.findViewWithTag(timestamp)
    }

    fun removeView(v: View?) {
        notesLayout.removeView(v)
    }

    fun removeViewAt(index: Int) {
        notesLayout.removeViewAt(index)
    }

    fun isOpenedFromResult(): Boolean {
        // True only between a picked-image result and the next onResume.
        return openedFromResult
    }

    fun showKeyboard(v: View?) {
        DeviceUtils.showKeyboard(context, v)
    }

    fun hideKeyboard() {
        DeviceUtils.hideKeyboard(activity)
    }

    fun closeView() {
        // The keyboard is hidden before navigating up, while the activity is still reachable.
        DeviceUtils.hideKeyboard(activity)
        NavHostFragment.findNavController(this).navigateUp()
    }

    fun shareAllNotesItems(shareEntries: Map<String, *>) {
        // Receives the title and data map built in onOptionsItemSelected.
        ShareHelper().share(this, shareEntries)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the camera target URI so it survives recreation; onCreate reads it back under the
        // same key.
        outState.putString(URI_KEY, pendingImageUri)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the click listeners that initListeners installed, since the views are gone once
        // this runs.
        notesLayout.setOnClickListener(null)
        gallery.setOnClickListener(null)
        camera.setOnClickListener(null)
    }

    private lateinit var notesLayout: LinearLayout
    private lateinit var noteParent: NoteParentView
    private lateinit var parentTitle: TextView
    private lateinit var separator: View
    private lateinit var popupMenuAnchor: View
    private lateinit var attachImages: RootView
    private lateinit var scrollView: ScrollView
    private lateinit var gallery: ImageView
    private lateinit var camera: ImageView
    protected lateinit var presenter: NoteEditor

    private var openedFromResult = false

    private val storagePermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                pickImagePermissionRequest.launch("image/*", null)
            } else {
                AlertDialog.Builder(requireContext())
                    .setTitle("Grant permissions")
                    .setPositiveButton(
                        "Settings"
                    ) { dialog: DialogInterface?, which: Int ->
                        PermissionUtils.openAppSettings(requireActivity())
                    }
                    .setNegativeButton("Cancel", null)
                    .setMessage("You have to grant access to the storage in order to select a photo")
                    .create()
                    .show()
            }
        }
    private val pickImagePermissionRequest = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri != null) {
                presenter.setImage(uri)
                openedFromResult = true
            }
        }
    private val cameraPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // The target file is note_image_<millis>, with no extension, in
                // cacheDir/internal_media. mkdir's result is not checked, so a directory that
                // already exists is fine.
                val imagePath = "note_image_" + System.currentTimeMillis()
                val internalMediaDir = File(
                    ServiceLocator.context().cacheDir,
                    "internal_media"
                )
                internalMediaDir.mkdir()
                val image = File(internalMediaDir, imagePath)
                val pendingImageUri: Uri =
                    FileProvider.getUriForFile(
                        ServiceLocator.context(),
                        "com.lpl.lpleventsv2.fileprovider",
                        image
                    )
                // The URI is stored before the capture starts, so onSaveInstanceState can keep it
                // if the fragment is recreated during capture.
                this.pendingImageUri = pendingImageUri.toString()
                takePhotoPermissionRequest.launch(pendingImageUri, null)
            } else {
                AlertDialog.Builder(requireContext())
                    .setTitle("Grant permissions")
                    .setPositiveButton(
                        "Settings"
                    ) { dialog: DialogInterface?, which: Int ->
                        PermissionUtils.openAppSettings(
                            requireActivity()
                        )
                    }
                    .setNegativeButton("Cancel", null)
                    .setMessage("You have to grant permissions in order to take a photo")
                    .create()
                    .show()
            }
        }
    /**
     * Empty means no camera capture is pending.
     */
    private var pendingImageUri = ""
    private val takePhotoPermissionRequest = registerForActivityResult(ActivityResultContracts.TakePicture()) { success: Boolean ->
            if (success && !pendingImageUri.isEmpty()) {
                presenter.setImage(Uri.parse(pendingImageUri))
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters all four launchers when the fragment is destroyed.
        pickImagePermissionRequest.unregister()
        takePhotoPermissionRequest.unregister()
        cameraPermissionRequest.unregister()
        storagePermissionRequest.unregister()
    }

    /**
     * Holds the translation keys, the saved-state key for the pending URI, and the item ids of the
     * image popup menu.
     */
    companion object {
        private const val I18N_DELETE = "general.delete"
        private const val I18N_SHARE = "general.share"
        private const val I18N_NOTE_HINT = "note_nav.write_note_hint"
        private const val URI_KEY = "NoteNavUi.pendingImageUri"
        private const val MENU_ID_DELETE = 1
        private const val MENU_ID_SHARE = 2
    }
}
