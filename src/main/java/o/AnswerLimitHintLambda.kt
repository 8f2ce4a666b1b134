/*
 * Renders a poll's answer-limit hint as a composable content block. It localizes the hint
 * template, substitutes the poll's answer limit for the {0} placeholder and bolds that number with
 * a span on a styled-text builder. The result is drawn full width in the style's first accent
 * colour, followed by a 16 dp spacer.
 */
package o

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

class AnswerLimitHintLambda(
    private val localizer: Localizer,
    private val state: PollUiState,
    private val style: PollStyle,
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {
    override fun invoke(o: Any?, o2: Any?, o3: Any?): Any {
        val scope = o as ContentScope
        val composer = o2 as ComposeHost
        val tracer = TraceHolder.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showPoll.<anonymous>.<anonymous>.<anonymous> (Polling.kt:179)",
                "",
            )
        }
        val padding = ReflectionLoader.fillMaxWidth(
            ContextElement.EMPTY,
        )
        // The low 32 bits carry the raw float bits of 14.0f and the high word is set to 1; the
        // result is passed to annotatedText as its line-height argument.
        val lineHeight = LongConverter.fromPacked(
            0x100000000L or (14.0f.toBits().toLong() and 0xffffffffL),
        )
        val source = localizer.getString("live-stream.polling.answer_limit_hint")
        // Every {0} is replaced, so a template "Choose up to {0} answers" with answerLimit 3
        // becomes "Choose up to 3 answers".
        val q = source.replace("{0}", state.answerLimit.toString())
        val spanStyle = StyledText.Builder(0.toByte())
        spanStyle.text.append(q)
        val str2 = state.answerLimit.toString()
        // indexOf returns the first match, so in "Choose up to 3 answers" firstIndex is 13; if the
        // number does not appear in the text it is -1, num stays null and no bold span is added.
        val firstIndex = q.indexOf(str2)
        // the limit number inside the hint is shown in bold
        val num = if (firstIndex >= 0 && firstIndex + str2.length <= q.length) {
            firstIndex
        } else {
            null
        }
        if (num != null) {
            val start = num.toInt()
            val boldStyle = TextSpanStyle(
                0L,
                0L,
                IntBox.bold(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                16379,
            )
            // The end index is exclusive: start 13 plus length 1 gives 14, covering just "3",
            // while a limit of 10 would cover two characters.
            val end = str2.length + start
            spanStyle.spanStyles.add(
                StyledText.Builder.Range(
                    boldStyle,
                    start,
                    end,
                    null,
                    8,
                ),
            )
        }
        // The text colour is read from style.accentColors[0], so the style needs at least one
        // accent colour or this call throws.
        TextWidgets.annotatedText(
            spanStyle.toAnnotatedString(),
            padding,
            style.accentColors[0].color,
            lineHeight,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            null,
            null,
            null,
            composer,
            3120,
            0,
            131056,
        )
        // A fixed 16 dp spacer sets the hint apart from whatever the enclosing scope places after
        // it.
        ResourceWidgets.spacer(
            ReflectionLoader.fixedSize(
                ContextElement.EMPTY,
                Dimensions.dp(16.0f),
            ),
            composer,
            6,
        )
        return Unit
    }
}
