package com.ea.games.meinfiltrator_gamepad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.sec.android.iap.IAPConnector;

/**
 * The launcher activity and the target of the home screen shortcut. It updates the shortcuts,
 * creates the PlasmaWrapper and binds the Samsung IAP service once that package checks out.
 */
public class MassEffectActivity extends CarrierDRM {
	/** Request code of the purchase screen, as PlasmaWrapper.purchaseItem starts it. */
	static final int PURCHASE_REQUEST = 1000;

	private PlasmaWrapper plasmaWrapper;

	private final ServiceConnection iapConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			PlasmaWrapper.mIAPConnector = IAPConnector.Stub.asInterface(service);
			PlasmaWrapper.IAPInitialized = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CreateShortcutActivity.onGameStart(this);
		plasmaWrapper = new PlasmaWrapper("YOUR_ITEM_GROUP_ID", this, PlasmaWrapper.mMode);
	}

	/**
	 * Binds the IAP service only when the installed IAP package carries the expected signature.
	 */
	public void initializeIAP()
	{
		PlasmaWrapper.IAP_INSTALLED = IAPUtils.isValidIAPPackage(this);
		if (PlasmaWrapper.IAP_INSTALLED) {
			Intent serviceIntent = new Intent("com.sec.android.iap.service.iapService");
			serviceIntent.setPackage("com.sec.android.iap");
			bindService(serviceIntent, iapConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PURCHASE_REQUEST) {
			int status = data == null ? PlasmaWrapper.RESULT_ERROR_RUNNING_IAP
					: data.getIntExtra("STATUS_CODE", PlasmaWrapper.RESULT_ERROR_RUNNING_IAP);
			plasmaWrapper.onPurchaseItemCompleted(status);
		}
	}
}
