package shared

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.internal.ThemeEnforcement

/**
 * Material's theme checks (ThemeEnforcement keeps checkCompatibleTheme/checkTextAppearance private;
 * its obtainStyledAttributes runs both): a component styled outside a Material/AppCompat theme, or
 * without a text appearance where one is enforced, fails here as it does inside Material.
 */
object MaterialSupport {
    object ThemeChecks {
        fun checkCompatibleTheme(context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
            ThemeEnforcement.obtainStyledAttributes(context, set, IntArray(0), defStyleAttr, defStyleRes).recycle()
        }

        fun checkTextAppearance(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int,
            textAppearanceResIndex: IntArray,
        ) {
            ThemeEnforcement.obtainStyledAttributes(context, set, attrs, defStyleAttr, defStyleRes, *textAppearanceResIndex)
                .recycle()
        }
    }
}
