/*
 * Suspend action that passes the question count to border.scrollTo and ignores the given coroutine
 * scope.
 */
package o

import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.CoroutineScope

class CountSuspendAction(
    private val border: GenericBorderLambda,
    private val questions: List<Question>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        border.scrollTo(questions.size)
    }
}
