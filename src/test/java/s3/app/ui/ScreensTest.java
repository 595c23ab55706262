/*
 * Runs the screens under Robolectric against a new Backend. setup launches MainActivity, whose
 * background thread checks the server, gets a token, reports app info and posts the home URL load.
 * Device.awaitLoad idles the main looper until a browser's last URL starts with a given prefix.
 * The tests cover that start-up, the notification target's routing, the App bridge's onOpenData
 * callback into whichever browser shows, and a failed fetch loading nothing.
 */
package s3.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import s3.app.utils.UserContext;
import s3.app.webserver.ServerInterface;
import standin.Backend;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Backend backend;

    @Before
    public void boot() throws Exception {
        backend = Device.boot();
        // setup runs create, start and resume, so the start-up thread is already under way when
        // each test begins.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void startGetsATokenAndLoadsTheHomeUrlThatTheBackendGave() throws Exception {
        // The backend answers getAccessTKN with its /index.html URL, which the app then loads; the
        // prefix / matches any of the backend's pages.
        assertEquals(backend.url("/index.html"), Device.awaitLoad(MainActivity.browser, backend.url("/")));
        assertTrue(UserContext.sTKN.length() > 0);
        // The aid is the ANDROID_ID that Device.boot wrote into secure settings.
        assertEquals("a1b2c3d4e5f60718", backend.received("getAccessTKN").getString("aid"));
        assertEquals("com.tellenix.app", backend.received("updateAppInfo").getString("pname"));
    }

    @Test
    public void tappingANotificationOpensItsLinkOrElseTheMainScreen() {
        String link = backend.url("/notice.txt");
        DummyActivity withLink = Robolectric.buildActivity(DummyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DummyActivity.class).putExtra("sNeedToShowUrl", link)).setup().get();
        // DummyActivity forwards and finishes inside onCreate, so the started intent is there
        // right after setup.
        Intent opened = shadowOf(withLink).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(withLink.isFinishing());
        WebViewActivity shown = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        assertEquals(link, shadowOf(shown.browser).getLastLoadedUrl());

        DummyActivity withoutLink = Robolectric.buildActivity(DummyActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(withoutLink).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesGetOpenDataBackInTheBrowserThatShows() throws Exception {
        // The fetched text goes back as a JSON-quoted string, so its newline arrives escaped.
        String expected = "javascript:onOpenData(\"u1\",\"The backend stand-in is up.\\n\")";
        Device.awaitLoad(MainActivity.browser, backend.url("/"));
        bridge(MainActivity.browser).getOpenData("u1", backend.url("/notice.txt"));
        assertEquals(expected, Device.awaitLoad(MainActivity.browser, "javascript:"));

        WebViewActivity shown = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("sNeedToShowUrl", backend.url("/index.html"))).setup().get();
        // Once WebViewActivity has resumed, the same fetch lands in its browser instead, so the
        // target follows the screen that last resumed.
        bridge(shown.browser).getOpenData("u1", backend.url("/notice.txt"));
        assertEquals(expected, Device.awaitLoad(shown.browser, "javascript:"));
    }

    @Test
    public void aFailedFetchPostsNothing() throws Exception {
        String before = Device.awaitLoad(MainActivity.browser, backend.url("/"));
        ServerInterface.getInstance().getOpenData("u1", backend.url("/missing.txt"));
        // Idling runs whatever was posted; the last URL stays as it was, so the 404 posted no
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, shadowOf(MainActivity.browser).getLastLoadedUrl());

        // a failed fetch that overlaps a good one before its callback runs leaves that one's data
        ServerInterface.getInstance().getOpenData("u1", backend.url("/notice.txt"));
        ServerInterface.getInstance().getOpenData("u2", backend.url("/missing.txt"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onOpenData(\"u1\",\"The backend stand-in is up.\\n\")", shadowOf(MainActivity.browser).getLastLoadedUrl());
    }

    private static OpenDataBridge bridge(android.webkit.WebView browser) {
        // Reads the bridge back from the shadow WebView under the name pages use, so the test
        // calls it as a page would.
        return (OpenDataBridge) shadowOf(browser).getJavascriptInterface(OpenDataBridge.NAME);
    }
}
