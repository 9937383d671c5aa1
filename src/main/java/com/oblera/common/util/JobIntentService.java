package com.oblera.common.util;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A service that handles enqueued work items one at a time on a background thread, calling
 * {@link #onHandleWork(Intent)} for each. Before Android O the work starts the service; from O on it
 * is handed to the JobScheduler as job work, and the service runs as the job (it must be declared
 * with the BIND_JOB_SERVICE permission). A started service is handled the same way on every
 * version.
 */
public abstract class JobIntentService extends Service {

    /**
     * Hands work for one service component to the system.
     */
    public abstract static class WorkEnqueuer {
        @NonNull
        protected final ComponentName componentName;
        protected final int jobId;

        protected WorkEnqueuer(@NonNull ComponentName componentName, int jobId) {
            this.componentName = componentName;
            this.jobId = jobId;
        }

        public abstract void enqueueWork(@NonNull Intent work);
    }

    /**
     * Before Android O: each work item starts the service.
     */
    public static class StartServiceWorkEnqueuer extends WorkEnqueuer {
        @NonNull
        private final Context context;

        public StartServiceWorkEnqueuer(@NonNull Context context, @NonNull ComponentName componentName, int jobId) {
            super(componentName, jobId);
            this.context = context.getApplicationContext();
        }

        @Override
        public void enqueueWork(@NonNull Intent work) {
            Intent intent = new Intent(work);
            intent.setComponent(componentName);
            context.startService(intent);
        }
    }

    /**
     * Android O and later: the work goes to the JobScheduler under the given job, which runs the
     * service when the job's constraints are met.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public static class JobSchedulerWorkEnqueuer extends WorkEnqueuer {
        @NonNull
        private final JobInfo jobInfo;
        @NonNull
        private final JobScheduler jobScheduler;

        public JobSchedulerWorkEnqueuer(@NonNull Context context, @NonNull ComponentName componentName, int jobId,
                                        @NonNull JobInfo jobInfo) {
            super(componentName, jobId);
            this.jobInfo = jobInfo;
            this.jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        }

        @Override
        public void enqueueWork(@NonNull Intent work) {
            jobScheduler.enqueue(jobInfo, new JobWorkItem(work));
        }
    }

    /**
     * One unit of work, and how to tell the system it is done.
     */
    interface WorkItem {
        Intent getIntent();

        void complete();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    final class JobEngine extends JobServiceEngine {
        @Nullable
        private JobParameters params;

        JobEngine() {
            super(JobIntentService.this);
        }

        @Override
        public boolean onStartJob(JobParameters params) {
            synchronized (JobIntentService.this) {
                this.params = params;
            }
            processWork();
            return true;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            synchronized (JobIntentService.this) {
                this.params = null;
            }
            // Returning true asks the system to reschedule the work that was not completed.
            return true;
        }

        @Nullable
        WorkItem dequeue() {
            final JobParameters current;
            synchronized (JobIntentService.this) {
                current = params;
            }
            if (current == null) {
                return null;
            }
            final JobWorkItem item = current.dequeueWork();
            if (item == null) {
                return null;
            }
            return new WorkItem() {
                @Override
                public Intent getIntent() {
                    return item.getIntent();
                }

                @Override
                public void complete() {
                    current.completeWork(item);
                }
            };
        }
    }

    private final ArrayList<WorkItem> startedWork = new ArrayList<>();
    @Nullable
    private JobEngine jobEngine;
    @Nullable
    private ExecutorService processor;

    public static void enqueueWork(@NonNull Context context, @NonNull Class<?> cls, int jobId, @NonNull Intent work) {
        ComponentName component = new ComponentName(context, cls);
        WorkEnqueuer enqueuer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new JobSchedulerWorkEnqueuer(context, component, jobId,
                        new JobInfo.Builder(jobId, component).setOverrideDeadline(0).build())
                : new StartServiceWorkEnqueuer(context, component, jobId);
        enqueueWork(context, cls, jobId, work, enqueuer);
    }

    /**
     * Enqueues the work through the given enqueuer, which decides how and when the service runs.
     */
    public static void enqueueWork(@NonNull Context context, @NonNull Class<?> cls, int jobId, @NonNull Intent work,
                                   @NonNull WorkEnqueuer enqueuer) {
        if (work == null) {
            throw new IllegalArgumentException("work must not be null");
        }
        synchronized (JobIntentService.class) {
            enqueuer.enqueueWork(work);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            jobEngine = new JobEngine();
        }
    }

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return jobEngine != null ? jobEngine.getBinder() : null;
    }

    @Override
    public int onStartCommand(@Nullable final Intent intent, int flags, final int startId) {
        synchronized (this) {
            startedWork.add(new WorkItem() {
                @Override
                public Intent getIntent() {
                    return intent != null ? intent : new Intent();
                }

                @Override
                public void complete() {
                    stopSelf(startId);
                }
            });
        }
        processWork();
        // Work that was started but not completed is delivered again if the process dies.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            if (processor != null) {
                processor.shutdown();
                processor = null;
            }
        }
    }

    /**
     * Handles one work item, on the service's background thread.
     */
    protected abstract void onHandleWork(@NonNull Intent intent);

    private void processWork() {
        synchronized (this) {
            if (processor == null) {
                processor = Executors.newSingleThreadExecutor();
            }
            processor.execute(new Runnable() {
                @Override
                public void run() {
                    WorkItem work;
                    while ((work = dequeueWork()) != null) {
                        onHandleWork(work.getIntent());
                        work.complete();
                    }
                }
            });
        }
    }

    @Nullable
    private WorkItem dequeueWork() {
        synchronized (this) {
            if (!startedWork.isEmpty()) {
                return startedWork.remove(0);
            }
        }
        return jobEngine != null ? jobEngine.dequeue() : null;
    }
}
