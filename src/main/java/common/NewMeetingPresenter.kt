/*
 * Drives the new-or-edit meeting screen. It reads an existing meeting from the nav doc, fills the
 * recipient suggestions and duration choices, and tracks the title, location, start time, duration
 * and chosen recipients as the user edits them. Each edit ends in updateCreateButton, which
 * enables the create button only when every required field is set. loadParticipants runs first: it
 * sets hasMeeting and the meeting fields that showParticipants, populateDurations and
 * showMeetingDetails read. createMeeting sends meetingParams through the doc's action script and
 * restores the button when the result comes back.
 */
package common

import android.graphics.Color
import android.view.View
import android.widget.ArrayAdapter
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.meeting.data.MeetingData
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import o.EventRepository
import o.NetworkStatus
import androidx.navigation.fragment.NavHostFragment

class NewMeetingPresenter private constructor(
    fragment: NewMeetingNavUi?,
    doc: MeetingNavDoc?,
    view: View?,
    var recipientAdapter: ArrayAdapter<Recipient>,
    private var durationAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>,
    private val eventHolder: EventRepository
) : NavPresenter(fragment, doc, view) {

    /**
     * Builds the presenter with the repository returned by eventHolder(), so callers need not pass
     * one.
     */
    constructor(
        fragment: NewMeetingNavUi?,
        doc: MeetingNavDoc?,
        view: View?,
        recipientAdapter: ArrayAdapter<Recipient>,
        durationAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>
    ) : this(fragment, doc, view, recipientAdapter, durationAdapter, eventHolder())

    /**
     * True when the nav doc carried meeting data, meaning the screen edits an existing meeting
     * instead of creating one.
     */
    private var hasMeeting = false
    private var meetingTitle: String? = null
    var duration = 0
    private var location: String? = null
    /**
     * Start time in milliseconds; 0 means not yet chosen and keeps the create button disabled.
     */
    private var startMillis: Long = 0
    /**
     * Date from the date picker, held until onTimeSelected combines it with the chosen time.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    var notes: String? = null
    private var backgroundColor = 0
    var excludedId: String? = null
    var searchJob: Job? = null
    /**
     * Nullable, but every use here dereferences it with !!, so setting it to null makes selection
     * and parameter building throw.
     */
    var selectedRecipients: MutableList<Recipient>? = ArrayList()
    var meeting: MeetingData? = null
    /** Recipients the user took off the list. */
    val removedRecipients: MutableList<Recipient> = ArrayList()
    /** The last participants search term sent (NewMeetingNavUi skips a search that only extends it). */
    var lastSearchText: String? = null
    /**
     * Throws when the fragment is null or not a NewMeetingNavUi.
     */
    private val ui: NewMeetingNavUi
        get() = super.getFragment()!! as NewMeetingNavUi

    /**
     * Calls the parent setup directly, then loads the color so it is ready before any
     * updateCreateButton call can enable the button.
     */
    init {
        super.setup()
        loadBackgroundColor()
    }

    override fun getFragment(): NavFragment<*, *> {
        return super.getFragment()!! as NewMeetingNavUi
    }

    fun loadParticipants() {
        hasMeeting = (doc as MeetingNavDoc).getMeetingData() != null
        if (hasMeeting) {
            meeting = (doc as MeetingNavDoc).getMeetingData()
            meetingTitle = meeting?.title
            location = meeting?.location
            // start time is stored in seconds
            startMillis = (meeting?.startTime ?: 0L) * 1000
            duration = meeting?.duration?.value ?: 0
            notes = meeting?.notes
        }
        // On-demand search starts with no suggestions: an empty list is shown, so only the
        // meeting's own participants appear, and searching happens per typed text in
        // findContactSuggestions.
        if ((doc as MeetingNavDoc).isSearchOnDemand) {
            val participants: List<Map<String, Any?>> = ArrayList()
            showParticipants(eventHolder().event.pid ?: "", participants)
        } else {
            ui.showLoadingParticipantsProgressBar()
            val pid = eventHolder().event.pid ?: ""
            // The search runs in the owner's scope; with no owner UI, nothing is launched.
            val meetingUi = owner as NewMeetingNavUi?
            if (meetingUi != null) {
                ownerScope(meetingUi)
                    ?.launch { searchParticipants(this@NewMeetingPresenter, pid) }
            }
        }
        // Runs right away, without waiting for the launched participant search.
        populateDurations()
    }

    private fun addParticipants(meeting: MeetingData) {
        for (recipientData in meeting.participants) {
            addRecipient(toRecipient(recipientData))
        }
    }

    fun showParticipants(pid: String, participants: List<Map<String, Any?>>) {
        // Meeting participants are selected first so fillRecipients, which skips selected ids,
        // leaves them out of the suggestions.
        if (hasMeeting) addParticipants(meeting!!)
        fillRecipients(pid, participants)
        ui.hideLoadingParticipantsProgressBar()
    }

    private fun fillRecipients(
        pid: String,
        participants: List<Map<String, Any?>>
    ) {
        // Replaces any previous suggestions; the user's own pid and already selected recipients
        // are dropped.
        recipientAdapter.clear()
        for (recipientData in participants) {
            val recipient: Recipient = toRecipient(recipientData)
            if (pid != recipient.id) {
                // Skip recipients that are already selected
                if (!selectedIds().contains(recipient.id)) {
                    recipientAdapter.add(recipient)
                }
            }
        }
    }

    private fun populateDurations() {
        val durationsList: NavDoc =
            (doc as MeetingNavDoc).getDurationsList()
        val data = durationsList.dataSource.source
        // Anything other than a list leaves the duration adapter untouched and shows no duration
        // text.
        if (data is List<*>) {
            val durationTitles: MutableList<NewMeetingNavUi.DurationItem> =
                ArrayList<NewMeetingNavUi.DurationItem>(data.size)
            for (durationData in data) {
                durationTitles.add(
                    NewMeetingNavUi.DurationItem(
                        durationData as Map<String, Any>,
                        durationsList.getMustacheTemplates()
                    )
                )
            }
            durationAdapter.addAll(durationTitles)
            // Must follow addAll, since durationTitle searches the adapter's items.
            if (hasMeeting) ui.showDurationText(durationTitle(duration))
        }
    }

    /**
     * Scans the adapter for the item whose duration equals value and returns its title, or an
     * empty string when none matches; e.g. value 30 against items with durations 15 and 30 returns
     * the second item's title.
     */
    private fun durationTitle(value: Int): String {
        for (i in 0 until durationAdapter.count) {
            val durationTitle: NewMeetingNavUi.DurationItem = durationAdapter.getItem(i)!!
            val durationValue: Number? =
                CouchTyper.asLong(durationTitle.values.get("duration"))
            if (durationValue != null && durationValue.toInt() == value) return durationTitle.values.get("title")
                ?.toString() ?: ""
        }
        return ""
    }

    fun addRecipient(recipient: Recipient) {
        // Compares against the current user's pid so the user is never added as a participant.
        if (recipient.id == eventHolder.event.pid) return  // cannot meet with self

        // Check if recipient has not already been added
        if (!selectedIds().contains(recipient.id)) {
            // The row, the selected list and the suggestion list change together, so the recipient
            // shows once and is not offered again.
            ui.addRecipientRowView(recipient)
            selectedRecipients!!.add(recipient)
            recipientAdapter.remove(recipient)
            updateCreateButton()
        }
    }

    /**
     * Reloads the theme color whenever setup runs again, so the enabled create button uses the
     * current color.
     */
    override fun setup() {
        super.setup()
        loadBackgroundColor()
    }

    private fun loadBackgroundColor() {
        val colorString: String =
            ThemeHelper.getInstance().theme.getNav("eventslist_nav").path("navigation_bar")
                .path("background_color").asText()
        // Passes a fixed fallback color to getColor for use when the theme value gives none.
        backgroundColor = ThemeHelper.getInstance().getColor(colorString, Color.parseColor("#FFFB4F15"))
    }

    override fun load() {
        super.load()
    }

    /**
     * Unlike fillRecipients it notifies the adapter and opens the dropdown; a null pid matches no
     * id, so no one is dropped as self.
     */
    fun showSuggestions(pid: String?, participants: List<Map<String, Any?>>) {
        recipientAdapter.clear()
        for (recipientData in participants) {
            val recipient: Recipient = toRecipient(recipientData)
            // no duplicates, and the current user is never offered as a recipient
            if (pid != recipient.id && !selectedIds().contains(recipient.id)) {
                recipientAdapter.add(recipient)
            }
        }
        recipientAdapter.notifyDataSetChanged()
        ui.showDropDown()
        excludedId = pid
    }

    /**
     * Rebuilt on every call, so it reflects the selection at that moment.
     */
    private fun selectedIds(): MutableSet<String> {
        val ids: MutableSet<String> = HashSet()
        for (recipient in selectedRecipients!!) {
            val id: String = recipient.id
            ids.add(id)
        }
        return ids
    }

    /** Participants matching text (search on demand), offered as suggestions. */
    suspend fun findContactSuggestions(text: String) {
        searchParticipants(this, eventHolder.event.pid ?: "", text)
    }

    /** The delete script's answer: the meeting is gone, the screen closes. */
    class DeleteScriptCallback(private val presenter: NewMeetingPresenter) : (Any?) -> Unit {
        /**
         * The result value is ignored; navigating up from the presenter's fragment closes the
         * screen.
         */
        override fun invoke(result: Any?) {
            NavHostFragment.findNavController(presenter.getFragment()).navigateUp()
        }
    }

    @Deprecated("")
    override fun getCoreFragment(): CoreFragment {
        return super.getCoreFragment()
    }

    fun showDurationDialog() {
        ui.showDurationDialog(durationAdapter)
    }

    fun showDatePicker() {
        ui.showDatePickerDialog()
    }

    fun onDateSelected(
        today: DateTime,
        year: Int,
        month: Int,
        day: Int
    ) {
        this.year = year
        this.month = month
        this.day = day
        // Opens the time picker preset to today's hour and minute; the chosen date only takes
        // effect once a time is picked.
        ui.showTimePickerDialog(today.hourOfDay, today.minuteOfHour, false)
    }

    fun onTimeSelected(hourOfDay: Int, minute: Int) {
        // Built in the default time zone; Joda takes month 1 to 12, so month must arrive in that
        // range.
        startMillis = DateTime(year, month, day, hourOfDay, minute).millis
        ui.showDateAndTime(startMillis)
        updateCreateButton()
    }

    fun onTitleChanged(title: String?) {
        meetingTitle = title
        updateCreateButton()
    }

    fun onLocationChanged(location: String?) {
        this.location = location
        updateCreateButton()
    }

    fun updateCreateButton() {
        // Notes are optional; title and location must be non-empty, at least one recipient
        // selected, and start time and duration nonzero.
        if (hasTitle() && !selectedRecipients.isNullOrEmpty() && hasLocation() && startMillis != 0.toLong() && duration != 0) {
            ui.enableCreateMeetingButton(
                backgroundColor
            )
        } else {
            ui.disableCreateMeetingButton()
        }
    }

    private fun hasTitle(): Boolean {
        // An empty title counts as missing, while one made of spaces counts as present.
        return meetingTitle != null && meetingTitle!!.isNotEmpty()
    }

    private fun hasLocation(): Boolean {
        return location != null && location!!.isNotEmpty()
    }

    fun createMeeting() {
        // Offline, only a dialog appears; online, the button is swapped for a progress bar until
        // onCreateFinished swaps it back.
        if (NetworkStatus.isOnline()) {
            ui.hideCreateButton()
            ui.showCreateProgressBar()
            val button: AppScriptInfo = (doc as MeetingNavDoc).getActions().getActionButton()
            // The action button carries the meeting fields as its script parameters.
            button.params = meetingParams()
            val executor: AppScriptsExecutor = executor()
            executor.executeAppScript(button) { result ->
                onCreateFinished(result as String)
            }
        } else ui.showNoInternetConnectionDialog()
    }

    fun onCreateFinished(eventId: String?) {
        ui.hideCreateProgressBar()
        ui.showCreateButton()
        // The returned event id, possibly null, is handed to ResourceSetter.
        ResourceSetter.store(eventId)
    }

    fun meetingParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        // Null text fields are sent as empty strings.
        params["title"] = if (meetingTitle != null) meetingTitle!! else ""
        val participants: MutableList<String?> = ArrayList()
        for (recipient in selectedRecipients!!) {
            participants.add(recipient.id)
        }
        params["participants"] = participants
        params["location"] = if (location != null) location!! else ""
        // Sent in whole seconds, dropping the milliseconds: 90500 becomes 90.
        params["start_ts"] = startMillis / 1000
        params["duration"] = duration
        params["notes"] = if (notes != null) notes!! else ""
        return params
    }

    fun showMeetingDetails() {
        // Editing shows the stored fields and a delete button in place of create; a new meeting
        // starts with create shown but disabled.
        if (hasMeeting) {
            ui.showTitleText(meetingTitle)
            ui.showLocationText(location)
            ui.showDateAndTime(startMillis)
            ui.showNotesText(notes)
            ui.hideCreateButton()
            ui.showDeleteButton()
        } else {
            ui.hideDeleteButton()
            ui.disableCreateMeetingButton()
            ui.showCreateButton()
        }
    }

    /**
     * No handler is created for this presenter.
     */
    override fun createHandler(): NavPresenter.Handler? {
        return null
    }

    companion object {
        private fun toRecipient(recipientData: Map<String, Any?>): Recipient {
            // A missing id becomes an empty string; the name comes from top-level fname and lname,
            // or from a nested doc map, else stays empty; e.g. id 7, fname A, lname B gives
            // Recipient("7", "A B").
            val id = if (recipientData.containsKey("id")) recipientData["id"].toString() else ""
            var name = ""
            if (recipientData.containsKey("fname")) {
                name = recipientData["fname"].toString() + " " + recipientData["lname"]
            } else if (recipientData.containsKey("doc")) {
                val doc = recipientData["doc"] as HashMap<String, String>?
                name = doc!!["fname"].toString() + " " + doc["lname"]
            }
            return Recipient(id, name)
        }
    }
}
