/*
 * Renders a questions-and-answers feed for a live stream: a scrolling list of question rows, an
 * optional card for the question currently being answered, and an animated version of that card.
 * QuestionList builds the list and pins HighlightedQuestionCard below it. Both draw every entry
 * through QuestionRow. AnimatedHighlightedQuestionCard wraps the same card and shows it only while
 * the LiveStreamViewModel's visibility flag is set and a question exists. Colors come from
 * LocalLiveStreamColors and labels from LocalTranslator. A question's pid decides its background
 * shade, its avatar source and whether tapping the name calls back.
 */
package o

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.graphics.drawable.toBitmap
import coil.compose.rememberAsyncImagePainter
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.size.Scale
import com.prirero.android.ui.livestream.model.Question
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import shared.LiveStreamViewModel

/**
 * Shows emptyText alone when there are no questions. Otherwise it shows the list, with the current
 * question's card below it. cardText is passed to every row as its text argument, which
 * QuestionRow loads as the avatar image for questions without a pid. onParticipantClick receives a
 * participant's pid.
 */
@Composable
fun QuestionList(
    modifier: Modifier = Modifier.fillMaxSize(),
    filledQuestions: List<Question>,
    emptyText: String,
    cardText: String,
    onParticipantClick: (String) -> Unit,
    currentQuestion: Question?,
) {
    val colors = LocalLiveStreamColors.current
    if (filledQuestions.isEmpty()) {
        Text(
            text = emptyText,
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp),
            color = colors.content[0],
            textAlign = TextAlign.Center
        )
    } else {
        ConstraintLayout(modifier = modifier) {
            val (highlightedRef, listRef) = createRefs()
            val listState = rememberLazyListState()
            // This is true only while the list is non-empty and the first visible item is index 0
            // or 1, so a reader scrolled further down is left where they are.
            val shouldScrollToTop = derivedStateOf {
                filledQuestions.isNotEmpty() && listState.firstVisibleItemIndex <= 1
            }

            LazyColumn(
                modifier = Modifier.constrainAs(listRef) {
                    top.linkTo(parent.top)
                    // The list ends above the highlighted card while one is shown.
                    if (currentQuestion != null) {
                        bottom.linkTo(highlightedRef.top)
                    } else {
                        bottom.linkTo(parent.bottom)
                    }
                    // fillToConstraints makes the list take exactly the height between its two
                    // links, so it shrinks when the highlighted card takes space at the bottom.
                    height = Dimension.fillToConstraints
                },
                state = listState
            ) {
                // Items have no keys, so Compose tracks rows by position.
                items(filledQuestions) { question ->
                    QuestionRow(
                        question = question,
                        text = cardText,
                        onClick = onParticipantClick
                    )
                    Divider(color = colors.background[1])
                }
            }

            // The card is linked to the list's bottom and the parent's bottom, forming the second
            // half of the chain set up in the list's constraints.
            if (currentQuestion != null) {
                HighlightedQuestionCard(
                    modifier = Modifier.constrainAs(highlightedRef) {
                        top.linkTo(listRef.bottom)
                        bottom.linkTo(parent.bottom)
                    },
                    question = currentQuestion,
                    text = cardText,
                    onClick = onParticipantClick
                )
            }

            // The effect exists only while the condition holds. It runs once each time the
            // condition turns true, because leaving the if removes and cancels it. For example,
            // with the first visible index at 1, the list animates back to item 0.
            if (shouldScrollToTop.value) {
                LaunchedEffect(shouldScrollToTop.value) {
                    if (filledQuestions.isNotEmpty()) {
                        listState.animateScrollToItem(0)
                    }
                }
            }
        }
    }
}

/**
 * The card's background follows the question's pid even though the row inside is drawn
 * transparent. When highlighted, the corners switch from small to medium and a close button calls
 * onDismiss. A null question gives an empty card that can still hold the close button.
 */
@Composable
fun HighlightedQuestionCard(
    modifier: Modifier = Modifier.fillMaxWidth(),
    highlighted: Boolean = false,
    question: Question?,
    text: String,
    onClick: (String) -> Unit,
    onDismiss: () -> Unit = {},
) {
    val colors = LocalLiveStreamColors.current
    // A null question and a question without a pid both give background[1].
    val backgroundColor = if (question?.pid == null) colors.background[1] else colors.background[0]
    Card(
        modifier = modifier,
        shape = if (highlighted) MaterialTheme.shapes.medium else MaterialTheme.shapes.small,
        backgroundColor = backgroundColor,
        contentColor = Color.Transparent,
        elevation = 8.dp
    ) {
        // animateContentSize animates the card's size when the row inside changes height, such as
        // with a longer question text.
        Box(modifier = Modifier.animateContentSize()) {
            if (question != null) {
                // highlighted = true is always passed here, so the "answering now" badge appears
                // even when the card itself is not in highlighted mode.
                QuestionRow(
                    question = question,
                    highlighted = true,
                    text = text,
                    backgroundColor = Color.Transparent,
                    onClick = onClick
                )
            }

            if (highlighted) {
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.TopEnd)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = colors.content[0]
                    )
                }
            }
        }
    }
}

/**
 * Draws one question as a badge (when highlighted), an avatar, the name and sent time, and then
 * the full question text. For questions without a pid, text is treated as an image source.
 * backgroundColor overrides the pid-based shade.
 */
@Composable
fun QuestionRow(
    question: Question,
    highlighted: Boolean = false,
    text: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    backgroundColor: Color? = null,
    onClick: (String) -> Unit,
) {
    val translator = LocalTranslator.current
    val colors = LocalLiveStreamColors.current
    // remember has no key, so the bitmap is built on first composition and kept afterwards. Its
    // pixel size is the system density times 32, so a density of 2.75 gives 88 px, which matches
    // the 32 dp Image.
    val avatar = remember {
        PlaceholderDrawables.create(PlaceholderText.from(question.participant))
            .toBitmap(
                (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                (Resources.getSystem().displayMetrics.density * 32.0f).toInt()
            )
            .asImageBitmap()
    }
    // The formatter uses the default locale and default styles and is created again on every
    // recomposition.
    val dateFormatter = DateFormat.getDateTimeInstance()
    // sent is in seconds and Date expects milliseconds, so a sent value of 90 becomes 90,000 ms
    // after the epoch.
    val sentDate = Date(question.sent * 1000L)

    Box(
        modifier = modifier
            .background(
                color = backgroundColor
                    ?: if (question.pid == null) colors.background[1] else colors.background[0],
                shape = RectangleShape
            )
            .padding(16.dp)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            if (highlighted) {
                // Locale.ROOT keeps uppercasing independent of the device language.
                Text(
                    text = translator.translate("qna.answering_now").uppercase(Locale.ROOT),
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .background(colors.extras[0], RoundedCornerShape(4.dp))
                        .padding(4.dp),
                    color = Color.White,
                    fontSize = 10.sp
                )
            }

            Row {
                val avatarModifier = Modifier
                    .size(32.dp)
                    .align(Alignment.CenterVertically)
                // Questions without a participant id show the image at [text], the others a generated avatar.
                if (question.pid == null) {
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(text)
                                .scale(Scale.FILL)
                                .build()
                        ),
                        contentDescription = "",
                        modifier = avatarModifier.clip(CircleShape)
                    )
                } else {
                    Image(
                        bitmap = avatar,
                        contentDescription = "",
                        modifier = avatarModifier
                    )
                }

                // The 40 dp end padding keeps the name and date clear of the top-end corner, where
                // HighlightedQuestionCard places its close button.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, end = 40.dp)
                ) {
                    // A null participant falls back to the translated anonymous label. This Text
                    // reuses the row's modifier parameter rather than a fresh Modifier.
                    Text(
                        text = question.participant ?: translator.translate("qna.input.anonymous"),
                        modifier = modifier.clickable {
                            // Tapping calls onClick with the pid only when one exists. Rows
                            // without a pid still receive the tap but do nothing.
                            question.pid?.let(onClick)
                        },
                        color = colors.content[0],
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    Text(
                        text = dateFormatter.format(sentDate),
                        color = colors.content[1],
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            Text(
                text = question.question,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = colors.content[0]
            )
        }
    }
}

/**
 * scope must be the ColumnScope of the enclosing Column, because this AnimatedVisibility overload
 * is an extension on ColumnScope. The highlighted question's imageUrl becomes the row text, which
 * serves as the image source for questions without a pid.
 */
@Composable
fun AnimatedHighlightedQuestionCard(
    modifier: Modifier,
    viewModel: LiveStreamViewModel,
    highlightedQuestion: HighlightedQuestion?,
    onClick: (String) -> Unit,
    scope: ColumnScope,
) {
    val question = highlightedQuestion?.question

    // Both the view model's isHighlightVisible flag and a non-null question are required. The card
    // enters by sliding down from a full height above, and it leaves using slideOutVertically's
    // default offset.
    scope.AnimatedVisibility(
        visible = viewModel.isHighlightVisible.value && question != null,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { -it }),
        exit = slideOutVertically()
    ) {
        // Remembering the dismiss lambda keyed on viewModel keeps the same instance across
        // recompositions until the view model changes.
        HighlightedQuestionCard(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            highlighted = true,
            question = question,
            text = highlightedQuestion?.imageUrl ?: "",
            onClick = onClick,
            onDismiss = remember(viewModel) { { viewModel.dismissHighlightedQuestion() } }
        )
    }
}
