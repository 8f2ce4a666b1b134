/*
 * Accessibility delegate for a RecyclerView of preferences. It replaces the per-item delegate with
 * one that first applies the base item behaviour. When the adapter is a PreferenceListAdapter, it
 * then lets the Preference at that row add to the node info. Actions are forwarded unchanged to
 * the base item delegate.
 */
package o;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView.Adapter;

public final class RecyclerViewAccessibilityDelegate extends BaseRecyclerViewAccessibilityDelegate {
    final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Calls the base implementation explicitly, so this holds the base item delegate and not the
     * override returned below.
     */
    final AccessibilityDelegateCompat superDelegate = super.getItemDelegate();
    final AccessibilityDelegateCompat accessibilityDelegate = new AccessibilityDelegateCompat() {
        @Override
        public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat nodeInfoCompat) {
            superDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat);
            // Views that are not bound to an adapter row give a negative position here.
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            Adapter<?> adapter = recyclerView.getAdapter();
            if (!(adapter instanceof PreferenceListAdapter)) {
                return;
            }
            PreferenceListAdapter preferenceAdapter = (PreferenceListAdapter) adapter;
            Preference preference;
            // Negative or too-large positions yield no preference, so the node keeps only the base
            // info.
            if (childAdapterPosition >= 0 && childAdapterPosition < preferenceAdapter.getItemCount()) {
                preference = preferenceAdapter.preferences.get(childAdapterPosition);
            } else {
                preference = null;
            }
            if (preference == null) {
                return;
            }
            preference.IconCompatParcelizer(nodeInfoCompat);
        }

        @Override
        public final boolean performAccessibilityAction(View view, int action, Bundle args) {
            // Only node info is extended; actions get exactly the base behaviour.
            return superDelegate.performAccessibilityAction(view, action, args);
        }
    };

    public RecyclerViewAccessibilityDelegate(androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public final AccessibilityDelegateCompat getItemDelegate() {
        return this.accessibilityDelegate;
    }
}
