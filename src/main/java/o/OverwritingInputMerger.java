package o;

/*
 * Stand-in for a hidden-string decoder's state holder (the position counter
 * FeedContextualMenuAction's decodeChars walks the encoded pairs with). It decodes nothing: the
 * tables it would read ship empty in this tree.
 */
public final class OverwritingInputMerger {
    public int RemoteActionCompatParcelizer;
}
