/*
 * Binder plumbing for the JSON remote-control call. Stub is the receiving side: its onTransact
 * unpacks a transaction and calls the implementer's call method. Proxy is the sending side: it
 * packs the JSON and the callback's binder into a parcel and transacts. asInterface chooses
 * between a local object and a Proxy, and both sides must agree on the descriptor and the
 * transaction code.
 */
package com.huawei.smarthome.plugin.communicate;

/**
 * Binder interface for one remote-control call: a JSON command and the callback that gets its
 * result. Both sides of the host link use it: the host calls the plug-in's service with it, and
 * the plug-in calls the host's service with it. The call is synchronous.
 */
public interface IPluginRemoteControlInterface extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface {
        private static final java.lang.String DESCRIPTOR = "com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface";

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface can find it when
            // caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the object is returned as is and calls skip parceling; otherwise
            // a Proxy wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface) {
                return (IPluginRemoteControlInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // INTERFACE_TRANSACTION answers with the descriptor; unknown codes fall through to
            // Binder.onTransact.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_call: {
                    // Fields are read in the order Proxy.call writes them: interface token, JSON
                    // string, callback binder; enforceInterface throws when the token does not
                    // match the descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String json = data.readString();
                    com.huawei.smarthome.plugin.communicate.IRemoteControlCallback callback =
                            com.huawei.smarthome.plugin.communicate.IRemoteControlCallback.Stub.asInterface(data.readStrongBinder());
                    this.call(json, callback);
                    // Writing no exception lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void call(java.lang.String json, com.huawei.smarthome.plugin.communicate.IRemoteControlCallback callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(json);
                    // A null callback travels as a null binder.
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // transact returns false when the receiver did not handle the code; only then,
                    // and only if a default implementation was set, does that default run the call
                    // locally.
                    boolean handled = mRemote.transact(Stub.TRANSACTION_call, data, reply, 0);
                    if (!handled && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().call(json, callback);
                        return;
                    }
                    // Rethrows an exception the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    // Parcels return to the pool even when transact throws or the default path
                    // returns early.
                    reply.recycle();
                    data.recycle();
                }
            }

            public static com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface sDefaultImpl;
        }

        public static boolean setDefaultImpl(com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface impl) {
            // Once a default is stored, every later call throws; a null argument stores nothing
            // and returns false.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (null != impl) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Both sides compute the code as FIRST_CALL_TRANSACTION plus 0, so this value must match
         * on sender and receiver.
         */
        static final int TRANSACTION_call = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void call(String json, IRemoteControlCallback callback) throws android.os.RemoteException;

    /**
     * Does nothing and has no binder; it can serve as the fallback handed to setDefaultImpl.
     */
    class Default implements IPluginRemoteControlInterface {
        @Override
        public void call(String json, IRemoteControlCallback callback) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
