/*
 * Holds a string value that can be set with or without a listener reporting success or error.
 */
package app;

public interface ValueStore {
  boolean isEnabled();
  
  String getValue();
  
  void setValue(String value);
  
  void setValue(String value, ValueStore.Listener listener);
  
  public static interface Listener {
    void onSuccess();

    void onError();
  }
}
