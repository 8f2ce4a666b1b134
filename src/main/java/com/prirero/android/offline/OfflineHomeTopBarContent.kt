/*
 * Composes the offline home title bar. The screen title is translated through the proxy and passed
 * to TitleBar, along with the start and end colors converted through ColorUtils.
 */
package com.prirero.android.offline

import o.ColorUtils
import common.TitleBar
import common.TracerHolder
import common.TranslationProvider
import common.UiComposer
import kotlin.jvm.internal.Intrinsics

internal class OfflineHomeTopBarContent(
    private val proxy: TranslationProvider,
    private val startColor: Long,
    private val endColor: Long
) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        // Example: changed 2 masked with 0xb gives 2, so the body is skipped when the composer is
        // skipping. Changed 3 gives 3, and the title bar is composed again.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Trace marker, only touched while a composition trace is running
            val tracer = TracerHolder.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:117)",
                    ""
                )
            }
            // The key is translated once before display.
            val titleAsync = proxy.translate("offline.home.screen_title")

            TitleBar.show(
                titleAsync,
                ColorUtils.fromValue(startColor),
                ColorUtils.fromValue(endColor),
                null,
                0.0f,
                null,
                composer,
                3072,
                48
            )
        }
    }
}
