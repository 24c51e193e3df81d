package com.ea.games.meinfiltrator_gamepad;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the engine's side of PlasmaWrapper's native methods and records what they get. */
@Implements(PlasmaWrapper.class)
public class ShadowPlasmaWrapper {
	static final List<ArrayList<String>> itemLists = new ArrayList<>();
	static final List<Integer> purchaseResponses = new ArrayList<>();

	@Implementation
	protected void nativeOnItemInformationListReceived(int transactionId, int statusCode, ArrayList<String> items) {
		itemLists.add(items);
	}

	@Implementation
	protected void onPurchaseResponseJNI(int flag) {
		purchaseResponses.add(flag);
	}
}
