/*
 * Queued background work that asks CIS to identify the device. triggerAsyncCisCheck enqueues a
 * REQUEST_IDENTIFY intent under job id 1000. onHandleWork wraps safeOnHandleWork, which builds
 * fresh persistence, configuration, advertising-id and identity providers and a user agent, hands
 * them to CIS and calls identify. IDENTIFIED and EXTRA_IDENTITY are the action and extra that
 * IdentityBroadcastReceiver listens for and reads.
 */
package com.oblera.spt.tracking.sdk.service;

import android.content.Context;
import android.content.Intent;

import com.oblera.common.util.JobIntentService;
import com.oblera.shared.events.util.Preconditions;
import com.oblera.spt.tracking.sdk.UnhandledTrackingSDKException;
import com.oblera.spt.tracking.sdk.configuration.Config;
import com.oblera.spt.tracking.sdk.configuration.SharedPreferencesPersistence;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;
import com.oblera.spt.tracking.sdk.log.SPTLogger;
import com.oblera.spt.tracking.sdk.models.UserAgent;
import com.oblera.spt.tracking.sdk.rest.CIS;
import com.oblera.spt.tracking.sdk.rest.DefaultConfigurationProvider;
import com.oblera.spt.tracking.sdk.util.ApplicationInfoHelper;

public class IdentityService extends JobIntentService
{
    public static final String REQUEST_IDENTIFY = "com.oblera.spt.tracking.sdk.service.IdentityService.REQUEST_IDENTIFY";

    public static final String IDENTIFIED = "com.oblera.spt.tracking.sdk.service.IdentityService.IDENTIFIED";

    public static final String EXTRA_IDENTITY = "com.oblera.spt.tracking.sdk.service.IdentityService.EXTRA_IDENTITY";

    private final static String TAG = IdentityService.class.getSimpleName();

    /**
     * Replaced by a new instance on every work item, unlike EventDispatcherService, which keeps
     * its own across items.
     */
    private SharedPreferencesPersistence persistence;

    public IdentityService()
    {
        SPTLogContainer.logger.d(TAG, "Instantiated IdentityService");
    }

    public static void triggerAsyncCisCheck(Context context)
    {
        Intent intent = new Intent(context, IdentityService.class);
        intent.setAction(REQUEST_IDENTIFY);

        // Uses job id 1000, not the 1002 used by EventDispatcherService.
        JobIntentService.enqueueWork(context, IdentityService.class,
                1000, intent);
    }

    @Override
    public final void onHandleWork(Intent intent) {
        try
        {
            safeOnHandleWork(intent);
        }
        catch (Exception e)
        {
            // Stopped first so the work ends whether the report succeeds or the wrapped exception
            // is thrown.
            stopSelf();

            // Rethrow if the error could not be reported
            if (!SPTLogger.errorReport(IdentityService.this, TAG, e))
            {
                throw new UnhandledTrackingSDKException(e);
            }
        }
    }

    public void safeOnHandleWork(Intent intent)
    {
        if(Preconditions.isNull(intent, TAG, "Null intent, aborting", SPTLogContainer.logger)) return;
        if(Preconditions.isNull(intent.getAction(), TAG, "Null action, aborting", SPTLogContainer.logger)) return;

        persistence = new SharedPreferencesPersistence(this);
        // The configuration may be null here; it is passed to CIS as it is.
        Config config = new DefaultConfigurationProvider(persistence).get();
        AaidSupplier aaidSupplier = new AaidSupplier(getApplicationContext());
        PersistenceIdentityProvider identityProvider = new PersistenceIdentityProvider(persistence, aaidSupplier);
        UserAgent userAgent = new UserAgent(ApplicationInfoHelper.getQualifiedAppName(this));
        CIS cis = new CIS(persistence, config, userAgent, identityProvider);

        // Only REQUEST_IDENTIFY triggers a call; any other action ends after the objects above are
        // built.
        switch (intent.getAction()) {

            case REQUEST_IDENTIFY:
                cis.identify();
                break;
        }
    }
}
