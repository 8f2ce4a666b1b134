/*
 * Builds six fixed lists of ThreadSafeReceiver entries from Android resource ids for annotation
 * creation toolbar items. An entry is built either from a group id plus an int array of member
 * item ids, or from a single item id with no array. The five tier lists lay out the toolbar items
 * with fewer and fewer of them folded into groups, so they grow from 4 to 10 top-level entries,
 * and the sixth list holds each item as its own entry. All state is static and is filled by the
 * static block, which runs once when the class is initialized, so the lists are complete before
 * any caller reads them.
 */
package o;

import com.lpl.lpleventsv2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no methods or instance state, only the six static lists and the block that fills them. Field
 * initializers run first in textual order and the static block after them, so every list exists,
 * empty, before the first add.
 */
public final class ConsentProvider {
    /**
     * Initial capacity 4 matches the four entries added below. The field is final, so the
     * reference never changes, but the list is a plain mutable ArrayList shared by every reader,
     * so any add or remove made elsewhere is seen by all readers.
     */
    public static final List<ThreadSafeReceiver> firstTier = new ArrayList(4);
    /**
     * Capacity 8 matches its eight entries; it is declared before secondTier, which has no effect
     * because all filling happens later, in the static block.
     */
    public static final List<ThreadSafeReceiver> fourthTier = new ArrayList(8);
    /**
     * Capacity 5 matches the five entries of this tier.
     */
    public static final List<ThreadSafeReceiver> secondTier = new ArrayList(5);
    /**
     * Capacity 6 matches the six entries of this tier.
     */
    public static final List<ThreadSafeReceiver> thirdTier = new ArrayList(6);
    /**
     * Capacity 10 matches the ten entries of this tier.
     */
    public static final List<ThreadSafeReceiver> fifthTier = new ArrayList(10);
    /**
     * The initial capacity of 20 is only a sizing hint: the static block adds 26 entries, so the
     * ArrayList enlarges its backing array past it without any error.
     */
    public static final List<ThreadSafeReceiver> allItems = new ArrayList(20);

    static {
        // First tier: markup group (with writing and multimedia items), drawing group (with eraser), picker, undo/redo group.
        firstTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature, R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // Eraser is the last member of the drawing array here and in the next two tiers; in the
        // fourth and fifth tiers it leaves the group and becomes its own entry.
        firstTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        // Single-id constructor with no member array; the picker is a top-level entry in every
        // tier and in allItems.
        firstTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_picker));
        // Undo and redo share one group id in the first three tiers and become two separate
        // entries from the fourth tier on; in every tier they are the final entries.
        firstTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo}));

        // Second tier: markup, writing (with multimedia items) and drawing (with eraser) groups, picker, undo/redo group.
        secondTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        // Compared with the first tier, these ids move out of the markup array into a writing
        // group, which is why this tier has one more top-level entry, 5 against 4. The same group
        // id, such as the markup group, carries a different member array in each tier, so code
        // reading an entry cannot infer its members from the group id alone.
        secondTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature, R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // Same ten drawing members, in the same order, as in the first tier.
        secondTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        secondTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_picker));
        secondTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo}));

        // Third tier: markup, writing, drawing (with eraser) and multimedia groups, picker, undo/redo group.
        thirdTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        // The writing array shrinks to five ids here; image, stamp, camera and sound move into the
        // multimedia group two lines down, which adds the sixth top-level entry.
        thirdTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature}));
        thirdTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        // The multimedia group first appears in this tier and keeps these four members, in this
        // order, in the fourth and fifth tiers.
        thirdTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        thirdTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_picker));
        thirdTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo}));

        // Fourth tier: markup, writing, drawing and multimedia groups, then eraser, picker, undo and redo on their own.
        fourthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        fourthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature}));
        // Drawing array drops to nine ids; the eraser is added alone two entries later.
        fourthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline}));
        fourthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // Splitting the eraser out and turning the undo/redo group into two entries raise the
        // count from six to eight: markup, writing, drawing, multimedia, eraser, picker, undo,
        // redo.
        fourthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        fourthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_picker));
        // Undo and redo now use their item ids directly as top-level entries instead of sitting
        // under the group id.
        fourthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_undo));
        fourthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_redo));

        // Fifth tier: markup group (with callout), note, free text and signature on their own, drawing and multimedia groups, then eraser, picker, undo and redo.
        fifthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout}));
        // Note, free text and signature each become their own entry and this tier has no writing
        // group at all, while the callout joins the markup array above. Replacing one writing
        // group with three single entries is what takes the count from eight to ten.
        fifthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_note));
        fifthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_freetext));
        fifthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_signature));
        // Same nine drawing ids as in the fourth tier, with the eraser again kept out of the
        // group.
        fifthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline}));
        fifthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // The closing four entries match the fourth tier in both ids and order.
        fifthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        fifthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_picker));
        fifthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_undo));
        fifthTier.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_redo));

        // Every menu item on its own, without groups.
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_highlight));
        // Order follows the grouping used in the tiers: markup ids first at indexes 0 to 4, then
        // note, free text, callout and signature at 5 to 8.
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_squiggly));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_strikeout));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_underline));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_redaction));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_note));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_freetext));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_freetext_callout));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_signature));
        // Drawing ids start here at index 9, after the five markup and four writing ids, and run
        // to index 17.
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_ink_pen));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_magic_ink));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_line));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_line_arrow));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_square));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_circle));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_polygon));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_polyline));
        // Multimedia ids take indexes 18 to 21, in the same order as the multimedia group arrays
        // of the third to fifth tiers.
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_image));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_stamp));
        // Index 20 is the 21st add, the first one past the initial capacity of 20, so the list
        // grows its backing array here.
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_camera));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_sound));
        // Indexes 22 to 25 hold eraser, picker, undo and redo, the same closing order as the
        // fourth and fifth tiers.
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_picker));
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_undo));
        // Last of the 26 entries, at index 25; nothing is added after this, so the list keeps this
        // size unless a caller changes it.
        allItems.add(new ThreadSafeReceiver(R.id.pspdf__annotation_creation_toolbar_item_redo));

    }
}
