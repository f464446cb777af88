package com.belvilio.effect.util;

/**
 * The camera activities' name for the effect logger: action and debug come from
 * com.belvilio.effect.share.Logger.
 */
public class Logger extends com.belvilio.effect.share.Logger {
}
