/*
 * Sizes a photo grid screen from the design scale computed in BaseAct, then forwards a chosen
 * image to the combination screen. onCreate first converts design values into pixel sizes in the
 * static LayoutDimens fields, finds its views, starts CoverLoadRunnable on a new thread, and
 * applies the sizes with one branch per orientation. onActivityResult later resolves the returned
 * content Uri to a file path through the media DATA column. It then starts
 * CoverCombinationActivity with that path plus the static frontUrl and title. Because the sizes
 * and scaler factors live in statics, any screen that reads them sees the values most recently
 * written.
 */
package standard.com.mediapad.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.MediaColumns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.res.values.IdRes;
import app.res.values.LayoutRes;
import com.belvilio.effect.share.LayoutScaler;
import standard.com.mediapad.adapter.CoverGridAdapter;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.download2.DensityUtil;

/**
 * Receives a picked back image and forwards it, with frontUrl and title, to
 * CoverCombinationActivity.
 */
public class CoverTakephotoActivity extends BaseAct {

	/**
	 * Static and empty by default. If it is still empty when a photo is picked,
	 * CoverCombinationActivity loads neither image.
	 */
	public static String frontUrl = "";
	/**
	 * Sent unchanged as the title extra. Being static, it holds whatever value was last assigned
	 * and is shared by every instance.
	 */
	public static String title = "";

	GridView photoGrid;
	View cancelButton;
	View bottomBar;
	List<standard.com.mediapad.bean.CoverInfo> photoList;
	CoverGridAdapter photoAdapter;
	ImageView logoImage;
	RelativeLayout contentLayout;
	/**
	 * Read once in onCreate. Configurations other than landscape or portrait skip both sizing
	 * branches.
	 */
	int orientation;

	/**
	 * Built with this activity as a field initializer, so it already exists when onCreate runs.
	 */
	Handler handler = new CoverTakephotoHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only request code 1 is handled; results for other codes are ignored.
		case 1:
			// Any other result code, such as a cancelled pick, does nothing.
			if (Activity.RESULT_OK == resultCode/* -1 */) {
				// The content Uri of the chosen item, later resolved to a file path.
				Uri uri = data.getData();
				Cursor cursor = null;
				try {
					ContentResolver cr = this.getContentResolver();
					// The DATA column turns the content Uri into the path passed as back_url. A
					// null cursor or any other failure is caught and printed, and no activity
					// starts.
					cursor = cr.query(uri, new String[] { MediaColumns.DATA },
							null, null, null);
					// Only the first row is read, and an empty result starts no activity.
					if (cursor.moveToFirst()) {
						String bitmapUrl = cursor.getString(0);
						Intent intent = new Intent(CoverTakephotoActivity.this,
								CoverCombinationActivity.class);
						intent.putExtra("back_url", bitmapUrl);
						// frontUrl and title are read when the result arrives.
						intent.putExtra("front_url", frontUrl);
						intent.putExtra("title", title);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closing in finally releases the cursor whether the lookup succeeded or
					// threw.
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(LayoutRes.activity_cover3);
		// These statics are shared: CoverCombinationActivity reads the base sizes, so this screen
		// must run before it. The wide size uses integer math, so a base of 600 gives 800.
		LayoutDimens.landscapeBaseSize = DensityUtil.scale(800, scale);
		LayoutDimens.landscapeWideSize = LayoutDimens.landscapeBaseSize * 1024 / 768;
		LayoutDimens.portraitBaseSize = DensityUtil.scale(800, scale);
		LayoutDimens.portraitWideSize = LayoutDimens.portraitBaseSize * 1024 / 768;
		LayoutDimens.containerPaddingLeft = DensityUtil.scale(24, scale);
		LayoutDimens.containerPaddingTop = DensityUtil.scale(24, scale);
		LayoutDimens.containerPaddingRight = DensityUtil.scale(24, scale);
		LayoutDimens.containerPaddingBottom = DensityUtil.scale(24, scale);
		LayoutDimens.contentMarginLeft = DensityUtil.scale(0, scale);
		LayoutDimens.contentMarginTop = DensityUtil.scale(0, scale);
		LayoutDimens.contentLandscapeWidth = DensityUtil.scale(0, scale);
		LayoutDimens.contentLandscapeHeight = DensityUtil.scale(703, scale);
		LayoutDimens.contentPortraitWidth = DensityUtil.scale(661, scale);
		LayoutDimens.contentPortraitHeight = DensityUtil.scale(0, scale);
		LayoutDimens.contentPaddingBottom = DensityUtil.scale(60, scale);
		LayoutDimens.contentPaddingTop = DensityUtil.scale(60, scale);
		LayoutDimens.portraitContentPaddingTop = DensityUtil.scale(30, scale);
		LayoutDimens.portraitContentPaddingBottom = DensityUtil.scale(60, scale);
		LayoutDimens.logoWidth = DensityUtil.scale(100, scale);
		LayoutDimens.logoHeight = DensityUtil.scale(100, scale);
		LayoutDimens.cancelWidth = DensityUtil.scale(90, scale);
		LayoutDimens.cancelHeight = DensityUtil.scale(60, scale);
		LayoutDimens.fromTopMargin = DensityUtil.scale(10, scale);
		LayoutDimens.fromTextSize = DensityUtil.scale(21, scale);
		LayoutDimens.gridLandscapeWidth = DensityUtil.scale(0, scale);
		LayoutDimens.gridLandscapeHeight = DensityUtil.scale(703, scale);
		LayoutDimens.gridPortraitWidth = DensityUtil.scale(700, scale);
		LayoutDimens.gridPortraitHeight = DensityUtil.scale(0, scale);
		LayoutDimens.gridLandscapeLeftMargin = DensityUtil.scale(24, scale);
		LayoutDimens.gridLandscapeRightMargin = DensityUtil.scale(30, scale);
		LayoutDimens.gridPortraitLeftMargin = DensityUtil.scale(10, scale);
		LayoutDimens.gridPortraitRightMargin = DensityUtil.scale(10, scale);
		LayoutDimens.gridHorizontalSpacing = DensityUtil.scale(20, scale);
		LayoutDimens.gridVerticalSpacing = DensityUtil.scale(20, scale);
		LayoutDimens.firstImageWidth = DensityUtil.scale(80, scale);
		LayoutDimens.firstImageHeight = DensityUtil.scale(80, scale);
		LayoutDimens.bottomTextTopMargin = DensityUtil.scale(3, scale);
		LayoutDimens.bottomTextSize = DensityUtil.scale(25, scale);
		LayoutDimens.photoItemWidth = DensityUtil.scale(220, scale);
		LayoutDimens.photoItemHeight = DensityUtil.scale(220, scale);
		LayoutDimens.photoItemPadding = DensityUtil.scale(15, scale);
		LayoutDimens.bottomTextHeight = DensityUtil.scale(103, scale);
		LayoutDimens.secondImageWidth = DensityUtil.scale(132, scale);
		LayoutDimens.photoItemTitleMargin = DensityUtil.scale(10, scale);
		LayoutDimens.photoItemTitleHeight = DensityUtil.scale(20, scale);
		LayoutDimens.photoItemTitleTextSize = DensityUtil.scale(14, scale);
		LayoutDimens.bottomBarPaddingBottom = DensityUtil.scale(5, scale);
		LayoutDimens.bottomBarPaddingTop = DensityUtil.scale(15, scale);
		LayoutDimens.bottomIconMarginLeft = DensityUtil.scale(10, scale);
		LayoutDimens.bottomIconMarginRight = DensityUtil.scale(20, scale);
		LayoutDimens.bottomIconWidth = DensityUtil.scale(20, scale);
		LayoutDimens.bottomIconHeight = DensityUtil.scale(20, scale);

		cancelButton = findViewById(IdRes.cancelButton);
		cancelButton.setOnClickListener(new CoverTakephotoFinishListener(this));
		photoGrid = (GridView) findViewById(IdRes.photoGrid);
		// The bottom bar must be a LinearLayout in the layout, or this cast throws.
		bottomBar = (LinearLayout) findViewById(IdRes.bottomBar);
		orientation = this.getResources().getConfiguration().orientation;
		logoImage = (ImageView) findViewById(IdRes.logoImage);
		contentLayout = (RelativeLayout) findViewById(IdRes.contentLayout);

		// Photos load on a separate thread while the layout is sized here.
		new Thread(new CoverLoadRunnable(this)).start();
		// The container gets only the uniform padding applied after the orientation branches.
		RelativeLayout containerLayout = (RelativeLayout) findViewById(IdRes.containerLayout);
		LinearLayout.LayoutParams lc = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		LinearLayout.LayoutParams lg = (LinearLayout.LayoutParams) photoGrid
				.getLayoutParams();
		// Fetched before the branch because both the landscape branch and the shared code after it
		// adjust this text.
		TextView bottomFirstText = (TextView) findViewById(IdRes.bottomFirstText);
		// The logo and "from" params are cast to RelativeLayout in landscape but to LinearLayout
		// in portrait, matching each layout's parent. A mismatch throws ClassCastException.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Only this branch writes LayoutScaler.scaleX and only the portrait branch writes
			// scaleY, so the other factor keeps its earlier value. A base size of 600 gives 0.75.
			LayoutScaler.scaleX = LayoutDimens.landscapeBaseSize / 800.0F;
			lc.width = LayoutDimens.contentLandscapeWidth;
			lc.height = LayoutDimens.contentLandscapeHeight;
			// Content padding is applied only in landscape, with zero left and right.
			contentLayout.setPadding(0, LayoutDimens.contentPaddingTop, 0, LayoutDimens.contentPaddingBottom);
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) logoImage
					.getLayoutParams();
			ll.width = LayoutDimens.logoWidth;
			ll.height = LayoutDimens.logoHeight;
			TextView from = (TextView) findViewById(IdRes.from);
			RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) from
					.getLayoutParams();
			lf.topMargin = LayoutDimens.fromTopMargin;
			// The size is already in pixels, so COMPLEX_UNIT_PX stops the platform from scaling it
			// again by density.
			from.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.fromTextSize);
			// Landscape sets only the grid height and portrait only its width; the other dimension
			// keeps the layout's value.
			lg.height = LayoutDimens.gridLandscapeHeight;
			lg.leftMargin = LayoutDimens.gridLandscapeLeftMargin;
			lg.rightMargin = LayoutDimens.gridLandscapeRightMargin;
			LinearLayout.LayoutParams bfl = (LinearLayout.LayoutParams) bottomFirstText
					.getLayoutParams();
			bfl.topMargin = LayoutDimens.bottomTextTopMargin;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			LayoutScaler.scaleY = LayoutDimens.portraitBaseSize / 800.0F;
			lc.width = LayoutDimens.contentPortraitWidth;
			lc.height = LayoutDimens.contentPortraitHeight;
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) logoImage
					.getLayoutParams();
			ll.width = LayoutDimens.logoWidth;
			ll.height = LayoutDimens.logoHeight;
			TextView from = (TextView) findViewById(IdRes.from);
			LinearLayout.LayoutParams lf = (LinearLayout.LayoutParams) from
					.getLayoutParams();
			lf.topMargin = LayoutDimens.fromTopMargin;
			from.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.fromTextSize);
			// Portrait sets the grid width and side margins only.
			lg.width = LayoutDimens.gridPortraitWidth;
			lg.leftMargin = LayoutDimens.gridPortraitLeftMargin;
			lg.rightMargin = LayoutDimens.gridPortraitRightMargin;
		}
		// The top padding is applied to all four sides. It equals the others only while all four
		// are scaled from 24.
		int padding = LayoutDimens.containerPaddingTop;
		containerLayout.setPadding(padding, padding, padding, padding);
		RelativeLayout.LayoutParams lb = (RelativeLayout.LayoutParams) cancelButton
				.getLayoutParams();
		// This cast sits outside the branches, so the cancel button's parent must be a
		// RelativeLayout in both orientations.
		lb.width = LayoutDimens.cancelWidth;
		lb.height = LayoutDimens.cancelHeight;
		// Spacing and the remaining sizes apply to both orientations.
		photoGrid.setHorizontalSpacing(LayoutDimens.gridHorizontalSpacing);
		photoGrid.setVerticalSpacing(LayoutDimens.gridVerticalSpacing);
		View firstImage = findViewById(IdRes.firstImage);
		// The base LayoutParams type works under any parent, unlike the typed casts above.
		ViewGroup.LayoutParams lfi = (ViewGroup.LayoutParams) firstImage
				.getLayoutParams();
		lfi.width = LayoutDimens.firstImageWidth;
		lfi.height = LayoutDimens.firstImageHeight;
		bottomFirstText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.bottomTextSize);
		LinearLayout.LayoutParams lbf = (LinearLayout.LayoutParams) bottomFirstText
				.getLayoutParams();
		lbf.topMargin = LayoutDimens.bottomTextTopMargin;
	}
}
