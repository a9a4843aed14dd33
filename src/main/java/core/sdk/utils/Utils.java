/*
 * Hands out random ints from one Random shared by all callers.
 */
package core.sdk.utils;

import java.util.Random;

public class Utils {
    private static final Random random = new Random();

    /**
     * A number from 0 up to, not including, max.
     */
    public static int getRandomNumber(int max) {
        // max must be positive, or nextInt throws IllegalArgumentException.
        return random.nextInt(max);
    }
}
