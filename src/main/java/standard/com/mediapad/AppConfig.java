package standard.com.mediapad;

import java.util.Arrays;
import java.util.List;

/**
 * Build switches of the app.
 */
public final class AppConfig {
    /** Opens issues in the old reader (MagViewActivity_old) and builds ads with the legacy engine. */
    public static boolean debugMode = false;
    /** Background drawables of the guide pages, in order. */
    public static List<Integer> pendingIds = Arrays.asList(R.drawable.guide_page_1,
            R.drawable.guide_page_2, R.drawable.guide_page_3);
}
