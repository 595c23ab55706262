/*
 * Stand-in for firebase-jobdispatcher's GooglePlayDriver, which no registry here serves: in place
 * of the device's job scheduler, it has Android start the service that a job names at once.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver {
    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    void schedule(Job job) {
        context.startService(new Intent(ACTION_EXECUTE).setClass(context, job.service).putExtra("tag", job.tag));
    }
}
