package o;

import android.view.View;

public final class SelectAllOnFocusListener implements View.OnFocusChangeListener {
    private SeparatorEditText editText;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SeparatorEditText input = this.editText;
        if (hasFocus) {
            String text;
            // This selects from the start up to the last separator. If there is no separator,
            // the whole text is selected.
            int end = (text = input.getText().toString()).lastIndexOf(input.separator);
            input.setSelection(0, end < 0 ? text.length() : end);
        }

    }

    public SelectAllOnFocusListener(SeparatorEditText editText) {
        this.editText = editText;
    }
}
