/*
 * Shows one carousel page: an image plus a title and three captions, all taken from the fragment
 * arguments. After the image loads, its parent container is sized to the image and the golden
 * caption is moved to 62% of the image height. Theming directives, if set before the view is
 * created, style the texts and align the captions. showData and hideData toggle only those texts
 * that have content, and addOnTapAction connects image taps to the nav doc's LastPageTap events.
 */
package com.prirero.android.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.lpl.lpleventsv2.R;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;

import o.ImageLoader;
import app.AppLog;

public class CarouselPageFragment extends Fragment {
    protected static final String TAG = CarouselPageFragment.class.getSimpleName();

    private ImageView imageView;
    private TextView title;
    private TextView captionTop;
    private TextView captionGolden;
    private TextView captionBottom;
    private String imageTitle;
    private String imageCaptionTop;
    private String imageCaptionGolden;
    private String imageCaptionBottom;

    private String imgPath;

    /**
     * Applied only in onCreateView, so directives set after the view exists do not re-theme it.
     */
    private JsonNode mDirectives;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_carousel_page, container, false);

        imageView = (ImageView) rootView.findViewById(R.id.image);
        title = (TextView) rootView.findViewById(R.id.title);
        captionTop = (TextView) rootView.findViewById(R.id.caption_top);
        captionGolden = (TextView) rootView.findViewById(R.id.caption_golden);
        captionBottom = (TextView) rootView.findViewById(R.id.caption_bottom);

        // getArguments() must be set with these keys; a fragment created without arguments throws
        // NullPointerException here.
        imageTitle = getArguments().getString("title");
        imageCaptionTop = getArguments().getString("caption_top");
        imageCaptionGolden = getArguments().getString("caption_golden");
        imageCaptionBottom = getArguments().getString("caption_bottom");
        imgPath = getArguments().getString("img");

        // Empty values leave the view's text as inflated from the layout.
        if (!TextUtils.isEmpty(imageTitle)) {
            title.setText(imageTitle);
        }

        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setText(imageCaptionTop);
        }

        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setText(imageCaptionGolden);
        }

        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setText(imageCaptionBottom);
        }

        // Size the image container to the loaded image
        ImageLoader.SimpleImageLoadingListener imageLoadedHandler = new ImageLoader.SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(Drawable result) {
                imageView.post(new Runnable() { // Post it to the main thread
                    @Override
                    public void run() {
                        ((View) imageView.getParent()).getLayoutParams().width = imageView.getWidth();
                        ((View) imageView.getParent()).getLayoutParams().height = imageView.getHeight();

                        if (!TextUtils.isEmpty(imageCaptionGolden)) {
                            // Place captionGolden at 62% of the imageView height
                            ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) captionGolden.getLayoutParams();
                            // For an image 500 px high, the golden caption gets a top margin of
                            // 310 px; the cast requires the caption's parent to be a
                            // RelativeLayout.
                            layoutParams.setMargins(0, (int) (imageView.getHeight() * 0.62), 0, 0);
                            captionGolden.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        };
        // imgPath may be null when the "img" argument is missing; imageLoadedHandler runs only
        // when loading completes.
        ImageLoader.displayImage(imgPath, imageView, imageLoadedHandler);

        if (mDirectives != null) {
            themeViews(mDirectives);
        }

        return rootView;
    }

    /**
     * Touches only views whose text is non-empty, and needs onCreateView to have run because the
     * view fields are null before that.
     */
    public void showData() {
        if (!TextUtils.isEmpty(imageTitle)) {
            title.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setVisibility(View.VISIBLE);
        }
    }

    public void hideData() {
        if (!TextUtils.isEmpty(imageTitle)) {
            // The title becomes INVISIBLE and keeps its space, while the captions below become
            // GONE and collapse.
            title.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the view to exist; each tap runs the doc's nav event specs of type LastPageTap with
     * empty render values.
     */
    public void addOnTapAction(final NavFragment fragment, final NavDoc doc) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.executeEvents(doc.getNavEventSpecs(), NavEvent.NavEventType.LastPageTap, new RenderValues());
            }
        });
    }


    /**
     * The title is themed with the whole directives object, while each caption is themed with the
     * "title" entry of its own sub-node: header_view, content_view or footer_view.
     */
    protected void themeViews(final JsonNode directives) {
        //title
        Themer.applyTheme("title", title, directives, null);
        Themer.applyTheme("title", captionTop, directives.get("header_view"), null);
        Themer.applyTheme("title", captionGolden, directives.get("content_view"), null);
        Themer.applyTheme("title", captionBottom, directives.get("footer_view"), null);

        try {// Top caption alignment
            // A missing node makes Jackson's get return null, and the next call throws; the
            // exception is caught, a warning is logged, and the layout is left unchanged. Values
            // other than "left" or "right", such as "center", add no rule.
            final String alignment = directives.get("header_view").get("title").get("alignment").asText();
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) captionTop.getLayoutParams();
            if (alignment.equals("left")) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (alignment.equals("right")) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionTop.setLayoutParams(layoutParams);
        } catch (Exception e) {
            AppLog.warn(TAG, "No alignment for top caption");
        }

        try {// Golden caption alignment
            final String alignment = directives.get("content_view").get("title").get("alignment").asText();
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) captionGolden.getLayoutParams();
            if (alignment.equals("left")) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (alignment.equals("right")) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionGolden.setLayoutParams(layoutParams);
        } catch (Exception e) {
            AppLog.warn(TAG, "No alignment for golden caption");
        }

        try {// Bottom caption alignment
            final String alignment = directives.get("footer_view").get("title").get("alignment").asText();
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) captionBottom.getLayoutParams();
            if (alignment.equals("left")) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (alignment.equals("right")) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionBottom.setLayoutParams(layoutParams);
        } catch (Exception e) {
            AppLog.warn(TAG, "No alignment for bottom caption");
        }
    }

    public JsonNode getDirectives() {
        return mDirectives;
    }

    public void setDirectives(JsonNode directives) {
        this.mDirectives = directives;
    }
}
