package shared;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Material's snackbar queue as the bottom bar asks it: whether a snackbar is the one showing or the
 * next one waiting (SnackbarManager itself is package-private; the bar answers for its own entry).
 */
public class SnackbarQueue {
    public static SnackbarQueue instance;

    public boolean isCurrentOrNext(BaseTransientBottomBar<?> snackbar) {
        return snackbar.isShownOrQueued();
    }
}
