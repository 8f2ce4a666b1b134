package common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Root view of the main activity's layout. */
class ActivityContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
