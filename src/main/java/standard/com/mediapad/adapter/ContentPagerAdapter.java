/*
 * Supplies pager pages whose content a LayoutJsonParser lays out, sized for the device orientation
 * at construction. Created pages are cached in pageViews by position, and instantiateItem reuses a
 * cached page, creating and adding a new one only when the entry is null. A null entry also marks
 * a placeholder or failed page, so it is rebuilt the next time it is needed. destroyItem detaches
 * pages two or more positions from the current item, or pages with a null entry, so nearby pages
 * stay attached across pager updates.
 */
package standard.com.mediapad.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.bean.Content;
import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.PageListener;
import com.belvilio.effectX.image.EffectLog;
import com.belvilio.effectX.salmon.views.SalmonViewPager;

import java.util.HashMap;
import java.util.List;

import belvilio.app.res.DrawableRes;
import standard.com.mediapad.config.LayoutDimens;

public final class ContentPagerAdapter extends PagerAdapter implements PageListener {
	private Context context;
	private List items;
	private SalmonViewPager viewPager;
	private LayoutJsonParser pageLoader;
	private int orientation;

	HashMap pageViews;

	public ContentPagerAdapter(Context context, List items,
			SalmonViewPager viewPager) {
		this.context = context;
		this.items = items;
		this.viewPager = viewPager;
		orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			pageLoader = new LayoutJsonParser(context, items, this,
					LayoutDimens.landscapeWidth, LayoutDimens.landscapeHeight);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			pageLoader = new LayoutJsonParser(context, items, this,
					LayoutDimens.portraitWidth, LayoutDimens.portraitHeight);
		}
		pageLoader.viewPager = viewPager;
		pageViews = new HashMap();

	}

	private View createPage(int position) {
		AbsoluteLayout pageView = new AbsoluteLayout(context);
		// The page is cached before layout. The placeholder and error paths below overwrite the
		// entry with null so those pages are recreated later.
		pageViews.put(position, pageView);
		pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		Content content = (Content) items.get(position);
		String landscape = content.getBody();
		String portrait = content.getExtra();
		// Without a local path the placeholder checks are skipped and the loader still lays out
		// the page.
		if (null == content.getLocalPath()
				|| "".equals(content.getLocalPath().trim())) {
			// no local path: the page loader builds the page
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE
				&& (TextUtils.isEmpty(landscape) || landscape.length() < 10)) {
			pageView.setBackgroundResource(DrawableRes.bg_no_landscape);
			pageViews.put(position, null);
			return pageView;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT
				&& (TextUtils.isEmpty(portrait) || portrait.length() < 10)) {
			pageView.setBackgroundResource(DrawableRes.bg_no_portrait);
			pageViews.put(position, null);
			return pageView;
		}
		// layoutPage gets both the pager's current item and this position. PageLoadFailListener,
		// when the loader calls it, does what the catch block does: error background and a cleared
		// cache entry.
		try {
			pageLoader.layoutPage(viewPager.getCurrentItem(), position,
					pageView, new PageLoadFailListener(this, position));
		} catch (Exception e) {
			pageView.setBackgroundResource(DrawableRes.bg_page_error);
			pageViews.put(position, null);
			e.printStackTrace();
		}
		return pageView;
	}

	public void release() {
		pageLoader.flush();
	}

	/**
	 * 页面切换时同步当前页
	 */
	@Override
	public void onPageChanged(int pageno) {
		// 当前页不是pageno时跳转并加载
		if (pageno != viewPager.getCurrentItem()) {
			viewPager.setCurrentItem(pageno, false);
			loadPage(pageno);
		}
	}

	/**
	 * 销毁页面
	 * 
	 * @param pageNo
	 *            页码
	 */
	public void clearPage(int pageNo) {
		// Only drops the cache entry, so the next instantiateItem for this position builds a fresh
		// page.
		pageViews.put(pageNo, null);
	}

	/**
	 * 加载页面
	 * 
	 * @param pageno
	 *            页码
	 */
	public void loadPage(int pageno) {
		pageLoader.setCurrentPage(pageno);
	}

	/******************************************************************************/
	/************************** overite methods ***********************************/
	@Override
	public void destroyItem(View container, int position, Object object) {
		ViewPager viewPager = ((ViewPager) container);
		// Example with current item 5: positions 3 and below or 7 and above are detached and
		// uncached, while 4, 5 and 6 stay attached unless their cache entry is null.
		if (position < 0 || position >= viewPager.getCurrentItem() + 2
				|| position <= viewPager.getCurrentItem() - 2) {
			pageViews.put(position, null);
			viewPager.removeView((View) object);
		} else {
			if (pageViews.get(position) == null) {
				viewPager.removeView((View) object);
			}
		}
		EffectLog
				.debug("--------------------------romeve:"
						+ position + "-------------------------------------------------");
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy every page. destroyItem then decides,
		// by distance and cache state, which pages really leave the pager.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		// A cached non-null view is returned without addView because destroyItem left it attached
		// to the pager.
		if (pageViews.get(position) != null) {
			view = (View) pageViews.get(position);
		}
		if (view == null) {
			view = createPage(position);
			((ViewPager) container).addView(view);
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}
}
