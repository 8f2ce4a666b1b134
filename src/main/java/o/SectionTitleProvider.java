package o;

/** Written (from FastScroller and ScrollTouchListener): an adapter that names the section of a position (the fast scroller's bubble text). */
public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
