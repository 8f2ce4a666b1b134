/*
 * Loader contract for Glide: canHandle checks a model and options before load produces a Resource
 * for the given width and height.
 */
package o;

import java.io.IOException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceLoader<T, Z> {

    boolean canHandle(T model, Options options) throws IOException;

    Resource<Z> load(T model, int width, int height, Options options) throws IOException;
}
