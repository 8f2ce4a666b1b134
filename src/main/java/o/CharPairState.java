package o;

/*
 * Stand-in for the state holder of the app's hidden-string decoder (pair decoding). It holds the
 * loop state only and decodes nothing: the tables it would read ship empty in this tree.
 */
public final class CharPairState {
    public int position;
    public char first, second, firstChar, secondChar;
    public int firstRow, firstColumn, secondRow, secondColumn;
}
