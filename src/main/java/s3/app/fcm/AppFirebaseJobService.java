/*
 * Does no background work: onStartJob only logs and returns false, so the job counts as finished
 * at once, and onStopJob returns false, so it is never retried.
 */
package s3.app.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class AppFirebaseJobService extends JobService {
    private static final String TAG = "FirebaseJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
