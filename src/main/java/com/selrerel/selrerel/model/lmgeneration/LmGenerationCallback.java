/*
 * Binder interface through which another process tells a client that a document's language model
 * is ready. Stub is the receiving side: it registers itself under DESCRIPTOR and, in onTransact,
 * unpacks the parcel into a DocumentEntity before calling onModelReady. Proxy is the sending side:
 * it writes the same token, a null flag and the document, then makes a one-way transaction.
 * asInterface returns the local Stub within one process and a Proxy otherwise, so both sides must
 * agree on DESCRIPTOR and the transaction code.
 */
package com.selrerel.selrerel.model.lmgeneration;

import android.os.RemoteException;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;

public interface LmGenerationCallback extends android.os.IInterface {
    abstract void onModelReady ( DocumentEntity document ) throws RemoteException;

    abstract class Stub extends android.os.Binder implements com.selrerel.selrerel.model.lmgeneration.LmGenerationCallback {
        /**
         * Interface token that the Proxy writes and enforceInterface checks; a different token on
         * the incoming parcel makes the call fail.
         */
        private static final String DESCRIPTOR = "com.selrerel.selrerel.model.lmgeneration.LmGenerationCallback";

        /**
         * The only call code: FIRST_CALL_TRANSACTION plus zero, the first code available to
         * user-defined calls.
         */
        static final int TRANSACTION_onModelReady = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 0 );

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Lets queryLocalInterface return this object when the binder lives in the caller's
            // own process.
            this.attachInterface ( this, DESCRIPTOR );
        }

        /**
         * Cast an IBinder object into an
         * com.selrerel.selrerel.model.lmgeneration.LmGenerationCallback interface,
         * generating a proxy if needed.
         */
        public static com.selrerel.selrerel.model.lmgeneration.LmGenerationCallback asInterface ( android.os.IBinder obj ) {
            // A null binder yields a null interface rather than a Proxy.
            if ( ( obj==null ) ) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface (
                    DESCRIPTOR );
            if ( ( ( iin!=null ) && ( iin instanceof com.selrerel.selrerel.model.lmgeneration.LmGenerationCallback ) ) ) {
                return ( (com.selrerel.selrerel.model.lmgeneration.LmGenerationCallback) iin );
            }
            // The binder is remote or implements something else, so calls are marshalled through a
            // Proxy.
            return new com.selrerel.selrerel.model.lmgeneration.LmGenerationCallback.Stub.Proxy ( obj );
        }

        @Override
        public android.os.IBinder asBinder () {
            return this;
        }

        @Override
        public boolean onTransact ( int code, android.os.Parcel data, android.os.Parcel reply, int flags ) throws android.os.RemoteException {
            switch ( code ) {
                case INTERFACE_TRANSACTION: {
                    // INTERFACE_TRANSACTION asks which interface this binder implements, and the
                    // descriptor is the answer.
                    reply.writeString ( DESCRIPTOR );
                    return true;
                }
                case TRANSACTION_onModelReady: {
                    data.enforceInterface ( DESCRIPTOR );
                    DocumentEntity _arg0;
                    // An int flag comes first: 0 means null, and any other value means a parcelled
                    // DocumentEntity follows, matching what Proxy.onModelReady writes.
                    if ( ( 0!=data.readInt () ) ) {
                        _arg0 = DocumentEntity.CREATOR.createFromParcel ( data );
                    } else {
                        _arg0 = null;
                    }
                    // Nothing is written to reply because the sender uses a one-way call.
                    this.onModelReady ( _arg0 );
                    return true;
                }
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact ( code, data, reply, flags );
        }

        private static class Proxy implements com.selrerel.selrerel.model.lmgeneration.LmGenerationCallback {
            private android.os.IBinder mRemote;

            Proxy ( android.os.IBinder remote ) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder () {
                return mRemote;
            }

            public String getInterfaceDescriptor () {
                return DESCRIPTOR;
            }

            @Override
            public void onModelReady ( DocumentEntity document ) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain ();
                try {
                    _data.writeInterfaceToken ( DESCRIPTOR );
                    // Writes 1 followed by the document, or 0 alone for null, which is the layout
                    // Stub.onTransact reads.
                    if ( ( document!=null ) ) {
                        _data.writeInt ( 1 );
                        document.writeToParcel ( _data, 0 );
                    } else {
                        _data.writeInt ( 0 );
                    }
                    // FLAG_ONEWAY makes transact return without waiting and with no reply parcel,
                    // so the sender never blocks on the receiver.
                    this.mRemote.transact ( Stub.TRANSACTION_onModelReady, _data, null, android.os.IBinder.FLAG_ONEWAY );
                } finally {
                    // The parcel goes back to the pool even if transact throws.
                    _data.recycle ();
                }
            }
        }
    }
}
