/*
 * Glide Encoder for Resource<T> values that also reports which EncodeStrategy applies for a given
 * set of Options.
 */
package o;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
public interface ResourceEncoder<T> extends Encoder<Resource<T>>
{
    com.bumptech.glide.load.EncodeStrategy getEncodeStrategy(Options p0);
}
