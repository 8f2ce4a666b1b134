/*
 * Builds session rows: base row info gains session data keyed by the pagination templates and, for
 * master rows, an expanded flag. init must run first, as it sets the templates and pagination that
 * buildRow reads.
 */
package o;

import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

public class SessionRowInfoBuilder<I extends BaseSessionRowInfo> extends RowInfoBuilder {
    private boolean isMaster;
    private NavDoc.RenderInfo.PaginationTemplates paginationTemplates;

    @Override
    public BaseRowInfo createRowInfo(RenderValues data) {
        return buildRow(data);
    }

    @Override
    public RowInfo preCalculateRow(RenderValues data) {
        return buildRow(data);
    }

    public I buildRow(RenderValues data) {
        // Assumes the base builder creates a BaseSessionRowInfo; another type fails this cast.
        BaseSessionRowInfo rowInfo = (BaseSessionRowInfo) super.createRowInfo(data);
        // Create SessionRow data
        rowInfo.sessionData = SessionDataProvider.createSessionData(paginationTemplates.getKey(), data);
        data.get("agenda_type");
        if (this.isMaster) {
            // Boolean.valueOf gives true only for "true" in any case; anything else, including
            // null, gives false.
            rowInfo.expanded = Boolean.valueOf(this.renderString(data, "expanded"));
        }
        return (I) rowInfo;
    }

    @Override
    public void init(RenderableNavDoc renderable, RowRenderType renderType) {
        // The session type picks the render info whose mustache templates are used, while
        // pagination always comes from the default render info.
        SessionsNavFragment.SessionType type = SessionsNavFragment.SessionType.fromRenderType(renderType);
        setMustacheTemplates(renderable.getRenderInfo(type.renderInfoIndex).getMustacheTemplates());
        paginationTemplates = renderable.getRenderInfo().getPaginationTemplates();

        isMaster = type == SessionsNavFragment.SessionType.Master;
    }
}
