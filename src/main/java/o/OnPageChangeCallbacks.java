package o;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change listener for a {@link ViewPager}.
 */
public interface OnPageChangeCallbacks extends ViewPager.OnPageChangeListener {
}
