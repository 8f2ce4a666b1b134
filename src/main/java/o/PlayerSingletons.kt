package o

import androidx.fragment.app.strictmode.FragmentStrictMode

object PlayerSingletons {
    @JvmStatic
    val `lambda-1`: (FragmentStrictMode.write, ComposeHost, Int) -> Unit

    init {
        // Wraps the content in a restartable lambda keyed for recomposition
        val lambda = RecomposableLambda(1933924904, false)
        lambda.update(unmuteHintContent)
        `lambda-1` = lambda as (FragmentStrictMode.write, ComposeHost, Int) -> Unit
    }
}
