package o;

import com.pspdfkit.signatures.Signature;

import java.util.List;

/**
 * Simple store for a list of {@link Signature} objects.
 */
public interface SignatureStore {
    /**
     * Save the list of {@link Signature} objects to the store.
     *
     * @param signatures A list of {@link Signature} objects.
     */
    void setAll(List<Signature> signatures) throws Exception;

    /**
     * Return all saved signatures.
     *
     * @return A list of {@link Signature} objects held in the store.
     */
    List<Signature> getAll() throws Exception;

    /**
     * Add a new {@link Signature} object to the store.
     *
     * @param signature A {@link Signature} object to be added to the store.
     */
    void add(Signature signature) throws Exception;

}
