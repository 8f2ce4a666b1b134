/*
 * Fragment screen for filling in, creating and deleting a meeting. It binds the form views, builds
 * a NewMeetingPresenter once the activity exists, and then serves as the presenter's view through
 * the show, hide and dialog methods the presenter calls. Input flows out through text watchers,
 * click listeners and picker callbacks into presenter fields and methods, and participant search
 * is debounced by one second on the view lifecycle scope. Views are bound in onViewCreated, the
 * presenter is created in onActivityCreated, listeners are attached in onStart and detached in
 * onDestroyView, so presenter must not be read before onActivityCreated.
 */
package com.prirero.android.modules.meeting

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AlertDialog
import app.DeviceUtils
import o.TemplateRenderer
import common.NewMeetingPresenter
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import o.ServiceLocator
import o.Translator
import app.addTextWatcher
import app.onClick
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.dialogs.DurationSelectDialog
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ContrastModeHelper.Appearance
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Recipient
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class NewMeetingNavUi : NavFragment<MeetingNavDoc, NewMeetingPresenter>(R.layout.modules_meeting_new_nav), DurationSelectDialog.OnDurationSelectedListener {

    /**
     * Non-null view of _presenter for callers; reading it before onActivityCreated has assigned
     * _presenter throws a NullPointerException from the !! operator.
     */
    val presenter: NewMeetingPresenter
        get() = _presenter!!

    /**
     * Assigned once per onActivityCreated; every listener and callback in this class reaches the
     * presenter through the presenter getter, so they depend on this being set first.
     */
    private var _presenter: NewMeetingPresenter? = null

    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.getContrastModeHelper()

    private lateinit var titleTextInput: TextInputLayout
    private lateinit var participantsContainerView: TextInputLayout
    private lateinit var locationTextInput: TextInputLayout
    private lateinit var notesTextInput: TextInputLayout
    private lateinit var dateTextInput: TextInputLayout
    private lateinit var durationTextInput: TextInputLayout

    private lateinit var participantsAutoComplete: MaterialAutoCompleteTextView

    private lateinit var createButton: Button
    private lateinit var createProgressBar: ProgressBar
    private lateinit var deleteMeeting: Button

    private lateinit var selectDateButton: Button
    private lateinit var selectDurationButton: Button

    private lateinit var participantsContainerList: LinearLayout
    private lateinit var participantsSearchProgress: ProgressBar

    private lateinit var recipientAdapter: ArrayAdapter<Recipient>
    private lateinit var durationsAdapter: ArrayAdapter<DurationItem>

    /**
     * The four watchers are kept in fields so initListeners and onDestroyView can detach exactly
     * the instances that were attached earlier.
     */
    private var titleTextWatcher: TextWatcher? = null
    private var locationTextWatcher: TextWatcher? = null
    private var notesTextWatcher: TextWatcher? = null
    private var paxTextWatcher: TextWatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dropdown row layout is chosen by the contrast appearance, so suggestion text uses
        // the white variant only when the appearance is Dark.
        recipientAdapter = if (contrastModeHelper.appearance == Appearance.Dark) {
            ArrayAdapter(
                requireContext(),
                R.layout.simple_dropdown_item_1line_white,
                R.id.text
            )
        } else {
            ArrayAdapter(
                requireContext(),
                R.layout.simple_dropdown_item_1line,
                R.id.text
            )
        }

        // Filled by the presenter and handed to DurationSelectDialog; each row's label comes from
        // DurationItem.toString.
        durationsAdapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)

        titleTextInput = view.findViewById(R.id.titleTextInputLayout)
        participantsContainerView =
            view.findViewById(R.id.participantsAutoCompleteContainerLayout)
        participantsAutoComplete = view.findViewById(R.id.participantsAutoCompleteContainerEdit)
        // The adapter must be attached here, before the presenter receives it in onActivityCreated
        // and starts filling it with search results.
        participantsAutoComplete.setAdapter(recipientAdapter)
        locationTextInput = view.findViewById(R.id.locationTextInputLayout)

        dateTextInput = view.findViewById(R.id.dateTextInputLayout)
        durationTextInput = view.findViewById(R.id.durationTextInputLayout)
        notesTextInput = view.findViewById(R.id.notesTextInputLayout)
        createButton = view.findViewById(R.id.createButton)
        createProgressBar = view.findViewById(R.id.createProgressBar)
        deleteMeeting = view.findViewById(R.id.deleteButton)

        selectDateButton = view.findViewById(R.id.selectDateButton)
        selectDurationButton = view.findViewById(R.id.selectDurationButton)

        participantsContainerList = view.findViewById(R.id.participantsContainerList)
        participantsSearchProgress = view.findViewById(R.id.participantsSearchProgress)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Created here and not in onViewCreated because it needs the view, the nav document and
        // both adapters, which all exist by this point.
        _presenter = NewMeetingPresenter(
            this,
            navDoc,
            view,
            recipientAdapter,
            durationsAdapter
        )

        // The call order below loads participants and fills in hints, texts and the threshold
        // before showMeetingDetails populates the form; contrast styling runs last over the fully
        // bound views.
        presenter.loadParticipants()

        setFormHints(trHelper)
        setFormTexts(trHelper)
        setAutoCompleteFieldMinNumOfCharToType()
        presenter.showMeetingDetails()
        styleUIForContrastMode()
    }

    private fun styleUIForContrastMode() {
        // Under the Default appearance the layout's own colors are kept; any other appearance
        // overrides the scroller background and the colors of every text field.
        if (contrastModeHelper.appearance == Appearance.Default) return

        Themer.applyBackground(
            view?.findViewById(R.id.scroller),
            NullNode.instance,
            ContrastModeColor.Background3
        )

        listOf(
            titleTextInput,
            participantsContainerView,
            locationTextInput,
            dateTextInput,
            durationTextInput,
            notesTextInput
        ).forEach { textInputLayout: TextInputLayout ->
            textInputLayout.setHintTextColor(
                ColorStateList.valueOf(
                    contrastModeHelper.getColor(
                        ContrastModeColor.Foreground2
                    )
                )
            )

            // editText can be null when a layout has no child EditText, so only the hint color is
            // applied in that case.
            textInputLayout.editText?.apply {
                setTextColor(
                    contrastModeHelper.getColor(
                        ContrastModeColor.Foreground1
                    )
                )

                setBackgroundColor(
                    contrastModeHelper.getColor(
                        ContrastModeColor.Background3
                    )
                )
            }
        }
    }

    /**
     * Required fields get " *" appended to their translated hint; notes has no marker, so it is
     * the only optional field on the form.
     */
    private fun setFormHints(translations: Translator) {
        titleTextInput.hint = translations.translate("newmeeting_nav.title_placeholder") + " *"
        participantsContainerView.hint =
            translations.translate("newmeeting_nav.participants_placeholder") + " *"
        locationTextInput.hint = translations.translate("newmeeting_nav.location_placeholder") + " *"
        dateTextInput.hint = translations.translate("newmeeting_nav.date") + " *"
        durationTextInput.hint = translations.translate("newmeeting_nav.duration") + " *"
        notesTextInput.hint = translations.translate("newmeeting_nav.notes_placeholder")
    }

    private fun setFormTexts(translations: Translator) {
        createButton.text = translations.translate("newmeeting_nav.create_meeting")
        deleteMeeting.text = translations.translate("newmeeting_nav.delete")
    }

    private fun setAutoCompleteFieldMinNumOfCharToType() {
        // With a threshold of 1 the autocomplete shows suggestions after a single typed character
        // instead of the default two.
        participantsAutoComplete.threshold = 1
    }

    /**
     * Builds a participant row, wires its remove icon, then inserts it and clears the search text;
     * the listener step must run before insertion so the row is never shown without a working
     * remove action.
     */
    fun addRecipientRowView(recipient: Recipient) {
        val newRecipientRowView = createRecipientRowView(
            recipient
        )

        addRecipientRowViewListeners(
            newRecipientRowView
        )

        updateAutocompleteField(
            newRecipientRowView
        )
    }

    fun createRecipientRowView(recipient: Recipient): ViewGroup {
        val inflater = LayoutInflater.from(context)

        // The row is inflated against participantsContainerView only to resolve layout params
        // (attachToRoot is false); it is actually added to participantsContainerList in
        // updateAutocompleteField.
        val newRecipientRowView = inflater.inflate(
            R.layout.list_item_selected_recipient,
            participantsContainerView,
            false
        ) as ViewGroup

        val textView = newRecipientRowView.findViewById<TextView>(R.id.text)
        textView.text = recipient.token

        // Storing the Recipient as the tag lets the remove listener recover it later without
        // keeping a separate map from rows to recipients.
        newRecipientRowView.tag = recipient

        return newRecipientRowView
    }

    fun addRecipientRowViewListeners(recipientRowView: ViewGroup) {
        // Tapping the row icon moves the recipient from the presenter's selected list to its
        // removed list and drops the row, keeping the UI and the presenter's lists in step;
        // selectedRecipients must be non-null at that point or the !! throws.
        recipientRowView.findViewById<View>(R.id.icon).setOnClickListener {
            val recipient = recipientRowView.tag as Recipient
            presenter.selectedRecipients!!.remove(recipient)
            presenter.removedRecipients.add(recipient)
            participantsContainerList.removeView(recipientRowView)
        }
    }

    /**
     * @param newRecipientRowView the new recipient row view
     *
     * add the new recipient row view to the ui and clear the search field
     */
    fun updateAutocompleteField(newRecipientRowView: ViewGroup?) {
        // Index 0 puts the most recently added participant at the top of the list.
        participantsContainerList.addView(
            newRecipientRowView, 0
        )

        // Clearing the field starts no search, because the participant watcher ignores empty text.
        participantsAutoComplete.setText("")
    }

    override fun addParamsToNavigationAction(
        actionKey: String,
        params: MutableMap<String, Any>
    ) {
        // The base class adds its params first; only the "edit_meeting" action adds the
        // presenter's meeting data on top, and any other key passes through unchanged.
        super.addParamsToNavigationAction(
            actionKey,
            params
        )

        when (actionKey) {
            "edit_meeting" -> {
                val meetingData = presenter.meetingParams()
                params.putAll(meetingData)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Listeners are attached on every start rather than once, which is why initListeners first
        // removes any watchers left from an earlier start.
        initListeners()
    }

    /**
     * Initialize all the listeners used in the screen.
     */
    private fun initListeners() {
        // Removing the previous watchers before adding new ones prevents duplicate callbacks when
        // onStart runs again for the same view after onStop.
        titleTextInput.editText?.removeTextChangedListener(titleTextWatcher)
        locationTextInput.editText?.removeTextChangedListener(locationTextWatcher)
        notesTextInput.editText?.removeTextChangedListener(notesTextWatcher)
        participantsContainerView.editText?.removeTextChangedListener(paxTextWatcher)

        // addTextChangedListener returns the watcher it registered, and it is kept so it can be
        // removed later; the editable can be null, so it is mapped to an empty string.
        titleTextWatcher = titleTextInput.editText?.let {
            it.addTextChangedListener {
                presenter.onTitleChanged((it ?: "").toString())
            }
        }

        locationTextWatcher = locationTextInput.editText?.let {
            it.addTextChangedListener {
                presenter.onLocationChanged((it ?: "").toString())
            }
        }

        notesTextWatcher = notesTextInput.editText?.let {
            it.addTextChangedListener {
                // Notes are written straight to the presenter field, while title and location go
                // through presenter methods.
                presenter.notes = (it ?: "").toString()
            }
        }

        // Participant search is debounced: each non-empty change cancels the pending search job
        // and schedules a new one, so typing "a" then "ab" within one second runs only the search
        // for "ab". Empty text changes nothing, so an already scheduled search still runs.
        paxTextWatcher = participantsContainerView.editText?.let {
            addTextWatcher(it) { newSearchText: String ->
                if (!TextUtils.isEmpty(newSearchText)) {
                    presenter.lastSearchText = null
                    presenter.searchJob?.cancel()

                    if (presenter.lastSearchText != null
                        && newSearchText.contains(presenter.lastSearchText!!)
                    ) {
                        return@addTextWatcher
                    }

                    presenter.lastSearchText = null

                    // The job runs on the fragment's view lifecycle scope, so it is suspended
                    // while the view is below STARTED and cancelled when the view is destroyed.
                    presenter.searchJob = presenter.fragment
                        .viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                            // Waits SEARCH_DELAY_MILLIS (1000 ms) before searching; a later
                            // keystroke cancels this job during the delay, and the search never
                            // starts.
                            delay(SEARCH_DELAY_MILLIS)

                            // lastSearchText is set only after the delay has passed, just before
                            // the suggestions are requested.
                            presenter.lastSearchText = newSearchText

                            presenter.findContactSuggestions(
                                newSearchText
                            )
                        }
                }
            }
        }

        // A new listener instance is set on each start; setting it replaces any previous one, so
        // no duplicates build up.
        participantsAutoComplete.setOnItemClickListener(
            RecipientClickListener(
                this
            )
        )

        // Delete asks for confirmation first, while create, date and duration hand off straight to
        // the presenter.
        deleteMeeting.onClick {
            showDeleteAlertDialog()
        }

        createButton.onClick {
            presenter.createMeeting()
        }

        selectDateButton.onClick {
            presenter.showDatePicker()
        }

        selectDurationButton.onClick {
            presenter.showDurationDialog()
        }
    }

    /**
     * Listeners for the suggestions for participants.
     */
    private class RecipientClickListener(private val ui: NewMeetingNavUi) :
        AdapterView.OnItemClickListener {
        /**
         * Overload with a BaseRowInfo parameter; it has an empty body.
         */
        fun onItemClick(baseRowInfo: BaseRowInfo?) {
        }

        override fun onItemClick(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            val recipient: Recipient?

            if (parent != null) {
                // The adapter holds Recipient items, so the item at the tapped position is cast
                // and passed to presenter.addRecipient.
                recipient = parent.getItemAtPosition(position) as Recipient
            } else {
                recipient = null
            }

            ui.presenter.addRecipient(recipient!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Mirrors initListeners: the watchers and click listeners are detached because the
        // lateinit view fields outlive the destroyed view hierarchy.
        titleTextInput.editText?.removeTextChangedListener(titleTextWatcher)
        locationTextInput.editText?.removeTextChangedListener(locationTextWatcher)
        notesTextInput.editText?.removeTextChangedListener(notesTextWatcher)
        participantsContainerView.editText?.removeTextChangedListener(paxTextWatcher)

        participantsAutoComplete.onItemClickListener = null

        deleteMeeting.setOnClickListener(null)
        createButton.setOnClickListener(null)
        selectDateButton.setOnClickListener(null)
        selectDurationButton.setOnClickListener(null)
    }

    override fun onReloadTriggered() {
        // do nothing
    }

    override fun onDurationSelected(duration: Int?, durationText: String) {
        // The dialog passes a translation key, so the text is translated before it is shown; a
        // null duration is stored as 0, and the create button state is then checked again against
        // the new value.
        durationTextInput.editText?.setText(trHelper.translate(durationText))
        presenter.duration = duration ?: 0
        presenter.updateCreateButton()
    }

    fun showDurationText(durationText: String?) {
        durationTextInput.editText?.setText(
            trHelper.translate(durationText)
        )
    }

    override fun onStop() {
        // The keyboard is hidden before super.onStop, while the activity and view references are
        // still valid.
        DeviceUtils.hideKeyboard(activity, view)
        super.onStop()
    }

    /**
     * Helper method for formatting and showing the date and time to the EditText view. The method uses
     * the Joda library.
     *
     * @param timestamp the date/time to show, in epoch milliseconds
     */
    fun showDateAndTime(timestamp: Long) {
        // The pattern prints an abbreviated weekday, a two-digit day, the full month name and
        // 24-hour time, using the default locale's names.
        val fmt = DateTimeFormat.forPattern(DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE)
        // Despite the variable name, the timestamp is rendered in the device's default time zone,
        // so the shown time matches the user's local clock.
        val dateTimeInUtcTimeZone =
            DateTime(
                timestamp,
                DateTimeZone.forID(TimeZone.getDefault().id)
            )
        val formattedDateAndTime = fmt.print(dateTimeInUtcTimeZone)

        dateTimeEditTextSetText(
            formattedDateAndTime
        )
    }

    /**
     * Set the text of the dateTimeEditText view in the screen.
     *
     * @param dateTimeString the date and time formatted
     */
    private fun dateTimeEditTextSetText(dateTimeString: String) {
        dateTextInput.editText?.setText(dateTimeString)
    }

    fun showDurationDialog(durationsAdapter: ArrayAdapter<DurationItem>) {
        // The fragment registers itself as the listener, so a choice in the dialog comes back
        // through onDurationSelected.
        DurationSelectDialog().let {
            it.setDurationSelectDialogListener(this)
            it.setDurationsAdapter(durationsAdapter)
            it.show(childFragmentManager, "duration_picker")
        }
    }

    /**
     * Shows a date picker that only allows today or later dates.
     */
    fun showDatePickerDialog() {
        // The calendar starts at the current month and opens there, and the validator disables any
        // day before today's UTC date, so past days cannot be picked.
        val constraintsBuilder = CalendarConstraints.Builder()
            .setStart(DateTime.now().millis)
            .setOpenAt(DateTime.now().millis)
            .setValidator(DateValidatorPointForward.from(MaterialDatePicker.todayInUtcMilliseconds()))

        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraintsBuilder.build())

        val picker = datePicker.build()

        picker.addOnPositiveButtonClickListener { selection: Long? ->
            val utcDateAndTime = DateTime(selection, DateTimeZone.UTC)
            val year = utcDateAndTime.year
            // Joda's monthOfYear is 1-based, so January is passed as 1.
            val month = utcDateAndTime.monthOfYear
            val day = utcDateAndTime.dayOfMonth

            val currentDateTime = DateTime.now()
            // Only the date is chosen here; the presenter receives the current time together with
            // the picked year, month and day.
            presenter.onDateSelected(
                currentDateTime, year, month, day
            )
        }

        picker.show(childFragmentManager, picker.toString())
    }

    /**
     * @param hour          the hour
     * @param minute        the minute
     * @param is24HourView  if the 24 hour mode is used or not
     */
    fun showTimePickerDialog(hour: Int, minute: Int, is24HourView: Boolean) {
        val context = requireContext()

        // The TimePicker argument is unused; only the chosen hour and minute go to the presenter.
        val timePickerListener = { view: TimePicker?, selectedHour: Int, selectedMinute: Int ->
            presenter.onTimeSelected(
                selectedHour,
                selectedMinute
            )
        }

        TimePickerDialog(
            context,
            timePickerListener,
            hour,
            minute,
            is24HourView).show()
    }

    fun showNoInternetConnectionDialog() {
        // Shown on the activity's fragment manager, which must be non-null or the !! throws.
        NoInternetDialog().show(activityFragmentManager!!, "no_internet_dialog")
    }

    fun showDeleteAlertDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(trHelper.translate("newmeeting_nav.delete_alert.message"))
            .setNegativeButton(trHelper.translate("general.dismiss"), null)
            .setPositiveButton(
                trHelper.translate("newmeeting_nav.delete_button")
            ) { dialog: DialogInterface?, which: Int ->
                val doc = presenter.doc as MeetingNavDoc

                val actionBtn = doc.actions.actionButton

                actionBtn.params = 
                    hashMapOf(
                        "id" to presenter.meeting!!.meetingId
                    )
                

                ServiceLocator.appScriptsExecutor().executeAppScript(
                    actionBtn,
                    callback = NewMeetingPresenter.DeleteScriptCallback(presenter)
                )
            }.create().show()

    }

    fun showToastMessage(message: String?) {
        // The toast uses the context from ServiceLocator instead of the fragment's context.
        Toast.makeText(ServiceLocator.getContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun enableCreateMeetingButton(buttonBackgroundColor: Int) {
        createButton.isEnabled = true
    }

    fun disableCreateMeetingButton() {
        createButton.isEnabled = false
    }

    /**
     * Visibility is toggled with GONE, so hidden buttons and progress bars take no layout space.
     */
    fun showCreateButton() {
        createButton.visibility = View.VISIBLE
    }

    fun hideCreateButton() {
        createButton.visibility = View.GONE
    }

    fun showCreateProgressBar() {
        createProgressBar.visibility = View.VISIBLE
    }

    fun hideCreateProgressBar() {
        createProgressBar.visibility = View.GONE
    }

    fun showDeleteButton() {
        deleteMeeting.visibility = View.VISIBLE
    }

    fun hideDeleteButton() {
        deleteMeeting.visibility = View.GONE
    }

    fun showDropDown() {
        // Opens the suggestion list on demand, presumably after the presenter has filled the
        // adapter outside the normal typing flow.
        participantsAutoComplete.showDropDown()
    }

    fun showTitleText(titleText: String?) {
        titleTextInput.editText?.setText(titleText)
    }

    fun showLocationText(locationText: String?) {
        locationTextInput.editText?.setText(locationText)
    }

    fun showNotesText(notesText: String?) {
        notesTextInput.editText?.setText(notesText)
    }

    fun showLoadingParticipantsProgressBar() {
        participantsSearchProgress.visibility = View.VISIBLE
    }

    fun hideLoadingParticipantsProgressBar() {
        participantsSearchProgress.visibility = View.GONE
    }

    /**
     * A selectable duration whose display values are produced by rendering each mustache template
     * against the original map; ArrayAdapter shows each row using toString.
     */
    class DurationItem private constructor(
        private val original: Map<String, Any>,
        private val mustacheTemplates: Map<String, Any>,
        val values: MutableMap<String, Any>
    ) {

        /**
         * Public constructor; values always starts as an empty HashMap and is filled by init.
         */
        constructor(
            original: Map<String, Any>,
            mustacheTemplates: Map<String, Any>
        ) : this(original, mustacheTemplates, HashMap())

        init {
            val renderValues =
                RenderValues(original)

            // Each template key yields one entry in values under the same key: the template is
            // rendered with the original values and the rendered text is parsed into a value.
            mustacheTemplates.keys.forEach { key ->
                val template = mustacheTemplates[key] as String?

                values[key] =
                    o.ValueParser.parse(
                        TemplateRenderer.render(
                            template,
                            renderValues
                        )
                    )
            }
        }

        override fun toString(): String {
            // The rendered "title" value is the label shown in lists; a missing or non-String
            // title shows as an empty string.
            return values["title"] as? String ?: ""
        }

        /**
         * Equality compares all three maps, matching hashCode, so equal items always hash alike,
         * which ArrayAdapter lookups like getPosition rely on.
         */
        override fun equals(other: Any?): Boolean {

            if (this === other) return true
            if (other !is DurationItem) return false
            if (original != other.original) return false
            if (mustacheTemplates != other.mustacheTemplates) return false
            if (values != other.values) return false

            return true
        }

        override fun hashCode(): Int {
            // The usual 31-multiplier combination over the same three maps that equals compares.
            var result = original.hashCode()
            result = 31 * result + mustacheTemplates.hashCode()
            result = 31 * result + values.hashCode()
            return result
        }

    }

    companion object {
        const val DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE = "EEE dd MMMM HH:mm"
        /**
         * One second, which is the debounce window for participant searches.
         */
        val SEARCH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1)
    }
}
