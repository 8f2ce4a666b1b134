/*
 * Navigates from the given fragment's NavController to the settings destination, with no
 * arguments, options or navigator extras.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.lpl.lpleventsv2.R;

public class OpenAppSettingsFunction extends PrireRoFunction {
    protected static final String TAG = OpenAppSettingsFunction.class.getSimpleName();

    @Override
    public void execute(Fragment fragment) {
        NavHostFragment.findNavController(fragment)
                .navigate(R.id.to_fragment_settigns, null, null, null);
    }
}
