/*
 * Builds the carousel card element's view from values it is given before the view exists.
 * setupView records the container as parent and hands the JSON config to a presenter that holds
 * this object as its view, and the interface setters only store flags and values in fields.
 * getView reads those fields, the parent's context and the margin, so setupView must come first;
 * CardBlockCreator calls them in that order. The built view is cached and reused, so setter calls
 * after the first getView do not change it.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shared.ViewUtils;

/**
 * The carousel card element: a header (title, and the detail link whose tap runs its script) above a
 * pager of card blocks, each page a card block of the given width weight. Holds what the presenter
 * pushes in and builds the view from it on the first getView, as the divider and tag elements do.
 */
public class CarouselElementViewImpl extends CardElementImpl<CarouselElementConfig> implements CarouselElementContract.CarouselElementView {
    private boolean titleEnabled;
    private String title;
    /**
     * Font sizes are in sp and colours are resolved colour ints, as styleText applies them.
     */
    private int titleFontSize;
    private int titleColor;
    private TextElementStyleType titleFontStyle;
    private double childWeight;
    /**
     * In dp; goes to the pager adapter unchanged.
     */
    private int childHeight;
    private boolean detailEnabled;
    private String detailLabel;
    private int detailLabelColor;
    private int detailLabelFontSize;
    private TextElementStyleType detailLabelFontStyle;
    private boolean detailActionEnabled;
    private ActionElementImpl detailAction;
    private boolean pagerContainerEnabled;
    /**
     * Starts empty so pagerContainer builds no pages when setChilds is never called.
     */
    private List<CardBlockInfo> childs = Collections.emptyList();
    private CardElementMargin margin;

    /**
     * Null until the first getView; afterwards that same view is returned.
     */
    private LinearLayout mainContainer;
    private final CarouselElementContract.CarouselElementPresenter presenter;

    public CarouselElementViewImpl() {
        // The presenter gets this object as its view, so its setup calls land in the setters
        // below.
        presenter = new CarouselElementPresenterImpl(this);
    }

    @Override
    public void setupView(View containerView) {
        setParent(containerView);
        // Only fills the fields getView reads; nothing is built here.
        presenter.setup(getCardElementConfig());
    }

    @Override
    public View getView() {
        if (mainContainer != null) {
            // A view can have only one parent, so it is detached before being handed back; the
            // caller adds it again, as CardBlockCreator does right after setupView.
            if (mainContainer.getParent() != null) {
                ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
            }
            return mainContainer;
        }
        Context context = parent.getContext();
        mainContainer = new LinearLayout(context);
        mainContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each side goes from dp to pixels through ViewUtils.dpToPx.
        params.setMargins(ViewUtils.dpToPx(margin.getLeftMargin()), ViewUtils.dpToPx(margin.getTopMargin()),
                ViewUtils.dpToPx(margin.getRightMargin()), ViewUtils.dpToPx(margin.getBottomMargin()));
        mainContainer.setLayoutParams(params);
        // A header is built when either the title or the detail is enabled; with both off the
        // carousel starts with the pager.
        if (titleEnabled || detailEnabled) {
            mainContainer.addView(header(context));
        }
        if (pagerContainerEnabled) {
            mainContainer.addView(pagerContainer(context));
        }
        return mainContainer;
    }

    private LinearLayout header(Context context) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = new TextView(context);
        // Width 0 with weight 1 makes the title take all the width the detail leaves, so the
        // detail sits at the right end even when the title is off and this view stays empty.
        titleView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (titleEnabled) {
            styleText(titleView, title, titleFontSize, titleColor, titleFontStyle);
        }
        header.addView(titleView);
        if (detailEnabled) {
            TextView detailView = new TextView(context);
            styleText(detailView, detailLabel, detailLabelFontSize, detailLabelColor, detailLabelFontStyle);
            // The detail is shown without a click handler unless its action is both enabled and
            // present.
            if (detailActionEnabled && detailAction != null) {
                // The params node's JSON text goes into the URL as it is: path checkout/list with
                // params {"id":1} gives a runscript URL ending
                // ?{"path":"checkout/list","params":{"id":1}}.
                detailView.setOnClickListener(v -> ViewUtils.dispatchRunScripts(Collections.singletonList(
                        "spotme://runscript?{\"path\":\"" + detailAction.getActionPath() + "\",\"params\":" + detailAction.getActionParams() + "}")));
            }
            header.addView(detailView);
        }
        return header;
    }

    private static void styleText(TextView view, String text, int sizeSp, int color, TextElementStyleType style) {
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        // Only BOLD gives a bold face; any other style, null included, is normal.
        view.setTypeface(Typeface.DEFAULT, style == TextElementStyleType.BOLD ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** The pager sits in a FrameLayout: the pager adapter gives it FrameLayout params (card height). */
    private FrameLayout pagerContainer(Context context) {
        FrameLayout container = new FrameLayout(context);
        WrapContentHeightViewPager pager = new WrapContentHeightViewPager(context);
        // A unique runtime id, so pagers of several carousels on one screen have distinct ids.
        pager.setId(View.generateViewId());
        pager.enableHeightWrapContent();
        ArrayList<CardBlockCreator> cards = new ArrayList<>();
        for (CardBlockInfo info : childs) {
            // The cast expects each info to produce a CardBlockCreator, which CardBlockInfo's
            // getBlockCreatorInner creates.
            CardBlockCreator card = (CardBlockCreator) info.getNewBlockCreator();
            card.createNewBlockView(pager, View.generateViewId());
            cards.add(card);
        }
        CarouselElementPagerAdapter adapter = new CarouselElementPagerAdapter(cards);
        // Weight and height go to the adapter, which sizes the pages from them.
        adapter.setCardWeight(childWeight);
        adapter.setCardHeight(childHeight);
        container.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager.setAdapter(adapter);
        return container;
    }

    @Override public void enableTitle() { titleEnabled = true; }
    @Override public void disableTitle() { titleEnabled = false; }
    @Override public void setTitle(String title) { this.title = title; }
    @Override public void setTitleFontSize(int sizeSp) { titleFontSize = sizeSp; }
    @Override public void setTitleColor(int color) { titleColor = color; }
    @Override public void setTitleFontStyle(TextElementStyleType style) { titleFontStyle = style; }
    @Override public void setChildWeight(double weight) { childWeight = weight; }
    @Override public void setChildHeight(int heightDp) { childHeight = heightDp; }
    @Override public void enableDetail() { detailEnabled = true; }
    @Override public void disableDetail() { detailEnabled = false; }
    @Override public void setDetailLabel(String label) { detailLabel = label; }
    @Override public void setDetailLabelColor(int color) { detailLabelColor = color; }
    @Override public void setDetailLabelFontSize(int sizeSp) { detailLabelFontSize = sizeSp; }
    @Override public void setDetailLabelFontStyle(TextElementStyleType style) { detailLabelFontStyle = style; }
    @Override public void enableDetailAction() { detailActionEnabled = true; }
    @Override public void disableDetailAction() { detailActionEnabled = false; }
    @Override public void setDetailAction(ActionElementImpl action) { detailAction = action; }
    @Override public void enablePagerContainer() { pagerContainerEnabled = true; }
    @Override public void disablePagerContainer() { pagerContainerEnabled = false; }
    @Override public void setChilds(List<CardBlockInfo> cardBlockInfos) { childs = cardBlockInfos; }
    @Override public void setMargin(CardElementMargin margin) { this.margin = margin; }
}
