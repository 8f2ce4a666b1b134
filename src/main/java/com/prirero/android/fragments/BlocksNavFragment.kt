package com.prirero.android.fragments

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.lpl.lpleventsv2.R
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.BlocksFragmentView
import com.prirero.android.utils.ReloadTriggers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * A screen of blocks (blocks_nav): the doc's data source gives the block list, laid out by
 * [BlocksFragmentView]; it loads again when the data source's reload triggers fire. Attachment
 * blocks ask it for the camera permission and for media from the gallery.
 */
class BlocksNavFragment : NavFragment<NavDoc, BlocksFragmentView>() {

    /** The creators of the shown blocks, reused by the view across rebuilds. */
    @JvmField
    val blockCreators: MutableList<BlockCreator<*, *, *>> = ArrayList()

    /** The loaded blocks; setting them rebuilds the view. */
    var blocks: List<BlockInfo<*, *>> = emptyList()
        set(value) {
            field = value
            navView?.let {
                it.blockInfos = value
                it.rebuildBlocks()
            }
        }

    private var onCameraPermission: (() -> Unit)? = null
    private var onMediaPicked: ((Uri?) -> Unit)? = null

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) onCameraPermission?.invoke()
        onCameraPermission = null
    }

    private val galleryPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onMediaPicked?.invoke(uri)
        onMediaPicked = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_blocks_nav) as ViewGroup
        navView = BlocksFragmentView(this, navDoc, view)
        return navView!!.view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadBlocks(true)
    }

    override fun getReloadTriggers(): ReloadTriggers {
        val triggers = super.getReloadTriggers()
        triggers.addAll(navDoc?.dataSource?.reloadTriggers)
        return triggers
    }

    override fun onReloadTriggered() {
        loadBlocks(false)
    }

    /** Loads the doc's blocks; a failed load shows no blocks. */
    private fun loadBlocks(cache: Boolean) {
        val dataSource = navDoc?.dataSource ?: return
        if (view == null) return
        sourceLoaderJob?.cancel(null)
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launch {
            SourceLoader.forDataSource(dataSource, navDoc?.id)
                .load<List<BlockInfo<*, *>>>(isHome = arguments?.getBoolean("is_home") ?: false, cache = cache)
                .catch { BlockLoadErrorHandler(this@BlocksNavFragment).invoke(it) }
                .collect { blocks = it ?: emptyList() }
        }
    }

    /** Asks for the camera permission, then runs onGranted if the user grants it. */
    fun requestCameraPermission(onGranted: () -> Unit) {
        onCameraPermission = onGranted
        cameraPermission.launch(Manifest.permission.CAMERA)
    }

    /** Lets the user pick an image or a video; onPicked gets its Uri, or null when none was picked. */
    fun requestMediaFromGallery(onPicked: (Uri?) -> Unit) {
        onMediaPicked = onPicked
        galleryPicker.launch("*/*")
    }
}
