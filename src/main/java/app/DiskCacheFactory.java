/*
 * Builds a disk cache factory whose directory is a named subfolder of the application's cache
 * directory, capped at 262144000 bytes.
 */
package app;

import android.content.Context;

import java.io.File;

public final class DiskCacheFactory extends BaseDiskCacheFactory
{
    public DiskCacheFactory(final Context context) {
        this(context, "image_manager_disk_cache");
    }
    
    private DiskCacheFactory(final Context context, final String s) {
        super(new BaseDiskCacheFactory.DirectoryProvider() {
            @Override
            public final File getDirectory() {
                // The directory is resolved only when requested; with no cache directory it is
                // null, and a null name uses the cache directory itself.
                final File cacheDir = context.getCacheDir();
                if (cacheDir == null) {
                    return null;
                }
                final String diskCacheName = s;
                File file;
                if (diskCacheName != null) {
                    file = new File(cacheDir, diskCacheName);
                }
                else {
                    file = cacheDir;
                }
                return file;
            }
        }, 262144000L); // 250 MB
    }
}
