package app

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A library copy in app/ (the gamma-correct colour evaluator) on its own in the build.
@RunWith(RobolectricTestRunner::class)
class GammaArgbEvaluatorTest {
    @Test
    fun blendsInLinearLightBetweenTheEndColours() {
        val evaluator = GammaArgbEvaluator.getInstance()
        val black = 0xFF000000.toInt()
        val white = 0xFFFFFFFF.toInt()
        assertEquals(black, evaluator.evaluate(0f, black, white))
        assertEquals(white, evaluator.evaluate(1f, black, white))
        // Half way in linear light is 0.5^(1/2.2) = 0.73 of full, not 0x80.
        assertEquals(0xFFBABABA.toInt(), evaluator.evaluate(0.5f, black, white))
    }
}
