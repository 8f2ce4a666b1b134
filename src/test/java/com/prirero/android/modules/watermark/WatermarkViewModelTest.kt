/*
 * Builds a WatermarkViewModel from one PrireRoEvent per case and compares watermarkState(). A test
 * event with an outside e-mail shows the watermark. A company-domain e-mail or a non-test event
 * hides it.
 */
package com.prirero.android.modules.watermark

import com.prirero.android.domain.data.model.PrireRoEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The test-event watermark shows for a test event unless the user's e-mail is the company's. */
@RunWith(RobolectricTestRunner::class)
class WatermarkViewModelTest {

    /**
     * Only isTestEvent and the user map's "email" vary between cases.
     */
    private fun state(test: Boolean, email: String) =
        WatermarkViewModel(PrireRoEvent(eid = "1001", pid = "p1", isTestEvent = test, user = mapOf("email" to email))).watermarkState()

    @Test
    fun aTestEventShowsTheWatermarkExceptToTheCompanysUsers() {
        assertEquals(WatermarkViewModel.WatermarkState.VISIBLE, state(true, "ada@example.com"))
        assertEquals(WatermarkViewModel.WatermarkState.GONE, state(true, "staff@company.example"))
        assertEquals(WatermarkViewModel.WatermarkState.GONE, state(false, "ada@example.com"))
    }
}
