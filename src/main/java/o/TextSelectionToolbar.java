/*
 * Builds and handles the contextual toolbar for a text selection. Each constructor reads icon
 * colors and icon drawables from the theme into fields, with bundled drawables as fallbacks.
 * populateMenu turns those fields into items whose enabled state comes from the controller's
 * document permissions, its configuration and the TEXT_COPY_PASTE policy, then sets a flag so
 * later calls return early. onItemClick dispatches a tapped item, matched by identity or id, to
 * the controller or to helper calls that take the current selection's text and page index.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pspdfkit.configuration.policy.ApplicationPolicy;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.internal.e5;
import com.pspdfkit.internal.kp;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.ArrayList;
import java.util.List;

/*
    Toolbar shown while text is selected on the page, offering copy, highlight, speak, search,
    share and link actions.
*/
public class TextSelectionToolbar extends ContextualToolbar<TextSelectionController> {

    /**
     * Styleable array and default style attribute for obtainStyledAttributes; the numeric indices
     * read in initAttributes are positions in this array.
     */
    private static final int[] STYLEABLE = R.styleable.TextSelectionToolbar;
    private static final int DEFAULT_STYLE_ATTR = 2130969763;

    /**
     * populateMenu and onItemClick both return early while this is null, so it must be set before
     * either does anything.
     */
    public TextSelectionController controller;

    /**
     * Once true, populateMenu returns without rebuilding, so permission or policy changes after
     * the first build are not shown unless the flag is cleared.
     */
    public boolean menuPopulated = false;

    @Override
    public final boolean hasController() {
        return controller != null;
    }

    /**
     * iconColor tints every menu item, the close item and setMenuIconColor; iconPressedColor is
     * each item's pressed tint.
     */
    private int iconColor;
    private int iconPressedColor;
    /**
     * Drawable resource ids per item, each falling back to a bundled pspdf__ic_ drawable when the
     * theme leaves the attribute unset.
     */
    private int copyIconRes;
    private int highlightIconRes;
    private int speakIconRes;
    private int searchIconRes;
    private int shareIconRes;
    private int linkIconRes;

    /**
     * All three constructors end in initAttributes, so the color and icon fields are filled before
     * any menu is built.
     */
    public TextSelectionToolbar(final Context context) {
        super(context);
        initAttributes(context);
    }

    public TextSelectionToolbar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context);
    }

    public TextSelectionToolbar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context);
    }

    /**
     * Gives the toolbar its fixed id, then reads from the context theme using the default style
     * attribute; the AttributeSet passed is null, so values come from the theme and default style,
     * not from this view's layout attributes.
     */
    private void initAttributes(final Context context) {
        setId(com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar);

        final Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(null, STYLEABLE, DEFAULT_STYLE_ATTR, 0);

        // Attribute indices within the styleable array.

        iconColor = typedArray.getColor(2, getDefaultIconColor());

        // Each read returns its second argument when the attribute is unset, so a theme may
        // override only some of the values.
        iconPressedColor = typedArray.getColor(3, getDefaultIconPressedColor());

        shareIconRes = typedArray.getResourceId(6, com.lpl.lpleventsv2.R.drawable.pspdf__ic_share);

        copyIconRes = typedArray.getResourceId(0, com.lpl.lpleventsv2.R.drawable.pspdf__ic_content_copy);

        speakIconRes = typedArray.getResourceId(7, com.lpl.lpleventsv2.R.drawable.pspdf__ic_hearing);

        highlightIconRes = typedArray.getResourceId(1, com.lpl.lpleventsv2.R.drawable.pspdf__ic_highlight);

        searchIconRes = typedArray.getResourceId(5, com.lpl.lpleventsv2.R.drawable.pspdf__ic_search);

        linkIconRes = typedArray.getResourceId(4, com.lpl.lpleventsv2.R.drawable.pspdf__ic_link);

        // Recycled after the last read; the array must not be read after this.
        typedArray.recycle();

        closeItem.setIconColor(iconColor);
        setMenuIconColor(iconColor);
    }

    /**
     * Items are added in the fixed order copy, highlight, speak, search, share, link and passed to
     * setMenuItems, so the list holds six items, or five when sharing is off by configuration.
     */
    public final void populateMenu() {
        if (controller == null) {
            return;
        }
        if (menuPopulated) {
            return;
        }

        final Context context = getContext();
        final List<ContextualToolbarMenuItem> menuItems = new ArrayList<>(5);

        // Every item is placed at the END position.
        ContextualToolbarMenuItem.Position position = ContextualToolbarMenuItem.Position.END;

        Drawable drawable;
        String str;
        ContextualToolbarMenuItem item;

        // COPY

        drawable = ResourceDrawables.getDrawable(context, copyIconRes);
        str = ye.a(context, 2132017423, null);
        item = ContextualToolbarMenuItem.createSingleItem(context, com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar_item_copy, drawable, str, iconColor, iconPressedColor, position, false);
        // Copy action is disabled if document has text extraction restricted OR policy events restrict text copy/pasting.
        boolean enabled = controller == null || controller.isTextExtractionEnabledByDocumentPermissions();
        enabled = enabled && PolicyHolder.get().isEnabled(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE);
        item.setEnabled(enabled);
        menuItems.add(item);

        // HIGHLIGHT

        drawable = ResourceDrawables.getDrawable(context, highlightIconRes);
        str = ye.a(context, 2132017585, null);
        item = ContextualToolbarMenuItem.createSingleItem(context, com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar_item_highlight, drawable, str, iconColor, iconPressedColor, position, false);
        // Highlight is disabled if the controller's configuration doesn't allow text highlighting.
        item.setEnabled(controller == null || (controller.isTextHighlightingEnabledByConfiguration()));
        menuItems.add(item);

		// SPEAK

		drawable = ResourceDrawables.getDrawable(context, speakIconRes);
        str = ye.a(context, 2132017424, null);
        item = ContextualToolbarMenuItem.createSingleItem(context, com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar_item_speak, drawable, str, iconColor, iconPressedColor, position, false);
        // Speak is disabled only if both text extraction and text speaking are disabled by document permissions.
        enabled = controller == null || controller.isTextExtractionEnabledByDocumentPermissions();
        enabled = enabled || controller.isTextSpeakEnabledByDocumentPermissions();
        item.setEnabled(enabled);
        menuItems.add(item);

        // SEARCH

		drawable = ResourceDrawables.getDrawable(context, searchIconRes);
        str = ye.a(context, 2132017430, null);
        // No setEnabled call follows, so this item keeps the state createSingleItem gives it.
        item = ContextualToolbarMenuItem.createSingleItem(context, com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar_item_search, drawable, str, iconColor, iconPressedColor, position, false);
        // Search is always enabled, ignoring any restrictions.
        menuItems.add(item);

        // SHARE

        // The following item is only added if text sharing is enabled by configuration.
        if (controller != null && controller.isTextSharingEnabledByConfiguration()) {
		    drawable = ResourceDrawables.getDrawable(context, shareIconRes);
            str = ye.a(context, 2132017753, null);
            item = ContextualToolbarMenuItem.createSingleItem(context, com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar_item_share, drawable, str, iconColor, iconPressedColor, position, false);
            // Share is disabled if text extraction is disabled by document permissions OR policy events restrict text copy/pasting.
            item.setEnabled(controller.isTextExtractionEnabledByDocumentPermissions() && PolicyHolder.get().isEnabled(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE));
            menuItems.add(item);
        }

        // LINK

        drawable = ResourceDrawables.getDrawable(context, linkIconRes);
        str = ye.a(context, 2132017511, null);
        item = ContextualToolbarMenuItem.createSingleItem(context, com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar_item_link, drawable, str, iconColor, iconPressedColor, position, false);
        // Link is disabled if the controller's configuration doesn't allow link creation.
        item.setEnabled(controller != null && controller.isLinkCreationEnabledByConfiguration());
        menuItems.add(item);

        // The flag is set only after setMenuItems returns, so an exception while building leaves
        // the menu unbuilt and the next call tries again.
        setMenuItems(menuItems);
        menuPopulated = true;
    }

    /**
     * Without a controller or an active selection nothing happens, not even for the close item.
     */
    @Override
    protected final void onItemClick(ContextualToolbarMenuItem item) {
        final TextSelection textSelection = controller != null ? controller.getTextSelection() : null;
        if (controller == null || textSelection == null) {
            return;
        }

        int itemId = item.getId();

        // The close item is matched by identity before any id is compared.
        if (item == closeItem) {
            controller.exitActiveMode();
        } else if (itemId == com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar_item_share) {
            // TextUtils.isEmpty treats null and empty text alike, so share then does nothing.
            if (!TextUtils.isEmpty(textSelection.text)) {
                getContext().startActivity(Intent.createChooser(ShareIntents.createShareIntent(textSelection.text), null));
                uf.c().a("perform_text_selection_action").a("action", "share").a("page_index", textSelection.pageIndex).a();
            }
        } else if (itemId == com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar_item_copy) {
            // The text is handed to e5.a before the selection mode is exited.
            e5.a(textSelection.text, "", getContext(), 2132017785);
            controller.exitActiveMode();
            uf.c().a("perform_text_selection_action").a("action", "clipboard").a("page_index", textSelection.pageIndex).a();
        } else if (itemId == com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar_item_highlight) {
            // Unlike copy, no exitActiveMode call follows here.
            controller.highlightSelectedText();
        } else if (itemId == com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar_item_speak) {
            // Speak neither checks for empty text nor exits the active mode.
            kp.a(getContext(), textSelection.text);
            uf.c().a("perform_text_selection_action").a("action", "tts").a("page_index", textSelection.pageIndex).a();
        } else if (itemId == com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar_item_search) {
            if (controller != null) {
                controller.searchSelectedText();
            }
        } else if (itemId == com.lpl.lpleventsv2.R.id.pspdf__text_selection_toolbar_item_link) {
            if (controller != null) {
                controller.createLinkAboveSelectedText();
            }
        }
    }

}
