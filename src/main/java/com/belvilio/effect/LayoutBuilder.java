/*
 * Turns JSON view descriptions into Android view trees laid out with AbsoluteLayout. A "frame"
 * string such as "{{10, 20}, {300, 40}}" is stripped of braces and split on commas into x=10,
 * y=20, width=300, height=40, then passed to AbsoluteLayout.LayoutParams in the order (width,
 * height, x, y). buildAbsoluteLayout and createScrollSlider pass children they don't build
 * themselves to PageViewBuilder.createView or attachSubViews. All three builders load images
 * through PageViewBuilder.imageLoader, relative to basePath. State that the installed listeners
 * read later is kept in view tags keyed by ViewIds.
 */
package com.belvilio.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ViewFlipper;

import com.belvilio.effect.bean.ImageFrame;
import com.belvilio.effect.interaction.ScrollFlingListener;
import com.belvilio.effect.share.Logger;
import com.belvilio.effect.view.MyAbsoluteLayoutTapper;
import com.belvilio.effect.view.MyHorizontalScrollView;
import com.belvilio.effect.view.MyScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LayoutBuilder {
	/**
	 * Builds a full-page AbsoluteLayout from the siblings array and starts its tapState tag at 0.
	 * Children of class UIImageViewWithTapper become an image plus a tap-toggle setup. Every other
	 * child is built by PageViewBuilder.createView with this layout as parent, and is added only
	 * when the result is non-null.
	 */
	public static View buildAbsoluteLayout(List contentList, int contentIndex, Context context, View parent, JSONObject viewObj, JSONArray siblings, String basePath, ViewPager viewPager, int sampleSize, ViewGroup rootLayout, boolean effective) throws JSONException {
		JSONObject childObj;
		String[] split = viewObj.getString("frame").replaceAll("\\{", "").replaceAll("\\}", "").split(",");
		AbsoluteLayout absoluteLayout = new AbsoluteLayout(context);
		absoluteLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(PageViewBuilder.pageWidth, PageViewBuilder.pageHeight, 0, 0));
		absoluteLayout.setTag(ViewIds.tapState, Integer.valueOf(0));
		for (int index = 0; index < siblings.length(); index++) {
			childObj = siblings.getJSONObject(index);
			String className = childObj.getString("class");
			if (className.equals("UIImageViewWithTapper")) {
				// A tapper child without frame or propertyList is skipped entirely, while a
				// missing selector/object/NSDictionary/image chain below throws JSONException.
				if (!(childObj.isNull("frame"))) {
					if (!childObj.isNull("propertyList")) {
						JSONObject propertyList = childObj.getJSONObject("propertyList");
						String selectorImage = propertyList.getJSONObject("selector").getJSONObject("object").getJSONObject("NSDictionary").getString("image");
						if (!childObj.isNull("content")) {
							String content = childObj.getString("content");
							// Blank or whitespace-only content adds no visible image view for this
							// child.
							if (!"".equals(content.trim())) {
								ImageView imageView = new ImageView(context);
								// Both image views take their size and position from viewObj's
								// frame parsed above, not from childObj's.
								imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(Integer.parseInt(split[2].trim()), Integer.parseInt(split[3].trim()), Integer.parseInt(split[0].trim()), Integer.parseInt(split[1].trim())));
								absoluteLayout.addView(imageView);
								Bitmap loadBitmap = PageViewBuilder.imageLoader.loadBitmap(new StringBuilder(String.valueOf(basePath)).append(File.separator).append(content).toString(), imageView, sampleSize, new ViewBackgroundLoader());
								// Only a non-null bitmap is applied here; a null result leaves the
								// background unset at this point.
								if (loadBitmap != null) {
									imageView.setBackgroundDrawable(new BitmapDrawable(loadBitmap));
								}
							}
						}
						// imageView2 is not added to the layout here; it is only handed to
						// ToggleClickListener along with selectorImage.
						ImageView imageView2 = new ImageView(context);
						imageView2.setLayoutParams(new AbsoluteLayout.LayoutParams(Integer.parseInt(split[2].trim()), Integer.parseInt(split[3].trim()), Integer.parseInt(split[0].trim()), Integer.parseInt(split[1].trim())));
						// Defaults to 2 when propertyList has no tapNumber; a tapNumber of {"int":
						// 3} gives 3.
						int tapNumber = 2;
						if (!propertyList.isNull("tapNumber")) {
							tapNumber = propertyList.getJSONObject("tapNumber").getInt("int");
						}
						// The tags live on the shared absoluteLayout, and setOnClickListener keeps
						// only one listener, so a later tapper child in siblings replaces the
						// listener set for an earlier one.
						absoluteLayout.setTag(ViewIds.lastTapTime, Long.valueOf(-1));
						ToggleClickListener toggleClickListener = new ToggleClickListener(tapNumber, absoluteLayout, contentList, contentIndex, basePath, selectorImage, context, imageView2, sampleSize, rootLayout);
						absoluteLayout.setOnClickListener(toggleClickListener);
						if (!childObj.isNull("subViews")) {
							// The listener is created before this wrapper so it can be passed to
							// setInterceptTouchForClick once the sub views are attached.
							MyAbsoluteLayoutTapper myAbsoluteLayoutTapper = new MyAbsoluteLayoutTapper(context);
							myAbsoluteLayoutTapper.setLayoutParams(new AbsoluteLayout.LayoutParams(PageViewBuilder.pageWidth, PageViewBuilder.pageHeight, 0, 0));
							PageViewBuilder.attachSubViews(myAbsoluteLayoutTapper, childObj, context, basePath, contentList, contentIndex, sampleSize, className, viewPager, parent, rootLayout, effective);
							myAbsoluteLayoutTapper.setInterceptTouchForClick(toggleClickListener);
							absoluteLayout.addView(myAbsoluteLayoutTapper);
						}
					}
				}
			} else {
				View childView = PageViewBuilder.createView(contentList, contentIndex, context, absoluteLayout, childObj, basePath, viewPager, sampleSize, rootLayout, effective);
				if (childView != null) {
					absoluteLayout.addView(childView);
				}
			}
		}
		return absoluteLayout;
	}

	/**
	 * Builds a slider plus a scrolling strip of cells. It always returns null, because everything
	 * is attached to childView. That view must be null or an AbsoluteLayout, or the casts throw.
	 */
	public static View createScrollSlider(JSONObject propertyListObj, Context context, String basePath, List contentList, int contentIndex, int sampleSize, ViewPager viewPager, View childView, ViewGroup rootLayout, boolean effective) throws JSONException {
		// scrollCells and slideView are required; getJSONObject throws JSONException if either is
		// missing.
		JSONObject scrollCells = propertyListObj.getJSONObject("scrollCells");
		// The flipper is always created and given to the updater, but it is placed in childView
		// only for a SalmonSliderView slide view.
		ViewFlipper flipper = new ViewFlipper(context);
		JSONObject slideView = propertyListObj.getJSONObject("slideView");
		if (!slideView.isNull("class") && slideView.getString("class").equals("SalmonSliderView")) {
			String[] frame = slideView.getString("frame").replaceAll("\\{", "").replaceAll("\\}", "").split(",");
			int x = Integer.parseInt(frame[0].trim());
			int y = Integer.parseInt(frame[1].trim());
			int width = Integer.parseInt(frame[2].trim());
			int height = Integer.parseInt(frame[3].trim());
			AbsoluteLayout parentLayout = (AbsoluteLayout) childView;
			if (parentLayout != null) {
				parentLayout.addView(flipper, new AbsoluteLayout.LayoutParams(width, height, x, y));
			}
			JSONArray slides = slideView.getJSONObject("propertyList").getJSONObject("subViewsToSlide").getJSONArray("array");
			if (slides != null && slides.length() > 0) {
				for (int index = 0; index < slides.length(); index++) {
					View slide = PageViewBuilder.createView(contentList, contentIndex, context, childView, slides.getJSONObject(index), basePath, viewPager, sampleSize, rootLayout, effective);
					// A null slide is replaced by an empty View, so each flipper child keeps the
					// same position as its entry in subViewsToSlide.
					flipper.addView(slide != null ? slide : new View(context), index);
				}
			}
		}
		// Without a scrollCells array, or with an empty one, only the slider part is built.
		if (!scrollCells.isNull("array")) {
			JSONArray cells = scrollCells.getJSONArray("array");
			if (cells != null && cells.length() > 0) {
				// The flag is a BOOL string under isHorizonalScroll. "YES" in any case selects the
				// horizontal strip; any other value, or a missing key, selects the vertical branch
				// below.
				String horizontal = !propertyListObj.isNull("isHorizonalScroll") ? propertyListObj.getJSONObject("isHorizonalScroll").getString("BOOL") : "NO";
				LayoutInflater inflater = LayoutInflater.from(context);
				if (horizontal.equalsIgnoreCase("YES")) {
					MyHorizontalScrollView scrollView = (MyHorizontalScrollView) inflater.inflate(ViewLayouts.horizontalScroll, null);
					TableLayout table = new TableLayout(context);
					int activeOffset;
					if (!propertyListObj.isNull("activeOffset")) {
						// The value sits under a "float" key but is read with getInt, so 12.7
						// becomes 12.
						activeOffset = propertyListObj.getJSONObject("activeOffset").getInt("float");
					} else {
						activeOffset = 0;
					}
					int rectWidth;
					if (!propertyListObj.isNull("rectWidth")) {
						rectWidth = propertyListObj.getJSONObject("rectWidth").getInt("float");
					} else {
						rectWidth = 0;
					}
					TableRow row = new TableRow(context);
					if (!propertyListObj.isNull("scrollTable")) {
						JSONObject scrollTable = propertyListObj.getJSONObject("scrollTable");
						String[] tableFrame = scrollTable.getString("frame").replaceAll("\\{", "").replaceAll("\\}", "").split(",");
						// The scroll view gets its frame only when scrollTable is present.
						scrollView.setLayoutParams(new AbsoluteLayout.LayoutParams(Integer.parseInt(tableFrame[2].trim()), Integer.parseInt(tableFrame[3].trim()), Integer.parseInt(tableFrame[0].trim()), Integer.parseInt(tableFrame[1].trim())));
						if (!scrollTable.isNull("propertyList")) {
							JSONObject properties = null;
							try {
								// If propertyList is not a JSONObject, getJSONObject throws,
								// properties stays null and paging is skipped.
								properties = scrollTable.getJSONObject("propertyList");
							} catch (Exception e) {}
							// Paging needs exactly "YES" here, unlike the case-insensitive
							// horizontal flag.
							if (properties != null && !properties.isNull("pagingEnabled") && "YES".equals(properties.getJSONObject("pagingEnabled").getString("BOOL"))) {
								// One page equals the table frame's width, e.g. 600 for "{{0, 0},
								// {600, 120}}".
								int pageWidth = Integer.parseInt(tableFrame[2].trim());
								ScrollFlingListener flingListener = new ScrollFlingListener(context, scrollView);
								GestureDetector detector = new GestureDetector(flingListener);
								scrollView.setOnTouchListener(new HorizontalSwipeListener(detector, scrollView, pageWidth));
							}
						}
					}
					new Handler();
					List normalPaths = new ArrayList();
					List highlightedPaths = new ArrayList();
					int cellSize = 0;
					for (int index = 0; index < cells.length(); index++) {
						JSONObject cell = cells.getJSONObject(index);
						if (index == cells.length() + 2) {
							ImageView spacer = new ImageView(context);
							spacer.setImageBitmap(Bitmap.createBitmap(activeOffset > 0 ? scrollView.getLayoutParams().width - activeOffset : Integer.parseInt(cell.getJSONObject("propertyList").getJSONObject("normalView").getString("frame").replaceAll("\\{", "").replaceAll("\\}", "").split(",")[2].trim()), 1, Bitmap.Config.ALPHA_8));
							row.addView(spacer);
						} else {
							// normalPaths and highlightedPaths stay parallel: entry i holds cell
							// i's normal and highlighted content. Each cell must have both
							// normalView and highlightedView, or a JSONException is thrown.
							String normalPath = cell.getJSONObject("propertyList").getJSONObject("normalView").getString("content");
							normalPaths.add(normalPath);
							highlightedPaths.add(cell.getJSONObject("propertyList").getJSONObject("highlightedView").getString("content"));
							Logger.debug("normalPath : " + index + ":" + normalPath);
							String[] cellFrame = cell.getJSONObject("propertyList").getJSONObject("normalView").getString("frame").replaceAll("\\{", "").replaceAll("\\}", "").split(",");
							int cellWidth = Integer.parseInt(cellFrame[2].trim());
							// The first cell's width is taken as the cell size for the whole
							// strip.
							if (index == 0) {
								cellSize = cellWidth;
							}
							int cellHeight = Integer.parseInt(cellFrame[3].trim());
							ImageView cellView = new ImageView(context);
							String fullPath = new StringBuilder(String.valueOf(basePath)).append(File.separator).append(normalPath).toString();
							Bitmap bitmap = PageViewBuilder.imageLoader.loadBitmap(fullPath, cellView, sampleSize, new ImageViewCallback());
							if (bitmap != null) {
								cellView.setImageBitmap(bitmap);
							}
							// All cells share one TableRow, so they sit left to right, each at its
							// own frame width and height.
							row.addView(cellView, new TableRow.LayoutParams(cellWidth, cellHeight));
						}
					}
					// The marker has no image or layout params here. It is added before the scroll
					// view, so the scroll view is drawn above it.
					ImageView marker = new ImageView(context);
					AbsoluteLayout parentLayout = (AbsoluteLayout) childView;
					if (parentLayout != null) {
						parentLayout.addView(marker);
					}
					// With activeOffset 100, rectWidth 0 and a first cell 80 wide, activeEdge is
					// 180; a non-zero rectWidth of 120 would give 220 instead.
					int activeEdge = activeOffset + (rectWidth == 0 ? cellSize : rectWidth);
					// If childView is null, nothing is attached and the built strip is dropped.
					if (childView instanceof AbsoluteLayout) {
						AbsoluteLayout container = (AbsoluteLayout) childView;
						if (container != null) {
							// The row must be inside the table and the table inside the scroll
							// view before the scroll view is attached.
							table.addView(row);
							scrollView.addView(table);
							container.addView(scrollView);
							TableRowImageUpdater updater = new TableRowImageUpdater(cellSize, normalPaths, highlightedPaths, activeEdge, basePath, flipper, contentList, contentIndex, context, row, sampleSize);
							// The updater, which holds the cell size, both path lists, activeEdge,
							// the flipper and the row, receives the scroll view's scroll events.
							scrollView.setScrollViewListener(updater);
							Handler handler = new Handler();
							// A new Handler binds to the calling thread's Looper, so this must run
							// on a thread that has one. The auto-scroller first runs 40 ms later
							// and receives that same handler.
							handler.postDelayed(new HorizontalAutoScroller(flipper, updater, scrollView, handler), 40L);
							return null;
						}
					}
					return null;
				}
				// Vertical variant: the same steps as the horizontal branch, with heights taking
				// the place of widths.
				MyScrollView scrollView = (MyScrollView) inflater.inflate(ViewLayouts.verticalScroll, null);
				TableLayout table = new TableLayout(context);
				int activeOffset;
				if (!propertyListObj.isNull("activeOffset")) {
					activeOffset = propertyListObj.getJSONObject("activeOffset").getInt("float");
				} else {
					activeOffset = 0;
				}
				int rectWidth;
				if (!propertyListObj.isNull("rectWidth")) {
					rectWidth = propertyListObj.getJSONObject("rectWidth").getInt("float");
				} else {
					rectWidth = 0;
				}
				if (!propertyListObj.isNull("scrollTable")) {
					JSONObject scrollTable = propertyListObj.getJSONObject("scrollTable");
					String[] tableFrame = scrollTable.getString("frame").replaceAll("\\{", "").replaceAll("\\}", "").split(",");
					scrollView.setLayoutParams(new AbsoluteLayout.LayoutParams(Integer.parseInt(tableFrame[2].trim()), Integer.parseInt(tableFrame[3].trim()), Integer.parseInt(tableFrame[0].trim()), Integer.parseInt(tableFrame[1].trim())));
					if (!scrollTable.isNull("propertyList")) {
						JSONObject properties = null;
						try {
							properties = scrollTable.getJSONObject("propertyList");
						} catch (Exception e) {}
						if (properties != null && !properties.isNull("pagingEnabled") && "YES".equals(properties.getJSONObject("pagingEnabled").getString("BOOL"))) {
							// One page equals the table frame's height.
							int pageHeight = Integer.parseInt(tableFrame[3].trim());
							ScrollFlingListener flingListener = new ScrollFlingListener(context, scrollView);
							GestureDetector detector = new GestureDetector(flingListener);
							scrollView.setOnTouchListener(new VerticalSwipeListener(detector, scrollView, pageHeight));
						}
					}
				}
				new Handler();
				List normalPaths = new ArrayList();
				List highlightedPaths = new ArrayList();
				int cellSize = 0;
				for (int index = 0; index < cells.length(); index++) {
					JSONObject cell = cells.getJSONObject(index);
					if (index == cells.length() + 2) {
						TableRow spacerRow = new TableRow(context);
						ImageView spacer = new ImageView(context);
						spacer.setImageBitmap(Bitmap.createBitmap(1, activeOffset > 0 ? scrollView.getLayoutParams().height - activeOffset : Integer.parseInt(cell.getJSONObject("propertyList").getJSONObject("normalView").getString("frame").replaceAll("\\{", "").replaceAll("\\}", "").split(",")[3].trim()), Bitmap.Config.ALPHA_8));
						spacerRow.addView(spacer);
						table.addView(spacerRow);
					} else {
						String normalPath = cell.getJSONObject("propertyList").getJSONObject("normalView").getString("content");
						normalPaths.add(normalPath);
						highlightedPaths.add(cell.getJSONObject("propertyList").getJSONObject("highlightedView").getString("content"));
						String[] cellFrame = cell.getJSONObject("propertyList").getJSONObject("normalView").getString("frame").replaceAll("\\{", "").replaceAll("\\}", "").split(",");
						int cellWidth = Integer.parseInt(cellFrame[2].trim());
						int cellHeight = Integer.parseInt(cellFrame[3].trim());
						if (index == 0) {
							// The first cell's height is taken as the cell size here.
							cellSize = cellHeight;
						}
						ImageView cellView = new ImageView(context);
						String fullPath = new StringBuilder(String.valueOf(basePath)).append(File.separator).append(normalPath).toString();
						Bitmap bitmap = PageViewBuilder.imageLoader.loadBitmap(fullPath, cellView, sampleSize, new ImageViewBitmapCallback());
						if (bitmap != null) {
							cellView.setImageBitmap(bitmap);
						}
						// Each cell gets its own TableRow, so the cells stack top to bottom.
						TableRow cellRow = new TableRow(context);
						cellRow.addView(cellView, new TableRow.LayoutParams(cellWidth, cellHeight));
						table.addView(cellRow);
					}
				}
				ImageView marker = new ImageView(context);
				AbsoluteLayout parentLayout = (AbsoluteLayout) childView;
				if (parentLayout != null) {
					parentLayout.addView(marker);
				}
				int activeEdge = activeOffset + (rectWidth == 0 ? cellSize : rectWidth);
				if (childView instanceof AbsoluteLayout) {
					AbsoluteLayout container = (AbsoluteLayout) childView;
					if (container != null) {
						scrollView.addView(table);
						container.addView(scrollView);
						// Unlike the horizontal branch, the updater receives the whole table,
						// since each cell has its own row.
						TableImageUpdater updater = new TableImageUpdater(cellSize, normalPaths, highlightedPaths, activeEdge, basePath, flipper, contentList, contentIndex, context, table, sampleSize);
						scrollView.setScrollViewListener(updater);
						Handler handler = new Handler();
						// The same 40 ms delayed start and shared handler are used as in the
						// horizontal branch.
						handler.postDelayed(new VerticalAutoScroller(flipper, updater, scrollView, handler), 40L);
						return null;
					}
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * Builds a tabbed image view only when control is "UIImageViewWithTabs"; any other value
	 * returns null. It shows the first entry of images and lays out one image view per tab. A
	 * HotspotTouchListener receives the tab frames, the tab views and the full images array.
	 */
	public static View createTabImageView(JSONObject viewObj, Context context, String basePath, List contentList, int contentIndex, int sampleSize, String control, View parent) throws JSONException {
		if (!"UIImageViewWithTabs".equals(control)) {
			return null;
		}
		JSONObject jSONObject2 = viewObj.getJSONObject("propertyList");
		String[] split = viewObj.getString("frame").replaceAll("\\{", "").replaceAll("\\}", "").split(",");
		// x, y, width and height of viewObj's frame, in that order.
		int parseInt = Integer.parseInt(split[0].trim());
		int parseInt2 = Integer.parseInt(split[1].trim());
		int parseInt3 = Integer.parseInt(split[2].trim());
		int parseInt4 = Integer.parseInt(split[3].trim());
		JSONObject jSONObject3 = jSONObject2.getJSONObject("tabs");
		JSONObject jSONObject4 = jSONObject2.getJSONObject("images");
		// The image area's frame, read from subImageViewFrame's "rect" string.
		String[] imageFrame = jSONObject2.getJSONObject("subImageViewFrame").getString("rect").replaceAll("\\{", "").replaceAll("\\}", "").split(",");
		JSONArray jSONArray = jSONObject4.getJSONArray("array");
		// The first entry of images is shown initially; an empty images array makes
		// getJSONObject(0) throw.
		JSONObject firstImage = jSONArray.getJSONObject(0);
		// A host stored under tabHost on parent is reused; otherwise a plain View is created.
		View view2 = parent.getTag(ViewIds.tabHost) != null ? (View) parent.getTag(ViewIds.tabHost) : new View(context);
		view2.setTag(ViewIds.viewType, "UIImageViewWithTabs");
		// offsetX and offsetY default to 0 when the parent has no such tags.
		int intValue = parent.getTag(ViewIds.offsetX) != null ? ((Integer) parent.getTag(ViewIds.offsetX)).intValue() : 0;
		int intValue2 = parent.getTag(ViewIds.offsetY) != null ? ((Integer) parent.getTag(ViewIds.offsetY)).intValue() : 0;
		View imageHolder = new View(context);
		// A ViewGroup host is placed at viewObj's frame, and imageHolder is placed inside it at
		// the image rect.
		if (view2 instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view2;
			view2.setLayoutParams(new AbsoluteLayout.LayoutParams(parseInt3, parseInt4, parseInt, parseInt2));
			imageHolder.setLayoutParams(new AbsoluteLayout.LayoutParams(Integer.parseInt(imageFrame[2].trim()), Integer.parseInt(imageFrame[3].trim()), Integer.parseInt(imageFrame[0].trim()), Integer.parseInt(imageFrame[1].trim())));
			viewGroup.addView(imageHolder);
		} else {
			// A plain View host becomes the image area itself, offset by the parent's offsets and
			// viewObj's origin: offsetX 50, frame x 10 and rect x 5 give a left edge of 65.
			view2.setLayoutParams(new AbsoluteLayout.LayoutParams(Integer.parseInt(imageFrame[2].trim()), Integer.parseInt(imageFrame[3].trim()), (intValue + Integer.parseInt(imageFrame[0].trim())) + parseInt, (Integer.parseInt(imageFrame[1].trim()) + intValue2) + parseInt2));
		}
		// Tab 0 starts selected, which matches the first tab being given its selected-state image
		// below.
		view2.setTag(ViewIds.selectedTab, Integer.valueOf(0));
		// The callback receives both the host and imageHolder, so either can take the image.
		Bitmap loadBitmap = PageViewBuilder.imageLoader.loadBitmap(new StringBuilder(String.valueOf(basePath)).append(File.separator).append(firstImage.getString("content")).toString(), view2, sampleSize, new VisibilityBackgroundCallback(view2, imageHolder));
		if (loadBitmap != null) {
			if (view2 instanceof ViewGroup) {
				imageHolder.setBackgroundDrawable(new BitmapDrawable(loadBitmap));
			} else {
				// The background is set while the view is hidden, then the view is shown again.
				view2.setVisibility(View.INVISIBLE);
				view2.setBackgroundDrawable(new BitmapDrawable(loadBitmap));
				view2.setVisibility(View.VISIBLE);
			}
		}
		String[] containerFrame = jSONObject2.getJSONObject("tabContainer").getString("frame").replaceAll("\\{", "").replaceAll("\\}", "").split(",");
		int containerX = Integer.parseInt(containerFrame[0].trim());
		int containerY = Integer.parseInt(containerFrame[1].trim());
		JSONArray tabs = jSONObject3.getJSONArray("array");
		List arrayList = new ArrayList();
		List arrayList2 = new ArrayList();
		if (!(tabs == null || tabs.length() <= 0)) {
			for (int index = 0; index < tabs.length(); index++) {
				JSONObject jSONObject5 = tabs.getJSONObject(index);
				String[] tabFrame = jSONObject5.getString("frame").replaceAll("\\{", "").replaceAll("\\}", "").split(",");
				int tabX = Integer.parseInt(tabFrame[0].trim());
				int tabY = Integer.parseInt(tabFrame[1].trim());
				int tabWidth = Integer.parseInt(tabFrame[2].trim());
				int tabHeight = Integer.parseInt(tabFrame[3].trim());
				String content = jSONObject5.getString("content");
				// Tab frames are stored relative to the host: container (0, 400) plus tab (120, 0)
				// gives (120, 400). They are recorded for both host kinds.
				arrayList.add(new ImageFrame(containerX + tabX, containerY + tabY, tabWidth, tabHeight, content));
				// Tab image views exist only for a ViewGroup host; for a plain View host,
				// arrayList2 stays empty.
				if (view2 instanceof ViewGroup) {
					ImageView imageView = new ImageView(context);
					imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(tabWidth, tabHeight, containerX + tabX, containerY + tabY));
					String str3 = null;
					ViewGroup viewGroup2 = (ViewGroup) view2;
					// The instanceof check keeps getJSONObject from throwing when propertyList
					// holds something other than an object.
					if (!(jSONObject5.isNull("propertyList") || !(jSONObject5.get("propertyList") instanceof JSONObject) || jSONObject5.getJSONObject("propertyList").isNull("imageForStateSelected") || jSONObject5.getJSONObject("propertyList").getJSONObject("imageForStateSelected").isNull("content"))) {
						str3 = jSONObject5.getJSONObject("propertyList").getJSONObject("imageForStateSelected").getString("content");
						imageView.setTag(ViewIds.selectedImage, str3);
					}
					// normalImage and selectedImage tags hold paths relative to basePath.
					imageView.setTag(ViewIds.normalImage, content);
					viewGroup2.addView(imageView);
					arrayList2.add(imageView);
					// Only the first tab shows its selected-state image, and only when it has one;
					// every other tab shows its normal content.
					if (arrayList2.size() == 1 && str3 != null) {
						PageViewBuilder.loadBackground(imageView, new StringBuilder(String.valueOf(basePath)).append(File.separator).append(str3).toString());
					} else {
						PageViewBuilder.loadBackground(imageView, new StringBuilder(String.valueOf(basePath)).append(File.separator).append(content).toString());
					}
				}
			}
		}
		// The host's own width, height and origin go to the listener along with imageHolder.
		view2.setOnTouchListener(new HotspotTouchListener(arrayList, view2, arrayList2, context, basePath, jSONArray, contentList, contentIndex, sampleSize, parseInt3, parseInt4, parseInt, parseInt2, imageHolder));
		return view2;
	}
}
