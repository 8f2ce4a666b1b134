package com.prirero.android.ui.livestream

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ui.StyledPlayerView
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
        if (url != null && stream.isLive) {
            val controller = ServiceLocator.getPlayerController()
            LaunchedEffect(url) { controller.load(url) }
            AndroidView(
                factory = { StyledPlayerView(it).apply { player = controller.player } },
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            )
        }
        Text(stream?.title ?: "", modifier = Modifier.testTag("live_stream_title"))
        Text(
            when {
                uiState.loading -> translator.translate("live-stream.loading")
                stream == null -> translator.translate("live-stream.not_found")
                stream.isLive -> translator.translate("live-stream.live") + " · ${uiState.viewers}"
                else -> translator.translate("live-stream.state.${stream.state?.name?.lowercase()}")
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
        LazyColumn(Modifier.weight(1f).testTag("live_stream_questions")) {
            items(uiState.questions, key = { it.id }) { question ->
                Text(question.question + (question.participant?.let { " — $it" } ?: ""))
            }
        }
        val anonymous = remember { mutableStateOf(false) }
        Row {
            BasicTextField(
                value = viewState.inputText.value,
                onValueChange = { viewState.inputText.value = it },
                modifier = Modifier.weight(1f).testTag("live_stream_question_input"),
            )
            Text(
                (if (anonymous.value) "☑ " else "☐ ") + translator.translate("live-stream.qna.anonymous"),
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
            Text(translator.translate("live-stream.qna.send"))
        }
    }
}
