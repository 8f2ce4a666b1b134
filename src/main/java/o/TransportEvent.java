/*
 * Defines an abstract value type for a transport event. It carries client info, a QoS tier, event
 * and uptime times in milliseconds, an event code, a transport name and a list of log events. An
 * abstract builder has setters that return the builder for chaining, and its build method produces
 * the event.
 */
package o;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;

public abstract class TransportEvent {

    public abstract QosTier qosTier();

    public abstract long eventTimeMillis();

    public abstract List<TransportLogEvent> logEvents();

    public abstract long uptimeMillis();

    /**
     * Boxed Integer, so unlike the primitive times this value can be null.
     */
    public abstract Integer eventCode();

    public abstract String transportName();

    public abstract ClientInfo clientInfo();

    public abstract static class Builder {

        public abstract Builder setEventTimeMillis(long eventTimeMillis);

        public abstract Builder setClientInfo(ClientInfo clientInfo);

        public abstract Builder setQosTier(QosTier qosTier);

        public abstract TransportEvent build();

        public abstract Builder setEventCode(Integer eventCode);

        public abstract Builder setUptimeMillis(long uptimeMillis);

        public abstract Builder setTransportName(String transportName);

        public abstract Builder setLogEvents(List<TransportLogEvent> logEvents);
    }
}
