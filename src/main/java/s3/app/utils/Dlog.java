/*
 * Passes each debug message straight to Log.d under the caller's tag.
 */
package s3.app.utils;

import android.util.Log;

/**
 * The debug log.
 */
public class Dlog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
