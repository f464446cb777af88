/*
 * Implements PendingAction by holding a parser, a target object and the property key that
 * applyProperties sets on it.
 */
package com.belvilio.effectX;

final class PropertyTarget implements PendingAction {
    final LayoutJsonParser parser;
    private final String key;

    private final Object target;
    
    PropertyTarget(LayoutJsonParser parser, Object target, String s) {
        this.parser = parser;
        this.target = target;
        key = s;
    }
}
