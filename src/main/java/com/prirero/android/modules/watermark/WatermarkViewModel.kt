/*
 * Decides from one event whether a watermark is shown.
 */
package com.prirero.android.modules.watermark

import com.prirero.android.domain.data.model.PrireRoEvent

class WatermarkViewModel(private val event: PrireRoEvent) {

    private val domain: String = "@company.example"

    enum class WatermarkState {
        VISIBLE,
        GONE,
    }

    fun watermarkState(): WatermarkState {

        // The result is VISIBLE only for test events whose user email does not end with the domain
        // suffix.
        return if (event.isTestEvent && !event.userEmail.endsWith(domain)) {
            WatermarkState.VISIBLE
        } else {
            WatermarkState.GONE
        }
    }
}
