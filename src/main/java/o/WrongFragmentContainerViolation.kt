/*
 * Declares a sealed base pairing a fragment strict-mode Violation with an icon.
 */
package o
import androidx.fragment.app.strictmode.Violation

import android.graphics.drawable.Drawable

sealed class WrongFragmentContainerViolation {

    abstract fun violation(): Violation
    abstract fun icon(): Drawable

}
