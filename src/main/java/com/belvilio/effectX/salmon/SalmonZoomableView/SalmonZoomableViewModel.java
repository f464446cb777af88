/*
 * Holds the image name and zoom scale limits that the zoomable view reads.
 */
package com.belvilio.effectX.salmon.SalmonZoomableView;

public class SalmonZoomableViewModel {

	public String imageName;
	public float minimumZoomScale;
	public float maximumZoomScale;

	public SalmonZoomableViewModel () {
		imageName = "";
	}

}
