/*
 * Downloads the SDK configuration through a REST service and parses it for this app's package. The
 * result is broadcast locally under CONFIGURATION_CHANGED, with the Config as the EXTRA_CONFIG
 * extra. onCreate sets up the stored-config provider, the parser, the broadcast manager and the
 * REST client, all of which the handlers use, so it must run first. A work intent asks either for
 * an unconditional refresh or for one that runs only when the stored config is missing, has
 * minVersion set to Integer.MAX_VALUE, or is more than a day old. A refresh does nothing while
 * offline, and download errors are logged instead of thrown.
 */
package com.oblera.spt.tracking.sdk.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblera.common.util.JobIntentService;
import com.oblera.shared.events.util.Preconditions;
import com.oblera.shared.events.util.Supplier;
import com.oblera.spt.tracking.sdk.SDKException;
import com.oblera.spt.tracking.sdk.UnhandledTrackingSDKException;
import com.oblera.spt.tracking.sdk.configuration.Config;
import com.oblera.spt.tracking.sdk.configuration.SharedPreferencesPersistence;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;
import com.oblera.spt.tracking.sdk.log.SPTLogger;
import com.oblera.spt.tracking.sdk.models.UserAgent;
import com.oblera.spt.tracking.sdk.rest.DefaultConfigurationProvider;
import com.oblera.spt.tracking.sdk.rest.service.ConfigurationRestService;
import com.oblera.spt.tracking.sdk.rest.service.ServiceFactoryLookup;
import com.oblera.spt.tracking.sdk.util.ApplicationInfoHelper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ConfigurationService extends JobIntentService {

    public final static String TAG = ConfigurationService.class.getSimpleName();

    private static final String SDK_CONFIG_ENDPOINT = "https://sdk-config.example/mobile-sdk-config/";

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Always refresh configuration
     */
    public static final String FORCE_REFRESH = "com.oblera.spt.tracking.sdk.service.ConfigurationService.FORCE_REFRESH";

    /**
     * Refresh configuration if required by config state
     */
    public static final String CONDITIONAL_REFRESH = "com.oblera.spt.tracking.sdk.service.ConfigurationService.CONDITIONAL_REFRESH";

    /**
     * Configuration changed
     */
    public static final String CONFIGURATION_CHANGED = "com.oblera.spt.tracking.sdk.service.ConfigurationService.CONFIGURATION_CHANGED";

    public static final String EXTRA_CONFIG = "config";

    private ConfigurationRestService service;

    private ConfigurationParser configurationParser;

    /**
     * Supplies the stored Config; onCreate backs it with shared-preferences persistence.
     */
    private Supplier<Config> configurationProvider;

    public ConfigurationService() {
        SPTLogContainer.logger.d(TAG, "Instantiated ConfigurationService");
    }

    /**
     * The package name serves as the endpoint key prefix, and 1401 is the version that the parser
     * compares against each entry's minVersion.
     */
    private Config downloadConfig() throws SDKException {
        return configurationParser.parse(service.configuration(), getApplicationContext().getPackageName(), 1401);
    }

    private boolean isConfigNeedsUpdate() {
        return isConfigNeedsUpdate(configurationProvider.get());
    }

    /**
     * For example, a timestamp of 1000 ms plus one day (86,400,000 ms) gives 86,401,000. The
     * config counts as outdated once the current time is past that point.
     */
    private static boolean isConfigOutdated(long configTimestamp) {
        return new Date(configTimestamp + TimeUnit.DAYS.toMillis(1)).before(new Date());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        configurationProvider = new DefaultConfigurationProvider(new SharedPreferencesPersistence(this));
        configurationParser = new ConfigurationParser();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The REST client uses the endpoint as adjusted by NetworkUtil.localBackendUrl, and a user
        // agent that carries the app's qualified name.
        service = ServiceFactoryLookup
                .lookupServiceFactory()
                .createConfigurationRestService(NetworkUtil.localBackendUrl(SDK_CONFIG_ENDPOINT, "config"), new UserAgent(ApplicationInfoHelper.getQualifiedAppName(this)));
    }

    /**
     * When an exception is caught, the service stops itself, and the exception is rethrown as an
     * UnhandledTrackingSDKException only if SPTLogger.errorReport returns false.
     */
    @Override
    public final void onHandleWork(Intent intent) {
        try {
            safeOnHandleWork(intent);
        } catch (Exception e) {
            stopSelf();
            if (!SPTLogger.errorReport(this, TAG, e)) {
                throw new UnhandledTrackingSDKException(e);
            }
        }

    }

    public void refreshConfiguration() {

        try {
            // While offline, nothing is downloaded or broadcast, so receivers keep whatever config
            // they already have.
            if(NetworkUtil.isConnectedOrRecentAndroid(ConfigurationService.this)){
                Config newConfig = downloadConfig();
                SPTLogContainer.logger.d(TAG, "Configuration changed, broadcasting");
                Intent changeIntent = new Intent(CONFIGURATION_CHANGED);
                // If the parser found neither a matching entry nor a default entry, newConfig is
                // null, and ConfigurationBroadcastReceiver logs a null config instead of applying
                // it.
                changeIntent.putExtra(EXTRA_CONFIG, newConfig);
                localBroadcastManager.sendBroadcast(changeIntent);
            }
            else{
                SPTLogContainer.logger.d(TAG, "Refresh requested but network is offline. Doing nothing.");
            }

        } catch (SDKException e) {
            SPTLogContainer.logger.e(TAG, "Error downloading configuration; " + e.getMessage());
        }
    }

    public void safeOnHandleWork(Intent intent) {

        if (!Preconditions.isNull(intent, TAG, "Null intent, aborting", SPTLogContainer.logger)
                && !Preconditions.isNull(intent.getAction(), TAG, "Null action, aborting", SPTLogContainer.logger)) {


            SPTLogContainer.logger.d(TAG, intent.toString());

            switch (intent.getAction()) {
                case FORCE_REFRESH:
                    SPTLogContainer.logger.d(TAG, "Broadcasting configuration based on " + intent.toString());
                    refreshConfiguration();
                    break;
                case CONDITIONAL_REFRESH:
                // The connectivity receiver's network-change action is handled like a conditional
                // refresh, so regaining the network can fetch a config that is due.
                case "com.oblera.spt.tracking.sdk.receivers.ConnectivityReceiver.NETWORKCHANGE":

                    if (isConfigNeedsUpdate()) {
                        refreshConfiguration();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Logic relating to requiring new configuration
     *
     * @param config Config to check
     * @return true if config requires updating
     */
    public static boolean isConfigNeedsUpdate(Config config) {
        // For example, a config stored two days ago is outdated and needs updating, as does one
        // whose minVersion is Integer.MAX_VALUE. A null config also always needs updating.
        return config == null
                || config.minVersion == Integer.MAX_VALUE
                || isConfigOutdated(config.timestamp);
    }

}
