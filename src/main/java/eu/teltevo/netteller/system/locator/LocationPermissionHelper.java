/*
 * Starts FindNearestActivity's location updates once the location permission is held, asking for
 * it first when needed. When the permission is missing, the update parameters go into a single
 * static pending callback. The activity's permission result, passed to onPermissionResult, then
 * either runs that callback or drops it.
 */
package eu.teltevo.netteller.system.locator;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.PermissionCallback;
import permissions.PermissionUtils;

/**
 * Requests the location permission before FindNearestActivity starts its location updates from
 * the given provider.
 */
abstract class LocationPermissionHelper {

    /**
     * Differs from the map helpers' codes (2 and 3); results with any other code are ignored here.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Fine and coarse are requested together, and hasPermissions requires both of them to be
     * granted.
     */
    private static final String[] LOCATION_PERMISSIONS =
            new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                          Manifest.permission.ACCESS_COARSE_LOCATION };

    /**
     * Only one request waits at a time; a second call before the result arrives replaces the
     * first.
     */
    private static PermissionCallback pendingRequest;

    /**
     * With the permission held the updates start at once; otherwise they start once it is granted.
     */
    static void startLocationWithPermission(FindNearestActivity activity, String provider,
            long interval, float distance) {
        if (PermissionUtils.hasPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.startLocationUpdates(provider, interval, distance);
        } else {
            pendingRequest = new PendingNearestRequest(activity, provider, interval, distance);
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS,
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    static void onPermissionResult(FindNearestActivity activity, int requestCode,
            int[] grantResults) {
        // Results with other request codes leave the pending request in place.
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }
        if (PermissionUtils.allGranted(grantResults) && pendingRequest != null) {
            pendingRequest.execute();
        }
        // Erased whether or not it was granted.
        pendingRequest = null;
    }

    private static final class PendingNearestRequest implements PermissionCallback {

        /**
         * Weak, so a waiting request does not keep the activity alive.
         */
        private final WeakReference activityRef;
        private final String provider;
        private final long interval;
        private final float distance;

        private PendingNearestRequest(FindNearestActivity activity, String provider, long interval,
                float distance) {
            this.activityRef = new WeakReference(activity);
            this.provider = provider;
            this.interval = interval;
            this.distance = distance;
        }

        @Override
        public void execute() {
            // Null when the activity has been collected since the request was made; the updates
            // are then skipped.
            FindNearestActivity activity = (FindNearestActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            activity.startLocationUpdates(provider, interval, distance);
        }
    }
}
