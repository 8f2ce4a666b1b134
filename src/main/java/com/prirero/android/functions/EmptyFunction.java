package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

/** The function of a URI that names none: it does nothing. */
public class EmptyFunction extends PrireRoFunction {
    @Override
    public void execute(Fragment fragment) {
    }
}
