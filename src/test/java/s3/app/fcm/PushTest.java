/*
 * Drives AppFirebaseMessagingService under Robolectric against the Backend that Device.boot
 * starts. Each test feeds a data map in as a RemoteMessage, then reads the notification from the
 * shadow NotificationManager and the intent it would fire. The tests check title, text, icon,
 * channel importance and the link kept in UserContext, check that a notification-only message
 * shows nothing and that a new push token reaches the updateAppInfo packet, and check that
 * scheduling a job starts AppFirebaseJobService.
 */
package s3.app.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.tellenix.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;

import s3.app.ui.DummyActivity;
import s3.app.utils.UserContext;
import s3.app.webserver.ServerInterface;
import standin.Backend;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private Backend backend;
    private AppFirebaseMessagingService service;

    @Before
    public void boot() throws Exception {
        // boot resets UserContext and Config and points the app at a new Backend, so state from an
        // earlier test cannot carry over.
        backend = Device.boot();
        service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
    }

    @After
    public void stop() {
        // Each test's Backend listens on its own port and is stopped here to free its server.
        backend.stop();
    }

    /**
     * Pairs alternating keys and values into the message data, where an odd count throws on the
     * missing last value; returns the first notification shown, or null when none was.
     */
    private Notification push(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(0);
    }

    @Test
    public void dataPushRaisesANotificationThatOpensItsLink() throws Exception {
        Notification n = push("Title", "Sale", "Message", "Half price today", "Linkurl", "https://example.com/sale");
        assertEquals("Sale", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price today", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Half price today", n.extras.getString(Notification.EXTRA_BIG_TEXT));
        assertEquals(R.drawable.ic_launcher, n.getSmallIcon().getResId());
        // The service creates the channel default_channel, and without a noeffect link its
        // importance is DEFAULT.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications.getNotificationChannel("default_channel").getImportance());
        assertEquals("https://example.com/sale", UserContext.sNeedToShowUrl);

        // Firing the content intent lets the shadow application record the activity start for
        // inspection.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.com/sale", opened.getStringExtra("sNeedToShowUrl"));
        // An ordinary link sets no from extra.
        assertNull(opened.getStringExtra("from"));
    }

    @Test
    public void chatLinkTakesTheChatIconAndNoEffectALowChannel() {
        // A goldtalk link with noeffect switches the small icon to the chat one, lowers the
        // channel to LOW and tags the intent with from=talk.
        Notification n = push("Title", "Talk", "Linkurl", "https://example.com/goldtalk/room?noeffect");
        assertEquals(R.drawable.ic_chat, n.getSmallIcon().getResId());
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel("default_channel").getImportance());
        assertEquals("talk", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("from"));
    }

    @Test
    public void missingKeysAreEmptyStrings() {
        // Only Totalcnt is given, yet a notification still shows, with empty title and text and no
        // link extra.
        Notification n = push("Totalcnt", "3");
        assertEquals("", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertFalse(shadowOf(n.contentIntent).getSavedIntent().hasExtra("sNeedToShowUrl"));
    }

    @Test
    public void notificationOnlyPushRaisesNothing() {
        // The gcm.n. keys make this a notification-only message, and the service raises nothing
        // for it, so push returns null.
        assertNull(push("gcm.n.e", "1", "gcm.n.title", "Hello", "gcm.n.body", "World"));
    }

    @Test
    public void newTokenIsKeptAndSentWithBackendCalls() throws Exception {
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", UserContext.sFBPushID);
        // The token call comes before updateAppInfo, in the same order MainActivity uses.
        ServerInterface.setContext(app);
        ServerInterface.getInstance().getAccessTKN(false);
        ServerInterface.getInstance().updateAppInfo();
        assertEquals("fcm-token-1", backend.received("updateAppInfo").getString("pushid"));
    }

    @Test
    public void scheduledJobRunsInItsServiceAndReportsFinished() throws Exception {
        // scheduleJob is private, so it is reached by reflection.
        Method scheduleJob = AppFirebaseMessagingService.class.getDeclaredMethod("scheduleJob");
        scheduleJob.setAccessible(true);
        scheduleJob.invoke(service);
        // The driver starts the job's service at once, so the start is recorded right away.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppFirebaseJobService.class.getName(), started.getComponent().getClassName());

        // Building the service with the started intent and sending a start command runs the job,
        // and its log line shows that it ran.
        AppFirebaseJobService job = Robolectric.buildService(AppFirebaseJobService.class, started).create().startCommand(0, 1).get();
        assertTrue(ShadowLog.getLogsForTag("FirebaseJobService").stream()
                .anyMatch(log -> log.msg.equals("Performing long running task in scheduled job")));
        // Both callbacks return false: no work is left, and a stopped job is not rescheduled.
        assertFalse(job.onStartJob(null));
        assertFalse(job.onStopJob(null));
    }
}
