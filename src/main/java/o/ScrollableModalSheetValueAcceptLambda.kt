/*
 * Predicate that ignores its ModalBottomSheetValue argument and returns true for every state.
 */
package o

object ScrollableModalSheetValueAcceptLambda : kotlin.jvm.functions.Function1<androidx.compose.material.ModalBottomSheetValue, Boolean> {
    override fun invoke(p1: androidx.compose.material.ModalBottomSheetValue): Boolean {
        return true
    }

}
