/*
 * Builds a settings screen by inflating the privacy_settings preference XML, rooted at whatever
 * key the preference framework passes in.
 */
package se.weltania.pricespy.fragment;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import se.weltania.pricespy.R;

public class PrivacySettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.privacy_settings, rootKey);
    }
}
