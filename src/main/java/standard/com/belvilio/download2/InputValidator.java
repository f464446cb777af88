package standard.com.mediapad.download2;

import java.util.regex.Pattern;

/**
 * Checks and formats text shown or entered on the shelf.
 */
public final class InputValidator {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String text) {
        return EMAIL.matcher(text).matches();
    }

    /**
     * The price label: "0" reads 免费 (free), anything else is shown as given.
     */
    public static String format(String price) {
        if ("0".equals(price)) {
            return "免费";
        }
        return price;
    }

    /**
     * A size in bytes as text, e.g. "3145728" gives "3.0 MB"; text that is not a number is shown
     * as given.
     */
    public static String formatSize(String size) {
        try {
            long bytes = Long.parseLong(size.trim());
            if (bytes >= 1024 * 1024) {
                return String.format("%.1f MB", bytes / (1024.0 * 1024.0));
            }
            return String.format("%.1f KB", bytes / 1024.0);
        } catch (NumberFormatException e) {
            return size;
        }
    }
}
