/*
 * Resolves a row's id only after passing a check on a table of two int arrays. A time stamp in a
 * static field decides whether the table can be read from another static field or must be rebuilt.
 * Rebuilding needs an application context and a token from reflective static calls, and then
 * writes both the table and a new stamp back. Names of the classes, fields and methods involved
 * are decoded at run time from the companion's tables. The companion's init block must run before
 * any decoding, since it sets the offsets and key those routines read.
 */
package com.prirero.android.spotmanmenu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.prirero.android.spotmanmenu.rows.Row

import o.DecoderState as DecodeCursor
import o.ReflectionHelper
import o.MismatchReport as ValidationWorker

internal class RowIdResolver internal constructor() : (Any?, Any?) -> Any? {
  /**
   * p1 is never read. p2 must be a Row, otherwise the cast throws ClassCastException. The id is
   * returned only when the context is missing or the table check passes.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val table: Array<*>
    // The cached check table is reused while its time stamp is still fresh.
    val cached: Boolean = try {
      // The holder class is loaded through ReflectionHelper, and its arguments come from platform
      // calls on fixed inputs.
      val stampHolder = ReflectionHelper.loadClass(
        36 - (ViewConfiguration.getWindowTouchSlop() shr 8),
        View.resolveSize(0, 0).toChar(),
        KeyEvent.getDeadChar(0, 0) + 164
      ) as Class<*>
      val stampShift = (data[17] - 1).toByte()
      val stampKey = data[17]
      val stamp = stampHolder.getField(decodeKeyedName(stampShift.toShort(), stampKey, (stampKey.toInt() or 0x1c).toByte().toInt())).getLong(null)
      // A stamp of -1 means no table has been stored yet, so the check is always rebuilt.
      if (stamp == -1L) {
        false
      } else {
        // The cache counts as fresh while stamp + 1921 is at or after the clock value. For
        // example, a stamp of 10000 stays fresh up to a clock value of 11921.
        val threshold = stamp + 1921L
        val start = View.MeasureSpec.getSize(0) - 461997016
        val base = View.getDefaultSize(0, 0) - 147574535
        val key = View.resolveSize(0, 0).toByte()
        val lengthSeed = -25 - Color.argb(0, 0, 0, 0)
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val shift = ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) - 126).toShort()
        val clockClass = Class.forName(decodeName(start, base, key, lengthSeed, shift))
        val start2 = -461996995 - View.combineMeasuredStates(0, 0)
        val base2 = -147574531 - KeyEvent.keyCodeFromString("")
        val key2 = View.MeasureSpec.getSize(0).toByte()
        val lengthSeed2 = -32 - (ViewConfiguration.getFadingEdgeLength() shr 16)
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val shift2 = ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 97).toShort()
        val now = clockClass.getDeclaredMethod(decodeName(start2, base2, key2, lengthSeed2, shift2)).invoke(null) as Long
        threshold >= now
      }
    } catch (e: Exception) {
      // Any failure while reading the stamp or the clock becomes a bare RuntimeException with no
      // cause attached.
      throw RuntimeException()
    }
    if (cached) {
      val tableHolder = ReflectionHelper.loadClass(
        ExpandableListView.getPackedPositionGroup(0L) + 36,
        (KeyEvent.getMaxKeyCode() shr 16).toChar(),
        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 164
      ) as Class<*>
      val fieldShift = (dataBase0 - 1).toByte()
      val bytes = data
      // This field name is decoded with the same arguments used at 157, so the read and the write
      // reach the same field.
      table = tableHolder.getField(decodeKeyedName(fieldShift.toShort(), (bytes[17] - 1).toByte(), bytes[20].toInt())).get(null) as Array<*>
    } else {
      val start = -461996981 - KeyEvent.keyCodeFromString("")
      val base = TextUtils.lastIndexOf("", '0') - 147574534
      val key = TextUtils.getOffsetBefore("", 0).toByte()
      val lengthSeed = AndroidCharacter.getMirror('0').code - 69
      val maxVolume = AudioTrack.getMaxVolume()
      val shift = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 62).toShort()
      val contextOwner = Class.forName(decodeName(start, base, key, lengthSeed, shift))
      val start2 = -461996908 - AndroidCharacter.getMirror('0').code
      val base2 = -147574533 - Drawable.resolveOpacity(0, 0)
      val key2 = (ViewConfiguration.getFadingEdgeLength() shr 16).toByte()
      val lengthSeed2 = -29 - TextUtils.getOffsetAfter("", 0)
      val shift2 = (Color.alpha(0) + 99).toShort()
      // The context comes from a static no-argument method, and a non-null result is swapped for
      // its application context.
      var context = contextOwner.getMethod(decodeName(start2, base2, key2, lengthSeed2, shift2)).invoke(null) as Context?
      if (context != null) {
        context = context.applicationContext
      }
      // With no context, nothing can be built or checked, so the row id is returned right away.
      if (context == null) {
        val row = p2 as Row
        return row.id
      }
      val token: Int = try {
        // The resolver itself is passed as the only argument to the token method.
        val args = arrayOf<Any?>(this)
        val classShift = (keyBytes!![5] - 1).toByte()
        val classKey = keyBytes!![5]
        val tokenClass = Class.forName(hashID(classShift.toInt(), classKey.toInt(), (classKey - 1).toByte().toShort()))
        val methodSeed = keyBytes!![5]
        val methodKey = (methodSeed - 1).toByte()
        tokenClass.getMethod(hashID(methodSeed.toInt(), methodKey.toInt(), methodKey.toShort()), Any::class.java).invoke(null, *args) as Int
      } catch (thr: Throwable) {
        // Reflective calls wrap the callee's exception, so the underlying cause is rethrown when
        // there is one.
        throw (thr.cause ?: thr)
      }
      table = try {
        val args = arrayOfNulls<Any>(2)
        // Arguments follow the decoded method's signature: a Context first, then an Int.
        args[1] = token
        args[0] = context
        (ReflectionHelper.loadClass(
          View.combineMeasuredStates(0, 0) + 36,
          (ViewConfiguration.getTapTimeout() shr 16).toChar(),
          163 - android.os.Process.getGidForName("")
        ) as Class<*>)
          .getMethod(decodeKeyedName((data[0] + 1).toByte().toShort(), data[30], (-data[17]).toByte().toInt()), Context::class.java, Int::class.javaPrimitiveType)
          .invoke(null, *args) as Array<*>
      } catch (thr: Throwable) {
        throw (thr.cause ?: thr)
      }
      val holderSeed = TextUtils.getTrimmedLength("") + 36
      val holderKey = TextUtils.indexOf("", "", 0).toChar()
      val scrollFriction = ViewConfiguration.getScrollFriction()
      val tableHolder = ReflectionHelper.loadClass(
        holderSeed,
        holderKey,
        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 163
      ) as Class<*>
      val fieldShift = (dataBase0 - 1).toByte()
      val bytes = data
      // The new table is stored before the stamp is written. If reading the clock fails, the table
      // has been replaced but the stamp keeps its old value.
      tableHolder.getField(decodeKeyedName(fieldShift.toShort(), (bytes[17] - 1).toByte(), bytes[20].toInt())).set(null, table)
      val now: Long = try {
        val start3 = -461997016 - View.MeasureSpec.makeMeasureSpec(0, 0)
        val base3 = -147574536 - TextUtils.indexOf("", '0')
        val key3 = ExpandableListView.getPackedPositionGroup(0L).toByte()
        val lengthSeed3 = -25 - Color.red(0)
        val minVolume = AudioTrack.getMinVolume()
        val shift3 = ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) - 127).toShort()
        val clockClass = Class.forName(decodeName(start3, base3, key3, lengthSeed3, shift3))
        val start4 = View.combineMeasuredStates(0, 0) - 461996995
        val base4 = -147574532 - TextUtils.lastIndexOf("", '0', 0)
        val key4 = (ViewConfiguration.getDoubleTapTimeout() shr 16).toByte()
        val lengthSeed4 = -32 - KeyEvent.getDeadChar(0, 0)
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val shift4 = (-96 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toShort()
        clockClass.getDeclaredMethod(decodeName(start4, base4, key4, lengthSeed4, shift4)).invoke(null) as Long
      } catch (e: Exception) {
        throw RuntimeException()
      }
      val stampHolder = ReflectionHelper.loadClass(
        View.combineMeasuredStates(0, 0) + 36,
        (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
        Drawable.resolveOpacity(0, 0) + 164
      ) as Class<*>
      val stampBytes = data
      val stampShift = (stampBytes[17] - 1).toByte()
      val stampKey = stampBytes[17]
      // Writing the current clock value as the stamp makes the next calls within 1921 units reuse
      // this table.
      stampHolder.getField(decodeKeyedName(stampShift.toShort(), stampKey, (stampKey.toInt() or 0x1c).toByte().toInt())).set(null, now)
    }
    // Only the first element of each array is compared. Element 0 holds the actual value and
    // element 1 the expected one, and an empty array throws here.
    val expected = (table[1] as IntArray)[0]
    val actual = (table[0] as IntArray)[0]
    if (actual != expected) {
      // Before the throw, a ValidationWorker is built with both values and 512. The exception
      // message carries only the actual value.
      ValidationWorker(actual, expected, 512)
      throw RuntimeException(actual.toString())
    }
    val row = p2 as Row
    return row.id
  }

  companion object {
    /**
     * A 64-bit XOR mask. The stored offsets, the key and the table entries are kept masked and are
     * XORed with it at every use.
     */
    private val MASK: Long = 0xac7de3fab0c97628uL.toLong()

    @JvmField
    val data: ByteArray = byteArrayOf()

    @JvmField
    val dataBase0: Int = 10

    /**
     * Source bytes for hashID. Callers index position 5, so the array must hold at least six
     * bytes.
     */
    private var keyBytes: ByteArray? = byteArrayOf()

    @JvmField
    val keyWrite: Int = 141

    private var offsetA: Int = 0

    private var offsetB: Int = 0

    private var byteTable: ByteArray? = null

    private var keyRead: Int = 0

    private var shortBytes: ShortArray? = null

    /**
     * The init block runs before the instance below is built, so the masked offsets and key are
     * set before any decoding.
     */
    init {
      initKeys()
    }

    @JvmField
    val instance: RowIdResolver = RowIdResolver()

    internal fun initKeys() {
      offsetA = -1421806096
      offsetB = -1207781056
      byteTable = byteArrayOf()
      keyRead = -1328974329
    }

    // Decodes a string char by char from the masked byte or short table.
    private fun decodeName(start: Int, base: Int, key: Byte, lengthSeed: Int, shift: Short): String {
      // The cursor tracks the read position, the current and previous characters and the count of
      // characters emitted.
      val cursor = DecodeCursor()
      val builder = StringBuilder()
      // Length is the caller's seed plus the unmasked key. A result of -1 is a marker that the
      // real length is stored in the table.
      var length = lengthSeed + (keyRead.toLong() xor MASK).toInt()
      val sentinel: Int = if (length == -1) 1 else 0
      if (sentinel != 0) {
        var bytes = byteTable
        if (bytes != null) {
          val size = bytes.size
          val copy = ByteArray(size)
          for (n in 0 until size) {
            copy[n] = (bytes[n].toLong() xor MASK).toInt().toByte()
          }
          bytes = copy
        }
        // In the marker case, the length is read from the table entry at start plus the unmasked
        // offsetA, and the unmasked key is added to it.
        length = if (bytes != null) {
          ((byteTable!![start + (offsetA.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toByte()
            + (keyRead.toLong() xor MASK).toInt()).toByte().toInt()
        } else {
          ((shortBytes!![start + (offsetA.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort()
            + (keyRead.toLong() xor MASK).toInt()).toShort().toInt()
        }
      }
      // A length of zero or less yields an empty string.
      if (length > 0) {
        // Reading starts near the end of the run and moves backward. The marker adds one so that
        // the stored length entry is skipped.
        cursor.index = start + length - 2 + (offsetA.toLong() xor MASK).toInt() + sentinel
        // The first character is not read from the table: it is base plus the unmasked offsetB.
        cursor.current = (base + (offsetB.toLong() xor MASK).toInt()).toChar()
        builder.append(cursor.current)
        cursor.previous = cursor.current
        // The unmasked copy only decides whether the byte table or the short table is read. Each
        // read unmasks its entry again.
        var bytes = byteTable
        if (bytes != null) {
          val size = bytes.size
          val copy = ByteArray(size)
          for (n in 0 until size) {
            copy[n] = (bytes[n].toLong() xor MASK).toInt().toByte()
          }
          bytes = copy
        }
        val useBytes = if (bytes != null) 1 else 0
        cursor.count = 1
        while (cursor.count < length) {
          if (useBytes != 0) {
            val masked = (byteTable!![cursor.index--].toLong() xor MASK).toInt().toByte()
            // Each character is the previous one plus the sum of entry and shift XOR key. For
            // example, previous 'a' (97), a sum of 3 and a key of 0 give 'd' (100).
            cursor.current = (cursor.previous.code + ((masked + shift).toByte().toInt() xor key.toInt())).toChar()
          } else {
            val masked = (shortBytes!![cursor.index--].toLong() xor MASK).toInt().toShort()
            cursor.current = (cursor.previous.code + ((masked + shift).toShort().toInt() xor key.toInt())).toChar()
          }
          builder.append(cursor.current)
          cursor.previous = cursor.current
          cursor.count++
        }
      }
      return builder.toString()
    }

    // Decodes a name from running differences in the data table.
    private fun decodeKeyedName(shift: Short, lengthKey: Byte, offset: Int): String {
      // The first output byte is shift + 73.
      var value = shift + 73
      val bytes: ByteArray? = data
      // Output length is 28 - 8 * lengthKey. For example, lengthKey 2 gives 12 bytes, and
      // lengthKey 4 gives a negative size, which throws.
      val length = 28 - lengthKey * 8
      var index = offset + 4
      val out = ByteArray(length)
      val last = length - 1
      var pos: Int
      // With no data, the start value is derived from the index and length, but the loop still
      // dereferences data for any length above one.
      if (bytes == null) {
        value = -last + index
        pos = 0
      } else {
        pos = 0
      }
      // The index advances before each read, so differences are taken from offset + 5 onward. Each
      // next byte is the previous byte minus the entry, so 100 followed by entries 3 and -2 gives
      // 100, 97, 99.
      while (true) {
        index++
        out[pos] = value.toByte()
        if (pos == last) {
          // Bytes map one-to-one to characters through ISO-8859-1.
          return String(out, Charsets.ISO_8859_1)
        }
        pos++
        value = -bytes!![index] + value
      }
    }

    // Decodes a name from running differences in the key table.
    private fun hashID(seed: Int, offsetKey: Int, lengthKey: Short): String {
      // Differences are read from offsetKey * 15 + 4 onward, and the first byte is 106 - seed.
      var index = offsetKey * 15 + 4
      var value = 106 - seed
      // Output length is 16 - 2 * lengthKey. For example, lengthKey 3 gives 10 bytes.
      val length = 16 - lengthKey * 2
      val bytes = keyBytes
      val out = ByteArray(length)
      val last = length - 1
      var pos: Int
      // Without a key table, the start value is derived from the length and index. Any length
      // above one still reads keyBytes and throws.
      if (bytes == null) {
        var next = index
        next++
        value = last + -index + 2
        pos = 0
        index = next
      } else {
        pos = 0
      }
      // Each next byte is the previous one minus the entry plus 2. For example, 100 with entries 5
      // and 0 gives 100, 97, 99.
      while (true) {
        out[pos] = value.toByte()
        if (pos == last) {
          return String(out, Charsets.ISO_8859_1)
        }
        pos++
        val step = bytes!![index]
        index++
        value = value + -step + 2
      }
    }
  }
}
