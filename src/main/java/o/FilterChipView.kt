package o

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A filter tag: a rounded chip, filled with its colour and in its selected text colour when selected, outlined otherwise. */
class FilterChipView(context: Context) : AppCompatTextView(context) {

    private var defaultTextColor = 0
    private var selectedTextColor = 0
    private var color = 0
    private val density = context.resources.displayMetrics.density

    init {
        gravity = Gravity.CENTER
        setPadding((12 * density).toInt(), (6 * density).toInt(), (12 * density).toInt(), (6 * density).toInt())
    }

    fun setDefaultTextColor(value: Int) {
        defaultTextColor = value
    }

    fun setSelectedTextColor(value: Int) {
        selectedTextColor = value
    }

    fun setColor(value: Int) {
        color = value
    }

    /** Shows the chip selected or not, with an icon before its text (none when null). */
    fun bind(selected: Boolean, icon: Drawable?) {
        isSelected = selected
        setTextColor(if (selected) selectedTextColor else defaultTextColor)
        background = GradientDrawable().apply {
            cornerRadius = 16 * density
            if (selected) setColor(this@FilterChipView.color) else setStroke(density.toInt().coerceAtLeast(1), this@FilterChipView.color)
        }
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
    }
}
