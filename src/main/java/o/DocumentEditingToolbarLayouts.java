/*
 * Defines four fixed, ordered toolbar layouts, one for each entry count from 4 to 7. Each layout
 * holds the same eight actions: remove and duplicate lead, done always ends, and the more group
 * sits just before done. As the count grows, rotate, import and export move out of the group in
 * that order, while undo and redo always stay inside it.
 */
package o;

import com.lpl.lpleventsv2.R;

import java.util.ArrayList;
import java.util.List;

// Document editing toolbar layouts; items that are not shown directly are nested in the "more" group.
public final class DocumentEditingToolbarLayouts {
    /**
     * Four entries: the more group carries five actions, rotate through redo.
     */
    public static final List<ToolbarItemSpec> ITEMS_4;
    /**
     * Five entries: rotate leaves the group, which keeps four actions.
     */
    public static final List<ToolbarItemSpec> ITEMS_5;
    /**
     * Six entries: import also moves out, leaving export, undo and redo grouped.
     */
    public static final List<ToolbarItemSpec> ITEMS_6;
    /**
     * Seven entries: only undo and redo remain under more.
     */
    public static final List<ToolbarItemSpec> ITEMS_7;

    static {
        // The capacity matches the entry count, where the more group counts as one entry even
        // though it holds several identifiers.
        List<ToolbarItemSpec> list = new ArrayList<>(4);
        list.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        list.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        // The one-argument constructor makes a single item; the two-argument form pairs the group
        // identifier with the identifiers nested under it.
        list.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_group_more, new int[]{R.id.pspdf__document_editing_toolbar_item_rotate_pages, R.id.pspdf__document_editing_toolbar_item_import_document, R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo}));
        list.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_done));
        ITEMS_4 = list;
        List<ToolbarItemSpec> list2 = new ArrayList<>(5);
        list2.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        list2.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        list2.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        list2.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_group_more, new int[]{R.id.pspdf__document_editing_toolbar_item_import_document, R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo}));
        list2.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_done));
        ITEMS_5 = list2;
        List<ToolbarItemSpec> list3 = new ArrayList<>(6);
        list3.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        list3.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        list3.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        list3.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_import_document));
        list3.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_group_more, new int[]{R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo}));
        list3.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_done));
        ITEMS_6 = list3;
        // Each list is a separate ArrayList built from new item objects, so no two layouts share
        // entries.
        List<ToolbarItemSpec> list4 = new ArrayList<>(7);
        list4.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        list4.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        list4.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        list4.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_import_document));
        list4.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_export_pages));
        list4.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_group_more, new int[]{R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo}));
        list4.add(new ToolbarItemSpec(R.id.pspdf__document_editing_toolbar_item_done));
        ITEMS_7 = list4;
    }
}
