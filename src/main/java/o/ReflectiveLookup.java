/*
 * Builds ComponentSpec descriptions whose factories produce a RegisteredEntry from a color and a
 * name. One form wraps a fixed entry in a constant factory. The other declares a dependency on a
 * class whose name is decoded from the embedded byte table and computes the name at creation time
 * by passing that dependency, cast to Context, to a Resolver. Any throwable from reflection or
 * resolving is rethrown unchecked through sneakyThrow.
 */
package o;

import android.content.Context;

public final class ReflectiveLookup {
  public static final int MARKER;
  private static byte[] data = new byte[]{30, 99, 86, -2, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4};

  static {
    MARKER = 91;
  }

  public static ComponentSpec<?> lookup(String color, String name) {
    RegisteredEntry entry = RegisteredEntry.create(color, name);
    // Both forms start alike: a builder for RegisteredEntry with no further classes and type set
    // to 1.
    ComponentSpec.Builder builder = new ComponentSpec.Builder(RegisteredEntry.class, new Class[0], (byte) 0);
    builder.type = 1;
    builder.factory = (InstanceFactory)(new ConstantInstanceFactory(entry));
    return builder.build();
  }

  public static ComponentSpec<?> lookup(String color, ReflectiveLookup.Resolver<Context> name) {
    try {
      ComponentSpec.Builder builder = new ComponentSpec.Builder(RegisteredEntry.class, new Class[0], (byte) 0);
      builder.type = 1;
      Object[] decoded = new Object[1];
      decode(decoded);
      // Class.forName runs once while the spec is built, so a class that cannot be loaded makes
      // lookup itself fail rather than later creation.
      Class dependencyClass = Class.forName((String) decoded[0]);
      ComponentSpec.Builder withDependency = builder.add(new DependencySpec(dependencyClass, 1, 0));
      // On every creation the factory decodes the class name again, fetches that dependency from
      // the object passed in, and hands it to the resolver; a dependency that is not a Context
      // fails with ClassCastException, which escapes unchecked.
      withDependency.factory = (InstanceFactory)((InstanceFactory<RegisteredEntry>) animator -> {
        try {
          Object[] decodedName = new Object[1];
          decode(decodedName);
          return RegisteredEntry.create(color, name.resolve((Context) animator.get(Class.forName((String) decodedName[0]))));
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      return withDependency.build();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes the embedded byte table into a string stored in out[0].
  private static void decode(Object[] out) {
    byte[] source = data;
    // The buffer is fixed at 23 bytes and both paths stop right after writing index 22, so a
    // non-null table always yields a 23-character string.
    byte[] decoded = new byte[23];
    int value = 4;
    decoding: {
      int index;
      byte delta;
      int outIndex;
      if (source == null) {
        index = 4;
        delta = 22;
        outIndex = 0;
      } else {
        value = 97;
        index = 4;
        int current = 0;
        decoded[current] = (byte) value;
        outIndex = current + 1;
        if (current == 22) {
          break decoding;
        }
        delta = source[index];
      }
      while (true) {
        // Each output byte is the running int value minus the next table byte minus 8, narrowed to
        // a byte only when stored, while the int keeps the unnarrowed value.
        value = value - delta - 8;
        index++;
        int current = outIndex;
        decoded[current] = (byte) value;
        outIndex = current + 1;
        if (current == 22) {
          break;
        }
        delta = source[index];
      }
    }
    // String(byte[], int) uses the int as the high byte of every char, so with 0 each byte becomes
    // the char with its unsigned value.
    out[0] = new String(decoded, 0);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public interface Resolver<T> {
    String resolve(T animator);
  }
}
