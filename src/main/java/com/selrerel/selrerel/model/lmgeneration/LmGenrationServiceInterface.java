/*
 * Binder IPC for the generation service. On the client, a Proxy writes the interface token and any
 * argument into a Parcel, sends it with a fixed transaction code and blocks until the reply comes
 * back. It then rethrows any remote exception before reading the result. On the service side,
 * Stub.onTransact switches on the same code, checks the token, calls the subclass's implementation
 * and writes the no-exception marker followed by the result. asInterface decides which side a
 * caller talks to, so both sides share the code numbers, the descriptor and the order of reads and
 * writes.
 */
package com.selrerel.selrerel.model.lmgeneration;

import android.os.RemoteException;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;

/**
 * AIDL-style Binder interface of LmGenerationService. All calls wait for the service's reply.
 */
public interface LmGenrationServiceInterface extends android.os.IInterface {
    /**
     * The document being processed now, or null.
     */
    abstract DocumentEntity getDocumentInProcess () throws RemoteException;

    abstract void stopService () throws RemoteException;

    /**
     * A null callback clears the listener.
     */
    abstract void setCallback ( LmGenerationCallback callback ) throws RemoteException;

    /**
     * Service-side base class; a subclass supplies the three methods, and the constructor
     * registers this object so that in-process callers can find it.
     */
    abstract class Stub extends android.os.Binder implements com.selrerel.selrerel.model.lmgeneration.LmGenrationServiceInterface {
        /**
         * The Proxy writes this as the interface token, and enforceInterface compares it on
         * arrival, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.selrerel.selrerel.model.lmgeneration.LmGenrationServiceInterface";

        /**
         * Each code is FIRST_CALL_TRANSACTION plus an index, and Proxy and Stub both use these
         * constants. Renumbering one changes which method a call reaches.
         */
        static final int TRANSACTION_getDocumentInProcess = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 0 );
        static final int TRANSACTION_stopService = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 1 );
        static final int TRANSACTION_setCallback = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 2 );

        public Stub() {
            // Lets queryLocalInterface hand back this object directly when the caller is in the
            // same process.
            this.attachInterface ( this, DESCRIPTOR );
        }

        /**
         * The Stub itself for a caller in the same process, a Proxy otherwise.
         */
        public static com.selrerel.selrerel.model.lmgeneration.LmGenrationServiceInterface asInterface ( android.os.IBinder obj ) {
            // A null binder yields a null interface, not a Proxy around null.
            if ( ( obj==null ) ) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface ( DESCRIPTOR );
            // A local Stub is returned as-is, so calls become plain method calls with no
            // parcelling.
            if ( ( ( iin!=null ) && ( iin instanceof com.selrerel.selrerel.model.lmgeneration.LmGenrationServiceInterface ) ) ) {
                return ( (com.selrerel.selrerel.model.lmgeneration.LmGenrationServiceInterface) iin );
            }
            return new com.selrerel.selrerel.model.lmgeneration.LmGenrationServiceInterface.Stub.Proxy ( obj );
        }

        @Override
        public android.os.IBinder asBinder () {
            return this;
        }

        @Override
        public boolean onTransact ( int code, android.os.Parcel data, android.os.Parcel reply, int flags ) throws android.os.RemoteException {
            switch ( code ) {
                // Answers the framework's query for the interface name behind this binder.
                case INTERFACE_TRANSACTION: {
                    reply.writeString ( DESCRIPTOR );
                    return true;
                }
                case TRANSACTION_getDocumentInProcess: {
                    // Reads the token the Proxy wrote first; a mismatch makes enforceInterface
                    // throw a SecurityException.
                    data.enforceInterface ( DESCRIPTOR );
                    DocumentEntity _result = this.getDocumentInProcess ();
                    // Has to come before the result, because the Proxy calls readException before
                    // readInt.
                    reply.writeNoException ();
                    // Same null flag as LmGenerationCallback: 0 for null, 1 before a parcelled
                    // document.
                    if ( ( _result!=null ) ) {
                        reply.writeInt ( 1 );
                        // The flag marks the document as a return value while it writes itself.
                        _result.writeToParcel ( reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE );
                    } else {
                        reply.writeInt ( 0 );
                    }
                    return true;
                }
                case TRANSACTION_stopService: {
                    data.enforceInterface ( DESCRIPTOR );
                    this.stopService ();
                    reply.writeNoException ();
                    return true;
                }
                case TRANSACTION_setCallback: {
                    data.enforceInterface ( DESCRIPTOR );
                    // A null binder becomes a null callback here, which clears the listener.
                    this.setCallback ( LmGenerationCallback.Stub.asInterface ( data.readStrongBinder () ) );
                    reply.writeNoException ();
                    return true;
                }
            }
            // Codes not handled above go to Binder's own handling.
            return super.onTransact ( code, data, reply, flags );
        }

        /**
         * Client side: each method sends one transaction to mRemote and waits for the reply.
         */
        private static class Proxy implements com.selrerel.selrerel.model.lmgeneration.LmGenrationServiceInterface {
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
            public DocumentEntity getDocumentInProcess () throws RemoteException {
                // Both parcels come from the pool and go back to it in finally, including when
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain ();
                android.os.Parcel _reply = android.os.Parcel.obtain ();
                try {
                    _data.writeInterfaceToken ( DESCRIPTOR );
                    // Flags 0 make this a two-way call, so it blocks until the Stub's onTransact
                    // has written the reply.
                    this.mRemote.transact ( Stub.TRANSACTION_getDocumentInProcess, _data, _reply, 0 );
                    // Rethrows any exception the service wrote in place of the no-exception
                    // marker.
                    _reply.readException ();
                    // Example: a reply of 1 followed by a parcelled document gives a new
                    // DocumentEntity, and a reply of 0 gives null.
                    return ( 0!=_reply.readInt () ) ? DocumentEntity.CREATOR.createFromParcel ( _reply ) : null;
                } finally {
                    _reply.recycle ();
                    _data.recycle ();
                }
            }

            @Override
            public void stopService () throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain ();
                android.os.Parcel _reply = android.os.Parcel.obtain ();
                try {
                    _data.writeInterfaceToken ( DESCRIPTOR );
                    // There is no result, but the wait still means the service's stopService has
                    // finished or thrown before this returns.
                    this.mRemote.transact ( Stub.TRANSACTION_stopService, _data, _reply, 0 );
                    _reply.readException ();
                } finally {
                    _reply.recycle ();
                    _data.recycle ();
                }
            }

            @Override
            public void setCallback ( LmGenerationCallback callback ) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain ();
                android.os.Parcel _reply = android.os.Parcel.obtain ();
                try {
                    _data.writeInterfaceToken ( DESCRIPTOR );
                    // A null callback goes out as a null binder, which the Stub turns back into
                    // null.
                    _data.writeStrongBinder ( ( ( callback!=null ) ) ? ( callback.asBinder () ) : ( null ) );
                    this.mRemote.transact ( Stub.TRANSACTION_setCallback, _data, _reply, 0 );
                    _reply.readException ();
                } finally {
                    _reply.recycle ();
                    _data.recycle ();
                }
            }
        }
    }
}
