/*
 * Exports a document for sharing and reports the result to a SharingController. shareDocument
 * takes an optional processor task and an output file name from the optional ShareOptions and
 * builds the export result. It runs the export on a background scheduler and delivers the outcome
 * on the Android main thread. There the anonymous observer calls onSharingFinished with the
 * exported Uri, or onSharingError. The subscription goes to onSharingStarted before the same
 * controller is returned. As a StateProvider, the class gets its saved state from its host.
 */
package o;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.ob;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

public final class DocumentSharer implements StateRegistry.StateProvider {

    public HostActivity host;

    public DocumentSharer() {}

    public DocumentSharer(HostActivity host) {
        this.host = host;
    }

    public static SharingController shareDocument(final SharingController controller, final SharedDocument document,
                                                  final ShareOptions sharingOptions) {
        ik.a(controller, "controller");
        ik.b(controller.getContext(), "DocumentSharingController must have non-null context.");
        ik.a(document, "document");

        // Obtain a PDF processor task from the sharing options, if possible.
        final PdfProcessorTask task;
        // A task is built only when options are present and uf.j().m() is true. Otherwise the
        // plain export path runs even when options were given.
        if (sharingOptions != null && uf.j().m()) {
            task = sharingOptions.createProcessorTask(document);
        } else {
            task = null;
        }

        // Get the output file name.
        final String outputFileName;
        // A null or empty documentName falls back to the name that kk.a derives from the context
        // and document.
        if (sharingOptions != null && !TextUtils.isEmpty(sharingOptions.documentName)) {
            outputFileName = sharingOptions.documentName;
        } else {
            outputFileName = kk.a(controller.getContext(), document);
        }

        // Run the exporter and return the exported document URI.
        final SingleResult result;
        if (task == null) {
            final Context context = controller.getContext();
            ik.a(context, "context");
            ik.a(document, "document");
            // ExportCache.prepare runs only on the path without a task.
            ExportCache.prepare(context);
            boolean isDocumentBasedDocument = document instanceof ob.a;
            boolean isBuilderBuildDocument = document instanceof BuilderDocument;
            // These two document kinds still go through exportProcessed, using a task built from
            // the document itself and no progress listener. All other documents use
            // exportDocument.
            if (isDocumentBasedDocument || isBuilderBuildDocument) {
                result = DocumentExporter.exportProcessed(context, document, PdfProcessorTask.fromDocument(document), outputFileName, null);
            } else {
                result = SingleResult.fromCallable(() -> DocumentExporter.exportDocument(context, outputFileName, document));
            }
        } else {
            // Only the path that uses the options' task reports progress, through
            // SharingProgressListener.
            result = DocumentExporter.exportProcessed(controller.getContext(), document, task, outputFileName,
                    new SharingProgressListener(controller));
        }

        // Export on a background scheduler, deliver on the main thread.
        TaskScheduler backgroundScheduler = ((t) uf.u()).b(10);
        NullChecks.requireNonNull(backgroundScheduler, "scheduler is null");
        // SingleSubscribeOn is wrapped first and SingleObserveOn around it. This way the export
        // runs on the background scheduler while the callbacks below run on the main thread.
        SingleResult subscribedResult = AssemblyHooks.onAssembly(new SingleSubscribeOn(result, backgroundScheduler));
        TaskScheduler mainScheduler = AndroidSchedulers.mainThread();
        NullChecks.requireNonNull(mainScheduler, "scheduler is null");

        // When the result is obtained, notify the controller.
        SharingController returnValue = controller;
        returnValue.onSharingStarted((SubscriptionHandle) AssemblyHooks.onAssembly(new SingleObserveOn(subscribedResult,
                mainScheduler))
                .subscribeWith(new SingleResultObserver() {
                    @Override
                    public final void onError(Throwable e) {
                        // The Throwable is dropped, so the controller only learns that sharing
                        // failed, not why.
                        controller.onSharingError();
                    }

                    @Override
                    public final void onSuccess(Object value) {
                        // The export result is cast to Uri, so a value of any other type throws
                        // ClassCastException at this point.
                        Uri exportedDocumentUri = (Uri) value;
                        controller.onSharingFinished(exportedDocumentUri);
                    }
                }));
        return returnValue;
    }

    @Override
    public final Bundle saveState() {
        // host must already be set by the one-argument constructor, because the no-argument
        // constructor leaves it null.
        return host.saveFragmentState();
    }
}
