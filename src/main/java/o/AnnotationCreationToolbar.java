/*
 * Builds and drives a draggable contextual toolbar with one item per annotation tool the PDF
 * configuration allows, an undo/redo group and a picker item, and turns clicks into tool changes
 * on an attached AnnotationCreationController. attachController must run before clicks are
 * handled: it registers this toolbar as mode and settings listener, binds the fragment's undo
 * manager when undo is enabled, builds the items and syncs the selection. Item ids resolve to
 * tool/variant pairs through an optional ItemToolMapper first and the built-in itemToolMap second.
 * Mode changes, settings changes and undo history changes then refresh selection, item styling and
 * undo/redo enabled state, and detachController drops the listeners and references again.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.lpl.lpleventsv2.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.dq;
import com.pspdfkit.internal.h5;
import com.pspdfkit.internal.i9;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.ui.toolbar.AnnotationCreationToolMenuItem;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The contextual toolbar for annotation creation.
 */
public class AnnotationCreationToolbar extends BaseContextualToolbar<AnnotationCreationController> implements ToolbarCallbacks.ClickListener, ToolbarCallbacks.UndoListener, MenuPreparer {
    /**
     * Four key chars used only by decodeChars; they get their values in initDecodeKeys, which the
     * static initializer calls.
     */
    private static char keyPart0;
    private static char keyPart3;
    private static char keyPart1;
    private static char keyPart2;
    /**
     * Byte tables read by the decode helpers: encodedStringsA by decodeA, encodedStringsB by
     * decodeB and encodedStringsC by decodeName.
     */
    public static final byte[] encodedStringsB = {};
    public static final int encodedLengthA;
    public static final byte[] encodedStringsA;
    public static final int encodedLengthB;
    private static byte[] encodedStringsC;
    public static final int encodedLengthC;
    /**
     * Set only by attachController and nulled by detachController; most methods below do nothing
     * while it is null.
     */
    private AnnotationCreationController annotationController;
    private int accentColor;
    /**
     * Non-null only when the fragment's configuration enabled undo at attach time; while set, this
     * toolbar is registered as its history listener.
     */
    private UndoManager undoManager;
    /**
     * Drawable resource ids read from the theme in initView, falling back to the library's undo
     * and redo drawables, and reused when the undo/redo items are built.
     */
    private int undoIconRes;
    private int redoIconRes;
    private int iconColor;
    /**
     * Optional mapping checked before itemToolMap by getToolPair and findIdForTool; when it
     * reports a custom mapping, isToggleable treats every id as toggleable.
     */
    private ItemToolMapper itemToolMapper;
    /**
     * Built-in item id to tool/variant pairs filled by createMenuItems, one entry per tool item
     * whose icon loaded; put on an existing id overwrites it, so attaching again doesn't add
     * duplicates.
     */
    private SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> itemToolMap = new SparseArray<>();
    /**
     * Ids of tool items whose enum entry sets the boolean flag checked in createMenuItems;
     * isToggleable reads it only when no custom mapping is active.
     */
    private Set<Integer> toggleableItemIds = new HashSet<>();
    /**
     * Both initView and createMenuItems pass this attribute set and the default style attribute
     * below to obtainStyledAttributes, so they read the same themed values.
     */
    private static final int[] STYLEABLE_ATTRS = ToolbarStyles.Attrs.TOOLBAR_STYLEABLE;
    private static final int DEF_STYLE_ATTR = 2130969485;
    /**
     * Passed in the icon position of the undo/redo group item and fed canUndo and canRedo by
     * updateUndoRedoState, which relies on it existing whenever undoManager is set; it is created
     * only when undo is enabled.
     */
    private dq undoRedoState;

    static {
        encodedLengthA = 101;
        encodedStringsA = new byte[]{};
        encodedLengthB = 230;
        encodedStringsC = new byte[]{};
        encodedLengthC = 106;
        initDecodeKeys();
    }

    /**
     * Each constructor lets the superclass set up the view and then calls initView, so colors,
     * icons and layout params are in place before a controller is attached.
     */
    public AnnotationCreationToolbar(Context context) {
        super(context);
        this.initView(context);
    }

    /**
     * Returns items in display order: tool items at START, then the undo/redo group, then the
     * picker at END. A tool is included when there is no configuration or the settings allow its
     * annotation type; the eraser needs both ink annotations and the eraser tool allowed. A tool
     * whose icon doesn't load is left out and gets no itemToolMap entry.
     */
    private List<ContextualToolbarMenuItem> createMenuItems() {
        Context context = this.getContext();
        this.closeButton.setIconColor(this.iconColor);
        i9 settings = uf.j();
        PdfConfiguration configuration = this.annotationController != null ? this.annotationController.getConfiguration() : null;
        ArrayList<ContextualToolbarMenuItem> items = new ArrayList<>(20);
        // Lets the theme override each tool's icon through the attribute its enum entry names; the
        // entry's default icon is used when the attribute is unset.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(null, STYLEABLE_ATTRS, DEF_STYLE_ATTR, 0);
        AnnotationCreationToolMenuItem[] toolItems = AnnotationCreationToolMenuItem.values();
        int toolItemCount = toolItems.length;

        for (int index = 0; index < toolItemCount; ++index) {
            AnnotationCreationToolMenuItem toolItem = toolItems[index];
            boolean enabled = toolItem == AnnotationCreationToolMenuItem.ERASER_ITEM ? configuration == null || settings.a(configuration, AnnotationType.INK) && settings.a(configuration, AnnotationTool.ERASER) : configuration == null || settings.a(configuration, toolItem.write);
            if (enabled) {
                int defaultIcon = toolItem.IconCompatParcelizer;
                Drawable icon = DrawableLoader.load(context, attributes.getResourceId(toolItem.AudioAttributesImplApi21Parcelizer, defaultIcon));
                if (icon != null) {
                    String title = ye.a(context, toolItem.MediaBrowserCompat$CustomActionResultReceiver, null);
                    ContextualToolbarMenuItem menuItem = ContextualToolbarMenuItem.createSingleItem(context, toolItem.AudioAttributesCompatParcelizer, icon, title, this.iconColor, this.accentColor, ContextualToolbarMenuItem.Position.START, true);
                    items.add(menuItem);
                    // This id to (tool, variant) entry is what getToolPair and findIdForTool later
                    // use to connect clicks and the active tool with this item.
                    this.itemToolMap.put(toolItem.AudioAttributesCompatParcelizer, new Pair<>(toolItem.write, toolItem.read));
                    if (toolItem.MediaBrowserCompat$ItemReceiver) {
                        this.toggleableItemIds.add(toolItem.AudioAttributesCompatParcelizer);
                    }
                }
            }
        }

        // Recycled once all tool icons are read; the TypedArray must not be used after this point.
        attributes.recycle();
        // The whole undo/redo block is skipped when undo is disabled, even if redo is enabled, so
        // in that case neither the group nor undoRedoState exists.
        if (configuration == null || configuration.isUndoEnabled()) {
            Drawable undoIcon = DrawableLoader.load(context, this.undoIconRes);
            String undoTitle = ye.a(context, 2132017788, null);
            ContextualToolbarMenuItem.Position position = ContextualToolbarMenuItem.Position.END;
            ArrayList<ContextualToolbarMenuItem> undoRedoItems = new ArrayList<>(2);
            undoRedoItems.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_creation_toolbar_item_undo, undoIcon, undoTitle, this.iconColor, this.accentColor, position, false));
            if (configuration == null || configuration.isRedoEnabled()) {
                undoRedoItems.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_creation_toolbar_item_redo, DrawableLoader.load(context, this.redoIconRes), ye.a(context, 2132017714, null), this.iconColor, this.accentColor, position, false));
            }

            // Both flags repeat the conditions above and go to the undo/redo state together with
            // the two icon ids.
            boolean undoEnabled = configuration == null || configuration.isUndoEnabled();
            boolean redoEnabled = configuration == null || configuration.isRedoEnabled();
            this.undoRedoState = new dq(context, undoEnabled, redoEnabled, this.undoIconRes, this.redoIconRes);
            // The group's own face item carries undoRedoState and the undo title; its submenu
            // holds the undo item and, when redo is allowed, the redo item.
            ContextualToolbarMenuItem undoRedoItem = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_creation_toolbar_group_undo_redo, this.undoRedoState, ye.a(context, 2132017788, null), this.iconColor, this.accentColor, position, false);
            ContextualToolbarMenuItem undoRedoGroup = ContextualToolbarMenuItem.createGroupItem(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, position, false, undoRedoItems, undoRedoItem);
            // With the submenu not opening on click, a click on the group reaches onMenuItemClick,
            // where the group id is handled as undo.
            undoRedoGroup.setOpenSubmenuOnClick(false);
            undoRedoGroup.setCloseSubmenuOnItemClick(false);
            items.add(undoRedoGroup);
            // Gives the new items their enabled state right away; attachController has already run
            // bindUndoManager, so undoManager is set here when undo is available.
            this.updateUndoRedoState();
        }

        // The picker item is not tinted, and it starts INVISIBLE (4), which keeps its space, until
        // updatePicker shows it.
        ContextualToolbarMenuItem pickerItem = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_creation_toolbar_item_picker, h5.a(context, this.iconColor, this.accentColor), ye.a(context, 2132017582, null), this.iconColor, this.accentColor, ContextualToolbarMenuItem.Position.END, false);
        pickerItem.setTintingEnabled(false);
        pickerItem.setVisibility(4);
        items.add(pickerItem);
        return items;
    }

    /**
     * Refreshes undo/redo and the picker, then selects the item mapped to the active tool and
     * variant, or clears the selection when the tool is NONE. If no item maps to the active pair,
     * or either value is null, the current selection stays. Every item is restyled at the end.
     */
    private void updateSelection() {
        if (this.annotationController != null) {
            this.updateUndoRedoState();
            this.updatePicker();
            if (this.annotationController != null) {
                AnnotationTool activeTool = this.annotationController.getActiveAnnotationTool();
                AnnotationToolVariant activeVariant = this.annotationController.getActiveAnnotationToolVariant();
                if (activeTool != null && activeVariant != null) {
                    if (activeTool == AnnotationTool.NONE) {
                        this.clearSelection();
                    } else {
                        Integer itemId = this.findIdForTool(new Pair<>(activeTool, activeVariant));
                        if (itemId != null) {
                            ContextualToolbarMenuItem menuItem = this.findMenuItem(itemId.intValue());
                            if (menuItem != null) {
                                this.selectMenuItem(menuItem);
                            }
                        }
                    }
                }
            }

            this.applyItemStyles(this.menuItems);
        }
    }

    /**
     * The group is enabled when at least one allowed action can run: undo allowed but nothing to
     * undo, with redo allowed and possible, still gives true. The single undo and redo items
     * follow only canUndo and canRedo.
     */
    private void updateUndoRedoState() {
        if (this.undoManager != null) {
            PdfConfiguration configuration = this.annotationController != null ? this.annotationController.getConfiguration() : null;
            boolean undoEnabled = configuration == null || configuration.isUndoEnabled();
            boolean redoEnabled = configuration == null || configuration.isRedoEnabled();
            boolean canUndo = this.undoManager.canUndo();
            boolean canRedo = this.undoManager.canRedo();
            this.setItemEnabled(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, undoEnabled && canUndo || redoEnabled && canRedo);
            this.setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_undo, canUndo);
            this.setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_redo, canRedo);
            this.undoRedoState.b(canUndo);
            this.undoRedoState.a(canRedo);
        }
    }

    /**
     * When the picker should show, its icon is rebuilt with the controller's current color;
     * otherwise it is set INVISIBLE (4) rather than GONE, so the toolbar layout doesn't shift.
     */
    private void updatePicker() {
        if (this.annotationController != null) {
            boolean shouldDisplayPicker = this.annotationController.shouldDisplayPicker();
            ContextualToolbarMenuItem pickerItem = this.findMenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker);
            if (pickerItem != null && shouldDisplayPicker) {
                pickerItem.setIcon(h5.a(this.getContext(), this.iconColor, this.annotationController.getColor()));
            }

            this.setItemVisibility(R.id.pspdf__annotation_creation_toolbar_item_picker, shouldDisplayPicker ? 0 : 4);
        }
    }

    /**
     * The mapper's entry wins; the built-in map is used only when there is no mapper or it has no
     * entry for the id. Returns null when neither map knows the id.
     */
    private Pair<AnnotationTool, AnnotationToolVariant> getToolPair(int itemId) {
        Pair<AnnotationTool, AnnotationToolVariant> pair = null;
        if (this.itemToolMapper != null) {
            pair = this.itemToolMapper.getToolMap().get(itemId);
        }

        if (pair == null) {
            pair = this.itemToolMap.get(itemId);
        }

        return pair;
    }

    /**
     * Uses the fragment's own configuration to decide; when undo is disabled undoManager stays
     * null, and every undo/redo update and click is skipped.
     */
    private void bindUndoManager(AnnotationCreationController controller) {
        PdfFragment fragment = controller.getFragment();
        PdfConfiguration configuration = fragment.getConfiguration();
        if (configuration.isUndoEnabled()) {
            this.undoManager = fragment.getUndoManager();
            this.undoManager.addOnUndoHistoryChangeListener(this);
        }
    }

    /**
     * Linear search for a key whose pair equals the given one; the loop never stops early, so the
     * last matching key in index order wins. The built-in map is searched only when the mapper
     * yields nothing.
     */
    private Integer findIdForTool(Pair<AnnotationTool, AnnotationToolVariant> toolPair) {
        Integer result = null;
        if (this.itemToolMapper != null) {
            SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> toolMap = this.itemToolMapper.getToolMap();

            for (int index = 0; index < toolMap.size(); ++index) {
                int key = toolMap.keyAt(index);
                if (toolMap.get(key).equals(toolPair)) {
                    result = key;
                }
            }
        }

        if (result == null) {
            for (int index = 0; index < this.itemToolMap.size(); ++index) {
                int key = this.itemToolMap.keyAt(index);
                if (this.itemToolMap.get(key).equals(toolPair)) {
                    result = key;
                }
            }
        }

        return result;
    }

    /**
     * Reads icon and accent colors and the undo and redo icon ids from the theme, with the toolbar
     * defaults as fallback, then applies them and makes the toolbar draggable. The start position
     * is LEFT when l6.a(context, 540) returns true, otherwise TOP; ToolOrderProvider may replace
     * it, and every position is allowed as a drag target.
     */
    private void initView(Context context) {
        this.setId(R.id.pspdf__annotation_creation_toolbar);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(null, STYLEABLE_ATTRS, DEF_STYLE_ATTR, 0);
        int iconColorIndex = ToolbarStyles.Attrs.ICON_COLOR;
        this.iconColor = attributes.getColor(6, this.getDefaultIconColor());
        int selectedColorIndex = ToolbarStyles.Attrs.SELECTED_COLOR;
        this.accentColor = attributes.getColor(7, this.getDefaultAccentColor());
        int undoIconIndex = ToolbarStyles.Attrs.UNDO_ICON;
        this.undoIconRes = attributes.getResourceId(27, R.drawable.pspdf__ic_undo);
        int redoIconIndex = ToolbarStyles.Attrs.REDO_ICON;
        this.redoIconRes = attributes.getResourceId(19, R.drawable.pspdf__ic_redo);
        attributes.recycle();
        this.closeButton.setIconColor(this.iconColor);
        this.setColor(this.iconColor);
        this.setDraggable(true);
        ToolbarCoordinatorLayout.LayoutParams.Position position = l6.a(this.getContext(), 540)
                ? ToolbarCoordinatorLayout.LayoutParams.Position.LEFT
                : ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        ToolbarCoordinatorLayout.LayoutParams.Position resolvedPosition = ToolOrderProvider.getInstance(this.getContext()).resolvePosition(this, position);
        this.setLayoutParams(new ToolbarCoordinatorLayout.LayoutParams(resolvedPosition, EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class)));
        this.setMenuItemGroupingRule(new MenuGroupingRule(this.getContext()));
        this.setUseBackButtonForCloseWhenHorizontal(false);
    }

    /**
     * With a custom mapping every id counts as toggleable, including ids the mapper doesn't know;
     * without one only ids recorded in toggleableItemIds do.
     */
    private boolean isToggleable(int itemId) {
        boolean customMapping = false;
        if (this.itemToolMapper != null) {
            customMapping = this.itemToolMapper.isCustomMapping();
        }

        boolean result;
        if (!customMapping) {
            result = this.toggleableItemIds.contains(Integer.valueOf(itemId));
        } else {
            result = customMapping;
        }

        return result;
    }

    /**
     * True when the id maps to a tool; otherwise, for a group, its sub items are checked
     * recursively. result is overwritten on each pass, so for a group it comes from the last sub
     * item checked.
     */
    private boolean containsToolItem(int itemId, List<ContextualToolbarMenuItem> items) {
        Pair<AnnotationTool, AnnotationToolVariant> toolPair = this.getToolPair(itemId);
        if (toolPair != null) {
            return true;
        }

        ContextualToolbarMenuItem menuItem = this.findItemInList(itemId, items);
        boolean result = false;
        if (menuItem != null && menuItem.MediaBrowserCompat$ItemReceiver != null && !menuItem.MediaBrowserCompat$ItemReceiver.isEmpty()) {
            for (ContextualToolbarMenuItem subItem : menuItem.MediaBrowserCompat$ItemReceiver) {
                result = this.containsToolItem(subItem.getId(), menuItem.MediaBrowserCompat$ItemReceiver);
            }
        }

        return result;
    }

    @Override
    protected final void onMenuItemClick(ContextualToolbarMenuItem item) {
        // Any throwable raised below, checked or not, is rethrown unchanged through
        // rethrowUnchecked.
        try {
            View view = item;
            // Integrity check run before the click is handled; a mismatch ends in a crash.
            integrityCheck: {
                Object[] state;
                // Breaking out of refreshState rebuilds state; reaching the end of the try loads
                // the stored state and breaks out of stateReady, going straight to the comparison.
                stateReady: {
                    refreshState: {
                        try {
                            int classIndex = Color.alpha(0) + 34;
                            float minVolume = AudioTrack.getMinVolume();
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class holder = (Class) ClassTable.load(classIndex,
                                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 199);
                            byte fieldStart = (byte) -encodedStringsA[6];
                            byte fieldKey = (byte) (fieldStart - 1);
                            long storedValue = holder.getField(decodeA(fieldStart, fieldKey, (byte) fieldKey)).getLong(null);
                            // Rebuilds when the stored value is -1 or when it is more than 1955
                            // below the value returned by the reflected call; otherwise the stored
                            // state is reused.
                            if (storedValue == -1L) {
                                break refreshState;
                            }
                            int classNameLength = 21 - (byte) KeyEvent.getModifierMetaStateMask();
                            char[] encodedClassName = {};
                            Object[] decodedClassName = new Object[1];
                            decodeChars(classNameLength, encodedClassName, decodedClassName);
                            Class<?> decodedClass = Class.forName((String) decodedClassName[0]);
                            int methodNameLength = ExpandableListView.getPackedPositionChild(0L) + 16;
                            char[] encodedMethodName = {};
                            Object[] decodedMethodName = new Object[1];
                            decodeChars(methodNameLength, encodedMethodName, decodedMethodName);
                            if (storedValue + 1955L < ((Long) decodedClass.getDeclaredMethod((String) decodedMethodName[0]).invoke(null)).longValue()) {
                                break refreshState;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class stateHolder = (Class) ClassTable.load(34
                                - TextUtils.getOffsetBefore("", 0), (char) (TextUtils.indexOf("", '0') + 1),
                                ExpandableListView.getPackedPositionGroup(0L) + 200);
                        byte[] keys = encodedStringsA;
                        byte fieldStart = (byte) (keys[6] + 1);
                        byte fieldKey = (byte) -keys[6];
                        state = (Object[]) stateHolder.getField(decodeA(fieldStart, fieldKey, (byte) fieldKey)).get(null);
                        break stateReady;
                    }
                    int classNameLength = Gravity.getAbsoluteGravity(0, 0) + 26;
                    char[] encodedClassName = {};
                    Object[] decodedClassName = new Object[1];
                    decodeChars(classNameLength, encodedClassName, decodedClassName);
                    Class<?> contextProvider = Class.forName((String) decodedClassName[0]);
                    int methodNameLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 18;
                    char[] encodedMethodName = {};
                    Object[] decodedMethodName = new Object[1];
                    decodeChars(methodNameLength, encodedMethodName, decodedMethodName);
                    Context appContext = (Context) contextProvider.getMethod((String) decodedMethodName[0]).invoke(null, (Object[]) null);
                    if (appContext != null) {
                        appContext = appContext.getApplicationContext();
                    }
                    // Without an application context the whole check is skipped and the click is
                    // handled normally.
                    if (appContext == null) {
                        break integrityCheck;
                    }
                    int checkValue;
                    try {
                        Object[] arguments = {this};
                        byte nameStart = (byte) encodedStringsC[25];
                        byte nameKey = (byte) encodedStringsC[7];
                        Object[] decodedName = new Object[1];
                        decodeName(nameStart, (byte) nameStart, nameKey, decodedName);
                        Class<?> valueClass = Class.forName((String) decodedName[0]);
                        byte methodStart = (byte) encodedStringsC[31];
                        byte methodKey = (byte) encodedStringsC[7];
                        Object[] decodedMethod = new Object[1];
                        decodeName(methodStart, methodKey, (byte) methodKey, decodedMethod);
                        checkValue = ((Integer) valueClass.getMethod((String) decodedMethod[0], Object.class).invoke(null, arguments)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] arguments = new Object[3];
                        arguments[2] = 4;
                        arguments[1] = checkValue;
                        arguments[0] = appContext;
                        byte classKey = (byte) encodedStringsB[17];
                        Class<?> stateClass = Class.forName(decodeB(classKey, (byte) classKey, (byte) encodedStringsB[2]));
                        byte methodKey = (byte) encodedStringsB[2];
                        String methodName = decodeB(methodKey, (byte) methodKey, (byte) encodedStringsB[17]);
                        Class[] parameterTypes = new Class[3];
                        byte typeStart = (byte) encodedStringsC[32];
                        byte typeKey = (byte) encodedStringsC[25];
                        Object[] decodedType = new Object[1];
                        decodeName(37, typeStart, typeKey, decodedType);
                        parameterTypes[0] = Class.forName((String) decodedType[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        state = (Object[]) stateClass.getMethod(methodName, parameterTypes).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class stateHolder = (Class) ClassTable.load(34
                            - (ViewConfiguration.getTouchSlop() >> 8),
                            (char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            200 - (ViewConfiguration.getTouchSlop() >> 8));
                    byte[] keys = encodedStringsA;
                    byte fieldStart = (byte) (keys[6] + 1);
                    byte fieldKey = (byte) -keys[6];
                    // The rebuilt state and the current value are stored back in static fields, so
                    // later clicks can take the reuse path above.
                    stateHolder.getField(decodeA(fieldStart, fieldKey, (byte) fieldKey)).set(null, state);
                    long currentValue;
                    try {
                        float length = PointF.length(0.0F, 0.0F);
                        int valueClassLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 22;
                        char[] encodedValueClass = {};
                        Object[] decodedValueClass = new Object[1];
                        decodeChars(valueClassLength, encodedValueClass, decodedValueClass);
                        Class<?> valueClass = Class.forName((String) decodedValueClass[0]);
                        int valueMethodLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 15;
                        char[] encodedValueMethod = {};
                        Object[] decodedValueMethod = new Object[1];
                        decodeChars(valueMethodLength, encodedValueMethod, decodedValueMethod);
                        currentValue = ((Long) valueClass.getDeclaredMethod((String) decodedValueMethod[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long boxedValue = currentValue;
                    Class valueHolder = (Class) ClassTable.load(ImageFormat.getBitsPerPixel(0)
                            + 35, (char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            200 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                    byte valueFieldStart = (byte) -encodedStringsA[6];
                    byte valueFieldKey = (byte) (valueFieldStart - 1);
                    valueHolder.getField(decodeA(valueFieldStart, valueFieldKey, (byte) valueFieldKey)).set(null, boxedValue);
                }
                // The check passes when the first ints of state[1] and state[0] are equal.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    List results = new ArrayList<>();
                    Object firstResult;
                    try {
                        Object[] arguments = {state};
                        firstResult = ((Class) ClassTable.load((android.os.Process.myPid()
                                >> 22) + 17, (char) KeyEvent.normalizeMetaState(0),
                                TextUtils.getOffsetAfter("", 0) + 1640))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(firstResult);
                    Object secondResult;
                    try {
                        Object[] arguments = {state};
                        int classIndex = KeyEvent.normalizeMetaState(0) + 17;
                        char classKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        secondResult = ((Class) ClassTable.load(classIndex, classKey,
                                1641 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(secondResult);
                    Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
                }
            }
            ik.b(this.annotationController != null, "Controller must be bind to the AnnotationCreationToolbar before menu clicks can be handled.");
            // Read from the clicked item before view may be swapped, so the deselect rule belongs
            // to the item that was clicked rather than to its selected sub item.
            boolean allowDeselect = item.write;
            // For a group, the click acts on its currently selected sub item, so the id checks
            // below see that sub item's id.
            if (item.IconCompatParcelizer != null) {
                view = item.IconCompatParcelizer;
            }

            // Disabled items ignore clicks, for example undo when canUndo was false at the last
            // updateUndoRedoState.
            if (!view.isEnabled()) {
                return;
            }
            if (view.getId() == R.id.pspdf__annotation_creation_toolbar_item_picker) {
                this.annotationController.toggleAnnotationInspector();
                return;
            }
            // The close button is compared by identity, not by id.
            if (view == this.closeButton) {
                this.annotationController.exitActiveMode();
                return;
            }
            // Undo and the undo/redo group both undo and redo redoes; each call is guarded by
            // canUndo or canRedo, so a stale enabled state never reaches an empty history.
            if (view.getId() != R.id.pspdf__annotation_creation_toolbar_item_undo && view.getId() != R.id.pspdf__annotation_creation_toolbar_group_undo_redo) {
                if (view.getId() == R.id.pspdf__annotation_creation_toolbar_item_redo) {
                    if (this.undoManager != null && this.undoManager.canRedo()) {
                        this.undoManager.redo();
                    }
                } else {
                    // Any other id is treated as a tool; ids neither map knows are ignored.
                    Pair<AnnotationTool, AnnotationToolVariant> toolPair = this.getToolPair(view.getId());
                    if (toolPair != null) {
                        AnnotationTool tool = toolPair.first;
                        AnnotationToolVariant variant = toolPair.second;
                        AnnotationTool activeTool = this.annotationController.getActiveAnnotationTool();
                        AnnotationTool noTool = AnnotationTool.NONE;
                        // When both the active and the clicked tool are NONE there is nothing to
                        // change, so the controller is not called.
                        if (!(activeTool == noTool && tool == noTool)) {
                            // Clicking the active tool again deselects it when the item allows that.
                            if (tool == this.annotationController.getActiveAnnotationTool() && variant.equals(this.annotationController.getActiveAnnotationToolVariant()) && allowDeselect) {
                                tool = noTool;
                            }

                            // Deselecting also resets the variant: clicking the active tool in a
                            // non-default variant leaves NONE with defaultVariant, never NONE with
                            // that variant.
                            AnnotationToolVariant newVariant = tool == noTool ? AnnotationToolVariant.defaultVariant() : variant;
                            this.annotationController.changeAnnotationCreationMode(tool, newVariant);
                        }
                    }
                }
            } else if (this.undoManager != null && this.undoManager.canUndo()) {
                this.undoManager.undo();
            }
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }

    @Override
    public final boolean isControllerAttached() {
        return this.annotationController != null;
    }

    /**
     * Walks items recursively, groups' sub items first. A toggleable item, or a group whose
     * selected sub item is toggleable, gets the color and thickness the annotation preferences
     * store for its tool pair; every other item has its two appearance fields nulled and its flag
     * cleared, then the no-argument write is called. Does nothing without a controller.
     */
    final void applyItemStyles(List<ContextualToolbarMenuItem> items) {
        if (this.annotationController != null) {
            for (ContextualToolbarMenuItem menuItem : items) {
                if (menuItem.MediaBrowserCompat$ItemReceiver != null && !menuItem.MediaBrowserCompat$ItemReceiver.isEmpty()) {
                    this.applyItemStyles(menuItem.MediaBrowserCompat$ItemReceiver);
                }

                boolean hasSubItems = menuItem.MediaBrowserCompat$ItemReceiver != null && !menuItem.MediaBrowserCompat$ItemReceiver.isEmpty();
                Pair<AnnotationTool, AnnotationToolVariant> toolPair;
                if (hasSubItems) {
                    View selectedView = menuItem.IconCompatParcelizer;
                    if (selectedView != null && this.isToggleable(selectedView.getId())) {
                        toolPair = this.getToolPair(selectedView.getId());
                    } else {
                        toolPair = null;
                    }
                } else if (this.isToggleable(menuItem.getId())) {
                    toolPair = this.getToolPair(menuItem.getId());
                } else {
                    toolPair = null;
                }

                if (toolPair != null) {
                    AnnotationPreferences preferences = this.annotationController.getAnnotationPreferences();
                    int color = preferences.getColor(toolPair.first, toolPair.second);
                    float thickness = preferences.getThickness(toolPair.first, toolPair.second);
                    menuItem.write(color, thickness);
                } else {
                    ContextualToolbarMenuItem.write appearance = menuItem.AudioAttributesImplBaseParcelizer;
                    appearance.AudioAttributesCompatParcelizer = null;
                    appearance.RemoteActionCompatParcelizer = null;
                    menuItem.AudioAttributesImplApi21Parcelizer = false;
                    menuItem.write();
                }
            }
        }
    }

    /**
     * Does nothing when no controller is attached; otherwise removes both mode listeners and the
     * undo listener and nulls the references, so later callbacks and updates return early. Menu
     * items are left as they are.
     */
    public final void detachController() {
        if (this.annotationController != null) {
            this.annotationController.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
            this.annotationController.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this);
            this.annotationController = null;
            if (this.undoManager != null) {
                this.undoManager.removeOnUndoHistoryChangeListener(this);
                this.undoManager = null;
            }
        }

    }

    /**
     * Restyles just the item mapped to the active tool and the top-level group whose selected sub
     * item has that id, using the controller's live color and thickness rather than the stored
     * preferences. If several groups match, the last one in menuItems is used.
     */
    @Override
    public void onAnnotationCreationModeSettingsChange(AnnotationCreationController controller) {
        this.updatePicker();
        if (this.annotationController != null) {
            AnnotationTool activeTool = this.annotationController.getActiveAnnotationTool();
            AnnotationToolVariant activeVariant = this.annotationController.getActiveAnnotationToolVariant();
            if (activeTool != null && activeVariant != null) {
                Integer itemId = this.findIdForTool(new Pair<>(activeTool, activeVariant));
                if (itemId != null) {
                    Integer groupId = null;

                    for (ContextualToolbarMenuItem menuItem : this.menuItems) {
                        if (menuItem.IconCompatParcelizer != null && menuItem.IconCompatParcelizer.getId() == itemId.intValue()) {
                            groupId = menuItem.getId();
                        }
                    }

                    ContextualToolbarMenuItem toolItem = this.findMenuItem(itemId.intValue());
                    ContextualToolbarMenuItem groupItem = null;
                    if (groupId != null) {
                        groupItem = this.findMenuItem(groupId.intValue());
                    }

                    if (this.isToggleable(itemId.intValue())) {
                        int color = this.annotationController.getColor();
                        float thickness = this.annotationController.getThickness();
                        if (toolItem != null) {
                            toolItem.write(color, thickness);
                        }

                        if (groupItem != null) {
                            groupItem.write(color, thickness);
                        }
                    } else {
                        if (toolItem != null) {
                            ContextualToolbarMenuItem.write appearance = toolItem.AudioAttributesImplBaseParcelizer;
                            appearance.AudioAttributesCompatParcelizer = null;
                            appearance.RemoteActionCompatParcelizer = null;
                            toolItem.AudioAttributesImplApi21Parcelizer = false;
                            toolItem.write();
                        }

                        if (groupItem != null) {
                            ContextualToolbarMenuItem.write appearance = groupItem.AudioAttributesImplBaseParcelizer;
                            appearance.AudioAttributesCompatParcelizer = null;
                            appearance.RemoteActionCompatParcelizer = null;
                            groupItem.AudioAttributesImplApi21Parcelizer = false;
                            groupItem.write();
                        }
                    }

                }
            }
        }
    }

    /**
     * Nothing happens on enter or exit; selection is synced on change and when a controller is
     * attached.
     */
    @Override
    public void onEnterAnnotationCreationMode(AnnotationCreationController controller) {
    }

    @Override
    public void onChangeAnnotationCreationMode(AnnotationCreationController controller) {
        this.updateSelection();
    }

    @Override
    public void onExitAnnotationCreationMode(AnnotationCreationController controller) {
    }

    /**
     * For each group that contains a tool, the sub item whose tool pair comes earliest in the
     * saved tool order becomes the default selection: sub items at order positions 3 and 1 give
     * the one at 1. If none are in the order and the group has no selected sub item, the first sub
     * item is used. The same list is returned, changed in place.
     */
    @Override
    public final List<ContextualToolbarMenuItem> prepareMenuItems(List<ContextualToolbarMenuItem> items) {
        ToolOrderProvider orderProvider = ToolOrderProvider.getInstance(this.getContext());
        List<Pair<AnnotationTool, AnnotationToolVariant>> toolOrder = orderProvider.getToolOrder();

        for (ContextualToolbarMenuItem menuItem : items) {
            if (this.containsToolItem(menuItem.getId(), items)) {
                List<ContextualToolbarMenuItem> subItems = menuItem.MediaBrowserCompat$ItemReceiver;
                if (subItems != null && !subItems.isEmpty()) {
                    // Preselect the sub item whose tool comes first in the saved tool order.
                    ContextualToolbarMenuItem preferredItem = null;
                    int preferredIndex = Integer.MAX_VALUE;
                    for (ContextualToolbarMenuItem subItem : subItems) {
                        int orderIndex = toolOrder.indexOf(this.getToolPair(subItem.getId()));
                        if (orderIndex != -1 && orderIndex < preferredIndex) {
                            preferredItem = subItem;
                            preferredIndex = orderIndex;
                        }
                    }

                    if (preferredItem != null) {
                        menuItem.setDefaultSelectedMenuItem(preferredItem);
                        continue;
                    }
                    if (menuItem.IconCompatParcelizer == null) {
                        menuItem.setDefaultSelectedMenuItem(subItems.get(0));
                    }
                }
            }
        }

        // postOnAnimation runs the refresh on the next animation frame, after this call has
        // returned the items.
        this.postOnAnimation(new ToolbarRefreshTask(this));
        return items;
    }

    /**
     * Affects later lookups only; selection and item styling are not refreshed here.
     */
    public void setItemToAnnotationToolMapper(ItemToolMapper mapper) {
        this.itemToolMapper = mapper;
    }

    /**
     * Called by the undo manager this toolbar registered with in bindUndoManager.
     */
    @Override
    public final void onUndoHistoryChanged() {
        this.updateUndoRedoState();
    }

    /**
     * Detaches any previous controller first, so listeners are never added twice. The undo manager
     * must be bound before createMenuItems, whose updateUndoRedoState call reads it, and items
     * must exist before updateSelection looks them up by id.
     */
    public final void attachController(AnnotationCreationController controller) {
        this.detachController();
        this.annotationController = controller;
        this.annotationController.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
        this.annotationController.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this);
        this.bindUndoManager(controller);
        this.setMenuItems(this.createMenuItems());
        this.updateSelection();
    }

    public AnnotationCreationToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public AnnotationCreationToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    // Decrypts pairs of chars with 16 rounds of a TEA-like cipher.
    private static void decodeChars(int length, char[] encoded, Object[] result) {
        DecodeCursor decodeCursor = new DecodeCursor();
        char[] decoded = new char[encoded.length];
        decodeCursor.position = 0;
        char[] block = new char[2];

        while (decodeCursor.position < encoded.length) {
            block[0] = encoded[decodeCursor.position];
            block[1] = encoded[decodeCursor.position + 1];
            // 58224 equals 16 × 40503 mod 65536, so sum retraces the rounds in reverse, dropping
            // 40503 per round; the result is cut to the first length chars.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                block[1] -= block[0] + sum ^ (block[0] << 4) + (char) (int) (keyPart2 ^ 0x4df6e4b0b52433c5L)
                        ^ (block[0] >>> 5) + (char) (int) (keyPart3 ^ 0x4df6e4b0b52433c5L);
                block[0] -= block[1] + sum ^ (block[1] << 4) + (char) (int) (keyPart0 ^ 0x4df6e4b0b52433c5L)
                        ^ (block[1] >>> 5) + (char) (int) (keyPart1 ^ 0x4df6e4b0b52433c5L);
                sum -= 40503;
            }

            decoded[decodeCursor.position] = block[0];
            decoded[decodeCursor.position + 1] = block[1];
            decodeCursor.position += 2;
        }

        result[0] = new String(decoded, 0, length);
    }

    /**
     * Produces 20 - lengthKey*15 bytes: lengthKey 1 gives 5. The first byte is seed*46+73, and
     * each later byte adds the next table byte to the previous one, reading from the byte after
     * index 22 - start*19. The hibyte-0 String constructor turns each byte into one char from 0 to
     * 255.
     */
    private static String decodeA(short start, short seed, byte lengthKey) {
        int value = seed * 46 + 73;
        int length = 20 - lengthKey * 15;
        int index = 22 - start * 19;
        byte[] data = encodedStringsA;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = index + last;
            position = 0;
        } else {
            position = 0;
        }

        while (true) {
            decoded[position] = (byte) value;
            index++;
            if (position == last) {
                return new String(decoded, 0);
            }

            position++;
            value = data[index] + value;
        }
    }

    /**
     * Produces 54 - lengthKey*26 bytes: lengthKey 1 gives 28. The first byte is 99 - seed*17, and
     * each later byte is the previous one plus the next table byte minus 2, reading from index
     * start*27 + 4 onward.
     */
    private static String decodeB(int seed, int lengthKey, short start) {
        int value = 99 - seed * 17;
        int index = start * 27 + 4;
        int length = 54 - lengthKey * 26;
        byte[] data = encodedStringsB;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            int startIndex = index;
            position = 0;
            index++;
            value = last + startIndex - 2;
        } else {
            position = 0;
        }

        while (true) {
            decoded[position] = (byte) value;
            if (position == last) {
                return new String(decoded, 0);
            }

            position++;
            byte next = data[index];
            index++;
            value = value + next - 2;
        }
    }

    /**
     * Must run before decodeChars is used; the static initializer calls it once.
     */
    static void initDecodeKeys() {
        keyPart1 = '\u6f48';
        keyPart3 = '\u42af';
        keyPart0 = '\udf8d';
        keyPart2 = '\u0a08';
    }

    /**
     * Produces 23 - lengthKey*7 bytes into result[0]: lengthKey 2 gives 9. The first byte is 106 -
     * seed, and each later byte is the previous one plus the next table byte minus 4, reading from
     * index 41 - start onward.
     */
    private static void decodeName(int start, int seed, byte lengthKey, Object[] result) {
        int value = 106 - seed;
        int index = 41 - start;
        int length = 23 - lengthKey * 7;
        byte[] data = encodedStringsC;
        byte[] decoded = new byte[length];
        int position = 0;
        if (data == null) {
            value = index++ + value - 4;
        }

        while (true) {
            decoded[position] = (byte) value;
            if (++position == length) {
                result[0] = new String(decoded, 0);
                return;
            }

            byte next = data[index];
            index++;
            value = value + next - 4;
        }
    }

    /**
     * Throws the given throwable unchanged, checked or not, because the cast to T is unchecked;
     * the RuntimeException return type lets callers write throw rethrowUnchecked(e) so the
     * compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable error) throws T {
        throw (T) error;
    }

    /**
     * Supplies an item id to tool/variant map that overrides the built-in one id by id; when
     * isCustomMapping returns true, isToggleable treats every item as toggleable.
     */
    public interface ItemToolMapper {
        SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> getToolMap();

        boolean isCustomMapping();
    }

}
