/*
 * Sends the app's requests to one remote endpoint through OkHttp and returns or hands on the
 * replies. Most methods build a JSON object that names Config.REMOTE_CLASS_NAME and a remote
 * method, add identifiers read from UserContext, turn it into a single form field "pkt" with
 * Util.getEncryptedJSONString, and POST it to Config.REMOTE_URL with UserContext.sTKN as the
 * Authorization header. That token is state shared by every method, and getAccessTKN is the only
 * method that replaces it; several other methods do nothing until it is non-empty. Methods that
 * call execute block the calling thread, while the enqueue-based ones return at once and only
 * check the HTTP status later. getOpenData is the exception: it fetches a caller-given URL and
 * passes the text to page script in a WebView.
 */
package s3.app.webserver;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import s3.app.ui.MainActivity;
import s3.app.ui.WebViewActivity;
import s3.app.utils.Dlog;
import s3.app.utils.UserContext;
import s3.app.utils.Util;

import s3app.Config;

/**
 * Callers reach one shared instance through getInstance, so they share a single OkHttpClient and
 * its timeouts; constructing another instance would build a second client.
 */
public class ServerInterface {
    /**
     * Static and null until setContext runs; only updateAppInfo reads it, for the package name and
     * version code, so setContext must come first.
     */
    private static Context mCtx;
    private final OkHttpClient client;
    /**
     * Filled once by the constructor and sent only as the "model" field of getAccessTKN.
     */
    private String modelName = "";

    public ServerInterface() {
        // Four parts joined by single spaces: manufacturer, model, release string, and the name of
        // the Build.VERSION_CODES field whose value is SDK_INT (the fields' order is not the SDK
        // levels'). It is built once, and only getAccessTKN sends it (as "model").
        String codeName = "";
        // The isEmpty test keeps the first field whose value equals SDK_INT. If no field matches,
        // codeName stays empty, and modelName ends with a trailing space after the release string.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (codeName.isEmpty() && field.getInt(null) == Build.VERSION.SDK_INT) codeName = field.getName();
            } catch (Exception ignored) {
                // not a static int field
            }
        }
        modelName = Build.MANUFACTURER
                + " " + Build.MODEL + " " + Build.VERSION.RELEASE
                + " " + codeName;

        // A blocking call can wait up to 8 s to connect and then up to 7000 ms for each read
        // before OkHttp throws; that IOException reaches each method's catch block.
        client = new OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).readTimeout(7000, TimeUnit.MILLISECONDS).build();
    }

    /**
     * The holder class is initialised by the JVM on the first call here, and class initialisation
     * runs once, so every call returns the same object created on demand.
     */
    public static ServerInterface getInstance() {
        return ServerInterface.SingletonHolder.singleton;
    }

    /**
     * Only the static field is stored; the last context passed in replaces any earlier one for all
     * later updateAppInfo calls.
     */
    public static void setContext(Context context) {
        mCtx = context;
    }

    /**
     * Returns true only when the status is 2xx and the body, upper-cased, is exactly "OK", so "ok"
     * also passes. Any other body, a non-2xx status or any exception falls through to a 2 s pause
     * and one call of isServerOKRetry, whose answer becomes the result.
     */
    public boolean isServerOK() {
        try {
            JSONObject parent = new JSONObject();
            parent.put("class", Config.REMOTE_CLASS_NAME);
            parent.put("method", "isServerOK");
            parent.put("aid", UserContext.sAID);

            FormBody formBody = new FormBody.Builder()
                    .add("pkt", Util.getEncryptedJSONString(parent))
                    .build();

            Request request = new Request.Builder()
                    .header("Authorization", UserContext.sTKN)
                    .url(Config.REMOTE_URL)
                    .post(formBody)
                    .build();

            // Blocks until the whole exchange finishes or a timeout throws.
            Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }

                if (response.body().string().toUpperCase().equals("OK")) {
                    response.close();
                    return true;
                }
            } catch (Throwable e) {
                // On any failure inside the block the response is closed before the exception is
                // rethrown to the outer catch, which logs it and leads to the retry.
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                }
                throw e;
            }
            // Reached when the body was not "OK": the response is closed and control goes on to
            // the retry.
            if (response != null) {
                response.close();
            }
        } catch (Exception ex) {
            Log.d("accsss error ", ex.getMessage());
        }

        // wait before the single retry
        try {
            // Blocks the caller for 2000 ms; an interrupt only prints a stack trace, and the retry
            // still runs.
            Thread.sleep(2000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        return isServerOKRetry();
    }

    /**
     * Sends the same probe as isServerOK except that it has no "aid" field. There is no further
     * retry: any body other than "OK", a non-2xx status or an exception returns false.
     */
    public boolean isServerOKRetry() {
        try {
            JSONObject parent = new JSONObject();
            parent.put("class", Config.REMOTE_CLASS_NAME);
            parent.put("method", "isServerOK");

            FormBody formBody = new FormBody.Builder()
                    .add("pkt", Util.getEncryptedJSONString(parent))
                    .build();

            Request request = new Request.Builder()
                    .header("Authorization", UserContext.sTKN)
                    .url(Config.REMOTE_URL)
                    .post(formBody)
                    .build();

            Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }

                if (response.body().string().toUpperCase().equals("OK")) {
                    response.close();
                    return true;
                }
            } catch (Throwable e) {
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                }
                throw e;
            }
            if (response != null) {
                response.close();
            }
        } catch (Exception ex) {
            Log.d("accsss error ", ex.getMessage());
        }

        return false;
    }

    /**
     * Returns a URL or text from the server, and falls back to Config.REMOTE_HOME_URL. The network
     * is used only when there is no token or reload is true. For example, with a token already set
     * and reload false, the home URL is returned at once. With an empty token, the request goes
     * out; a reply header "Authorization: abc" sets sTKN to "abc", and an empty body still yields
     * the home URL.
     */
    public String getAccessTKN(boolean reload) {
        String ret = Config.REMOTE_HOME_URL;
        if (!hasAccessToken() || reload) {
            try {
                JSONObject parent = new JSONObject();

                parent.put("class", Config.REMOTE_CLASS_NAME);
                parent.put("method", "getAccessTKN");
                parent.put("aid", UserContext.sAID);
                parent.put("model", modelName);

                // A login_type of 1 sends "K" with sKKOID as uid plus the push id. Any other value
                // sends "F" and uses the push id itself as uid.
                if (Config.login_type == 1) {
                    parent.put("ltype", "K");
                    parent.put("uid", UserContext.sKKOID);
                    parent.put("pushid", UserContext.sFBPushID);
                } else {
                    parent.put("ltype", "F");
                    parent.put("uid", UserContext.sFBPushID);
                }

                // "encp" is added only for a non-empty sUPNUM. If encryption throws, the field is
                // left out and the request is still sent.
                if (!UserContext.sUPNUM.equals("")) {
                    try {
                        parent.put("encp", Util.encrypt(UserContext.sUPNUM));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                }

                FormBody formBody = new FormBody.Builder()
                        .add("pkt", Util.getEncryptedJSONString(parent))
                        .build();

                Request request = new Request.Builder()
                        .header("Authorization", UserContext.sTKN)
                        .url(Config.REMOTE_URL)
                        .post(formBody)
                        .build();

                Response response = client.newCall(request).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    // The token is replaced only by a present, non-empty header, so a reply
                    // without one keeps the previous token for all later calls.
                    String auth = response.header("Authorization");
                    if (auth != null && !auth.equals("")) {
                        UserContext.sTKN = response.header("Authorization");
                    }

                    // A non-2xx status throws before this line, so ret keeps the home URL in that
                    // case.
                    ret = response.body().string();
                } catch (Throwable e) {
                    if (response != null) {
                        try {
                            response.close();
                        } catch (Throwable e1) {
                            e.addSuppressed(e1);
                        }
                    }
                    throw e;
                }
                if (response != null) {
                    response.close();
                }
            } catch (Exception ex) {
                Log.d("SERVERC error ", "getAccessTKN " + ex.getMessage());
            }
        }

        // Maps an empty body to the home URL, so callers never get an empty string.
        return !ret.equals("") ? ret : Config.REMOTE_HOME_URL;
    }

    /**
     * Serves as the gate for updateAppInfo, the term-agreement methods and both purchase methods,
     * which return without sending while sTKN is empty.
     */
    public boolean hasAccessToken() {
        return !UserContext.sTKN.equals("");
    }

    /**
     * Fire-and-forget: enqueue returns at once, and the callback later runs on an OkHttp thread.
     * The caller learns nothing of the outcome, and the exception from the status check goes to
     * OkHttp, not to this method.
     */
    public void updateKakaoHashKey(String hashkey) {
        try {
            JSONObject parent = new JSONObject();
            parent.put("class", Config.REMOTE_CLASS_NAME);
            parent.put("method", "updateKakaoHashKey");
            parent.put("hashkey", hashkey);
            parent.put("aid", UserContext.sAID);

            FormBody formBody = new FormBody.Builder()
                    .add("pkt", Util.getEncryptedJSONString(parent))
                    .build();

            Request request = new Request.Builder()
                    .header("Authorization", UserContext.sTKN)
                    .url(Config.REMOTE_URL)
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException ex) {
                    ex.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Try-with-resources closes the body, which frees the connection whether or
                    // not the status check throws.
                    try (ResponseBody responseBody = response.body()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            // This catch only covers building the JSON, encryption and enqueueing; network
            // failures arrive in onFailure instead.
            Dlog.d("SERVERC Exception : ", ex.getMessage());
        }
    }

    /**
     * Blocks until the reply arrives and uses only its status. With org.json, putting a null value
     * removes the key, so null email and thumbnail are first turned into "" to keep those keys in
     * the payload, while a null nickname leaves its key out.
     */
    public void setExLoginAccountInfo(String authhost, String uid, String nickname, String email, String thumbnail) {
        try {
            JSONObject parent = new JSONObject();
            if (email == null) email = "";
            if (thumbnail == null) thumbnail = "";
            parent.put("class", Config.REMOTE_CLASS_NAME);
            parent.put("method", "setExLoginAccountInfo");
            parent.put("token", UserContext.sTKN);
            parent.put("aid", UserContext.sAID);

            if (Config.login_type == 1) {
                parent.put("ltype", "K");
                parent.put("uid", UserContext.sKKOID);
            } else {
                parent.put("ltype", "F");
                parent.put("uid", UserContext.sFBPushID);
            }

            parent.put("authhost", authhost);
            parent.put("uid", uid);
            parent.put("nickname", nickname);
            parent.put("email", email);
            parent.put("thumbnail", thumbnail);
            // The push id is sent only when it is non-null.
            if (UserContext.sFBPushID != null) {
                parent.put("pushid", UserContext.sFBPushID);
            }

            FormBody formBody = new FormBody.Builder()
                    .add("pkt", Util.getEncryptedJSONString(parent))
                    .build();

            Request request = new Request.Builder()
                    .header("Authorization", UserContext.sTKN)
                    .url(Config.REMOTE_URL)
                    .post(formBody)
                    .build();

            // Any failure from here on is closed, rethrown and finally logged by the outer catch,
            // so callers never see an exception.
            Response response = client.newCall(request).execute();
            try (ResponseBody responseBody = response.body()) {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }
            } catch (Throwable e) {
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                }
                throw e;
            }
            if (response != null) {
                response.close();
            }
        } catch (Exception ex) {
            Dlog.d("SERVERC Exception : ", ex.getMessage());
        }
    }

    /**
     * Sends the package name and version code; the version code is sent as text through the "" +
     * concatenation. Unlike getAccessTKN, it always tries to add "encp" without checking for an
     * empty sUPNUM. Needs setContext to have run, because mCtx is passed to Util.
     */
    public void updateAppInfo() {
        if (!this.hasAccessToken()) {
            return;
        }
        try {
            JSONObject parent = new JSONObject();
            parent.put("class", Config.REMOTE_CLASS_NAME);
            parent.put("method", "updateAppInfo");
            parent.put("pushid", UserContext.sFBPushID);
            parent.put("pname", Util.getAppPkgName(mCtx));
            parent.put("pcode", "" + Util.getAppPkgVersionCode(mCtx));
            parent.put("aid", UserContext.sAID);
            try {
                parent.put("encp", Util.encrypt(UserContext.sUPNUM));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

            FormBody formBody = new FormBody.Builder()
                    .add("pkt", Util.getEncryptedJSONString(parent))
                    .build();

            Request request = new Request.Builder()
                    .header("Authorization", UserContext.sTKN)
                    .url(Config.REMOTE_URL)
                    .post(formBody)
                    .build();

            // Asynchronous, so the method returns before the server has seen the update.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException ex) {
                    ex.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (ResponseBody responseBody = response.body()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Log.d("accsss error ", ex.getMessage());

        }
    }

    /**
     * Blocking. Returns "N" when there is no token or when anything fails; otherwise it returns
     * the raw body unparsed, so callers compare whatever text the server sends.
     */
    public String getTermAgreement() {
        if (!this.hasAccessToken()) {
            return "N";
        }
        String ret = "N";
        try {
            JSONObject parent = new JSONObject();
            parent.put("class", Config.REMOTE_CLASS_NAME);
            parent.put("method", "getTermAgreement");
            parent.put("token", UserContext.sTKN);
            parent.put("aid", UserContext.sAID);
            FormBody formBody = new FormBody.Builder()
                    .add("pkt", Util.getEncryptedJSONString(parent))
                    .build();

            Request request = new Request.Builder()
                    .header("Authorization", UserContext.sTKN)
                    .url(Config.REMOTE_URL)
                    .post(formBody)
                    .build();

            Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }
                ret = response.body().string();
            } catch (Throwable e) {
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                }
                throw e;
            }
            if (response != null) {
                response.close();
            }
        } catch (Exception ex) {
            Log.d("accsss error ", ex.getMessage());
        }
        return ret;
    }

    /**
     * Asynchronous like updateAppInfo: the caller gets no confirmation, and a later
     * getTermAgreement may run before this request arrives.
     */
    public void setTermAgreement() {
        if (!this.hasAccessToken()) {
            return;
        }
        try {
            JSONObject parent = new JSONObject();
            parent.put("class", Config.REMOTE_CLASS_NAME);
            parent.put("method", "setTermAgreement");
            parent.put("token", UserContext.sTKN);
            parent.put("aid", UserContext.sAID);
            FormBody formBody = new FormBody.Builder()
                    .add("pkt", Util.getEncryptedJSONString(parent))
                    .build();

            Request request = new Request.Builder()
                    .header("Authorization", UserContext.sTKN)
                    .url(Config.REMOTE_URL)
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException ex) {
                    ex.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (ResponseBody responseBody = response.body()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Log.d("accsss error ", ex.getMessage());
        }
    }

    /**
     * Flattens a billing Purchase into strings. Booleans become "Y" or "N", while the purchase
     * time and state become decimal text. Only the first entry of getProducts is sent, and an
     * empty list makes get(0) throw. Every exception raised inside the try is caught and logged,
     * so the throws clause does not pass those on.
     */
    public void updateAcquiredItemInfo(Purchase purchase) throws Exception {
        if (!this.hasAccessToken()) {
            return;
        }
        try {
            JSONObject parent = new JSONObject();
            parent.put("class", Config.REMOTE_CLASS_NAME);
            parent.put("method", "updateAcquiredItemInfo");
            parent.put("token", UserContext.sTKN);
            parent.put("pkgname", purchase.getPackageName());
            parent.put("autorenew", purchase.isAutoRenewing() ? "Y" : "N");
            parent.put("acknowledged", purchase.isAcknowledged() ? "Y" : "N");
            parent.put("payload", purchase.getDeveloperPayload());
            parent.put("sku", purchase.getProducts().get(0));
            parent.put("oid", purchase.getOrderId());
            parent.put("ptime", "" + purchase.getPurchaseTime());
            parent.put("ptoken", purchase.getPurchaseToken());
            parent.put("pstate", "" + purchase.getPurchaseState());

            parent.put("pushid", UserContext.sFBPushID);
            parent.put("aid", UserContext.sAID);
            FormBody formBody = new FormBody.Builder()
                    .add("pkt", Util.getEncryptedJSONString(parent))
                    .build();

            Request request = new Request.Builder()
                    .header("Authorization", UserContext.sTKN)
                    .url(Config.REMOTE_URL)
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException ex) {
                    ex.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (ResponseBody responseBody = response.body()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Log.d("accsss error ", ex.getMessage());
        }
    }

    /**
     * Builds the same payload as updateAcquiredItemInfo field for field; only the remote method
     * name "setAcquiredItemAllInfo" differs. The empty-product and exception handling is the same.
     */
    public void setAcquiredItemAllInfo(Purchase purchase) throws Exception {
        if (!this.hasAccessToken()) {
            return;
        }
        try {
            JSONObject parent = new JSONObject();
            parent.put("class", Config.REMOTE_CLASS_NAME);
            parent.put("method", "setAcquiredItemAllInfo");
            parent.put("token", UserContext.sTKN);
            parent.put("pkgname", purchase.getPackageName());
            parent.put("autorenew", purchase.isAutoRenewing() ? "Y" : "N");
            parent.put("acknowledged", purchase.isAcknowledged() ? "Y" : "N");
            parent.put("payload", purchase.getDeveloperPayload());
            parent.put("sku", purchase.getProducts().get(0));
            parent.put("oid", purchase.getOrderId());
            parent.put("ptime", "" + purchase.getPurchaseTime());
            parent.put("ptoken", purchase.getPurchaseToken());
            parent.put("pstate", "" + purchase.getPurchaseState());

            parent.put("pushid", UserContext.sFBPushID);
            parent.put("aid", UserContext.sAID);
            FormBody formBody = new FormBody.Builder()
                    .add("pkt", Util.getEncryptedJSONString(parent))
                    .build();

            Request request = new Request.Builder()
                    .header("Authorization", UserContext.sTKN)
                    .url(Config.REMOTE_URL)
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException ex) {
                    ex.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (ResponseBody responseBody = response.body()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Log.d("accsss error ", ex.getMessage());
        }
    }

    /**
     * Has no token gate: it is sent even when sTKN is empty. Returns null on any failure,
     * including a non-2xx status.
     */
    public List<String> getIAPProductList() throws Exception {
        String ret = "";
        List<String> products = null;
        try {
            JSONObject parent = new JSONObject();
            parent.put("class", Config.REMOTE_CLASS_NAME);
            parent.put("method", "getIAPProductList");
            parent.put("token", UserContext.sTKN);
            parent.put("aid", UserContext.sAID);
            FormBody formBody = new FormBody.Builder()
                    .add("pkt", Util.getEncryptedJSONString(parent))
                    .build();

            Request request = new Request.Builder()
                    .header("Authorization", UserContext.sTKN)
                    .url(Config.REMOTE_URL)
                    .post(formBody)
                    .build();

            Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }

                ret = response.body().string();
                // String.split drops trailing empty pieces and does not trim. For example, "a,b,"
                // gives [a, b], "a, b" gives [a, " b"], and an empty body gives one empty string,
                // so callers must handle null, blank entries and spaces.
                String[] items = ret.split(",");
                // Arrays.asList gives a fixed-size list backed by the array, so add or remove on
                // the result throws.
                products = Arrays.asList(items);
            } catch (Throwable e) {
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                }
                throw e;
            }
            if (response != null) {
                response.close();
            }
        } catch (Exception ex) {
            Log.d("accsss error ", ex.getMessage());
            return null;
        }
        return products;
    }

    /**
     * Sends a plain GET to the caller's URL, with no Authorization header and no "pkt" form. It
     * blocks the calling thread for the fetch, then posts the result to the page. An empty body or
     * any failure posts nothing, so the page callback never runs for that uuid.
     */
    public void getOpenData(final String uuid, String url) {
        // Local to this call, so overlapping calls on other threads neither see nor blank its data.
        String retData = "";
        try {

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }
                retData = response.body().string();
            } catch (Throwable e) {
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                }
                throw e;
            }
            if (response != null) {
                response.close();
            }
        } catch (Exception ex) {
            Log.d("accsss error ", ex.getMessage());
        }
        if (retData.equals("")) return;
        // The anonymous Runnable can only capture effectively final locals, and retData is
        // reassigned above, so its value is copied here.
        final String data = retData;

        // View.post runs the Runnable on the UI thread, where WebView calls such as loadUrl have
        // to be made.
        MainActivity.browser.post(new Runnable() {
            @Override
            public void run() {
                // arguments are quoted as JS string literals so the fetched data cannot inject script
                final String callback = "javascript:onOpenData(" + JSONObject.quote(uuid) + "," + JSONObject.quote(data) + ")";
                try {
                    // When the main activity is in view, its static browser gets the call;
                    // otherwise the current WebViewActivity's browser does, and any exception
                    // there is only printed.
                    if (Config.isMainActivityViewingStatus) {
                        MainActivity.browser.loadUrl(callback);
                    } else {
                        WebViewActivity.getInstance().browser.loadUrl(callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holding the instance in a nested class delays its construction, and so the Build lookup and
     * client creation, until getInstance is first called.
     */
    private static final class SingletonHolder {
        static final ServerInterface singleton = new ServerInterface();
    }
}
