/* Stand-in for Firebase JobDispatcher (not served / unusable here): only the members this app calls, run on android.app.job.JobScheduler. */
package com.firebase.jobdispatcher;

/** The app's job services extend this; the platform JobScheduler starts them when their window comes. */
public abstract class JobService extends android.app.job.JobService {

    /** Returns true while work goes on after this call. */
    public abstract boolean onStartJob(JobParameters job);

    /** Returns true when the job should be run again. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params.getExtras().getString(GooglePlayDriver.EXTRA_TAG)));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params.getExtras().getString(GooglePlayDriver.EXTRA_TAG)));
    }
}
