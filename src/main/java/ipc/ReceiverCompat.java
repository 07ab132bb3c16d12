/*
 * Registers a broadcast receiver. Where VersionCheck reports receiver flags as supported, it
 * passes the exported flag; otherwise it uses the flagless call.
 */
package ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public abstract class ReceiverCompat extends ContextCompat {

	public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if (VersionCheck.isReceiverFlagSupported()) {
			return context.registerReceiver(receiver, filter, VersionCheck.isReceiverFlagSupported() ? Context.RECEIVER_EXPORTED : 0);
		} else {
			return context.registerReceiver(receiver, filter);
		}
	}

}
