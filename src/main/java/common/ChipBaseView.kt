package common

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/** A chip: a one-line label whose owner sets its background shape and colours (the card tags' TagView). */
open class ChipBaseView(context: Context) : AppCompatTextView(context)
