package s3app;

import com.tellenix.app.R;

/**
 * The app's settings. REMOTE_URL and REMOTE_HOME_URL point at the backend on this machine; a test
 * or the start may point them elsewhere.
 */
public class Config {
    public static final int R_ic_launcher = R.drawable.ic_launcher;
    public static final int R_ic_chat = R.drawable.ic_chat;
    public static final int R_default_notification_channel_id = R.string.default_notification_channel_id;

    // the class that every packet addresses on the backend
    public static final String REMOTE_CLASS_NAME = "S3AppService";
    public static String REMOTE_URL = "http://localhost:8080/app";
    // shown when the backend gives no home page
    public static String REMOTE_HOME_URL = "http://localhost:8080/index.html";

    // 1 is the Kakao login; any other value is the push-id login
    public static int login_type = 0;

    // true while MainActivity shows, false while WebViewActivity shows
    public static boolean isMainActivityViewingStatus = true;
}
