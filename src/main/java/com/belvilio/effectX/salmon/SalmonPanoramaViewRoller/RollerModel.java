/*
 * Plain holder pairing an image with a from index and a to index.
 */
package com.belvilio.effectX.salmon.SalmonPanoramaViewRoller;

import com.belvilio.effectX.salmon.views.salmonviews.UIImage;

public class RollerModel {
	public int fromIndex;
	public int toIndex;
	public UIImage image;
}
