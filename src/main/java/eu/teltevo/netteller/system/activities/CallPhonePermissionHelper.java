/*
 * Runs a statically held pending action when a result with request code 2 passes
 * PermissionUtils.allGranted; otherwise it is skipped.
 */
package eu.teltevo.netteller.system.activities;

import android.Manifest;

import permissions.PermissionCallback;
import permissions.PermissionUtils;

abstract class CallPhonePermissionHelper {
    private static final String[] CALL_PHONE_PERMISSION = {
            Manifest.permission.CALL_PHONE
    };

    private static PermissionCallback pendingCallback;

    static void onRequestPermissionsResult(MainActivity activity, int requestCode, int[] grantResults) {
        // 2 is the call phone permission request code
        if (requestCode != 2) {
            return;
        }

        if (PermissionUtils.allGranted(grantResults) && pendingCallback != null) {
            pendingCallback.execute();
        }

        // Cleared on grant and refusal alike, so an action runs at most once.
        pendingCallback = null;
    }
}
