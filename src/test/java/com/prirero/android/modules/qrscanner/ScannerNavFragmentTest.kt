package com.prirero.android.modules.qrscanner

import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lpl.lpleventsv2.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.NavigationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The scan-result sheet of the scanner screen (scanner_nav). The nav router stops at its guard, the
 * screen at its base's (CoreFragment.onCreate), its view set-up at an emptied colour string; behind them a scan result
 * (here the nav doc's initial one, as the view model emits it behind scanResults()' guard) opens the
 * sheet: its header card stops at the block's hidden reload receiver. A header tap then expands the
 * sheet through the view model, and the close button hides it.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerNavFragmentTest {

    private fun stopsIn(method: String, block: () -> Unit) {
        val e = runCatching(block).exceptionOrNull()
        assertTrue(generateSequence(e) { it.cause }.any { t -> t.stackTrace.any { it.methodName == method } })
    }

    @Test
    fun aScanResultOpensTheSheetWhoseHeaderCardStopsAtTheBlockGuard() {
        val result = mapOf(
            "headerCardBlock" to mapOf("_id" to "badge", "type" to "block_text", "data" to mapOf("content" to mapOf("title" to "Ada"))),
            "nav" to mapOf("_id" to "agenda")
        )
        val doc = ObjectMapperFactory.getMapper().convertValue(
            mapOf("_id" to "scanner", "type" to "scanner_nav", "title" to "Scan", "initial_content_to_expand" to result), NavDoc::class.java
        ) as ScannerNavDoc
        // The nav router stops at its own guard (NavDirectionsType.lookup); behind it scanner_nav is this screen.
        stopsIn("lookup") { doc.navDirectionsType }
        assertEquals(ScannerNavFragment::class.java, NavDirectionsType.ScannerNav.fragmentClass)

        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = ScannerNavFragment()
        screen.arguments = NavigationHelper.createNavBundle(doc, false, false, false)
        val stopped = runCatching { activity.supportFragmentManager.beginTransaction().add(screen, "scanner").commitNow() }
        assertTrue(stopped.exceptionOrNull() is StringIndexOutOfBoundsException)
        val view = screen.onCreateView(activity.layoutInflater, null, null)
        stopsIn("parseColor") { screen.onViewCreated(view, null) }
        assertEquals(BottomSheetVisibility.COLLAPSED, screen.viewModel.uiState.value.sheetVisibility)

        screen.bottomSheetBehavior = BottomSheetBehavior.from(screen.binding.bottomSheet.bottomSheetNestedScrollView)
        val scanResult = ObjectMapperFactory.getObjectMapper().convertValue(doc.initialContentToExpand, ScanResult::class.java)
        stopsIn("getBlockReloadReceiver") { screen.openBottomSheet(scanResult) }

        screen.binding.bottomSheet.header.performClick()
        assertEquals(BottomSheetVisibility.EXPANDED, screen.viewModel.uiState.value.sheetVisibility)
        with(screen) { viewModel.uiState.value.sheetVisibility.handle() }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, screen.bottomSheetBehavior!!.state)
        screen.binding.bottomSheet.closeSheetButton.performClick()
        assertEquals(BottomSheetVisibility.HIDDEN, screen.viewModel.uiState.value.sheetVisibility)
    }

    @Test
    fun aSecondScanResultReplacesTheHeaderCardOfTheFirst() {
        val doc = ObjectMapperFactory.getMapper().convertValue(
            mapOf("_id" to "scanner", "type" to "scanner_nav", "title" to "Scan"), NavDoc::class.java
        ) as ScannerNavDoc
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = ScannerNavFragment()
        screen.arguments = NavigationHelper.createNavBundle(doc, false, false, false)
        runCatching { activity.supportFragmentManager.beginTransaction().add(screen, "scanner").commitNow() }
        val view = screen.onCreateView(activity.layoutInflater, null, null)
        stopsIn("parseColor") { screen.onViewCreated(view, null) }

        // A comment card: feed blocks register their reload receiver without the block guard.
        fun result(name: String) = ObjectMapperFactory.getObjectMapper().convertValue(mapOf("headerCardBlock" to mapOf(
            "_id" to name, "type" to "block_feed_reply",
            "data" to mapOf("content" to mapOf("title" to name, "message" to "", "avatar_url" to "icon.nophoto/file.png", "level" to 1),
                "actions" to mapOf("feed_toolbar_actions" to mapOf("footer_actions" to emptyList<Any>()))))), ScanResult::class.java)
        screen.openBottomSheet(result("Ada"))
        screen.openBottomSheet(result("Bob"))

        val header = screen.binding.bottomSheet.header
        assertEquals(1, header.childCount)
        assertEquals("Bob", header.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
    }
}
