/*
 * Wraps a lambda as a Runnable that hands it to a snapshot-observer helper when run, and offers a
 * pager-state factory that opens composer groups, caches an initial-state lambda in the composer
 * and returns the state built from it.
 */
package o

import kotlin.jvm.internal.Intrinsics

class animateMove(@JvmField val action: () -> Any?) : Runnable {

    override fun run() {
        // The lambda is passed on, not called here, so when it runs depends on the receiving
        // helper.
        androidx.compose.ui.platform.`AndroidComposeView$snapshotObserver$1`.IconCompatParcelizer(action)
    }

    companion object {

        // Remembers a saveable pager state starting at page 0; the composer is passed explicitly.
        @JvmStatic
        fun rememberPagerState(composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`): animateChangeImpl {
            // Opens the outer group that the final AudioAttributesImplApi26Parcelizer call closes.
            composer.IconCompatParcelizer(1352421093)
            val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.google.accompanist.pager.rememberPagerState (PagerState.kt:56)", "")
            }
            val inputs = arrayOfNulls<Any>(0)
            val saver = animateChangeImpl.read()
            // This inner group only holds the cached factory and is closed before the state is
            // built.
            composer.IconCompatParcelizer(1157296644)
            val changed = composer.read(0)
            var init = composer.ParcelableVolumeInfo()
            // Reuse the remembered factory unless the key changed or nothing was stored yet.
            if (changed || init === `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.AudioAttributesCompatParcelizer.AudioAttributesCompatParcelizer()) {
                init = { animateChangeImpl(0) }
                composer.AudioAttributesCompatParcelizer(init)
            }
            composer.AudioAttributesImplApi26Parcelizer()
            val state = `PinnableParentKt$ModifierLocalPinnableParent$1`.AudioAttributesCompatParcelizer(
                inputs, saver, null, init as Function0<*>, composer, 72, 4
            ) as animateChangeImpl
            composer.AudioAttributesImplApi26Parcelizer()
            return state
        }
    }
}
