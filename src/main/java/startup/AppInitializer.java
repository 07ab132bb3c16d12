/*
 * Offers one static start-up method; initialize returns at once without touching the application.
 */
package startup;

import android.app.Application;

/**
 * Start-up hook that the Application class calls once per process. The app names nothing that it
 * must set up yet.
 */
public abstract class AppInitializer {

    public static void initialize(Application application) {
    }
}
