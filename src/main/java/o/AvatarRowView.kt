/*
 * A FrameLayout row that inflates its own layout, caches its avatar, name, description, divider
 * and overflow child views, and exposes setters that each write straight to one cached view.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import com.lpl.lpleventsv2.R

class AvatarRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    internal val avatarView: ImageView
    internal val nameView: TextView
    internal val descriptionView: TextView
    private val dividerView : View
    internal val overflowView: ImageView

    init {
        // Inflating with this view as the root attaches the layout's children here, which the
        // findViewById lookups below depend on.
        inflate(context, R.layout.avatar_row_view, this)
        avatarView = findViewById<ImageView>(R.id.avatar)
        nameView = findViewById<TextView>(R.id.name)
        descriptionView = findViewById<TextView>(R.id.description)
        dividerView = findViewById<View>(R.id.divider)
        overflowView = findViewById<ImageView>(R.id.overflow)
    }

    fun setAvatar(avatar: Bitmap) {
        avatarView.setImageBitmap(avatar)
    }

    fun setName(name: String) {
        nameView.text = name
    }

    fun setDescription(description: String) {
        descriptionView.text = description
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's space, so toggling it does not shift the
     * rest of the row.
     */
    fun setDividerVisibility(visible: Boolean) {
        dividerView.visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }
    }

    fun setOverflowVisibility(visible: Boolean) {
        overflowView.visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }
    }

    /**
     * Shows the overflow icon and replaces any earlier click listener, so only the most recently
     * passed menu opens on tap.
     */
    fun setOverflowMenu(popupMenu: PopupMenu) {
        overflowView.visibility = View.VISIBLE
        overflowView.setOnClickListener { popupMenu.show() }
    }
}
