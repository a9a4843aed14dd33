/*
 * Static logging wrappers that send every message to android.util.Log under one fixed tag.
 * String.valueOf lets null or any object be passed.
 */
package core.logger;

/**
 * The app's log, written to android.util.Log under one tag.
 */
public class Log {
    private static final String TAG = "flix";

    public static void i(Object message) {
        android.util.Log.i(TAG, String.valueOf(message));
    }

    public static void d(Object message) {
        android.util.Log.d(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        android.util.Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
