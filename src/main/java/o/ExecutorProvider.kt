package o

import android.os.Parcel
import android.util.Base64
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class ExecutorProvider : Supplier<Executor> {

  /**
   * Each call builds a fresh single-thread executor, so tasks keep their order only within one
   * returned instance.
   */
  override fun get(): Executor = ExecutorAdapter(Executors.newSingleThreadExecutor())

  class Parser(string: String) {

    private val parcel: Parcel = Parcel.obtain()

    init {
      // Base64.decode throws IllegalArgumentException on malformed input, so a bad string fails
      // construction.
      val bytes = Base64.decode(string, Base64.DEFAULT)
      parcel.unmarshall(bytes, 0, bytes.size)
      // unmarshall leaves the position at the end of the data; rewinding lets decode start at the
      // first tag.
      parcel.setDataPosition(0)
    }

    // Reads tag-prefixed entries; an unknown tag byte is ignored and a truncated entry stops decoding.
    fun decode(): DecodedAttributes {
      val builder = DecodedAttributesBuilder()
      while (parcel.dataAvail() > 1) {
        when (parcel.readByte()) {
          1.toByte() -> {
            if (parcel.dataAvail() >= 8)
              builder.lng = ColorUtils.fromULong(parcel.readLong().toULong())
            else break
          }

          2.toByte() -> {
            if (parcel.dataAvail() >= 5)
              builder.int = readTaggedFloat()
            else break
          }

          3.toByte() -> {
            if (parcel.dataAvail() >= 4)
              builder.intBox = IntBox(parcel.readInt())
            else break
          }

          4.toByte() -> {
            if (parcel.dataAvail() > 0)
              // An unknown mode byte falls back to mode0 rather than stopping decoding.
              builder.flagSet =
                FlagSet.of(
                  when (parcel.readByte()) {
                    0.toByte() -> FlagSet.mode0()
                    1.toByte() -> FlagSet.mode1()
                    else -> FlagSet.mode0()
                  }
                )
            else break
          }

          5.toByte() -> {
            if (parcel.dataAvail() > 0)
              builder.orientation =
                Orientation.of(
                  when (parcel.readByte()) {
                    0.toByte() -> Orientation.mode0()
                    1.toByte() -> Orientation.mode1()
                    3.toByte() -> Orientation.mode3()
                    2.toByte() -> Orientation.mode2()
                    else -> Orientation.mode0()
                  }
                )
            else break
          }

          6.toByte() -> builder.intValue = parcel.readString()
          7.toByte() -> {
            if (parcel.dataAvail() >= 5)
              builder.intModifier = readTaggedFloat()
            else break
          }

          8.toByte() -> {
            if (parcel.dataAvail() >= 4)
              builder.floatScaler =
                FloatScaler.create(
                  FloatScaler.scaleOf(
                    parcel.readFloat()
                  )
                )
            else break
          }

          9.toByte() -> {
            if (parcel.dataAvail() >= 8)
              builder.floatPair = FloatPair(parcel.readFloat(), parcel.readFloat())
            else break
          }

          10.toByte() -> {
            if (parcel.dataAvail() >= 8)
              builder.id = ColorUtils.fromULong(parcel.readLong().toULong())
            else break
          }

          11.toByte() -> {
            if (parcel.dataAvail() >= 4) {
              val flags = parcel.readInt()
              // Only the first and second mask bits are kept; both set combine into one mask, and
              // other bits are dropped.
              val a = flags and FlagMask.first().mask != 0
              val b = flags and FlagMask.second().mask != 0
              builder.flagMask =
                if (a && b)
                  FlagMask(
                    listOf(
                      FlagMask.first(),
                      FlagMask.second()
                    ).fold(0) { acc, flag ->
                      acc or flag.mask
                    }
                  )
                else if (a) FlagMask.first() else if (b) FlagMask.second() else FlagMask.none()
            } else break
          }

          12.toByte() -> {
            // A long plus three floats: 8 + 3 × 4 = 20 bytes.
            if (parcel.dataAvail() >= 4 * 5)
              // Masking with 0xffffffff stops a negative float's sign extension from overwriting
              // the high half; 1.0f and 2.0f give 0x3F80000040000000.
              builder.textSize =
                TextSizeSpec(
                  fontId = ColorUtils.fromULong(parcel.readLong().toULong()),
                  // Two floats packed into one long, the first in the high 32 bits.
                  sizeSp = BitsHelper.mix(
                    parcel.readFloat().toBits().toLong().and(0xffffffff)
                      .shl(32) or
                      parcel.readFloat().toBits().toLong().and(0xffffffff)
                  ),
                  lineHeightMultiplier = parcel.readFloat()
                )
            else break
          }
        }
      }
      // frameClock and conflict are never set here, so they keep the builder's defaults.
      return DecodedAttributes(
        builder.lng, builder.int, builder.intBox, builder.flagSet, builder.orientation,
        builder.frameClock, builder.intValue, builder.intModifier, builder.floatScaler,
        builder.floatPair, builder.conflict, builder.id, builder.flagMask, builder.textSize
      )
    }

    // A tag byte selects the flag; the float that follows fills the low 32 bits.
    private fun readTaggedFloat(): Long {
      // Tags other than 1 and 2 return unit without reading the float, so its bytes are then read
      // as tags.
      val flag = when (parcel.readByte()) {
        1.toByte() -> LongFlags.flagA()
        2.toByte() -> LongFlags.flagB()
        else -> LongFlags.flagC()
      }
      if (LongFlags.contains(flag, LongFlags.flagC()))
        return LongConverter.unit()
      // Masking keeps the float bits from spilling into the flag bits.
      return LongConverter.convert(flag or parcel.readFloat().toBits().toLong().and(0xffffffff))
    }

    companion object {
      // Shared provider instance.
      internal val INSTANCE = ExecutorProvider()
    }
  }
}
