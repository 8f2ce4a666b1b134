/*
 * Feeds a RecyclerView strip of page thumbnails with one item per page; in two-page mode it places
 * the pages of each spread by margins and gravity, and highlights both pages of the current
 * spread. Each bind first shows a sized placeholder drawable. If a thumbnail height is set, it
 * then builds an Rx chain: the page is rendered into a bitmap from uf.h(), and ThumbnailMapper
 * frames it onto a second bitmap on the scheduler taken from uf.u(). The framed bitmap becomes a
 * drawable, and ThumbnailResultConsumer receives it on the main thread. updateStrokes, run by the
 * constructor and callable again, sets the thumbnail size and the per-area stroke ratios the
 * mapper scales from. Each holder keeps its subscription so a rebind can hand the old one over
 * before starting anew.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.internal.am;
import com.pspdfkit.internal.em;
import com.pspdfkit.internal.ge;
import com.pspdfkit.internal.km;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.la;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.n8;
import com.pspdfkit.internal.p5;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.ti;
import com.pspdfkit.internal.uf;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PageThumbnailAdapter extends RecyclerView.Adapter {
    /**
     * Providers are consulted on every bind in list order, so a provider added later only affects
     * thumbnails bound after that.
     */
    public final List<ThumbnailDecorationProvider> decorations = new ArrayList<>();
    public final boolean dualPage;
    public final boolean firstPageSeparate;
    public final km borderSettings;
    /**
     * In two-page mode this is compared with the first page of a spread, as mapped by
     * isSelectedIndex; it defaults to 0 when the constructor gets null.
     */
    public int currentPage;

    /**
     * Read on each bind and passed into the render configuration, so changing it affects only
     * thumbnails bound afterwards.
     */
    public boolean interactive = false;
    public final ld document;

    private final ArrayList<AnnotationType> annotationTypes;
    private final Paint normalPaint;
    private final Paint selectedPaint;
    private final Paint fillPaint;
    /**
     * Holds the colour from the thumbnail settings, not a flag; each bind passes it to the
     * placeholder, first through n8.a when tintEnabled is set.
     */
    private final int invertColors;
    private final boolean tintEnabled;

    private final OnPageClickListener clickListener;

    /**
     * True when the document is bound on its right edge; passed to the side checks that pick which
     * spread page gets which margin, gravity and crop.
     */
    final boolean rightEdge;
    private final int padding;
    private final Context context;
    /**
     * baseWidth and thumbnailHeight come from borderSettings in updateStrokes; a thumbnailHeight
     * of 0 disables rendering in onBindViewHolder.
     */
    private int baseWidth;
    private int thumbnailHeight;
    /**
     * Stroke widths and corner radius divided by baseWidth times thumbnailHeight, so
     * ThumbnailMapper can rescale them to the area of each rendered bitmap.
     */
    private float selectedStrokeWidth;
    private float normalStrokeWidth;
    private float cornerRadiusScale;
    /**
     * The selected stroke width truncated to whole pixels; new holders are padded by this on every
     * side so the selection frame has room.
     */
    private final int edgeInset;
    private final ThumbnailRenderSettings thumbnailSettings;

    public PageThumbnailAdapter(final Context context, final ld document,
                                final int padding, final Paint normalPaint, final Paint selectedPaint,
                                final PdfConfiguration configuration, final OnPageClickListener clickListener,
                                final km borderSettings, final Integer currentPage) {
        this.context = context;
        this.document = document;
        this.padding = padding;
        this.thumbnailSettings = p5.c(configuration, document);
        this.invertColors = thumbnailSettings.color;
        this.tintEnabled = thumbnailSettings.tintEnabled;
        // A private copy of the configuration's annotation types, handed to every render
        // configuration.
        annotationTypes = new ArrayList<>(configuration.MediaDescriptionCompat());

        this.normalPaint = normalPaint;
        this.selectedPaint = selectedPaint;

        // Fill paint with bitmap filtering, used by ThumbnailMapper both to fill the selected
        // background and to scale the rendered page into its inset bounds.
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setFilterBitmap(true);

        this.clickListener = clickListener;

        this.edgeInset = (int) selectedPaint.getStrokeWidth();

        this.dualPage = l6.a(context, document, configuration);
        this.firstPageSeparate = configuration.getDefaultViewModelCreationExtras();
        // A null argument falls back to a km built from the context, so updateStrokes can always
        // read its fields.
        this.borderSettings = borderSettings == null ? new km(context) : borderSettings;
        this.currentPage = currentPage != null ? currentPage : 0;
        this.rightEdge = document.getPageBinding() == PageBinding.RIGHT_EDGE;

        // Must come after the paints and borderSettings are assigned, since it reads their stroke
        // widths and values to fill in the size and ratio fields.
        updateStrokes();
    }

    /**
     * Maps a page index to the index that represents its spread and compares it with currentPage.
     * With firstPageSeparate the spreads are [0], [1,2], [3,4]: index 2 has 2 % 2 == 0 so it
     * becomes 1, index 1 stays 1, and both are selected when currentPage is 1. Without it, index 1
     * is forced to 0 and index 3 (3 % 2 == 1) becomes 2. Outside two-page mode the index is
     * compared as is.
     */
    private boolean isSelectedIndex(int index) {
        int selectedIndex = currentPage;
        if (dualPage) {
            if (index == 0 || (index == 1 && !firstPageSeparate)) {
                index = 0;
            } else {
                // Both pages of a spread map to the spread's first page.
                index = index % 2 == (firstPageSeparate ? 0 : 1) ? index - 1 : index;
            }
        }
        return index == selectedIndex;
    }

    @Override
    public int getItemCount() {
        // One item per page even in two-page mode; spreads are formed by margins and gravity
        // rather than by joining items.
        return document.getPageCount();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int index) {
        final ThumbnailViewHolder thumbnail = (ThumbnailViewHolder) holder;

        // A recycled holder still carries the subscription from its previous binding; it goes to
        // em.a before this bind replaces it at the end of the method.
        em.a(thumbnail.disposable);

        // In two-page mode the first page gets right padding and the last page gets left padding
        // only when the count-based ge.a check passes, and no margins otherwise; every other page
        // gets padding on one side, chosen by the rightEdge-based check.
        if (dualPage) {
            if (index == 0) {
                if (ge.a(index, firstPageSeparate, document.getPageCount())) {
                    ((RecyclerView.LayoutParams) thumbnail.layout.getLayoutParams()).setMargins(0, 0, padding, 0);
                } else {
                    ((RecyclerView.LayoutParams) thumbnail.layout.getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            } else if (index == document.getPageCount() - 1) {
                if (ge.a(index, firstPageSeparate, document.getPageCount())) {
                    ((RecyclerView.LayoutParams) thumbnail.layout.getLayoutParams()).setMargins(padding, 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) thumbnail.layout.getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            } else {
                if (ge.a(index, firstPageSeparate, rightEdge)) {
                    ((RecyclerView.LayoutParams) thumbnail.layout.getLayoutParams()).setMargins(padding, 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) thumbnail.layout.getLayoutParams()).setMargins(0, 0, padding, 0);
                }
            }
        } else {
            // The strip's ends get no outer margin and neighbours sit 2 * padding apart: with 2
            // pages, page 0 gets right padding and page 1 left padding.
            if (document.getPageCount() == 1) {
                ((RecyclerView.LayoutParams) thumbnail.layout.getLayoutParams()).setMargins(0, 0, 0, 0);
            } else if (index == 0) {
                ((RecyclerView.LayoutParams) thumbnail.layout.getLayoutParams()).setMargins(0, 0, padding, 0);
            } else if (index == document.getPageCount() - 1) {
                ((RecyclerView.LayoutParams) thumbnail.layout.getLayoutParams()).setMargins(padding, 0, 0, 0);
            } else {
                ((RecyclerView.LayoutParams) thumbnail.layout.getLayoutParams()).setMargins(padding, 0, padding, 0);
            }
        }

        final Size pageSize = document.getPageSize(index);

        final boolean isSelected = isSelectedIndex(index);
        // Set only in two-page mode; they tell the placeholder which side of a spread the page is
        // on.
        boolean pageOnLeftSide = false;
        boolean pageOnRightSide = false;
        if (dualPage) {
            int pageGravity;
            // The same checks as for the margins: a page passing the count-based check is centred,
            // otherwise the rightEdge-based check aligns it to the end or the start of its frame.
            // Single-page mode keeps the centre gravity set in onCreateViewHolder.
            if (ge.a(index, firstPageSeparate, document.getPageCount())) {
                pageGravity = Gravity.CENTER;
            } else if (ge.a(index, firstPageSeparate, rightEdge)) {
                pageGravity = Gravity.END | Gravity.CENTER_VERTICAL;
                pageOnRightSide = true;
            } else {
                pageGravity = Gravity.START | Gravity.CENTER_VERTICAL;
                pageOnLeftSide = true;
            }
            ((FrameLayout.LayoutParams) thumbnail.imageView.getLayoutParams()).gravity = pageGravity;
        }

        final int invertColors = tintEnabled ? n8.a(this.invertColors) : this.invertColors;
        // The placeholder is sized from the page and drawn with the selected paint when selected,
        // so the cell has content while the real thumbnail renders; 15f matches the corner base
        // used in updateStrokes.
        final am pageDrawable = new am(invertColors, (int) pageSize.width, (int) pageSize.height,
                isSelected ? selectedPaint : normalPaint, selectedPaint, 15f, isSelected,
                pageOnLeftSide, pageOnRightSide);

        thumbnail.imageView.setImageDrawable(pageDrawable);
        // Page numbers in the description are 1-based, from index + 1.
        thumbnail.imageView.setContentDescription(context.getResources()
                .getString(com.lpl.lpleventsv2.R.string.pspdf__go_to_page, index + 1));

        final DisposableHandle disposable;
        // With thumbnailHeight 0 nothing is rendered and an empty disposable is stored, leaving
        // only the placeholder.
        if (document != null && thumbnailHeight != 0) {
            // Create a target for the thumbnail.
            final Size pageSizeBetter = document.getPageSize(index);

            final double aspect = pageSizeBetter.width / (double) pageSizeBetter.height;
            // Width follows the page aspect at the fixed height and is kept at least 1 for very
            // narrow pages: a 612 x 792 page at height 100 gives aspect 0.773 and width 77.
            final int width = Math.max((int) (aspect * thumbnailHeight), 1);
            final int height = thumbnailHeight;

            final long startTime = SystemClock.uptimeMillis();

            // Check if we have previous frame available;
            final Drawable prevFrame = thumbnail.imageView.getDrawable();

            // Release the bitmap previously attached to this view.
            uf.h().d((Bitmap) thumbnail.imageView.getTag(com.lpl.lpleventsv2.R.id.pspdf__tag_key_bitmap));

            // Two bitmaps of equal size: the first receives the rendered page and the second
            // ThumbnailMapper's drawing, which maps the first's full bounds onto the second and so
            // relies on matching dimensions.
            final Bitmap bitmap = uf.h().a(width, height);
            final Bitmap targetBitmap = uf.h().a(width, height);

            // The first bitmap is tagged so the next bind of this view can release it; the page
            // index tag is what onClick reports.
            thumbnail.imageView.setTag(com.lpl.lpleventsv2.R.id.pspdf__tag_key_bitmap, bitmap);
            thumbnail.imageView.setTag(com.lpl.lpleventsv2.R.id.pspdf__tag_key_page_index, index);

            // Carries the thumbnail settings, the bitmap's exact size and the annotation types,
            // and below the decorations and the interactive flag.
            final la.b renderConfigBuilder = new la.b(document, index)
                    .c(3)
                    .b(thumbnailSettings)
                    .b(bitmap.getWidth())
                    .a(bitmap.getHeight())
                    .a(Integer.valueOf(0))
                    .a(annotationTypes);

            // Decorations from all providers are merged in provider order; a provider returning
            // null or an empty list adds nothing.
            final List pageDecorations = new ArrayList<>();
            if (document != null) {
                for (ThumbnailDecorationProvider provider : decorations) {
                    final List providerDecorations = provider.getDecorations(document, index);
                    if (providerDecorations != null && !providerDecorations.isEmpty()) {
                        pageDecorations.addAll(providerDecorations);
                    }
                }
            }

            final la renderConfig = renderConfigBuilder
                    .a(pageDecorations)
                    .a(interactive)
                    .b();

            // Create a weak reference to the target.
            final WeakReference<ImageView> viewReference = new WeakReference<>(thumbnail.imageView);

            // Generate the thumbnail asynchronously.
            final SingleTask bitmapSingle = ti.a(renderConfig);
            // Render results are observed on this scheduler, so ThumbnailMapper and the drawable
            // mapper, applied after it, run there instead of on the main thread.
            final TaskScheduler renderScheduler = ((t) uf.u()).a(5);
            NullChecks.requireNonNull(renderScheduler, "scheduler is null");
            final SingleTask renderedSingle = AssemblyHooks.onAssembly(new SingleObserveOn(bitmapSingle, renderScheduler));

            // Draw the border and background around the rendered page.
            final ThumbnailMapper thumbnailMapper = new ThumbnailMapper(normalPaint, selectedPaint, fillPaint,
                    isSelectedIndex(index), targetBitmap, selectedStrokeWidth, normalStrokeWidth, cornerRadiusScale,
                    index, document, dualPage, firstPageSeparate, rightEdge);
            // The mapper gets normalPaint as its frame paint and fillPaint as its image paint,
            // with the selected and normal per-area ratios as its border and crop ratios.
            NullChecks.requireNonNull(thumbnailMapper, "mapper is null");
            final SingleTask thumbnailSingle = AssemblyHooks.onAssembly(new MappedSingleTask(renderedSingle, thumbnailMapper));

            // Map from Bitmap to drawable.
            final ThumbnailDrawables.BitmapToDrawableMapper drawableMapper = new ThumbnailDrawables.BitmapToDrawableMapper(
                    thumbnail.imageView.getResources(), true, startTime, prevFrame);
            NullChecks.requireNonNull(drawableMapper, "mapper is null");
            // Turns the framed bitmap into a drawable using the view's resources, startTime and
            // the placeholder frame.
            final SingleTask drawableSingle = AssemblyHooks.onAssembly(new MappedSingleTask(thumbnailSingle, drawableMapper));

            // Push the result into UI thread.
            final TaskScheduler mainScheduler = AndroidSchedulers.mainThread();
            NullChecks.requireNonNull(mainScheduler, "scheduler is null");
            // Only the consumer and the error logger run on the main thread. The consumer gets the
            // view through a weak reference, so a pending render does not keep the ImageView
            // reachable, plus the index it was started for; a failure is only logged and the
            // placeholder stays.
            disposable = AssemblyHooks.onAssembly(new SingleObserveOn(drawableSingle, mainScheduler))
                    .subscribe(new ThumbnailResultConsumer(this, viewReference, index),
                            (throwable) -> {
                                // Forward the error.
                                PdfLog.e("PSPDFKit.ThumbnailGrid", throwable, "Failed to render thumbnail image!");
                            }
                    );
        } else {
            disposable = EmptyDisposable.INSTANCE;
        }

        // Remember disposable to make it possible to unsubscribe when view needs to be disposed.
        thumbnail.disposable = disposable;
    }

    /**
     * Draws a rendered page onto the preallocated target with an inner frame and, for selected
     * pages, a filled rounded background and an outer rounded frame, then in two-page mode may
     * crop one side. Stroke widths and corner radius are scaled from per-area ratios to the
     * rendered bitmap's area.
     */
    static final class ThumbnailMapper implements ValueMapper {
        private final Paint imagePaint;
        private final Paint borderPaint;
        private final Paint selectedBorderPaint;
        private final Bitmap target;
        private final int pageIndex;

        private final float borderRatio;
        private final float cropRatio;
        private final float cornerRatio;
        private final boolean selected;

        private final PagedDocument document;
        private final boolean dualPage;
        private final boolean firstPageSeparate;
        private final boolean rightEdge;

        ThumbnailMapper(final Paint borderPaint, final Paint selectedBorderPaint, final Paint imagePaint, final boolean selected, final Bitmap target,
                        final float borderRatio, final float cropRatio, final float cornerRatio, final int pageIndex,
                        final PagedDocument document, boolean dualPage, boolean firstPageSeparate, boolean rightEdge) {
            this.borderPaint = borderPaint;
            this.selectedBorderPaint = selectedBorderPaint;
            this.imagePaint = imagePaint;
            this.selected = selected;
            this.target = target;
            this.borderRatio = borderRatio;
            this.cropRatio = cropRatio;
            this.cornerRatio = cornerRatio;
            this.pageIndex = pageIndex;
            this.document = document;
            this.dualPage = dualPage;
            this.firstPageSeparate = firstPageSeparate;
            this.rightEdge = rightEdge;
        }

        @Override
        public Object apply(Object bitmap) throws Exception {

            final int size = ((Bitmap) bitmap).getWidth() * ((Bitmap) bitmap).getHeight();
            // Ratios are per pixel of area, so results scale with area rather than linearly: a
            // selected stroke of 4 at 80 x 100 gives 0.0005, and a 77 x 100 bitmap yields border
            // (int) 3.85 = 3, inset 1 and corner radius 15 / 8000 * 7700 = 14.
            final int border = (int) (borderRatio * size);
            final int inset = (int) (border * 0.5);
            final int crop = (int) (cropRatio * size);
            final int cornerRadius = (int) (cornerRatio * size);

            // Draw onto the target bitmap.
            final Canvas canvas = new Canvas(target);

            // The page is scaled from its full bounds into bounds shrunk by inset on every side,
            // leaving room for the frames.
            final Rect outerBounds = new Rect(0, 0, ((Bitmap) bitmap).getWidth(), ((Bitmap) bitmap).getHeight());
            final RectF outerRect = new RectF(outerBounds);
            final Rect innerBounds = new Rect(inset, inset, ((Bitmap) bitmap).getWidth() - inset, ((Bitmap) bitmap).getHeight() - inset);
            final RectF innerRect = new RectF(innerBounds);

            // Draw the background of the page.
            if (selected) {
                // The fill comes first so the page bitmap is drawn over it.
                canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, imagePaint);
            }
            canvas.drawBitmap(((Bitmap) bitmap), outerBounds, innerBounds, imagePaint);

            // Draw the border of the page and the outer border.
            final Paint tempPaint = new Paint(borderPaint);
            // Copies keep the adapter's shared paints untouched, which matters because
            // updateStrokes and the constructor read the selected paint's stroke width.
            tempPaint.setStrokeWidth(crop);
            canvas.drawRect(innerRect, tempPaint);

            if (selected) {
                final Paint tempPaint2 = new Paint(selectedBorderPaint);
                tempPaint2.setStrokeWidth(border);
                canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, tempPaint2);
            }

            // In two-page mode, paired pages lose the inset on one side.
            if (dualPage) {
                // Pages failing the count-based check, or any page when there is no document, lose
                // inset pixels from one side. If the rightEdge-based check passes, columns are
                // kept from 0, dropping the last inset columns; otherwise the first inset columns
                // are dropped. With width 77 and inset 1 the result is 76 wide, and other pages
                // return the target whole.
                if (document == null || !ge.a(pageIndex, firstPageSeparate, document.getPageCount())) {
                    if (ge.a(pageIndex, firstPageSeparate, rightEdge)) {
                        return Bitmap.createBitmap(target, 0, 0, target.getWidth() - inset, target.getHeight());
                    }
                    return Bitmap.createBitmap(target, inset, 0, target.getWidth() - inset, target.getHeight());
                }
            }
            return target;
        }
    }

    final static class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;
        private final FrameLayout layout;
        private final OnPageClickListener listener;
        /**
         * Subscription of the render started by the latest bind, or an empty disposable when none
         * was started.
         */
        private DisposableHandle disposable;


        ThumbnailViewHolder(final FrameLayout frameLayout, final ImageView imageView,
                            final OnPageClickListener listener) {
            super(frameLayout);
            this.layout = frameLayout;
            this.imageView = imageView;
            this.imageView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(final View v) {
            // The page index tag is set only on the render path of onBindViewHolder, so a holder
            // never bound with a nonzero thumbnailHeight ignores clicks; otherwise the 0-based
            // index goes to the listener.
            if (imageView.getTag(com.lpl.lpleventsv2.R.id.pspdf__tag_key_page_index) != null) {
                listener.onPageClick((int) imageView.getTag(com.lpl.lpleventsv2.R.id.pspdf__tag_key_page_index));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        final FrameLayout frameLayout = new FrameLayout(context);
        // Sizes are fixed here from the values last set by updateStrokes, plus edgeInset on each
        // side: baseWidth 80, height 100 and a stroke of 4 give 88 x 108. Holders created earlier
        // keep their old size.
        ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(
                edgeInset + baseWidth + edgeInset,
                edgeInset + thumbnailHeight + edgeInset);
        // Starting margins only; onBindViewHolder replaces them for each position.
        layoutParams.setMargins(padding, 0, padding, 0);
        frameLayout.setLayoutParams(layoutParams);

        final ImageView imageView = new ImageView(context);
        // Wrap width, parent height and FIT_CENTER with adjusted bounds let the image width follow
        // the bitmap's aspect ratio inside the fixed-height frame.
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(null);
        imageView.setPadding(0, 0, 0, 0);

        imageView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        frameLayout.addView(imageView);

        return new ThumbnailViewHolder(frameLayout, imageView, clickListener);
    }

    /**
     * Reloads colours from fields a and b of borderSettings and the size from c and d, then
     * recomputes the per-area ratios from the paints' stroke widths. If thumbnailHeight is 0 the
     * area is 0 and the ratios become infinite or NaN, but onBindViewHolder then renders nothing,
     * so they are not used.
     */
    public void updateStrokes() {
        normalPaint.setColor(borderSettings.a);
        selectedPaint.setColor(borderSettings.b);

        baseWidth = borderSettings.c;
        thumbnailHeight = borderSettings.d;

        // Stroke widths and corner radius relative to the thumbnail area.
        final float area = baseWidth * thumbnailHeight;
        selectedStrokeWidth = selectedPaint.getStrokeWidth() / area;
        normalStrokeWidth = normalPaint.getStrokeWidth() / area;
        cornerRadiusScale = 15f / area;
    }

    public interface OnPageClickListener {
        /**
         * Receives the 0-based page index taken from the clicked view's tag.
         */
        void onPageClick(int pageIndex);
    }
}
