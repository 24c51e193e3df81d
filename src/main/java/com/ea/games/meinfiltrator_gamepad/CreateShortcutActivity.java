package com.ea.games.meinfiltrator_gamepad;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Serves two paths: started as an activity, it hands the shortcut description back to its caller
 * as the result; its static helpers broadcast install and uninstall requests to the launcher.
 */
public final class CreateShortcutActivity extends Activity {
	/**
	 * the current language
	 */
	protected static Language language;

	private static String TAG = "MassEffect";

	/**
	 * Called when the activity is started. 
	 * 
	 * @param savedInstanceState   If the activity is being re-initialized after previously being shut down then this Bundle contains 
	 *                             the data it most recently supplied in onSaveInstanceState(Bundle).  Otherwise it is null.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		// call the parents onCreate
		super.onCreate(savedInstanceState);

		// get the creation intent
		Intent shortcutIntent = createShortcutIntent(this, true);

		// tell the caller we succeeded
		setResult(Activity.RESULT_OK, shortcutIntent);

		// we're done with activity
		finish();
	}


	/**
	 * game started update the shortcut, uninstall all dead shortcuts and 're-install' the shortcut.
	 * 
	 * @param activityContext
	 */
	public final static void onGameStart(Context activityContext)
	{
		// read the shortcut support setting
		final SharedPreferences preferences = activityContext.getSharedPreferences("ShortcutsInstallation", Context.MODE_PRIVATE);
		if(preferences != null)
		{
			// The flag is written after the attempt whether or not it threw, so the uninstall and
			// reinstall run at most once per preference store. Clearing app data makes them run
			// again.
			if(preferences.getBoolean("V140_Shortcuts_Handled", false) == false)
			{
				// Both requests carry the same name and target component, so the uninstall goes
				// first to keep it from removing the shortcut that was just requested.
				try
				{
					// first up uninstall all previous shortcuts
					uninstallDeadShortcuts(activityContext);
					installShortcut(activityContext);
				}
				catch(Throwable t)
				{
					// Failures are only printed, and the flag below is still set.
					t.printStackTrace();
				}

				// save the support setting
				SharedPreferences.Editor e = preferences.edit();
				e.putBoolean("V140_Shortcuts_Handled", true);
				// commit writes synchronously, so the flag is stored before onGameStart returns.
				e.commit();
			}
		}
	}

	/**
	 * Creates an shortcut instance and broadcasts it to the launcher. The launcher will handle the shortcut creation and display it on the
	 * desktop. This shortcut with the app-icon and name is not acting as a widget.
	 */
	public final static void installShortcut(Context activityContext) {
		Intent shortcutIntent = createShortcutIntent(activityContext, true);
		// The action goes on the outer intent. The inner EXTRA_SHORTCUT_INTENT keeps ACTION_MAIN
		// and is what the shortcut launches.
		shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		activityContext.sendBroadcast(shortcutIntent);
	}

	/**
	 * Removes an shortcut instance from the desktop with specified parameters. If there is no such Shortcut it is not removing anything!
	 */
	public final static void uninstallShortcut(Context activityContext) {
		Intent shortcutIntent = createShortcutIntent(activityContext, false);
		shortcutIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
		activityContext.sendBroadcast(shortcutIntent);
	}

	/**
	 * Returns a new shortcut intent .
	 * 
	 * @param activityContext The activityContext, not the application context
	 * @param forInstall true if we are creating an 'ADD' (install) shortcut intent, false for an 'REMOVE' (uninstall) shortcut intent.
	 * @return the new shortcut intent
	 */
	protected static final Intent createShortcutIntent(Context activityContext, boolean forInstall) {
		Intent shortcutIntent = new Intent();
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Shortcuts always target MassEffectActivity, whatever context is passed.
		ComponentName cn = new ComponentName(activityContext.getPackageName(), MassEffectActivity.class.getName());
		shortcutIntent.setComponent(cn);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		// Marks home screen launches. uninstallDeadShortcuts leaves this extra out, so its inner
		// intent differs from the one built here.
		shortcutIntent.putExtra("LaunchedFromHomeScreen", true);

		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

		// If we are installing the shortcut we are adding the icon.
		// If we are removing the shortcut we do not have to add any icons.
		if (forInstall) {
			Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
					activityContext, R.drawable.icon);
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		}

		// The name is read from the current resources, so it follows the locale in effect at the
		// time of the call.
		String shortcutName = activityContext.getResources().getString(R.string.app_name);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);

		return intent;
	}

	/**
	 * Builds the same uninstall broadcast as uninstallShortcut, but without the
	 * LaunchedFromHomeScreen extra, so it targets shortcuts whose stored intent lacks that extra.
	 */
	protected static final void uninstallDeadShortcuts(Context activityContext) 
	{
		Intent shortcutIntent = new Intent();
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		ComponentName cn = new ComponentName(activityContext.getPackageName(), MassEffectActivity.class.getName());
		shortcutIntent.setComponent(cn);
		shortcutIntent.setAction(Intent.ACTION_MAIN);

		String shortcutName = activityContext.getResources().getString(R.string.app_name);

		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);

		intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");

		activityContext.sendBroadcast(intent);
	}
}
