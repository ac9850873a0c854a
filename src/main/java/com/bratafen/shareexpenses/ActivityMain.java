/*
 * Sets up the main screen. On first run it writes the preference defaults. It then checks Play
 * services, and only when they are available does it read remote config values. Those values
 * decide whether an update prompt appears and whether the expense fragment and a banner ad are
 * added. The expense fragment reports back through the two ExpenseCallback methods. A saved
 * expense is forwarded to ActivityResultado as intent extras, and the settings menu opens the same
 * activity in settings mode. The banner's pause, resume and destroy follow the activity lifecycle,
 * null-checked because it exists only on the ads path.
 */
package com.bratafen.shareexpenses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ironsource.mediationsdk.IronSource;

import app.expenses.ExpenseEntry;
import app.ratedialog.RatePromptFragment;

import java.util.ArrayList;

import kotlin.Pair;

public class ActivityMain
	extends AppCompatActivity
	implements ExpenseFragment.ExpenseCallback, RatePromptFragment.RateDialogListener
{
	public AdView adView;

	/**
	 * Sizes the banner to the screen width in density-independent pixels, then loads it. For
	 * example, a 1080 px wide display at density 2.75 gives 392.7, truncated to an ad width of
	 * 392. ActivityResultado calls this too, so the AdView must already be attached and have its
	 * ad unit id.
	 */
	public static void loadAdaptiveBanner(AdView adView2, Activity activity)
	{
		AdRequest adRequest_ag = new AdRequest.Builder().build();
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
		adView2.setAdSize(adSize);
		adView2.loadAd(adRequest_ag);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = findViewById(R.id.activity_main_toolbar);
		setSupportActionBar(toolbar);

		// Set up shared preferences
		final String defaultSpName = getPackageName() + "_preferences";
		// A separate private file holds a one-time flag. The XML defaults are therefore inflated
		// into the default preferences file only on the first launch, and this block is skipped
		// after that.
		final SharedPreferences defaultSharedPrefs = getSharedPreferences("_has_set_default_values", MODE_PRIVATE);
		if (!defaultSharedPrefs.getBoolean("_has_set_default_values", false))
		{
			PreferenceManager preferenceManager = new PreferenceManager(this);
			// Uses the same file name that PreferenceManager.getDefaultSharedPreferences resolves
			// to (package name plus "_preferences"), so MyApp and the settings screen read these
			// defaults.
			preferenceManager.setSharedPreferencesName(defaultSpName);
			preferenceManager.setSharedPreferencesMode(MODE_PRIVATE);
			preferenceManager.inflateFromResource(this, R.xml.preferencias, null);

			defaultSharedPrefs.edit().putBoolean("_has_set_default_values", true).apply();
		}

		// True only for a SUCCESS status. Any other status or an exception leaves it false, which
		// skips remote config, the update prompt, the expense fragment and ads altogether.
		boolean updatePlayServices;
		try {
			final GoogleApiAvailability googleApiAvailability;
			googleApiAvailability = GoogleApiAvailability.getInstance();
			final int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
			if (status == ConnectionResult.SUCCESS)
			{
				updatePlayServices = true;
			}
			else if (googleApiAvailability.isUserResolvableError(status))
			{
				// Prompt user to update Google Play services.
				Dialog dialog = googleApiAvailability.getErrorDialog(
					this, status, 1);
				// Request code 1 is matched in onActivityResult, which shows a toast when the user
				// cancels the resolution.
				dialog.show();
				updatePlayServices = false;
			}
			else
			{
				// Unable to resolve the problem or unsupported device/ROM.
				// Give the user a toast.
				Toast.makeText(getApplicationContext(),
					R.string.playservices_unsupported,
					Toast.LENGTH_LONG).show();
				updatePlayServices = false;
			}
		}
		catch (Exception e1)
		{
			Toast.makeText(getApplicationContext(),
				R.string.playservices_unsupported,
				Toast.LENGTH_LONG).show();
			updatePlayServices = false;
		}

		if (updatePlayServices)
		{
			// Obtener Remote Config instance
			long newVersion;
			final FirebaseRemoteConfig firebaseRemoteConfig;
			firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
			final FirebaseRemoteConfigSettings firebaseRemoteConfigSettings;
			firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(8L)
				.build();
			firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
			final long deprecatedBelow = firebaseRemoteConfig.getLong("app_new_version");
			final long deprecationEffectiveBelow = firebaseRemoteConfig.getLong("app_min_version");
			firebaseRemoteConfig.fetchAndActivate();
			long myAppVersion = 0L;
			try
			{
				PackageInfo packageInfo= getPackageManager().getPackageInfo(getPackageName(), 0);
				// Stays 0 if the lookup fails, and 0 turns off both version comparisons below.
				myAppVersion = PackageInfoCompat.getLongVersionCode(packageInfo);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			final boolean thisVersionIsTooOld = myAppVersion != 0L && myAppVersion < deprecationEffectiveBelow;
			final SharedPreferences rateSharedPreferences = getSharedPreferences("com.bratafen.rateapp.rate", MODE_PRIVATE);
			// Version value read from the rate preferences, 0 when never written. A remote version
			// is only offered when it is greater than this.
			final long installedVersion = rateSharedPreferences.getLong("com.bratafen.rateapp.una", 0L);
			// Three outcomes: -1 when this build is below app_min_version; the app_new_version
			// value when it exceeds both the recorded and the installed version; otherwise 0.
			// Example: installed 12, recorded 10, min 11, new 14 gives 14; with min 13 it gives
			// -1.
			if (thisVersionIsTooOld)
			{
				newVersion = -1L;
			}
			else if (deprecatedBelow > installedVersion && deprecatedBelow > myAppVersion && myAppVersion != 0L)
			{
				newVersion = deprecatedBelow;
			}
			else
			{
				newVersion = 0L;
			}
			if (newVersion != 0L)
			{
				// The tag lookup avoids adding a second prompt when the activity is recreated and
				// the dialog fragment was restored.
				if (getSupportFragmentManager().findFragmentByTag("com.bratafen.rateapp.msj") == null)
				{
					final RatePromptFragment rateDialog = new RatePromptFragment();
					// The prompt's only argument is newVersion, either -1 or the remote version,
					// under the same key as its tag.
					rateDialog.setArguments(BundleKt.bundleOf(new Pair<>("com.bratafen.rateapp.msj", newVersion)));
					rateDialog.show(getSupportFragmentManager(), "com.bratafen.rateapp.msj");
				}
			}
			// With -1 the screen holds only the prompt: no ads initialization, no expense fragment
			// and no banner.
			if (newVersion != -1L)
			{
				MobileAds.initialize(this);

				FragmentManager fm = getSupportFragmentManager();
				// After recreation the framework has already restored the tagged fragment, so it
				// is reused instead of adding a duplicate.
				ExpenseFragment frgm = (ExpenseFragment) fm.findFragmentByTag("vaquita");
				if (frgm == null)
				{
					frgm = new ExpenseFragment();
					fm.beginTransaction().add(R.id.fragment_main, frgm, "vaquita").commit();
				}

				FrameLayout adContainerView = findViewById(R.id.adView3);
				adView = new AdView(this);
				adView.setAdUnitId(getString(R.string.MY_AD_UNIT_ID_1));
				adContainerView.addView(adView);
				loadAdaptiveBanner(adView, this);

				ExpenseFragment.backupGroups();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.config, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// Opens ActivityResultado with frgm "conf", which makes it show SettingsFragment and never
		// show the interstitial on back.
		if (id == R.id.menuConfig)
		{
			Intent intent = new Intent(this, ActivityResultado.class);
			intent.putExtra("frgm", "conf");
			startActivity(intent);
			return true;
		}
		if (id == R.id.menu_invite)
		{
			String shareBody;
			final String app_play_store_url = getString(R.string.app_play_store_url);
			shareBody = getString(R.string.invite_friends, app_play_store_url);

			ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(this);
			builder.setType("text/plain");
			builder.setText(shareBody);

			final String action_invite_friends_title = getString(R.string.action_invite_friends_title);
			// Verify that the intent will resolve to an activity
			Intent intent = builder.getIntent();
			// The chooser starts only when some app handles a text/plain send. Otherwise the tap
			// does nothing but is still reported as handled.
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(Intent.createChooser(intent, action_invite_friends_title));
			}
			return true;
		} // R.id.menu_invite
		return false;
	}

	@Override
	public void onExpenseSaved(ArrayList<ExpenseEntry> listaComensales, float total, String grName)
	{
		// The extra keys must match the ones ActivityResultado reads in its "vaq" branch.
		Intent intent = new Intent(this, ActivityResultado.class);
		intent.putExtra("frgm", "vaq");
		intent.putParcelableArrayListExtra("lista", listaComensales);
		intent.putExtra("total", total);
		intent.putExtra("egn", grName);
		startActivity(intent);
	}

	@Override
	public void onExpensesDone(boolean goFullscreen)
	{
		// goFullscreen is not used here; finishing simply closes the main screen.
		finish();
	}

	@Override
	public void onActivityResult(final int requestCode,
									final int resultCode,
									final Intent intent)
	{
		// requestCode 1 is the one given to the Play services error dialog in onCreate.
		if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED)
		{
			Toast.makeText(getApplicationContext(),
				R.string.playservices_install,
				Toast.LENGTH_SHORT).show();
		}
		super.onActivityResult(requestCode,
			resultCode,
			intent);
	}

	@Override
	public void onDestroy()
	{
		// adView is null whenever onCreate took a path without ads, hence this check and the ones
		// in onResume and onPause.
		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		IronSource.onResume(this);
		if (adView != null)
		{
			adView.resume();
		}
	}

	@Override
	public void onPause()
	{
		if (adView != null)
		{
			adView.pause();
		}
		IronSource.onPause(this);
		super.onPause();
	}
}
