/*
 * Finds separators with the factory's matcher and treats each match as exactly one character wide.
 */
package o;

final class CharSplitterIterator extends Splitter.SplittingIterator {
  private CharSplitterFactory factory;

  CharSplitterIterator(CharSplitterFactory factory, Splitter splitter, CharSequence toSplit) {
    super(splitter, toSplit);
    this.factory = factory;
  }

  @Override
  int separatorEnd(int separatorPosition) {
    // The next piece starts right after the single separator character.
    return separatorPosition + 1;
  }

  @Override
  int findSeparator(int startPosition) {
    return this.factory.matcher.indexIn(super.toSplit, startPosition);
  }
}
