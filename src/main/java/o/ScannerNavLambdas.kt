/*
 * Exposes one shared ComposableLambdaHolder whose body is set to SingletonLambda.
 */
package o

object ScannerNavLambdas {
    val lambda1: (ComposerHandle, Int) -> Unit =
        ComposableLambdaHolder(-299426131, false).apply { update(SingletonLambda) }
}
