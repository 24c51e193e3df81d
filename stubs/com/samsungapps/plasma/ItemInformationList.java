/*
 * Stand-in for Samsung's IAP client class of the same name, which no registry serves: only the
 * constructor this app calls, keeping the list it is given.
 */
package com.samsungapps.plasma;

import java.util.ArrayList;

public class ItemInformationList {
	private final ArrayList<String> items;

	public ItemInformationList(ArrayList<String> items)
	{
		this.items = items;
	}
}
