/*
 * Extends BaseDataSource with an id, a category, details, a supplier result, and executor-based
 * adding and removing of event callbacks.
 */
package o;

import java.util.concurrent.Executor;

public interface SearchDataSource extends BaseDataSource {
  void removeCallback(EventCallback callback);
  
  CameraCharacteristicsSupplier.Result getSupplierResult();
  
  String getId();
  
  void addCallback(Executor executor, EventCallback callback);
  
  SourceDetails getDetails();
  
  Integer getCategory();
}
