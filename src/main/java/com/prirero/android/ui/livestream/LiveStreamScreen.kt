/*
 * The screen is drawn from the view model's uiState and its one-off events. Flags that must
 * survive recreation live in the saveable ViewState. LiveStreamScreen stacks the player, status,
 * poll and Q&A in one column and sends the bottom text field either to a word-cloud answer or to a
 * question. PollCard and PollButton draw the current poll from uiState and keep the user's choices
 * in viewState.selectedAnswers. Claps hosts the clap view and ties its socket subscription and its
 * flushing to the lifecycle.
 */
package com.prirero.android.ui.livestream

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.prirero.android.ui.livestream.model.PollAnswer
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Type
import core.VideoPlayerController
import o.AnimatedHighlightedQuestionCard
import o.ClapsSignalListener
import o.HighlightedQuestion
import o.VoteSelectedAnswersOnClose
import o.MultipleWordAnswerTooltip
import o.PollWordAnswerSubmitter
import o.LocalLiveStreamColors
import o.QuestionList
import o.ClapsView
import o.ParentClipDisabler
import o.ServiceLocator
import o.Translator
import o.ViewState
import o.WordCloud
import java.util.Locale
import shared.LiveStreamViewModel
import shared.PictureInPictureExited

/**
 * The live stream screen: the stream's player (muted until tapped, with its subtitles), or a stream of
 * a third party opened in a custom tab through [onRedirect]; the stream's state, the open poll (vote,
 * results, word cloud), and the Q&A (questions so far, a field to ask one, optionally anonymous). Its
 * transient state is a saved ViewState.
 */
@Composable
fun LiveStreamScreen(
    viewModel: LiveStreamViewModel,
    viewState: ViewState = rememberSaveable(saver = ViewState.listenerFactory) { ViewState() },
    onRedirect: (Uri) -> Unit = {},
) {
    // Both flows are collected as Compose state, so every emission recomposes the screen. The
    // events value holds signals that this screen removes once it has handled them.
    val uiState by viewModel.uiState.collectAsState()
    val events by viewModel.events.collectAsState()
    val translator = ServiceLocator.translator()
    val colors = LocalLiveStreamColors.current
    val controller = ServiceLocator.getPlayerController()
    // It is remembered so the host and any snackbar on show survive recomposition.
    val snackbarHost = remember { SnackbarHostState() }
    // The effect is keyed on the whole events value, so each new set restarts it. Writing the set
    // back without PictureInPictureExited consumes the signal, so a later pass can't clear the
    // flag a second time.
    LaunchedEffect(events) {
        if (PictureInPictureExited in events) {
            viewState.pictureInPicture.value = false
            viewModel.events.value = events - PictureInPictureExited
        }
    }
    // The messages for the user, one at a time, each dismissed once shown.
    LaunchedEffect(uiState.toasts) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so dismissToast runs
        // only after the message was seen. The new toasts value then restarts this effect with the
        // next message. If toasts changes first, the effect is cancelled and this message is not
        // dismissed here.
        uiState.toasts.firstOrNull()?.let { message ->
            snackbarHost.showSnackbar(message, SnackbarDuration.Short)
            viewModel.dismissToast()
        }
    }
    // A null stream hides the player and the claps. The status line shows the error text for it
    // once loading has ended.
    val stream = uiState.stream
    // Example: take a word-cloud poll with answerLimit 3. With two answers submitted,
    // answeringWord stays true while the card is open. The third submission makes it false, and
    // the field goes back to asking questions.
    val poll = uiState.poll
    // The bottom field answers an open word cloud while its card is open, else asks a question.
    val answeringWord = poll != null && poll.type == Type.WORD_CLOUD && viewState.showPoll.value &&
        uiState.submittedAnswers.size < poll.answerLimit
    // The children stack from top to bottom. QuestionList takes weight 1f, so the field and button
    // below stay at the bottom.
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        val url = stream?.url
        // The player, with the clap button over its lower end corner (the claps rise over the video).
        Box(Modifier.fillMaxWidth()) {
            // Nothing is drawn here for a stream that is not live or has no url. The clap view
            // below is still added for any non-null stream.
            if (url != null && stream.isLive) {
                // A url the controller accepts plays in the in-app player. Every other url takes
                // the custom-tab branch.
                if (VideoPlayerController.isSupportedMedia(url)) {
                    // The effect is keyed on url, so the load runs again only when the url
                    // changes. Mute follows the saved tap flag, so a user who already tapped keeps
                    // the sound after a reload or recreation.
                    LaunchedEffect(url) {
                        controller.load(url)
                        controller.setMuted(!viewState.tapToUnMuteClicked.value)
                    }
                    // The player is attached only in factory, which runs when the view is created.
                    // With no update block, recompositions leave the view's player as it was set.
                    AndroidView(
                        factory = { StyledPlayerView(it).apply { player = controller.player } },
                        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                    )
                    // Both values must allow the overlay. After a tap it stays hidden even if
                    // uiState.muted turns true again.
                    if (uiState.muted && !viewState.tapToUnMuteClicked.value) {
                        Text(
                            translator.translate("live-stream.tap_to_unmute"),
                            color = Color.White,
                            modifier = Modifier.align(Alignment.Center).background(Color(0x99000000)).padding(8.dp)
                                .clickable {
                                    // The saved flag is set before unmuting. This hides the
                                    // overlay at once, and a later load sees the flag and starts
                                    // with sound.
                                    viewState.tapToUnMuteClicked.value = true
                                    viewModel.unmute()
                                },
                        )
                    }
                    // The CC button shows only when the stream has at least one caption track.
                    if (uiState.captionTracks.isNotEmpty()) {
                        // The subtitles button: "CC", lit while the subtitles are on.
                        Text(
                            "CC",
                            color = if (viewState.showSubtitles.value) Color.White else Color.Gray,
                            modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).background(Color(0x99000000)).padding(4.dp)
                                .testTag("live_stream_subtitles").clickable {
                                val tracks = uiState.captionTracks
                                // With exactly one track the button toggles. When subtitles are
                                // on, it clears the player's text-track overrides and marks
                                // subtitles off; otherwise it selects that track. With two or more
                                // tracks it always opens the sheet, even while subtitles are on.
                                if (tracks.size == 1 && viewState.showSubtitles.value) {
                                    // The parameters object is immutable, so it is rebuilt with
                                    // buildUpon and assigned back to the player.
                                    controller.player.trackSelectionParameters = controller.player.trackSelectionParameters
                                        .buildUpon().clearOverridesOfType(C.TRACK_TYPE_TEXT).build()
                                    viewState.showSubtitles.value = false
                                } else if (tracks.size == 1) {
                                    controller.selectTrack(tracks.first())
                                    viewState.showSubtitles.value = true
                                } else {
                                    viewState.showSubtitlesSheet.value = true
                                }
                            },
                        )
                    }
                } else {
                    // A third party's stream opens in a custom tab, once by itself, then on a tap.
                    LaunchedEffect(url) {
                        // thirdPartyOpened is saved state, so rotation or another pass with the
                        // same url does not reopen the tab. Nothing here resets the flag when url
                        // changes, so only the first url opens by itself.
                        if (!viewState.thirdPartyOpened.value) {
                            viewState.thirdPartyOpened.value = true
                            onRedirect(Uri.parse(url))
                        }
                    }
                    // The url text stays on screen to open the tab again on a tap. It uses the
                    // first extras color.
                    Text(url, color = colors.extras[0], modifier = Modifier.clickable { onRedirect(Uri.parse(url)) })
                }
            }
            // The clap view is placed for any loaded stream, live or not, at the lower end corner
            // of the Box.
            if (stream != null) {
                Claps(stream.id, Modifier.align(Alignment.BottomEnd))
            }
        }
        // The caption sheet: the stream's subtitle tracks, one chosen.
        if (viewState.showSubtitlesSheet.value) {
            // The sheet sits below the player box, not over it. Choosing a track selects it, marks
            // subtitles on and closes the sheet.
            Column(Modifier.fillMaxWidth().background(colors.background[1]).testTag("live_stream_subtitles_sheet")) {
                Icon(
                    Icons.Filled.Close,
                    contentDescription = "close",
                    modifier = Modifier.align(Alignment.End).clickable { viewState.showSubtitlesSheet.value = false },
                )
                uiState.captionTracks.forEach { track ->
                    Text(track.name, color = colors.content[0], modifier = Modifier.fillMaxWidth().padding(12.dp).clickable {
                        controller.selectTrack(track)
                        viewState.showSubtitles.value = true
                        viewState.showSubtitlesSheet.value = false
                    })
                }
            }
        }
        // The title is empty while no stream is loaded.
        Text(stream?.title ?: "", modifier = Modifier.testTag("live_stream_title"))
        Text(
            when {
                uiState.loading -> translator.translate("general.loading_data")
                stream == null -> translator.translate("general.error")
                stream.isLive -> translator.translate("live-stream.live") + " · ${uiState.viewers}"
                else -> translator.translate("live-stream.countdown.status_message")
            },
            modifier = Modifier.testTag("live_stream_status"),
        )
        // The card appears only while uiState holds a poll.
        if (poll != null) {
            PollCard(poll, uiState, viewState, viewModel, translator)
        }
        // The Q&A: the question answered now (dismissible), then the questions so far.
        val eventImageUrl = ServiceLocator.eventRepository().let { if (it.isEventInitialized) it.event.imgUrl else null } ?: ""
        // eventImageUrl falls back to an empty string while the event repository is not
        // initialized or the event has no image. The highlighted card gets it paired with the
        // current highlighted question, or null when there is none. Its scope is this Column's
        // scope.
        AnimatedHighlightedQuestionCard(
            modifier = Modifier.fillMaxWidth(),
            viewModel = viewModel,
            highlightedQuestion = uiState.highlightedQuestion?.let { HighlightedQuestion(it, eventImageUrl) },
            onClick = {},
            scope = this,
        )
        // With weight(1f) the list fills the height left over by the other rows. Its cardText
        // receives the event image url.
        QuestionList(
            modifier = Modifier.weight(1f).testTag("live_stream_questions"),
            filledQuestions = uiState.questions,
            emptyText = translator.translate("qna.no_questions"),
            cardText = eventImageUrl,
            onParticipantClick = {},
            currentQuestion = null,
        )
        // The snackbar host sits in the column's flow, above the input row, rather than over the
        // content.
        SnackbarHost(snackbarHost)
        // This flag uses plain remember, not ViewState, so it resets to off when the screen is
        // recreated, unlike the input text.
        val anonymous = remember { mutableStateOf(false) }
        Row {
            BasicTextField(
                value = viewState.inputText.value,
                onValueChange = { text ->
                    if (answeringWord) {
                        // One word an answer: a space shows the hint once, until the text has none again.
                        MultipleWordAnswerTooltip(viewModel)(text)
                        // poll!! holds because answeringWord is true only with a non-null poll.
                        // Input longer than characterLimit is rejected as a whole, and the field
                        // keeps its previous text.
                        if (text.length <= poll!!.characterLimit) viewState.inputText.value = text
                    } else {
                        viewState.inputText.value = text
                    }
                },
                modifier = Modifier.weight(1f).testTag("live_stream_question_input"),
            )
            // The anonymous toggle applies only to questions, so it is hidden while a word cloud
            // is being answered.
            if (!answeringWord) {
                Text(
                    (if (anonymous.value) "☑ " else "☐ ") + translator.translate("qna.input.anonymous"),
                    modifier = Modifier.clickable { anonymous.value = !anonymous.value },
                )
            }
        }
        // The text is trimmed and blank input is ignored. The field clears after either kind of
        // submission, without waiting for the view model's result.
        Button(onClick = {
            val text = viewState.inputText.value.trim()
            if (text.isNotEmpty()) {
                if (answeringWord) PollWordAnswerSubmitter(viewModel)(text)
                else viewModel.askQuestion(text, anonymous.value)
                viewState.inputText.value = ""
            }
        }) {
            // The label follows the same answeringWord choice as the submission.
            Text(translator.translate(if (answeringWord) "live-stream.polling.submit" else "qna.input.send"))
        }
    }
}

/**
 * The open poll's card: open or with its results (close folds it to its header), then the poll: a
 * multiple-choice poll's answers to choose (one, or several up to its limit) and vote, and each
 * answer's share once the results are released; a word cloud's words, larger the more often given.
 */
@Composable
private fun PollCard(poll: PollExecution, uiState: LiveStreamViewModel.UiState, viewState: ViewState, viewModel: LiveStreamViewModel, translator: Translator) {
    val colors = LocalLiveStreamColors.current
    // resultsReleased switches the card between voting and showing results.
    val showResults = poll.resultsReleased
    // A non-empty submittedAnswers means this user already voted. It disables the choices and,
    // until the results are out, shows the submitted note.
    val voted = uiState.submittedAnswers
    // The effect is keyed on poll.id, so each new poll reopens the card and drops the previous
    // poll's selections. Recompositions of the same poll keep them.
    LaunchedEffect(poll.id) {
        viewState.showPoll.value = true
        viewState.selectedAnswers.clear()
    }
    // A tap anywhere on the header row reopens a folded card.
    Row(Modifier.fillMaxWidth().padding(top = 8.dp).background(colors.background[1]).clickable { viewState.showPoll.value = true }) {
        Column(Modifier.weight(1f).padding(8.dp)) {
            Text(
                translator.translate(if (showResults) "live-stream.polling.alert.results" else "live-stream.polling.alert.open"),
                color = colors.content[0],
                fontWeight = FontWeight.Bold,
            )
            // A folded card shows the question on one line under the header.
            if (!viewState.showPoll.value) Text(poll.question, color = colors.content[0], maxLines = 1)
        }
        if (viewState.showPoll.value) {
            Icon(
                Icons.Filled.Close,
                contentDescription = "close",
                tint = colors.content[0],
                modifier = Modifier.padding(8.dp).clickable {
                    viewState.showPoll.value = false
                    VoteSelectedAnswersOnClose(viewState, viewModel)()
                },
            )
        }
    }
    // A folded card stops here, so only the header row is drawn.
    if (!viewState.showPoll.value) return
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        when (poll.type) {
            Type.MULTIPLE_CHOICE -> {
                // The submitted note shows only after voting and before the results are released.
                if (voted.isNotEmpty() && !showResults) {
                    Text(translator.translate("live-stream.polling.vote_submitted"), color = colors.content[0])
                }
                Text(poll.question, color = colors.content[0], fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 8.dp))
                // An answerLimit above 1 gives checkbox-style choice with a cap. A limit of 1
                // gives a single choice.
                val multipleChoice = poll.answerLimit > 1
                if (multipleChoice && voted.isEmpty()) {
                    Text(translator.translate("live-stream.polling.multiple_choice_hint"), color = colors.content[0])
                }
                // total sums the votes of all answers. With no votes every share is 0, so nothing
                // is divided by zero. Example: votes of 1, 1 and 2 give 25%, 25% and 50%.
                val total = poll.answers.sumOf { it.votes }
                // Choosing is allowed only before the results are released and before this user
                // has voted.
                val enabled = !showResults && voted.isEmpty()
                poll.answers.forEach { answer ->
                    val selected = answer.id in viewState.selectedAnswers
                    PollButton(
                        answer = answer,
                        percentage = if (total > 0) answer.votes * 100f / total else 0f,
                        isVoted = answer.id in voted,
                        showResults = showResults,
                        isSelected = selected,
                        enabled = enabled,
                        multipleChoice = multipleChoice,
                        onClick = {
                            if (multipleChoice) {
                                // Tapping a chosen answer unchecks it. An unchosen answer is added
                                // only while fewer than answerLimit are chosen, so with a limit of
                                // 2 a third tap is ignored.
                                if (selected) viewState.selectedAnswers.remove(answer.id)
                                else if (viewState.selectedAnswers.size < poll.answerLimit) viewState.selectedAnswers.add(answer.id)
                            } else {
                                // The set is cleared first, so tapping the chosen answer deselects
                                // it and tapping another answer moves the selection there.
                                viewState.selectedAnswers.clear()
                                if (!selected) viewState.selectedAnswers.add(answer.id)
                            }
                        },
                    )
                }
                if (enabled) {
                    // The vote sends the selection as a list. The button is disabled when nothing
                    // is chosen or a submission is running, and it shows a spinner while
                    // submitting.
                    Button(
                        onClick = { viewModel.vote(viewState.selectedAnswers.toList()) },
                        enabled = viewState.selectedAnswers.isNotEmpty() && !uiState.submitting,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        if (uiState.submitting) CircularProgressIndicator(color = Color.White)
                        else Text(translator.translate("live-stream.polling.submit"))
                    }
                }
            }
            // A word cloud shows the question and, once entries exist, the cloud. Its answers are
            // typed in the screen's bottom field.
            Type.WORD_CLOUD -> {
                Text(poll.question, color = colors.content[0], fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 8.dp))
                poll.wordCloudResults.takeIf { it.isNotEmpty() }?.let { entries ->
                    Box(Modifier.fillMaxWidth().height(160.dp).testTag("live_stream_word_cloud")) {
                        // sortedByDescending is stable, so words with equal votes keep their
                        // incoming order.
                        WordCloud(entries.sortedByDescending { it.votes }, emptyList())
                    }
                }
            }
        }
    }
}

/**
 * One answer of a multiple-choice poll: its choice mark while it can be chosen, its text, and once the
 * results are released, its share of the votes (a bar and a percentage of up to two decimals).
 */
@Composable
private fun PollButton(
    answer: PollAnswer,
    percentage: Float,
    isVoted: Boolean,
    showResults: Boolean,
    isSelected: Boolean,
    enabled: Boolean,
    multipleChoice: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalLiveStreamColors.current
    val primary = colors.extras[0]
    // After release, an answer the user voted for takes the correct-answer color or the other
    // result color. An answer neither voted for nor selected takes the light default. Selected
    // answers, and answers voted for before release, take the primary color.
    val border = when {
        showResults && isVoted -> if (answer.isCorrect) Color(0xFF2E7D32) else Color(0xFF4A4A4A)
        !isVoted && !isSelected -> Color(0xFFF3F3F3)
        else -> primary
    }
    // The two backgrounds with 1 dp of padding between them draw the border. The outer one fills
    // with the border color, and the inner one covers all but a 1 dp edge. The inner one is tinted
    // with primary at 20% only for an answer voted for before release.
    Column(
        Modifier.fillMaxWidth().padding(vertical = 4.dp).background(border, RoundedCornerShape(4.dp)).padding(1.dp)
            .background(if (!showResults && isVoted) primary.copy(alpha = 0.2f) else Color.White, RoundedCornerShape(4.dp))
            .clickable(enabled = enabled, onClick = onClick).padding(8.dp),
    ) {
        // There is no mark once choosing is closed. Otherwise multiple choice uses checkbox marks
        // and single choice uses radio marks.
        val mark = if (!enabled) "" else if (multipleChoice) (if (isSelected) "☑ " else "☐ ") else (if (isSelected) "● " else "○ ")
        Text(mark + answer.text, color = Color.Black)
        if (showResults) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f).height(8.dp).background(Color(0xFFDDDDDD), RoundedCornerShape(50))) {
                    // The width fraction runs from 0 to 1, so the percentage is divided by 100.
                    // For example, 25f fills a quarter of the track.
                    Box(Modifier.fillMaxHeight().fillMaxWidth(percentage / 100f)
                        .background(if (answer.isCorrect) Color(0xFF2E7D32) else Color(0xFF4A4A4A), RoundedCornerShape(50)))
                }
                // Up to two decimals, trailing zeros (and a bare separator) dropped: 33.50 -> "33.5", 0 -> "0".
                val text = String.format(Locale.getDefault(), "%.2f", percentage).replace(Regex("0*$"), "").replace(Regex("[.,]$"), "") + "%"
                // The fixed 60 dp width keeps the percentages lined up across the answers.
                Text(text, color = Color.Black, modifier = Modifier.width(60.dp).padding(start = 8.dp))
            }
        }
    }
}

/**
 * The clap button (ClapsView), laid out as the live stream's ClappingComposeView lays it: 120 x 200 dp, parent
 * clipping off. Taps are sent every 10 s and when the screen stops; while resumed, the current count is loaded
 * and the stream's interactions channel reaches the view.
 */
@Composable
private fun Claps(liveStreamId: String, modifier: Modifier) {
    val owner = LocalLifecycleOwner.current
    // This one-slot holder keeps the view made in factory, and it is remembered so the lifecycle
    // observer can reach it. It stays null until factory runs, and the observer ignores events
    // until then.
    val created = remember { arrayOfNulls<ClapsView>(1) }
    // factory runs once for each view it creates. It sets the reaction id and starts the periodic
    // flushing before storing the view in the holder.
    AndroidView(
        factory = { context ->
            ClapsView(context).apply {
                reactionId = liveStreamId
                startFlushing()
                created[0] = this
            }
        },
        modifier = modifier.width(120.dp).height(200.dp),
        update = ParentClipDisabler,
    )
    // The effect is keyed on the lifecycle owner, so a new owner removes the old observer and adds
    // a fresh one.
    DisposableEffect(owner) {
        val sockets = ServiceLocator.webSocketManager()
        // When the observer is added, the lifecycle replays the events up to its current state. An
        // owner that is already resumed therefore delivers ON_RESUME at once, and it takes effect
        // only if the view exists by then.
        val observer = LifecycleEventObserver { _, event ->
            val view = created[0] ?: return@LifecycleEventObserver
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // The previous listener is unsubscribed before a new one is made, so a second
                    // resume can't leave two subscriptions. The clap count is fetched again on
                    // each resume.
                    sockets.unsubscribe(view.signalListener)
                    view.fetchClaps()
                    // The channel key and path are built from the stream id. For example, id "42"
                    // gives "cv_interactions_42" and "liveStream/42/interactions".
                    view.signalListener = ClapsSignalListener(
                        view,
                        String.format("cv_interactions_%s", liveStreamId),
                        String.format("liveStream/%s/interactions", liveStreamId),
                    ).also(sockets::subscribe)
                }
                // On stop the subscription is dropped and the pending taps are sent once, without
                // waiting for the next periodic flush.
                Lifecycle.Event.ON_STOP -> {
                    sockets.unsubscribe(view.signalListener)
                    view.signalListener = null
                    view.flushOnce()
                }
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        // Removing the observer on dispose keeps a finished composition from handling the owner's
        // later events. The socket subscription itself is left to ON_STOP.
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
