/*
 * Reports whether the installed in-app purchase package is genuine by comparing its first
 * signature's hash code with a fixed value; any failure during lookup counts as invalid.
 */
package com.ea.games.meinfiltrator_gamepad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

class IAPUtils {
    private static final int IAP_SIGNATURE_HASHCODE = 2055122763;

    // Checks that the installed IAP package is signed with the expected signature
    public static boolean isValidIAPPackage(Context _context) {
        boolean valid = true;
        try {
            PackageInfo packageInfo = _context.getPackageManager().getPackageInfo("com.sec.android.iap", PackageManager.GET_SIGNATURES);
            // Only the first signer is compared; any others are ignored.
            if(packageInfo.signatures[0].hashCode() != IAP_SIGNATURE_HASHCODE) {
                valid = false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // An absent package lands here, so it reads as invalid.
            valid = false;
        }
        return valid;
    }
}
