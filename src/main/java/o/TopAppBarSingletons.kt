/*
 * Builds one Function3 the first time the object is used. A
 * `LazySaveableStateHolder$SaveableStateProvider$2` is created with 109801797 and false, receives
 * TopAppBarLambda.INSTANCE through IconCompatParcelizer, and is then cast to the callback type.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.functions.Function3
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`LazySaveableStateHolder$SaveableStateProvider$2`

object TopAppBarSingletons {
    @JvmStatic
    val composable: Function3<FragmentStrictMode.write, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit> =
        `LazySaveableStateHolder$SaveableStateProvider$2`(109801797, false).apply {
            IconCompatParcelizer(TopAppBarLambda.INSTANCE)
        }
            as Function3<FragmentStrictMode.write, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit>
}
