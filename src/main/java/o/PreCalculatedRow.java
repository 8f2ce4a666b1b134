package o;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

/**
 * A row that pre-calculates its row info.
 */
public interface PreCalculatedRow<I extends RowInfo> {

    /**
     * Pre-calculates the row info from the given render values.
     */
    I preCalculateRow(RenderValues renderValues);

    /**
     * Initializes the row with its nav doc and render type.
     */
    void init(RenderableNavDoc row, RowRenderType rowRenderType);

}
