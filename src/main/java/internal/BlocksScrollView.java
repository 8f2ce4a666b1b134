package internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The blocks screen's scroller (fragment_blocks_nav's "scroller"); reset scrolls back to the top. */
public class BlocksScrollView extends ScrollView {

    public BlocksScrollView(Context context) {
        super(context);
    }

    public BlocksScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        scrollTo(0, 0);
    }
}
