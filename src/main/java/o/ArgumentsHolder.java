/*
 * Declares a holder that collects ViewUpdate values, can be emptied with clear, and takes a string
 * key.
 */
package o;

public abstract interface ArgumentsHolder
{
  public abstract void add(ViewUpdate update);
  
  public abstract void clear();
  
  public abstract void setKey(String key);
}
