/*
 * Contract for moving between indexed pages, with calls that bracket a navigation.
 */
package o;

public interface PageNavigator {
    void setPageIndex(int i);

    int getPageCount();

    int getPageIndex();

    void beginNavigation();

    void endNavigation();
}
