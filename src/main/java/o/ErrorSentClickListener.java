/*
 * Sends each click to ErrorPrompt.handleClick with the ErrorPrompt given to the constructor and
 * ignores which view was clicked.
 */
package o;

import android.view.View;

public final class ErrorSentClickListener implements View.OnClickListener {
    private ErrorPrompt dropped;

    public ErrorSentClickListener(ErrorPrompt droppedAsync) {
        this.dropped = droppedAsync;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ErrorPrompt.handleClick(this.dropped);
    }
}
