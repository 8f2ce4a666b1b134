package o;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

/**
 * Adapter that keeps, per position, the set of selected indexes.
 */
public abstract class RumViewManagerScope<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final SparseArray<Set<Integer>> selections = new SparseArray<>();
}
