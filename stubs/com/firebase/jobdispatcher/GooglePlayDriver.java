/* Stand-in for Firebase JobDispatcher (not served / unusable here): only the members this app calls, run on android.app.job.JobScheduler. */
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

/** Hands jobs to the platform JobScheduler; a job's id is its tag's hash and the tag rides in its extras. */
public class GooglePlayDriver {
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private JobScheduler scheduler() {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    boolean schedule(Job job) {
        int id = job.tag.hashCode();
        if (!job.replaceCurrent) {
            for (JobInfo pending : scheduler().getAllPendingJobs()) {
                if (pending.getId() == id) {
                    return true;
                }
            }
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString(EXTRA_TAG, job.tag);
        JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(context, job.service)).setExtras(extras);
        if (job.recurring) {
            builder.setPeriodic(job.trigger.windowEnd * 1000L);
        } else {
            builder.setMinimumLatency(job.trigger.windowStart * 1000L).setOverrideDeadline(job.trigger.windowEnd * 1000L);
        }
        return scheduler().schedule(builder.build()) == JobScheduler.RESULT_SUCCESS;
    }

    /** Cancels the job with this tag, or every job of this dispatcher when tag is null. */
    void cancel(String tag) {
        for (JobInfo pending : scheduler().getAllPendingJobs()) {
            String pendingTag = pending.getExtras().getString(EXTRA_TAG);
            if (pendingTag != null && (tag == null || tag.equals(pendingTag))) {
                scheduler().cancel(pending.getId());
            }
        }
    }
}
