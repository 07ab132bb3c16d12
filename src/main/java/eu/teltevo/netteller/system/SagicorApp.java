package eu.teltevo.netteller.system;

import android.app.Application;

import startup.AppInitializer;

public class SagicorApp extends Application {

	private static Application instance;

	/**
	 * Base address of the branch web service that the locator screens call.
	 */
	public static String webResourcesUrl = "https://online.bank.example/netteller-war/webresources/";

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		// Runs once per process, after super.onCreate and after the static instance is assigned.
		AppInitializer.initialize(this);
	}
}
