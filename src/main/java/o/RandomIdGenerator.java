/*
 * Produces a 22-character URL-safe Base64 id from a random UUID's 16 bytes plus a 17th byte copied
 * from the first.
 */
package o;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/** Class which generates random 22 characters long ids */
public final class RandomIdGenerator {

  private static final byte VERSION_FLAGS = Byte.parseByte("01110000", 2);
  private static final byte LOW_NIBBLE_MASK = Byte.parseByte("00001111", 2);

  public static String generate() {
    UUID uuid = UUID.randomUUID();

    ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[17]);
    byteBuffer.putLong(uuid.getMostSignificantBits());
    byteBuffer.putLong(uuid.getLeastSignificantBits());

    byte[] uuidBytes = byteBuffer.array();
    // Byte 16 keeps the first byte's original value before its high four bits are overwritten with
    // 0111 below.
    uuidBytes[16] = uuidBytes[0];

    uuidBytes[0] &= LOW_NIBBLE_MASK;
    uuidBytes[0] |= VERSION_FLAGS;

    uuidBytes = Base64.encode(uuidBytes, (Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP));
    String id = new String(uuidBytes, Charset.defaultCharset());

    // The 17 bytes encode to 23 unpadded characters, so cutting to 22 drops the last one.
    return id.substring(0, 22);
  }
}
