/*
 * Formats download progress as two human-readable byte sizes, using OkDownload's formatter.
 */
package core.sdk.utils;

import com.liulishuo.okdownload.core.Util;

public class ConvertValueUtil {
    /**
     * For example "1.5 MB / 10.0 MB".
     */
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        // The true flag picks 1000-based units, so 1000000 bytes reads as 1.0 MB.
        return Util.humanReadableBytes(currentBytes, true) + " / " + Util.humanReadableBytes(totalBytes, true);
    }
}
