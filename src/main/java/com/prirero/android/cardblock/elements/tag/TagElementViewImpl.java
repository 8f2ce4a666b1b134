/*
 * Builds a card element that shows an optional bold title above a horizontally scrolling row of
 * tag chips, and lets a click on a chip run an action and move the selection. The constructor
 * creates a presenter bound to this view, and setupView hands it the card config. The flag, title,
 * list and margin setters only store values, so they must run before the first getView, which
 * reads them to build the layout once and reuses it afterwards. Each tag element is paired with
 * its chip in insertion order, so a click can recolor every chip from its element's selected
 * state.
 */
package com.prirero.android.cardblock.elements.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lpl.lpleventsv2.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;
import com.prirero.android.helpers.ThemeHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import shared.ViewUtils;

public class TagElementViewImpl extends CardElementImpl<TagElementConfig> implements TagElementContract.TagElementView {
    /**
     * Fill used for unselected chips, so only their stroke shows.
     */
    private static final String TRANSPARENT_COLOR = "#00000000";
    public static final String DEFAULT_TITLE_COLOR = "#808080";
    private static final String DEFAULT_TAG_BACKGROUND_COLOR = "#f4511e";
    private static final String DEFAULT_TAG_STROKE_COLOR = "#f4511e";
    private static final int HORIZONTAL_LIST_LEFT_PADDING = 0;
    private static final int HORIZONTAL_LIST_TOP_PADDING = 0;
    private static final int HORIZONTAL_LIST_RIGHT_PADDING = 0;
    private static final int HORIZONTAL_LIST_BOTTOM_PADDING = 0;
    private static final int TITLE_TEXT_LEFT_MARGIN_DP = 8;
    private static final int TITLE_TEXT_RIGHT_MARGIN_DP = 0;
    private static final int TITLE_TEXT_BOTTOM_MARGIN_DP = 8;
    private static final int TITLE_TEXT_TOP_MARGIN_DP = 0;
    /**
     * Width in dp of the spacer placed before the first chip.
     */
    private static final int TAGS_LIST_HORIZONTAL_PADDING = 8;
    private static final int HORIZONTAL_SCROLL_TOP_MARGIN_DP = 8;
    private static final int HORIZONTAL_SCROLL_LEFT_MARGIN_DP = 0;
    /**
     * Top margin used instead of HORIZONTAL_SCROLL_TOP_MARGIN_DP when there is no title, so the
     * row is not pushed down by a gap meant to separate it from the title.
     */
    private static final int HORIZONTAL_SCROLL_TOP_NO_TITLE_MARGIN_DP = 0;
    private static final int HORIZONTAL_SCROLL_RIGHT_MARGIN_DP = 0;
    private static final int HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP = 0;
    private boolean isTitleEnabled;
    private boolean isListEnabled;
    private boolean isSelectable;
    private String title;
    /**
     * A LinkedHashMap keeps chips in the order of the configured list, and lets the recolor pass
     * reach each chip from its element.
     */
    private LinkedHashMap<TagElementImpl, TagView> tagsMap = new LinkedHashMap<>();
    private CardElementMargin cardElementMargin;
    private List<TagElementImpl> tagElements;
    private ThemeHelper themeHelper = ThemeHelper.getInstance();
    private RelativeLayout mainContainer;
    private HorizontalScrollView horizontalScrollView;
    private TagElementPresenterImpl tagElementPresenter;

    public TagElementViewImpl() {
        tagElementPresenter = new TagElementPresenterImpl(this);
    }

    @Override
    public CardElementType getElementType() {
        return CardElementType.TAG;
    }

    @Override
    public void setupView(View view) {
        // The parent is stored first because every builder method takes its Context from it.
        setParent(view);
        tagElementPresenter.setup(getCardElementConfig());
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // DO NOTHING
    }

    @Override
    public void setMargin(CardElementMargin margin) {
        cardElementMargin = margin;
    }

    @Override
    public View getView() {
        // Later calls return the same container; it is detached from its old ViewGroup because
        // Android refuses to add a view that already has a parent.
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            // Order matters: the container and scroll view must exist before the title and list
            // attach to them, and cardElementMargin must already be set through setMargin.
            initContainer();
            setContainerMarginEventually();
            addTitleEventually();
            addElementsEventually();
        }

        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    public void initContainer() {
        Context context = parent.getContext();

        mainContainer = new RelativeLayout(context);
        mainContainer.setId(R.id.cb_tag_list_main_layout);

        horizontalScrollView = new HorizontalScrollView(context);
        RelativeLayout.LayoutParams horizontalScrollViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the scroll view under the view with the title id; when there is no title,
        // addTitleEventually replaces these params with ones that have no such rule.
        horizontalScrollViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.cb_tag_list_title);
        horizontalScrollViewLayoutParams.setMargins(
                ViewUtils.dpToPx(HORIZONTAL_SCROLL_LEFT_MARGIN_DP),
                ViewUtils.dpToPx(HORIZONTAL_SCROLL_TOP_MARGIN_DP),
                ViewUtils.dpToPx(HORIZONTAL_SCROLL_RIGHT_MARGIN_DP),
                ViewUtils.dpToPx(HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP));

        horizontalScrollView.setLayoutParams(horizontalScrollViewLayoutParams);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        horizontalScrollView.setFocusable(true);
        horizontalScrollView.setFocusableInTouchMode(true);

        mainContainer.addView(horizontalScrollView);
    }

    public void setContainerMarginEventually() {
        Context context = parent.getContext();

        // The margins are LinearLayout params, so the container is expected to sit in a
        // LinearLayout; config margins are in dp and converted to pixels.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(
                ViewUtils.dpToPx(cardElementMargin.getLeftMargin()),
                ViewUtils.dpToPx(cardElementMargin.getTopMargin()),
                ViewUtils.dpToPx(cardElementMargin.getRightMargin()),
                ViewUtils.dpToPx(cardElementMargin.getBottomMargin()));

        mainContainer.setLayoutParams(linearLayoutParams);
    }

    public void addTitleEventually() {
        if (isTitleEnabled) {
            TextView title = initTitle();
            mainContainer.addView(title);
        } else {
            // Without a title the scroll view gets new params with no BELOW rule and a 0 dp top
            // margin instead of 8 dp, so the row starts at the top of the container.
            updateHorizontalScrollViewMargin();
        }
    }

    private void updateHorizontalScrollViewMargin() {
        Context context = parent.getContext();

        RelativeLayout.LayoutParams horizontalScrollViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        horizontalScrollViewLayoutParams.setMargins(
                ViewUtils.dpToPx(HORIZONTAL_SCROLL_LEFT_MARGIN_DP),
                ViewUtils.dpToPx(HORIZONTAL_SCROLL_TOP_NO_TITLE_MARGIN_DP),
                ViewUtils.dpToPx(HORIZONTAL_SCROLL_RIGHT_MARGIN_DP),
                ViewUtils.dpToPx(HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP));

        horizontalScrollView.setLayoutParams(horizontalScrollViewLayoutParams);
    }

    private TextView initTitle() {
        Context context = parent.getContext();

        TextView title = new TextView(context);
        // This id is the anchor of the BELOW rule set on the scroll view in initContainer.
        title.setId(R.id.cb_tag_list_title);
        title.setText(this.title);
        title.setTextColor(themeHelper.getColor(DEFAULT_TITLE_COLOR));
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLayoutParams.setMargins(
                ViewUtils.dpToPx(TITLE_TEXT_LEFT_MARGIN_DP),
                ViewUtils.dpToPx(TITLE_TEXT_TOP_MARGIN_DP),
                ViewUtils.dpToPx(TITLE_TEXT_RIGHT_MARGIN_DP),
                ViewUtils.dpToPx(TITLE_TEXT_BOTTOM_MARGIN_DP));

        title.setLayoutParams(titleLayoutParams);

        return title;
    }

    public void addElementsEventually() {
        // When the list is disabled the scroll view stays empty, the tag map is never filled and
        // no chip gets a click listener.
        if (isListEnabled) {
            LinearLayout list = initList();
            horizontalScrollView.addView(list);
        }
    }

    private LinearLayout initList() {
        Context context = parent.getContext();

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.HORIZONTAL);
        list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        list.setPadding(
                ViewUtils.dpToPx(HORIZONTAL_LIST_LEFT_PADDING),
                ViewUtils.dpToPx(HORIZONTAL_LIST_TOP_PADDING),
                ViewUtils.dpToPx(HORIZONTAL_LIST_RIGHT_PADDING),
                ViewUtils.dpToPx(HORIZONTAL_LIST_BOTTOM_PADDING));

        // Fills tagsMap from tagElements, which must be non-null here; the chips are then added in
        // map order.
        initTagsMap();

        // The leading spacer insets the first chip by 8 dp, since chips carry only a right margin.
        View horizontalPaddingStart = new View(context);
        horizontalPaddingStart.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dpToPx(TAGS_LIST_HORIZONTAL_PADDING), ViewGroup.LayoutParams.MATCH_PARENT));
        list.addView(horizontalPaddingStart);

        for (TagView tag : tagsMap.values()) {
            list.addView(tag);
        }

        // The trailing spacer takes its width from HORIZONTAL_LIST_LEFT_PADDING, which is 0 dp, so
        // the last chip's own 8 dp right margin is the end gap.
        View horizontalPaddingEnd = new View(context);
        horizontalPaddingEnd.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dpToPx(HORIZONTAL_LIST_LEFT_PADDING), ViewGroup.LayoutParams.MATCH_PARENT));
        list.addView(horizontalPaddingEnd);

        return list;
    }

    private void initTagsMap() {
        Context context = parent.getContext();

        for (TagElementImpl tagElement : tagElements) {
            TagView tag = new TagView(context);
            tag.setText(tagElement.getLabel());
            setTagBackgroundAndStrokeColor(tag, tagElement);
            setTagAction(tag, tagElement);

            // An element equal to one already in the map replaces that entry, so only one chip for
            // it ends up in the row.
            tagsMap.put(tagElement, tag);
        }
    }

    private void setTagBackgroundAndStrokeColor(TagView tag, TagElementImpl tagElement) {
        String backgroundColor = tagElement.getBackgroundColor();

        // A selected chip is filled and stroked with the element's background color; an unselected
        // one keeps a transparent fill and only uses that color for its stroke, giving an outlined
        // chip. A null or empty color falls back to the defaults in both cases.
        if (tagElement.isSelected()) {
            tag.setTextColor(themeHelper.getColor(tagElement.getTextSelectedColor()));

            if (backgroundColor == null || backgroundColor.isEmpty()) {
                tag.setTagBackgroundColor(themeHelper.getColor(DEFAULT_TAG_BACKGROUND_COLOR));
                tag.setTagStrokeColor(themeHelper.getColor(DEFAULT_TAG_STROKE_COLOR));
            } else {
                // The parsed default is passed as the fallback for a color string that the theme
                // helper does not turn into a color.
                tag.setTagBackgroundColor(themeHelper.getColorOrDefault(backgroundColor, Color.parseColor(DEFAULT_TAG_BACKGROUND_COLOR)));
                tag.setTagStrokeColor(themeHelper.getColorOrDefault(backgroundColor, Color.parseColor(DEFAULT_TAG_STROKE_COLOR)));
            }
        } else {
            tag.setTextColor(themeHelper.getColor(tagElement.getTextDefaultColor()));
            tag.setTagBackgroundColor(themeHelper.getColor(TRANSPARENT_COLOR));

            if (backgroundColor == null || backgroundColor.isEmpty()) {
                tag.setTagStrokeColor(themeHelper.getColor(DEFAULT_TAG_STROKE_COLOR));
            } else {
                tag.setTagStrokeColor(themeHelper.getColorOrDefault(backgroundColor, Color.parseColor(DEFAULT_TAG_STROKE_COLOR)));
            }
        }
    }

    private void setTagAction(TagView tag, TagElementImpl tagElement) {
        final ActionElementImpl action = tagElement.getAction();

        // Chips without an action get no listener, so clicking them neither runs a script nor
        // changes the selection.
        if (action != null) {
            setActionClickListener(tag, tagElement, action);
        }
    }

    public void setActionClickListener(TagView tag, final TagElementImpl tagElement, final ActionElementImpl action) {
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The script is dispatched first, then the selection flags are updated, and only
                // then are all chips recolored so the new selection shows.
                runScript(action);
                changeSelectableStatus(tagElement);
                updateTagsBackgroundColor();
            }
        });
    }

    private void runScript(ActionElementImpl action) {
        List<String> scripts = new ArrayList<>();
        // The path is quoted as a JSON string while the params are inserted raw, so
        // getActionParams must already return JSON text; for path a/b and params {"x":1} the URI
        // ends in ?{"path":"a/b","params":{"x":1}}.
        String script = "spotme://runscript?{\"path\":\"" + action.getActionPath() + "\",\"params\":" + action.getActionParams() + "}";
        scripts.add(script);
        ViewUtils.dispatchRunScripts(scripts);
    }

    private void changeSelectableStatus(TagElementImpl tagElement) {
        // Single selection: every element is cleared, then the clicked one is set, so clicking an
        // already selected tag keeps it selected. When not selectable the flags are untouched and
        // the recolor changes nothing.
        if (isSelectable) {
            for (TagElementImpl tagElementImpl : tagElements) {
                tagElementImpl.selected(false);
            }
            tagElement.selected(true);
        }
    }

    private void updateTagsBackgroundColor() {
        // Walks the map rather than tagElements because it needs each element's chip; both hold
        // the same element objects.
        for (TagElementImpl tagElementImpl : tagsMap.keySet()) {
            setTagBackgroundAndStrokeColor(tagsMap.get(tagElementImpl), tagElementImpl);
        }
    }

    @Override
    public void enableTitle() {
        isTitleEnabled = true;
    }

    @Override
    public void disableTitle() {
        isTitleEnabled = false;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void enableList() {
        isListEnabled = true;
    }

    @Override
    public void disableList() {
        isListEnabled = false;
    }

    @Override
    public void setList(List<TagElementImpl> list) {
        // The list is kept by reference, so selected() calls during clicks change the same
        // elements the presenter passed in.
        tagElements = list;
    }

    @Override
    public void enableSelectable() {
        isSelectable = true;
    }

    @Override
    public void disableSelectable() {
        isSelectable = false;
    }
}
