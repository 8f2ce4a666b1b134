/*
 * Checks how semantic versions are parsed, printed, compared for equality and ordered.
 */
package o

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A library copy in o/ (the semantic version parser).
@RunWith(RobolectricTestRunner::class)
class SemanticVersionTest {
    @Test
    fun parsesComparesAndPrintsVersions() {
        val beta = SemanticVersion.parse("1.2.3-beta")
        assertEquals("1.2.3-beta", beta.toString())
        // Two parts do not make a version, so parse gives null.
        assertNull(SemanticVersion.parse("1.2"))
        // The test expects the beta tag to have no effect on equality.
        assertEquals(SemanticVersion.parse("1.2.3"), beta)
        // Parts compare as numbers, so 10 beats 9.
        assertTrue(SemanticVersion.parse("1.10.0")!! > SemanticVersion.parse("1.9.9")!!)
    }
}
