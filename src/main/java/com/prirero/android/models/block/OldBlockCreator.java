/*
 * Base for creators whose actions are a list: a click on the block view runs the app script of
 * each action that has params.
 */
package com.prirero.android.models.block;

import java.util.List;

import o.ServiceLocator;

abstract class OldBlockCreator<C extends BlockContent, H extends BlockCreator.BlockViewHolder>
        extends BlockCreator<C, List<Action>, H> {

    @Override
    protected BlockCreator setupActions() {
        // The list is read once at setup, so the click listener uses that same list reference
        // afterwards.
        final List<Action> actions = getActions();
        viewHolder.getBlockView().setOnClickListener(view -> {
            // A null list makes clicks do nothing. Actions run in list order, and those with null
            // params are skipped.
            if (actions != null) {
                for (Action action : actions) {
                    if (action.params != null) {
                        ServiceLocator.appScriptsExecutor().executeAppScript(action.params);
                    }
                }
            }
        });

        return this;
    }
}
