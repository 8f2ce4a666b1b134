/*
 * Immutable Q&A screen data: questions, an optional highlighted question, the anonymity flag,
 * empty-list text and an event image URL.
 */
package app

import com.prirero.android.ui.livestream.model.Question

data class QnaUiState(
    @JvmField val anonymousAllowed: Boolean,
    @JvmField val highlightedQuestion: Question?,
    @JvmField val questions: List<Question>,
    @JvmField val emptyString: String,
    @JvmField val eventImageUrl: String
)
