package o;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

// List that pulls elements from the source iterator only when needed and caches them.
public class LazyList<E> extends AbstractList<E>
{
  private static final Logger log = Logger.getLogger(LazyList.class);
  List<E> cache;
  Iterator<E> source;

  public LazyList(List<E> list, Iterator<E> iterator)
  {
    this.cache = list;
    this.source = iterator;
  }

  @Override
  public E get(int index)
  {
    // Indexes below the cache size come from the cache. Otherwise elements are pulled one at a
    // time until the index is cached or the source runs out.
    while (this.cache.size() <= index && this.source.hasNext())
      this.cache.add(this.source.next());
    if (this.cache.size() > index)
      return this.cache.get(index);
    throw new NoSuchElementException();
  }

  @Override
  public Iterator<E> iterator()
  {
    return new Iterator<E>()
    {
      private int index = 0;

      @Override
      public final boolean hasNext()
      {
        return (this.index < LazyList.this.cache.size()) || (LazyList.this.source.hasNext());
      }

      @Override
      public final E next()
      {
        // Fills the cache up to this iterator's position; source.next() throws when the source is
        // exhausted.
        while (this.index >= LazyList.this.cache.size())
          LazyList.this.cache.add(LazyList.this.source.next());
        List<E> list = LazyList.this.cache;
        int i = this.index;
        this.index = (i + 1);
        return list.get(i);
      }

      @Override
      public final void remove()
      {
        throw new UnsupportedOperationException();
      }
    };
  }

  @Override
  public int size()
  {
    log.warn("potentially expensive size() call");
    log.warn("blowup running");
    // Drains the whole source into the cache, so this does not return for an endless source.
    while (this.source.hasNext())
      this.cache.add(this.source.next());
    return this.cache.size();
  }
}
