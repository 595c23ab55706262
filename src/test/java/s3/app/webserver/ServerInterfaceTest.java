/*
 * Checks ServerInterface's calls against a Backend serving two product ids, reading back the
 * decrypted packet that the Backend kept for each method. Before each test the device id and push
 * id are set and the context is given. Most calls need getAccessTKN first, because the Backend
 * refuses any token it did not issue and keeps only the packets it accepted. The tests cover the
 * server check, the token and home URL, both login types, the hash key, the external account, app
 * info, the term agreement, purchase reports and the product list.
 */
package s3.app.webserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import s3.app.utils.UserContext;
import s3app.Config;
import standin.Backend;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class ServerInterfaceTest {
    private Backend backend;
    private ServerInterface server;

    @Before
    public void boot() throws Exception {
        // boot resets UserContext first, so the two ids set after it are the ones in play.
        backend = Device.boot("coin_100", "coin_500");
        UserContext.sAID = "device-1";
        UserContext.sFBPushID = "push-1";
        ServerInterface.setContext(RuntimeEnvironment.getApplication());
        server = ServerInterface.getInstance();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void serverCheckAnswersTrueAndFalseOnceDownAfterItsRetry() {
        assertTrue(server.isServerOK());
        backend.stop();
        // Once the backend is stopped, the check answers false.
        assertFalse(server.isServerOK());
    }

    @Test
    public void accessTokenIsKeptAndHomeUrlComesWithoutACallOnceHeld() throws Exception {
        UserContext.sUPNUM = "01012345678";
        // Points the home URL away from the backend's answer, so the second call shows where its
        // result came from.
        Config.REMOTE_HOME_URL = backend.url("/home.html");

        // The first call goes to the backend, which answers with its /index.html URL.
        assertEquals(backend.url("/index.html"), server.getAccessTKN(false));
        assertNotEquals("", UserContext.sTKN);
        JSONObject sent = backend.received("getAccessTKN");
        // With login_type 0 the packet carries ltype F and the push id as uid.
        assertEquals("F", sent.getString("ltype"));
        assertTrue(sent.getString("model").endsWith(" VANILLA_ICE_CREAM"));
        assertEquals("push-1", sent.getString("uid"));
        // The Backend decrypts encp before keeping it, so the plain number compares here although
        // the app sends it encrypted.
        assertEquals("01012345678", sent.getString("encp"));

        // With a token now held, the URL comes from Config.REMOTE_HOME_URL without a call, so it
        // is /home.html rather than the backend's answer.
        assertEquals(backend.url("/home.html"), server.getAccessTKN(false));
    }

    @Test
    public void kakaoLoginSendsItsIdAndThePushId() throws Exception {
        Config.login_type = 1;
        UserContext.sKKOID = "kakao-9";
        // With login_type 1 the uid is the account id from UserContext.sKKOID, and the push id
        // travels in its own field.
        server.getAccessTKN(true);
        JSONObject sent = backend.received("getAccessTKN");
        assertEquals("K", sent.getString("ltype"));
        assertEquals("kakao-9", sent.getString("uid"));
        assertEquals("push-1", sent.getString("pushid"));
    }

    @Test
    public void kakaoHashKeyArrives() throws Exception {
        server.updateKakaoHashKey("hash-abc");
        assertEquals("hash-abc", backend.received("updateKakaoHashKey").getString("hashkey"));
    }

    @Test
    public void externalLoginAccountArrivesWithTheGivenUid() throws Exception {
        server.getAccessTKN(false);
        // A null email reaches the backend as an empty string.
        server.setExLoginAccountInfo("kakao", "u-77", "Nick", null, null);
        JSONObject sent = backend.received("setExLoginAccountInfo");
        assertEquals("u-77", sent.getString("uid"));
        assertEquals("Nick", sent.getString("nickname"));
        assertEquals("", sent.getString("email"));
        // The packet carries the token that the call above stored in UserContext.
        assertEquals(UserContext.sTKN, sent.getString("token"));
    }

    @Test
    public void appInfoArrivesWithPackageNameAndVersionCode() throws Exception {
        server.getAccessTKN(false);
        server.updateAppInfo();
        JSONObject sent = backend.received("updateAppInfo");
        assertEquals("com.tellenix.app", sent.getString("pname"));
        // The version code is sent as a string, and the app under test has 1.
        assertEquals("1", sent.getString("pcode"));
    }

    @Test
    public void termAgreementIsNUntilSetAndWithoutAToken() throws Exception {
        // Before any token the answer is N.
        assertEquals("N", server.getTermAgreement());
        server.getAccessTKN(false);
        assertEquals("N", server.getTermAgreement());
        server.setTermAgreement();
        // received waits for the setTermAgreement packet, so the agreement is recorded before it
        // is read back.
        backend.received("setTermAgreement");
        assertEquals("Y", server.getTermAgreement());
    }

    @Test
    public void purchaseReportsCarryThePurchase() throws Exception {
        // Builds a Purchase from its JSON and a signature, the two arguments the billing library's
        // constructor takes.
        Purchase purchase = new Purchase("{\"packageName\":\"com.tellenix.app\",\"orderId\":\"GPA.1\","
                + "\"productIds\":[\"coin_100\"],\"purchaseTime\":1700000000000,\"purchaseToken\":\"pt-1\","
                + "\"purchaseState\":0,\"autoRenewing\":true,\"acknowledged\":false,\"developerPayload\":\"pl\"}", "sig");
        server.getAccessTKN(false);
        server.updateAcquiredItemInfo(purchase);
        server.setAcquiredItemAllInfo(purchase);
        for (String method : Arrays.asList("updateAcquiredItemInfo", "setAcquiredItemAllInfo")) {
            JSONObject sent = backend.received(method);
            assertEquals("coin_100", sent.getString("sku"));
            assertEquals("GPA.1", sent.getString("oid"));
            assertEquals("1700000000000", sent.getString("ptime"));
            assertEquals("pt-1", sent.getString("ptoken"));
            // The raw purchaseState 0 is reported as 1, since the billing library maps raw 0 to
            // PURCHASED, whose value is 1.
            assertEquals("1", sent.getString("pstate"));
            // Booleans are sent as Y and N.
            assertEquals("Y", sent.getString("autorenew"));
            assertEquals("N", sent.getString("acknowledged"));
            assertEquals("pl", sent.getString("payload"));
        }
    }

    @Test
    public void productListComesSplitAndNullWhenRefusedOrDown() throws Exception {
        // Before getAccessTKN the list is null.
        assertNull(server.getIAPProductList());
        server.getAccessTKN(false);
        // The Backend's comma-joined ids come back split into a list, in their order.
        assertEquals(Arrays.asList("coin_100", "coin_500"), server.getIAPProductList());
        backend.stop();
        // With the backend down the call gives null rather than throwing.
        assertNull(server.getIAPProductList());
    }
}
