/*
 * Scales an integer by a float factor, truncating toward zero and never returning less than 1.
 */
package standard.com.mediapad.download2;

public final class DensityUtil {

    private static float densityDpi = 0;
    private static float densityScale = 0;

    /**
     * Example: scale(3, 0.25f) gives 0.75, which truncates to 0, so 1 is returned.
     */
    public static int scale(int value, float scale) {
        int result = (int) (value * scale);
        return result <= 0 ? 1 : result;
    }

    public String toString() {
        return " dmDensityDpi:" + densityDpi;
    }
}
