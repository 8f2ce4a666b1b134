package com.prirero.android.cardblock.elements.divider;

import com.prirero.android.cardblock.elements.CardElementMargin;

/** The divider element's presenter and view, as DividerElementPresenterImpl and DividerElementViewImpl use them. */
public interface DividerElementContract {

    interface DividerPresenter {
        void setup(DividerElementConfig config);
    }

    interface DividerElementView {
        void setBackgroundColor(int color);

        void setThickness(int thickness);

        void setMargin(CardElementMargin cardElementMargin);
    }
}
