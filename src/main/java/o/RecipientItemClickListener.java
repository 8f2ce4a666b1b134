/*
 * Forwards each list item click to the handler given at construction, passing the clicked row's
 * item as a Recipient.
 */
package o;

import android.view.View;
import android.widget.AdapterView;

import com.prirero.android.models.Recipient;

public final class RecipientItemClickListener implements AdapterView.OnItemClickListener
{
    private RecipientSelectionHandler handler;
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The adapter's item at the clicked position is cast, so a non-Recipient item throws
        // ClassCastException.
        this.handler.select((Recipient)adapterView.getItemAtPosition(position));
    }
    
    public RecipientItemClickListener(final RecipientSelectionHandler handler) {
        super();
        this.handler = handler;
    }
}
