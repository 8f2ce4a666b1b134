package o

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView

/**
 * Listener that applies a picked color to the inspector view.
 */
class ColorPickerListener(private val view: ColorPickerInspectorView?) : ColorPickerInspectorView.write {
    override fun onColorPicked(colorPicker: ColorPicker, color: Int) {
        view!!.setColor(color, true)
    }
}
