/*
 * Abstract value type describing one event. It exposes its payload bytes, a code, a transport
 * name, network connection information and three long time values. Instances are built through the
 * nested Builder: set each value, then call build().
 */
package o;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

public abstract class EventInternal
{
    public abstract Integer code();
    
    public abstract long eventMillis();
    
    public abstract byte[] payload();
    
    public abstract long timestampMillis();
    
    public abstract NetworkConnectionInfo networkConnectionInfo();
    
    public abstract String transportName();
    
    public abstract long uptimeMillis();
    
    /**
     * Each setter returns a Builder, so the calls can be chained before build() produces the
     * EventInternal.
     */
    public abstract static class Builder
    {
        public abstract EventInternal build();
        
        public abstract Builder code(final Integer p0);
        
        public abstract Builder eventMillis(final long p0);
        
        public abstract Builder networkConnectionInfo(final NetworkConnectionInfo p0);
        
        public abstract Builder payload(final byte[] p0);
        
        public abstract Builder timestampMillis(final long p0);
        
        public abstract Builder transportName(final String p0);
        
        public abstract Builder uptimeMillis(final long p0);
    }
}
