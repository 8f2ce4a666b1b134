package o;

/**
 * Accepts the handler that receives forwarded events.
 */
public interface ListenerSource {
    /**
     * For JsonEventForwarder, a null handler causes events to be dropped.
     */
    void setListener(MessageHandler analyticsConnectorListener);
}
