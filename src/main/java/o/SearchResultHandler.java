/*
 * Receives callbacks from a native document search, turns each page's results into SearchHit
 * objects pushed to a ResultEmitter, and completes the emitter when the search ends. A SearchTask
 * builds it with the searcher it runs on, so cancellation seen on the emitter can stop that
 * searcher. Plain text results become page matches. Annotation results are resolved to a
 * PageAnnotation and matched against its contents, or against text taken from its form field. If
 * the annotation cannot be found, the result falls back to a page match.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.datastructures.Range;
import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.jni.NativeAnnotation;
import com.pspdfkit.internal.jni.NativeDocumentSearcher;
import com.pspdfkit.internal.jni.NativeDocumentSearcherQuery;
import com.pspdfkit.internal.jni.NativeDocumentSearcherQueryResultHandler;
import com.pspdfkit.internal.jni.NativeDocumentSearcherResult;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.p5;
import com.pspdfkit.internal.s1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class SearchResultHandler extends NativeDocumentSearcherQueryResultHandler {
    private SearchContext searchContext;
    private ResultEmitter emitter;
    private NativeDocumentSearcher searcher;
    /**
     * Set when the query asked for context text; a Preview is built for each result only when this
     * is true.
     */
    private boolean withPreview;

    SearchResultHandler(SearchContext searchContext, ResultEmitter emitter, NativeDocumentSearcher searcher, boolean withPreview) {
        this.searchContext = searchContext;
        this.emitter = emitter;
        this.searcher = searcher;
        this.withPreview = withPreview;
    }

    @Override
    public final void searchCompleteHandler(NativeDocumentSearcherQuery query, String uid) {
        // Query and uid are ignored, so any completion ends the emitter whether or not hits were
        // sent.
        this.emitter.onComplete();
    }

    @Override
    public final void pageResultHandler(NativeDocumentSearcherQuery query, String uid, long page, ArrayList<NativeDocumentSearcherResult> results) {
        SearchHit.Preview preview;
        // An empty page list is skipped without checking cancellation, so a cancelled emitter
        // stops the searcher only when the next non-empty page arrives.
        if (!results.isEmpty()) {
            if (this.emitter.isCancelled()) {
                // Stops all searches on this searcher and drops the current page's results without
                // emitting any of them.
                this.searcher.cancelSearches();
                return;
            }
            for (NativeDocumentSearcherResult result : results) {
                // The native long page index is narrowed to int.
                int pageIndex = (int) result.getPageIndex();
                if (this.withPreview) {
                    String previewText = result.getPreviewText();
                    preview = new SearchHit.Preview(previewText, result.getRangeInPreviewText());
                } else {
                    preview = null;
                }
                Range rangeInText = result.getRangeInText();
                if (result.getIsAnnotation()) {
                    // Annotation results are emitted only when the collection p5.a builds from the
                    // configuration lacks NOTE; otherwise the result is dropped and no hit is
                    // sent.
                    if (!(p5.a(this.searchContext.configuration).contains(AnnotationType.NOTE))) {
                        NativeAnnotation annotation = result.getAnnotation();
                        PageAnnotation pageAnnotation = null;
                        // Lookup needs both the page index and the id; if either is missing or no
                        // annotation is found, pageAnnotation stays null and the hit falls back to
                        // a page match.
                        if (!(annotation == null || annotation.getAbsolutePageIndex() == null || annotation.getAnnotationId() == null)) {
                            pageAnnotation = ((s1) this.searchContext.document.c()).getAnnotation(annotation.getAbsolutePageIndex().intValue(), (int) annotation.getAnnotationId().longValue());
                        }
                        SearchMatch searchMatch;
                        if (pageAnnotation != null) {
                            Document document = this.searchContext.document;
                            ik.a(rangeInText, "range");
                            ik.a(pageAnnotation, "annotation");
                            ik.a(rangeInText, "range");
                            // The page value read from properties must lie between 0 and page
                            // count minus one on an attached annotation; with 3 pages, -1 fails
                            // here and 3 fails the next check, and each throws out of the
                            // callback.
                            if (!pageAnnotation.isAttached() || pageAnnotation.properties.a(1, Integer.MIN_VALUE).intValue() < 0) {
                                Locale locale = Locale.getDefault();
                                StringBuilder sb = new StringBuilder("annotation is not attached to the document: %s");
                                Object[] args = {pageAnnotation};
                                throw new IllegalArgumentException(String.format(locale, sb.toString(), args));
                            } else if (pageAnnotation.properties.a(1, Integer.MIN_VALUE).intValue() >= document.getPageCount()) {
                                Locale locale2 = Locale.getDefault();
                                StringBuilder sb2 = new StringBuilder("annotation pageIndex %d exceeds document page count of %d.");
                                Object[] args2 = {Integer.valueOf(pageAnnotation.properties.a(1, Integer.MIN_VALUE).intValue()), Integer.valueOf(document.getPageCount())};
                                throw new IllegalArgumentException(String.format(locale2, sb2.toString(), args2));
                            } else {
                                String contents = pageAnnotation.getContents();
                                // A widget with null contents takes its text from its form input:
                                // text fields give the native control's text, and combo and list
                                // boxes give their option labels. Other form types leave contents
                                // null, which throws below.
                                if (contents == null && pageAnnotation.getType() == AnnotationType.WIDGET) {
                                    WidgetPageAnnotation widgetAnnotation = (WidgetPageAnnotation) pageAnnotation;
                                    ld widgetDocument = widgetAnnotation.document;
                                    FormInput formInput = widgetDocument == null ? null : widgetDocument.e().getFormInput(widgetAnnotation);
                                    if (formInput != null && formInput.getFormType() == FormType.TEXT) {
                                        contents = ((TextFormInput) formInput).formField.internal.getNativeFormControl().getText();
                                    } else if (formInput == null || formInput.getFormType() != FormType.COMBOBOX) {
                                        if (formInput != null && formInput.getFormType() == FormType.LISTBOX) {
                                            ChoiceFormInput choiceInput = (ListBoxInput) formInput;
                                            StringBuilder sb3 = new StringBuilder();
                                            for (ChoiceItem option : choiceInput.getField().getOptions()) {
                                                sb3.append(option.label);
                                                sb3.append('\n');
                                            }
                                            contents = sb3.toString();
                                        }
                                    } else {
                                        ChoiceFormInput choiceInput2 = (ComboBoxInput) formInput;
                                        StringBuilder sb4 = new StringBuilder();
                                        for (ChoiceItem option2 : choiceInput2.getField().getOptions()) {
                                            sb4.append(option2.label);
                                            sb4.append('\n');
                                        }
                                        contents = sb4.toString();
                                    }
                                }
                                if (contents != null) {
                                    List boundingBoxes = Collections.singletonList(pageAnnotation.getBoundingBox(null));
                                    // The range indexes into the resolved contents. For list
                                    // options A and B the contents are A, newline, B, newline, so
                                    // a range starting at 2 and ending at 3 yields B. The bounding
                                    // box list holds exactly one entry.
                                    searchMatch = new SearchMatch(contents.substring(rangeInText.getStartPosition(), rangeInText.getEndPosition()), pageAnnotation.properties.a(1, Integer.MIN_VALUE).intValue(), rangeInText, boundingBoxes, pageAnnotation);
                                } else {
                                    Locale locale3 = Locale.getDefault();
                                    StringBuilder sb5 = new StringBuilder("annotation has empty contents: %s");
                                    Object[] args3 = {pageAnnotation};
                                    throw new IllegalArgumentException(String.format(locale3, sb5.toString(), args3));
                                }
                            }
                        } else {
                            // With no resolved annotation, the match is built from the page text
                            // at the result's own page index.
                            searchMatch = SearchMatch.forPage(this.searchContext.document, pageIndex, rangeInText);
                        }
                        this.emitter.onNext(new SearchHit(pageIndex, searchMatch, preview, pageAnnotation));
                    }
                } else {
                    // Plain text results always become a page match with no annotation attached.
                    this.emitter.onNext(new SearchHit(pageIndex, SearchMatch.forPage(this.searchContext.document, pageIndex, rangeInText), preview, (PageAnnotation) null));
                }
            }
        }
    }
}
