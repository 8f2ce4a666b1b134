/*
 * Binder interface with three calls: registering a callback under a name to get a client id,
 * unregistering by callback and id, and broadcasting invalidated table names for a client id. On
 * the serving side Stub unpacks incoming transactions 1, 2 and 3 and calls the abstract methods.
 * On the calling side Proxy writes the same arguments, in the same order, into a Parcel and sends
 * it to the remote binder. Both sides must agree on the transaction codes, the descriptor string
 * and the argument order, and only the broadcast is sent one-way.
 */
package o;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationService extends IInterface {
    void broadcastInvalidation(int clientId, String[] tables) throws RemoteException;

    int registerCallback(InvalidationCallback callback, String packageName)
            throws RemoteException;

    void unregisterCallback(InvalidationCallback callback, int clientId)
            throws RemoteException;

    public abstract static class Stub extends Binder
            implements MultiInstanceInvalidationService {

        /**
         * Registers this object as the local implementation for the descriptor, so a lookup for
         * that descriptor inside the same process can return it directly instead of a proxy.
         */
        public Stub() {
            this.attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Code 1 registers, 2 unregisters and 3 broadcasts; INTERFACE_TRANSACTION answers with
            // the descriptor, and any other code falls back to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != INTERFACE_TRANSACTION) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                        return true;
                    } else {
                        data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                        // Nothing is written to reply here, since the proxy passes no reply parcel
                        // for this code.
                        this.broadcastInvalidation(data.readInt(), data.createStringArray());
                        return true;
                    }
                } else {
                    data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                    // Arguments are read in the order the proxy wrote them: callback binder first,
                    // then the client id.
                    this.unregisterCallback(
                            InvalidationCallback.Stub.asInterface(data.readStrongBinder()),
                            data.readInt());
                    reply.writeNoException();
                    return true;
                }
            } else {
                // enforceInterface checks the descriptor token the proxy wrote first and throws
                // SecurityException when it differs.
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                final int clientId = this.registerCallback(
                        InvalidationCallback.Stub.asInterface(data.readStrongBinder()),
                        data.readString());
                // The status header must precede the result so the caller's readException consumes
                // it before readInt reads the id.
                reply.writeNoException();
                reply.writeInt(clientId);
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy implements MultiInstanceInvalidationService {
            /**
             * Static, so one fallback is shared by every Proxy and used only when transact returns
             * false.
             */
            private static MultiInstanceInvalidationService sDefaultImpl;
            private IBinder remote;

            Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final int registerCallback(final InvalidationCallback callback, final String name) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    IBinder asBinder;
                    // A null callback travels as a null binder instead of failing on the client
                    // side.
                    if (callback != null) {
                        asBinder = callback.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    data.writeStrongBinder(asBinder);
                    data.writeString(name);
                    // transact returning false means the code was not handled remotely; only then,
                    // and only if a fallback is set, is the call redirected to it.
                    if (!this.remote.transact(1, data, reply, 0) && sDefaultImpl != null) {
                        return sDefaultImpl.registerCallback(callback, name);
                    }
                    // Rethrows any exception the service reported, before the client id is read.
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(final InvalidationCallback callback, final int clientId) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    IBinder asBinder;
                    if (callback != null) {
                        asBinder = callback.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    data.writeStrongBinder(asBinder);
                    data.writeInt(clientId);
                    if (!this.remote.transact(2, data, reply, 0) && sDefaultImpl != null) {
                        sDefaultImpl.unregisterCallback(callback, clientId);
                        return;
                    }
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void broadcastInvalidation(final int clientId, final String[] tables) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    data.writeInt(clientId);
                    data.writeStringArray(tables);
                    // one-way call: no reply parcel
                    if (!this.remote.transact(3, data, null, 1) && sDefaultImpl != null) {
                        sDefaultImpl.broadcastInvalidation(clientId, tables);
                    }
                }
                finally {
                    data.recycle();
                }
            }
        }
    }
}
