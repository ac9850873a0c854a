/*
 * Hosts either the settings screen or the expense result screen, chosen by the "frgm" extra on
 * first creation. For results, it builds a UiState from the intent extras and runs the calculation
 * on the ResultadoViewModel's coroutine scope. It then adds ResultadoFragment and logs a
 * select-content analytics event. A banner is always attached and an interstitial requested
 * through a loader that receives this activity. Back navigation may first show a rate-the-app
 * dialog, gated by a counter and a timestamp in private preferences; otherwise it may show the
 * interstitial before leaving.
 */
package com.bratafen.shareexpenses;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import app.expenses.AsyncCalcContinuation;
import app.expenses.ExpenseEntry;
import app.expenses.InterstitialAdLoader;
import app.expenses.ResultadoFragment;
import app.expenses.ResultadoViewModel;
import app.ratedialog.RateAppDialogFragment;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public class ActivityResultado extends AppCompatActivity
{
	public AdView adView;
	public InterstitialAd interstitialAd;
	public FirebaseAnalytics firebaseAnalytics;

	/**
	 * Saved under "bndlv" across recreation. While true, back skips the rate check entirely, and
	 * the value is only reassigned inside that check.
	 */
	public boolean rateDialogShowing;

	/**
	 * Returns null when no rate dialog with this tag is attached.
	 */
	private RateAppDialogFragment checkRateDialog()
	{
		final FragmentManager fm = getSupportFragmentManager();
		return (RateAppDialogFragment) fm.findFragmentByTag("dlgRateApp");
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putBoolean("bndlv",
			rateDialogShowing
		);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resultados);

		firebaseAnalytics = FirebaseAnalytics.getInstance(this);

		Toolbar toolbar = findViewById(R.id.activity_main_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		final String frgm;
		// Fragments are added only on first creation, since the framework restores them
		// afterwards. A frgm value other than the two cases below commits nothing.
		if (savedInstanceState == null)
		{
			frgm = getIntent().getStringExtra("frgm");
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			switch (frgm)
			{
				case "conf":
					ft.add(R.id.fragment_container, new SettingsFragment());
					ft.commit();
					break;
				case "vaq":
					final ArrayList<ExpenseEntry> listaComensales = getIntent().getParcelableArrayListExtra("lista");
					// Defaults to 0 when the extra is absent.
					final float total = getIntent().getFloatExtra("total", 0);
					final String grName = getIntent().getStringExtra("egn");
					// Taken from this activity's ViewModelProvider, so the view model and the
					// calculation it runs survive configuration changes.
					final ResultadoViewModel resultadoViewModel = new ViewModelProvider(this).get(ResultadoViewModel.class);
					final ResultadoViewModel.UiState uiState = new ResultadoViewModel.UiState(total, listaComensales, grName);
					// run the calculation in the view model's scope
					final CoroutineScope scope = ViewModelKt.getViewModelScope(resultadoViewModel);
					// Runs on the view model's scope rather than the activity's, so the work is
					// cancelled only when the view model is cleared.
					BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
						new AsyncCalcContinuation(resultadoViewModel, uiState, null));
					ft.add(R.id.fragment_container, new ResultadoFragment());
					ft.commit();
					final Bundle bundle = new Bundle();
					bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "calcular_gastos");
					firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
					break;
			}
		}
		else
		{
			rateDialogShowing = savedInstanceState.getBoolean("bndlv", false);
		}


		FrameLayout adContainerView = findViewById(R.id.adView2);
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.MY_AD_UNIT_ID_2));
		adContainerView.addView(adView);
		ActivityMain.loadAdaptiveBanner(adView, this);

		//
		// Interstitial Ad

		AdRequest interstitialAdRequest = new AdRequest.Builder()
			.build();

		// The interstitialAd field is not set in this class. Back navigation checks it for null
		// before showing.
		InterstitialAd.load(this,getString(R.string.MY_AD_UNIT_ID_INTERST_RESULT), interstitialAdRequest,
			new InterstitialAdLoader(this));
	}

	@Override
	public void onBackPressed()
	{
		// Rate rule: unless dsha is set, each back press increments laco. From the third press on,
		// the first such press stores the current time in dafl. The dialog appears once five days
		// have passed since that stamp. Example: dafl is stored on day 0, presses before day 5
		// just exit, and the first press after that shows the dialog and consumes the press.
		if (!rateDialogShowing)
		{
			boolean firedialog = false;
			try
			{
				RateAppDialogFragment.RateDialogFactory factory = RateAppDialogFragment.factory;
				final RateAppDialogFragment dialog = checkRateDialog();
				// True when there is no dialog, or when the existing one is being removed and its
				// window is not showing.
				if ((dialog == null || dialog.isRemoving())
					&& (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()))
				{
					final SharedPreferences pref = getSharedPreferences("com.bratafen.rateapp.rate", MODE_PRIVATE);
					final String dsha = "com.bratafen.rateapp.dsha";
					if (!pref.getBoolean(dsha, false))
					{
						long laco = pref.getLong("com.bratafen.rateapp.laco", 0L);
						SharedPreferences.Editor editor = pref.edit();
						editor.putLong("com.bratafen.rateapp.laco", ++laco);
						editor.apply();
						if (laco >= 3)
						{
							long dafl = pref.getLong("com.bratafen.rateapp.dafl", 0L);
							if(dafl == 0L)
							{
								dafl = System.currentTimeMillis();
								editor = pref.edit();
								editor.putLong("com.bratafen.rateapp.dafl", dafl);
								editor.apply();
							}
							final long NOT_REMIND_DAYS = 5;
							// 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms; the long first factor
							// keeps the product in long arithmetic.
							final long msNotRemindDays = NOT_REMIND_DAYS * 24 * 60 * 60 * 1000;
							final long nowMillis = System.currentTimeMillis();
							final long nextAskThreshold = dafl + msNotRemindDays;
							if (nowMillis >= nextAskThreshold)
							{
								final String rate = getString(R.string.txt_rate);
								final String txt_rate_si = getString(R.string.txt_rate_si);
								final String txt_rate_no = getString(R.string.txt_rate_no);
								final RateAppDialogFragment dialogFragment = factory.createInstance(1, rate, txt_rate_si, txt_rate_no);
								dialogFragment.show(getSupportFragmentManager(), "dlgRateApp");
								firedialog = true;
							} // if
						} // if
					} // if
				} // if
			} // try
			catch (Exception ignore)
			{
			}
			// An exception leaves firedialog false, so back proceeds normally. When the dialog did
			// show, the press is consumed and the activity stays open.
			rateDialogShowing = firedialog;
			if (firedialog) return;
		}

		// In settings mode the interstitial is never shown. In the other mode it shows, if loaded,
		// before the framework's back handling finishes the activity.
		if (interstitialAd != null && !"conf".equals(getIntent().getStringExtra("frgm")))
		{
			interstitialAd.show(this);
		}
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean rc = false;
		switch (item.getItemId())
		{
			case android.R.id.home:
				// The toolbar's up arrow goes through the same back path, including the rate
				// prompt and the interstitial.
				onBackPressed();
				rc = true;
				break;
		}
		return rc;
	}

	@Override
	public void onDestroy()
	{
		// Unlike in ActivityMain, adView is always built in onCreate here, so it is used without a
		// null check.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		adView.resume();
		IronSource.onResume(this);
	}

	@Override
	public void onPause()
	{
		adView.pause();
		super.onPause();
		IronSource.onPause(this);
	}
}
