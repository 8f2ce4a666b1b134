/*
 * Wraps a Context so that its resources and assets come from a WrappedResources or
 * LegacyWrappedResources built over the base resources. This happens only below platform level 21
 * and only for contexts that are not already wrapped. wrap keeps a lock-guarded list of weak
 * references, so each base context reuses one wrapper while that wrapper lives.
 */
package app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ResourceWrappingContext extends ContextWrapper {
	private static final Object cacheLock = new Object();
	/**
	 * Weak references let wrappers be collected, and cleared entries are pruned on the next wrap
	 * call.
	 */
	private static ArrayList<WeakReference<ResourceWrappingContext>> wrapperCache;
	private final Resources resources;
	private final Resources.Theme theme;

	public static Context wrap(final Context baseContext) {
		if (shouldWrap(baseContext)) {
			synchronized (cacheLock) {
				if (wrapperCache == null) {
					wrapperCache = new ArrayList<>();
				} else {
					// Drop cleared references, then reuse an existing wrapper for this base context
					for (int i = wrapperCache.size() - 1; i >= 0; i--) {
						final WeakReference<ResourceWrappingContext> ref =
								wrapperCache.get(i);
						if (ref == null || ref.get() == null) {
							wrapperCache.remove(i);
						}
					}
					// Matches the base context by identity, so an equal but distinct context gets
					// its own wrapper.
					for (int i = wrapperCache.size() - 1; i >= 0; i--) {
						final WeakReference<ResourceWrappingContext> ref =
								wrapperCache.get(i);
						final ResourceWrappingContext
								wrapper = ref != null ? ref.get() : null;
						if (wrapper != null && wrapper.getBaseContext() == baseContext) {
							return wrapper;
						}
					}
				}
				final ResourceWrappingContext wrapper =
						new ResourceWrappingContext(baseContext);
				wrapperCache.add(new WeakReference<>(wrapper));
				return wrapper;
			}
		} else {
			// On level 21 or above, or for a context that is already wrapped, the input is
			// returned unchanged.
			return baseContext;
		}
	}

	private static boolean shouldWrap(final Context context) {
		if (context instanceof ResourceWrappingContext) {
			return false;
		}

		if (context.getResources() instanceof WrappedResources) {
			return false;
		}

		if (context.getResources() instanceof LegacyWrappedResources) {
			return false;
		}

		int ver = android.os.Build.VERSION.SDK_INT;
		// For example, level 19 yields true, while level 21 yields false whatever the legacy flag
		// is.
		return ver < 21 || (LegacyWrappedResources.legacyEnabled &&
		                    android.os.Build.VERSION.SDK_INT <= 20);
	}

	private ResourceWrappingContext(final Context base) {
		super(base);
		if (LegacyWrappedResources.legacyEnabled
						&& android.os.Build.VERSION.SDK_INT <= 20)
		{
			// In legacy mode the wrapper owns a theme created from the wrapped resources and
			// copied from the base theme.
			this.resources = new LegacyWrappedResources(this, base.getResources());
			this.theme = this.resources.newTheme();
			this.theme.setTo(base.getTheme());
		} else {
			this.resources = new WrappedResources(this, base.getResources());
			this.theme = null;
		}
	}

	@Override
	public Resources.Theme getTheme() {
		// A null theme means non-legacy mode, where the base context's theme is used.
		return this.theme == null ? super.getTheme() : this.theme;
	}

	@Override
	public void setTheme(final int resId) {
		if (this.theme == null) {
			super.setTheme(resId);
		} else {
			// The style is applied with force set to true, so it overrides attributes already in
			// the theme.
			this.theme.applyStyle(resId, true);
		}
	}

	@Override
	public Resources getResources() {
		return this.resources;
	}

	@Override
	public AssetManager getAssets() {
		return this.resources.getAssets();
	}

	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	@Override
	public Context getApplicationContext() {
		return super.getApplicationContext();
	}

	@Override
	public Context getBaseContext() {
		return super.getBaseContext();
	}
}
