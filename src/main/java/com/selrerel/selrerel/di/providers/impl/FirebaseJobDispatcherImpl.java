/*
 * Schedules a one-off run of SubscriptionJobService through the Firebase JobDispatcher about six
 * to seven minutes after a given time, and can cancel it by tag. checkSubscriptionsInTime clears
 * the dispatcher's jobs, then builds an execution window in seconds relative to now;
 * startSubJobInTime delegates to it, and cancel removes only the tagged job.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Trigger;
import com.selrerel.selrerel.di.providers.IFirebaseJobDispatcher;
import com.selrerel.selrerel.model.subscription.SubscriptionJobService;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class FirebaseJobDispatcherImpl implements IFirebaseJobDispatcher {

    private final String JOB_RENEW_SUBSCRIPTIONS_TAG = "JobCheckAutoRenewSubscriptions";
    private Context context;

    public FirebaseJobDispatcherImpl(Context context) {
        this.context = context;
    }

    public void checkSubscriptionsInTime(long time) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // cancelAll removes every job of this dispatcher, not only the subscription job.
        dispatcher.cancelAll();
        // time is in epoch milliseconds and the window is in seconds from now: for a time ten
        // minutes ahead, start is 960 and end 1020.
        long windowStart = (time - Calendar.getInstance().getTimeInMillis() + TimeUnit.MINUTES.toMillis(6)) / 1000;
        long windowEnd = (time - Calendar.getInstance().getTimeInMillis() + TimeUnit.MINUTES.toMillis(7)) / 1000;
        // A time more than six minutes in the past clamps start to 0; if end is then not positive,
        // the window becomes 0 to 30 seconds.
        if (windowStart < 0L) {
            windowStart = 0;
        }
        if (windowEnd <= 0L || windowEnd < windowStart) {
            windowEnd = windowStart + 30;
        }

        Timber.d("setup time windowStart =" + windowStart + " windowEnd =" + windowEnd);
        Job myJob = dispatcher.newJobBuilder()
                .setService(SubscriptionJobService.class) // the JobService that will be called
                .setRecurring(false) // one-off
                .setTrigger(Trigger.executionWindow((int) windowStart, (int) windowEnd))
                .setReplaceCurrent(true)  // overwrite an existing job with the same tag
                .setTag(JOB_RENEW_SUBSCRIPTIONS_TAG)
                .build();
        dispatcher.mustSchedule(myJob);
    }

    @Override
    public void startSubJobInTime(long scheduledExpiresDate) {
        checkSubscriptionsInTime(scheduledExpiresDate);
    }

    @Override
    public void cancel() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        dispatcher.cancel(JOB_RENEW_SUBSCRIPTIONS_TAG);
    }
}
