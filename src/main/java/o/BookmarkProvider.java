/*
 * Declares a source of bookmarks that callers can add to and query, with listeners told of each
 * single addition and of changes to the whole list.
 */
package o;

import java.util.List;

public interface BookmarkProvider {

    void addBookmarkListener(BookmarkListener bookmarkListener);

    BookmarkResult addBookmark(Bookmark bookmark);

    void removeBookmarkListener(BookmarkListener bookmarkListener);

    boolean hasBookmarks();

    boolean hasBookmark(Bookmark bookmark);

    List<Bookmark> getBookmarks();

    public interface BookmarkListener {
        void onBookmarkAdded(Bookmark bookmark);

        void onBookmarksChanged(List<Bookmark> list);
    }
}
