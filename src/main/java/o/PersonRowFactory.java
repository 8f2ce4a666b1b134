/*
 * Row factory for person rows. Both calculation paths build a row through the base inflater and
 * then add a position string rendered from the same values. Both factory methods create an empty
 * PersonRowInfo.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

public final class PersonRowFactory extends BaseRowInflater<BaseRowInfo> {
    @Override
    public BaseRowInfo calculateBaseRow(RenderValues renderValues) {
        // The cast throws ClassCastException unless the base returns a PersonRowInfo.
        PersonRowInfo info = (PersonRowInfo) super.calculateBaseRow(renderValues);
        info.position = renderString(renderValues, "position");
        return info;
    }

    @Override
    public RowInfo preCalculateRow(RenderValues renderValues) {
        PersonRowInfo info = (PersonRowInfo) super.calculateBaseRow(renderValues);
        info.position = renderString(renderValues, "position");
        return info;
    }

    @Override
    public RowInfo createInfoObject() {
        return new PersonRowInfo();
    }

    @Override
    public BaseRowInfo createRowInfo() {
        return new PersonRowInfo();
    }
}
