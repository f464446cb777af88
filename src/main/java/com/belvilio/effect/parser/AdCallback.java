/*
 * Empty interface; an instance lives in LoopADView2.callback, which the hide-ad confirmation
 * checks for null.
 */
package com.belvilio.effect.parser;

public interface AdCallback {
}
