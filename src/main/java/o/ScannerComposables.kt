package o

import androidx.compose.runtime.Composable

/**
 * The scanner screen's Compose content. The app renders ScannerContent there (through
 * o.SingletonLambda and o.ScannerNavLambdas), a composable that is not in the tree, so the host
 * stays empty.
 */
object ScannerComposables {
    fun content(): @Composable () -> Unit = {}
}
