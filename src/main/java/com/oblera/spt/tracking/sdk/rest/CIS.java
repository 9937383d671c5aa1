package com.oblera.spt.tracking.sdk.rest;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.oblera.shared.events.util.Supplier;
import com.oblera.spt.tracking.sdk.SDKException;
import com.oblera.spt.tracking.sdk.configuration.Config;
import com.oblera.spt.tracking.sdk.configuration.Persistence;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;
import com.oblera.spt.tracking.sdk.metrics.MetricsCollector;
import com.oblera.spt.tracking.sdk.models.UserAgent;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyData;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyResponse;
import com.oblera.spt.tracking.sdk.rest.service.ServiceFactoryLookup;

/**
 * Identifies the device and user with CIS (the identity service of the configuration) and stores
 * the environment id, JWE token, user id and tracking state it answers.
 */
public class CIS {
    private static final String TAG = "CIS";

    private final Persistence persistence;
    @Nullable
    private final Config config;
    private final UserAgent userAgent;
    private final Supplier<IdentifyData> identityProvider;

    public CIS(Persistence persistence, @Nullable Config config, UserAgent userAgent,
               Supplier<IdentifyData> identityProvider) {
        this.persistence = persistence;
        this.config = config;
        this.userAgent = userAgent;
        this.identityProvider = identityProvider;
    }

    /**
     * Asks CIS only when the last identification is older than the configured refresh interval
     * (an invalidated or never made one is always older). Failures are logged and leave the stored
     * identity as it was.
     */
    @WorkerThread
    public void identify() {
        if (config == null || config.cis == null) {
            SPTLogContainer.logger.d(TAG, "No CIS configured, not identifying");
            return;
        }
        long now = System.currentTimeMillis();
        if (now - persistence.readLastIdentifyTimestamp() < config.cisRefreshInterval) {
            return;
        }
        MetricsCollector.cisCallCount.incrementAndGet();
        try {
            IdentifyResponse response = ServiceFactoryLookup.lookupServiceFactory()
                    .createCisService(config.cis, userAgent)
                    .identify(identityProvider.get());
            if (response == null || response.getData() == null) {
                SPTLogContainer.logger.w(TAG, "No identity in the CIS response");
                return;
            }
            persistence.writeIdentifyData(response.getData());
            persistence.writeLastIdentifyTimestamp(now);
        } catch (SDKException e) {
            SPTLogContainer.logger.e(TAG, "Identify failed; " + e.getMessage());
        }
    }
}
