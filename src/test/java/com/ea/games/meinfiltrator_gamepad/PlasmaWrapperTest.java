/*
 * Drives PlasmaWrapper's store flow while ShadowPlasmaWrapper records what the native engine
 * methods receive. On start, item lists are fetched from a local IAPConnector.Stub placed in
 * PlasmaWrapper's static connector fields. A purchase starts the payment activity with request
 * code 1000, and MassEffectActivity.onActivityResult forwards the returned status. Those static
 * fields and the shadow's lists are shared across tests, hence the @Before and @After resets.
 */
package com.ea.games.meinfiltrator_gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.sec.android.iap.IAPConnector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The store's items, a purchase and its report to the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlasmaWrapper.class)
public class PlasmaWrapperTest {

	/** The test's own binder in place of the Samsung IAP service. */
	static class StoreService extends IAPConnector.Stub {
		/**
		 * STATUS_CODE returned to the caller: the tests use 0 for a good fetch and 1 for a failed
		 * one.
		 */
		final int status;
		final ArrayList<String> items = new ArrayList<>(Arrays.asList("item A", "item B"));
		List<Object> asked;
		/**
		 * Set by whichever thread calls getItemList and read by the test thread in fetchWith,
		 * hence volatile.
		 */
		volatile Thread worker;

		StoreService(int status) {
			this.status = status;
		}

		@Override
		public synchronized Bundle getItemList(int mode, String packageName, String itemGroupId, int startNum, int endNum, String itemType) {
			// Kept so that a test can compare the exact request arguments.
			asked = Arrays.asList(mode, packageName, itemGroupId, startNum, endNum, itemType);
			worker = Thread.currentThread();
			Bundle bundle = new Bundle();
			bundle.putInt("STATUS_CODE", status);
			bundle.putStringArrayList("RESULT_LIST", items);
			return bundle;
		}
	}

	@Before
	public void clearEngine() {
		// The shadow's lists are static, so each test must start with both empty.
		ShadowPlasmaWrapper.itemLists.clear();
		ShadowPlasmaWrapper.purchaseResponses.clear();
	}

	@After
	public void resetIAP() {
		// Left set, the connector would serve a later test's start from this test's store.
		PlasmaWrapper.mIAPConnector = null;
		PlasmaWrapper.IAPInitialized = false;
	}

	/** Sets the connector as the service connection would, starts the game and waits for the fetch. */
	private StoreService fetchWith(int status) throws Exception {
		StoreService store = new StoreService(status);
		// The Stub attached itself as the local interface, so asInterface returns this same object
		// and calls run in process.
		PlasmaWrapper.mIAPConnector = IAPConnector.Stub.asInterface(store);
		PlasmaWrapper.IAPInitialized = true;
		MassEffectActivityTest.launchGame();
		// Polls up to 500 times at 10 ms, about 5 s, for getItemList to be called; if it never is,
		// worker stays null and join throws NullPointerException.
		for (int i = 0; i < 500 && store.worker == null; i++) {
			Thread.sleep(10);
		}
		// Waits up to 5 s for the fetching thread to end, so its report reaches the shadow before
		// the assertions run.
		store.worker.join(5000);
		return store;
	}

	@Test
	public void laterStartHandsTheItemListToTheEngine() throws Exception {
		StoreService store = fetchWith(0);
		// The expected request: live mode, the app's package, the group id given in onCreate,
		// items 1 to 1000, type "00".
		assertEquals(Arrays.asList(PlasmaWrapper.MODE_LIVE, "com.ea.games.meinfiltrator_gamepad",
				"YOUR_ITEM_GROUP_ID", 1, 1000, "00"), store.asked);
		// Exactly one list reaches the engine, and it equals the store's list.
		assertEquals(Arrays.asList(store.items), ShadowPlasmaWrapper.itemLists);
	}

	@Test
	public void failedFetchReachesNoEngine() throws Exception {
		fetchWith(1);
		// With status 1 the engine receives no list.
		assertTrue(ShadowPlasmaWrapper.itemLists.isEmpty());
	}

	private Intent buy(MassEffectActivity game, int id) {
		// RequestPurchaseItem is static, yet the shadow records a started activity on the game
		// launched above.
		PlasmaWrapper.RequestPurchaseItem(id);
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(1000, started.requestCode);
		assertEquals("com.sec.android.iap/.activity.PaymentMethodListActivity",
				started.intent.getComponent().flattenToShortString());
		// The default of 99 makes a missing IAP_MODE extra fail.
		assertEquals(PlasmaWrapper.MODE_LIVE, started.intent.getIntExtra("IAP_MODE", 99));
		return started.intent;
	}

	@Test
	public void purchaseOpensThePaymentScreen() throws Exception {
		MassEffectActivity game = MassEffectActivityTest.launchGame();
		Intent first = buy(game, 0);
		assertEquals("000001015856", first.getStringExtra("ITEM_ID"));
		assertEquals("01", first.getStringExtra("ItemType"));

		Intent pastFive = buy(game, 9);
		// Id 9 gives the same ITEM_ID as id 5, while its ItemType is "00".
		assertEquals(buy(game, 5).getStringExtra("ITEM_ID"), pastFive.getStringExtra("ITEM_ID"));
		assertEquals("00", pastFive.getStringExtra("ItemType"));
	}

	@Test
	public void purchaseResultReachesTheEngine() throws Exception {
		MassEffectActivity game = MassEffectActivityTest.launchGame();
		Intent payment = buy(game, 1);
		// receiveResult calls onActivityResult with the request code of the started intent, so
		// status 0 is forwarded.
		shadowOf(game).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("STATUS_CODE", 0));
		payment = buy(game, 1);
		// Null data gives RESULT_ERROR_RUNNING_IAP; only the status is forwarded, never the result
		// code.
		shadowOf(game).receiveResult(payment, Activity.RESULT_CANCELED, null);
		// Responses arrive in purchase order: success first, then the error.
		assertEquals(Arrays.asList(0, PlasmaWrapper.RESULT_ERROR_RUNNING_IAP), ShadowPlasmaWrapper.purchaseResponses);
	}
}
