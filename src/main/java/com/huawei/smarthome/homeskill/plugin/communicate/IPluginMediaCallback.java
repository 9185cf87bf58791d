/*
 * Binder IPC contract for reporting media results back to a caller across processes, with three
 * calls: onSuccess and onFailure carry a code, message and parameter, and onStatus carries a code
 * and message. Proxy turns each call into a parcel tagged with a transaction code, and
 * Stub.onTransact reads the fields back in the same order and invokes the local implementation.
 * asInterface chooses between the local object and a Proxy, and a static default implementation,
 * registered at most once, takes over when the receiving side reports a transaction as unhandled.
 * Default is a do-nothing implementation.
 */
package com.huawei.smarthome.homeskill.plugin.communicate;

public interface IPluginMediaCallback extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback {
        /**
         * Interface token written first into every request and checked by enforceInterface on
         * receipt; both sides must use the identical string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object within the
            // same process, so asInterface hands back the stub itself instead of wrapping it in a
            // Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a binder from this process that implements the interface is
         * returned directly, and anything else is wrapped in a Proxy that marshals each call.
         */
        public static com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback) {
                return (IPluginMediaCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // enforceInterface throws SecurityException if the token written by the caller
                    // differs from DESCRIPTOR, before any field is read.
                    data.enforceInterface(DESCRIPTOR);
                    int indexCode;
                    // Fields are read in the order Proxy.onSuccess writes them, int code then
                    // message then param; changing only one side misaligns every later field.
                    indexCode = data.readInt();
                    java.lang.String callbackMessage;
                    callbackMessage = data.readString();
                    java.lang.String callbackParam;
                    callbackParam = data.readString();
                    this.onSuccess(indexCode, callbackMessage, callbackParam);
                    // Marks the reply as successful so the caller's readException returns without
                    // throwing.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailure: {
                    data.enforceInterface(DESCRIPTOR);
                    int indexCode;
                    indexCode = data.readInt();
                    java.lang.String callbackMessage;
                    callbackMessage = data.readString();
                    java.lang.String callbackParam;
                    callbackParam = data.readString();
                    this.onFailure(indexCode, callbackMessage, callbackParam);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int indexCode;
                    indexCode = data.readInt();
                    java.lang.String callbackMessage;
                    callbackMessage = data.readString();
                    this.onStatus(indexCode, callbackMessage);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling, which answers false and so
            // lets the caller's Proxy switch to the default implementation.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback {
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
            public void onSuccess(int indexCode, java.lang.String message, java.lang.String param) throws android.os.RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, whether the
                // call succeeds, throws or returns early.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(indexCode);
                    data.writeString(message);
                    data.writeString(param);
                    // Flags 0 make the call synchronous, so it blocks until the receiving side has
                    // run onSuccess and written its reply.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    // transact returns false when the receiver did not handle the code; only then,
                    // and only if a default implementation is registered, is the call repeated
                    // locally.
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSuccess(indexCode, message, param);
                        return;
                    }
                    // Rethrows any exception the receiving side wrote into the reply; after
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailure(int indexCode, java.lang.String message, java.lang.String param) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(indexCode);
                    data.writeString(message);
                    data.writeString(param);
                    boolean status = mRemote.transact(Stub.TRANSACTION_onFailure, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onFailure(indexCode, message, param);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStatus(int indexCode, java.lang.String message) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(indexCode);
                    data.writeString(message);
                    boolean status = mRemote.transact(Stub.TRANSACTION_onStatus, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onStatus(indexCode, message);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Static, so one default implementation is shared by every Proxy of this interface in
             * the process.
             */
            public static com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback sDefaultImpl;
        }

        /**
         * Allows a single registration: null returns false and leaves the slot empty, a non-null
         * value is stored and returns true, and any call after that throws IllegalStateException,
         * even with null.
         */
        public static boolean setDefaultImpl(com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (null != impl) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in method order (onSuccess 0, onFailure 1,
         * onStatus 2), and sender and receiver must agree on them.
         */
        static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    void onSuccess(int indexCode, String message, String param) throws android.os.RemoteException;

    void onFailure(int indexCode, String message, String param) throws android.os.RemoteException;

    void onStatus(int indexCode, String message) throws android.os.RemoteException;

    /**
     * Do-nothing implementation whose asBinder returns null, so when passed as the callback to
     * mediaControl it is written as a null binder and reaches the other side as a null callback.
     */
    class Default implements IPluginMediaCallback {
        @Override
        public void onSuccess(int indexCode, String message, String param) throws android.os.RemoteException {
        }

        @Override
        public void onFailure(int indexCode, String message, String param) throws android.os.RemoteException {
        }

        @Override
        public void onStatus(int indexCode, String message) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

    }
}
