package com.belvilio.effect.share;

/**
 * The camera screens' name for the effect logger: action and debug come from Logger.
 */
public class EventLogger extends Logger {
}
