/*
 * Pops the top nav back stack entry and dispatches the nav events given under "on" as Success when
 * the pop worked and Fail otherwise. Unlike the full-screen variant, a false pop result is not
 * logged, only exceptions are.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import o.AppLogger;
import o.NavEventDispatcher;

public class CloseLastNavFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {

        // Stays null when no parameters are given.
        List<NavEvent> navEventSpecs = null;
        CloseParams params = getParameters(CloseParams.class);
        if (params != null) {
            navEventSpecs = params.getNavEventSpecs();
        }

        RenderValues renderValues = new RenderValues();

        try {
            if (NavHostFragment.findNavController(fragment).popBackStack()) {
                NavEventDispatcher.dispatch(navEventSpecs, NavEvent.NavEventType.Success, renderValues, fragment.getContext());
            } else {
                NavEventDispatcher.dispatch(navEventSpecs, NavEvent.NavEventType.Fail, renderValues, fragment.getContext());
            }
        } catch (Exception e) {
            AppLogger.logError(e, "Unable to pop backstack!");
            NavEventDispatcher.dispatch(navEventSpecs, NavEvent.NavEventType.Fail, renderValues, fragment.getContext());
            return;
        }
    }

    /**
     * Deserialized from parameters; the "on" list maps outcomes to nav events.
     */
    public static class CloseParams {
        @JsonProperty("on")
        List<NavEvent> mNavEventSpecs;

        public List<NavEvent> getNavEventSpecs() {
            return mNavEventSpecs;
        }
    }
}
