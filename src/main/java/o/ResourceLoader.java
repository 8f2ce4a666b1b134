package o;

import java.io.IOException;

public interface ResourceLoader<T, Z> {

    boolean canHandle(T model, Options options) throws IOException;

    /**
     * Width and height are the requested size for the loaded resource.
     */
    Resource<Z> load(T model, int width, int height, Options options) throws IOException;
}
