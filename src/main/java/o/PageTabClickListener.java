package o;

import android.view.View;

import com.pspdfkit.document.editor.page.NewPageDialog;

/**
 * Click handler bound to one tab index: a click smoothly scrolls the owning dialog's patterns
 * pager to that index.
 */
public final class PageTabClickListener implements View.OnClickListener {
    private int position;
    private NewPageDialog.IconCompatParcelizer owner;

    @Override
    public final void onClick(View v) {
        owner.this$0.patternsViewPager.setCurrentItem(position, true);
    }

    public PageTabClickListener(NewPageDialog.IconCompatParcelizer owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
