/*
 * Process-wide singleton holding a set of RegisteredEntry listeners, created lazily with
 * double-checked locking and handed out only as a read-only view.
 */
package o;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CallbackRegistry {

  private static volatile CallbackRegistry instance;


  private final Set<RegisteredEntry> listeners = new HashSet<>();


  CallbackRegistry() {}


  /**
   * The lock only guards wrapping the set; the result is a live view rather than a snapshot, so
   * later changes to the set show through it.
   */
  final Set<RegisteredEntry> getListeners() {
    synchronized (this.listeners) {
      return Collections.unmodifiableSet(this.listeners);
    }
  }



  public static CallbackRegistry getInstance() {
    // The volatile field is read once into a local so the common path takes no lock; the second
    // check inside the lock stops two racing threads from each creating an instance.
    CallbackRegistry callbackRegistry = instance;
    if (callbackRegistry == null)
      synchronized (CallbackRegistry.class) {
        callbackRegistry = instance;
        if (callbackRegistry == null) {
          callbackRegistry = new CallbackRegistry();
          instance = callbackRegistry;
        }
      }


    return callbackRegistry;
  }
}
