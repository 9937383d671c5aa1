/*
 * Sets up remote config, keeps its values fresh and re-initialises navigation after each
 * activation. initRemoteConfig chains three asynchronous steps: it applies the settings, then the
 * XML defaults, then runs a first refresh and registers a real-time update listener, each step
 * starting only inside the previous step's success listener. refreshRemoteConfig fetches,
 * activates, re-initialises navigation and then calls onSuccess. A failed fetch schedules a retry
 * job that waits for the network. All Firebase access goes through a lazily created instance that
 * is null without Google Play, which turns every call into a no-op.
 */
package se.weltania.pricespy.experiments

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import se.weltania.pricespy.Config
import se.weltania.pricespy.R
import se.weltania.pricespy.core.experiment.FetchRemoteConfigUseCase
import se.weltania.pricespy.core.user.GetNetworkUpdateUseCase
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.GetNetworkUpdateUseCaseImpl
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Navigation

/**
 * The network use case defaults to one built from appContext, and scope runs the retry coroutines.
 */
class FetchRemoteConfigUseCaseImpl(
    private val appContext: Context,
    private val networkUpdateUseCase: GetNetworkUpdateUseCase =
        GetNetworkUpdateUseCaseImpl(appContext),
    private val scope: CoroutineScope,
) : FetchRemoteConfigUseCase {
    /**
     * Holds the pending network-wait retry from the last failed fetch, replaced on each failure so
     * at most one waits at a time.
     */
    private var job: Job? = null

    override fun initRemoteConfig() {
        // apply settings, then default values
        val remoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder().apply {
                if (Config.isDeveloperMode) {
                    // only in developer mode, no fetch throttling
                    minimumFetchIntervalInSeconds = 0L
                }
            }.build()

        // When remote config is null the whole chain is skipped and no listener is registered.
        getRemoteConfig()
            ?.setConfigSettingsAsync(remoteConfigSettings)
            ?.addOnSuccessListener {
                getRemoteConfig()
                    ?.setDefaultsAsync(R.xml.remote_config_defaults)
                    ?.addOnSuccessListener {
                        // retrieve values only after the defaults are set
                        refreshRemoteConfig(false)
                        // and get new values if we receive a new update
                        getRemoteConfig()?.addOnConfigUpdateListener(object :
                            ConfigUpdateListener {
                            // Only activates here, with no fetch, then re-initialises navigation,
                            // so no onSuccess callback runs for real-time updates.
                            override fun onUpdate(configUpdate: ConfigUpdate) {
                                getRemoteConfig()
                                    ?.activate()
                                    ?.addOnSuccessListener {
                                        initNavigation()
                                    }
                                    ?.addOnFailureListener { exception -> }
                            }

                            override fun onError(error: FirebaseRemoteConfigException) {}
                        })
                    }
                    ?.addOnFailureListener { exception -> }
            }
            ?.addOnFailureListener { exception -> }
    }

    /**
     * onSuccess runs only after both fetch and activate succeed, and after initNavigation has
     * finished.
     */
    override fun refreshRemoteConfig(forceFetch: Boolean, onSuccess: () -> Unit) {
        // refresh at most every hour unless we force fetch;
        // in developer mode there is no throttling
        getRemoteConfig()
            ?.fetch(
                if (forceFetch) {
                    // A zero minimum age makes the fetch ignore cached values, so forceFetch=true
                    // bypasses the hourly interval.
                    0L
                } else {
                    fetchIntervalSeconds
                },
            )
            ?.addOnSuccessListener {
                getRemoteConfig()
                    ?.activate()
                    ?.addOnSuccessListener {
                        // Navigation is re-initialised from the newly activated values before the
                        // caller's callback runs.
                        initNavigation()
                        onSuccess()
                    }
                    ?.addOnFailureListener { exception -> }
            }
            ?.addOnFailureListener { exception ->
                // retry once the network is available
                job?.cancel()
                // Cancelling first keeps a single retry pending: three failed fetches while
                // offline leave one job waiting.
                job =
                    scope.launch {
                        networkUpdateUseCase.whenNetworkIsAvailable {
                            // A retry that fails again schedules a new wait, so retries repeat
                            // until a fetch succeeds.
                            refreshRemoteConfig(onSuccess = onSuccess)
                        }
                    }
            }
    }

    /**
     * Returns an empty string when no remote config instance exists, as on devices without Google
     * Play.
     */
    override fun getRemoteValue(key: String): String = getRemoteConfig()?.getString(key) ?: ""

    /**
     * Runs after every successful activation, from both refreshes and real-time updates.
     */
    private fun initNavigation() {
        Navigation.initUriMapper()

        // log out if login is disabled and a site is set
        if (!ExperimentManager.isLoginEnabled && LocaleInfo.getApiSite() != null) {
            Navigation.Helper.logout(appContext)
        }
    }

    companion object {
        /**
         * Evaluated on first access and then cached, so the Google Play check runs once per
         * process.
         */
        private val remoteConfigLazy = lazy {
            if (DeviceInfo.hasGooglePlay()) {
                Firebase.remoteConfig
            } else {
                null
            }
        }

        private fun getRemoteConfig(): FirebaseRemoteConfig? {
            return remoteConfigLazy.value
        }

        // either 0L or 1 hour in seconds
        private val fetchIntervalSeconds: Long = if (Config.isDeveloperMode) 0L else 3600L
    }
}
