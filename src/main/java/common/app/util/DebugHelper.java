/*
 * Reads the debuggable flag from the application info into a static field once, so later checks
 * need no Context.
 */
package common.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the app is a debuggable build. init is called once when the application starts;
 * before that isDebug returns false.
 */
public class DebugHelper {

    private static boolean debug;

    public static void init(Context context) {
        // The mask keeps only FLAG_DEBUGGABLE, so other flags that are set do not change the
        // result.
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }
}
