/*
 * Implements ErrorEvent$CiTest$Companion and keeps the SubscriptionSource and SubscriptionConfig
 * given at construction in private fields.
 */
package o;

public final class LocalDataEncryptionSubscriber implements ErrorEvent$CiTest$Companion {
    private SubscriptionSource source;
    private SubscriptionConfig config;

    public LocalDataEncryptionSubscriber(SubscriptionSource source, SubscriptionConfig config) {
        this.source = source;
        this.config = config;
    }

    @Override
    public final void subscribe(ErrorEvent$CiTest event) {

    }
}
