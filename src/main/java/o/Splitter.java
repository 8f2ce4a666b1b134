/*
 * Splits a character sequence at separators found by a strategy and returns the pieces as an
 * unmodifiable list. Splitter keeps the trimmer, empty-string and limit settings. split asks the
 * strategy for an iterator, which copies those settings and drives the findSeparator and
 * separatorEnd hooks from computeNext.
 */
package o;

import com.google.common.base.AbstractIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;

public final class Splitter {
  private final Strategy strategy;
  private final boolean omitEmptyStrings;
  private final CharSelector trimmer;
  private final int limit;

  private Splitter(Strategy strategy) {
    this(strategy, CharSelector.none());
  }

  private Splitter(Strategy strategy, CharSelector trimmer) {
    this.strategy = strategy;
    this.omitEmptyStrings = false;
    this.trimmer = trimmer;
    this.limit = Integer.MAX_VALUE;
  }

  public static Splitter on(char separator) {
    return new Splitter(new CharSplitterFactory(CharSelector.is(separator)));
  }

  public final List<String> split(CharSequence sequence) {
    Iterator<String> iterator = this.strategy.iterator(this, sequence);
    List<String> result = new ArrayList();

    while(iterator.hasNext()) {
      result.add((String)iterator.next());
    }

    return Collections.unmodifiableList(result);
  }

  abstract static class SplittingIterator extends AbstractIterator {
    final CharSequence toSplit;
    private CharSelector trimmer;
    private boolean omitEmptyStrings;
    /**
     * Start of the next search; -1 once the input is used up, which ends iteration.
     */
    private int offset;
    /**
     * Decremented per returned piece; when it is 1, the piece returned runs to the end of the
     * input.
     */
    private int limit;

    protected SplittingIterator(Splitter splitter, CharSequence toSplit) {
      this.offset = 0;
      this.trimmer = splitter.trimmer;
      this.omitEmptyStrings = splitter.omitEmptyStrings;
      this.limit = splitter.limit;
      this.toSplit = toSplit;
    }

    abstract int separatorEnd(int separatorPosition);

    abstract int findSeparator(int startPosition);

    @Override
    @CheckForNull
    public final Object computeNext() {
      // For "a,,b" with separators found at 1 and 2, successive calls return "a" (offset 2), ""
      // (offset 3), then "b" once no separator is found and offset becomes -1.
      int start = this.offset;

      int end;
      while (this.offset != -1) {
        end = this.findSeparator(this.offset);
        int separatorStart;
        int separatorEnd;
        if (end == -1) {
          separatorStart = this.toSplit.length();
          this.offset = -1;
        } else {
          separatorStart = end;
          separatorEnd = this.separatorEnd(end);
          this.offset = separatorEnd;
        }

        separatorEnd = this.offset;
        // The separator ended where this piece began (a zero-width match), so step one character
        // on instead of emitting, stopping once past the end.
        if (separatorEnd == start) {
          ++separatorEnd;
          this.offset = separatorEnd;
          if (separatorEnd > this.toSplit.length()) {
            this.offset = -1;
          }
        } else {
          while (start < separatorStart && this.trimmer.matches(this.toSplit.charAt(start))) {
            ++start;
          }

          while (separatorStart > start && this.trimmer.matches(this.toSplit.charAt(separatorStart - 1))) {
            --separatorStart;
          }

          // An empty trimmed piece is dropped only if omitEmptyStrings is set, and the search
          // resumes from the new offset.
          if (!this.omitEmptyStrings || start != separatorStart) {
            if (this.limit == 1) {
              separatorStart = this.toSplit.length();
              this.offset = -1;

              while (separatorStart > start && this.trimmer.matches(this.toSplit.charAt(separatorStart - 1))) {
                --separatorStart;
              }
            } else {
              --this.limit;
            }

            return this.toSplit.subSequence(start, separatorStart).toString();
          }

          start = this.offset;
        }
      }

      return (String) endOfData();
    }
  }

  interface Strategy {
    Iterator<String> iterator(Splitter splitter, CharSequence toSplit);
  }
}
