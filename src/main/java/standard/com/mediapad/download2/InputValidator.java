/*
 * Turns raw shelf strings into display text and returns the input unchanged when it has no special
 * meaning or does not parse.
 */
package standard.com.mediapad.download2;

/**
 * Formats text shown on the shelf.
 */
public final class InputValidator {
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
            // trim lets padded numbers such as ' 2048 ' parse; a null size throws
            // NullPointerException here, which the catch does not handle.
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
