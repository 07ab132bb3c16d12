package eu.teltevo.netteller.system.activities;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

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

    static void requestLocationPermission(final MainActivity.LocatorFragment fragment, int position) {
        final FragmentActivity activity = fragment.requireActivity();
        if (PermissionUtils.hasPermissions(activity, LOCATION_PERMISSIONS)) {
            fragment.checkLocationAndOpen(position);
        } else {
            // The callback keeps the position, while the permission request itself is made with 0.
            pendingCallback = new LocationPermissionCallback(fragment, position);
            fragment.requestPermissions(LOCATION_PERMISSIONS, 0);
        }
    }

    static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != 0) {
            return;
        }
        // The tapped row opens once granted; a refusal drops it.
        if (PermissionUtils.allGranted(grantResults) && pendingCallback != null) {
            pendingCallback.execute();
        }
        pendingCallback = null;
    }

    private static final class LocationPermissionCallback implements PermissionCallback {
        /**
         * Weak so the static pending callback does not keep the fragment alive; if it is gone,
         * execute does nothing.
         */
        private final WeakReference fragmentRef;
        private final int position;

        private LocationPermissionCallback(MainActivity.LocatorFragment fragment, int position) {
            fragmentRef = new WeakReference(fragment);
            this.position = position;
        }

        @Override
        public void execute() {
            MainActivity.LocatorFragment fragment = (MainActivity.LocatorFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.checkLocationAndOpen(position);
        }
    }
}
