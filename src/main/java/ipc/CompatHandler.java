/*
 * Handler whose constructors always take an explicit Looper, with or without a callback.
 */
package ipc;

import android.os.Handler;
import android.os.Looper;

public class CompatHandler extends Handler {

	public CompatHandler(Looper looper) {
		super(looper);
	}

	public CompatHandler(Looper looper, Callback callback) {
		super(looper, callback);
	}
}
