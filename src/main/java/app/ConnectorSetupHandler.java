/*
 * Handles the moment an EventConnector becomes available from a deferred provider. It registers a
 * ConnectorListener under an empty name and, if that is refused, under "crash". On success it
 * builds a forwarding receiver and a millisecond-timed logger and installs the same pair in both
 * the listener and the shared EventProxy. If both registrations return null, nothing is installed
 * and the proxy keeps its previous receiver and logger.
 */
package app;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class ConnectorSetupHandler implements DeferredProvider.Handler {
    private EventProxy target;

    public ConnectorSetupHandler(EventProxy proxy) {
        this.target = proxy;
    }

    @Override // app.DeferredProvider.Handler
    public final void onAvailable(ValueProvider valueProvider) {
        EventProxy proxy = this.target;
        Logger.getInstance();
        EventConnector connector = (EventConnector) valueProvider.get();
        ConnectorEventLogger eventLogger = new ConnectorEventLogger(connector);
        ConnectorListener listener = new ConnectorListener();
        // A null handle means registration under the first name was refused, which triggers the
        // second attempt below.
        EventConnector.Handle handle = connector.registerListener("", listener);
        if (handle == null) {
            Logger.getInstance();
            handle = connector.registerListener("crash", listener);
            if (handle != null) {
                Logger.getInstance();
            }
        }
        if (handle != null) {
            Logger.getInstance();
            ForwardingReceiver forwardingReceiver = new ForwardingReceiver();
            TimedEventLogger timedLogger = new TimedEventLogger(eventLogger, TimeUnit.MILLISECONDS);
            // The receiver list is walked and all four fields are assigned inside one lock on the
            // proxy, so other code that also locks the proxy cannot interleave with the update.
            synchronized (proxy) {
                Iterator<EventReceiver> it = proxy.receivers.iterator();
                while (it.hasNext()) {
                    // Each pass overwrites delegate, so after the loop the forwarding receiver
                    // delegates to the last receiver in the list; with an empty list the delegate
                    // is left as it was.
                    forwardingReceiver.delegate = it.next();
                    Logger.getInstance();
                }
                listener.receiver = forwardingReceiver;
                listener.eventLogger = timedLogger;
                proxy.receiver = forwardingReceiver;
                proxy.eventLogger = timedLogger;
            }
            return;
        }
        Logger.getInstance();
    }
}
