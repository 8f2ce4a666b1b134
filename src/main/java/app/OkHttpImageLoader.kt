/*
 * Adapts an OkHttpClient into Glide as the loader for String models, and offers static helpers
 * that load images into an ImageView or a context-bound request. Every helper first turns the
 * given url into a fetchable string with resolveUrl. That method passes http, content and "/api/"
 * urls through unchanged and otherwise sends the last two path segments, with the current event's
 * nodeUrl and eid, to a method looked up by reflection. Callers learn of results through
 * ImageLoadListener subclasses. A url containing "icon." gets at most one retry, and only the
 * retry resolves with noIcon set.
 */
package app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import java.io.InputStream
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import kotlinx.coroutines.launch
import o.CircleBorderStyle as BorderStyle
import o.CloneableLoadStateFooter.UrlFetcher as UrlStreamFetcher
import o.ErrorReporter
import o.EventRepository
import o.HiddenClasses
import o.ServiceLocator
import okhttp3.OkHttpClient

/**
 * Glide ModelLoader that turns any String model into LoadData fetched with the shared
 * OkHttpClient; register it through Factory so Glide builds instances itself.
 */
class OkHttpImageLoader(private val client: OkHttpClient) : ModelLoader<String, InputStream> {

    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // The model string itself is the cache key, so two requests with the same string share
        // cached results whatever width, height or options are passed.
        return ModelLoader.LoadData(
            ObjectKey(model),
            UrlStreamFetcher(client, model)
        )
    }

    override fun handles(model: String): Boolean {
        return true
    }

    /**
     * Each build call returns a new loader wrapping the same client passed to this factory.
     */
    class Factory(private val client: OkHttpClient) : ModelLoaderFactory<String, InputStream> {
        override fun build(
            multiFactory: MultiModelLoaderFactory
        ): ModelLoader<String, InputStream> {
            return OkHttpImageLoader(client)
        }

        /**
         * Nothing to release: the client belongs to whoever created the factory.
         */
        override fun teardown() {
            // Do nothing
        }
    }

    companion object {

        /**
         * JvmOverloads lets Java callers omit the listener; all other load options keep their
         * defaults.
         */
        @JvmStatic
        @JvmOverloads
        fun loadImage(url: String?, image: ImageView?, target: ImageLoadListener? = null) {
            load(url, image, target)
        }

        /**
         * Draws the loaded image into a circle through circleResource instead of letting Glide set
         * it; transform supplies an optional border colour and width.
         */
        @JvmStatic
        fun loadCircle(
            url: String?,
            image: ImageView?,
            placeholder: String? = null,
            crossFade: Boolean = true,
            target: ImageLoadListener? = null,
            transform: BorderStyle? = null
        ) {
            load(
                url,
                image,
                target,
                placeholder = placeholder,
                crossFade = crossFade,
                circle = true,
                transform = transform
            )
        }

        /**
         * Circle load with no placeholder or border, with cross-fade left at its default of true,
         * so the disk cache stays enabled.
         */
        @JvmStatic
        fun loadCircleImage(url: String?, image: ImageView?) {
            loadCircle(url, image)
        }

        /**
         * Loads with rounded corners whose radius is borderWidth; a borderWidth of 0 or less loads
         * the image plainly.
         */
        @JvmStatic
        fun loadWithBorder(
            url: String?,
            image: ImageView?,
            placeholder: String?,
            resetTransition: Boolean,
            borderWidth: Int
        ) {
            load(
                url,
                image,
                null,
                placeholder = placeholder,
                resetTransition = resetTransition,
                borderWidth = borderWidth
            )
        }

        /**
         * Central loader behind the other helpers. It builds one Glide request from the flags:
         * resource as placeholder drawable, crossFade choosing the caching mode, placeholder as a
         * thumbnail url, and then a circle target, a rounded-corner transform or plain loading.
         * Any exception while building the request, including one rethrown by resolveUrl, is
         * passed to ErrorReporter rather than thrown to the caller.
         */
        @JvmStatic
        fun load(
            url: String?,
            image: ImageView?,
            target: ImageLoadListener? = null,
            resource: Int? = null,
            placeholder: String? = null,
            resetTransition: Boolean = false,
            crossFade: Boolean = true,
            circle: Boolean = false,
            transform: BorderStyle? = null,
            borderWidth: Int? = null,
            noIcon: Boolean = false
        ) {
            // an "icon." url gets one more attempt with noIcon set when loading fails
            val isIcon = (url ?: "").contains("icon.") && !noIcon

            // With no view there is nothing to load into, so no request is made and the listener
            // is never called.
            if (image == null) return

            try {
                // isIcon is passed as resolveUrl's noIcon flag. For a url containing "icon." the
                // first attempt therefore uses the three-argument resolver, and the retry, where
                // isIcon is false, uses the four-argument one.
                var builder = Glide.with(image.context)
                    .load(resolveUrl(url, ServiceLocator.repository(), isIcon))

                if (resource != null) {
                    builder = builder.placeholder(resource)
                }

                // crossFade true caches every stage on disk; false skips both the memory and the
                // disk cache, so each load fetches again.
                builder = if (crossFade) {
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                } else {
                    builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                }

                // The placeholder url is resolved the same way and loaded as a thumbnail request,
                // shown until the main image is ready.
                if (placeholder != null) {
                    builder = builder.thumbnail(
                        Glide.with(image.context)
                            .load(resolveUrl(placeholder, ServiceLocator.repository(), isIcon))
                    )
                }

                // Both callbacks return false, so Glide still delivers the outcome to its target;
                // the listener only observes.
                val requestListener = object : RequestListener<Drawable> {
                    override fun onResourceReady(drawable: Drawable, model: Any, t: Target<Drawable>?, source: DataSource, first: Boolean): Boolean {
                        target?.handleLoadingComplete(drawable)

                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, t: Target<Drawable>, first: Boolean): Boolean {
                        // The retry passes noIcon = true, so the nested call sees isIcon false and
                        // cannot retry again. The first failure is never reported to target; only
                        // the outcome of the retry is.
                        if (isIcon) {
                            load(
                                url,
                                image,
                                target,
                                resource,
                                placeholder,
                                resetTransition,
                                crossFade,
                                circle,
                                transform,
                                borderWidth,
                                true
                            )

                            return false
                        }

                        target?.handleLoadingFailed(e)

                        return false
                    }
                }

                // resetTransition picks dontAnimate; otherwise the image is scaled with fitCenter.
                val request = builder.listener(requestListener)
                if (resetTransition) {
                    request.dontAnimate()
                } else {
                    request.fitCenter()
                }

                // Custom ImageViewTarget: Glide hands the drawable to setResource, and
                // circleResource draws into the view.
                if (circle) {
                    // the circular drawable is built from the loaded resource before it is shown
                    request.into(
                        object : ImageViewTarget<Drawable>(image) {
                            // A null drawable makes circleResource return early, so the view keeps
                            // its current image.
                            override fun setResource(drawable: Drawable?) {
                                circleResource(drawable, transform, image)
                            }
                        }
                    )
                } else if (borderWidth != null && borderWidth > 0) {
                    // With resetTransition the image is shrunk only if larger than the view
                    // (CenterInside); otherwise it is scaled to fit (FitCenter). Either way,
                    // corners are rounded by borderWidth pixels afterwards.
                    val transformation = if (resetTransition) {
                        MultiTransformation(
                            CenterInside(),
                            RoundedCorners(borderWidth)
                        )
                    } else {
                        MultiTransformation(
                            FitCenter(),
                            RoundedCorners(borderWidth)
                        )
                    }
                    request.transform(transformation)
                    request.into(image)
                } else {
                    request.into(image)
                }
            } catch (e: Exception) {
                // Only exceptions thrown while building or starting the request land here;
                // failures during loading reach onLoadFailed instead.
                ErrorReporter.report(e)
            }
        }

        /**
         * Renders the drawable into a square bitmap and wraps it in a RoundedBitmapDrawable whose
         * corner radius is half the shorter side, so a square image shows as a circle. Example at
         * 1px borderOffset: a 200x100 bitmap gives radius 50 and a 101x101 output. The image is
         * drawn at x = (101-200)/2 = -49.5 and y = 0.5, cropping the sides. A border, if set, is a
         * circle of radius 101 shr 1 = 50 centred at (50, 50).
         */
        private fun circleResource(
            resource: Drawable?,
            transform: BorderStyle?,
            image: ImageView
        ) {
            // toBitmap renders the drawable at its own size; this bitmap sets every dimension
            // below.
            val bitmapBackground = resource?.toBitmap() ?: return

            // A border is drawn only when transform is given; without it the image is just clipped
            // round.
            val borderColor = if (transform != null) transform.borderColor else null
            val borderWidth = if (transform != null) transform.strokeWidthInDp else null
            val width = bitmapBackground.width
            val height = bitmapBackground.height
            // The extra half-dp makes the square slightly larger than the shorter side, leaving
            // room for the border stroke at the edge.
            val borderOffset = DeviceUtils.dpToPx(0.5f).toInt()
            val radius = Math.min(width, height) / 2
            val circleWidth = Math.min(width, height) + borderOffset
            val reflectionGap = circleWidth
            // Both sides are circleWidth, so the output is always square whatever the source
            // aspect ratio.
            val output = Bitmap.createBitmap(
                reflectionGap,
                circleWidth,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(output)
            // draw image centred in the square
            canvas.drawBitmap(
                bitmapBackground, (reflectionGap - width) / 2f,
                (circleWidth - height) / 2f, null
            )
            if (borderColor != null && borderWidth != null) {
                // border around the circle
                val linePaint = Paint()
                linePaint.style = Paint.Style.STROKE
                // strokeWidthInDp is used as a pixel width after truncation to a whole number; it
                // is not scaled by density.
                linePaint.strokeWidth = borderWidth.toInt().toFloat()
                linePaint.color = borderColor.toInt()
                linePaint.isAntiAlias = true
                canvas.drawCircle(
                    (canvas.width shr 1).toFloat(), (canvas.width shr 1).toFloat(),
                    (reflectionGap shr 1).toFloat(), linePaint
                )
            }
            // create final image
            val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
                ServiceLocator.context().resources, output
            )
            // Corner radius comes from the shorter source side, not from circleWidth, so it
            // excludes the border offset.
            roundedBitmapDrawable.cornerRadius = radius.toFloat()
            roundedBitmapDrawable.setAntiAlias(true)
            image.setImageDrawable(roundedBitmapDrawable)
        }

        /**
         * Loads into no view: Glide fetches at width x height (Int.MIN_VALUE is Glide's
         * Target.SIZE_ORIGINAL, the image's own size), and results arrive only through target.
         * Unlike load, resolveUrl exceptions are not caught here and reach the caller.
         */
        @JvmStatic
        fun loadInternal(
            url: String?,
            context: Context,
            width: Int = Int.MIN_VALUE,
            height: Int = Int.MIN_VALUE,
            target: ImageLoadListener?,
            noIcon: Boolean = false
        ) {
            // Same "icon." retry rule as in load: isIcon becomes resolveUrl's noIcon flag, and the
            // retry runs with noIcon true.
            val isIcon = (url ?: "").contains("icon.") && !noIcon
            val scope = ServiceLocator.scope

            val request = Glide.with(context)
                .load(resolveUrl(url, ServiceLocator.repository(), isIcon))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, t: Target<Drawable>, first: Boolean): Boolean {
                        if (isIcon) {
                            // The retry starts directly in the callback; only the final outcome is
                            // passed to target via the scope.
                            loadInternal(
                                url,
                                context,
                                width,
                                height,
                                target,
                                true
                            )

                            return false
                        }

                        // Results are handed to target in a coroutine in ServiceLocator.scope, not
                        // inside the callback itself.
                        scope.launch {
                            target?.handleLoadingFailed(e)
                        }

                        return false
                    }

                    // Drawables are delivered in the ServiceLocator coroutine scope, so the
                    // listener runs on that scope's dispatcher.
                    override fun onResourceReady(drawable: Drawable, model: Any, t: Target<Drawable>?, source: DataSource, first: Boolean): Boolean {
                        scope.launch {
                            target?.handleLoadingComplete(drawable)
                        }

                        return false
                    }
                })
            // the sized target also serves as the request's listener
            request.submit(width, height)
        }

        @JvmStatic
        fun resolveUrl(
            url: String?,
            nodeManager: EventRepository = ServiceLocator.repository(),
            noIcon: Boolean = false
        ): String {
            if (url.isNullOrEmpty()) return ""

            // The nodeUrl check needs an initialised event; otherwise it counts as absent, so any
            // http url is passed through.
            val containsNodeUrl = if (nodeManager.isEventInitialized) {
                nodeManager.event.nodeUrl?.let { url.contains(it) } == true
            } else {
                false
            }
            val containsApi = url.contains("/api/")
            val isHttp = url.startsWith("http://") || url.startsWith("https://")
            val isContent = url.startsWith("content://")

            if (!containsNodeUrl && isHttp || containsApi && isHttp || isContent) {
                return url
            }

            // Empty segments are dropped, so "a//b/c" yields type "b" and uid "c", and leading or
            // trailing slashes do not count.
            val parts = url.split("/").filter { it.isNotEmpty() }

            // A single segment such as "abc" is returned unchanged, since no type can be taken
            // from it.
            return if (parts.isNotEmpty() && parts.size >= 2) {
                val type = parts[parts.size - 2]
                val uid = parts.last()
                // Stays "" when the event is not initialised, so a relative url then resolves to
                // the empty string.
                var resolved = ""

                if (nodeManager.isEventInitialized) {
                    val event = nodeManager.event
                    // the resolving methods are looked up by name on a class loaded at runtime
                    resolved = if (noIcon) {
                        val nodeUrl = event.nodeUrl
                        val eid = event.eid
                        try {
                            // Three-argument form: nodeUrl, eid and type go by position, and uid
                            // is not used.
                            val args = arrayOfNulls<Any>(3)
                            args[2] = type
                            args[1] = eid
                            args[0] = nodeUrl
                            (HiddenClasses.load(
                                (50109 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                                View.combineMeasuredStates(0, 0),
                                32 - (ViewConfiguration.getLongPressTimeout() shr 16)
                            ) as Class<*>)
                                .getMethod("read", String::class.java, String::class.java, String::class.java)
                                .invoke(null, *args) as String
                        } catch (e: Throwable) {
                            // Reflective invoke wraps the target's exception; rethrowing the cause
                            // lets callers see the original exception type.
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    } else {
                        val nodeUrl = event.nodeUrl
                        val eid = event.eid
                        try {
                            // Four-argument form: nodeUrl, eid, type, uid in that order.
                            val args = arrayOfNulls<Any>(4)
                            args[3] = uid
                            args[2] = type
                            args[1] = eid
                            args[0] = nodeUrl
                            (HiddenClasses.load(
                                ((ViewConfiguration.getEdgeSlop() shr 16) + 50109).toChar(),
                                ExpandableListView.getPackedPositionGroup(0L),
                                ExpandableListView.getPackedPositionGroup(0L) + 32
                            ) as Class<*>)
                                .getMethod(
                                    "AudioAttributesCompatParcelizer",
                                    String::class.java,
                                    String::class.java,
                                    String::class.java,
                                    String::class.java
                                )
                                .invoke(null, *args) as String
                        } catch (e: Throwable) {
                            // As above, the wrapped cause is rethrown when present, otherwise the
                            // reflection error itself.
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    }
                }

                // Value of the if-branch: the reflective result, or "" when no event is
                // initialised.
                resolved
            } else {
                url
            }
        }

        /**
         * Callers subclass this and override the open hooks; the loader calls only the handle
         * methods, which shield Glide's callbacks from exceptions thrown by the hooks.
         */
        abstract class ImageLoadListener {

            /**
             * An exception from onLoadingFailed is logged and swallowed, so it never propagates
             * into Glide or the coroutine.
             */
            fun handleLoadingFailed(e: Exception?) {
                try {
                    onLoadingFailed(e)
                } catch (e1: Exception) {
                    ErrorReporter.log(e1, "Error at processing fail of loading image")
                }
            }

            /**
             * Same shielding for the success hook; resource may be null.
             */
            fun handleLoadingComplete(resource: Drawable?) {
                try {
                    onLoadingComplete(resource)
                } catch (e: Exception) {
                    ErrorReporter.log(e, "Error at processing of source items")
                }
            }

            /**
             * Both hooks default to no-ops, so a subclass overrides only what it needs.
             */
            open fun onLoadingFailed(e: Exception?) {}
            open fun onLoadingComplete(resource: Drawable?) {}
        }
    }
}

/**
 * Forwards mapping to resolver; only Resolver.Request values are accepted.
 */
class DelegatingMapper(private val resolver: Resolver) : ValueMapper {
    override fun map(value: Any?): Any? {
        // The cast throws for any other value, and for null, before resolver is reached.
        return resolver.resolve(value as Resolver.Request)
    }
}
