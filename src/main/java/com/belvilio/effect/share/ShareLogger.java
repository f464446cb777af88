package com.belvilio.effect.share;

/**
 * The share screen's name for the effect logger: debug comes from Logger.
 */
public class ShareLogger extends Logger {
}
