/*
 * Builds ViewPager pages for a list of Content items, sized from the landscape or portrait
 * dimensions picked once from the device orientation at construction. Each page is an
 * AbsoluteLayout. Items without a local path get an error background, and items whose layout text
 * for the current orientation is missing get a placeholder. Items with blank layout JSON get a
 * background image from the item's folder, and the rest are built by PageViewBuilder from the
 * scaled JSON. Pages are added to the pager in instantiateItem and removed in destroyItem.
 */
package standard.com.mediapad.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.bean.Content;
import com.belvilio.effectX.image.SizeScaler;

import java.io.File;
import java.util.List;

import belvilio.app.res.DrawableRes;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.download2.Logger;

public final class BackgroundPagerAdapter extends PagerAdapter {
	private Context context;
	private List items;
	private ViewPager pager;
	/**
	 * Orientation and page size are fixed at construction. For an orientation that is neither
	 * landscape nor portrait, both sizes stay 0 and instantiateItem picks no JSON.
	 */
	int orientation;
	int itemWidth;
	int itemHeight;

	public BackgroundPagerAdapter(Context context, List items, ViewPager pager) {
		this.context = context;
		this.items = items;
		this.pager = pager;
		orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			itemWidth = LayoutDimens.landscapeWidth;
			itemHeight = LayoutDimens.landscapeHeight;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			itemWidth = LayoutDimens.portraitWidth;
			itemHeight = LayoutDimens.portraitHeight;
		}
	}

	/******************************************************************************/
	/************************** overite methods ***********************************/

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		Logger.logInfo("--------------------------romeve:"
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
		// POSITION_NONE marks every existing page as stale, so notifyDataSetChanged makes the
		// pager destroy and re-instantiate all pages.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {

		AbsoluteLayout pageView = new AbsoluteLayout(context);
		pageView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));

		Content content = (Content) items.get(position);

		// Landscape layout comes from body and portrait layout from extra, both passed through
		// SizeScaler. With any other orientation json stays null and, given a local path, the
		// background-image branch below is taken.
		String json = null;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			json = content.getBody();
			json = SizeScaler.scaleSizes(json, true);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			json = content.getExtra();
			json = SizeScaler.scaleSizes(json, true);
		}
		Logger.logInfo("Json:" + json);
		// A null or whitespace-only local path means no downloaded resource, so the page gets only
		// the error background.
		if (null == content.getLocalPath()
				|| "".equals(content.getLocalPath().trim())) {
			// no resource
			pageView.setBackgroundResource(DrawableRes.bg_page_error);
		} else {
			String landscape = content.getBody();
			String portrait = content.getExtra();
			// Layout text shorter than 10 characters for the current orientation counts as absent.
			// The page then shows an orientation-specific placeholder and is added and returned at
			// once.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE
					&& (TextUtils.isEmpty(landscape) || landscape.length() < 10)) {
				pageView.setBackgroundResource(DrawableRes.bg_no_landscape);
				pageView.setTag(content.getAuthor());
				((ViewPager) container).addView(pageView);
				return pageView;
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT
					&& (TextUtils.isEmpty(portrait) || portrait.length() < 10)) {
				pageView.setBackgroundResource(DrawableRes.bg_no_portrait);
				pageView.setTag(content.getAuthor());
				((ViewPager) container).addView(pageView);
				return pageView;
			}
			// add contentview
			if (null == json || "".equals(json.trim())) {
				AbsoluteLayout backContainer = new AbsoluteLayout(context);
				backContainer
						.setLayoutParams(new AbsoluteLayout.LayoutParams(
								itemWidth, itemHeight, 0, 0));
				pageView.addView(backContainer);
				String backPath = getAbsolutePath(content, orientation);
				Bitmap backGround = PageViewBuilder.imageLoader.loadBitmap(
						backPath, backContainer, 1, new BackgroundImageListener(this));
				if (null != backGround) {
					backGround.setDensity(160);
					backContainer.setBackgroundDrawable(new BitmapDrawable(
							backGround));
				}
			} else {
				// useRawContent is a static field on PageViewBuilder and is cleared before each
				// build here.
				PageViewBuilder.useRawContent = false;
				AbsoluteLayout pageContainer = (AbsoluteLayout) PageViewBuilder.buildPageView(
						items, position, context, pager, orientation,
						itemWidth, itemHeight);
				pageView.addView(pageContainer);
			}
		}

		// Every page returned from this method carries the content's author as its tag.
		pageView.setTag(content.getAuthor());
		((ViewPager) container).addView(pageView);
		return pageView;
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

	/**
	 * Returns the background image path in the folder that holds the item's local file. In
	 * landscape this is backGround_landScape.jpg when that file exists, otherwise backGround.jpg.
	 * Example: a local path /a/b/page.json gives /a/b/backGround_landScape.jpg or
	 * /a/b/backGround.jpg. A local path with no separator makes lastIndexOf return -1, and
	 * substring then throws.
	 */
	private static String getAbsolutePath(Content content, int orientation)
	{
	    String absoluteFolder = content.getLocalPath().substring(0, content.getLocalPath().lastIndexOf(File.separator));
	    String absolutePath = "";
	    String backGroundName = "backGround.jpg";
	    if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Only the existence check is inside the try, so an exception there keeps the
            // landscape file name.
            try
            {
                backGroundName = "backGround_landScape.jpg";
                absolutePath = absoluteFolder + File.separator + backGroundName;
                File landFile = new File(absolutePath);
                if (!landFile.exists())
                {
                    backGroundName = "backGround.jpg";
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            backGroundName = "backGround.jpg";
        }
        absolutePath = absoluteFolder + File.separator + backGroundName;
        return absolutePath;
	}
}
