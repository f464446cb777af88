/*
 * legacyEffect copies debugMode once, when this class is first loaded; a later change to debugMode
 * does not reach it.
 */
package standard.com.mediapad;

/**
 * Which page engine the app uses: the legacy one (com.belvilio.effect) only in debug mode.
 */
public final class EffectConfig {
    public static boolean legacyEffect = AppConfig.debugMode;
}
