/*
 * Input filter that accepts an edit only when the text it would produce parses to an int no larger
 * than max.
 */
package o;

import android.text.InputFilter;
import android.text.Spanned;

public final class NumberRangeInputFilter implements InputFilter {
    private int max;

    public NumberRangeInputFilter(int max) {
        this.max = max;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            StringBuilder sb = new StringBuilder(dest);
            // Builds the field text as it would read after the edit.
            sb.replace(dstart, dend, source.subSequence(start, end).toString());
            // For example, with max 100, typing 5 after 10 gives 105, so the edit is dropped.
            if (Integer.parseInt(sb.toString()) <= this.max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // Also reached when the result is not a valid int, such as a lone minus sign or a value
        // beyond int range.
        return "";
    }
}
