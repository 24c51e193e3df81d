/*
 * Connects the game's native code to an in-app purchase service. The constructor records the
 * activity and item group id. It then either asks the activity to initialize purchases or, once
 * IAPInitialized is set, fetches items 1 to 1000 on a background thread. A successful fetch
 * reaches onItemListReceived, which passes the list to native code. A purchase starts at
 * RequestPurchaseItem, which switches to the UI thread before purchaseItem builds the payment
 * intent, and onPurchaseItemCompleted forwards a purchase status to native code.
 */
package com.ea.games.meinfiltrator_gamepad;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.samsungapps.plasma.ItemInformationList;
import com.sec.android.iap.IAPConnector;

import java.util.ArrayList;

/**
 * Fetches the item list through mIAPConnector and starts the purchase screen, whose result reaches
 * the activity with request code MassEffectActivity.PURCHASE_REQUEST. All state is static, so the
 * most recent constructor call decides which activity is used.
 */
public class PlasmaWrapper {

	/**
	 * Status codes compared with STATUS_CODE in the item list Bundle; only RESULT_SUCCESS is
	 * tested here.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAILURE_RESETTING_IAP = -1000;
	public static final int RESULT_UPGRADE_IAP = -1001;
	public static final int RESULT_ERROR_RUNNING_IAP = -1002;
	/**
	 * Mode values; mMode starts as MODE_LIVE and is sent both as the mode argument of getItemList
	 * and as IAP_MODE in each purchase request.
	 */
	public static final int MODE_TEST_SUCCESS = 1;
	public static final int MODE_TEST_FAILURE = -1;
	public static final int MODE_LIVE = 0;
	
	public static final int FLAG_INCLUDE_STOPPED_PACKAGES = 0x00000020;
	/**
	 * Item type codes: the item list request filters on consumables, and purchaseItem puts one of
	 * the first two under "ItemType".
	 */
	public static final String ITEM_TYPE_CONSUMABLE = "00";
	public static final String ITEM_TYPE_NON_CONSUMABLE = "01";
	public static final String ITEM_TYPE_SUBSCRIPTION = "02";
	public static final String ITEM_TYPE_ALL = "10";

	/**
	 * Assigned outside this class and must be set before a fetch runs; otherwise the fetch
	 * thread's catch block only logs the exception.
	 */
	public static IAPConnector mIAPConnector;
	
	/**
	 * After construction, activity and act hold the same object: activity gives access to
	 * initializeIAP, and act to the package name, runOnUiThread and startActivityForResult.
	 */
	private static MassEffectActivity activity = null;
	public static Activity act = null;
	public static boolean IAP_INSTALLED = false;
	public static int mMode = MODE_LIVE;
	public static String ITEM_GROUP_ID = null;
	/**
	 * While false, the constructor calls the activity's initializeIAP instead of fetching items;
	 * nothing in this class sets it.
	 */
	public static boolean IAPInitialized = false;
	
	PlasmaWrapper(String itemGroupId, MassEffectActivity ctx, int developerFlag) {
		activity = ctx;
		act = ctx;


		ITEM_GROUP_ID = itemGroupId;
		System.out.println("sam:: ITEM_GROUP_ID: "+ITEM_GROUP_ID);
		if(!IAPInitialized) {
			ctx.initializeIAP();
		}else {
			getIAPItemList(0, 1, 1000);
		}
		Log.v("PlasmaWrapper", "PlasmaWrapper => itemGroupId: " + itemGroupId + " developerFlag: " + developerFlag);
	}

	/**
	 * Runs the connector call on a new thread, so the caller returns at once, and passes
	 * transactionId through unchanged. On a non-success status or an exception only a log line is
	 * written and no callback follows, so native code gets no answer in those cases.
	 */
	public void getIAPItemList(final int transactionId, final int startNum, final int endNum) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Bundle itemList = mIAPConnector.getItemList(mMode, act.getPackageName(), ITEM_GROUP_ID, startNum, endNum, ITEM_TYPE_CONSUMABLE);
					System.out.println("sam:: bundle: "+itemList);
					int statusCode = itemList.getInt("STATUS_CODE");
					System.out.println("sam:: statusCode after getting the item list: "+statusCode);
					if(statusCode == RESULT_SUCCESS) {
						// RESULT_LIST holds one string per item, and this same list object is
						// handed to onItemListReceived.
						ArrayList<String> itemInformationList = itemList.getStringArrayList("RESULT_LIST");
						new ItemInformationList(itemInformationList);
						onItemListReceived(transactionId, statusCode, itemInformationList);
					}else {
						
						System.out.println("sam:: Failed in retreiving the Item List");
					}
				}catch(Exception ex) {
					System.out.println("sam:: Exception in getting the Item list" +ex);
				}
			}
		}).start();
	}
	/**
	 * Calls initializeIAP before each purchase, then fills a Bundle with the item id, type and
	 * mode chosen by purchaseId. For example, purchaseId 2 yields a consumable item with IAP_MODE
	 * equal to mMode.
	 */
	public static void purchaseItem(int purchaseId) {
		if(activity != null) {
			activity.initializeIAP();
		}else {
			System.out.println("activity null");
		}
		
		System.out.println("lee purchase store item index11111111");
		Bundle bundle = new Bundle();
		bundle.putString("THIRD_PARTY_NAME", "com.ea.games.meinfiltrator_gamepad");
		bundle.putString("ITEM_GROUP_ID", "YOUR_ITEM_GROUP_ID");
		String itemId = "";
		String itemType = "";
		// Ids 0 to 5 each pick an item, and any other id buys the same item as 5. Only id 0 is
		// non-consumable.
		switch(purchaseId) {
			case 0:
				itemId = "000001015856";
				itemType = ITEM_TYPE_NON_CONSUMABLE;
				bundle.putString("ItemType", itemType);
				bundle.putString("ITEM_ID", itemId);
				bundle.putInt("IAP_MODE", mMode);
				System.out.println("sam:: itemID = "+itemId+" Credit Boost");
				break;
			case 1:
				itemId = "000001015838";
				itemType = ITEM_TYPE_CONSUMABLE;
				bundle.putString("ItemType", itemType);
				bundle.putString("ITEM_ID", itemId);
				bundle.putInt("IAP_MODE", mMode);
				System.out.println("sam:: itemID = "+itemId+" Janitors Pack");
				break;
			case 2:
				itemId = "000001015839";
				itemType = ITEM_TYPE_CONSUMABLE;
				bundle.putString("ItemType", itemType);
				bundle.putString("ITEM_ID", itemId);
				bundle.putInt("IAP_MODE", mMode);
				System.out.println("sam:: itemID = "+itemId+" Clerks Pack");
				break;	
			case 3:
				itemId = "000001015845";
				itemType = ITEM_TYPE_CONSUMABLE;
				bundle.putString("ItemType", itemType);
				bundle.putString("ITEM_ID", itemId);
				bundle.putInt("IAP_MODE", mMode);
				System.out.println("sam:: itemID = "+itemId+" Soliders Pack");
				break;
			case 4:
				itemId = "000001015846";
				itemType = ITEM_TYPE_CONSUMABLE;
				bundle.putString("ItemType", itemType);
				bundle.putString("ITEM_ID", itemId);
				bundle.putInt("IAP_MODE", mMode);
				System.out.println("sam:: itemID = "+itemId+" Engineers Pack");
				break;
			case 5:
				itemId = "000001015847";
				itemType = ITEM_TYPE_CONSUMABLE;
				bundle.putString("ItemType", itemType);
				bundle.putString("ITEM_ID", itemId);
				bundle.putInt("IAP_MODE", mMode);
				System.out.println("sam:: itemID = "+itemId+" CEO's Pack");
				break;					
			default:
				itemId = "000001015847";
				itemType = ITEM_TYPE_CONSUMABLE;
				bundle.putString("ItemType", itemType);
				bundle.putString("ITEM_ID", itemId);
				bundle.putInt("IAP_MODE", mMode);
				System.out.println("sam:: itemID = "+itemId+" Engineers Pack default");
		}		
	       // The explicit component sends the intent only to that payment activity; if act is
	       // null, nothing is started.
	       ComponentName componentName = new ComponentName("com.sec.android.iap","com.sec.android.iap.activity.PaymentMethodListActivity"); 	    
	       System.out.println("sam:: 11111111111111111111");
	       Intent intent = new Intent(Intent.ACTION_MAIN); 
	       intent.addCategory(Intent.CATEGORY_LAUNCHER); 
	       System.out.println("sam:: 222222222222222222");
	       intent.setComponent(componentName); 
	       System.out.println("sam:: 33333333333333");
	       intent.putExtras(bundle); 
	       System.out.println("sam:: 444444444444444");
	       if(act != null) {
	    		System.out.println("sam:: 66666666666666");
	    	    // The request code identifies this purchase when the result returns to act.
	    	    act.startActivityForResult(intent, MassEffectActivity.PURCHASE_REQUEST);		    	   
	       }else{
	    	   System.out.println("sam:: 5555555555555555555555555555555");
	       }
		   System.out.println("sam:: yyyyyyyyyyyyyyyyyyyyyyyyy");		   
	}
	
	/**
	 * act must be non-null here because runOnUiThread is called on it directly, so the purchase
	 * screen is always started from the UI thread.
	 */
	public static void RequestPurchaseItem(final int purchaseId) {
		System.out.println("sam:: RequestPurchaseItem");
		act.runOnUiThread(new Runnable() {
		    public void run() {
		    	System.out.println("sam:: xxxxxxxxxxxx");
				purchaseItem(purchaseId);
			}
	
		
		});
	}
	/**
	 * Runs on the fetch thread, so the native method is also called off the UI thread.
	 */
	public void onItemListReceived(int transactionId, int statusCode, ArrayList<String> itemInformationList) {
		System.out.println("sam:: onItemInformationListReceived");
		Log.v("PlasmaWrapper", "onItemInformationListReceived => transactionId: " + transactionId + " statusCode: " + statusCode);
		if(statusCode == RESULT_SUCCESS) {
			System.out.println("sam:: nativeOnItemInformationListReceived calling");
			nativeOnItemInformationListReceived(transactionId, statusCode, itemInformationList);
		}
	}
	
	/**
	 * Passes the status code to native code unchanged.
	 */
	public void onPurchaseItemCompleted(final int statusCode) {
		System.out.println("sam:: onPurchaseItemFinished"+statusCode);
		onPurchaseResponseJNI(statusCode);
	}
	
	/**
	 * Implemented in native code; as instance methods, they receive this wrapper as their
	 * receiver.
	 */
	public native void nativeOnItemInformationListReceived(int transactionId, int statusCode, ArrayList<String> AppItemInfos);
	public native void onPurchaseResponseJNI(int flag);
}
