package s3.app.ui;

import android.webkit.JavascriptInterface;

import s3.app.webserver.ServerInterface;

/**
 * The pages' way to getOpenData: a page calls App.getOpenData(uuid, url) and gets its
 * onOpenData(uuid, data) called back with what was fetched.
 */
public class OpenDataBridge {
    public static final String NAME = "App";

    @JavascriptInterface
    public void getOpenData(final String uuid, final String url) {
        // the fetch blocks, and a page calls here on a thread of the WebView's
        new Thread(() -> ServerInterface.getInstance().getOpenData(uuid, url)).start();
    }
}
