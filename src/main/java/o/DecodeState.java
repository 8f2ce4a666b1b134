package o;

/*
 * Stand-in for the app's hidden-string decoder (the tables it reads ship empty in this tree).
 * It decodes nothing: a path that reaches it fails here, as the integrity guard does.
 */
public final class DecodeState {
    public int index, count, position, pos, seed, value, key, shift, left, right, length;
    public int first, second, firstRow, firstColumn, secondRow, secondColumn, rowA, colA, rowB, colB;
    public char current, previous, charA, charB;
}
