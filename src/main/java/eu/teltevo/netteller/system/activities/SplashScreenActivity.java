package eu.teltevo.netteller.system.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import resources.Layouts;

public class SplashScreenActivity extends Activity {
	private Thread splashThread;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(Layouts.SPLASH_SCREEN);
    	final SplashScreenActivity activity = this;
        
        // The thread waits on its own monitor, so onTouchEvent must lock and notify this same
        // thread object to cut the 3000 ms wait short.
        splashThread = new Thread() {
         @Override
         public void run() {
          try {
           synchronized(this) {
            // Wait given period of time or exit on touch
            wait(3000);
           }
          }
          catch(InterruptedException ex) {                    
          }

          // Reached after the timeout, after a touch notify or after an interrupt; all three paths
          // close the splash and open MainActivity, unless the user left with back or this
          // instance was destroyed, e.g. on rotation, where the new instance runs its own thread.
          if (isFinishing() || isDestroyed()) {
           return;
          }
          finish();

          // Run next activity
          Intent intent = new Intent();
          intent.setClass(activity, MainActivity.class);
          startActivity(intent);
         }
        };
        
        splashThread.start();		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		// Only the initial press wakes the thread; every other touch action is still consumed by
		// returning true.
		if(evt.getAction() == MotionEvent.ACTION_DOWN) {
        // Process touch event
        synchronized(splashThread) {
         splashThread.notifyAll();
        }
       }
       return true;
	}
}
