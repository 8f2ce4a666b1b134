/*
 * An input filter that sends typed or set text through the shared TextProcessor, but only once it
 * has finished loading. While loading is pending, filter passes text through unchanged and
 * registers a ReapplyFilterTask. When the processor is ready, that task runs the view's whole text
 * through it again and restores the selection.
 */
package o;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class SelectionInputFilter implements InputFilter {
   private TextProcessor.InitCallback delegate;
   private final TextView textView;

   SelectionInputFilter(TextView textView) {
      this.textView = textView;
   }

   /**
    * Negative offsets mean no selection. With one valid end the cursor goes there, e.g. (-1, 4)
    * puts the cursor at 4; if both are negative, nothing changes.
    */
   static void setSelection(Spannable spannable, int start, int end) {
      if(start >= 0 && end >= 0) {
         Selection.setSelection(spannable, start, end);
      } else if(start >= 0) {
         Selection.setSelection(spannable, start);
      } else if(end >= 0) {
         Selection.setSelection(spannable, end);
      }

   }

   @Override
   public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // The layout editor gets the raw text, and no processor state is touched.
      if(this.textView.isInEditMode()) {
         return source;
      } else {
         switch(TextProcessor.get().getLoadState()) {
         case 0:
         case 3:
            // Not loaded yet: re-apply the text once initialization is done
            TextProcessor processor = TextProcessor.get();
            // One task is created lazily and reused, so each pending call registers this same
            // object rather than a new one.
            if(this.delegate == null) {
               this.delegate = new SelectionInputFilter.ReapplyFilterTask(this.textView, this);
            }

            processor.registerInitCallback(this.delegate);
            break;
         case 1:
            boolean needsProcessing;
            // Skips the case where the view's own current text is inserted whole into an empty
            // destination at offset 0.
            if(dend == 0 && dstart == 0 && dest.length() == 0 && source == this.textView.getText()) {
               needsProcessing = false;
            } else {
               needsProcessing = true;
            }

            if(needsProcessing && source != null) {
               // Cuts out just the inserted slice so that processing starts at 0. The result
               // replaces source[start, end) as the InputFilter contract requires.
               if(start != 0 || end != source.length()) {
                  source = source.subSequence(start, end);
               }

               source = TextProcessor.get().process(source, 0, source.length());
            }
         // Load state 1 falls through here after processing; every other state returns the source
         // unchanged.
         case 2:
         default:
            break;
         }

         return source;
      }
   }

   /**
    * Holds the view and filter weakly, so a pending callback does not keep either from being
    * garbage collected.
    */
   static final class ReapplyFilterTask extends TextProcessor.InitCallback {
      private final Reference<TextView> viewRef;
      private final Reference<SelectionInputFilter> filterRef;

      ReapplyFilterTask(TextView textView, SelectionInputFilter filter) {
         this.viewRef = new WeakReference<>(textView);
         this.filterRef = new WeakReference<>(filter);
      }

      @Override
      public final void onInitialized() {
         super.onInitialized();
         TextView textView = this.viewRef.get();
         InputFilter filter = this.filterRef.get();
         boolean filterAttached = false;
         // Compares by identity, so the text is reprocessed only while this exact filter is still
         // installed on the view.
         if(filter != null && textView != null) {
            InputFilter[] filters = textView.getFilters();
            if(filters != null) {
               for(int index = 0; index < filters.length; ++index) {
                  if(filters[index] == filter) {
                     filterAttached = true;
                     break;
                  }
               }
            }
         }

         if(filterAttached) {
            if(textView.isAttachedToWindow()) {
               CharSequence processed = TextProcessor.get().process(textView.getText());
               // The selection is read before setText and restored afterwards, so the cursor keeps
               // its place; a value of -1 means no selection.
               int selectionStart = Selection.getSelectionStart(processed);
               int selectionEnd = Selection.getSelectionEnd(processed);
               textView.setText(processed);
               if(processed instanceof Spannable) {
                  SelectionInputFilter.setSelection((Spannable)processed, selectionStart, selectionEnd);
               }
            }

         }
      }
   }
}
