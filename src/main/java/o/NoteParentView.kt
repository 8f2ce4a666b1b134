package o

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The note's parent row (icon and title) above the note; a click opens the parent. */
class NoteParentView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
