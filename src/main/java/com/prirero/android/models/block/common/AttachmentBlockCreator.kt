/*
 * Runs an attachment block where the user picks an image or video from the gallery or captures one
 * through a camera dialog, previews it, and hands it on as map-shaped input. setupBlockView picks
 * picker or preview mode from the stored url. Picker taps lead through requestMediaFromGallery,
 * showPreviewImage, showPreviewVideo or the camera callbacks to placePreviewImage or
 * placePreviewVideo, which switch the block to preview mode. The remove button clears the shared
 * state and returns to picker mode. mediaUri, controller and the view holder's imageUri, videoUri,
 * videoThumbnail and isVideoPost are shared across these steps and feed inputValue and
 * getBundleToRestore.
 */
package com.prirero.android.models.block.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.android.gms.common.util.IOUtils
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.dialogs.feed.CameraDialogCallbacks
import com.prirero.android.fragments.dialogs.feed.CameraDialogFragment
import com.prirero.android.fragments.dialogs.feed.CompressingVideoDialog
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

import java.io.ByteArrayInputStream
import java.util.HashMap

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import androidx.appcompat.app.AlertDialog
import o.ServiceLocator
import util.AppUtils
import util.ControllerProvider
import o.ErrorLogger
import o.ImageHelper
import app.OkHttpImageLoader
import util.MediaUriResolver
import util.PreviewImageView
import o.TemplateRenderer
import util.VideoController
import util.VideoHelper
import util.VideoPlayerView
import util.findActivity
import util.onClickThrottled

/**
 * Each instance owns one block's media state, held in its private fields and its
 * AttachmentViewHolder.
 */
class AttachmentBlockCreator : NewBlockCreator<AttachmentContent, AttachmentBlockCreator.AttachmentViewHolder>() {

    /**
     * Last picked or captured media. It is set by the gallery callback, the camera callbacks and
     * image restore, cleared by clearPreviewStatus, and used as the fallback for url.
     */
    private var mediaUri: Uri? = null
    /**
     * Created anew by each placePreviewVideo. resume and pause act on it when the block is shown
     * or hidden, and the video remove button releases it.
     */
    private var controller: VideoController? = null
    /**
     * Kept so that callbacks and coroutine handlers can dismiss the same dialog instance they
     * showed.
     */
    private var compressingVideoDialog: CompressingVideoDialog? = null

    /**
     * The content url wins, and mediaUri's string form is used only when the content url is null.
     * Example: a null content url with a picked content URI returns that URI string.
     */
    private val url: String?
        get() {
            var url = blockContent!!.url

            if (null == url && null != mediaUri) {
                url = mediaUri!!.toString()
            }

            return url
        }

    /**
     * A null or empty url gives picker mode. Any other url, including a video one, opens image
     * preview mode.
     */
    override fun setupBlockView(): AttachmentBlockCreator {
        super.setupBlockView()

        if (TextUtils.isEmpty(url)) {
            setPickerMode()
        } else {
            setImagePreviewMode()
        }

        return this
    }

    override fun themeBlockView(): AttachmentBlockCreator {
        // The label color is rendered as a template with the render values and then parsed. The
        // parsed value is forced non-null, so the rendered text must be a color parseColorOrNull
        // accepts.
        val directives = getBlockDirectives()

        if (directives.has(THEME_LABEL_COLOR)) {
            val removeBtnColor = TemplateRenderer.render(directives.path(THEME_LABEL_COLOR).asText(), getRenderValues())

            viewHolder.mRemoveBtn.setTextColor(ThemeHelper.instance().parseColorOrNull(removeBtnColor)!!)
        }

        if (directives.has(THEME_BUTTON_GRAVITY)) {
            val gravity = directives.path(THEME_BUTTON_GRAVITY).asText()

            // The cast requires the remove button's layout params to be LinearLayout ones.
            val p = viewHolder.mRemoveBtn.layoutParams as LinearLayout.LayoutParams

            // Values other than right, left and center fall back to LEFT, the same as "left".
            when (gravity) {
                "right" -> {
                    p.gravity =  Gravity.RIGHT
                }

                "left" ->{
                    p.gravity = Gravity.LEFT
                }
                "center" -> {
                    p.gravity = Gravity.CENTER_HORIZONTAL
                }
                else -> {
                    p.gravity = Gravity.LEFT
                }
            }

            viewHolder.mRemoveBtn.layoutParams = p
        }

        return this
    }

    /**
     * Runs on first setup and again after every remove, so the click listeners are set again on
     * each call. Each icon loads only when its rendered url is non-empty.
     */
    private fun setPickerMode() {
        viewHolder.mPickerLayout.visibility = View.VISIBLE
        viewHolder.mPreviewLayout.visibility = View.GONE

        val galleryIconUrl = optionalRender(blockContent!!.galleryIconUrl)

        if (!TextUtils.isEmpty(galleryIconUrl)) {
            OkHttpImageLoader.loadImage(galleryIconUrl, viewHolder.mGalleryIcon)
        }

        val cameraIconUrl = optionalRender(blockContent!!.cameraIconUrl)

        if (!TextUtils.isEmpty(cameraIconUrl)) {
            OkHttpImageLoader.loadImage(cameraIconUrl, viewHolder.mCameraIcon)
        }

        val typedValue = TypedValue()
        val theme = viewHolder.blockView.context.theme
        // Resolves the borderless selectable background from the current theme so both tiles get
        // the theme's touch feedback.
        theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)

        viewHolder.rlGallery.setBackgroundResource(typedValue.resourceId)
        viewHolder.rlCamera.setBackgroundResource(typedValue.resourceId)

        // When the device reports zero cameras, the camera tile is hidden and gets no listener.
        val isCameraAvailable = Camera.getNumberOfCameras() > 0
        if (isCameraAvailable) {
            viewHolder.rlCamera.visibility = View.VISIBLE

            // Ignores repeated taps on the camera button within 2 seconds
            onClickThrottled(viewHolder.rlCamera, 2000L, {
                try {
                    // The cast throws if the hosting fragment is not a BlocksNavFragment. The
                    // catch below logs it and the tap has no effect.
                    val fragment = AppUtils.findFragment(viewHolder.itemView) as BlocksNavFragment

                    // The camera dialog is built only inside the permission callback.
                    fragment.requestCameraPermission({
                        val args = Bundle()
                        val cameraBtnLocation = IntArray(2)
                        viewHolder.rlCamera.getLocationOnScreen(cameraBtnLocation)
                        // Converts the button's top-left screen position to its center. Example: x
                        // 100 and width 80 give EVENT_X 140.
                        cameraBtnLocation[0] = cameraBtnLocation[0] + viewHolder.rlCamera.measuredWidth / 2
                        cameraBtnLocation[1] = cameraBtnLocation[1] + viewHolder.rlCamera.measuredHeight / 2

                        args.putInt("FeedCameraDialogFragment#EVENT_X", cameraBtnLocation[0])
                        args.putInt("FeedCameraDialogFragment#EVENT_Y", cameraBtnLocation[1])
                        args.putInt("FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH", blockContent!!.videoMaxLength)
                        args.putStringArrayList("FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG", blockContent!!.supportedTypes)

                        val activity = viewHolder.itemView.findActivity()!!

                        // A capture of the activity's root view is passed to the dialog to use as
                        // its background.
                        val backgroundClip = ImageHelper.captureView(activity.window.decorView.rootView)
                        args.putParcelable("CameraDialogFragment#ClippingBackground", backgroundClip)

                        val fragment = CameraDialogFragment()
                        fragment.arguments = args
                        fragment.setCameraDialogCallbacks(object : CameraDialogCallbacks {
                            override fun onPhoto(bitmap: Bitmap?, url: String?) {
                                // An empty or null url leaves mediaUri null. The image preview is
                                // placed only when both the bitmap and the url are present.
                                mediaUri = if (null != url && !url.isEmpty()) Uri.parse(url) else null
                                if (bitmap != null && !TextUtils.isEmpty(url)) {
                                    placePreviewImage(url!!)
                                }
                            }

                            override fun onVideo(bitmap: Bitmap?, url: String?) {
                                mediaUri = if (null != url && !url.isEmpty()) Uri.parse(url) else null
                                // This thumbnail is replaced by prepareVideo when mediaUri is set.
                                // The compressing dialog is shown and dismissed around that call
                                // on the callback's thread.
                                viewHolder.videoThumbnail = bitmap
                                compressingVideoDialog = CompressingVideoDialog.newInstance()
                                compressingVideoDialog?.show(activity.supportFragmentManager, "FeedCompressVideoDialog")

                                if (null != mediaUri) {
                                    placePreviewVideo(prepareVideo(mediaUri!!))
                                }
                                dismissCompressingVideoDialog()
                            }
                        })

                        fragment.show(activity.supportFragmentManager, "FeedCameraDialog")
                    })
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            })
        } else {
            viewHolder.rlCamera.visibility = View.GONE
        }

        // Unlike the camera tile, the gallery tile is not throttled.
        viewHolder.rlGallery.setOnClickListener {
            requestMediaFromGallery()
        }
    }

    /**
     * mediaUri takes the callback's uri even when it is null. The MIME type picks the image or
     * video path, and other types are ignored. The image error dialog's retry button also calls
     * this method.
     */
    private fun requestMediaFromGallery() {
        try {
            val fragment = AppUtils.findFragment(viewHolder.itemView) as BlocksNavFragment

            fragment.requestMediaFromGallery({ uri ->
                mediaUri = uri
                if (null != uri) {
                    val mime = MediaUriResolver.mimeType(uri)

                    if (AppUtils.isImageMime(mime)) {
                        showPreviewImage(uri)
                    } else if (AppUtils.isVideoMime(mime)) {
                        showPreviewVideo(uri)
                    }
                }
            })
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

    }

    private fun showPreviewImage(imageUri: Uri) {
        // The bitmap is decoded on the calling thread before the coroutine starts. Only the JPEG
        // encoding and caching run on IO.
        val bitmap = ImageHelper.loadBitmap(ServiceLocator.context().contentResolver, imageUri, true)

        // Logs the failure and offers a retry that reopens the gallery, or a dismiss.
        val ceh = CoroutineExceptionHandler { _, throwable ->
            ErrorLogger.log(throwable)
            val strings = ServiceLocator.translator()
            AlertDialog.Builder(viewHolder.blockView.context)
                .setMessage(strings.translate("camera_nav.image_format_not_supported"))
                .setPositiveButton(strings.translate("general.try_again")) { _, _ -> requestMediaFromGallery() }
                .setNegativeButton(strings.translate("general.dismiss")) { dialog, _ -> dialog.dismiss() }
                .show()
        }
        ServiceLocator.mainScope.launch(ceh) {
            // Re-encodes the bitmap as JPEG and saves it to the cache under the last path segment
            // of the resolved real path, returning the cached file's path. Example: a resolved
            // path ending in IMG_1.png gives the cache name IMG_1.png.
            val compressedImagePath = withContext(Dispatchers.IO) {
                val realPath = MediaUriResolver.resolve(ServiceLocator.context(), imageUri)
                val stream = ImageHelper.toJpegStream(bitmap)
                val bytes = stream.toByteArray()
                IOUtils.closeQuietly(stream)
                ImageHelper.saveToCache(ByteArrayInputStream(bytes), Uri.parse(realPath).lastPathSegment)
            }
            // The decode and view updates must run on Main because placePreviewImage touches
            // views.
            withContext(Dispatchers.Main + ceh) {
                placePreviewImage(compressedImagePath)
            }
        }
    }

    private fun showPreviewVideo(videoUri: Uri) {
        // Example: a videoMaxLength of 30 allows up to 30000 ms. A longer video shows only a
        // toast, and no preview or dialog appears.
        if (VideoHelper.isTooLong(videoUri, getVideoMaxLengthInMillis())) {
            Toast.makeText(
                ServiceLocator.context(),
                "Video cannot last more than ${blockContent!!.videoMaxLength} sec",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The dialog is shown before launching. Both the success path and the exception
            // handler dismiss it.
            showCompressingVideoDialog()
            val ceh = CoroutineExceptionHandler { _, throwable ->
                ErrorLogger.log(throwable)
                dismissCompressingVideoDialog()
                Toast.makeText(
                    ServiceLocator.context(),
                    "Video file is corrupted or empty",
                    Toast.LENGTH_SHORT
                ).show()
            }
            ServiceLocator.mainScope.launch(ceh) {
                // prepareVideo runs on IO and also sets viewHolder.videoThumbnail there.
                val videoPath = withContext(Dispatchers.IO) { prepareVideo(videoUri) }
                withContext(Dispatchers.Main + ceh) {
                    placePreviewVideo(videoPath)
                    dismissCompressingVideoDialog()
                }
            }
        }
    }

    /**
     * Converts seconds to milliseconds. Converting to Long first keeps a large second count from
     * overflowing Int: 60 gives 60000.
     */
    private fun getVideoMaxLengthInMillis() = blockContent!!.videoMaxLength.toLong() * 1000

    private fun showCompressingVideoDialog() {
        // Without a resolvable activity no dialog is created, and the field keeps its previous
        // value.
        viewHolder.itemView.findActivity()?.run {
            this@AttachmentBlockCreator.compressingVideoDialog =
                CompressingVideoDialog.newInstance()
            this@AttachmentBlockCreator.compressingVideoDialog?.show(
                this.supportFragmentManager,
                "FeedCompressVideoDialog"
            )
        }
    }

    private fun dismissCompressingVideoDialog() {
        this.compressingVideoDialog?.dismiss()
    }

    /**
     * Extracts the thumbnail into the view holder as a side effect, then returns the path form of
     * the uri for the player.
     */
    private fun prepareVideo(recordedVideoUri: Uri): String {
        viewHolder.videoThumbnail = VideoHelper.extractThumbnail(recordedVideoUri)
        return VideoHelper.toPath(recordedVideoUri)
    }

    /**
     * videoUrl must be non-null. Setting isVideoPost makes inputValue report videoInput instead of
     * imageInput.
     */
    private fun placePreviewVideo(videoUrl: String?) {
        viewHolder.isVideoPost = true
        viewHolder.videoUri = Uri.parse(videoUrl)
        controller = ControllerProvider.instance.createController()
        controller!!.setMediaUrl(videoUrl!!)
        controller!!.setPlayWhenReady(true)
        viewHolder.playerView.setController(controller)
        setVideoPreviewMode()
    }

    /**
     * The tag holds the cached path that imageInput reports as data. imageUri is copied from
     * mediaUri so getBundleToRestore can save it. Preview mode is set before the bitmap is
     * assigned.
     */
    private fun placePreviewImage(compressedImagePath: String) {
        val bitmap = BitmapFactory.decodeFile(compressedImagePath)
        setImagePreviewMode()
        viewHolder.mImage.setImageBitmap(bitmap)
        viewHolder.mImage.tag = compressedImagePath
        viewHolder.imageUri = this.mediaUri
    }

    private fun setImagePreviewMode() {
        viewHolder.mPickerLayout.visibility = View.GONE
        viewHolder.mPreviewLayout.visibility = View.VISIBLE

        // For a local pick, url comes from mediaUri, so the same image may also be loaded through
        // OkHttpImageLoader.
        val url = this.url
        if (null != url) {
            val imageUrl = optionalRender(url)

            if (!TextUtils.isEmpty(imageUrl)) {
                OkHttpImageLoader.loadImage(imageUrl, viewHolder.mImage)
            }
        }

        // Uses the photo-specific label, falling back to the general remove label when it is
        // empty.
        viewHolder.mRemoveBtn.setText(optionalRender(getRemoveImageLabel(blockContent!!)))
        // Clears the state first so the picker starts with no url, mediaUri or input.
        viewHolder.mRemoveBtn.setOnClickListener {
            clearPreviewStatus()
            setPickerMode()
        }
    }

    private fun setVideoPreviewMode() {
        viewHolder.mPickerLayout.visibility = View.GONE
        viewHolder.mPreviewLayout.visibility = View.VISIBLE

        viewHolder.mRemoveBtn.setText(optionalRender(getRemoveVideoLabel(blockContent!!)))
        viewHolder.mRemoveBtn.setOnClickListener {
            // The controller is released before the preview state is cleared, so playback stops
            // before the picker is shown again.
            releaseExoVideoPlayer()
            clearPreviewStatus()
            setPickerMode()
        }
    }

    /**
     * Nulling the content url together with mediaUri makes url null, so a later setupBlockView
     * chooses picker mode. Both image and video holder fields are reset.
     */
    private fun clearPreviewStatus() {
        viewHolder.mImage.setImageDrawable(null)
        blockContent!!.url = null
        mediaUri = null
        viewHolder.isVideoPost = false
        viewHolder.videoThumbnail = null
        viewHolder.imageUri = null
        viewHolder.videoUri = null
    }

    private fun releaseExoVideoPlayer() {
        if (controller != null) {
            controller!!.release()
        }
    }

    /**
     * Does nothing while no video controller exists.
     */
    override fun onBlockVisible() {
        super.onBlockVisible()

        resumeVideoEventually()
    }

    /**
     * Does nothing while no video controller exists.
     */
    override fun onBlockHidden() {
        super.onBlockHidden()

        pauseVideoEventually()
    }

    private fun resumeVideoEventually() {
        controller?.resume()
    }

    private fun pauseVideoEventually() {
        controller?.pause()
    }

    /**
     * Example: an empty removePhotoLabel returns removeLabel, and a non-empty one returns
     * removePhotoLabel.
     */
    fun getRemoveImageLabel(attachmentContent: AttachmentContent): String {
        return if (attachmentContent.removePhotoLabel.isEmpty()) {
            attachmentContent.removeLabel
        } else {
            attachmentContent.removePhotoLabel
        }
    }

    /**
     * Same fallback as the image label, but checks removeVideoLabel.
     */
    fun getRemoveVideoLabel(attachmentContent: AttachmentContent): String {
        return if (attachmentContent.removeVideoLabel.isEmpty()) {
            attachmentContent.removeLabel
        } else {
            attachmentContent.removeVideoLabel
        }
    }

    /**
     * Saves the view holder's image uri, video uri and thumbnail under fixed keys. Each can be
     * null.
     */
    override fun getBundleToRestore(): Bundle? {
        val b = Bundle()
        b.putParcelable("imageUri", viewHolder.imageUri)
        b.putParcelable("videoUri", viewHolder.videoUri)
        b.putParcelable("videoThumbnail", viewHolder.videoThumbnail)

        return b
    }

    override fun restoreFromBundle(bundle: Bundle) {
        // Reads the saved values from a nested bundle named "blocks_nav_" followed by the block's
        // input key.
        val b = bundle.getBundle("blocks_nav_${getBlockInputKey()}")

        if (b != null) {
            val imagePostUri = b.getParcelable<Uri>("imageUri")

            // Restoring an image re-runs the full load, compress and cache path from the saved
            // uri.
            if (imagePostUri != null) {
                mediaUri = imagePostUri
                showPreviewImage(imagePostUri)
            }

            val videoPostUri = b.getParcelable<Uri>("videoUri")
            if (videoPostUri != null) {
                viewHolder.videoThumbnail = b.getParcelable("videoThumbnail")
                // Restoring a video skips prepareVideo. The thumbnail comes from the bundle and
                // the player gets only the uri's encoded path.
                placePreviewVideo(videoPostUri.encodedPath)
            }
        }
    }

    /**
     * Looks up the block's child views once by id. The mutable fields hold the current media state
     * that inputValue reads.
     */
    class AttachmentViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {

        val mPickerLayout: RelativeLayout
        val mPreviewLayout: LinearLayout
        val mGalleryIcon: PreviewImageView
        val mCameraIcon: PreviewImageView
        val mImage: PreviewImageView
        val mRemoveBtn: Button
        val rlCamera: RelativeLayout
        val rlGallery: RelativeLayout
        var videoThumbnail: Bitmap? = null
        var videoUri: Uri? = null
        var imageUri: Uri? = null
        var isVideoPost = false
        val playerView: VideoPlayerView

        init {
            mPickerLayout = blockView.findViewById(R.id.rlPicker)
            mPreviewLayout = blockView.findViewById(R.id.llPreview)
            rlGallery = blockView.findViewById(R.id.rlGallery)
            rlCamera = blockView.findViewById(R.id.rlCamera)
            mGalleryIcon = blockView.findViewById(R.id.ivGallery)
            mCameraIcon = blockView.findViewById(R.id.ivCamera)
            mImage = blockView.findViewById(R.id.ivImage)
            mRemoveBtn = blockView.findViewById(R.id.btnRemove)
            playerView = blockView.findViewById(R.id.pvVideo)
        }

        override val blockTitleId: Int get() {
            return 0
        }

        /**
         * isVideoPost, set by placePreviewVideo and reset on remove, chooses between the video and
         * image maps.
         */
        override val inputValue: Any? get() {
            return if (isVideoPost) videoInput else imageInput
        }

        /**
         * Returns an empty map when there is no thumbnail. The thumbnail is cached as JPEG under
         * one fixed name, so each read overwrites the same file. If saving fails, its data is an
         * empty string.
         */
        private val videoInput: Any
            get() {
                if (null == videoThumbnail) {
                    return HashMap<String, Any>()
                }
                val map = HashMap<String, Any>()
                val width = videoThumbnail!!.width
                val height = videoThumbnail!!.height
                // Example: 1920x1080 gives a ratio of 1.78, so 1200x675. Portrait 1080x1920 gives
                // a ratio of 0.5625, so 675x1200.
                val ratio = width.toDouble() / height
                // The longer side of the reported size is 1200, keeping the thumbnail's aspect ratio
                var thumbnailHeight = 1200
                var thumbnailWidth = 1200
                when {
                    height > width -> thumbnailWidth = (thumbnailWidth * ratio).toInt()
                    else -> thumbnailHeight = (thumbnailHeight / ratio).toInt()
                }

                var result = ""
                try {
                    result = ImageHelper.toJpegStream(videoThumbnail!!).toByteArray().run {
                        ImageHelper.saveToCache(this.inputStream(), "video_thumbnail.jpg")
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }

                val thumbnailMap = HashMap<String, Any>()
                thumbnailMap["contentType"] = "image/jpeg"
                thumbnailMap["data"] = result
                val sizeMap = HashMap<String, Any>()
                sizeMap["height"] = thumbnailHeight
                sizeMap["width"] = thumbnailWidth
                thumbnailMap["size"] = sizeMap
                map["thumbnail"] = thumbnailMap

                // The reported video size reuses the thumbnail-derived dimensions, not the video's
                // own size.
                try {
                    map["data"] = videoUri.toString()
                    map["contentType"] = "video/mp4"

                    val videoSizeMap = HashMap<String, Any>()
                    videoSizeMap["height"] = thumbnailHeight
                    videoSizeMap["width"] = thumbnailWidth
                    map["size"] = videoSizeMap
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }

                return map
            }

        /**
         * Returns an empty map unless the image view has a drawable and a non-empty path tag. The
         * drawable must be a BitmapDrawable for the cast.
         */
        private val imageInput: Any
            get() {
                if (mImage.drawable == null || mImage.tag == null || mImage.tag.toString().isEmpty()) {
                    return HashMap<String, Any>()
                }

                val imageUrl = (mImage.drawable as BitmapDrawable).bitmap
                return generateImageInputParams(imageUrl, mImage.tag.toString())
            }

        /**
         * Reports size under image_height and image_width, unlike the height and width keys used
         * for video.
         */
        fun generateImageInputParams(bitmap: Bitmap, savedImagePath: String): HashMap<String, Any> {
            val imageValue = HashMap<String, Any>()
            imageValue["contentType"] = "image/jpeg"
            imageValue["data"] = savedImagePath

            val imageSize = HashMap<String, Any>()
            imageSize["image_height"] = bitmap.height
            imageSize["image_width"] = bitmap.width
            imageValue["size"] = imageSize
            return imageValue
        }
    }

    companion object {

        /**
         * Directive keys read by themeBlockView for the remove button's color and gravity.
         */
        private const val THEME_LABEL_COLOR = "color_label"
        private const val THEME_BUTTON_GRAVITY = "button_gravity"
    }
}
