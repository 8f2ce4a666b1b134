package o;

final class PagePresenterInsertCallback implements InsertCallback {
}
