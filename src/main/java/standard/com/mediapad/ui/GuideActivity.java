/*
 * Activity that shows a series of guide images in a ViewPager.
 */
package standard.com.mediapad.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import app.res.values.IdRes;
import app.res.values.LayoutRes;
import standard.com.mediapad.adapter.GuidePagerAdapter;

public class GuideActivity extends Activity {

	private GuidePagerAdapter pagerAdapter;
	// 多张引导图
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 显示引导图
		setContentView(LayoutRes.activity_guide);
		viewPager = (ViewPager) findViewById(IdRes.guidePager);
		// The adapter also gets the pager itself.
		pagerAdapter = new GuidePagerAdapter(this, viewPager);
		viewPager.setAdapter(pagerAdapter);
	}

}
