/*
 * Base OptionsApplier whose options step does nothing and which reports manifest parsing as
 * enabled.
 */
package o

import android.content.Context

abstract class BaseOptionsProvider : BaseModule(), OptionsApplier {

    override fun applyOptions(context: Context, options: ViewOptions) {
    }

    open fun isManifestParsingEnabled(): Boolean {
        return true
    }
}
