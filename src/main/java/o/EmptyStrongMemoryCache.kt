/*
 * Holds an image-cache variant that keeps no entries of its own, plus a set of Compose screens for
 * live-stream polls. The cache stores each bitmap in the weak cache it is given, along with the
 * bitmap's byte size, and never returns a hit from a lookup. The poll screens work top-down:
 * Polling picks between an empty state and a type-specific view, showPoll lists one PollButton per
 * answer, and PollButton animates its result bar from zero to the answer's percentage. The caller
 * owns selectedAnswerIds, and the answer click handlers in showPoll change it in place.
 * AnimatedPollInformationCard reads visibility and expansion flags from the view model and wraps
 * the stateless PollInformationCard, whose open button scrolls a pager to the given poll page.
 */
package o

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.strictmode.FragmentStrictMode
import coil.memory.MemoryCache
import com.lpl.lpleventsv2.R
import com.prirero.android.ui.livestream.model.PollAnswer
import com.prirero.android.ui.livestream.model.Type
import kotlinx.coroutines.launch

/**
 * A strong-cache layer with no storage of its own: each write goes straight to the weak cache
 * passed in, so anything kept depends wholly on that cache.
 */
class EmptyStrongMemoryCache(private val weakMemoryCache: WeakBitmapCache) : FragmentStrictMode.Flag {

    /**
     * Hands each bitmap, with its extras map, to the weak cache and passes the byte size from
     * allocationByteCountCompat; this class keeps no copy or reference.
     */
    override fun write(key: MemoryCache.Key, bitmap: Bitmap, map: Map<String, Any>) {
        weakMemoryCache.set(key, bitmap, map, bitmap.allocationByteCountCompat)
    }

    /**
     * Lookups always return null, whatever the key, because this class holds no entries to match
     * against.
     */
    override fun write(key: MemoryCache.Key): MemoryCache.Value? {
        return null
    }

    /**
     * Takes an Int and does nothing, since there is no stored state here to trim or clear.
     */
    override fun write(i: Int) {}

    companion object {
        /**
         * Uses a null check on pollState.id to choose between the poll view and the empty state.
         * An empty-string id still counts as a poll here, although AnimatedPollInformationCard
         * hides its card for an empty id.
         */
        @JvmStatic
        @Composable
        fun Polling(
            modifier: Modifier = Modifier.fillMaxSize(),
            pollState: PollState,
            selectedAnswerIds: MutableList<String>,
        ) {
            val colors = LocalLiveStreamColors.current
            val translations = LocalTranslations.current
            Column(modifier = modifier.padding(horizontal = 12.dp, vertical = 0.dp)) {
                // The Crossfade target is only a boolean, so it fades when a poll appears or
                // disappears. Moving from one poll to another while an id stays set does not
                // crossfade, because the target stays true.
                Crossfade(targetState = pollState.id != null) { hasPoll ->
                    if (hasPoll) {
                        // Any type other than MULTIPLE_CHOICE and WORD_CLOUD renders nothing
                        // inside the crossfade, which leaves a blank area.
                        when (pollState.type) {
                            // The caller's selectedAnswerIds list is passed through unchanged, so
                            // the answer clicks in showPoll edit the caller's own list.
                            Type.MULTIPLE_CHOICE -> showPoll(pollState, translations, colors, selectedAnswerIds)
                            Type.WORD_CLOUD -> showWordCloud(pollState, colors)
                            else -> {}
                        }
                    } else {
                        // Empty state: an icon, a bold title and a subtitle, centred both ways in
                        // the full area with 16dp padding.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            val title = translations.translate("live-stream.polling.no_polling_title")
                            val subtitle = translations.translate("live-stream.polling.no_polling_subtitle")
                            Icon(
                                painter = painterResource(R.drawable.ic_empty_poll),
                                contentDescription = "",
                                tint = colors.primary
                            )
                            Spacer(Modifier.size(8.dp))
                            Text(
                                text = title,
                                color = colors.textColors[0],
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                            Spacer(Modifier.size(8.dp))
                            Text(
                                text = subtitle,
                                color = colors.textColors[0],
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }

        /**
         * Draws one answer as a button whose border, background, selection icon and optional
         * result bar all come from the four flags. Percentage is treated as a 0–100 value, which
         * the progress bar divides by 100.
         */
        @JvmStatic
        @Composable
        fun PollButton(
            answer: PollAnswer,
            percentage: Float,
            isVoted: Boolean,
            showResults: Boolean,
            isSelected: Boolean,
            enabled: Boolean,
            onClick: () -> Unit,
            multipleChoice: Boolean,
        ) {
            val colors = LocalLiveStreamColors.current
            // The first matching case wins. With results shown, a voted correct answer gets the
            // resource colour and a voted wrong answer gets the fixed grey value. An answer that
            // is neither voted nor selected gets the light value, even while results show. Every
            // other case, such as selected before voting or voted before results, gets
            // colors.primary.
            val borderColor = if (showResults && answer.isCorrect && isVoted) {
                colorResource(2131099797)
            } else if (showResults && !answer.isCorrect && isVoted) {
                Color(0xFF4A4A4A)
            } else if (!isVoted && !isSelected) {
                Color(0xFFF3F3F3)
            } else {
                colors.primary
            }
            val border = BorderStroke(1.dp, borderColor)
            // The background is tinted with primary at 20% alpha only while the answer is voted
            // and results are still hidden. It is white before voting and once results appear, and
            // animateColorAsState smooths each change.
            val backgroundColor = animateColorAsState(
                targetValue = if (showResults) {
                    Color.White
                } else if (isVoted) {
                    colors.primary.copy(alpha = 0.2f)
                } else {
                    Color.White
                }
            )
            // This state is keyed on answer.id and starts at 0, so each new answer's bar begins
            // empty and the LaunchedEffect below can animate it up. A different id at the same
            // position resets it to 0.
            val percentageState = remember(answer.id) { mutableStateOf(0f) }
            val buttonModifier = Modifier
                .fillMaxWidth()
                .animateContentSize()
            // The disabled colours equal the enabled ones, so disabling the button after a vote or
            // when results show does not change how it looks.
            val buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor.value,
                contentColor = Color.Black,
                disabledBackgroundColor = backgroundColor.value,
                disabledContentColor = Color.Black
            )
            Button(
                onClick = onClick,
                modifier = buttonModifier,
                enabled = enabled,
                border = border,
                colors = buttonColors,
                contentPadding = PaddingValues(8.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .animateContentSize(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The checkbox or radio icon is shown only while the button is enabled. It
                        // slides away once a vote is in or results are shown.
                        AnimatedVisibility(visible = enabled) {
                            Icon(
                                imageVector = if (multipleChoice) {
                                    if (isSelected) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank
                                } else {
                                    if (isSelected) Icons.Filled.RadioButtonChecked else Icons.Filled.RadioButtonUnchecked
                                },
                                contentDescription = null,
                                tint = colors.primary
                            )
                        }
                        // A weight of 1 lets the answer text take all the width the icon leaves,
                        // so long answers wrap instead of pushing the icon out.
                        Text(
                            text = answer.text,
                            modifier = Modifier.weight(1f, true),
                            color = colors.textColors[0]
                        )
                    }
                    // The result row and its animation only exist while results are shown. Hiding
                    // results drops this branch, and the animated value with it.
                    if (showResults) {
                        // Animates towards percentageState, not the percentage parameter, so the
                        // bar starts at 0 and eases over 500 ms to the value the effect below
                        // sets.
                        val animatedPercentage = animateFloatAsState(
                            targetValue = percentageState.value,
                            animationSpec = tween(500)
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Correct answers get resource colours for the bar and its track. All
                            // others get the fixed grey pair, whether or not they were voted.
                            val progressColor = if (answer.isCorrect) {
                                colorResource(2131099797)
                            } else {
                                Color(0xFF4A4A4A)
                            }
                            val trackColor = if (answer.isCorrect) {
                                colorResource(2131099798)
                            } else {
                                Color(0xFFDDDDDD)
                            }
                            // Progress expects a fraction: a percentage of 37.5 becomes 0.375 of
                            // the bar.
                            LinearProgressIndicator(
                                progress = animatedPercentage.value / 100f,
                                modifier = Modifier
                                    .weight(1f, true)
                                    .height(8.dp)
                                    .clip(RoundedCornerShape(50)),
                                color = progressColor,
                                backgroundColor = trackColor
                            )
                            // While the bar is still moving, the label shows the whole-number part
                            // of the animated value, for example 21% partway to 37.5. Once the
                            // animated value exactly equals percentage, it switches to the trimmed
                            // two-decimal form. Zero or negative percentages always read 0%.
                            val percentageText = if (percentage > 0f && percentage == animatedPercentage.value) {
                                // String.format uses the default locale, so the separator may be a
                                // comma; that is why both separators are checked below.
                                var formatted = String.format("%.2f", animatedPercentage.value)
                                // Drop trailing zeros and a dangling decimal separator
                                if (formatted.isNotEmpty() && (formatted.contains(".") || formatted.contains(","))) {
                                    // Worked examples: "37.50" becomes "37.5" after the zeros are
                                    // stripped, and "40.00" becomes "40." and then "40". Each
                                    // gives the label "37.5%" or "40%"; a comma locale gives
                                    // "37,5%".
                                    formatted = formatted
                                        .replace(Regex("0*$"), "")
                                        .replace(Regex("\\.$"), "")
                                        .replace(Regex("\\,$"), "")
                                }
                                "$formatted%"
                            } else if (percentage > 0f) {
                                "${animatedPercentage.value.toInt()}%"
                            } else {
                                "0%"
                            }
                            // The fixed 60dp width, aligned to the end, gives every answer's bar
                            // the same length, so bars from different answers line up.
                            Text(
                                text = percentageText,
                                modifier = Modifier.width(60.dp),
                                color = colors.textColors[0],
                                textAlign = TextAlign.End
                            )
                        }
                        // This runs per answer id, after the first composition with results
                        // shown. It moves the state from 0 to the real percentage, which starts
                        // the 500 ms animation. A later change to percentage for the same id
                        // relaunches it and animates to the new value.
                        LaunchedEffect(answer.id, percentage) {
                            percentageState.value = percentage
                        }
                    }
                }
            }
        }

        /**
         * Shows the poll card only when the view model's card flag is on and the poll has a
         * non-null, non-empty id. The card slides in from a full height below and leaves with the
         * default vertical slide-out.
         */
        @JvmStatic
        @Composable
        fun AnimatedPollInformationCard(
            modifier: Modifier,
            viewModel: LiveStreamViewModel,
            pollState: PollState?,
            pagerState: PollPagerState,
            page: Int,
            columnScope: ColumnScope,
        ) {
            // A scope tied to this composition, needed because animateScrollToPage suspends while
            // onOpen is a plain callback. Leaving the composition cancels any scroll still
            // running.
            val coroutineScope = rememberCoroutineScope()
            val visible = viewModel.isPollCardVisible.value && !pollState?.id.isNullOrEmpty()
            // Calling AnimatedVisibility inside columnScope selects its ColumnScope overload, so
            // it can be placed directly in the caller's Column.
            with(columnScope) {
                AnimatedVisibility(
                    visible = visible,
                    modifier = modifier,
                    enter = slideInVertically(initialOffsetY = { it }),
                    exit = slideOutVertically()
                ) {
                    // When pollState is null, the card still gets a blank title and showResults
                    // false. In that case it is only hidden by the visibility check above.
                    PollInformationCard(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        isExpanded = viewModel.isPollCardExpanded.value,
                        showResults = pollState?.showResults ?: false,
                        title = pollState?.title ?: "",
                        onToggle = { viewModel.togglePollCardExpanded() },
                        onOpen = {
                            coroutineScope.launch { pagerState.animateScrollToPage(page) }
                        }
                    )
                }
            }
        }

        /**
         * A stateless card: the caller owns expansion, and isExpanded picks between a full layout
         * and a one-line layout. Both layouts use onToggle to switch and onOpen for the main
         * button.
         */
        @JvmStatic
        @Composable
        fun PollInformationCard(
            modifier: Modifier,
            isExpanded: Boolean,
            showResults: Boolean,
            title: String,
            onToggle: () -> Unit,
            onOpen: () -> Unit,
        ) {
            val colors = LocalLiveStreamColors.current
            val translations = LocalTranslations.current
            val textColor = colors.textColors[0]
            Card(
                modifier = modifier,
                backgroundColor = colors.backgroundColors[0],
                contentColor = Color.Black,
                elevation = 8.dp
            ) {
                // The button label shows the results key once results are shown and the open key
                // before that. The expanded header below uses the same two keys.
                val buttonText = if (showResults) {
                    translations.translate("live-stream.polling.alert.results")
                } else {
                    translations.translate("live-stream.polling.alert.open")
                }
                if (isExpanded) {
                    // A Box is used so the close button can sit over the top-end corner of the
                    // column instead of taking its own row.
                    Box {
                        Column(
                            modifier = Modifier
                                .padding(16.dp)
                                .animateContentSize()
                        ) {
                            val header = if (showResults) {
                                translations.translate("live-stream.polling.alert.results")
                            } else {
                                translations.translate("live-stream.polling.alert.open")
                            }
                            Text(
                                text = header,
                                modifier = Modifier.fillMaxWidth(),
                                color = textColor,
                                fontWeight = FontWeight.Bold
                            )
                            Spacer(Modifier.size(8.dp))
                            Text(
                                text = title,
                                modifier = Modifier.fillMaxWidth(),
                                color = textColor
                            )
                            Spacer(Modifier.size(8.dp))
                            Button(
                                onClick = onOpen,
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colors.primary,
                                    contentColor = colors.onPrimary
                                )
                            ) {
                                Text(text = buttonText)
                            }
                        }
                        // The close button calls onToggle, the same callback as the expand arrow,
                        // so it collapses the card back to one line.
                        IconButton(
                            onClick = onToggle,
                            modifier = Modifier.align(Alignment.TopEnd)
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Close,
                                contentDescription = null,
                                tint = colors.primary
                            )
                        }
                    }
                } else {
                    Row(
                        modifier = Modifier
                            .padding(top = 8.dp, end = 16.dp, bottom = 8.dp)
                            .animateContentSize(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(onClick = onToggle) {
                            Icon(
                                imageVector = Icons.Filled.ExpandMore,
                                contentDescription = null,
                                tint = colors.primary
                            )
                        }
                        Spacer(Modifier.size(8.dp))
                        // Keeps the collapsed card one line high by cutting long titles with an
                        // ellipsis; the weight leaves room for the button.
                        Text(
                            text = title,
                            modifier = Modifier.weight(1f, true),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        Spacer(Modifier.size(8.dp))
                        Button(
                            onClick = onOpen,
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colors.primary,
                                contentColor = colors.onPrimary
                            )
                        ) {
                            Text(text = buttonText)
                        }
                    }
                }
            }
        }

        /**
         * Builds the multiple-choice view: a notice shown after voting, then a scrolling column
         * with the title, an optional hint and one PollButton per answer. Clicks change
         * selectedAnswerIds directly.
         */
        @JvmStatic
        @Composable
        fun showPoll(
            pollState: PollState,
            translations: Translations,
            colors: LiveStreamColors,
            selectedAnswerIds: MutableList<String>,
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // The "vote submitted" notice shows from the moment any answer id is recorded as
                // voted until results are shown.
                AnimatedVisibility(visible = pollState.votedAnswerIds.isNotEmpty() && !pollState.showResults) {
                    Text(
                        text = translations.translate("live-stream.polling.vote_submitted"),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }
                // A weight of 1 gives the answer list all the height left under the notice, and
                // the list scrolls within that space.
                Column(
                    modifier = Modifier
                        .weight(1f, true)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Any poll with more than one allowed answer uses checkbox behaviour. Here
                    // maxAnswers only switches between checkbox and radio behaviour; the number of
                    // selections is not compared with it.
                    val multipleChoice = pollState.maxAnswers > 1
                    Spacer(Modifier.size(16.dp))
                    pollState.title?.let { title ->
                        Text(
                            text = title,
                            modifier = Modifier.fillMaxWidth(),
                            color = colors.textColors[0],
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(Modifier.size(16.dp))
                    // The multiple-choice hint disappears as soon as any vote is recorded.
                    AnimatedVisibility(visible = multipleChoice && pollState.votedAnswerIds.isEmpty()) {
                        Text(
                            text = translations.translate("live-stream.polling.multiple_choice_hint"),
                            modifier = Modifier.fillMaxWidth(),
                            color = colors.textColors[0]
                        )
                    }
                    for (answer in pollState.answers) {
                        // isSelected is read during composition and captured by this answer's
                        // click lambda, so each click acts on the state from that composition.
                        val isSelected = selectedAnswerIds.contains(answer.id)
                        PollButton(
                            answer = answer,
                            percentage = pollState.percentages?.get(answer.id) ?: 0f,
                            isVoted = pollState.votedAnswerIds.contains(answer.id),
                            showResults = pollState.showResults,
                            isSelected = isSelected,
                            enabled = !pollState.showResults && pollState.votedAnswerIds.isEmpty(),
                            onClick = {
                                if (multipleChoice) {
                                    // Multiple choice toggles just this id and leaves the other
                                    // selections as they are.
                                    if (isSelected) {
                                        selectedAnswerIds.remove(answer.id)
                                    } else {
                                        selectedAnswerIds.add(answer.id)
                                    }
                                } else {
                                    // Single choice clears the list first and then adds this id
                                    // unless it was already selected. With {a}, tapping b gives
                                    // {b}, and tapping a again gives an empty list.
                                    selectedAnswerIds.clear()
                                    if (!isSelected) {
                                        selectedAnswerIds.add(answer.id)
                                    }
                                }
                            },
                            multipleChoice = multipleChoice
                        )
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }
        }

        /**
         * Shows the poll title and, when the poll has word-cloud entries, a WordCloud of them
         * sorted from the highest count down.
         */
        @JvmStatic
        @Composable
        fun showWordCloud(
            pollState: PollState,
            colors: LiveStreamColors,
        ) {
            Column {
                pollState.title?.let { title ->
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.textColors[0],
                        fontWeight = FontWeight.Bold
                    )
                }
                // A null wordCloud and an empty entry list both lead to null here, so only the
                // title is drawn.
                val entries = pollState.wordCloud
                    ?.entries
                    ?.takeIf { it.isNotEmpty() }
                if (entries != null) {
                    // wordCloud cannot be null at the !! because entries was read from it and
                    // passed the null check just above.
                    WordCloud(
                        entries = entries.sortedByDescending { it.count },
                        highlightedWords = pollState.wordCloud!!.highlightedWords
                    )
                }
            }
        }
    }
}
