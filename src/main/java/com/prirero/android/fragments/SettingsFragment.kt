/*
 * Builds the app settings screen from XML and, when the current event's manifest has an
 * "event-lock" entry, finds the lock code preference and gives it a translated title and subtitle.
 * The manifest and translator are fetched once, at construction. The preference key is rebuilt at
 * runtime by decodeString from the companion's tables and cipherMask. The fragment shows that
 * preference's dialog itself and passes all other dialogs to the base class. The action bar title
 * is set both when the view is created and when the options menu is built.
 */
package com.prirero.android.fragments

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.lock.event.edit.EditLockCodePreference
import o.CipherState
import o.ServiceLocator
import o.ReflectionHelper
import o.Translator

/**
 * App settings screen, with the event lock preference when the event manifest enables it.
 */

class SettingsFragment : PreferenceFragmentCompat() {

  /**
   * Read once in init, so a later change of current event is not seen by this instance.
   */
  private val eventManifest: Map<String, Any?>
  /**
   * Stays null when the manifest has no "event-lock" entry; only
   * loadEditLockCodePreferenceIfNecessary sets it.
   */
  private var editLockCodePreference: EditLockCodePreference? = null

  val trHelper: Translator

  init {
    eventManifest = ServiceLocator.eventRepository().currentEvent.manifest
    trHelper = ServiceLocator.translator()
  }

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    addPreferencesFromResource(R.xml.app_settings)
    // Must run after the XML is added, because findPreference searches the inflated hierarchy.
    loadEditLockCodePreferenceIfNecessary()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Enables the onCreateOptionsMenu callback, which sets the title again.
    setHasOptionsMenu(true)
    setActionBarTitle(trHelper)
  }

  override fun onDisplayPreferenceDialog(preference: Preference) {
    when (preference) {
      is EditLockCodePreference -> {
        val dialogFragment = preference.dialog

        // Returns early if the dialog is already attached, so a second request does not add the
        // same fragment twice.
        if (dialogFragment.isAdded) {
          return
        }

        // Makes this fragment the dialog's target so the dialog can reach it.
        dialogFragment.setTargetFragment(this, 0)

        dialogFragment.show(parentFragmentManager, "event_lock_settings")
      }
      else -> super.onDisplayPreferenceDialog(preference)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)

    setActionBarTitle(trHelper)
  }

  private fun setActionBarTitle(trHelper: Translator) {
    // The cast throws if the host is not a PrireRoActivity; a missing action bar only skips the
    // title.
    if ((activity as PrireRoActivity).supportActionBar == null) {
      return
    }

    (activity as PrireRoActivity).supportActionBar!!.setTitle(trHelper.translate("section_title.app_settings"))
  }

  private fun loadEditLockCodePreferenceIfNecessary() {
    // Any non-null value enables the preference; a missing key or a null value returns before the
    // lookup.
    eventManifest["event-lock"] ?: return

    // The preference key is stored encoded and rebuilt here
    val seed = 113641348 - android.os.Process.getGidForName("")
    val scrollFriction = ViewConfiguration.getScrollFriction()
    // Subtracts the sign of the friction: positive gives 6, zero gives 7, negative gives 8.
    val encodedLength = 7 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
    val addend = View.combineMeasuredStates(0, 0).toShort()
    val uptimeMillis = SystemClock.uptimeMillis()
    // The sign of the uptime plus a constant; with a positive uptime this is -789473092.
    val offset = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 789473093
    val xorMask = (-59 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toByte()
    // One-slot array that decodeString fills with the rebuilt key.
    val decoded = arrayOfNulls<Any>(1)
    decodeString(seed, encodedLength, addend, offset, xorMask, decoded)

    // The !! calls below throw if app_settings has no preference with this key.
    editLockCodePreference = findPreference((decoded[0] as String).intern()) as EditLockCodePreference?

    editLockCodePreference!!.setTitleText(trHelper.translate("event_lock.settings.title"))
    editLockCodePreference!!.setSubtitleText(trHelper.translate("event_lock.settings.subtitle"))
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Runs after the view exists, so view!! holds at this point.
    view!!.setBackgroundColor(Color.WHITE)
  }

  companion object {
    const val TAG = "SettingsFragment"

    // Tables from which encoded strings are rebuilt at runtime
    @JvmField
    val nameTable = byteArrayOf()

    @JvmField
    val nameTableSeed = 166

    private val cipherMask = 0xac7de3fab0c97628uL.toLong()

    private var lengthKey = 0
    private var shortTable: ShortArray? = null
    private var charSeed = 0
    private var tableOffset = 0
    private var byteTable: ByteArray? = null

    /**
     * Sets the tables on first use of the companion, before any call to decodeString.
     */
    init {
      initTables()
    }

    private fun initTables() {
      tableOffset = -1614343828
      charSeed = 1240501960
      byteTable = byteArrayOf()
      lengthKey = -1328974304
    }

    /** Rebuilds an encoded string and stores it in [out] at index 0. */
    private fun decodeString(seed: Int, encodedLength: Int, addend: Short, offset: Int, xorMask: Byte, out: Array<Any?>) {
      val state = CipherState()
      val builder = StringBuilder()
      val key = lengthKey
      // Passes encodedLength and a snapshot of lengthKey to a reflectively loaded two-int method,
      // whose result is the string length.
      var length = try {
        (ReflectionHelper.loadClass(
          27 - ExpandableListView.getPackedPositionChild(0L),
          (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
          ExpandableListView.getPackedPositionGroup(0L) + 1554
        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
          .invoke(null, encodedLength, key) as Int
      } catch (e: Throwable) {
        // Rethrows the cause of an InvocationTargetException, so the called method's own exception
        // propagates.
        throw e.cause ?: e
      }

      // A result of -1 means the length is not given directly and is read from byteTable or
      // shortTable.
      val lookup = length == -1
      if (lookup) {
        var table = byteTable
        if (table != null) {
          // Each byte goes through a reflective one-int method into a copy, and byteTable itself
          // is left unchanged.
          val decodedTable = ByteArray(table.size)
          for (index in table.indices) {
            decodedTable[index] = try {
              val decoder = ReflectionHelper.loadClass(
                33 - TextUtils.lastIndexOf("", '0', 0, 0),
                Color.green(0).toChar(),
                Color.blue(0) + 200
              ) as Class<*>
              decoder.getMethod(methodName(0, 0, 1), Int::class.javaPrimitiveType)
                .invoke(null, table[index].toInt()) as Byte
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
          }
          table = decodedTable
        }
        if (table != null) {
          val indexInput = tableOffset
          val tableIndex = try {
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            (ReflectionHelper.loadClass(
              28 - (ViewConfiguration.getPressedStateDuration() shr 16),
              ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1).toChar(),
              (ViewConfiguration.getKeyRepeatDelay() shr 16) + 1554
            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
              .invoke(null, offset, indexInput) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // Reads the raw byteTable entry, not the copy; after the XOR, only the low byte is kept,
          // the masked lengthKey is added, and the sum is cut to a byte.
          length = ((byteTable!![tableIndex].toLong() xor cipherMask).toInt().toByte() +
              (lengthKey.toLong() xor cipherMask).toInt()).toByte().toInt()
        } else {
          // Used when byteTable is null; same scheme with 16-bit entries.
          length = ((shortTable!![offset + (tableOffset.toLong() xor cipherMask).toInt()].toLong() xor cipherMask)
              .toInt().toShort() + (lengthKey.toLong() xor cipherMask).toInt()).toShort().toInt()
        }
      }

      // A zero or negative length leaves the builder empty, so out[0] gets an empty string.
      if (length > 0) {
        // Index of the first entry that the loop reads; every read then moves one entry down.
        state.index = offset + length - 2 + (tableOffset.toLong() xor cipherMask).toInt() + (if (lookup) 1 else 0)
        val seedValue = charSeed
        val first = try {
          val scrollFriction = ViewConfiguration.getScrollFriction()
          val appender = ReflectionHelper.loadClass(
            TextUtils.lastIndexOf("", '0', 0) + 41,
            ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 40943).toChar(),
            AndroidCharacter.getMirror('0').code + 1246
          ) as Class<*>
          // A reflective call given the state, seed, charSeed and builder; its return is used as
          // the builder, and state.current becomes the first character.
          appender.getMethod(
            methodName(0, 0, 0),
            Any::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Any::class.java
          ).invoke(null, state, seed, seedValue, builder)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        (first as StringBuilder).append(state.current)
        // Each later character is the previous one plus a masked table value, so an error in one
        // character carries into all later ones.
        state.previous = state.current

        var table = byteTable
        if (table != null) {
          val decodedTable = ByteArray(table.size)
          for (index in table.indices) {
            decodedTable[index] = (table[index].toLong() xor cipherMask).toInt().toByte()
          }
          table = decodedTable
        }
        // Only picks which table the loop reads; the loop reads byteTable itself, not this copy.
        val fromBytes = table != null

        state.position = 1
        // Appends length - 1 more characters after the first.
        while (state.position < length) {
          if (fromBytes) {
            val value = (byteTable!![state.index--].toLong() xor cipherMask).toInt().toByte()
            // Example: previous code 100, (value + addend) of 5 and xorMask 0 give code 105.
            state.current = (state.previous.code + ((value + addend).toByte().toInt() xor xorMask.toInt())).toChar()
          } else {
            val value = (shortTable!![state.index--].toLong() xor cipherMask).toInt().toShort()
            state.current = (state.previous.code + ((value + addend).toShort().toInt() xor xorMask.toInt())).toChar()
          }
          builder.append(state.current)
          state.previous = state.current
          state.position++
        }
      }
      // Always written, even when length is zero or less.
      out[0] = builder.toString()
    }

    /** Builds the name of a reflectively called method from [nameTable]. */
    private fun methodName(start: Int, halfLength: Byte, base: Short): String {
      val table: ByteArray? = nameTable
      // The first byte; each later byte adds a table entry, so the name's bytes are running sums.
      var value = 99 - base
      var tableIndex = 3 - start * 2
      // Example: halfLength 2 gives a 5-byte name, while halfLength 0 gives one byte and reads no
      // table entry.
      val size = halfLength * 2 + 1
      val bytes = ByteArray(size)
      var position = 0
      if (table == null) {
        value = size + value
      }
      while (true) {
        val next = position + 1
        bytes[position] = value.toByte()
        // Advanced before each read, so the first entry read is at 4 - 2 * start.
        tableIndex++
        if (next == size) {
          // This constructor turns each byte into a char with a high byte of 0.
          return java.lang.String(bytes, 0).toString()
        }
        position = next
        value = table!![tableIndex] + value
      }
    }
  }
}
