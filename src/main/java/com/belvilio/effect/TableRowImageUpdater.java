/*
 * A position listener that refreshes the image columns of one table row as the horizontal position
 * changes. Column i shows focusList[i] when it is the selected column and imageList[i] otherwise,
 * both under imagePath, and the flipper is switched to the matching page. Images come from
 * PageViewBuilder.imageLoader and are applied directly when returned, otherwise via
 * TableRowImageCallback.
 */
package com.belvilio.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.List;

import com.belvilio.effect.interaction.PositionListener;
import com.belvilio.effect.share.ImageLoader;

final class TableRowImageUpdater implements PositionListener {
	
	private final int columnWidth;
	
	private final List imageList;
	
	private final List focusList;
	
	private final int columnCount;
	
	private final String imagePath;
	
	private final ViewFlipper flipper;
	
	private final List imageUrlList;
	
	private final int selectDelay;
	
	private final Context context;
	
	private final TableRow row;
	
	private final int imageSize;
	
	TableRowImageUpdater(
			int columnWidth, List imageList, List focusList, int columnCount, String imagePath, 
			ViewFlipper flipper, List imageUrlList, int selectDelay, Context context, TableRow row, int imageSize) {
		this.columnWidth = columnWidth;
		this.imageList = imageList;
		this.focusList = focusList;
		this.columnCount = columnCount;
		this.imagePath = imagePath;
		this.flipper = flipper;
		this.imageUrlList = imageUrlList;
		this.selectDelay = selectDelay;
		this.context = context;
		this.row = row;
		this.imageSize = imageSize;
	}

	@Override
	public final void onPositionChanged(int position) {
		// A zero columnWidth makes the call do nothing, which also avoids dividing by zero.
		if (this.columnWidth != 0) {
			// For example, with columnWidth 200, position 450 selects column 2 at offset 50, and
			// that column is focused only if 50 is below columnCount.
			int selected = position / this.columnWidth;
			int offset = position - this.columnWidth * selected;
			synchronized (this) {
				for (int i = 0; i < this.imageList.size(); ++i) {
					// Columns with an empty normal or focus name are skipped; otherwise the row
					// needs an ImageView child at index i.
					if (!"".equals(this.focusList.get(i)) && !"".equals(this.imageList.get(i))) {
						String path;
						// the selected column shows its focus image, the others their normal image
						if (i == selected && offset < this.columnCount) {
							path = new StringBuilder(
									String.valueOf(this.imagePath)).append(
											File.separator.toString()).append(
													(String) this.focusList.get(i)
											).toString();
							// The flipper must be non-null whenever a column is selected, because
							// only its child count is checked.
							if (selected < this.flipper.getChildCount()) {
								this.flipper.setDisplayedChild(selected);
							}
						} else {
							path = new StringBuilder(
									String.valueOf(this.imagePath)).append(
											File.separator.toString()).append(
													(String) this.imageList.get(i)
											).toString();
						}

						ImageLoader loader = PageViewBuilder.imageLoader;
						List urls = this.imageUrlList;
						int delay = this.selectDelay;
						Context ctx = this.context;
						Bitmap bitmap = loader.load(
								path, 
								this.row.getChildAt(i), 
								this.imageSize, 
								new TableRowImageCallback(this));
						if (bitmap != null) {
							((ImageView) this.row.getChildAt(i)).setImageBitmap(bitmap);
						}
					}
				}
			}
		}
	}
}
