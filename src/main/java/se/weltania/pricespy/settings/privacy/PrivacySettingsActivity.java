/*
 * Hosts the privacy settings in a PrivacySettingsFragment. Each preference change reloads the
 * privacy settings into memory, records a tracking event and, for a logged-in user, saves the
 * value as "1" or "0". onResume takes a snapshot of the privacy hash, and onPause refreshes the
 * user settings and compares the new hash with it. If the hash has changed, Tracking unsets the
 * trackers that no longer match the privacy settings. The change listener is only registered
 * between onResume and onPause.
 */
package se.weltania.pricespy.settings.privacy;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.preference.PreferenceManager;

import com.android.volley.VolleyError;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.api.model.me.MeSetting;
import se.weltania.pricespy.api.model.me.MeSettingList;
import se.weltania.pricespy.fragment.PrivacySettingsFragment;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.user.UserAppSettings;
import se.weltania.pricespy.user.UserInfo;

public class PrivacySettingsActivity extends ActivityBase implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	public SharedPreferences prefs;
	public UserAppSettings settings;
	/**
	 * Hash taken in onResume; onPause compares against it to detect whether any privacy choice
	 * changed during the visit.
	 */
	public String privacyHash;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		settings = UserInfo.getAppSettings(this); // load user settings
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Display the fragment as the main content.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(android.R.id.content, new PrivacySettingsFragment(),
						"PrivacySettingsFragment").commit();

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
		// get current hash (after refresh)
		String newHash = settings.getPrivacyHash();

		// If privacyHash is null, equals returns false, so the trackers are still re-checked.
		if (!newHash.equals(privacyHash)) {
			Log.d("tracking", "Hash changed: " + privacyHash + " <> " + newHash);
			Tracking.unsetTrackersNotMatchingPrivacySettings();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		prefs.registerOnSharedPreferenceChangeListener(this);

		// get current hash
		privacyHash = settings.getPrivacyHash();
	}

	@Override
	public boolean showContainerPopup() {
		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		settings.loadPrivacySettingsToLocalMemory(this);

		boolean enabled;
		// Values are read as booleans; a value stored as a long makes getBoolean throw
		// ClassCastException and counts as enabled only when it equals 1.
		try {
			enabled = sharedPreferences.getBoolean(key, false);
		} catch (ClassCastException e) {
			enabled = (sharedPreferences.getLong(key, 0) == 1) ? true : false;
		}
		Log.d("tracking", "changed " + key + " to "
				+ (enabled ? "true" : "false"));

		Tracking.trackEvent("privacy_setting", key, enabled ? "enable"
				: "disable");

		// Only logged-in users have the change saved through MeSetting, with the value sent as "1"
		// for enabled and "0" for disabled.
		if (UserInfo.isLoggedIn()) {
			MeSetting.create(key,
					String.valueOf(enabled ? 1 : 0))
					.save(response -> onSettingSaved(response),
							error -> onSettingSaveError(error));
		}
	}

	public static void onSettingSaved(MeSettingList response) {
	}

	public static void onSettingSaveError(VolleyError error) {
	}

	@Override
	public void onStart() {
		super.onStart();
		screenStart("PrivacySettings");
	}

}
