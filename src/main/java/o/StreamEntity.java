package o;

import java.io.InputStream;

/**
 * A named entity with a state and readable stream content.
 */
public interface StreamEntity {
  /** Returns the state of the entity. */
  EntityInfo.Details.State getState();

  /** Returns the name of the entity. */
  String getName();

  /** Returns an input stream for the entity. */
  InputStream openStream();
}
