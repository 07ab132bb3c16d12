package eu.teltevo.netteller.system.activities;

import android.Manifest;

import androidx.fragment.app.d_2;

import java.lang.ref.WeakReference;

import permissions.PermissionCallback;
import permissions.PermissionUtils;

/**
 * Holds one static pending callback; a newer request replaces any earlier one before its result
 * arrives.
 */
abstract class LocationPermissionHelper {
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static PermissionCallback pendingCallback;

    static void requestLocationPermission(final MainActivity.LocatorFragment fragment, int resultCode) {
        final d_2 activity = fragment.d1();
        if (PermissionUtils.hasPermissions(activity, LOCATION_PERMISSIONS)) {
            fragment.D1(resultCode);
        } else {
            // The callback keeps resultCode, while the permission request itself is made with 0.
            pendingCallback = new LocationPermissionCallback(fragment, resultCode);
            fragment.c1(LOCATION_PERMISSIONS, 0);
        }
    }

    private static final class LocationPermissionCallback implements PermissionCallback {
        /**
         * Weak so the static pending callback does not keep the fragment alive; if it is gone,
         * onGranted does nothing.
         */
        private final WeakReference activityRef;
        private final int requestCode;

        private LocationPermissionCallback(MainActivity.LocatorFragment fragment, int requestCode) {
            activityRef = new WeakReference(fragment);
            this.requestCode = requestCode;
        }

        @Override
        public void onGranted() {
            MainActivity.LocatorFragment activity = (MainActivity.LocatorFragment) activityRef.get();
            if (activity == null) {
                return;
            }

            activity.D1(requestCode);
        }
    }
}
