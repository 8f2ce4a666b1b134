package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;
import com.prirero.android.utils.image.ScaleMode;

/**
 * Fills the shared row fields from render values. A subclass picks its own info type by overriding
 * createRowInfo.
 */
public class BaseRowInflater<I extends BaseRowInfo> extends RowInflater implements PreCalculatedRow {
    @Override
    protected RowInfo createInfoObject() {
        return createRowInfo();
    }

    @Override
    public RowInfo preCalculateRow(RenderValues renderValues) {
        return calculateBaseRow(renderValues);
    }

    public I calculateBaseRow(RenderValues renderValues) {
        BaseRowInfo info = (BaseRowInfo) super.preCalculateRow(renderValues);
        info.title = renderString(renderValues, "title");
        info.subtitle = renderString(renderValues, "subtitle");
        info.badge = renderString(renderValues, "badge");
        info.img = renderString(renderValues, "img");
        info.placeHolder = renderString(renderValues, "placeholder_img");
        info.imageScaleMode = ScaleMode.fromString(renderString(renderValues, "img_scale_mode"));
        info.backgroundImage = renderString(renderValues, "background_img");
        Object obj = renderValues.get("swipe_actions");
        // If swipe_actions is absent, swipeActions keeps its prior value. Otherwise Jackson
        // converts the value to List<SwipeAction>.
        if (obj != null) {
            info.swipeActions = ObjectMapperFactory.getMapper().convertValue(obj, new SwipeActionListType());
        }
        return (I) info;
    }

    protected I createRowInfo() {
        return (I) new BaseRowInfo();
    }
}
