/*
 * Holds fourteen mutable slots typed by Compose text-styling classes, with no logic of its own.
 * Color and TextUnit are value classes, so their slots cannot be null and start at an Unspecified
 * sentinel instead. The other slots start at null.
 */
package o

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit

/**
 * The parts of a SpanStyle that ExecutorProvider.Parser fills one by one; each stays unspecified
 * (or null) until the parser sets it.
 */
class DecodedAttributesBuilder {
    /**
     * The Color slots (lng, id) and the TextUnit slots (int, intModifier) count as unset while
     * they equal Unspecified.
     */
    var lng: Color = Color.Unspecified
    var int: TextUnit = TextUnit.Unspecified
    var intBox: FontWeight? = null
    var flagSet: FontStyle? = null
    var orientation: FontSynthesis? = null
    var frameClock: FontFamily? = null
    /**
     * The only plain String slot; it stays null until the parser sets it.
     */
    var intValue: String? = null
    var intModifier: TextUnit = TextUnit.Unspecified
    var floatScaler: BaselineShift? = null
    var floatPair: TextGeometricTransform? = null
    var conflict: LocaleList? = null
    var id: Color = Color.Unspecified
    var flagMask: TextDecoration? = null
    var textSize: Shadow? = null
}
