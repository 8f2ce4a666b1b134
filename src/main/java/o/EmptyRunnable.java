/*
 * A stateless do-nothing Runnable, shared through INSTANCE because the constructor is private.
 */
package o;

public final class EmptyRunnable
  implements Runnable
{
  public static final EmptyRunnable INSTANCE = new EmptyRunnable();

  private EmptyRunnable()
  {
  }

  @Override
  public final void run()
  {
  }
}
