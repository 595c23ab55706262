package s3.app.utils;

/**
 * What the app knows of its user and device; each value is an empty string until it is known.
 */
public class UserContext {
    // the push token
    public static String sFBPushID = "";
    // the link of the last notification
    public static String sNeedToShowUrl = "";
    // the device id (ANDROID_ID)
    public static String sAID = "";
    // the backend's access token
    public static String sTKN = "";
    // the Kakao account id
    public static String sKKOID = "";
    // the phone number
    public static String sUPNUM = "";
}
