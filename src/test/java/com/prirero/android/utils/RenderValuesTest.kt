/*
 * Renders templates through TemplateRenderer with a RenderValues map and checks the custom section
 * lambdas: two-way comparisons, emptiness, JSON output of a named value, URL and boolean encoding,
 * and date conversions. The default zone is forced to UTC so fixed timestamps render the same on
 * any machine. The After hook restores the device zone because TimeZone.setDefault is
 * process-wide.
 */
package com.prirero.android.utils

import com.prirero.android.domain.data.model.PrireRoEvent
import o.ServiceLocator
import o.TemplateRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class RenderValuesTest {

    private val deviceZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    private fun render(template: String, values: Map<String, Any?> = emptyMap()) =
        TemplateRenderer.render(template, RenderValues(values))

    @Test
    fun templateLambdasCompareEscapeAndFormat() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val values = mapOf("a" to "X", "n" to "3", "user" to mapOf("name" to "Ada", "tags" to listOf("x")))

        // Comparison sections read "value|operand->then|else". "X" against "x" picks yes, so this
        // comparison ignores case.
        assertEquals("yes", render("{{#prirero.equals_to}}{{a}}|x->yes|no{{/prirero.equals_to}}", values))
        // With n = 3, 3 > 5 is false, so the branch after "|" is used.
        assertEquals("no", render("{{#prirero.greater_than}}{{n}}|5->yes|no{{/prirero.greater_than}}", values))
        // 3 <= 3 holds, so the first branch after "->" is used.
        assertEquals("big", render("{{#prirero.less_than_or_equal_to}}{{n}}|3->big|small{{/prirero.less_than_or_equal_to}}", values))
        assertEquals("none", render("{{#prirero.empty}}{{missing}}->none|some{{/prirero.empty}}", values))
        assertEquals("""{"name":"Ada","tags":["x"]}""", render("{{#prirero.tojson}}user{{/prirero.tojson}}", values))
        assertEquals("a%26b+c", render("{{#prirero.urlescape}}a&b c{{/prirero.urlescape}}"))
        assertEquals("true", render("{{#prirero.jsonboolean}}1{{/prirero.jsonboolean}}"))
        // 1700000000 s is 2023-11-14 22:13:20 UTC, and the format drops the seconds.
        assertEquals("2023-11-14 22:13", render("{{#prirero.timestamp}}1700000000{{/prirero.timestamp}}"))
        assertEquals("Nov 14, 2023", render("{{#prirero.monthdayyear}}1700000000{{/prirero.monthdayyear}}"))
        // Truncates to midnight UTC: 22:13:20 is 80000 s into the day, and 1700000000 − 80000 =
        // 1699920000.
        assertEquals("1699920000", render("{{#prirero.daystartts}}1700000000{{/prirero.daystartts}}"))
    }

    @Test
    fun eventTimeShiftsToTheEventZoneAndBack() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", timeZoneName = "Europe/Berlin")

        // Berlin is UTC+1 in November, so eventtime adds 3600 s and todevicets subtracts it again.
        assertEquals("1700003600", render("{{#prirero.eventtime}}1700000000{{/prirero.eventtime}}"))
        assertEquals("1700000000", render("{{#todevicets}}1700003600{{/todevicets}}"))
    }
}
