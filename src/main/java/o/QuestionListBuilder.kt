package o

import com.prirero.android.ui.livestream.model.Question

internal class QuestionListBuilder(
    private val questions: List<Question>,
    private val title: String,
    private val onSelect: (String) -> Unit,
    private val index: Int,
    private val alive: KeepAlive,
) : (ListScope) -> Unit {
    override fun invoke(scope: ListScope) {
        // Each question gets a key only when QuestionIdSelector.selector is set. Otherwise the key
        // is null, and the item count always equals questions.size.
        scope.items(
            count = questions.size,
            key = QuestionIdSelector.selector?.let { ReversedIndexedItemInvoker(it, questions) },
            contentType = IndexedContentTypeInvoker(NullItemFunction.defaultContentType, questions),
            // Item content is wrapped in a keyed composable lambda holder before it is handed to the list.
            itemContent = ComposableLambdaHolder(-632812321, true).apply {
                update(QuestionItemContent(questions, title, onSelect, index, alive))
            },
        )
    }
}
