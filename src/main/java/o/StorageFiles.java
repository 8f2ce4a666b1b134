/*
 * Gives the files used for logs, cache, reads, writes, crashes and sessions.
 */
package o;

import java.io.File;

public interface StorageFiles {
 

  File getLogFile();
 

  File getCacheFile();
 

  File getReadFile();
 

  File getWriteFile();
 

  File getCrashFile();
 

  File getSessionFile();
}
