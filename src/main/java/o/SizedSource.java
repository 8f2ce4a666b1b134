/*
 * Extends ChildIndexProvider with a long timestamp and an int count.
 */
package o;

public interface SizedSource
    extends ChildIndexProvider
{
    long timestamp();
    
    int count();
}
