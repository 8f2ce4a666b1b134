/*
 * Approves every ModalBottomSheetValue: the argument is ignored and true is always returned.
 */
package o

object ScrollableModalSheetValueAcceptAltLambda : kotlin.jvm.functions.Function1<androidx.compose.material.ModalBottomSheetValue, Boolean> {
    override fun invoke(p1: androidx.compose.material.ModalBottomSheetValue): Boolean {
        return true
    }
}
