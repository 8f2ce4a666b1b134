package o;

/**
 * Describes a TransferSample.
 */
public interface SampleDescription {
}
