/*
 * Reads JSON samples through the app's shared Jackson mapper and checks the model objects that
 * come back. The samples cover a nav doc resolved to its subtype by its type field, a row
 * deserializer that turns an unreadable row into null, and how script params choose their post
 * type. They also cover the defaults of live slides settings and the fallback for an unknown
 * agenda row type. Each test stands alone; only the row test adds a module, and it does so on a
 * copy, so the shared mapper stays as the other tests use it.
 */
package com.prirero.android.models

import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.DeserializationConfig
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier
import com.fasterxml.jackson.databind.module.SimpleModule
import com.prirero.android.models.agenda.AgendaRowsTypeReference
import com.prirero.android.models.agenda.BannerAgendaRowInfo
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdocsections.LiveSlidesSettings
import com.prirero.android.utils.ObjectMapperFactory
import o.EventRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The JSON models read as the app's mapper reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JsonModelsTest {

    private val mapper = ObjectMapperFactory.getMapper()

    @Test
    fun navDocJsonPicksTheDocClassAndReadsItsMenuRows() {
        val doc = mapper.readValue(
            """{"_id":"menu","type":"enum_nav","title":"Menu","on":[{"event":"tap","target":"prirero://opennav?id=home"}],
               "elements":[{"_id":"r1","in_nav_bar":true,"render":{"row_type":"profilerow_nav"}},{"_id":"r2"}]}""",
            NavDoc::class.java
        )
        assertTrue(doc is EnumNavDoc)
        doc as EnumNavDoc
        assertEquals(NavEvent.NavEventType.Tap, doc.navEventSpecs[0].type)
        // Row r2 has no in_nav_bar key, so it reads as false.
        assertEquals(listOf(true, false), doc.elements.map { it.isInNavBar })
        assertEquals("profilerow_nav", doc.elements[0].renderInfo.rowNavRenderType)
    }

    @Test
    fun anUnreadableMenuRowIsNullInsteadOfFailingTheDoc() {
        // The modifier wraps only the SpotManRowNavDoc deserializer and returns every other bean's
        // deserializer unchanged.
        val wrapping = SimpleModule().setDeserializerModifier(object : BeanDeserializerModifier() {
            override fun modifyDeserializer(config: DeserializationConfig, beanDesc: BeanDescription, deserializer: JsonDeserializer<*>): JsonDeserializer<*> =
                if (beanDesc.beanClass == SpotManRowNavDoc::class.java) SpotManRowNavDocDeserializer(deserializer) else deserializer
        })
        // copy() keeps the extra module off the mapper that getMapper hands to the rest of the app
        // and to the other tests.
        val reader = ObjectMapperFactory.getMapper().copy().registerModule(wrapping)
        // A row_height given as a word cannot be read, so the wrapper gives null for that element
        // instead of failing the whole list.
        val rows = reader.readValue("""[{"_id":"ok"},{"_id":"bad","row_height":"tall"}]""",
            reader.typeFactory.constructCollectionType(List::class.java, SpotManRowNavDoc::class.java)) as List<SpotManRowNavDoc?>
        assertEquals("ok", rows[0]!!.id)
        assertNull(rows[1])
    }

    @Test
    fun scriptParamsWithMediaOrAnImageNotePostAsMultipart() {
        // Plain params post as POST. A _media_meta entry switches to the feed multipart type, and
        // a rich text body holding an image item switches to the notes multipart type.
        assertEquals(AppScriptInfo.AppScriptInfoPostType.POST, AppScriptInfo("feed/post", mapOf("text" to "hi")).postType)
        assertEquals(AppScriptInfo.AppScriptInfoPostType.MULTIPART_FEED_POST,
            AppScriptInfo("feed/post", mapOf("_media_meta" to mapOf("data" to "/tmp/a.jpg"))).postType)
        assertEquals(AppScriptInfo.AppScriptInfoPostType.MULTIPART_NOTES_POST,
            AppScriptInfo("notes/save", mapOf("note" to mapOf("rich_text_body" to listOf(mapOf("type" to "image"))))).postType)
    }

    @Test
    fun liveSlidesSettingsFallBackTo2And30SecondsAndRenderTheSessionIntoTheSlideUrl() {
        // With only session_id given, the refresh interval and the cancel time out take their
        // defaults of 2 and 30, and the built slide URL ends with the session id.
        val settings = mapper.readValue("""{"session_id":"S1"}""", LiveSlidesSettings::class.java)
        assertTrue(settings.isValid)
        assertEquals(2, settings.refreshInterval)
        assertEquals(30, settings.timeOutToCancelRequest)
        assertTrue(settings.liveSlidesUrl, settings.liveSlidesUrl.endsWith("/slidesession/S1/slide"))
        // The triple-brace session_id placeholder in session_url is replaced by S2, so the URL is
        // the custom base followed by S2.
        val custom = mapper.readValue("""{"session_id":"S2","refresh_interval":5,"session_url":"https://x/{{{session_id}}}"}""",
            LiveSlidesSettings::class.java)
        assertEquals(5, custom.refreshInterval)
        assertEquals("https://x/S2", custom.liveSlidesUrl)
    }

    @Test
    fun anAgendaRowWithoutAKnownRowTypeReadsAsARegularRow() {
        // Reads with the repository's mapper, not getMapper. A missing or unknown row_type such as
        // poster falls back to RegularAgendaRowInfo, while banner maps to BannerAgendaRowInfo.
        val rows = EventRepository.mapper.readValue(
            """[{"id":"s1","title":"Keynote"},{"row_type":"poster","id":"s2"},{"row_type":"banner","id":"b1"}]""",
            AgendaRowsTypeReference()
        )
        assertEquals(listOf(RegularAgendaRowInfo::class.java, RegularAgendaRowInfo::class.java, BannerAgendaRowInfo::class.java), rows.map { it.javaClass })
        assertEquals("Keynote", rows[0].title)
    }
}
