/*
 * Holds one matching pair: the image names and frame strings read from a JSON entry, the four
 * integers parsed from each frame, and the four views that MatchingGameViewController builds from
 * them.
 */
package com.belvilio.effectX.salmon.MatchingGameViewController;

import android.view.View;

class MatchingUnit
{
	final MatchingGameViewController controller;

	MatchingUnit(MatchingGameViewController mat)
	{
		controller = mat;
	}

	String kRightImage;

	String kRightImageBg;

	String kRightImageFrame;
	int kRightImageFrame_x;
	int kRightImageFrame_y;
	int kRightImageFrame_w;
	int kRightImageFrame_h;

	/**
	 * Keeps the raw string, strips the braces and splits on commas, so "{10, 20, 100, 50}" gives x
	 * 10, y 20, w 100, h 50; fewer than four parts, or a part that is not an integer, throws.
	 */
	void setKRightImageFrame(String str)
	{
		kRightImageFrame = str;
		str = str.replaceAll("\\{", "");
		str = str.replaceAll("\\}", "");
		String[] list = str.split(",");
		kRightImageFrame_x = Integer.parseInt(list[0].trim());
		kRightImageFrame_y = Integer.parseInt(list[1].trim());
		kRightImageFrame_w = Integer.parseInt(list[2].trim());
		kRightImageFrame_h = Integer.parseInt(list[3].trim());

	}

	String kSelectImage;
	String kSelectImageFrame;
	int kSelectImageFrame_x;
	int kSelectImageFrame_y;
	int kSelectImageFrame_w;
	int kSelectImageFrame_h;

	/**
	 * Parses the same format as setKRightImageFrame.
	 */
	void setKSelectImageFrame(String str)
	{
		kSelectImageFrame = str;
		str = str.replaceAll("\\{", "");
		str = str.replaceAll("\\}", "");
		String[] list = str.split(",");
		kSelectImageFrame_x = Integer.parseInt(list[0].trim());
		kSelectImageFrame_y = Integer.parseInt(list[1].trim());
		kSelectImageFrame_w = Integer.parseInt(list[2].trim());
		kSelectImageFrame_h = Integer.parseInt(list[3].trim());

	}

	String kSelectImageBg;
	View kRightImageView;
	View kRightImageBgView;
	View kSelectImageBgView;
	View kSelectImageView;

}
