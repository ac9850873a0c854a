/*
 * Robolectric tests of app start: the main activity shows its toolbar title, the expense fragment
 * and the ad banner, and the application applies the stored theme preference when created.
 */
package com.bratafen.shareexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchShowsToolbarListAndBanner() {
        // setup() drives the activity through create, start and resume, so the views and fragments
        // checked below exist.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();

        Toolbar toolbar = activity.findViewById(R.id.activity_main_toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("vaquita") instanceof ExpenseFragment);
        FrameLayout banner = activity.findViewById(R.id.adView3);
        // The banner container's first child must be the very AdView object held in the activity's
        // adView field.
        assertSame(activity.adView, banner.getChildAt(0));
        assertTrue(activity.adView instanceof AdView);
    }

    @Test
    public void myAppAppliesStoredTheme() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the value is stored before onCreate is called again by
        // hand; the stored "2" must yield MODE_NIGHT_YES.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_theme), "2").commit();

        app.onCreate();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
