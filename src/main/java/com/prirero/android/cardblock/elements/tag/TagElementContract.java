/*
 * Fixes the calls between the tag presenter and its view: the presenter gets one setup call with a
 * TagElementConfig, and the view offers on and off switches plus setters for title, tag list,
 * selection, background colour and margin.
 */
package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

/** The tag element's presenter and view, as TagElementPresenterImpl and TagElementViewImpl use them. */
public interface TagElementContract {

    interface TagPresenter {
        void setup(TagElementConfig config);
    }

    interface TagElementView {
        void enableTitle();

        void disableTitle();

        void setTitle(String title);

        void enableList();

        void disableList();

        void setList(List<TagElementImpl> list);

        void enableSelectable();

        void disableSelectable();

        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin margin);
    }
}
