/*
 * Keeps a screen's flags and inputs as Compose snapshot state, so composition that reads a value
 * recomposes when it changes. Each constructor argument seeds one field, and the no-argument
 * constructor supplies defaults. listenerFactory flattens the state into a 19-item list and
 * rebuilds it by position, so the save list, the restore indices and the constructor order must
 * stay in step. The companion also holds a key, set when the companion initialises, which decode
 * mixes into each character.
 */
package o

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.snapshots.SnapshotStateList

class ViewState (
    initialTapToUnMuteClicked: Boolean,
    initialFullScreen: Boolean,
    initialTopBarVisible: Boolean,
    initialInputText: String,
    initialInputTextFocused: Boolean,
    initialPictureInPicture: Boolean,
    initialShowSubtitles: Boolean,
    initialPortrait: Boolean,
    initialShowSubtitlesButton: Boolean,
    initialForceShowCountdown: Boolean,
    initialThirdPartyOpened: Boolean,
    initialShowPollAnswerButton: Boolean,
    initialShowHighlighted: Boolean,
    initialShowPoll: Boolean,
    initialShowSubtitlesSheet: Boolean,
    initialSelectedAnswers: ArrayList<String>,
    initialSubmitLoading: Boolean,
    initialShowWordCloudAnswerBar: Boolean,
    initialHighlightedQuestionExpanded: Boolean,
) {
    /**
     * Callers read and write .value on each field, and snapshot observers see each write.
     */
    val tapToUnMuteClicked = mutableStateOf(initialTapToUnMuteClicked)
    val fullScreen = mutableStateOf(initialFullScreen)
    val topBarVisible = mutableStateOf(initialTopBarVisible)
    val inputText = mutableStateOf(initialInputText)
    val inputTextFocused = mutableStateOf(initialInputTextFocused)
    val pictureInPicture = mutableStateOf(initialPictureInPicture)
    val showSubtitles = mutableStateOf(initialShowSubtitles)
    val portrait = mutableStateOf(initialPortrait)
    val showSubtitlesButton = mutableStateOf(initialShowSubtitlesButton)
    val forceShowCountdown = mutableStateOf(initialForceShowCountdown)
    val thirdPartyOpened = mutableStateOf(initialThirdPartyOpened)
    val showPollAnswerButton = mutableStateOf(initialShowPollAnswerButton)
    val showHighlighted = mutableStateOf(initialShowHighlighted)
    val showPoll = mutableStateOf(initialShowPoll)
    val showSubtitlesSheet = mutableStateOf(initialShowSubtitlesSheet)
    /**
     * Copies the initial answers into a new SnapshotStateList, so adding or removing answers is
     * observed and the caller's ArrayList is not shared.
     */
    val selectedAnswers = SnapshotStateList<String>().also { it.addAll(initialSelectedAnswers.toList()) }
    val submitLoading = mutableStateOf(initialSubmitLoading)
    val showWordCloudAnswerBar = mutableStateOf(initialShowWordCloudAnswerBar)
    val highlightedQuestionExpanded = mutableStateOf(initialHighlightedQuestionExpanded)

    /**
     * By default the top bar is shown, portrait is on and the highlighted question is expanded;
     * every other flag is off and the text and answers are empty.
     */
    constructor() : this(
        false, // tapToUnMuteClicked
        false, // fullScreen
        true,  // topBarVisible
        "",    // inputText
        false, // inputTextFocused
        false, // pictureInPicture
        false, // showSubtitles
        true,  // portrait
        false, // showSubtitlesButton
        false, // forceShowCountdown
        false, // thirdPartyOpened
        false, // showPollAnswerButton
        false, // showHighlighted
        false, // showPoll
        false, // showSubtitlesSheet
        ArrayList<String>(), // selectedAnswers
        false, // submitLoading
        false, // showWordCloudAnswerBar
        true   // highlightedQuestionExpanded
    )

    companion object {
        // Starts at 0. The init block below runs after this initializer in declaration order and
        // replaces the value before decode can read it.
        private var cipherKey = 0L

        init {
            initCipherKey()
        }

        // Saves booleans, one string and a plain ArrayList copy of the answers, all types the
        // saveable registry can store. restore reads by fixed index, so a field inserted anywhere
        // but the end shifts every later index, and a wrong type fails its as cast with
        // ClassCastException.
        val listenerFactory: Saver<ViewState, *> = listSaver(
            save = { it ->
                listOf(
                    it.tapToUnMuteClicked.value,
                    it.fullScreen.value,
                    it.topBarVisible.value,
                    it.inputText.value,
                    it.inputTextFocused.value,
                    it.pictureInPicture.value,
                    it.showSubtitles.value,
                    it.portrait.value,
                    it.showSubtitlesButton.value,
                    it.forceShowCountdown.value,
                    it.thirdPartyOpened.value,
                    it.showPollAnswerButton.value,
                    it.showHighlighted.value,
                    it.showPoll.value,
                    it.showSubtitlesSheet.value,
                    ArrayList(it.selectedAnswers),
                    it.submitLoading.value,
                    it.showWordCloudAnswerBar.value,
                    it.highlightedQuestionExpanded.value
                )
            } ,
            restore = { it ->
                ViewState(
                    it[0] as Boolean,
                    it[1] as Boolean,
                    it[2] as Boolean,
                    it[3] as String,
                    it[4] as Boolean,
                    it[5] as Boolean,
                    it[6] as Boolean,
                    it[7] as Boolean,
                    it[8] as Boolean,
                    it[9] as Boolean,
                    it[10] as Boolean,
                    it[11] as Boolean,
                    it[12] as Boolean,
                    it[13] as Boolean,
                    it[14] as Boolean,
                    it[15] as ArrayList<String>,
                    it[16] as Boolean,
                    it[17] as Boolean,
                    it[18] as Boolean
                )
            }

        )

        // Decodes the given chars with the seed and stores the resulting string in out[0]
        @JvmStatic
        fun decode(seed: Int, chars: CharArray, out: Array<Any?>) {
            // The CipherState holds the seed as key, and its index serves as the loop counter in
            // both passes.
            val state = CipherState()
            state.key = seed.toLong()
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // Each char code is XORed with index times seed and with cipherKey XOR the fixed mask.
            // For seed 3 at index 2 the middle term is 6, and at index 0 it is 0, so the first
            // char depends only on the combined key.
            while (state.index < chars.size) {
                values[state.index] = chars[state.index].code.toLong() xor (state.index.toLong() * state.key) xor
                    (cipherKey xor 0xf40360c32ba3adc4uL.toLong())
                state.index++
            }
            val result = CharArray(length)
            state.index = 0
            // Narrowing to Int and then to Char keeps only the low 16 bits of each value, so the
            // high bits the key contributes are dropped.
            while (state.index < chars.size) {
                result[state.index] = values[state.index].toInt().toChar()
                state.index++
            }
            // Only out[0] is written, so out needs at least one slot or an
            // ArrayIndexOutOfBoundsException is thrown.
            out[0] = String(result)
        }

        // Called only from the companion init, so every decode call sees this value.
        private fun initCipherKey() {
            cipherKey = 6782026514084102592L
        }
    }
}
