/*
 * Opens a content URI as an AssetFileDescriptor for reading through the ContentResolver, plugging
 * into UriContentLoader's open and closeResource hooks; closeResource closes the descriptor that
 * open returned.
 */
package o;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorLoader extends UriContentLoader {

 

  public AssetFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {

    super(contentResolver, uri);

  }

  @Override

  public final Class<AssetFileDescriptor> getDataClass() {

    return AssetFileDescriptor.class;

  }

 

  @Override

  protected final Object open(Uri uri, ContentResolver contentResolver)

      throws FileNotFoundException {

    AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");

    // The resolver may hand back null, so it is turned into a FileNotFoundException naming the URI
    // and open never returns null.
    if (assetFileDescriptor == null) {

      throw new FileNotFoundException("FileDescriptor is null for: " + uri);

    }

    return assetFileDescriptor;

  }

 

  @Override

  protected final void closeResource(Object result) throws IOException {

    ((AssetFileDescriptor) result).close();

  }

}
