/*
 * A selection listener that refreshes a vertical table of image rows when the selected position
 * changes. Row i shows focusImgList[i] when selected and imgList[i] otherwise, both resolved under
 * imagePath. When a flipper is present, it switches to the page matching the selected row. Images
 * come from PageViewBuilder.imageLoader and are applied at once when returned, otherwise through
 * TableImageCallback. VerticalAutoScroller calls this with position 0.
 */
package com.belvilio.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.List;

import com.belvilio.effect.interaction.SelectionListener;
import com.belvilio.effect.share.ImageLoader;

final class TableImageUpdater implements SelectionListener {
	
	private final int rowLength;
	
	private final List imgList;
	
	private final List focusImgList;
	
	private final int focusColumns;
	
	private final String imagePath;
	
	private final ViewFlipper flipper;
	
	private final List imgUrlList;
	
	private final int selectDelay;
	
	private final Context context;
	
	private final TableLayout layout;
	
	private final int imgSize;
	
	TableImageUpdater(
			int rowLength, List imgList, List focusImgList, int focusColumns, String imagePath, 
			ViewFlipper flipper, List imgUrlList, int selectDelay, Context context, TableLayout layout, int imgSize) {
		this.rowLength = rowLength;
		this.imgList = imgList;
		this.focusImgList = focusImgList;
		this.focusColumns = focusColumns;
		this.imagePath = imagePath;
		this.flipper = flipper;
		this.imgUrlList = imgUrlList;
		this.selectDelay = selectDelay;
		this.context = context;
		this.layout = layout;
		this.imgSize = imgSize;
	}

	@Override
	public final void onSelectionChanged(int position) {
		// Splits the position into a row and an offset, and rowLength must be non-zero. For
		// example, with rowLength 100, position 250 gives row 2 and offset 50; the row counts as
		// selected only when the offset is below focusColumns.
		int selected = position / this.rowLength;
		int offset = position - this.rowLength * selected;
		synchronized (this) {
			for (int i = 0; i < this.imgList.size(); ++i) {
				// Rows whose normal or focus name is empty are skipped. Both name lists must be as
				// long as imgList, and the layout needs one TableRow with an ImageView first child
				// per entry.
				if (!"".equals(this.focusImgList.get(i)) && !"".equals(this.imgList.get(i))) {
					String path;
					// the selected row shows its focus image, the others their normal image
					if (i == selected && offset < this.focusColumns) {
						path = new StringBuilder(
								String.valueOf(this.imagePath)).append(
										File.separator).append(
												(String) this.focusImgList.get(i)
										).toString();
						// The flipper switches only when a page exists for the selected row, so
						// rows beyond its children change images only.
						if (this.flipper != null && selected < this.flipper.getChildCount()) {
							this.flipper.setDisplayedChild(selected);
						}
					} else {
						path = new StringBuilder(
								String.valueOf(this.imagePath)).append(
										File.separator).append(
												(String) this.imgList.get(i)
										).toString();
					}

					ImageLoader loader = PageViewBuilder.imageLoader;
					List urls = this.imgUrlList;
					int delay = this.selectDelay;
					Context ctx = this.context;
					Bitmap bitmap = loader.load(
							path, 
							((TableRow) this.layout.getChildAt(i)).getChildAt(0), 
							this.imgSize, 
							new TableImageCallback(this));
					if (bitmap != null) {
						((ImageView) ((TableRow) this.layout.getChildAt(
								i)).getChildAt(0)).setImageBitmap(bitmap);
					}
				}
			}
		}
	}
}
