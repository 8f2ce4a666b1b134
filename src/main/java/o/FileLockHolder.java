package o;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

final class FileLockHolder {
	final FileChannel channel;
	final FileLock    lock;
	
	private FileLockHolder(FileChannel fileChannel, FileLock fileLock) {
		channel = fileChannel;
		lock = fileLock;
	}
	
	// Opens the named file in the app's files directory and takes an exclusive lock on it;
	// returns null and releases whatever was acquired if that fails.
	static FileLockHolder open(Context context, String string) {
		FileChannel fileChannel = null;
		FileLock    fileLock = null;
		try {
			File file = new File(context.getFilesDir(), string);
			fileChannel = new RandomAccessFile(file, "rw").getChannel();
			// lock() blocks until no other process holds a lock on this file.
			fileLock = fileChannel.lock();
			return new FileLockHolder(fileChannel, fileLock);
		} catch (IOException | Error | OverlappingFileLockException error) {
			try {
				if (fileLock != null) {
					fileLock.release();
				}
			} catch (IOException ignored) {}
			try {
				// A null channel means the file never opened, so nothing needs closing.
				if (fileChannel == null) {
					return null;
				}
				fileChannel.close();
			} catch (IOException ignored) {}
			return null;
		}
	}
}
