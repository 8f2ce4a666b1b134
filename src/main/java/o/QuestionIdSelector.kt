/*
 * Maps each Question to its id, returned as an untyped value.
 */
package o

import com.prirero.android.ui.livestream.model.Question

internal object QuestionIdSelector : (Question) -> Any? {
    override fun invoke(question: Question): Any? = question.id
}
