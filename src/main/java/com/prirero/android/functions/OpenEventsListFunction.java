/*
 * Opens the event list screen through the fragment's NavController, adding the action's
 * parameters, when there are any, as the "params" argument.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.eventlist.EventListFragment;

import java.util.LinkedHashMap;

public class OpenEventsListFunction extends PrireRoFunction{

    @Override
    public void execute(final Fragment fragment) {
        NavDirections direction = EventListFragment.navDirection();
        if (getParameters() != null) {
            // A LinkedHashMap copy is stored because putSerializable needs a Serializable value,
            // and it keeps the parameters' iteration order.
            direction.getArguments().putSerializable("params", new LinkedHashMap<>(getParameters()));
        }
        NavHostFragment.findNavController(fragment).navigate(direction);
    }
}
