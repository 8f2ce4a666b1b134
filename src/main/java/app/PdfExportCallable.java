/*
 * Prepares a PDF export that runs when called. It picks an output file name ending in .pdf, runs
 * the processor task into that file and forwards progress to the listener, then returns a single
 * that yields a result built from the written file. All inputs come from the constructor and are
 * read only inside call().
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.kk;

import java.io.File;
import java.util.concurrent.Callable;

public final class PdfExportCallable implements Callable<Object> {
  private Context context;
  private String fileName;

  private SourceDocument nameSource;

  private PdfProcessorTask task;

  private PdfExport.ProgressListener handler;

  @Override
  public final Object call() {
    // Fields are copied into locals that the result lambda captures; a fileName of "report"
    // becomes "report.pdf", while a null or empty one uses the derived name instead.
    Context context = this.context;
    String fileName = this.fileName;
    SourceDocument nameSource = this.nameSource;
    PdfProcessorTask task = this.task;
    PdfExport.ProgressListener handler = this.handler;
    // Without an explicit file name, one is derived from the source document.
    File file = PdfExport.createOutputFile(context,
        TextUtils.isEmpty(fileName) ? new StringBuilder().append(kk.a(context, nameSource)).append(".pdf").toString()
            : new StringBuilder().append(fileName).append(".pdf").toString());
    // Processing reports progress to the handler; the result is produced once it completes.
    AsyncCompletion processing = DocumentProcessing.process(task, file)
        .onBackpressureDrop().doOnNext(new ProgressConsumer(handler)).ignoreElements();
    // The supplier reads the same file the task wrote into.
    Callable resultSupplier = () -> ExportResults.fromFile(context, file);
    NullChecks.requireNonNull(resultSupplier, "completionValueSupplier is null");
    return AssemblyHooks.onAssembly(new CompletionValueSingle(processing, resultSupplier, null));
  }

  public PdfExportCallable(Context context, String fileName, SourceDocument nameSource, PdfProcessorTask task, PdfExport.ProgressListener handler) {
    this.context = context;
    this.fileName = fileName;
    this.nameSource = nameSource;
    this.task = task;
    this.handler = handler;
  }
}
