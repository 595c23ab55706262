/*
 * Stand-in for an Android device, run under Robolectric: the start command's main. It boots the
 * app as a new process would find it, with the backend stand-in on this machine and Config pointed
 * at it, launches the manifest's launcher activity, lets its start-up run and prints what
 * MainActivity.browser loaded. The tests boot the app through it too.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import s3.app.ui.MainActivity;
import s3.app.utils.UserContext;

import s3app.Config;

@RunWith(RobolectricTestRunner.class)
public class Device {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Device.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Robolectric's main thread never ends by itself
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Backend backend = boot("coin_100", "coin_500");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        System.out.println("MainActivity.browser loaded: " + awaitLoad(MainActivity.browser, backend.url("/")));
        backend.stop();
    }

    /** A new process's state, with the backend stand-in started and the app pointed at it. */
    public static Backend boot(String... products) throws Exception {
        UserContext.sFBPushID = UserContext.sNeedToShowUrl = UserContext.sTKN = "";
        UserContext.sAID = UserContext.sKKOID = UserContext.sUPNUM = "";
        Config.login_type = 0;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Backend backend = new Backend(Paths.get("stubs/host/www"), products);
        Config.REMOTE_URL = backend.url("/app");
        Config.REMOTE_HOME_URL = backend.url("/index.html");
        return backend;
    }

    /** Runs the main looper until the view's last URL starts with prefix (10 s at most); that URL. */
    public static String awaitLoad(WebView view, String prefix) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String loaded = shadowOf(view).getLastLoadedUrl();
            if (loaded != null && loaded.startsWith(prefix)) {
                return loaded;
            }
            Thread.sleep(100);
        }
        return null;
    }
}
