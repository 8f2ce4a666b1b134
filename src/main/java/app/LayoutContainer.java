/*
 * Contract that a line-based layout engine uses to read a container's axes, padding and content
 * size, to compute spacing, and to read or replace the list of LayoutLine objects it builds.
 * Children are reached by index either directly or in reordered form, and layoutChild places one
 * view within a given line.
 */
package app;

import android.view.View;

import java.util.List;

public interface LayoutContainer {
    void addLine(LayoutLine line);

    int computeSpace(int spec, int padding, int size);

    int getContentHeight();

    int getContentWidth();

    int getCrossAxis();

    int getLargestMainSize();

    List<LayoutLine> getLines();

    int getMainAxis();

    int getPaddingBottom();

    int getPaddingCrossAxis();

    int getPaddingEnd();

    int getPaddingLeft();

    int getPaddingRight();

    int getPaddingStart();

    int getPaddingTop();

    int getViewMargin(View view);

    boolean isLayoutRtl();

    void setFlexLines(List<LayoutLine> list);

    int getChildCount();

    void layoutChild(View view, int left, int top, LayoutLine line);

    int getLineCount();

    View getReorderedView(int index);

    View getViewAt(int index);

    void addViewAt(int index, View view);

    int resolveChildIndex(int index, int start, int end);

    int resolveViewIndex(View view, int start, int end);
}
