package o

import com.prirero.android.ui.livestream.model.Question

class EmptyStateCondition(
    private val border: GenericBorderLambda,
    private val questions: List<Question>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // This is -1 when no items are laid out.
        val index = border.layoutState.value.items.lastOrNull()?.index ?: -1

        // True when questions exist but nothing is laid out yet, or the last laid-out item is the last question.
        return when {
            border.layoutState.value.items.isEmpty() && questions.isNotEmpty() -> true
            // Because of index >= 0, a single question also matches: index 0 passes, as 0 + 1
            // == 1.
            questions.isNotEmpty() && index >= 0 && index + 1 == questions.size -> true
            else -> false
        }
    }
}
