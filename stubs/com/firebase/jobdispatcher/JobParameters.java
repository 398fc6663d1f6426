/* Stand-in for Firebase JobDispatcher (not served / unusable here): only the members this app calls, run on android.app.job.JobScheduler. */
package com.firebase.jobdispatcher;

/** What a started job is told about itself: the tag it was scheduled under. */
public final class JobParameters {
    final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }
}
