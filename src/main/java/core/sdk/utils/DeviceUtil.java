/*
 * Tells tablets from phones by the screen-size bits of the current configuration.
 */
package core.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtil {
    /**
     * A large or extra large screen.
     */
    public static boolean isTablet(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size constants rise from small to extra large, so this counts both large and extra
        // large; an undefined size (0) counts as a phone.
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
