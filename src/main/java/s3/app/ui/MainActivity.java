package s3.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;

import s3.app.utils.UserContext;
import s3.app.webserver.ServerInterface;

import s3app.Config;

/**
 * The launcher: shows the backend's home page once the server answers and a token is held.
 */
public class MainActivity extends Activity {
    public static WebView browser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browser = OpenDataBridge.showBrowser(this);

        ServerInterface.setContext(getApplicationContext());
        UserContext.sAID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // the backend calls block, so they run off the main thread
        new Thread(() -> {
            ServerInterface server = ServerInterface.getInstance();
            if (!server.isServerOK()) {
                return;
            }
            final String homeUrl = server.getAccessTKN(false);
            server.updateAppInfo();
            browser.post(() -> browser.loadUrl(homeUrl));
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.isMainActivityViewingStatus = true;
    }
}
