/*
 * Declares a public final class with no members.
 */
package com.belvilio.effect;

public final class EmptyResources {
}
