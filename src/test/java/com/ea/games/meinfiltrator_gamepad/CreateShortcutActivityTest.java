/*
 * Checks the two shortcut paths the launcher relies on, under Robolectric with the app's own
 * manifest and resources: answering a create-shortcut request and broadcasting a removal. Both
 * tests pass the carried intent to assertLaunchesGame, so the created shortcut and the removed one
 * must describe the same launch of MassEffectActivity.
 */
package com.ea.games.meinfiltrator_gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The launcher's "create shortcut" request and the shortcut's removal. */
@RunWith(RobolectricTestRunner.class)
public class CreateShortcutActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * A shortcut's intent must be a main/launcher intent aimed at MassEffectActivity with
	 * LaunchedFromHomeScreen set to true; a missing extra reads as false and fails.
	 */
	private void assertLaunchesGame(Intent inner) {
		assertEquals(Intent.ACTION_MAIN, inner.getAction());
		assertTrue(inner.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals(MassEffectActivity.class.getName(), inner.getComponent().getClassName());
		assertTrue(inner.getBooleanExtra("LaunchedFromHomeScreen", false));
	}

	@Test
	public void createShortcutRequestReturnsTheShortcut() throws Exception {
		Intent request = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		// The handler is looked up through the manifest rather than named, so the test fails
		// unless exactly one activity declares the create-shortcut action.
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(request, 0);
		assertEquals(1, found.size());
		Class<? extends Activity> target =
				Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		// setup() runs the activity through create, start and resume, so a result set in any of
		// those steps is visible on the shadow.
		ShadowActivity shadow = shadowOf(Robolectric.buildActivity(target, request).setup().get());

		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertEquals(app.getString(R.string.app_name), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		// The icon is given as a resource name in package:type/name form, so renaming the drawable
		// breaks this equality.
		assertEquals(app.getPackageName() + ":drawable/icon", icon.resourceName);
		assertLaunchesGame(result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
	}

	@Test
	public void uninstallShortcutNamesItWithoutIcon() {
		CreateShortcutActivity.uninstallShortcut(app);

		// Exactly one broadcast is expected, so uninstallShortcut must not also send an install.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		Intent uninstall = sent.get(0);
		assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", uninstall.getAction());
		assertEquals(app.getString(R.string.app_name), uninstall.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The removal names the shortcut by its label and launch intent alone; an icon extra on
		// the broadcast fails here.
		assertFalse(uninstall.hasExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
		assertLaunchesGame(uninstall.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
	}
}
