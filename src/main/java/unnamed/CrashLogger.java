package unnamed;

import android.util.Log;

/**
 * Crash reports, written to the log.
 */
public class CrashLogger {
    public static void log(String message) {
        Log.e("CrashLogger", message);
    }
}
