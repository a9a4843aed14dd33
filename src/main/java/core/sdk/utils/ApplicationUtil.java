/*
 * Reads the current display width in pixels from the context's resources.
 */
package core.sdk.utils;

import android.content.Context;

public class ApplicationUtil {
    /**
     * The screen width in pixels.
     */
    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
