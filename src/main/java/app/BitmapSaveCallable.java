/*
 * Compresses a Bitmap into a file and returns the file's URI, wrapped by Results. When a file name
 * is given, the file comes from AppFiles; otherwise a uniquely named file is made in the TempFiles
 * directory, with an extension chosen from the compression format. As a Callable, the work runs
 * only when call() is invoked, and any IOException propagates to the caller.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class BitmapSaveCallable implements Callable {
    private String fileName;
    private Context context;
    private Bitmap.CompressFormat format;
    private Bitmap bitmap;
    private int quality;

    @Override
    public final Object call() throws IOException {
        String fileName = this.fileName;
        Context context = this.context;
        Bitmap.CompressFormat format = this.format;
        Bitmap bitmap = this.bitmap;
        int quality = this.quality;

        File tempFile;

        if (fileName != null) {
            // Получаем файл по заданному имени.
            tempFile = AppFiles.getFile(context, fileName);
        } else {
            // Получаем данные для формирования имени файла во временной папке.
            String ext;
            // Any format other than PNG or WEBP falls back to a .jpg extension.
            if (format == Bitmap.CompressFormat.PNG) {
                ext = ".png";
            } else if (format == Bitmap.CompressFormat.WEBP) {
                ext = ".webp";
            } else {
                ext = ".jpg";
            }
            File outdir = TempFiles.getDirectory(context);
            // Создаём папку, если она отсутствует.
            outdir.mkdirs();
            // Формируем временный файл.
            tempFile = File.createTempFile("bitmap_", ext, outdir);
            // Удаляем созданный пустой файл.
            tempFile.delete();
        }

        // Создаём содержимое файла.
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tempFile))) {
            // The try-with-resources block closes, and so flushes, the stream even if compress
            // throws; the boolean result of compress is ignored.
            bitmap.compress(format, quality, out);
        }

        return Results.wrap(TempFiles.getUri(context, tempFile));
    }

    public BitmapSaveCallable(String fileName, Context context, Bitmap.CompressFormat format, Bitmap bitmap, int quality) {
        this.fileName = fileName;
        this.context = context;
        this.format = format;
        this.bitmap = bitmap;
        // Используется переданное значение качества.
        this.quality = quality;
    }
}
