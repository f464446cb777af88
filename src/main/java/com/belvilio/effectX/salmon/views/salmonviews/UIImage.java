/*
 * Plain data holder pairing a class name with an image URL and content string.
 */
package com.belvilio.effectX.salmon.views.salmonviews;

public class UIImage {
	public String className;
	
	public String imageUrl;
	public String content;
}
