package o;

/** Written (from FastScrollThumb and ScrollerViewProvider): how a fast scroller's view reacts to the handle and the list. */
public interface ViewBehavior {
    void onHandleGrabbed();

    void onHandleReleased();

    void onScrollStarted();

    void onScrollFinished();
}
