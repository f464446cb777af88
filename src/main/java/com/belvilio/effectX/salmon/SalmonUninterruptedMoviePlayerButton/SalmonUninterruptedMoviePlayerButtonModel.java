/*
 * Holds the video name and the playback flags that the movie player button reads.
 */
package com.belvilio.effectX.salmon.SalmonUninterruptedMoviePlayerButton;

public class SalmonUninterruptedMoviePlayerButtonModel
{
	public boolean rotateToLandscapeModeAutoPlaying;
	
	public boolean exitWhenFinish;
	
	public String videoName;
}
