/*
 * Pool factory for KeyHashCache that wraps a new SHA-256 MessageDigest in a DigestHolder,
 * rethrowing an unavailable algorithm unchecked.
 */
package o;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class MessageDigestFactory implements PoolFactories.Factory {
    @Override // o.PoolFactories.Factory
    public final Object create() {
        try {
            return new KeyHashCache.DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
