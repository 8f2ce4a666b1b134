/*
 * Declares export operations for a PdfDocument. They write a chosen set of page indexes or the
 * whole document to a stream, or save by configuration alone, and each returns an ExportResult.
 */
package o;

import android.content.Context;

import java.io.OutputStream;
import java.util.Set;

public abstract interface DocumentExporter
{
  public abstract ExportResult exportPages(Context context, OutputStream outputStream, Set<Integer> pageIndexes, DocumentConfig config);

  public abstract PdfDocument getDocument();

  public abstract ExportResult saveDocument(Context context, OutputStream outputStream, DocumentConfig config);

  /**
   * This overload takes no stream, so the implementation decides where the output goes.
   */
  public abstract ExportResult saveDocument(Context context, DocumentConfig config);
}
