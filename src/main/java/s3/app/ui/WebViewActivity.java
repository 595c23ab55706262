/*
 * Shows the link from the extra sNeedToShowUrl in a browser carrying the page bridge, and on each
 * resume records itself as the showing instance and marks MainActivity as out of view.
 */
package s3.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import s3app.Config;

/**
 * Shows the link given in the extra sNeedToShowUrl.
 */
public class WebViewActivity extends Activity {
    /**
     * Set only in onResume, so getInstance returns null until one has resumed.
     */
    private static WebViewActivity showing;

    public WebView browser;

    public static WebViewActivity getInstance() {
        return showing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browser = OpenDataBridge.showBrowser(this);
        browser.loadUrl(getIntent().getStringExtra("sNeedToShowUrl"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showing = this;
        Config.isMainActivityViewingStatus = false;
    }
}
