/*
 * Handles Firebase Cloud Messaging callbacks: each data message with at least one entry is turned
 * into a system notification that opens DummyActivity, and each refreshed token is stored in a
 * static UserContext field. Missing data keys are replaced with empty strings before
 * sendNotification runs. sendNotification also writes any non-empty link URL into UserContext, so
 * the service and the activities share state through that class's static fields.
 */
package s3.app.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import s3.app.ui.DummyActivity;
import s3.app.utils.UserContext;

import s3app.Config;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    public static final int NOTIFICATION_ID = 1;
    private static final String TAG = "FireMessagingService";

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder builder;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Only data payloads build a notification. A missing key becomes an empty string, so
        // sendNotification can call length() and contains() without null checks.
        if(remoteMessage.getData().size() > 0)
        {
            sendNotification(
                    remoteMessage.getData().get("Title") != null ? remoteMessage.getData().get("Title") : "",
                    remoteMessage.getData().get("Message") != null ? remoteMessage.getData().get("Message") : "",
                    remoteMessage.getData().get("Tickermsg") != null ? remoteMessage.getData().get("Tickermsg") : "",
                    remoteMessage.getData().get("Linkurl") != null ? remoteMessage.getData().get("Linkurl") : "",
                    remoteMessage.getData().get("Totalcnt") != null ? remoteMessage.getData().get("Title") : ""
            );
        }

        // A notification-only payload is just logged here, and no notification is built for it.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);

        sendRegistrationToServer(s);
    }

    /**
     * Only assigns the token to a static field; no network request is made here.
     */
    private void sendRegistrationToServer(String sFBPushID) {
        // Keeps the token in the user context
        UserContext.sFBPushID = sFBPushID;
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // Schedules AppFirebaseJobService with the default constraints; since that service only
        // logs, the job does no work.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(AppFirebaseJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String title, String messageBody, String tickerMsg, String sNeedToShowUrl, String TotalCnt) {
        Intent intent = new Intent(this, DummyActivity.class);

        // With an empty URL, no extra is added and UserContext keeps whatever URL it held before.
        if(sNeedToShowUrl.length() > 0){
            UserContext.sNeedToShowUrl = sNeedToShowUrl;

            intent.putExtra("sNeedToShowUrl", sNeedToShowUrl);
        }

        int smallIcon = Config.R_ic_launcher;

        // A URL containing "goldtalk" switches to the chat icon and tags the intent with from=talk
        // for DummyActivity.
        if(sNeedToShowUrl.contains("goldtalk")){
            smallIcon = Config.R_ic_chat;
            intent.putExtra("from", "talk");
        }

        // Android 12 and later require a mutability flag. Request code 0 with FLAG_UPDATE_CURRENT
        // makes every notification share one PendingIntent, so the newest extras replace those of
        // earlier notifications.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(Config.R_default_notification_channel_id);

        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // The importance only counts when the channel is first created. After that, Android keeps
        // the existing channel's importance, so a later "noeffect" URL has no effect.
        if(sNeedToShowUrl.contains("noeffect")){
            importance = NotificationManager.IMPORTANCE_LOW;
        }

        // Auto-cancel removes the notification when it is tapped, and BigTextStyle lets a long
        // body expand instead of being cut to one line.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(smallIcon)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every message, but creating a channel that already exists does not reset its
            // importance.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "중요소식 알림",
                    importance);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed ID 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
