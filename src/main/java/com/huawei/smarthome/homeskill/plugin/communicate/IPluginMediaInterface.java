/*
 * Binder IPC contract with one call, mediaControl, which sends an optional Surface, a message
 * string and an IPluginMediaCallback to the serving process. Proxy flattens the arguments into a
 * parcel in a fixed order, and Stub.onTransact rebuilds them and calls the local mediaControl, so
 * the callback arrives as a Proxy on the serving side and replies travel back over its binder.
 * asInterface, the once-only default implementation and Default follow the same pattern as the
 * callback interface.
 */
package com.huawei.smarthome.homeskill.plugin.communicate;

import android.view.Surface;

public interface IPluginMediaInterface extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface {
        private static final java.lang.String DESCRIPTOR = "com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface) {
                return (IPluginMediaInterface) iin;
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
                case TRANSACTION_mediaControl: {
                    data.enforceInterface(DESCRIPTOR);
                    android.view.Surface surface;
                    // A leading int says whether a Surface follows: nonzero means one was written
                    // and is rebuilt through Surface.CREATOR, and 0 means null, with nothing more
                    // read for it.
                    if ((0 != data.readInt())) {
                        surface = android.view.Surface.CREATOR.createFromParcel(data);
                    } else {
                        surface = null;
                    }
                    java.lang.String message;
                    message = data.readString();
                    com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback callback;
                    // The callback travels as a binder; asInterface turns it into a Proxy when it
                    // comes from another process, or into null when the sender passed no callback.
                    callback = com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback.Stub.asInterface(data.readStrongBinder());
                    this.mediaControl(surface, message, callback);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface {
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
            public void mediaControl(android.view.Surface surface, java.lang.String message, com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the Surface, or only 0 for null, matching the flag the
                    // Stub checks before it reads a Surface.
                    if ((surface != null)) {
                        data.writeInt(1);
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(message);
                    // A null callback is written as a null binder rather than skipped, so the
                    // field is always present for the Stub to read.
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean status = mRemote.transact(Stub.TRANSACTION_mediaControl, data, reply, 0);
                    // When the transaction is unhandled, the call goes to the registered default
                    // implementation with the original Surface and callback objects, without any
                    // marshalling.
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().mediaControl(surface, message, callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            public static com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface sDefaultImpl;
        }

        /**
         * Same one-time rule as the callback interface: null returns false, the first non-null
         * value is kept, and any later call throws IllegalStateException.
         */
        public static boolean setDefaultImpl(com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (null != impl) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IPluginMediaInterface getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * With a single method, its code is FIRST_CALL_TRANSACTION itself.
         */
        static final int TRANSACTION_mediaControl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void mediaControl(Surface surface, String message, IPluginMediaCallback callback) throws android.os.RemoteException;

    class Default implements IPluginMediaInterface {
        @Override
        public void mediaControl(Surface surface, String message, IPluginMediaCallback callback) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

    }
}
