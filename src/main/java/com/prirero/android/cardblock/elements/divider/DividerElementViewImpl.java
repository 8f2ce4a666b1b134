/*
 * A card element that owns a single full-width View used as a divider line. setupView must run
 * first: it sets the parent and has the presenter push color, thickness and margins into this
 * object's fields through the setters. The first getView builds the View from those stored fields.
 * Later calls return the same instance after detaching it from any previous parent.
 */
package com.prirero.android.cardblock.elements.divider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lpl.lpleventsv2.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;

import common.DisplayUtils;

public class DividerElementViewImpl extends CardElementImpl<DividerElementConfig> implements DividerElementContract.DividerElementView {
    /**
     * Created on the first getView call and then reused for every later call.
     */
    private View dividerView;
    private LinearLayout.LayoutParams dividerLayoutParams;

    /**
     * Thickness in dp; it is converted to pixels only when the layout params are built.
     */
    private int thickness;
    private int backgroundColor;
    private CardElementMargin cardElementMargin;

    private DividerElementContract.DividerPresenter dividerPresenter;

    /**
     * The presenter gets this object, so its setup calls land in the setters below.
     */
    public DividerElementViewImpl() {
        dividerPresenter = new DividerElementPresenterImpl(this);
    }

    @Override
    public void setupView(View containerView) {
        // The parent must be set before the view is built, because initContainer takes its Context
        // from it.
        setParent(containerView);
        dividerPresenter.setup(getCardElementConfig());
    }

    /**
     * generates and returns the view; if the view already exists, it is detached from its parent and returned
     *
     * @return divider view, never returns NULL
     */
    @Override
    public View getView() {
        // On reuse nothing is rebuilt, so color, thickness or margin changes made after the first
        // build do not reach the existing View.
        if (dividerView != null) {
            removeViewFromParentEventually();
        } else {
            // Order matters: the View must exist before params are set on it, and the params must
            // exist before margins are applied to them.
            initContainer();
            initDividerLayoutAndSetTickness();
            useDefaultMarginEventually();
            setDividerColor();
        }
        return dividerView;
    }

    private void removeViewFromParentEventually() {
        // Android rejects adding a view that already has a parent, so detaching lets the caller
        // attach the same divider somewhere else.
        if (dividerView.getParent() != null) {
            ((ViewGroup) dividerView.getParent()).removeView(dividerView);
        }
    }

    public void initContainer() {
        Context viewContext = parent.getContext();
        dividerView = new View(viewContext);
        // Every divider gets the same resource id.
        dividerView.setId(R.id.cb_divider_view);
    }

    public void initDividerLayoutAndSetTickness() {
        parent.getContext();
        // The width fills the parent and the height is the thickness after dp-to-pixel conversion.
        dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPx(thickness));
        dividerView.setLayoutParams(dividerLayoutParams);
    }

    public void useDefaultMarginEventually() {
        parent.getContext();
        // Needs cardElementMargin from setMargin, which the presenter always supplies during setup
        // with every side filled in.
        dividerLayoutParams.setMargins(DisplayUtils.dpToPx(cardElementMargin.getLeftMargin()),
            DisplayUtils.dpToPx(cardElementMargin.getTopMargin()),
            DisplayUtils.dpToPx(cardElementMargin.getRightMargin()),
            DisplayUtils.dpToPx(cardElementMargin.getBottomMargin()));
        // The params are set again so the new margins are applied to the View.
        dividerView.setLayoutParams(dividerLayoutParams);
    }

    public void setDividerColor() {
        dividerView.setBackgroundColor(backgroundColor);
    }

    @Override
    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    /**
     * Only takes effect if called before setupView, since setup runs through whichever presenter
     * is set at that time.
     */
    public void setDividerPresenter(DividerElementContract.DividerPresenter dividerPresenter) {
        this.dividerPresenter = dividerPresenter;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }
}
