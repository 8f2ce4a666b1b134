package com.prirero.android.models.block.common

import android.view.View
import android.widget.RelativeLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * An attachment block read from the node's JSON is built by its creator; with a url it shows
 * the preview and its remove label, and removing goes back to the picker with nothing to post.
 * (The blocks screen and its new blocks stop at their guards: see BlocksNavFragmentTest.)
 */
@RunWith(RobolectricTestRunner::class)
class AttachmentBlockCreatorTest {

    @Test
    fun anAttachedPhotoIsPreviewedAndRemovingItShowsThePickerAgain() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val info = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"photo","type":"block_common_attach_image_preview","ui":{"height":"single","width":"full"},
                "data":{"content":{"url":"https://example.com/photo.jpg","remove_label":"Remove",
                                   "remove_photo_label":"Remove photo","video_max_length":30}}}""",
            BlockInfo::class.java
        )
        val creator = info.newBlockCreator.createNewBlockView(RelativeLayout(activity), 1) as AttachmentBlockCreator
        creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }

        val holder = creator.viewHolder
        assertEquals(View.VISIBLE, holder.mPreviewLayout.visibility)
        assertEquals(View.GONE, holder.mPickerLayout.visibility)
        assertEquals("Remove photo", holder.mRemoveBtn.text.toString())

        holder.mRemoveBtn.performClick()

        assertEquals(View.VISIBLE, holder.mPickerLayout.visibility)
        assertEquals(View.GONE, holder.mPreviewLayout.visibility)
        assertEquals(View.VISIBLE, holder.rlGallery.visibility)
        assertTrue((creator.getBlockInputValue() as Map<*, *>).isEmpty())
    }
}
