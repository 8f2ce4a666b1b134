/*
 * Wraps an IME connection so that surrounding-text deletions are tried with TextProcessor first
 * and passed to the wrapped connection only when it declines them. When the processor is
 * configured, the constructor also lets it update the EditorInfo.
 */
package o;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

final class TextInputConnection extends InputConnectionWrapper {
   private final TextInputConnection.InputHelper helper;
   private final TextView textView;

   TextInputConnection(TextView textView, InputConnection connection, EditorInfo editorInfo) {
      this(textView, connection, editorInfo, new TextInputConnection.InputHelper());
   }

   private TextInputConnection(TextView textView, InputConnection connection, EditorInfo editorInfo, TextInputConnection.InputHelper helper) {
      // false marks the wrapper as not mutable, so the target passed here is the one every call
      // delegates to.
      super(connection, false);
      this.textView = textView;
      this.helper = helper;
      helper.initEditorInfo(editorInfo);
   }

   @Override
   public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
      boolean handled;
      // A false result from the helper means nothing was handled, and the wrapped connection
      // performs the usual deletion.
      if(this.helper.deleteText(this, this.textView.getEditableText(), beforeLength, afterLength, false)) {
         handled = true;
      } else {
         handled = super.deleteSurroundingText(beforeLength, afterLength);
      }

      return handled;
   }

   @Override
   public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
      boolean handled;
      // Same fallback as above, but with lengths counted in code points; the true flag tells the
      // processor this.
      if(this.helper.deleteText(this, this.textView.getEditableText(), beforeLength, afterLength, true)) {
         handled = true;
      } else {
         handled = super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
      }

      return handled;
   }

   public static class InputHelper {
      public boolean deleteText(InputConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
         return TextProcessor.handleDeleteSurroundingText(connection, editable, beforeLength, afterLength, inCodePoints);
      }

      public void initEditorInfo(EditorInfo editorInfo) {
         // When no processor is configured, the EditorInfo is left as the caller set it.
         if(TextProcessor.isConfigured()) {
            TextProcessor.get().updateEditorInfo(editorInfo);
         }

      }
   }
}
