/*
 * Plain AbsoluteLayout carrying two public page indices, both 0 at first, for callers to read and
 * write.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.widget.AbsoluteLayout;

public class RollerLayout extends AbsoluteLayout {
	/**
	 * 翻页时交换的索引
	 */
	public int fromIndex = 0, toIndex = 0;
	
	public RollerLayout(Context context) {
		super(context);
	}
}
