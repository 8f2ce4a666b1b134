/*
 * Strategy that splits on one character matcher, creating a new CharSplitterIterator for each
 * sequence to split.
 */
package o;

import java.util.Iterator;

final class CharSplitterFactory implements Splitter.Strategy {
  final CharSelector matcher;

  CharSplitterFactory(CharSelector matcher) {
    this.matcher = matcher;
  }

  @Override
  public final Iterator iterator(Splitter splitter, CharSequence toSplit) {
    return new CharSplitterIterator(this, splitter, toSplit);
  }
}
