/*
 * Stands in for a session component that arrives later through a Deferred. Query methods read the
 * current delegate from an atomic reference and answer false, or a file holder whose getters
 * return null, while it is empty. startSession and finishSession are handed to the Deferred and
 * run only once the real component is available, so calls made early are not lost.
 */
package o;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingHolder implements SessionComponent {
    /**
     * One shared instance serves every lookup made while no delegate is set; each of its six
     * getters returns null.
     */
    private static final SessionFiles NULL_FILE_HOLDER = new NullFileHolder();
    final AtomicReference<SessionComponent> delegate;
    private final Deferred<SessionComponent> source;

    static final class NullFileHolder implements SessionFiles {
        @Override
        public final File getAppFile() {
            return null;
        }

        @Override
        public final File getDeviceFile() {
            return null;
        }

        @Override
        public final File getMetadataFile() {
            return null;
        }

        @Override
        public final File getMinidumpFile() {
            return null;
        }

        @Override
        public final File getOsFile() {
            return null;
        }

        @Override
        public final File getSessionFile() {
            return null;
        }

        private NullFileHolder() {
        }
    }

    @Override
    public final boolean isAvailable() {
        // Read once into a local so the null check and the call use the same delegate even if the
        // reference changes concurrently.
        SessionComponent component = (SessionComponent) this.delegate.get();
        return component != null && component.isAvailable();
    }

    @Override
    public final boolean hasSession(String sessionId) {
        SessionComponent component = (SessionComponent) this.delegate.get();
        return component != null && component.hasSession(sessionId);
    }

    @Override
    public final void startSession(String sessionId, String generator, long startedAt, SessionData sessionData) {
        SdkLogger.getInstance();
        // The session arguments are captured by the lambda and applied to the component only when
        // the source delivers it.
        this.source.whenAvailable(deferred -> deferred.get()
                .startSession(sessionId, generator, startedAt, sessionData));
    }

    @Override
    public final void finishSession(String sessionId) {
        // Like startSession, this waits for the source instead of checking the atomic reference.
        this.source.whenAvailable(deferred -> deferred.get()
                .finishSession(sessionId));
    }

    @Override
    public final SessionFiles getSessionFiles(String sessionId) {
        SessionComponent component = (SessionComponent) this.delegate.get();
        return component == null ? NULL_FILE_HOLDER : component.getSessionFiles(sessionId);
    }

    public DelegatingHolder(Deferred<SessionComponent> deferred) {
        this.delegate = new AtomicReference(null);
        this.source = deferred;
        // The reference starts null; a DelegateSetter built from this holder is registered on the
        // source at construction.
        deferred.whenAvailable(new DelegateSetter(this));
    }
}
