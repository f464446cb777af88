/*
 * Marker interface with no methods, shared by ListCollector and PropertyTarget.
 */
package com.belvilio.effectX;

interface PendingAction {

}
