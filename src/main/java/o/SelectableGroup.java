/*
 * A LinearLayout of toolbar buttons in which selecting one item deselects all the others. Each
 * item inflates a button layout and routes its button clicks to its own click handling. An item
 * can also add a description to its label. Items reach their siblings through the group's public
 * items list, so callers must add each item to that list and place it directly inside the group.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lpl.lpleventsv2.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableGroup extends LinearLayout {
    public List<SelectableItem> items = new ArrayList();

    public SelectableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the given item selected first, then clears every other listed item. Matching uses
     * equals, so the given item need not be in the list.
     */
    public final void select(SelectableItem selectableItem) {
        selectableItem.setSelected(true);
        for (SelectableItem selectableItem2 : this.items) {
            if (!selectableItem2.equals(selectableItem)) {
                selectableItem2.setSelected(false);
            }
        }
    }

    public static final class SelectableItem extends LinearLayout implements View.OnClickListener {
        public final Button button;
        private final String label;

        public SelectableItem(Context context, String text) {
            super(context);
            this.label = text;
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.button_toolbar, null);
            this.button = (Button) inflate.findViewById(R.id.button);
            inflate.findViewById(R.id.container);
            this.button.setText(text);
            this.button.setVisibility(View.VISIBLE);
            this.button.setOnClickListener(this);
            addView(inflate);
        }

        @Override // android.view.View
        public final void setPadding(int i, int i2, int i3, int i4) {
            super.setPadding(i, i2, i3, i4);
            Button button = this.button;
            // Subtracts the new item padding from the button's current padding: a button left
            // padding of 20 with an item left of 8 gives 12, and repeated calls keep subtracting.
            button.setPadding(button.getPaddingLeft() - i, this.button.getPaddingTop() - i2, this.button.getPaddingRight() - i3, this.button.getPaddingBottom() - i4);
        }

        @Override // android.view.View
        public final void setSelected(boolean z) {
            super.setSelected(z);
            this.button.setSelected(z);
        }

        public final void setDefaultText() {
            this.button.setText(this.label);
        }

        public final void setTextDescription(String str) {
            // Resets every sibling to its bare label first, so only this item shows a description.
            // The cast fails unless the parent is a SelectableGroup.
            for (SelectableItem selectableItem : ((SelectableGroup) getParent()).items) {
                selectableItem.setDefaultText();
            }
            Button button = this.button;
            button.setText(this.label + ": " + str);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            // Passes the button's click on as a click on this item, so listeners set on the item
            // run.
            performClick();
        }
    }
}
