/*
 * Hosts the app settings screen in a SettingsFragment and reacts to preference changes while the
 * activity is in the foreground. The change listener is registered in onResume and removed in
 * onPause, and onPause also refreshes the user settings. A locale or dark-mode change restarts
 * IndexActivity, and turning on the external scanner preference may prompt to install a scanner
 * app. clickListener returns a handler that logs the user out.
 */
package se.weltania.pricespy.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.fragment.SettingsFragment;
import se.weltania.pricespy.third_party.scan.IntentIntegrator;
import se.weltania.pricespy.user.UserInfo;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;

public class SettingsActivity extends ActivityBase implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	public SharedPreferences prefs;

	/**
	 * Logs out, opens the index screen with a logout marker, clearing activities above it, and
	 * closes settings; returning true tells the preference the click was handled.
	 */
	private boolean logout(Preference preference) {
		UserInfo.logout();
		new Navigation.Builder(SettingsActivity.this).uri("pj://activity/index#logout")
				.flags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
						Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
		finish();
		return true;
	}

	public Preference.OnPreferenceClickListener clickListener() {
		return this::logout;
	}

	public String scannerPrefKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Display the fragment as the main content.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(android.R.id.content, new SettingsFragment(),
						"settingsFragment").commit();

        setTitle(R.string.navigation__settings);

		// Resolved once here and compared against changed keys in onSharedPreferenceChanged.
		scannerPrefKey = Resource.String(SettingsActivity.this,
				R.string.pref_external_scanner).toString();
		setUseHomeAsBack(true);
	}

	@Override
	public boolean onOptionsItemSelected(@NotNull MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		prefs.unregisterOnSharedPreferenceChangeListener(this);

		// refresh user settings
		UserInfo.get().refreshUserSettings(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public boolean showContainerPopup() {
		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		Log.d("test", "changed: " + key);
		if (key.equals("pref_locale")) {
			PjApplication.getInstance().refreshLocale(true);
			restartIndexActivity();
		}
		final String darkPrefKey = getString(R.string.pref_dark_mode);
		if (key.equals(darkPrefKey)) {
			// The dark-mode preference is stored as a string; the default "-1" is
			// AppCompatDelegate's follow-system mode.
			int mode = Integer.parseInt(sharedPreferences.getString(darkPrefKey, "-1"));
			AppCompatDelegate.setDefaultNightMode(mode);
			restartIndexActivity();
		}
		if (key.equals(scannerPrefKey)) {
			boolean enabled = sharedPreferences.getBoolean(key, false);
			if(enabled) {
				IntentIntegrator scanIntegrator = new IntentIntegrator(SettingsActivity.this);
				// When the scanner preference is enabled, IntentIntegrator is asked to show its
				// dialog if no scanner app is installed.
				scanIntegrator.showDialogIfNotInstalled();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		screenStart("Settings");
	}

	/**
	 * Starts IndexActivity with CLEAR_TOP and NEW_TASK so activities above it are cleared, then
	 * finishes this one.
	 */
	public final void restartIndexActivity() {
		Intent intent = new Intent(SettingsActivity.this, IndexActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		this.finish();
	}
}
