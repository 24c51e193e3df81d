/*
 * Starts the game as the launcher does and checks the first start: one removal and one install
 * broadcast, a preference flag that stops repeats, and no IAP binding while no IAP package is
 * installed. launchGame is shared with the other test classes, which need a started game and a set
 * CarrierDRM instance.
 */
package com.ea.games.meinfiltrator_gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's start, as the launcher makes it. */
@RunWith(RobolectricTestRunner.class)
public class MassEffectActivityTest {

	/** Starts the activity that the manifest names for the launcher intent. */
	static MassEffectActivity launchGame() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The activity class comes from the manifest's launcher entry; a missing launch intent
		// ends in a NullPointerException here.
		Class<?> target = Class.forName(launch.getComponent().getClassName());
		// asSubclass throws ClassCastException if the launcher activity is not a
		// MassEffectActivity.
		return (MassEffectActivity) Robolectric.buildActivity(target.asSubclass(MassEffectActivity.class), launch).setup().get();
	}

	@Test
	public void firstStartReplacesTheShortcutOnceAndFindsNoIAP() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		launchGame();

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The order matters: the old shortcut is removed before the new one is installed.
		assertEquals(2, sent.size());
		Intent uninstall = sent.get(0);
		assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", uninstall.getAction());
		Intent deadTarget = uninstall.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MassEffectActivity.class.getName(), deadTarget.getComponent().getClassName());
		// The removed shortcut's intent has no LaunchedFromHomeScreen extra, unlike the intent
		// assertLaunchesGame expects of new shortcuts.
		assertFalse(deadTarget.hasExtra("LaunchedFromHomeScreen"));

		Intent install = sent.get(1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals(app.getString(R.string.app_name), install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(app.getPackageName() + ":drawable/icon", icon.resourceName);
		// This preference flag marks the shortcut work as done.
		assertTrue(app.getSharedPreferences("ShortcutsInstallation", 0).getBoolean("V140_Shortcuts_Handled", false));

		assertNotNull(CarrierDRM.getInstance());
		assertFalse(PlasmaWrapper.IAP_INSTALLED);
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

		// The second start runs with the flag still set, so it must send no broadcast at all.
		shadowOf(app).clearBroadcastIntents();
		launchGame();
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}
}
