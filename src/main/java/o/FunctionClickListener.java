/*
 * Runs a list of action strings, in order, when a view is clicked. Each string is parsed into a
 * function and executed against the stored fragment.
 */
package o;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.prirero.android.functions.PrireRoFunction;

import java.util.List;

public final class FunctionClickListener implements View.OnClickListener {
    private Fragment fragment;
    private List actions;

    @Override
    public final void onClick(View view) {
        List actionList = this.actions;
        Fragment target = this.fragment;
        for (String str : (List<String>) actionList) {
            // Each string has its own try, so a parse or execution failure is reported and the
            // remaining actions still run. A null function is skipped silently.
            try {
                PrireRoFunction function = PrireRoUri.parse(str).toFunction();
                if (function != null) {
                    function.execute(target);
                }
            } catch (Exception e) {
                ErrorReporter.report(FunctionClickListener.class.getSimpleName(), "Unable to execute event string: " + str, e);
            }
        }
    }

    public FunctionClickListener(List actions, Fragment fragment) {
        super();
        this.actions = actions;
        this.fragment = fragment;
    }
}
