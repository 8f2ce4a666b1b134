/*
 * Decodes an image held in a ByteBuffer by building a platform ImageDecoder source and handing it,
 * with the requested size and options, to a BitmapDecoder.
 */
package o;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferImageDecoder implements ResourceDecoder {
  private final BitmapDecoder bitmapDecoder = new BitmapDecoder();

  // every buffer is accepted
  @Override
  public boolean read(Object buffer, Options options) throws IOException {
    return true;
  }

  @Override
  public Resource write(Object buffer, int width, int height, Options options)
      throws IOException {
    // The buffer must be a ByteBuffer; any other type fails here with a ClassCastException.
    ImageDecoder.Source source = ImageDecoder.createSource((ByteBuffer) buffer);
    return bitmapDecoder.decode(source, width, height, options);
  }
}
