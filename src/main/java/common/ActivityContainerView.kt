package common

import android.content.Context
import android.util.AttributeSet
import o.DiagnosticTouchLayout

/** Root view of the main activity's layout: the frame that watches for the diagnostics gesture. */
class ActivityContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    DiagnosticTouchLayout(context, attrs)
