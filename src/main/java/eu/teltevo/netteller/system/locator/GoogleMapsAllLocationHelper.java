package eu.teltevo.netteller.system.locator;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.PermissionCallback;
import permissions.PermissionUtils;

/**
 * Helper class that requests the location permission before asking the activity for location
 * updates from the given location provider.
 */
abstract class GoogleMapsAllLocationHelper {

    /**
     * Must differ from every other request code routed to onRequestPermissionsResult
     * (GoogleMapsLocationHelper uses 2), since results carrying any other code are ignored here.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 3;
    private static final String[] LOCATION_PERMISSIONS =
            new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION };

    /**
     * Keeps track of the pending request in order to call it again after receiving access
     * to user's location.
     */
    private static PermissionCallback pendingRequest;

    /**
     * Request to receive location updates from the location provider. If the
     * permission is not granted to access user's location, then ask for permission.
     */
    static void requestLocationUpdates(GoogleMapsAllActivity activity, String provider,
            long interval, float distance) {

        // When access is already held the request runs straight away and no pending request is
        // stored.
        if (PermissionUtils.hasPermissions(activity, LOCATION_PERMISSIONS)) {
            // We already have permission, so request a location.
            activity.requestLocationFromProvider(provider, interval, distance);
        } else {
            // Record the pending request.
            pendingRequest = new PendingAllLocationRequest(activity, provider, interval, distance);

            // Request permission.
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS,
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Determines whether the given request code is for a location permission. If so, and if it was
     * granted, then perform the requested operation.
     */
    static void onRequestPermissionsResult(GoogleMapsAllActivity activity, int requestCode,
            int[] grantResults) {

        // A result for another code leaves the pending request in place for its own result.
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        // Unless allGranted reports success, the pending request is dropped without running.
        if (PermissionUtils.allGranted(grantResults)) {
            if (pendingRequest != null) {
                // We were granted permission, so execute the pending request.
                pendingRequest.execute();
            }
        }
        // Erase the pending request (regardless of whether we were successful).
        pendingRequest = null;
    }

    /**
     * Keeps track of a pending request, if the user needs to be asked for permission. This way, when
     * permission is granted, we can execute the pending request.
     */
    private static final class PendingAllLocationRequest implements PermissionCallback {

        /**
         * Held weakly so a waiting request does not keep the activity alive while the permission
         * dialog is shown.
         */
        private final WeakReference activityRef;
        private final String provider;
        private final long interval;
        private final float distance;

        private PendingAllLocationRequest(GoogleMapsAllActivity activity, String provider, long interval,
                float distance) {
            this.activityRef = new WeakReference(activity);
            this.provider = provider;
            this.interval = interval;
            this.distance = distance;
        }

        @Override
        public void execute() {
            // Returns null once the activity has been collected, in which case the request is
            // silently skipped.
            GoogleMapsAllActivity activity = (GoogleMapsAllActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            // Re-request for a location update.
            activity.requestLocationFromProvider(provider, interval, distance);
        }
    }
}
