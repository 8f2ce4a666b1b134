package o;

/**
 * Encoder for Resource<T> that also returns the Glide EncodeStrategy for the given Options.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>>
{
    com.bumptech.glide.load.EncodeStrategy getEncodeStrategy(Options p0);
}
