package se.weltania.pricespy.util;

import java.util.Random;

public final class MathUtil {
    private static final Random RANDOM = new Random();

    private MathUtil() {
    }

    /**
     * A random int from min to max, both included.
     */
    public static int random(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * True for a whole, even number (4.0), false for odd (3.0) or fractional (4.5) values.
     */
    public static boolean isDoubleEvenNumber(double value) {
        return value % 2 == 0;
    }
}
