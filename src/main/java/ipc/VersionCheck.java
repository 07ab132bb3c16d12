/*
 * Gates receiver registration code on the device's API level, as read from Build.VERSION.
 */
package ipc;

import android.os.Build;

abstract class VersionCheck {

	/**
	 * Context.RECEIVER_EXPORTED and the registerReceiver overload taking flags exist from API 33.
	 */
	static boolean isReceiverFlagSupported() {
		return Build.VERSION.SDK_INT >= 33;
	}
}
