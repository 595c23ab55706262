package s3.app.ui;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import s3.app.webserver.ServerInterface;

/**
 * The pages' way to getOpenData: a page calls App.getOpenData(uuid, url) and gets its
 * onOpenData(uuid, data) called back with what was fetched.
 */
public class OpenDataBridge {
    public static final String NAME = "App";

    /** A browser for the activity's screen, with JavaScript on and this interface added. */
    static WebView showBrowser(Activity activity) {
        WebView browser = new WebView(activity);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.addJavascriptInterface(new OpenDataBridge(), NAME);
        activity.setContentView(browser);
        return browser;
    }

    @JavascriptInterface
    public void getOpenData(final String uuid, final String url) {
        // the fetch blocks, and a page calls here on a thread of the WebView's
        new Thread(() -> ServerInterface.getInstance().getOpenData(uuid, url)).start();
    }
}
