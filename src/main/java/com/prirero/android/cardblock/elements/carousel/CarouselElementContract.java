/*
 * Splits the carousel element into a presenter with one entry point, setup, and a passive view
 * that only records flags and values. The view's calls come as enable/disable pairs plus setters
 * of resolved values (colour ints, sizes in sp, height in dp), while CarouselDetail exposes raw
 * values such as colour text and a boxed size, so conversion happens before they reach the view.
 */
package com.prirero.android.cardblock.elements.carousel;

import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.List;

/** The carousel element's presenter, view and detail, as CarouselElementPresenterImpl uses them. */
public interface CarouselElementContract {

    interface CarouselElementPresenter {
        void setup(CarouselElementConfig config);
    }

    interface CarouselElementView {
        void enableTitle();

        void disableTitle();

        void setTitle(String title);

        void setTitleFontSize(int sizeSp);

        void setTitleColor(int color);

        void setTitleFontStyle(TextElementStyleType style);

        void setChildWeight(double weight);

        void setChildHeight(int heightDp);

        void enableDetail();

        void disableDetail();

        void setDetailLabel(String label);

        void setDetailLabelColor(int color);

        void setDetailLabelFontSize(int sizeSp);

        void setDetailLabelFontStyle(TextElementStyleType style);

        void enableDetailAction();

        void disableDetailAction();

        void setDetailAction(ActionElementImpl action);

        /**
         * Without this the view builds no pager, whatever setChilds received.
         */
        void enablePagerContainer();

        void disablePagerContainer();

        void setChilds(List<CardBlockInfo> cardBlockInfos);

        /**
         * Applied once, when the view is first built.
         */
        void setMargin(CardElementMargin margin);
    }

    /** The carousel's detail link (e.g. "See all") beside its title. */
    interface CarouselDetail {
        String getLabel();

        String getLabelColor();

        Integer getLabelSize();

        TextElementStyleType getLabelStyle();

        ActionElementImpl getDetailAction();
    }
}
