/*
 * Click listener that ignores the clicked view and passes the captured TextView to
 * TextViewActions.handleClick.
 */
package o;

import android.view.View;
import android.widget.TextView;

public final class TextViewClickListener implements View.OnClickListener {
    private TextView textView;

    public TextViewClickListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        TextViewActions.handleClick(textView);
    }
}
