/*
 * An EditText that wraps its input connection to report backspace key-down events to a listener,
 * while still letting the key edit the text. Only the constructor that takes a listener sets one;
 * the two attribute-based constructors leave it null.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class BackspaceAwareEditText : AppCompatEditText {

    /**
     * Fixed at construction; a null value turns off reporting but still wraps the connection.
     */
    private val listener: BackspaceListener?

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.listener = null
    }

    /**
     * Like the three-argument constructor, this keeps attrs but has a null listener, so
     * backspace is never reported for such a view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.listener = null
    }

    constructor(context: Context, listener: BackspaceListener?) : super(context) {
        this.listener = listener
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // The super result is asserted non-null. The wrapper is created with mutable set to true,
        // so the target may be replaced later.
        val conn = super.onCreateInputConnection(outAttrs)!!
        return BackspaceInputConnection(conn, listener)
    }

    /**
     * Only sendKeyEvent is overridden, so deletions that arrive through other InputConnection
     * methods, such as deleteSurroundingText, pass through without notifying the listener.
     */
    private class BackspaceInputConnection(target: InputConnection, private val listener: BackspaceListener?) : InputConnectionWrapper(target, true) {

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            // Notify the listener when the delete key is pressed down
            if (event != null
                    && event.action == KeyEvent.ACTION_DOWN
                    && event.keyCode == KeyEvent.KEYCODE_DEL
                    && listener != null
            ) {
                listener.onBackspace()
            }
            // The listener runs before the event is forwarded, and the event is always forwarded,
            // so the deletion itself still happens.
            return super.sendKeyEvent(event)
        }
    }

}
