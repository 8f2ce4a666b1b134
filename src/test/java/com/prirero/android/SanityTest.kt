package com.prirero.android


import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SanityTest {
    @Test
    fun name() {
        val c = org.robolectric.RuntimeEnvironment.getApplication()
        assertEquals("PrireRo", c.getString(R.string.app_name))
    }
}
