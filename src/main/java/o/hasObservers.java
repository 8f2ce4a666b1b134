/*
 * Forwards a getLayoutPosition callback's value into the IconCompatParcelizer slot of a stored
 * getStateRestorationPolicy.
 */
package o;

public final class hasObservers implements getAdapterPosition.RemoteActionCompatParcelizer {
    private getStateRestorationPolicy IconCompatParcelizer;

    public hasObservers(getStateRestorationPolicy getstaterestorationpolicy) {
        this.IconCompatParcelizer = getstaterestorationpolicy;
    }

    @Override // o.getAdapterPosition.RemoteActionCompatParcelizer
    public final void RemoteActionCompatParcelizer(getLayoutPosition getlayoutposition) {
        getStateRestorationPolicy getstaterestorationpolicy = this.IconCompatParcelizer;
        // Runs notifyDataSetChanged.AudioAttributesCompatParcelizer first, then stores the value,
        // which must be a createViewHolder or the cast throws ClassCastException.
        notifyDataSetChanged.AudioAttributesCompatParcelizer();
        getstaterestorationpolicy.IconCompatParcelizer.set((createViewHolder) getlayoutposition.get());
    }
}
