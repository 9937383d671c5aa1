/*
 * Base receiver that runs the subclass's safeOnReceive and turns any exception into a log entry
 * and an error report instead of letting it leave onReceive.
 */
package com.oblera.spt.tracking.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblera.spt.tracking.sdk.log.SPTLogger;

public abstract class SDKBroadcastReceiver extends BroadcastReceiver
{
    public static final String TAG = SDKBroadcastReceiver.class.getName();

    public SDKBroadcastReceiver()
    {
    }
    
    /**
     * Final so subclasses cannot bypass the guard; unlike the services, the exception is never
     * rethrown and the result of errorReport is ignored.
     */
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        try
        {
            safeOnReceive(context, intent);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception in broadcast receiver " + getClass().getName(), e);
            SPTLogger.errorReport(context, TAG, "Exception in broadcast receiver " + getClass().getName());
        }
    }
    
    public abstract void safeOnReceive(Context context, Intent intent);
}
