/*
 * Connects a PdfFragment's current document to a single BookmarkListContract.Listener. It
 * registers itself both as a document listener on the fragment and as a bookmark listener on the
 * loaded document's bookmark provider, then forwards added and changed bookmark events to the
 * stored listener. It also carries out the bookmark actions: add, remove, rename, sort and tapping
 * a bookmark to open its page. The loadedDocument field records which provider it is registered
 * with, and onDocumentLoaded moves that registration when the fragment loads a new document.
 */
package o;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.uf;
import com.pspdfkit.ui.PdfFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableObserveOn;

import java.util.Collections;
import java.util.List;

public final class BookmarkController implements DocumentEventListener, BookmarkActions, BookmarkListContract.Listener {

    private final PdfFragment fragment;
    /**
     * The document whose bookmark provider this controller is subscribed to. While it is null,
     * getBookmarks returns an empty list, removeBookmark returns false and addBookmark does
     * nothing.
     */
    private DocumentModel loadedDocument;
    /**
     * The only receiver of forwarded bookmark events. Events that arrive while it is null are
     * dropped.
     */
    private BookmarkListContract.Listener listener;

    public BookmarkController(PdfFragment fragment) {
        this.fragment = fragment;
        this.loadedDocument = fragment.getDocument();
        fragment.addDocumentListener(this);
        // Registers with the provider right away if the fragment already holds a document;
        // otherwise onDocumentLoaded does it later.
        if (loadedDocument != null) {
            loadedDocument.getBookmarkProvider().addBookmarkListener(this);
        }
    }

    @Override
    public final List<PageBookmark> getBookmarks() {
        if (loadedDocument == null) {
            return Collections.emptyList();
        }
        return loadedDocument.getBookmarkProvider().getBookmarks();
    }

    @Override
    public final void sortBookmark(PageBookmark bookmark, int newSortKey) {
        // Locking on the bookmark keeps the compare, the new key, the dirty flag and the change
        // notification together. A null sortKey always counts as a change; moving from key 3 to 3
        // changes nothing. The uf.c() chain below still runs in both cases.
        synchronized (bookmark) {
            if (bookmark.sortKey == null || bookmark.sortKey.intValue() != newSortKey) {
                bookmark.sortKey = newSortKey;
                bookmark.dirty = true;
                if (bookmark.changeListener != null) {
                    bookmark.changeListener.onChanged();
                }
            }
        }
        uf.c().a("sort_bookmark").a(bookmark).a();
    }

    @Override
    public final void removeListener(BookmarkListContract.Listener l) {
        ik.a(l, "listener");
        // The stored listener is cleared no matter which listener was passed in. Then this
        // controller unregisters from both the provider and the fragment, undoing setListener.
        listener = null;

        if (loadedDocument != null) {
            loadedDocument.getBookmarkProvider().removeBookmarkListener(this);
        }

        fragment.removeDocumentListener(this);
    }

    @Override
    public final boolean removeBookmark(PageBookmark bookmark) {
        // Short-circuits to false when no document is loaded. So the uf.c() chain runs only when
        // the provider reports that the removal happened.
        boolean removed = loadedDocument != null && loadedDocument.getBookmarkProvider().removeBookmark(bookmark);
        if (removed) {
            uf.c().a("remove_bookmark").a(bookmark).a();
        }
        return removed;
    }

    @Override
    public final void onBookmarkAdded(PageBookmark bookmark) {
        if (listener != null) {
            listener.onBookmarkAdded(bookmark);
        }
    }

    @Override
    public final void onBookmarksChanged(List<PageBookmark> currentBookmarkList) {
        if (listener != null) {
            listener.onBookmarksChanged(currentBookmarkList);
        }
    }

    @Override
    public final boolean onDocumentSave(DocumentModel document, DocumentSaveSettings info) {
        return true;
    }

    @Override
    public final void onDocumentSaved(DocumentModel document) {
    }

    @Override
    public final void onDocumentSaveFailed(DocumentModel document, Throwable exception) {
    }

    @Override
    public final void onDocumentSaveCancelled(DocumentModel document) {
    }

    @Override
    public final boolean onPageClick(DocumentModel document, int pageIndex, MotionEvent event, PointF pagePosition, AnnotationModel clickedAnnotation) {
        return false;
    }

    @Override
    public final void onDocumentLoaded(DocumentModel doc) {
        // Unregistering from the old provider first stops a replaced document's events from
        // reaching the listener. Afterwards the new document's full list is pushed through
        // onBookmarksChanged, so the listener can rebuild its view.
        if (loadedDocument != null) {
            loadedDocument.getBookmarkProvider().removeBookmarkListener(this);
        }
        doc.getBookmarkProvider().addBookmarkListener(this);
        this.loadedDocument = doc;
        onBookmarksChanged(doc == null ? Collections.<PageBookmark>emptyList() : doc.getBookmarkProvider().getBookmarks());
    }

    @Override
    public final void onPageUpdated(DocumentModel document, int pageIndex) {
    }

    @Override
    public final void setListener(BookmarkListContract.Listener listener) {
        ik.a(listener, "listener");

        // Along with the listener, this registers with the current provider and with the fragment,
        // which removeListener later reverses.
        this.listener = listener;

        if (loadedDocument != null) {
            loadedDocument.getBookmarkProvider().addBookmarkListener(this);
        }

        fragment.addDocumentListener(this);
    }

    @Override
    public final boolean onDocumentClick() {
        return false;
    }

    @Override
    public final void onDocumentZoomed(DocumentModel document, int pageIndex, float scaleFactor) {
    }

    @Override
    public final void onPageChanged(DocumentModel document, int pageIndex) {
    }

    @Override
    public final void onDocumentLoadFailed(Throwable exception) {
    }

    @Override
    public final boolean canAddBookmark() {
        // Uses the fragment's current document and page for the basic check, but scans
        // loadedDocument's bookmarks for the one-per-page rule.
        DocumentModel document = fragment.getDocument();
        int pageIndex = fragment.getPageIndex();
        if (document == null || pageIndex < 0) {
            return false;
        }
        // A missing configuration allows adding. Example: with one bookmark per page and a
        // bookmark already on page 4, page 4 gives false and page 5 gives true. Bookmarks with a
        // null page index are skipped in the scan.
        if (fragment.getConfiguration() == null || fragment.getConfiguration().allowsMultipleBookmarksPerPage()) {
            return true;
        }

        for (PageBookmark bookmark : (loadedDocument == null ? Collections.<PageBookmark>emptyList() : loadedDocument.getBookmarkProvider().getBookmarks())) {
            if (bookmark.getPageIndex() != null && bookmark.getPageIndex().intValue() == pageIndex) {
                // There's already a bookmark on this page.
                return false;
            }
        }
        return true;
    }

    @Override
    public final void addBookmark() {
        int pageIndex = fragment.getPageIndex();
        if (loadedDocument == null || pageIndex < 0) {
            return;
        }

        // The new bookmark is for the fragment's current page. The provider adds it
        // asynchronously.
        final PageBookmark bookmark = new PageBookmark(pageIndex);

        RxCompletable addCompletable = loadedDocument.getBookmarkProvider().addBookmarkAsync(bookmark);
        RxScheduler scheduler = AndroidSchedulers.mainThread();
        NullChecks.requireNonNull(scheduler, "scheduler is null");
        // Completion is observed on the Android main thread. The result reaches only
        // BookmarkAddedObserver, which is given this controller and the bookmark; nothing is
        // returned to the caller.
        ErrorHandler.wrap(new CompletableObserveOn(addCompletable, scheduler))
                .subscribe(new BookmarkAddedObserver(this, bookmark));
    }

    @Override
    public final void onBookmarkClicked(PageBookmark bookmark) {
        Number pageIndex = bookmark.getPageIndex();
        // A bookmark with no page index is ignored, and no uf.c() chain runs for it.
        if (pageIndex == null) {
            return;
        }

        uf.c().a("tap_bookmark_in_bookmark_list").a(bookmark).a();

        // The page change happens between beginNavigation and endNavigation, in that order.
        fragment.beginNavigation();
        fragment.setPageIndex(pageIndex.intValue(), true);
        fragment.endNavigation();
    }

    @Override
    public final void renameBookmark(PageBookmark bookmark, String newTitle) {
        synchronized (bookmark) {
            // TextUtils.equals treats two nulls as equal, so renaming from null to null does not
            // mark the bookmark dirty. The uf.c() chain after the block runs whether or not the
            // title changed.
            if (!TextUtils.equals(bookmark.title, newTitle)) {
                bookmark.title = newTitle;
                bookmark.dirty = true;
                if (bookmark.changeListener != null) {
                    bookmark.changeListener.onChanged();
                }
            }
        }
        uf.c().a("rename_bookmark").a(bookmark).a();
    }
}
