/*
 * Binder plumbing that returns a result to whoever issued a remote-control call. The caller passes
 * a Stub implementation as the callback. The other side receives it as a Proxy and invokes
 * onSuccess or onFailure, each of which sends status, message and response data as one
 * transaction. In the plug-in, HostRemoteControlManager.call passes an anonymous Stub that
 * forwards both methods to an ICallback.
 */
package com.huawei.smarthome.plugin.communicate;

/**
 * Binder interface that carries the result of one remote-control call back to the caller. Proxy
 * calls pass flags 0, so each call is synchronous.
 */
public interface IRemoteControlCallback extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements com.huawei.smarthome.plugin.communicate.IRemoteControlCallback {
        private static final java.lang.String DESCRIPTOR = "com.huawei.smarthome.plugin.communicate.IRemoteControlCallback";

        public Stub() {
            // Attaching under the descriptor lets asInterface return this object directly when
            // both ends share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.huawei.smarthome.plugin.communicate.IRemoteControlCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Local lookup first: a same-process callback is called directly, and a remote one
            // gets a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof com.huawei.smarthome.plugin.communicate.IRemoteControlCallback) {
                return (IRemoteControlCallback) iin;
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
                // onSuccess and onFailure carry the same three fields, read here in the order the
                // Proxy wrote them: int status, then msg, then rspData.
                case TRANSACTION_onSuccess: {
                    // Throws when the interface token ahead of the fields does not match this
                    // descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    int status = data.readInt();
                    java.lang.String msg = data.readString();
                    java.lang.String rspData = data.readString();
                    this.onSuccess(status, msg, rspData);
                    reply.writeNoException();
                    return true;
                }
                // Same layout as onSuccess; only the transaction code decides which method runs.
                case TRANSACTION_onFailure: {
                    data.enforceInterface(DESCRIPTOR);
                    int status = data.readInt();
                    java.lang.String msg = data.readString();
                    java.lang.String rspData = data.readString();
                    this.onFailure(status, msg, rspData);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than the two methods and INTERFACE_TRANSACTION go to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.huawei.smarthome.plugin.communicate.IRemoteControlCallback {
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
            public void onSuccess(int status, java.lang.String msg, java.lang.String rspData) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Write order must mirror the read order in onTransact; swapping msg and
                    // rspData here would hand each value to the other parameter on the receiving
                    // side.
                    data.writeInt(status);
                    data.writeString(msg);
                    data.writeString(rspData);
                    // A false return means the receiver did not handle the code; the default
                    // implementation, if one was set, then runs locally instead.
                    boolean handled = mRemote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    if (!handled && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSuccess(status, msg, rspData);
                        return;
                    }
                    // An exception written by the receiver surfaces here, in the caller of
                    // onSuccess.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool on every path, including the early return
                    // through the default.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailure(int status, java.lang.String msg, java.lang.String rspData) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    data.writeString(msg);
                    data.writeString(rspData);
                    // Uses the second code, FIRST_CALL_TRANSACTION plus 1, so the receiver's
                    // switch routes it to onFailure.
                    boolean handled = mRemote.transact(Stub.TRANSACTION_onFailure, data, reply, 0);
                    if (!handled && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onFailure(status, msg, rspData);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public static com.huawei.smarthome.plugin.communicate.IRemoteControlCallback sDefaultImpl;
        }

        public static boolean setDefaultImpl(com.huawei.smarthome.plugin.communicate.IRemoteControlCallback impl) {
            // Once a default is stored, any later call throws; null stores nothing and returns
            // false.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (null != impl) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.huawei.smarthome.plugin.communicate.IRemoteControlCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Codes follow method order: onSuccess is FIRST_CALL_TRANSACTION plus 0 and onFailure plus
         * 1, and both ends must use the same numbering.
         */
        static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    void onSuccess(int status, String msg, String rspData) throws android.os.RemoteException;

    void onFailure(int status, String msg, String rspData) throws android.os.RemoteException;

    /**
     * A no-op callback with no binder, usable as the fallback for setDefaultImpl.
     */
    class Default implements IRemoteControlCallback {
        @Override
        public void onSuccess(int status, String msg, String rspData) throws android.os.RemoteException {
        }

        @Override
        public void onFailure(int status, String msg, String rspData) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
