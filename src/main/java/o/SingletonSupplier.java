/*
 * Runs a wrapped provider once, on the first get, and returns that stored value on every later
 * call, using double-checked locking on volatile fields.
 */
package o;

public final class SingletonSupplier<T> implements ValueProvider<T> {
   /**
    * A private sentinel, so a null result still counts as computed.
    */
   private static final Object UNINITIALIZED = new Object();
   private volatile Object instance = UNINITIALIZED;
   private volatile ValueProvider<T> initializer;

   public SingletonSupplier(ValueProvider<T> initializer) {
      this.initializer = initializer;
   }

   @Override
   public final T get() {
      Object value = this.instance;
      Object uninitialized = UNINITIALIZED;
      if (value == uninitialized) {
         synchronized (this) {
            value = this.instance;
            // Re-checked under the lock, as another thread may have set it meanwhile.
            if (value == uninitialized) {
               value = this.initializer.get();
               this.instance = value;
               this.initializer = null;
            }
         }
      }

      return (T) value;
   }
}
