/*
 * Forwards View key callbacks to a KeyHandler using only the key code. The handler's result tells
 * the view whether the event was consumed.
 */
package o;

import android.view.KeyEvent;
import android.view.View;

public final class KeyListenerAdapter implements View.OnKeyListener {
    private KeyHandler handler;

    public KeyListenerAdapter(KeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return handler.handleKey(keyCode);
    }
}
