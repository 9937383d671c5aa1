package com.oblera.spt.tracking.sdk.service;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.oblera.common.util.JobIntentService;

/**
 * Enqueues SDK work as job work under the SDK's own JobInfo (e.g. with a minimum latency).
 */
@RequiresApi(Build.VERSION_CODES.O)
public class JobWorkEnqueuer extends JobIntentService.JobSchedulerWorkEnqueuer {
    public JobWorkEnqueuer(@NonNull Context context, @NonNull ComponentName componentName, int jobId,
                           @NonNull JobInfo jobInfo) {
        super(context, componentName, jobId, jobInfo);
    }
}
