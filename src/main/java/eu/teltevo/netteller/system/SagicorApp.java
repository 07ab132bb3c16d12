package eu.teltevo.netteller.system;

import android.app.Application;

import startup.AppInitializer;

public class SagicorApp extends Application {

	private static Application instance;

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		// Runs once per process, after super.onCreate and after the static instance is assigned.
		AppInitializer.initialize(this);
	}
}
