/*
 * At process start, stores the application context in a static field and applies the saved theme
 * preference as the app-wide night mode before any activity starts.
 */
package com.bratafen.shareexpenses;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

public class MyApp extends MultiDexApplication
{
	public volatile static Context appContext;

	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = getApplicationContext();
		final String defaultSpMode = PreferenceManager.getDefaultSharedPreferences(appContext).getString(getString(R.string.pref_key_theme), null);
		// The stored string is parsed as an AppCompatDelegate night mode. When nothing is stored
		// it falls back to -1, MODE_NIGHT_FOLLOW_SYSTEM.
		int nightMode = defaultSpMode == null ? -1 : Integer.parseInt(defaultSpMode);
		AppCompatDelegate.setDefaultNightMode(nightMode);
	}
}
