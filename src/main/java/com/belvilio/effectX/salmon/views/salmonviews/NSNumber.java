/*
 * Plain mutable holder wrapping a single double in its public value field.
 */
package com.belvilio.effectX.salmon.views.salmonviews;

public class NSNumber {
	public double value;
}
