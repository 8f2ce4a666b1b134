/*
 * Drives the conversation details screen: a rename field, an add-participant autocomplete, a leave
 * button and a member list with per-row profile and kick actions. Construction reads the current
 * pid and binds the views once while the participant map is still empty. loadParticipants later
 * fills the map from the nav doc's source loader and calls bindViews again for each emission,
 * which rebuilds the member rows. User actions go through triggerParticipantInteraction, which
 * sends an action key, a value and the conversation id to the app-script executor. Before an add
 * is sent, the add-participant click runs a reflective runtime check that relies on static keys
 * and decoders in the companion.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import java.io.IOException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import common.Logger
import shared.ViewUtils
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import o.ShapeTextDrawable as InitialsDrawable
import coil.request.Disposable
import coil.request.ImageResult

class ConversationDetailsController(frg: ConversationDetailsNavFragment, navDoc: MessageNavDoc, view: View) :
    BaseNavView<MessageNavDoc, ConversationDetailsNavFragment>(frg, navDoc, view) {
    /**
     * When non-null, the debounced search skips any term that contains this name. Starting a new
     * search resets it to null.
     */
    var clickedName: String? = null
    /**
     * Receives true or false from the rename field's text state. While it is null, those changes
     * are dropped.
     */
    var dialogHandler: FormChangeListener? = null
    /**
     * Assigned by bindViews, which init calls, so it is set before release removes it.
     */
    private lateinit var textWatcher: TextWatcher
    private var recipientAdapter: ArrayAdapter<Recipient>? = null
    /**
     * The most recent filter launch. It is cancelled before each non-empty debounced term is
     * handled.
     */
    var searchJob: Job? = null
    private val contrastHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
    /**
     * Keyed by participant id. LinkedHashMap keeps insertion order, so rows appear in the order
     * the loader delivered them.
     */
    private var participants: MutableMap<String, MessageNavDoc.ParticipantDetails> =
        LinkedHashMap<String, MessageNavDoc.ParticipantDetails>()
    private val currentPid: String?
    @JvmField val holder: DetailsViewHolder
    private val translator = ServiceLocator.translator()

    init {
        // Read once at construction. It is used for the leave action and for deciding whether the
        // admin kick menu is shown.
        currentPid = ServiceLocator.eventRepository().event.pid
        holder = DetailsViewHolder(view)
        // At this point participants is empty, so the count shows 0 and no rows exist until
        // loadParticipants emits.
        bindViews()
    }

    /**
     * Hands the base class the same holder instance that this controller binds.
     */
    public override fun getHolder(): BaseNavView.Holder {
        return holder
    }

    override fun release() {
        holder.leaveButton.setOnClickListener(null)
        holder.addParticipantInput.setOnClickListener(null)
        val textView = holder.addParticipantInput.editText
        // Only the watcher stored last is removed here.
        textView.removeTextChangedListener(textWatcher)

        super.release()
    }

    /**
     * Coil Disposable tied to a view. Both its disposed state and its disposal go through the
     * request manager kept for that view.
     */
    class ViewRequestDisposable(
        private val view: View,
        @Volatile override var job: Deferred<out ImageResult>
    ) : Disposable {
        /**
         * Asks the view's manager, so the answer reflects whatever that manager currently tracks
         * for this disposable.
         */
        override val isDisposed: Boolean get() = ViewRequestManagers.of(view).isDisposed(this)

        public override fun dispose() {
            if (ViewRequestManagers.of(view).isDisposed(this)) {
                return
            }
            // Disposes the view's manager as a whole, not only this job. A second call returns
            // early at the check above.
            ViewRequestManagers.of(view)
                .dispose()
        }
    }

    /**
     * Looks up its views by id once. The inflated layout must contain all six ids, since the
     * fields are non-null types.
     */
    inner class DetailsViewHolder(view: View) :
        BaseNavView.Holder(view) {
        var holderEditText: PrireRoEditText
        var addParticipantInput: PrireRoEditText
        var leaveButton: Button
        val membersLabel: TextView
        val membersCount: TextView
        val participantsContainer: LinearLayout

        init {
            holderEditText = view.findViewById<PrireRoEditText>(R.id.rename)
            addParticipantInput = view.findViewById<PrireRoEditText>(R.id.addParticipant)
            leaveButton = view.findViewById(R.id.leave)
            membersLabel = view.findViewById(R.id.membersLabel)
            membersCount = view.findViewById(R.id.membersCount)
            participantsContainer = view.findViewById(R.id.participantsContainer)
        }
    }

    /**
     * Runs at construction and again after each participant emission. The member container is
     * emptied before rows are added, so repeated calls do not duplicate rows.
     */
    fun bindViews() {
        holder.holderEditText.setHint(translator.translate("conversation_nav.details.rename_hint"))
        val contentDescription = fragment.getString(R.string.edit_name)
        holder.holderEditText.setContentDescription(contentDescription)
        holder.holderEditText.setText(navDoc!!.chatName)
        // Maps the field's modified and unchanged states to onFormChanged(true) and
        // onFormChanged(false).
        holder.holderEditText.setTextStateListener(object : PrireRoEditText.TextStateListener {
            public override fun onModified() {
                if (dialogHandler != null) {
                    dialogHandler!!.onFormChanged(true)
                }
            }

            public override fun onUnchanged() {
                if (dialogHandler != null) {
                    dialogHandler!!.onFormChanged(false)
                }
            }
        })

        val context = fragment.requireContext()
        val layoutRes =
            if ((contrastHelper.appearance === ContrastModeHelper.Appearance.Dark)) R.layout.dark_autocomplete_list_item else R.layout.light_autocomplete_list_item

        recipientAdapter = ArrayAdapter<Recipient>(
            context,
            layoutRes, R.id.text
        )

        // Falls back to 20 when maxUsers is null. For example, with maxUsers null and 20
        // participants the input is hidden, and with 19 it stays visible.
        val maxSelectableParticipants = navDoc.maxUsers ?: 20
        holder.addParticipantInput.setVisible(
            participants.size < maxSelectableParticipants
        )
        // Suggestions start after one typed character.
        holder.addParticipantInput.setThreshold(1)
        holder.addParticipantInput.setAdapter(recipientAdapter)
        holder.addParticipantInput.setHint(translator.translate("conversation_nav.details.add_participants"))
        holder.addParticipantInput.setDropDownAnchor(holder.addParticipantInput.getId())
        // Runs when a suggestion is picked. The check block runs first; the add action and
        // clearing the field follow unless the check throws.
        holder.addParticipantInput.setOnItemClickListener { parent, _, position, _ ->
            val id: String = (parent.getItemAtPosition(position) as Recipient).id
            // Runtime integrity check; a mismatch ends in a crash
            run integrity@{
                // True when a stored result exists and its stamp is still recent. A stamp plus
                // 1968 that is at least the value returned by the reflected clock method counts as
                // recent.
                val isCached = try {
                    val stateClass = HiddenClasses.load(
                        34 - View.combineMeasuredStates(0, 0),
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 199
                    ) as Class<*>
                    val fieldSeed = (-fieldNameKey[6]).toByte()
                    val stamp = stateClass.getField(
                        decodeFieldName(fieldSeed.toShort(), fieldSeed, (fieldSeed - 1).toByte().toShort())
                    ).getLong(null)
                    // -1 marks a stamp that has never been written, which forces the recompute
                    // branch.
                    if (stamp == -1L) {
                        false
                    } else {
                        val clockName = arrayOfNulls<Any>(1)
                        decryptString(KeyEvent.getDeadChar(0, 0) + 22, intArrayOf(), clockName)
                        val clockClass = Class.forName(clockName[0] as String)
                        val methodName = arrayOfNulls<Any>(1)
                        decryptString((ViewConfiguration.getTouchSlop() shr 8) + 15, intArrayOf(), methodName)
                        stamp + 1968L >= (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
                    }
                } catch (e: Exception) {
                    // Any failure while reading the stamp surfaces as a bare RuntimeException.
                    throw RuntimeException()
                }

                val state: Array<*>
                // The cached branch reuses the array stored by an earlier recompute.
                if (isCached) {
                    val stateClass = HiddenClasses.load(
                        View.resolveSize(0, 0) + 34,
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                        KeyEvent.getModifierMetaStateMask().toByte() + 201
                    ) as Class<*>
                    val key = fieldNameKey
                    val fieldSeed = (key[6] + 1).toByte()
                    state = stateClass.getField(
                        decodeFieldName(fieldSeed.toShort(), fieldSeed, (-key[6]).toByte().toShort())
                    ).get(null) as Array<*>
                } else {
                    // The recompute branch first obtains a Context from a reflected static method,
                    // preferring its applicationContext.
                    val appClassName = arrayOfNulls<Any>(1)
                    decryptString(Process.getGidForName("") + 27, intArrayOf(), appClassName)
                    val appClass = Class.forName(appClassName[0] as String)
                    val appMethodName = arrayOfNulls<Any>(1)
                    decryptString(18 - Gravity.getAbsoluteGravity(0, 0), intArrayOf(), appMethodName)
                    var appContext = appClass.getMethod(appMethodName[0] as String).invoke(null) as Context?
                    if (appContext != null) {
                        appContext = appContext.applicationContext
                    }
                    if (appContext == null) {
                        // With no Context the check is skipped, but the participant is still added
                        // below.
                        return@integrity
                    }
                    val idLength = id.length
                    state = try {
                        val memberSeed = (memberNameKey[37] - 1).toByte()
                        val checkerClass = Class.forName(
                            decodeMemberName(memberSeed.toInt(), memberSeed.toShort(), memberNameKey[37].toShort())
                        )
                        val nameSeed = memberNameKey[37]
                        val methodName = decodeMemberName(nameSeed.toInt(), nameSeed.toShort(), (nameSeed - 1).toByte().toShort())
                        val parameterClassName = arrayOfNulls<Any>(1)
                        decodeParameterClassName(parameterClassName)
                        val parameterTypes = arrayOf(
                            Class.forName(parameterClassName[0] as String),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        // Calls the checker with the Context, the picked id's length and 4. The
                        // returned array holds the two int arrays compared below.
                        checkerClass.getMethod(methodName, *parameterTypes).invoke(null, appContext, idLength, 4) as Array<*>
                    } catch (e: Throwable) {
                        // Unwraps the reflective wrapper so the checker's own exception
                        // propagates.
                        throw e.cause ?: e
                    }
                    val length = PointF.length(0.0f, 0.0f)
                    val recordClass = HiddenClasses.load(
                        34 - (ViewConfiguration.getScrollBarSize() shr 8),
                        View.combineMeasuredStates(0, 0).toChar(),
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 200
                    ) as Class<*>
                    val key = fieldNameKey
                    val fieldSeed = (key[6] + 1).toByte()
                    // Stores the fresh array in a static field so a later click inside the window
                    // takes the cached branch.
                    recordClass.getField(
                        decodeFieldName(fieldSeed.toShort(), fieldSeed, (-key[6]).toByte().toShort())
                    ).set(null, state)
                    val now = try {
                        val clockName = arrayOfNulls<Any>(1)
                        decryptString(22 - ((Process.getThreadPriority(0) + 20) shr 6), intArrayOf(), clockName)
                        val clockClass = Class.forName(clockName[0] as String)
                        val methodName = arrayOfNulls<Any>(1)
                        decryptString(SystemClock.currentThreadTimeMillis().compareTo(-1L) + 14, intArrayOf(), methodName)
                        clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val stampClass = HiddenClasses.load(
                        ExpandableListView.getPackedPositionType(0L) + 34,
                        Color.red(0).toChar(),
                        201 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
                    ) as Class<*>
                    val stampSeed = (-fieldNameKey[6]).toByte()
                    // The stamp is written after the array, so a cached read finds both values
                    // set.
                    stampClass.getField(
                        decodeFieldName(stampSeed.toShort(), stampSeed, (stampSeed - 1).toByte().toShort())
                    ).set(null, now)
                }

                // Only element 0 of each int array is compared. Equal values let the add continue.
                val expected = (state[1] as IntArray)[0]
                val actual = (state[0] as IntArray)[0]
                if (actual != expected) {
                    val results = ArrayList<Any?>()
                    // On a mismatch, two reflected methods receive the state array before the
                    // crash. Their results are only collected.
                    val first = try {
                        (HiddenClasses.load(
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 17,
                            (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                            1640 - ExpandableListView.getPackedPositionType(0L)
                        ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    results.add(first)
                    val second = try {
                        (HiddenClasses.load(
                            18 - SystemClock.elapsedRealtime().compareTo(0L),
                            (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1).toChar(),
                            1639 - TextUtils.indexOf("", '0', 0, 0)
                        ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    results.add(second)
                    // The !! on a null Int throws NullPointerException before makeText runs, which
                    // is what ends the flow.
                    Toast.makeText(null, actual + (null as Int?)!!, 1).show()
                }
            }
            // The value sent is a one-element list holding the picked id.
            triggerParticipantInteraction("add_participant", ArrayList(setOf(id)))
            // Clears the input after sending so the next search starts from an empty term.
            holder.addParticipantInput.setText("")
        }
        // The callback gets the field's text through ViewUtils with 1000L as its delay. Empty
        // terms neither cancel nor search.
        textWatcher = ViewUtils.debounceTextChanges(
            holder.addParticipantInput.editText as EditText,
            1000L
        ) { term: String ->
            if (!TextUtils.isEmpty(term)) {
                searchJob?.cancel()
                // No new search while the term still contains the previous one
                if (clickedName == null || !term.contains(clickedName!!)) {
                    clickedName = null
                    // Runs in the view lifecycle scope, so the job ends with the fragment's view.
                    searchJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                        recipientAdapter?.filter?.filter(term)
                    }
                }
            }
        }


        holder.leaveButton.setText(translator.translate("conversation_nav.details.leave_group"))
        // Shows a confirmation first. Only the positive button sends leave_conversation with the
        // current pid.
        holder.leaveButton.setOnClickListener {
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(translator.translate("conversation_nav.leaving_alert.title"))
                .setMessage(translator.translate("conversation_nav.leaving_alert.message"))
                .setNegativeButton(translator.translate("general.dismiss"), null)
                .setPositiveButton(
                    translator.translate("conversation_nav.details.leave"),
                    { _, _ -> triggerParticipantInteraction("leave_conversation", currentPid) }
                ).create().show()
        }

        holder.membersLabel.setText(translator.translate("conversation_nav.details.members"))
        // Emptied before re-adding, because bindViews runs once per emission.
        holder.participantsContainer.removeAllViews()

        holder.membersCount.setText(participants.size.toString())
        val participantsContainer: ViewGroup = holder.participantsContainer
        for (entry in participants.entries) {
            val key = entry.key
            val details: MessageNavDoc.ParticipantDetails = entry.value
            val fullName = details.fullName
            val row = AvatarRowView(holder.rootView.getContext())
            run {
                val contrastModeHelper: ContrastModeHelper = contrastHelper
                if (contrastModeHelper.appearance !== ContrastModeHelper.Appearance.Default) {
                    row.nameView.setTextColor(
                        contrastModeHelper.getColor(ContrastModeColor.Foreground1)
                    )

                    row.descriptionView.setTextColor(
                        contrastModeHelper.getColor(ContrastModeColor.Foreground2)
                    )
                }
            }
            row.setName(fullName)
            if (!TextUtils.isEmpty(details.description)) {
                row.setDescription(details.description)
            }
            // Opens the profile by sending that participant's id.
            row.setOnClickListener { triggerParticipantInteraction("view_profile", key) }

            val view = row.avatarView
            // Derived from the id, so a participant keeps the same color across rebinds.
            val avatarColor = ColorPalette.MATERIAL.colorFor(key)

            var initialDrawable: InitialsDrawable? = null
            // The initials drawable is shown first. ImageLoader then loads imageUrl into the same
            // view.
            if (participants.get(key) != null) {
                initialDrawable = InitialsDrawable.builder()
                    .build(participants.get(key)!!.fullName.substring(0, 1), avatarColor)
            }

            view.setImageDrawable(initialDrawable)

            val imageUrl = participants.get(key)!!.imageUrl

            ImageLoader.load(imageUrl, view)

            row.setDividerVisibility(true)


            // Kick options appear only when the current pid is in the admin list.
            val isAdmin = navDoc.adminPidList.contains(currentPid)
            // The comparison ignores case. The admin never gets a kick option on their own row.
            if (isAdmin && !key.equals(currentPid, true)) {
                val popup: PopupMenu = PopupMenu(
                    holder.rootView.getContext(),
                    row.overflowView
                )
                // Item id 1 is the value tested in the click listener below.
                popup.getMenu().add(
                    0, 1, 0,
                    translator.translate("conversation_nav.details.kick_participant")
                )
                popup.setOnMenuItemClickListener { item ->
                    if (item.getItemId() == 1) {
                        val question =
                            translator.translate("conversation_nav.kick_participant_alert.message")
                                .replace("{0}", fullName)

                        AlertDialog.Builder(fragment.requireContext())
                            .setMessage(question)
                            .setNegativeButton(
                                translator.translate("general.dismiss"),
                                null
                            )
                            .setPositiveButton(
                                translator.translate("conversation_nav.details.remove"),
                                { _, _ -> triggerParticipantInteraction("kick_participant", ArrayList(setOf(key))) }
                            ).create().show()
                        return@setOnMenuItemClickListener true
                    }

                    // Returns false for any other item id, so the menu does not treat the click as
                    // handled.
                    false
                }
                row.setOverflowMenu(popup)
            }

            participantsContainer.addView(row)
        }


        // The header views are recolored only outside the Default appearance, matching the rows
        // above.
        run {
            val contrastModeHelper: ContrastModeHelper = contrastHelper
            if (contrastModeHelper.appearance !== ContrastModeHelper.Appearance.Default) {
                val holder = holder

                holder.holderEditText.setTextColor(
                    contrastModeHelper.getColor(ContrastModeColor.Foreground1)
                )

                holder.holderEditText.setHintColor(
                    contrastModeHelper.getColor(ContrastModeColor.Foreground2)
                )

                holder.membersLabel.setTextColor(
                    contrastModeHelper.getColor(ContrastModeColor.Foreground2)
                )

                holder.membersCount.setTextColor(
                    contrastModeHelper.getColor(ContrastModeColor.Foreground2)
                )

                holder.addParticipantInput.setTextColor(
                    contrastModeHelper.getColor(ContrastModeColor.Foreground2)
                )
            }
        }
    }

    /**
     * The map is cleared synchronously, before the launch. If the nav doc has no sourceLoader, the
     * map stays empty and the views are not rebound.
     */
    fun loadParticipants() {
        participants.clear()
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val sourceLoader = navDoc?.details?.sourceLoader ?: return@launch

            // Resets the consumed flag before loading.
            sourceLoader.consumed.set(false)
            sourceLoader.espressoIdlingResource

            // Each emission merges into the map, and the same id replaces its old entry, then all
            // rows are rebuilt. Upstream errors are logged and end the collection.
            sourceLoader.load<MessageNavDoc.ConversationDetails>()
                ?.catch { Logger.logException(it) }
                ?.collect { conversationDetails ->
                    participants.putAll(conversationDetails.participants)
                    bindViews()
                }
        }
    }

    //
    // USER ACTIONS
    //
    private fun triggerParticipantInteraction(string: String, value: Any?) {
        // All user actions share the nav doc's participantInteractions script. Only the key and
        // value differ.
        val participantInteractions: AppScriptInfo = navDoc!!.actions.participantInteractions
        executeScript(participantInteractions, string, value)
    }

    /**
     * The request carries the script's params plus conversation_id and key set to value.
     */
    fun executeScript(script: AppScriptInfo, key: String, value: Any?) {

        val data: MutableMap<String, Any?> = HashMap()
        val conversationId: String = fragment!!.conversationId
        data["conversation_id"] = conversationId
        data[key] = value

        try {
            val requestData: MutableMap<String, Any?> = HashMap()
            if (script.params != null) {
                requestData.putAll(script.params ?: emptyMap())
            }
            // Added after params, so conversation_id and the action key override any params entry
            // with the same name.
            requestData.putAll(data)

            ServiceLocator.appScriptsExecutor().executeAppScript(
                script.path,
                requestData
            )
        } catch (e: IOException) {
            // Only IOException is logged here. Other exceptions reach the caller.
            Logger.logException(e)
        } finally {
        }
    }

    /**
     * Told whether the rename field currently differs from its initial text.
     */
    interface FormChangeListener {
        fun onFormChanged(formChanged: Boolean)
    }

    /**
     * Static keys and decoders that build the reflected class, field and method names used by the
     * click check.
     */
    companion object {
        @JvmField
        val memberNameKey = byteArrayOf()

        const val MEMBER_KEY_TAG = 142

        @JvmField
        val fieldNameKey = byteArrayOf()

        const val FIELD_KEY_TAG = 28

        private var parameterTypeKey = byteArrayOf()

        const val PARAMETER_KEY_TAG = 126

        /**
         * Read by decryptString as its round keys. initReflectionState assigns it from the static
         * initializer.
         */
        private var reflectionState: IntArray? = null

        init {
            initReflectionState()
        }

        @JvmStatic
        internal fun initReflectionState() {
            reflectionState = intArrayOf()
        }

        @JvmStatic
        fun ensureInitialized() {
        }

        /**
         * Decodes data into a string. Each pair of ints is split into two 32-bit halves, run
         * through 16 keyed rounds, and written out as four chars. The result is cut to length
         * chars.
         */
        private fun decryptString(length: Int, data: IntArray, out: Array<Any?>) {
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(data.size shl 1)
            var keys = reflectionState
            if (keys != null) {
                val size = keys.size
                val unmasked = IntArray(size)
                for (i in 0 until size) {
                    // Each stored key is XORed with a fixed constant before use.
                    unmasked[i] = (keys[i].toLong() xor -0x72d57e4f44b97f23L).toInt()
                }
                keys = unmasked
            }
            // A clone, because mixKeys changes the keys between blocks and the stored state must
            // stay as it was.
            val roundKeys = keys!!.clone()
            state.index = 0
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The keys are mixed before and after each block, so no two blocks see the same
                // key set.
                CipherState.mixKeys(roundKeys)
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    state.right = CipherState.feistel(state.left) xor state.right
                    val swap = state.left
                    state.left = state.right
                    state.right = swap
                }
                // Undoes the swap made by the last round before the final whitening with keys 16
                // and 17.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.mixKeys(roundKeys)
                chars[state.index shl 1] = block[0]
                chars[(state.index shl 1) + 1] = block[1]
                chars[(state.index shl 1) + 2] = block[2]
                chars[(state.index shl 1) + 3] = block[3]
                // Steps two ints, one block, which fills four chars.
                state.index += 2
            }
            out[0] = String(chars, 0, length)
        }

        /**
         * Builds a Latin-1 name of lengthSeed*15+5 bytes. It starts from valueSeed*46+73 and adds
         * successive fieldNameKey bytes from index 22-indexSeed*19 onward. For example, lengthSeed
         * 1 gives 20 bytes.
         */
        private fun decodeFieldName(lengthSeed: Short, indexSeed: Byte, valueSeed: Short): String {
            val length = lengthSeed * 15 + 5
            var value = valueSeed * 46 + 73
            var index = 22 - indexSeed * 19
            val key = fieldNameKey
            val bytes = ByteArray(length)
            var position = 0
            if (key == null) {
                value = length + value
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                index++
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += key[index]
                position = next
            }
        }

        /**
         * Like decodeFieldName, but the length is lengthSeed*21+28, the first byte is
         * 99-valueSeed*17 and key reads start at 31-indexSeed*27.
         */
        private fun decodeMemberName(indexSeed: Int, valueSeed: Short, lengthSeed: Short): String {
            val length = lengthSeed * 21 + 28
            var value = 99 - valueSeed * 17
            var index = 31 - indexSeed * 27
            val key = memberNameKey
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            if (key == null) {
                value += last
                index++
            }
            while (true) {
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = key[index] + value
                index++
                position = next
            }
        }

        /**
         * Always yields 23 Latin-1 bytes. It starts at 97, and each next byte subtracts a
         * parameterTypeKey byte and 8, reading from index 4.
         */
        private fun decodeParameterClassName(out: Array<Any?>) {
            val key = parameterTypeKey
            val bytes = ByteArray(23)
            var value = 97
            var index = 4
            var position: Int
            if (key == null) {
                position = 0
                value = 23 - 97 - 8
                index++
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (++position == 23) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value - key[index] - 8
                index++
            }
        }
    }
}
