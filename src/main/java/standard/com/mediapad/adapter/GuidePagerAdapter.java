/*
 * Supplies the pages of a guide shown in a ViewPager, one per entry of AppConfig.pendingIds, each
 * using that entry as its background resource. Tapping a page body scrolls the pager to the next
 * page through PageNextClickListener. Tapping the page's button opens the main activity through
 * StartAppClickListener. Both listeners read the package-private activity and pager fields.
 */
package standard.com.mediapad.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import standard.com.mediapad.AppConfig;
import app.belvilio.res.DrawableRes;
import app.belvilio.res.IdRes;
import app.belvilio.res.LayoutRes;

public final class GuidePagerAdapter extends PagerAdapter {
	Activity activity;
	private LayoutInflater inflater;
	ViewPager pager;
	
	public GuidePagerAdapter(Activity activity, ViewPager pager) {
		this.activity = activity;
		this.pager = pager;
		
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Removes the page view that instantiateItem returned as this position's key.
	 */
	@Override
	public final void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public final int getCount() {
		return AppConfig.pendingIds.size();
	}

	@Override
	public final Object instantiateItem(View collection, int position) {
		RelativeLayout v = (RelativeLayout) inflater.inflate(LayoutRes.guidePage, null);
		v.setOnClickListener(new PageNextClickListener(this, position));
		
		ImageView startBtn = (ImageView) v.findViewById(IdRes.guideButton);
		// With three ids, position 2 shows the start image and positions 0 and 1 show the next
		// image.
		if(position == getCount() - 1) {
			startBtn.setImageResource(DrawableRes.guideStart);
		} else {
			startBtn.setImageResource(DrawableRes.guideNext);
		}
		
		startBtn.setOnClickListener(new StartAppClickListener(this));
		
		// Each pendingIds entry is cast to Integer and used as a drawable resource id.
		v.setBackgroundResource((Integer) AppConfig.pendingIds.get(position));
		
		((ViewPager) collection).addView(v);
		return v;
	}

	@Override
	public final boolean isViewFromObject(View collection, Object object) {
		// Pages are keyed by their own view, so an identity check is enough.
		return collection == object;
	}
}
