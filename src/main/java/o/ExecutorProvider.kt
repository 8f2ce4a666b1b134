/*
 * Supplies executors and decodes styled-text attributes from a Base64 string. The provider hands
 * out a new single-thread executor wrapped in ExecutorAdapter on each get(), while its companion
 * lazily builds one cached thread pool and one serial executor that all callers share. The nested
 * Parser unmarshals the decoded bytes into a Parcel when it is built, then decode() reads
 * tag-prefixed entries into a DecodedAttributesBuilder and assembles a Compose SpanStyle from it.
 * readTaggedFloat serves the two size-valued tags.
 */
package o

import android.os.Parcel
import android.util.Base64
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.function.Supplier

class ExecutorProvider : Supplier<Executor> {

  /**
   * Each call makes a fresh single-thread executor, so tasks given to one returned executor run in
   * order, but separate calls share no thread.
   */
  override fun get(): Executor = ExecutorAdapter(Executors.newSingleThreadExecutor())

  companion object {
    // Built on first use; a cached pool reuses idle threads and creates new ones when none are
    // free.
    private val threadPool: ExecutorService by lazy { Executors.newCachedThreadPool() }
    private val serial: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /** Shared pool for tasks that may run side by side. */
    @JvmStatic
    fun getThreadPoolExecutor(): Executor = threadPool

    /** Shared executor that runs tasks one at a time, in the order given. */
    @JvmStatic
    fun getSerialExecutor(): Executor = serial
  }

  class Parser(string: String) {

    private val parcel: Parcel = Parcel.obtain()

    init {
      // A string that is not valid Base64 makes this throw IllegalArgumentException, so the Parser
      // is never built.
      val bytes = Base64.decode(string, Base64.DEFAULT)
      parcel.unmarshall(bytes, 0, bytes.size)
      // Rewinds to the first byte so decode starts at the first tag.
      parcel.setDataPosition(0)
    }

    // Reads tag-prefixed entries; an unknown tag byte is ignored and a truncated entry stops decoding.
    fun decode(): SpanStyle {
      val builder = DecodedAttributesBuilder()
      // More than one byte must remain, a tag plus at least one payload byte, so a lone trailing
      // byte is left unread.
      while (parcel.dataAvail() > 1) {
        when (parcel.readByte()) {
          1.toByte() -> {
            // An 8-byte packed colour long; this fills SpanStyle's color slot.
            if (parcel.dataAvail() >= 8)
              builder.lng = Color(parcel.readLong().toULong())
            else break
          }

          2.toByte() -> {
            // 5 bytes: one unit tag byte and a 4-byte float, read by readTaggedFloat into the font
            // size.
            if (parcel.dataAvail() >= 5)
              builder.int = readTaggedFloat()
            else break
          }

          3.toByte() -> {
            if (parcel.dataAvail() >= 4)
              // Compose's FontWeight accepts only 1 to 1000 and throws outside that range; 400 is
              // the normal weight.
              builder.intBox = FontWeight(parcel.readInt())
            else break
          }

          4.toByte() -> {
            if (parcel.dataAvail() > 0)
              // An unknown mode byte falls back to Normal rather than stopping decoding.
              builder.flagSet =
                FontStyle(
                  when (parcel.readByte()) {
                    0.toByte() -> FontStyle.Normal.value
                    1.toByte() -> FontStyle.Italic.value
                    else -> FontStyle.Normal.value
                  }
                )
            else break
          }

          5.toByte() -> {
            if (parcel.dataAvail() > 0)
              // Byte 2 maps to Weight and 3 to Style; any other byte gives None.
              builder.orientation =
                  when (parcel.readByte()) {
                    0.toByte() -> FontSynthesis.None
                    1.toByte() -> FontSynthesis.All
                    3.toByte() -> FontSynthesis.Style
                    2.toByte() -> FontSynthesis.Weight
                    else -> FontSynthesis.None
                  }
            else break
          }

          // Read with no length check; the string fills SpanStyle's font feature settings slot.
          6.toByte() -> builder.intValue = parcel.readString()
          7.toByte() -> {
            if (parcel.dataAvail() >= 5)
              // Same 5-byte layout as tag 2, used for letter spacing.
              builder.intModifier = readTaggedFloat()
            else break
          }

          8.toByte() -> {
            if (parcel.dataAvail() >= 4)
              // A single 4-byte float taken as the baseline shift multiplier.
              builder.floatScaler =
                BaselineShift(
                    parcel.readFloat()
                )
            else break
          }

          9.toByte() -> {
            if (parcel.dataAvail() >= 8)
              // The two floats are read in order as scaleX, then skewX.
              builder.floatPair = TextGeometricTransform(parcel.readFloat(), parcel.readFloat())
            else break
          }

          10.toByte() -> {
            if (parcel.dataAvail() >= 8)
              // Same layout as tag 1, but fills the background colour slot.
              builder.id = Color(parcel.readLong().toULong())
            else break
          }

          11.toByte() -> {
            if (parcel.dataAvail() >= 4) {
              val flags = parcel.readInt()
              // Bits are tested against Compose's own masks, so other bits are ignored; an int
              // with both bits set yields the combined Underline and LineThrough decoration.
              val a = flags and TextDecoration.Underline.mask != 0
              val b = flags and TextDecoration.LineThrough.mask != 0
              builder.flagMask =
                if (a && b)
                  TextDecoration.combine(
                    listOf(
                      TextDecoration.Underline,
                      TextDecoration.LineThrough
                    )
                  )
                else if (a) TextDecoration.Underline else if (b) TextDecoration.LineThrough else TextDecoration.None
            } else break
          }

          12.toByte() -> {
            // 20 bytes: an 8-byte colour long plus three 4-byte floats for x, y and blur radius.
            if (parcel.dataAvail() >= 4 * 5)
              builder.textSize =
                Shadow(
                  color = Color(parcel.readLong().toULong()),
                  // Two floats: the offset's x, then its y.
                  offset = Offset(
                    parcel.readFloat(),
                    parcel.readFloat()
                  ),
                  blurRadius = parcel.readFloat()
                )
            else break
          }
        }
      }
      // Arguments follow SpanStyle's positional order; frameClock and conflict are set by no tag,
      // so they keep the builder's initial values.
      return SpanStyle(
        builder.lng, builder.int, builder.intBox, builder.flagSet, builder.orientation,
        builder.frameClock, builder.intValue, builder.intModifier, builder.floatScaler,
        builder.floatPair, builder.conflict, builder.id, builder.flagMask, builder.textSize
      )
    }

    // A tag byte selects the unit type; the float that follows is the value.
    private fun readTaggedFloat(): TextUnit {
      // For example, byte 1 followed by the float 14.0 yields 14.sp, and byte 2 with 0.5 yields
      // 0.5.em.
      val flag = when (parcel.readByte()) {
        1.toByte() -> TextUnitType.Sp
        2.toByte() -> TextUnitType.Em
        else -> TextUnitType.Unspecified
      }
      // An unknown unit byte returns Unspecified without reading the float.
      if (flag == TextUnitType.Unspecified)
        return TextUnit.Unspecified
      return TextUnit(parcel.readFloat(), flag)
    }

    companion object {
      // Shared provider instance.
      internal val INSTANCE = ExecutorProvider()
    }
  }
}
