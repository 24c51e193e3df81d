/*
 * Stand-in for Samsung's IAP client interface of the same name, which no registry serves: only the
 * members this app calls. It implements no service; the Samsung IAP app is not part of this
 * project, so nothing answers unless a caller hands in its own local Stub.
 */
package com.sec.android.iap;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAPConnector extends IInterface {
	Bundle getItemList(int mode, String packageName, String itemGroupId, int startNum, int endNum,
			String itemType) throws RemoteException;

	abstract class Stub extends Binder implements IAPConnector {
		private static final String DESCRIPTOR = "com.sec.android.iap.IAPConnector";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		/** Local binders only: a binder of another process gives null. */
		public static IAPConnector asInterface(IBinder binder)
		{
			return binder == null ? null : (IAPConnector) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}
	}
}
