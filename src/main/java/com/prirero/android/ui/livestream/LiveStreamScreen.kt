package com.prirero.android.ui.livestream

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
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
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ui.StyledPlayerView
import o.AnimatedHighlightedQuestionCard
import o.ClapsSignalListener
import o.HighlightedQuestion
import o.QuestionList
import o.ClapsView
import o.ParentClipDisabler
import o.ServiceLocator
import o.ViewState
import shared.LiveStreamViewModel
import shared.PictureInPictureExited

/**
 * The live stream screen: the stream's player and state, the open poll, and the Q&A (questions so far,
 * a field to ask one, optionally anonymous). Its transient state is a saved ViewState.
 */
@Composable
fun LiveStreamScreen(viewModel: LiveStreamViewModel) {
    val viewState = rememberSaveable(saver = ViewState.listenerFactory) { ViewState() }
    val uiState by viewModel.uiState.collectAsState()
    val events by viewModel.events.collectAsState()
    val translator = ServiceLocator.translator()
    LaunchedEffect(events) {
        if (PictureInPictureExited in events) {
            viewState.pictureInPicture.value = false
            viewModel.events.value = events - PictureInPictureExited
        }
    }
    val stream = uiState.stream
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        val url = stream?.url
        // The player, with the clap button over its lower end corner (the claps rise over the video).
        Box(Modifier.fillMaxWidth()) {
            if (url != null && stream.isLive) {
                val controller = ServiceLocator.getPlayerController()
                LaunchedEffect(url) { controller.load(url) }
                AndroidView(
                    factory = { StyledPlayerView(it).apply { player = controller.player } },
                    modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                )
            }
            if (stream != null) {
                Claps(stream.id, Modifier.align(Alignment.BottomEnd))
            }
        }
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
        uiState.poll?.let { poll ->
            Text(poll.question, modifier = Modifier.padding(top = 8.dp))
            poll.answers.forEach { answer ->
                val selected = answer.id in viewState.selectedAnswers
                Text(
                    (if (selected) "● " else "○ ") + answer.text + " (${answer.votes})",
                    modifier = Modifier.clickable {
                        if (selected) viewState.selectedAnswers.remove(answer.id)
                        else if (viewState.selectedAnswers.size < poll.answerLimit) viewState.selectedAnswers.add(answer.id)
                    },
                )
            }
            Button(onClick = { viewModel.vote(viewState.selectedAnswers.toList()) }) {
                Text(translator.translate("live-stream.polling.submit"))
            }
        }
        // The Q&A: the question answered now (dismissible), then the questions so far.
        val eventImageUrl = ServiceLocator.eventRepository().let { if (it.isEventInitialized) it.event.imgUrl else null } ?: ""
        AnimatedHighlightedQuestionCard(
            modifier = Modifier.fillMaxWidth(),
            viewModel = viewModel,
            highlightedQuestion = uiState.highlightedQuestion?.let { HighlightedQuestion(it, eventImageUrl) },
            onClick = {},
            scope = this,
        )
        QuestionList(
            modifier = Modifier.weight(1f).testTag("live_stream_questions"),
            filledQuestions = uiState.questions,
            emptyText = translator.translate("qna.no_questions"),
            cardText = eventImageUrl,
            onParticipantClick = {},
            currentQuestion = null,
        )
        val anonymous = remember { mutableStateOf(false) }
        Row {
            BasicTextField(
                value = viewState.inputText.value,
                onValueChange = { viewState.inputText.value = it },
                modifier = Modifier.weight(1f).testTag("live_stream_question_input"),
            )
            Text(
                (if (anonymous.value) "☑ " else "☐ ") + translator.translate("qna.input.anonymous"),
                modifier = Modifier.clickable { anonymous.value = !anonymous.value },
            )
        }
        Button(onClick = {
            val text = viewState.inputText.value.trim()
            if (text.isNotEmpty()) {
                viewModel.askQuestion(text, anonymous.value)
                viewState.inputText.value = ""
            }
        }) {
            Text(translator.translate("qna.input.send"))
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
    val created = remember { arrayOfNulls<ClapsView>(1) }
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
    DisposableEffect(owner) {
        val sockets = ServiceLocator.webSocketManager()
        val observer = LifecycleEventObserver { _, event ->
            val view = created[0] ?: return@LifecycleEventObserver
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    sockets.unsubscribe(view.signalListener)
                    view.fetchClaps()
                    view.signalListener = ClapsSignalListener(
                        view,
                        String.format("cv_interactions_%s", liveStreamId),
                        String.format("liveStream/%s/interactions", liveStreamId),
                    ).also(sockets::subscribe)
                }
                Lifecycle.Event.ON_STOP -> {
                    sockets.unsubscribe(view.signalListener)
                    view.signalListener = null
                    view.flushOnce()
                }
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
