/*
 * Carousel input: image strings and click URLs matched by index.
 */
package com.belvilio.effectX.salmon.LoopADView;

import java.util.ArrayList;

public class LoopADViewModel {
	public ArrayList images;
	public ArrayList urls;  //点击后动作（以网页响应为例）
}
