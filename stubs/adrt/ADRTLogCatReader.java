package adrt;

import android.content.Context;

/**
 * Stand-in for the log reader of the on-device IDE that the code was written in. There is no IDE
 * here, so it does nothing.
 */
public class ADRTLogCatReader {
    public static void onContext(Context context, String idePackage) {
    }
}
