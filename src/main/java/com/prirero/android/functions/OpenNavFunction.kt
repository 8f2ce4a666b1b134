/*
 * Turns a navigation request held in the parameter map into a screen change. execute picks a nav
 * id, handles the offline home shortcut, logs the id, may clear the back stack, and merges any
 * preset parameters. loadNavDocument then converts the map into a NavDoc and sends it by the enum
 * position of its direction type to a live session, a PDF loader, a paginated list or the
 * directions from getNavDirections. The companion's decode and methodName build, through
 * reflectively looked-up helpers, the strings the back-stack check compares against. Each step is
 * open so subclasses can replace it.
 */
package com.prirero.android.functions

import android.content.Context
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.prirero.android.utils.ObjectMapperFactory
import o.AnalyticsHolder
import o.ErrorReporter
import o.LiveSessionIntents
import o.DecodeState as MergeState
import androidx.navigation.NavDirections
import common.NavigationHelper
import o.NavPresets
import o.ReflectionHelper
import o.PrireRoUri
import java.util.HashMap

@Suppress("unused")
open class OpenNavFunction : UIPrireRoFunction() {

	override fun execute(fragment: Fragment) {
		val params = parameters

		val navigationMap = NavPresets.presets()
		// The "nav_id" key takes priority. The empty-string key is read only when "nav_id" is
		// missing or empty.
		var navId = params["nav_id"] as String?
		if (TextUtils.isEmpty(navId)) {
			navId = params[""] as String?
		}

		// "offline_home" bypasses presets, logging and loadNavDocument entirely. A null id logs
		// nothing. Any other id is logged under "NavDoc" before loading.
		when(navId) {
			"offline_home" -> {
				NavHostFragment.findNavController(fragment).navigate(NavigationHelper.OfflineHomeDirections(), NavigationHelper.offlineHomeFactory())
				return
			}
			null -> {

			}
			else -> {
				AnalyticsHolder.tracker().session.logger.log("NavDoc", navId)
			}
		}

		// With no id there is no preset to merge, so the raw parameters become the document as
		// they are.
		if (TextUtils.isEmpty(navId)) {
			loadNavDocument(fragment, params)
			return
		}
		val scrollFriction = ViewConfiguration.getScrollFriction()
		// The length argument to decode is 10 moved by the sign of the scroll friction: plus 1
		// when positive, 0 when zero, minus 1 when negative. When the id matches either decoded
		// string, the stack is trimmed before the new screen is added.
		if (navId == decode(10 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1), charArrayOf()).intern()
			|| navId == decode(KeyEvent.getModifierMetaStateMask().toByte() + 9, charArrayOf()).intern()) {
			// clear back stack
			val navController = NavHostFragment.findNavController(fragment)
			// This pops back to fragment_home without removing it, and then navigates up only if
			// that pop succeeded, because && short-circuits. The Boolean result is not read.
			val fragment_home = navController.popBackStack(R.id.fragment_home, false, false) && navController.navigateUp()
		}

		val newMap = HashMap<String, Any>()
		val predefinedParams = navigationMap[navId]

		// Order matters here. The preset values go in first so that any caller-supplied key with
		// the same name replaces them. An id with no preset just copies the caller's parameters.
		predefinedParams?.run { newMap.putAll(this) }
		newMap.putAll(params ?: emptyMap()) // overwrite params with custom added ones

		loadNavDocument(fragment, newMap)
	}


	open fun loadNavDocument(fragment: Fragment, params: Map<String, Any?>) {
		// Jackson builds the concrete NavDoc subtype from the map. The casts below rely on it
		// producing WebViewNavDoc for position 14 and DocumentNavDoc for position 15.
		val navDoc: NavDoc = ObjectMapperFactory.mapper().convertValue(params, NavDoc::class.java)

		// navigation types are matched by their enum position
		when (navDoc.getNavDirectionsType().ordinal) {
			// Reordering the enum changes which branch runs. A web view document without a live
			// stream id is not sent straight out but falls through to the remote data source check
			// below, just as position 6 does.
			14 -> {
				navDoc as WebViewNavDoc
				if (navDoc.liveStreamId != null) {
					openLiveSession(fragment, navDoc)
					return
				}
			}
			6 -> {
				// resolved below, may be backed by a remote data source
			}
			15 -> {
				showPdfFragment(fragment, navDoc as DocumentNavDoc)
				return
			}
			else -> {
				addTopFragment(fragment, getNavDirections(navDoc, mUri.isInternal))
				return
			}
		}

		// Only positions 6 and 14 reach this check. A remote data source switches them to the
		// paginated list instead of the usual directions.
		if (navDoc.remoteDs != null) {
			openPaginatedListFragment(fragment, navDoc)
		} else{
			addTopFragment(fragment, getNavDirections(navDoc, mUri.isInternal))
		}
	}

	open fun getNavDirections(navDoc: NavDoc, isInternal: Boolean): NavDirections {
		// The directions are built from the document, mUri.isInternal and true.
		return NavigationHelper.BeforeStartDirections(navDoc, mUri.isInternal, true)
	}

	open fun showPdfFragment(fragment: Fragment, navDoc: DocumentNavDoc) {
		// The bundle is built once. The anonymous NavDirections returns that same instance on
		// every read, paired with the PDF loading destination.
		val bundle = LoadPdfFragment.newBundleWithNavDoc(navDoc)
		val navDirections = object : NavDirections {
			override val actionId: Int get() {
				return R.id.fragment_pdf_loading
			}

			override val arguments: Bundle get() {
				return bundle
			}
		}
		addTopFragment(fragment, navDirections)
	}

	open fun logError(s: String?, e: Throwable) {
		// Both the message and the throwable go to ErrorReporter.log, throwable first.
		ErrorReporter.log(e, s)
	}

	open fun setPrireRoUri(uri: PrireRoUri) {
		super.setUri(uri)
	}

	open fun openLiveSession(fragment: Fragment, document: WebViewNavDoc) {
		// requireActivity is outside the try, so a detached fragment throws to the caller.
		// Failures of startActivity are only reported.
		val mainActivity: Context = fragment.requireActivity()
		try {
			mainActivity.startActivity(LiveSessionIntents.create(mainActivity, document))
		} catch (e: Exception) {
			ErrorReporter.report(e)
		}
	}


	open fun openPaginatedListFragment(fragment: Fragment, navDoc: NavDoc) {
		// This follows the same pattern as showPdfFragment, but targets the paginated list action
		// with arguments taken from the document.
		val arguments = PaginatedListNavFrg.bundleFromNavDoc(navDoc)

		val navDirections = object : NavDirections {
			override val actionId: Int get() {
				return R.id.to_fragment_paginated_list
			}

			override val arguments: Bundle get() {
				return arguments
			}
		}
		addTopFragment(fragment, navDirections)
	}

	companion object {
		private val NAME_BYTES = byteArrayOf()
		private const val NAME_SEED = 209
		private const val ROUND_ARG_B = '\u5499'
		private const val ROUND_ARG_A = '\ub6e5'
		private const val ROUND_KEY_B = '\u57d5'
		private const val ROUND_KEY_A = '\uee32'

		// decodes an encrypted string, two chars per block over 16 rounds
		private fun decode(length: Int, chars: CharArray): String {
			// Each outer pass fills result two chars at a time at cursor.position. The reflective
			// step helper must then advance the cursor, or the loop does not end. An odd-length
			// input fails at the second read. The returned string is cut to length.
			val cursor = MergeState()
			val result = CharArray(chars.size)
			cursor.position = 0
			val block = CharArray(2)
			while (cursor.position < chars.size) {
				block[0] = chars[cursor.position]
				block[1] = chars[cursor.position + 1]
				// This works in the style of a Feistel round. Each round replaces one half of the
				// block with a value from a helper method, using the other half, a sum-dependent
				// mix and a shift by 5. The sum starts at 58224 and drops by 40503 after every
				// round.
				var sum = 58224
				repeat(16) {
					val left = block[1]
					val mixed = (block[0].code + sum) xor
						((block[0].code shl 4) + (ROUND_KEY_A.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code)
					val shifted = block[0].code ushr 5
					block[1] = try {
						val minVolume = AudioTrack.getMinVolume()
						// The helper class is found through ReflectionHelper from three
						// device-read values, and its four-int static method is called by name.
						// The method's own exception is unwrapped from the reflection wrapper
						// before being rethrown.
						val roundClass = ReflectionHelper.lookup(
							(if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 35,
							(View.getDefaultSize(0, 0) + 31036).toChar(),
							(ViewConfiguration.getJumpTapTimeout() shr 16) + 984
						) as Class<*>
						val b = (NAME_SEED and 7).toByte()
						val b1 = (b - 1).toByte()
						roundClass.getMethod(methodName(b.toShort(), b1, b1), Int::class.java, Int::class.java,
							Int::class.java, Int::class.java)
							.invoke(null, left.code, mixed, shifted, ROUND_ARG_A.code) as Char
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
					val right = block[0]
					val mixedRight = (block[1].code + sum) xor
						((block[1].code shl 4) + (ROUND_KEY_B.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code)
					val shiftedRight = block[1].code ushr 5
					block[0] = try {
						val roundClass = ReflectionHelper.lookup(
							TextUtils.indexOf("", '0') + 36,
							((Process.myTid() shr 22) + 31036).toChar(),
							984 - (ViewConfiguration.getJumpTapTimeout() shr 16)
						) as Class<*>
						val b = (NAME_SEED and 7).toByte()
						val b1 = (b - 1).toByte()
						roundClass.getMethod(methodName(b.toShort(), b1, b1), Int::class.java, Int::class.java,
							Int::class.java, Int::class.java)
							.invoke(null, right.code, mixedRight, shiftedRight, ROUND_ARG_B.code) as Char
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
					sum -= 40503
				}
				result[cursor.position] = block[0]
				result[cursor.position + 1] = block[1]
				try {
					val stepClass = ReflectionHelper.lookup(
						39 - TextUtils.lastIndexOf("", '0', 0, 0),
						(40943 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
						1294 - (ViewConfiguration.getScrollBarSize() shr 8)
					) as Class<*>
					val b: Byte = 0
					stepClass.getMethod(methodName(b.toShort(), b, b), Any::class.java, Any::class.java)
						.invoke(null, cursor, cursor)
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
			}
			return String(result, 0, length)
		}

		private fun methodName(seed: Short, b: Byte, b1: Byte): String {
			// The output has 1 - 3·b1 bytes, starting at index 4 - 2·b. Its first byte is 73 -
			// 2·seed, and each later byte is the running value lowered by the next source byte.
			// The bytes are read as ISO-8859-1.
			val size = 1 - b1 * 3
			var index = 4 - b * 2
			val source = NAME_BYTES
			var value = 73 - seed * 2
			val out = ByteArray(size)
			var pos: Int
			if (source == null) {
				value = index + -size
				index++
				pos = 0
			} else {
				pos = 0
			}
			while (true) {
				val next = pos + 1
				out[pos] = value.toByte()
				if (next == size) {
					return String(out, Charsets.ISO_8859_1)
				}
				value += -source[index]
				index++
				pos = next
			}
		}
	}

}
