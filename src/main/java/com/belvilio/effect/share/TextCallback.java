/*
 * Receives finished text: ResultHandler calls printFinish with each message's object as a string.
 */
package com.belvilio.effect.share;

public interface TextCallback
{
	public abstract void printFinish(String text);
}
