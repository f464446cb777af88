/*
 * Shows magazine records from AppManager.bookList as pager pages, one page per record, after
 * filtering them by download state or tag. The constructor stores its collaborators and reads the
 * orientation and colors. It then calls filterItems, which fills items and positionMap, and builds
 * the click helper last. When instantiateItem builds a page, it first re-reads that record from
 * bookList through positionMap. It then inflates the page, fills in the status, progress and
 * cover, and binds listeners to the page position. Finally it adds the view to the pager and sizes
 * the children from LayoutDimens. refresh only asks the pager to redraw and never re-filters.
 */
package standard.com.mediapad.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.config.VersionHolder;
import standard.com.mediapad.config.VersionType;
import standard.com.mediapad.download2.ImageLoader;
import standard.com.mediapad.download2.InputValidator;
import standard.com.mediapad.download2.MagazineClickHandler;
import standard.com.mediapad.view.MainViewPager;
import standard.com.mediapad.view.PagerBase;
import app.belvilio.res.ColorRes;
import app.belvilio.res.IdRes;
import app.belvilio.res.LayoutRes;
import app.belvilio.res.StringRes;

/**
 * 适配器扩张类
 */
public final class DownloadListAdapter2 extends PagerBase {
	/**
	 * Handles cover images for every page. It may return a ready bitmap at once, or only take an
	 * ImageViewCallback bound to the target view.
	 */
	private ImageLoader imageLoader;
	Context context;
	// 数据列表
	private List items;
	/**
	 * Maps an index in items to the record's index in AppManager.bookList. Pages use it to re-read
	 * fresh records.
	 */
	HashMap positionMap;
	/**
	 * Read once in the constructor, so a rotation is only picked up by a new adapter.
	 */
	int orientation;
	LayoutInflater inflater;
	// 状态文字颜色
	private ColorStateList normalColor, activeColor;
	MagazineClickHandler helper;
	boolean loaded = true;
	AdapterCallback callback;
	MainViewPager viewPager;
	/**
	 * Created when the field is initialized, before the constructor body runs, and holds a
	 * reference to this adapter.
	 */
	Handler handler = new OwnerHandler(this);
	Handler updateHandler;
	
	/**
	 * collection must be a MainViewPager, and view must be the View that instantiateItem returned
	 * for this page.
	 */
	@Override
	public final void destroyItem(View collection, Object view) {
		((MainViewPager) collection).removeView((View) view);
	}

	/**
	 * Only version 165 uses currentTag. Version 150 always shows every record, and any other
	 * version leaves the pager empty.
	 */
	public DownloadListAdapter2(Context context, String currentTag, MainViewPager viewPager, AdapterCallback callback, Handler updateHandler) {
		// initialize
		this.context = context;
		this.viewPager = viewPager;
		this.updateHandler = updateHandler;
		
		// image loader
		imageLoader = new ImageLoader();
		
		// 保持回调接口
		this.callback = callback;
		
		orientation = context.getResources().getConfiguration().orientation;
		
		inflater = LayoutInflater.from(context);
		
		normalColor = context.getResources().getColorStateList(ColorRes.normalText);
		activeColor = context.getResources().getColorStateList(ColorRes.activeText);
		
		// items stays null unless one of these two versions matches.
		if (VersionHolder.currentVersion == VersionType.VERSION_TYPE_150) {
			filterItems("全部");
		}
		else if (VersionHolder.currentVersion == VersionType.VERSION_TYPE_165) {
			filterItems(currentTag);
		}
		
		// Built after filtering. It gets the same callback, wrapped in a bridge that also holds
		// this adapter.
		helper = new MagazineClickHandler(context, new ProgressCallbackBridge(this, callback));
	}
	
	/**
	 * Rebuilds items and positionMap from bookList, keeping bookList order. "全部" keeps every
	 * record. "已下载" keeps downloadState != 0, and "未下载" keeps downloadState == 0. Any other value
	 * is matched as a tag. Example: with states [0,2,0,1], "已下载" gives items = records 1 and 3 and
	 * positionMap {0→1, 1→3}. filter must not be null when bookList is non-empty.
	 */
	private void filterItems(String filter) {
		// Each call starts new collections, so calling it again replaces the earlier result
		// instead of adding to it.
		positionMap = new HashMap();
		items = new ArrayList();
		
		for (int i = 0; i < AppManager.bookList.size(); i ++) {
			PageRecord record = (PageRecord) AppManager.bookList.get(i);
			if (filter.equalsIgnoreCase("全部")) {
				// The key is items.size() read before the add, so the keys run 0..n-1 in step with
				// the indices in items.
				positionMap.put(items.size(), i);
				items.add(record);
			}
			else if (filter.equalsIgnoreCase("已下载")) {
				if (record.status != 0) {
					positionMap.put(items.size(), i);
					items.add(record);
				}
			}
			else if (filter.equalsIgnoreCase("未下载")) {
				if (record.status == 0) {
					positionMap.put(items.size(), i);
					items.add(record);
				}
			}
			else if (record.tags.contains(";" + filter + ";")) {
				positionMap.put(items.size(), i);
				items.add(record);
			}
		}
	}
	
	@Override
	public final int getCount() {
		// Returns 0 when neither version branch ran filterItems.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object instantiateItem(View collection, int position) {
		// Out-of-range or empty data yields null and adds no view.
		if (items == null || items.isEmpty() || position < 0 || position >= items.size()) {
			return null;
		}
		
		// 从书目列表刷新此项
		if (positionMap.get(position) != null && ((Integer) positionMap.get(position)).intValue() < AppManager.bookList.size()) {
			items.set(position, (PageRecord) AppManager.bookList.get((Integer) positionMap.get(position)));
		}
		
		// Inflated with no parent, and a new holder is made for every page. Nothing is recycled,
		// so each call builds a full new view tree.
		View view = inflater.inflate(LayoutRes.magazinePage, null);
		ViewHolder holder = new ViewHolder();
		
		holder.topBar = (LinearLayout)view.findViewById(IdRes.topBar);
		holder.bottomBar = (LinearLayout)view.findViewById(IdRes.bottomBar);
		holder.rootLayout = (RelativeLayout)view.findViewById(IdRes.rootLayout);
		
		holder.titleView = (TextView)view.findViewById(IdRes.title);
		holder.nameView = (TextView)view.findViewById(IdRes.name);
		holder.priceView = (TextView)view.findViewById(IdRes.price);
		
		holder.coverView = (ImageView)view.findViewById(IdRes.cover);
		holder.tagView = (TextView)view.findViewById(IdRes.tag);
		holder.progressBar = (ProgressBar)view.findViewById(IdRes.progressBar);
		holder.descView = (TextView)view.findViewById(IdRes.desc);
		
		holder.arrowView = (ImageView)view.findViewById(IdRes.arrow);
		holder.iconView = (ImageView)view.findViewById(IdRes.nextPage);
		
		PageRecord record = (PageRecord)items.get(position);
		
		if (record != null) {
			// The last page has no next page, so its next icon is hidden.
			if (position == getCount() - 1) {
				holder.iconView.setVisibility(View.GONE);
			}
			else {
				holder.iconView.setVisibility(View.VISIBLE);
				// Each listener keeps the page position, not the record, so a click acts on
				// whatever the adapter holds at that position later.
				holder.iconView.setOnClickListener(new NextPageClickListener(this, position));
			}
			
			// A price code of "0" takes priority over download state, so free items never show
			// progress text or the arrow.
			if (record.price != null && record.price.equals("0")) {
				holder.tagView.setText(StringRes.freeLabel);
				
				if (normalColor != null) {
					holder.tagView.setTextColor(normalColor);
				}
				
				holder.descView.setText("");
				holder.arrowView.setVisibility(View.GONE);
			}
			else if (record.status == 0) {
				holder.tagView.setText(StringRes.downloadLabel);
				
				if (normalColor != null) {
					holder.tagView.setTextColor(normalColor);
				}
				
				holder.descView.setText("");
				holder.arrowView.setVisibility(View.GONE);
			}
			else {
				// State 1 always shows 100% whatever progress holds. Other nonzero states show the
				// stored progress.
				if (record.status != 1) {
					// Example: status 2 with progress 40 shows "40%" here, and the bar below is
					// set to 40 out of 100.
					holder.descView.setText(record.progress + "%");
				}
				else {
					holder.descView.setText("100%");
				}
				
				holder.tagView.setText(StringRes.openLabel);
				
				if (this.activeColor != null) {
					holder.tagView.setTextColor(this.activeColor);
				}
				
				holder.arrowView.setVisibility(View.VISIBLE);
			}
			
			if (record.title != null) {
				holder.titleView.setText(record.title);
			}
			
			if (record.name != null) {
				holder.nameView.setText(record.name);
			}
			
			if (record.price != null) {
				// The raw price is tested against "0" above, before it is formatted here for
				// display.
				holder.priceView.setText(InputValidator.format(record.price));
			}
			
			// The bar's max is fixed at 100, so progress is read as a percentage from 0 to 100.
			if (record.status != 1) {
				holder.progressBar.setMax(100);
				holder.progressBar.setProgress(record.progress);
			}
			else {
				holder.progressBar.setMax(100);
				holder.progressBar.setProgress(100);
			}
			
			// Listeners are attached even when the arrow was hidden above.
			holder.arrowView.setOnClickListener(new DownloadClickListener(this, position));
			holder.tagView.setOnClickListener(new ItemClickListener(this, position));
			
			ImageView imageView = holder.coverView;
			
			if (record.imageUrl != null) {
				// A bitmap returned directly is shown now. A recycled bitmap is skipped because
				// drawing one throws.
				Bitmap bitmap = imageLoader.loadBitmapAsyncWithoutContext(record.imageUrl, new ImageViewCallback(this, imageView));
				
				if (bitmap != null && !bitmap.isRecycled()) {
					holder.coverView.setImageBitmap(bitmap);
				}
			}
		}
		
		// Attached even when the record is null, so the cover of an empty page still responds to a
		// click.
		holder.coverView.setOnClickListener(new ItemSelectListener(this, position));
		
		((MainViewPager) collection).addView(view);
		
		// These casts depend on the view types in the magazinePage layout. If topBar is not inside
		// a RelativeLayout, or bottomBar not inside a LinearLayout, the casts throw
		// ClassCastException.
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)holder.topBar.getLayoutParams();
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)holder.bottomBar.getLayoutParams();
		
		// Landscape only changes the top bar margin and the bottom bar height. All other sizes
		// below apply in both orientations.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutParams1.leftMargin = LayoutDimens.itemLeftMargin;
			layoutParams2.height = LayoutDimens.bottomBarHeight;
		}
		
		int paddingX = LayoutDimens.padding;
		holder.topBar.setPadding(paddingX, paddingX, paddingX, paddingX);
		
		LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams)holder.coverView.getLayoutParams();
		layoutParams3.width = LayoutDimens.coverWidth;
		layoutParams3.height = LayoutDimens.coverHeight;
		
		// Only the left and top padding come from LayoutDimens. The right and bottom padding are
		// 0.
		holder.bottomBar.setPadding(LayoutDimens.bottomPaddingLeft, LayoutDimens.bottomPaddingTop, 0, 0);
		
		// The unit is raw pixels, so the LayoutDimens text sizes must already be in px.
		holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.titleTextSize);
		holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.nameTextSize);
		holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.priceTextSize);
		
		LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams)holder.descView.getLayoutParams();
		layoutParams4.topMargin = LayoutDimens.descTopMargin;
		
		holder.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.descTextSize);
		
		LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams)holder.progressBar.getLayoutParams();
		layoutParams5.height = LayoutDimens.progressHeight;
		layoutParams5.topMargin = LayoutDimens.progressTopMargin;
		
		LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams)holder.rootLayout.getLayoutParams();
		layoutParams6.topMargin = LayoutDimens.rootTopMargin;
		
		holder.tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.tagTextSize);
		
		RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams)holder.arrowView.getLayoutParams();
		layoutParams7.width = LayoutDimens.arrowWidth;
		layoutParams7.height = LayoutDimens.arrowHeight;
		
		RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams)holder.iconView.getLayoutParams();
		layoutParams8.width = LayoutDimens.iconWidth;
		layoutParams8.height = LayoutDimens.iconHeight;
		
		return view;
	}
	
	@Override
	public final int getItemPosition() {
		// Takes no item argument, so it returns the same value for every page.
		return -2;
	}
	
	@Override
	public final boolean isViewFromObject(View collection, Object object) {
		// The object for each page is its own root view, so comparing references is enough.
		return collection == object;
	}
	
	/**
	 * Redraws nothing while viewPager or bookList is null.
	 */
	public final void refresh() {
		if (viewPager != null && AppManager.bookList != null) {
			// items and positionMap keep their current filter. Only the record contents change,
			// when instantiateItem re-reads bookList.
			notifyDataSetChanged();
		}
	}
}
