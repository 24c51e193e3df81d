/*
 * Checks that IAPUtils.isValidIAPPackage rejects an IAP package whose signature differs from the
 * expected one, so that starting the game leaves IAP_INSTALLED false and binds no service.
 */
package com.ea.games.meinfiltrator_gamepad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IAP package check, which stays in force (the start test covers an absent package). */
@RunWith(RobolectricTestRunner.class)
public class IAPUtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void otherSignatureIsNotValidAndBindsNothing() throws Exception {
		PackageInfo iap = new PackageInfo();
		iap.packageName = "com.sec.android.iap";
		// The package name matches the one initializeIAP binds to, so the signature is what this
		// test relies on to fail the check.
		iap.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
		shadowOf(app.getPackageManager()).installPackage(iap);

		MassEffectActivityTest.launchGame();
		assertFalse(PlasmaWrapper.IAP_INSTALLED);
		// An empty list shows that bindService was never called.
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}
}
