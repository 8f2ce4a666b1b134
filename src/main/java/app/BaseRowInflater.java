/*
 * Base class for row inflaters that turn render values into a subclass-specific row info object.
 * `init` stores the document's template map, `preCalculateRow` builds a fresh info object around
 * the raw values, and `renderString` renders a template against the stored map. `init` must run
 * before `renderString`, because until then the stored map is null.
 */
package app;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.Map;

import o.PreCalculatedRow;
import o.TemplateRenderer;

public abstract class BaseRowInflater<I extends RowInfo> implements PreCalculatedRow<I> {
   private Map<String, Object> mustacheTemplates;

   protected abstract I createInfoObject();

   protected Map<String, Object> getMustacheTemplates() {
      return this.mustacheTemplates;
   }

   public void init(RenderableNavDoc doc, RowRenderType type) {
      this.setMustacheTemplates(doc.getMustacheTemplates());
   }

   /**
    * Each call creates a new info object through the subclass hook. The values are stored as
    * `rawData` without being copied or validated.
    */
   public I preCalculateRow(RenderValues values) {
      I info = this.createInfoObject();
      info.rawData = values;
      return info;
   }

   protected String renderString(RenderValues values, String template) {
      return TemplateRenderer.render(template, this.getMustacheTemplates(), values);
   }

   protected void setMustacheTemplates(Map<String, Object> mustacheTemplates) {
      this.mustacheTemplates = mustacheTemplates;
   }
}
