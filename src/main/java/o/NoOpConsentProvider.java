/*
 * Builds five fixed layouts of the annotation editing toolbar once, at class load, as lists of
 * entries. Each entry is either a group id with its member item ids or a single item id. Every
 * list covers the same eleven items exactly once: copy, cut, picker, play, record, annotation
 * note, edit, undo, redo, share and delete. The larger lists split groups into standalone items,
 * ending with every item alone in groups9. The lists are plain mutable ArrayLists exposed through
 * static fields, so a change made by one reader is seen by all others.
 */
package o;

import com.lpl.lpleventsv2.R;

import java.util.ArrayList;
import java.util.List;

public final class NoOpConsentProvider {
    /**
     * Four entries: copy/cut, inspector (picker, play, record), undo/redo, and an edit-share group
     * that also holds delete and the annotation note.
     */
    public static final List<ThreadSafeReceiver> groups4;

    /**
     * Five entries: as groups4, but delete leaves the edit-share group as a final standalone
     * entry, and the edit-share group comes before undo/redo.
     */
    public static final List<ThreadSafeReceiver> groups5;

    /**
     * Six entries: edit and delete stand alone, leaving only the annotation note and share in the
     * edit-share group.
     */
    public static final List<ThreadSafeReceiver> groups6;

    /**
     * Seven entries: only copy/cut, inspector and undo/redo stay grouped, while note, edit, share
     * and delete each stand alone.
     */
    public static final List<ThreadSafeReceiver> groups7;

    /**
     * Eleven standalone entries, one per item, with no group ids.
     */
    public static final List<ThreadSafeReceiver> groups9;

    static {
        // Capacities are only sizing hints; groups9 receives 11 entries and its ArrayList grows as
        // needed.
        groups4 = new ArrayList<>(4);
        groups5 = new ArrayList<>(5);
        groups6 = new ArrayList<>(6);
        groups7 = new ArrayList<>(7);
        groups9 = new ArrayList<>(9);
        // Each list keeps its entries in the order they are added here, so moving an add call
        // reorders that layout.
        groups4.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_copy_cut,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_copy,
                    R.id.pspdf__annotation_editing_toolbar_item_cut,
                }
            )
        );
        groups4.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_inspector,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_picker,
                    R.id.pspdf__annotation_editing_toolbar_item_play,
                    R.id.pspdf__annotation_editing_toolbar_item_record,
                }
            )
        );
        groups4.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_undo,
                    R.id.pspdf__annotation_editing_toolbar_item_redo,
                }
            )
        );
        groups4.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_edit_share,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_delete,
                    R.id.pspdf__annotation_editing_toolbar_item_annotation_note,
                    R.id.pspdf__annotation_editing_toolbar_item_edit,
                    R.id.pspdf__annotation_editing_toolbar_item_share,
                }
            )
        );
        groups5.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_copy_cut,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_copy,
                    R.id.pspdf__annotation_editing_toolbar_item_cut,
                }
            )
        );
        groups5.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_inspector,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_picker,
                    R.id.pspdf__annotation_editing_toolbar_item_play,
                    R.id.pspdf__annotation_editing_toolbar_item_record,
                }
            )
        );
        groups5.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_edit_share,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_annotation_note,
                    R.id.pspdf__annotation_editing_toolbar_item_edit,
                    R.id.pspdf__annotation_editing_toolbar_item_share,
                }
            )
        );
        groups5.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_undo,
                    R.id.pspdf__annotation_editing_toolbar_item_redo,
                }
            )
        );
        // The one-argument constructor builds an entry from a single item id with no member list;
        // delete is the last entry in groups5, groups6, groups7 and groups9.
        groups5.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_delete)
        );
        groups6.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_copy_cut,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_copy,
                    R.id.pspdf__annotation_editing_toolbar_item_cut,
                }
            )
        );
        groups6.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_inspector,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_picker,
                    R.id.pspdf__annotation_editing_toolbar_item_play,
                    R.id.pspdf__annotation_editing_toolbar_item_record,
                }
            )
        );
        // Edit sits between the inspector and undo/redo groups here, not beside share.
        groups6.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_edit)
        );
        groups6.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_undo,
                    R.id.pspdf__annotation_editing_toolbar_item_redo,
                }
            )
        );
        // The edit-share group id is reused with only two members, so the same group id stands for
        // different item sets across lists.
        groups6.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_edit_share,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_annotation_note,
                    R.id.pspdf__annotation_editing_toolbar_item_share,
                }
            )
        );
        groups6.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_delete)
        );
        groups7.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_copy_cut,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_copy,
                    R.id.pspdf__annotation_editing_toolbar_item_cut,
                }
            )
        );
        groups7.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_inspector,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_picker,
                    R.id.pspdf__annotation_editing_toolbar_item_play,
                    R.id.pspdf__annotation_editing_toolbar_item_record,
                }
            )
        );
        // Note and edit come before undo/redo and share comes after it, unlike groups6, where note
        // sat with share after undo/redo.
        groups7.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_annotation_note)
        );
        groups7.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_edit)
        );
        groups7.add(
            new ThreadSafeReceiver(
                R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                new int[] {
                    R.id.pspdf__annotation_editing_toolbar_item_undo,
                    R.id.pspdf__annotation_editing_toolbar_item_redo,
                }
            )
        );
        groups7.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_share)
        );
        groups7.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_delete)
        );
        // The items follow the same order as groups7 once its groups are flattened.
        groups9.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_copy)
        );
        groups9.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_cut)
        );
        groups9.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_picker)
        );
        groups9.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_play)
        );
        groups9.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_record)
        );
        groups9.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_annotation_note)
        );
        groups9.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_edit)
        );
        groups9.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_undo)
        );
        groups9.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_redo)
        );
        groups9.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_share)
        );
        groups9.add(
            new ThreadSafeReceiver(R.id.pspdf__annotation_editing_toolbar_item_delete)
        );
    }
}
