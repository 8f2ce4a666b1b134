package o;

/**
 * A header or footer holder of a ScreenHolder.
 */
public interface ContentHolder {
    void onBind();

    void onRecycle();
}
