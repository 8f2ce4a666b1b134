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
            // lastIndexOf returns -1 as the end.
            input.setSelection(0, (text = input.getText().toString()).lastIndexOf(input.separator));
        }

    }

    public SelectAllOnFocusListener(SeparatorEditText editText) {
        this.editText = editText;
    }
}
