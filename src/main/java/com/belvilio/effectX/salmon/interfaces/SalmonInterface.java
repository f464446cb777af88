/*
 * Marker interface that declares no methods.
 */
package com.belvilio.effectX.salmon.interfaces;

public interface SalmonInterface {
}
