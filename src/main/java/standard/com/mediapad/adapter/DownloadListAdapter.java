/*
 * Backs the download grid with a filtered, padded copy of the global book list and renders each
 * cell's cover, titles, size, progress and status text. filterItems rebuilds visibleItems and
 * positionMap, which maps each visible position to the book's index in AppManager.bookList. It
 * then pads the list with null cells so the grid fills its minimum rows and its last row. Cell
 * taps reach MagazineClickHandler through the listener classes using positionMap. Progress and
 * completion come back through DownloadCallbackAdapter and RefreshHandler to redraw the grid.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import belvilio.app.res.ColorRes;
import belvilio.app.res.DrawableRes;
import belvilio.app.res.IdRes;
import belvilio.app.res.LayoutRes;
import belvilio.app.res.StringRes;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.config.PlatformConfig;
import standard.com.mediapad.config.VersionHolder;
import standard.com.mediapad.config.VersionType;
import standard.com.mediapad.dialog.CategoryFilterDialog;
import standard.com.mediapad.download2.ImageLoader;
import standard.com.mediapad.download2.InputValidator;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.download2.MagazineClickHandler;

public final class DownloadListAdapter extends BaseAdapter {

	Context context;

	private ColorStateList normalColor;

	private ColorStateList activeColor;

	/**
	 * Last non-zero position rendered by getView. refreshItem measures distance from it to decide
	 * whether a change is near the cells on screen.
	 */
	private int lastPosition;

	/**
	 * Filtered PageRecord list whose trailing null entries are empty padding cells.
	 */
	private List visibleItems;

	ImageLoader imageCache;

	LayoutInflater inflater;

	/**
	 * Cleared while a delete action runs so DownloadClickListener2 ignores taps.
	 * DownloadActionListener sets it again on network error or no update.
	 */
	boolean enabled = true;

	MagazineClickHandler downloader;

	/**
	 * Visible position to AppManager.bookList index. Padding cells have no entry.
	 */
	HashMap positionMap;

	/**
	 * Built on the thread that constructs the adapter. The constructor's refreshHandler argument
	 * is stored in handler, not here.
	 */
	Handler refreshHandler = new RefreshHandler(this);

	AdapterCallback callback;

	/**
	 * Handler supplied by the caller. Progress updates are posted to it so refreshItem runs on its
	 * thread.
	 */
	Handler handler;

	GridView gridView;

	int orientation;

	public DownloadListAdapter(Context context, GridView gridView,
			AdapterCallback callback, Handler refreshHandler) {
		this.context = context;
		this.gridView = gridView;
		this.callback = callback;
		imageCache = new ImageLoader();
		orientation = this.context.getResources().getConfiguration().orientation;
		handler = refreshHandler;
		inflater = LayoutInflater.from(this.context);
		normalColor = context.getResources().getColorStateList(ColorRes.text_normal);
		activeColor = context.getResources().getColorStateList(ColorRes.text_active);
		// The first filter depends on the build version: version 150 keeps every book, and version
		// 165 uses CategoryFilterDialog.getCategoryType(). For any other version visibleItems and
		// positionMap stay null and getCount returns 0.
		if (VersionHolder.currentVersion == VersionType.VERSION_TYPE_150)
		{
		    filterItems("全部");
		}
		else if (VersionHolder.currentVersion == VersionType.VERSION_TYPE_165)
		{
		    filterItems(CategoryFilterDialog.getCategoryType());
		}
		downloader = new MagazineClickHandler(context,
				new DownloadCallbackAdapter(this, this.callback));
	}

	/**
	 * Pads visibleItems with nulls. A short list grows to per-row count times minimum rows; a
	 * longer one grows to the next multiple of the per-row count. Example with 4 per row and 2
	 * rows: 5 items become 8, 10 become 12, and 8 stay 8. Landscape uses coverSpan and levelMin,
	 * portrait gridSpan and levelMid.
	 */
	public void fillEmptyCells() {
		int hwCount = PlatformConfig.coverSpan;
		int lines = PlatformConfig.levelMin;

		// 填充空白模块
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hwCount = PlatformConfig.coverSpan;
			lines = PlatformConfig.levelMin;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			hwCount = PlatformConfig.gridSpan;
			lines = PlatformConfig.levelMid;
		}

		if (null != visibleItems) {
			if (visibleItems.size() < hwCount * lines) {
				// size is read before the loop because the loop itself grows the list.
				int size = visibleItems.size();
				for (int index = 0; index < hwCount * lines - size; index++) {
					visibleItems.add(null);
				}
			} else {
				int modsize = visibleItems.size() % hwCount;
				if (modsize != 0) {// 最后一行未填满
					for (int index = 0; index < hwCount - modsize; index++) {
						visibleItems.add(null);
					}
				}
			}

		}
	}

	/**
	 * Redraws only when position lies within the grid's child count of lastPosition. Example:
	 * lastPosition 10 with 8 children redraws for positions 3 to 17.
	 */
	public void refreshItem(int position) {
		int crtPosition = position;
		int count = gridView.getChildCount();
		if (Math.abs(crtPosition - lastPosition) < count) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds both collections from AppManager.bookList in list order, keeping each map key equal
	 * to the item's visible index. The two status tags keep books with non-zero or zero status.
	 * Any other tag keeps books whose tags string contains it wrapped in semicolons, so "art"
	 * matches ";news;art;" but not "art;news;".
	 */
	public void filterItems(String tag) {

		positionMap = new HashMap();
		visibleItems = new ArrayList();
		for (int index = 0; index < AppManager.bookList.size(); index++) {
			PageRecord model = (PageRecord) AppManager.bookList.get(index);
			if (tag.equalsIgnoreCase("全部")) {
				positionMap.put(visibleItems.size(), index);
				visibleItems.add(model);
			} else if (tag.equalsIgnoreCase("已下载")) {
				if (model.status != 0) {
					positionMap.put(visibleItems.size(), index);
					visibleItems.add(model);
				}
			} else if (tag.equalsIgnoreCase("未下载")) {
				if (model.status == 0) {
					positionMap.put(visibleItems.size(), index);
					visibleItems.add(model);
				}
			} else {
				String tags = model.tags;
				if (tags.contains(";" + tag + ";")) {
					positionMap.put(visibleItems.size(), index);
					visibleItems.add(model);
				}
			}
		}
		fillEmptyCells();
	}


	@Override
	public int getCount() {
		return visibleItems == null ? 0 : visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	/**
	 * Renders one cell. It reloads the record from AppManager.bookList, then reuses or inflates
	 * the cell with a RowViews holder. A real record fills the cell; a padding cell hides its top
	 * panel. LayoutDimens sizes are applied last. Returns null for an empty list or an
	 * out-of-range position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final int pose = position;
		Logger.logWarn(position + "");
		View view = null;
		if (null != visibleItems && !visibleItems.isEmpty() && position >= 0
				&& position < visibleItems.size()) {
			// Reloading the record shows status and progress changed by downloads. The bound check
			// skips an index no longer inside bookList.
			if (null != positionMap.get(position)) {
				if (((Integer) positionMap.get(position)).intValue() < AppManager.bookList
						.size()) {
					visibleItems.set(position,
							((PageRecord) (AppManager.bookList
									.get(((Integer) positionMap.get(position))
											.intValue()))));
				}
			}
			PageRecord item = (PageRecord) visibleItems.get(position);
			RowViews item_cache;
			// A recycled view with a RowViews tag is reused; otherwise a new cell is inflated and
			// its child views are cached in the tag.
			if (null != convertView && null != convertView.getTag()) {
				item_cache = (RowViews) convertView.getTag();
				view = convertView;
			} else {
				item_cache = new RowViews();
				view = inflater.inflate(LayoutRes.download_grid_item, null);
				item_cache.container = view.findViewById(IdRes.book_item);
				item_cache.icon = (ImageView) view.findViewById(IdRes.list_view_item_image);
				item_cache.title = (TextView) view.findViewById(IdRes.list_view_item_title);
				item_cache.subtitle = (TextView) view.findViewById(IdRes.list_view_item_subtitle);
				item_cache.sizeText = (TextView) view.findViewById(IdRes.list_view_item_size);
				item_cache.progressBar = (ProgressBar) view.findViewById(IdRes.list_view_item_progressbar);
				item_cache.percentText = (TextView) view.findViewById(IdRes.list_view_percend);
				item_cache.statusIcon = (TextView) view.findViewById(IdRes.list_view_loaded);
				item_cache.deleteButton = (ImageView) view.findViewById(IdRes.list_view_delete);
				item_cache.topPanel = view.findViewById(IdRes.list_view_fill);
				item_cache.bottomPanel = view.findViewById(IdRes.ll_item_actions);
				view.setTag(item_cache);
			}
			// Position 0 never updates lastPosition.
			if (position > 0) {
				lastPosition = position;
			}
			Logger.logWarn(position + " 执行");
			if (item != null && item_cache != null) {
				// Price "0" takes precedence over status and shows the free-download text without
				// the delete button. Otherwise status 0 shows the buy text, and any other status
				// shows the downloading text, a percentage (100% for status 1, else progress) and
				// the delete button.
				if (item.price != null && item.price.equals("0")) {
					item_cache.percentText.setText(StringRes.free_download);
					if (normalColor != null) {
						item_cache.percentText.setTextColor(normalColor);
					}
					item_cache.statusIcon.setText("");
					item_cache.deleteButton.setVisibility(View.GONE);
				} else if(item.status == 0) {
					item_cache.percentText.setText(StringRes.buy_download);
					if (normalColor != null) {
						item_cache.percentText.setTextColor(normalColor);
					}
					item_cache.statusIcon.setText("");
					item_cache.deleteButton.setVisibility(View.GONE);
				} else {

					if (item.status == 1) {
						item_cache.statusIcon.setText("100%");
					} else {
						item_cache.statusIcon.setText(item.progress + "%");
					}
					item_cache.percentText.setText(StringRes.downloading);
					if (activeColor != null) {
						item_cache.percentText.setTextColor(activeColor);
					}
					item_cache.deleteButton.setVisibility(View.VISIBLE);
				}

				if (item.title != null) {
					item_cache.title.setText(item.title);
				}
				if (item.longTitle != null) {
					item_cache.subtitle.setText(item.longTitle);
				}
				if (item.diskUsage != null) {
					item_cache.sizeText.setText(InputValidator
							.formatSize(item.diskUsage));
				}
				if (item.status != 1) {
					item_cache.progressBar.setMax(100);
					item_cache.progressBar.setProgress(item.progress);
				} else {
					item_cache.progressBar.setMax(100);
					item_cache.progressBar.setProgress(100);

				}
				// Listeners are recreated on every bind so a recycled view acts on its current
				// position.
				item_cache.deleteButton
						.setOnClickListener(new DownloadClickListener2(
								this, pose));
				item_cache.percentText.setOnClickListener(new ActionClickListener(this,
						pose));
				item_cache.icon.setAdjustViewBounds(false);
				item_cache.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				String coverName = item.imageUrl;
				// The cover URL is the ImageView's tag so ImageTagCallback can find this view when
				// the image arrives. A bitmap returned now is shown at once, otherwise the default
				// cover stays until then.
				item_cache.icon.setTag(coverName);
				Bitmap bitmap = imageCache.loadBitmapAsyncWithoutContext(
						coverName, new ImageTagCallback(this));

				if (bitmap != null) {
					item_cache.icon.setImageBitmap(bitmap);
				} else {
					item_cache.icon.setImageResource(DrawableRes.default_cover);
				}
				item_cache.icon
						.setOnClickListener(new CoverClickListener(this,
								pose));
				item_cache.topPanel.setVisibility(View.VISIBLE);
				view.setBackgroundResource(DrawableRes.bg_grid_item);
			} else {
				// INVISIBLE keeps the panel's space so padding cells match the size of real ones.
				item_cache.topPanel.setVisibility(View.INVISIBLE);
				view.setBackgroundResource(DrawableRes.bg_grid_item_empty);
				view.invalidate();
			}
			int topPanelHeight = item_cache.icon.getLayoutParams().width;
			ViewGroup.LayoutParams topPanelLayoutParams = item_cache.topPanel
					.getLayoutParams();
			// Sizes are reapplied from LayoutDimens on every bind, for real and padding cells
			// alike. The casts require the icon, titles, size and status views to sit in a
			// RelativeLayout, and the progress bar and bottom panel in a LinearLayout.
			topPanelLayoutParams.width = LayoutDimens.topPanelWidth;
			topPanelLayoutParams.height = LayoutDimens.topPanelHeight;
			item_cache.topPanel.setPadding(LayoutDimens.topPanelPadding,
					LayoutDimens.topPanelPadding, LayoutDimens.topPanelPadding,
					LayoutDimens.topPanelPadding);
			RelativeLayout.LayoutParams paramIcon = (RelativeLayout.LayoutParams) item_cache.icon
					.getLayoutParams();
			paramIcon.width = LayoutDimens.iconWidth;
			paramIcon.height = LayoutDimens.iconHeight;

			RelativeLayout.LayoutParams paramTitle = (RelativeLayout.LayoutParams) item_cache.title
					.getLayoutParams();
			paramTitle.leftMargin = LayoutDimens.titleLeftMargin;
			paramTitle.topMargin = LayoutDimens.titleTopMargin;
			item_cache.title
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.titleTextSize);

			RelativeLayout.LayoutParams paramSubTitle = (RelativeLayout.LayoutParams) item_cache.subtitle
					.getLayoutParams();
			paramSubTitle.leftMargin = LayoutDimens.subtitleLeftMargin;
			item_cache.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					LayoutDimens.subtitleTextSize);

			RelativeLayout.LayoutParams paramSize = (RelativeLayout.LayoutParams) item_cache.sizeText
					.getLayoutParams();
			paramSize.leftMargin = LayoutDimens.sizeLeftMargin;
			item_cache.sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					LayoutDimens.sizeTextSize);

			LinearLayout.LayoutParams paramProgressbar = (LinearLayout.LayoutParams) item_cache.progressBar
					.getLayoutParams();
			paramProgressbar.height = LayoutDimens.progressHeight;
			paramProgressbar.topMargin = LayoutDimens.progressTopMargin;

			LinearLayout.LayoutParams bottomPanelParam = (LinearLayout.LayoutParams) item_cache.bottomPanel
					.getLayoutParams();
			bottomPanelParam.height = LayoutDimens.bottomPanelHeight;
			bottomPanelParam.topMargin = LayoutDimens.bottomPanelTopMargin;

			item_cache.percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					LayoutDimens.percentTextSize);

			RelativeLayout.LayoutParams paramState = (RelativeLayout.LayoutParams) item_cache.statusIcon
					.getLayoutParams();
			paramState.leftMargin = LayoutDimens.statusLeftMargin;
			item_cache.statusIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					LayoutDimens.statusTextSize);

			RelativeLayout.LayoutParams paramDelete = (RelativeLayout.LayoutParams) item_cache.deleteButton
					.getLayoutParams();
			paramDelete.width = LayoutDimens.deleteWidth;
			paramDelete.height = LayoutDimens.deleteHeight;

		}

		return view;
	}
}
