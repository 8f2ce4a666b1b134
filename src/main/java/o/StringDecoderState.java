package o;

/*
 * Stand-in for a hidden-string decoder's state (position and current char) that
 * BottomNavigationNavFragment's decodeString walks. It decodes nothing: the tables it would read
 * ship empty in this tree.
 */
public final class StringDecoderState {
    public int index;
    public char value;
}
