package com.prirero.android.lock.event.view

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lpl.lpleventsv2.R
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The scan-result sheet. Shown, its show listener takes the sheet's behaviour and then builds the
 * header card block, which stops at the block's hidden reload receiver (BlockCreator guard). Behind
 * that point the sheet's own rules hold: a tap on the header of a result with a nav expands the
 * sheet, the close button steps it back down.
 */
@RunWith(RobolectricTestRunner::class)
class LockBottomSheetTest {

    @Test
    fun theHeaderCardStopsAtTheBlockGuardAndTheSheetExpandsAndStepsBack() {
        val header = ObjectMapperFactory.getMapper().readValue(
            """{"_id": "badge", "type": "block_text", "data": {"content": {"title": "Ada Lovelace"}}}""",
            BlockInfo::class.java
        )
        val result = ScanResult(nav = hashMapOf("_id" to "agenda"), headerCardBlock = header)
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        val sheet = LockBottomSheet()
        sheet.arguments = Bundle().apply { putSerializable(LockBottomSheet.EXTRA_SCAN_RESULT, result) }
        sheet.show(activity.supportFragmentManager, "scan")
        activity.supportFragmentManager.executePendingTransactions()

        val stopped = runCatching { shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull()
        assertTrue(generateSequence(stopped) { it.cause }.any { e -> e.stackTrace.any { it.methodName == "getBlockReloadReceiver" } })

        val root = sheet.requireView()
        val behavior = BottomSheetBehavior.from(sheet.requireDialog().findViewById<FrameLayout>(R.id.design_bottom_sheet))
        root.findViewById<View>(R.id.header).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        root.findViewById<View>(R.id.closeSheetButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
    }
}
