/*
 * Helpers for feed post views: clickable post text, post images in an aspect-ratio holder, and
 * opening the video player. linkifyText rebuilds the view's text as spans: auto-detected links
 * become bold, non-underlined spans that navigate to a custom tab, then each LinkedText styles its
 * own range using a per-link copy of the script info. One shared movement method turns taps into
 * span clicks. loadImagePost hides the holder when there is nothing to show, fixes the ratio
 * before the asynchronous load and may refine it once the drawable arrives. An instance is also a
 * Choreographer frame callback that runs its stored Runnable.
 */
package com.prirero.android.helpers;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lpl.lpleventsv2.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.di.PictureInPictureActivities;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.LinkedText;
import com.prirero.android.ui.player.PlayerFragment;

import java.util.List;

import androidx.navigation.Navigation;

import app.OkHttpImageLoader;
import o.AspectRatioLayout;
import o.ErrorReporter;
import o.ImageHelper;
import o.PostImageClickListener;
import o.ServiceLocator;
import o.UriParser;

public final class FeedHelper implements Choreographer.FrameCallback {
	
	/**
	 * Run by doFrame; the no-argument constructor leaves it null, so it must be assigned before
	 * the instance is posted as a frame callback.
	 */
	public Runnable runnable;
	
	public FeedHelper(Runnable runnable) {
		this.runnable = runnable;
	}
	
	public FeedHelper() {
	}
	
	@Override
	public void doFrame(long frameTimeNanos) {
		// Choreographer frame callbacks fire once per posting, so work needed on every frame must
		// be posted again.
		runnable.run();
	}
	
	public static void linkifyText(TextView textView, List<LinkedText> linkedTexts, AppScriptInfo appScriptInfo) throws IndexOutOfBoundsException {
		// Only the plain string is kept, so any spans already on the view are dropped and rebuilt
		// here.
		String text = textView.getText().toString();
		Spannable spannableString = new SpannableStringBuilder(text);
		Linkify.addLinks(spannableString, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
		
		URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
		
		// Replace url span with our URLSpanNoUnderline so that it doesn't have underline
		// but also make it bold
		for (URLSpan urlSpan : spans) {
			// Bounds are read before removeSpan, since a removed span no longer has a start or end
			// in the buffer.
			int start = spannableString.getSpanStart(urlSpan);
			int end = spannableString.getSpanEnd(urlSpan);
			spannableString.removeSpan(urlSpan);
			// Phone and email matches carry tel: and mailto: URLs and take the same custom-tab
			// path as web links.
			spannableString.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		
		if(linkedTexts != null && appScriptInfo != null) {
			for(LinkedText linkedText : linkedTexts) {
				// Each link gets its own clone holding that link's metadata under the "metadata"
				// key; links are skipped entirely when either list or script info is null.
				AppScriptInfo spanAppScript = AppScriptInfo.clone(appScriptInfo);
				spanAppScript.getParams().put("metadata", linkedText.getMetadata());
				linkedText.applyStyle(spannableString, linkedText.getStartIndex(), spanAppScript);
			}
		}
		
		// Created lazily and shared by every TextView; it keeps no per-view state, since it works
		// only on the buffer passed to each call.
		if (ClickableSpanMovementMethod.instance == null) {
			ClickableSpanMovementMethod.instance = new ClickableSpanMovementMethod();
		}
		textView.setMovementMethod(ClickableSpanMovementMethod.instance);
		// Must follow setMovementMethod, which turns clickable and long-clickable back on; with
		// them off, taps reach only the movement method.
		textView.setClickable(false);
		textView.setLongClickable(false);
		// A SPANNABLE buffer lets the movement method's Selection calls highlight ranges in the
		// shown text.
		textView.setText(spannableString, TextView.BufferType.SPANNABLE);
	}
	
	static class URLSpanNoUnderline extends URLSpan {
		
		public URLSpanNoUnderline(String url) {
			super(url);
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
		
		@Override
		public void onClick(View widget) {
			String url = getURL();
			// findNavController searches the view's ancestors, so the TextView must sit inside a
			// navigation host.
			Navigation.findNavController(widget).navigate(R.id.to_custom_tab, UriParser.fromUrl(url), null, null);
		}
	}
	
	/**
	 * Handles only taps on ClickableSpans; no scrolling, key navigation or free selection.
	 */
	static final class ClickableSpanMovementMethod extends BaseMovementMethod {
		
		static ClickableSpanMovementMethod instance;
		
		@Override
		public boolean canSelectArbitrarily() {
			return false;
		}
		
		@Override
		public void initialize(TextView widget, Spannable text) {
			Selection.removeSelection(text);
		}
		
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getActionMasked();
			
			if (action == MotionEvent.ACTION_UP ||
					action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				
				// Touch points are turned into layout coordinates: e.g. x 50 with left padding 16
				// and scrollX 0 gives 34.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();
				
				x += widget.getScrollX();
				y += widget.getScrollY();
				
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				
				// An empty range at off finds every span covering that offset; when several
				// overlap, the first is used.
				ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
				
				if (link.length > 0) {
					// Press highlights the span's range, release fires its click; returning true
					// consumes both.
					if (action == MotionEvent.ACTION_UP) {
						link[0].onClick(widget);
					} else {
						Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
					}
					return true;
				} else {
					// Touches off any link clear the highlight and return false so the view can
					// handle them.
					Selection.removeSelection(buffer);
				}
			}
			
			return false;
		}
	}
	
	public static void loadImagePost(String mediaUrl, final View mediaHolder, final ImageView imageView, final boolean clickable, final String mediaId, final String postId, final double pictureRatio) {
		// Cleared first so a reused view shows no old image and opens no old post while the new
		// one loads.
		imageView.setImageDrawable(null);
		imageView.setOnClickListener(null);
		
		imageView.getResources();
		
		imageView.setContentDescription("image post");
		
		if ((TextUtils.isEmpty(mediaUrl) &&
				TextUtils.isEmpty(mediaId))) {
			mediaHolder.setVisibility(View.GONE);
			
			return;
		} else {
			mediaHolder.setVisibility(View.VISIBLE);
		}
		
		final AspectRatioLayout.LayoutParams layoutParams = (AspectRatioLayout.LayoutParams) imageView.getLayoutParams();
		
		// Any non-null id, including the empty one a video may pass, means 16:9. Otherwise the
		// ratio is at least 1: pictureRatio 0.75 gives "1.0:1", 1.5 gives "1.5:1".
		if(mediaId != null) {
			layoutParams.aspectRatio = "16:9";
		} else {
			layoutParams.aspectRatio = String.format("%s:1", Math.max(1.0, pictureRatio));
		}
		
		imageView.setLayoutParams(layoutParams);
		
		OkHttpImageLoader.loadImage(mediaUrl, imageView, new OkHttpImageLoader.Companion.ImageLoadListener() {
			@Override
			public void onLoadingComplete(Drawable drawable) {
				
				// Only non-video posts whose ratio is exactly 1.0 are refined; a 1200×800
				// landscape drawable gives "1200:800".
				if(mediaId == null && drawable != null && pictureRatio == 1.0) {
					// Portrait pictures are shown square, others keep their own ratio
					AspectRatioLayout.LayoutParams lp = (AspectRatioLayout.LayoutParams) imageView.getLayoutParams();
					lp.aspectRatio = drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth() ? "1:1" : String.format("%s:%s", drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					imageView.setLayoutParams(lp);
				}
				
				// Show as bitmap image
				imageView.setImageBitmap(ImageHelper.Companion.drawableToBitmap(drawable));
				
				// Attached only after a successful load, so an image that failed to load takes no
				// clicks.
				imageView.setOnClickListener(new PostImageClickListener(clickable, postId, mediaId, mediaUrl));
			}
			
			@Override
			public void onLoadingFailed(Exception ex) {
				// Failures that come without an exception are not reported.
				if (ex != null) {
					ErrorReporter.report(ex);
				}
			}
		});
	}
	
	/** Shows the post's image (a video's thumbnail) in the layout, or hides the layout without one. */
	public static void setupPostImage(String imagePath, View postLayout, ImageView ivImage, boolean isVideoContent, String videoUrl, String videoId, float aspectRatio) {
		// A video's image is its thumbnail, sized 16:9; its holder opens the player.
		String mediaId = isVideoContent ? (videoId != null ? videoId : videoUrl != null ? videoUrl : "") : null;
		// Only non-video images are clickable, and no post id is passed; a video with only a URL
		// uses that URL as its media id.
		loadImagePost(imagePath, postLayout, ivImage, !isVideoContent, mediaId, null, aspectRatio);
	}
	
	/** Makes the linked texts of the post clickable; a tap runs the feed's link script for that text. */
	public static void applyLinks(TextView tvComment, List<LinkedText> linkedTexts, AppScriptInfo feedLinks) {
		linkifyText(tvComment, linkedTexts, feedLinks);
	}
	
	/** Opens the full-screen player on the video. */
	public static void showExpandedVideoDialog(PrireRoActivity activity, String videoId, String videoUrl) {
		openPlayer(activity, videoId, videoUrl);
	}
	
	public static void openPlayer(PrireRoActivity activity, String mediaId, String screenTitle) {
		// Picture-in-picture activities of every listed kind are closed before the player screen
		// opens.
		ServiceLocator.INSTANCE.pictureInPictureManager().closeActivities(PictureInPictureActivities.values());
		activity.getNavigator().navigate(
				R.id.to_fragment_player,
				PlayerFragment.playerArgs(screenTitle, mediaId, true),
				null,
				null
		);
	}
}
