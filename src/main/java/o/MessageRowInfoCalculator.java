/*
 * Turns the render values of a message into a MessageRowInfo. calculateBaseRow and preCalculateRow
 * both go through buildRow. buildRow starts from the base row and then fills in the body, the
 * time, the status orb, an upper-cased level label, and badge and text colours parsed from
 * strings.
 */
package o;

import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

public final class MessageRowInfoCalculator extends BaseRowInflater {
    private static String timestampKey = "creation_formatted_time";
    private static String bodyKey = "body";
    private static String timeKey = "time";
    private static String levelKey = "level";
    private static String textColorKey = "text_color";
    private static String levelColorKey = "level_color";

    @Override
    public final BaseRowInfo calculateBaseRow(RenderValues values) {
        return this.buildRow(values);
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues values) {
        return this.buildRow(values);
    }

    private MessageRowInfo buildRow(RenderValues values) {
        // The cast needs the base calculation to yield a MessageRowInfo; createRowInfo and
        // createInfoObject here both return one.
        MessageRowInfo rowInfo = (MessageRowInfo) super.calculateBaseRow(values);
        rowInfo.body = this.renderString(values, bodyKey);
        Object dateObj = values.get(timestampKey);
        // A preformatted creation timestamp wins. The rendered time value is used only when that
        // key is absent.
        rowInfo.time = (dateObj == null) ? this.renderString(values, timeKey) : dateObj.toString();
        rowInfo.orb = this.renderString(values, "status");

        Object levelObj = values.get(levelKey);
        // A missing level gives an empty label. For example, "warning" becomes "WARNING".
        String level = (levelObj != null) ? levelObj.toString() : "";
        rowInfo.label = level.toUpperCase();

        Object levelColorObj = values.get(levelColorKey);
        // A missing colour key sends an empty string to parseColor, with -1 passed as its second
        // argument. The text colour below follows the same rule.
        rowInfo.badgeColor = ThemeHelper.getInstance().parseColor(
                levelColorObj == null ? "" : levelColorObj.toString(), -1);

        Object textColorObj = values.get(textColorKey);
        rowInfo.textColor = ThemeHelper.getInstance().parseColor(
                textColorObj != null ? textColorObj.toString() : "", -1);
        return rowInfo;
    }

    @Override
    public final BaseRowInfo createRowInfo() {
        return new MessageRowInfo();
    }

    @Override
    public final RowInfo createInfoObject() {
        return new MessageRowInfo();
    }
}
