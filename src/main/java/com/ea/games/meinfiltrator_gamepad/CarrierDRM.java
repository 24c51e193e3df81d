package com.ea.games.meinfiltrator_gamepad;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the game's activity. Keeps the running instance, whose assets Language reads.
 */
public class CarrierDRM extends Activity {
	private static CarrierDRM instance;

	/**
	 * @return the most recently created instance, or null before the first onCreate
	 */
	public static CarrierDRM getInstance()
	{
		return instance;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
