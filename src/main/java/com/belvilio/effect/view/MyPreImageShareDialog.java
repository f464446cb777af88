/*
 * Shows a positioned popup that lists share targets and runs the chosen one on the image and text
 * handed in. showDialog stores the bitmap, file name and text, places the window and shows it. The
 * first show triggers onCreate, which builds the layout, sizes it for the orientation and fills
 * the list with entries for the enabled services. A click copies the stored data into the
 * ShareManager and closes this dialog. It then asks the manager to build its composite and
 * performs the share in the callback, mostly while a progress dialog is shown. Orientation is read
 * once, in the constructor.
 */
package com.belvilio.effect.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvilio.effect.AppConfig;
import com.belvilio.effect.DialogStrings;
import com.belvilio.effect.AnimationStyles;
import com.belvilio.effect.BindCallback;
import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ResourceIdsHolder;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.adapter.PreImageDialogAdapter;
import com.belvilio.effect.bean.PageState;
import com.belvilio.effect.share.ShareManager;
import com.belvilio.effect.share.TextCallback;
import com.belvilio.effectX.image.SizeScaler;

import java.util.ArrayList;
import java.util.List;

public class MyPreImageShareDialog extends Dialog {

	int type_orientation;
	private View mainView;

	private ListView listView;
	private TextView title;
	/**
	 * Scale from design pixels to screen pixels; it stays 1 when the orientation is neither
	 * landscape nor portrait.
	 */
	private float rate = 1.0f;
	Context context;
	ShareManager shareUtils;
	ProgressDialog progressDialog;
	Bitmap preBitmap;
	String imageUrl;
	String content;

	public MyPreImageShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		shareUtils = new ShareManager(context);
		type_orientation = context.getResources().getConfiguration().orientation;
	}

	public MyPreImageShareDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		shareUtils = new ShareManager(context);
		type_orientation = context.getResources().getConfiguration().orientation;
	}

	public MyPreImageShareDialog(Context context) {
		super(context);
		this.context = context;
		shareUtils = new ShareManager(context);
		type_orientation = context.getResources().getConfiguration().orientation;
	}

	/**
	 * 进行重新布局
	 */
	private void reLayout() {
		// 标题截止在y=4处，高度统一为20
		((RelativeLayout.LayoutParams) title.getLayoutParams()).topMargin = (int) (4 * rate);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f * rate);
		// 弹出框整体宽度251
		((RelativeLayout.LayoutParams) mainView.getLayoutParams()).width = (int) (251 * rate);
		// With rate 1.5 the box becomes 376px wide (251 times 1.5 is 376.5, truncated), with 15px
		// padding and 30px title text.
		int padding = (int) (10 * rate);
		mainView.setPadding(padding, padding, padding, padding);
	}

	/**
	 * Runs from onCreate after the content view is set. reLayout is called last because it needs
	 * the title and mainView found here.
	 */
	void initDialog() {
		setContentView(LayoutIds.contentLayout);
		if (type_orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 宽大于高
			rate = SizeScaler.scaleFirst;
		} else if (type_orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 高大于宽
			rate = SizeScaler.scaleSecond;
		}
		mainView = findViewById(ViewIds.mainView);
		// 每个启用的分享项增加45的高度
		int mainViewHeight = 150; 
		if(AppConfig.sinaEnabled)
			mainViewHeight += 45;
		if(AppConfig.tencentEnabled)
			mainViewHeight += 45;
		if(AppConfig.weixinEnabled)
			mainViewHeight += 45;
		if(AppConfig.doubanEnabled)
			mainViewHeight += 45; 
		if(AppConfig.evernoteEnabled)
			mainViewHeight += 45; 
		if(AppConfig.instapaperEnabled)
			mainViewHeight += 45;
		// Base 150 plus 45 for each enabled service: with two enabled this is 240, then scaled by
		// rate.
		mainView.getLayoutParams().height = (int) (mainViewHeight * rate);

		// Shown while the share content is prepared, and dismissed from each share callback.
		progressDialog = new ProgressDialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Loading...");
		title = (TextView) findViewById(ViewIds.titleView);
		listView = (ListView) findViewById(ViewIds.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {

				// These fields are read at click time, so the values from the latest showDialog
				// call are used.
				shareUtils.frame = preBitmap;
				shareUtils.fileName = imageUrl;
				shareUtils.shareInfo.setValue(content);
				// The adapter's item id selects the action; an id outside 0 to 7 does nothing.
				switch ((int) id) {
				case 0:
					// share to email
					dismiss();
					shareUtils.updateComposite(new TextCallback() {
						@Override
						public void printFinish(String result) {
							shareUtils.shareInfo.setKey(result);
							progressDialog.dismiss();
							shareUtils.shareByEmail(result);
						}
					});
					// Progress is shown right after updateComposite is called; the callback
					// dismisses it before handing the result to the email share.
					progressDialog.show();
					break;
				case 1:
					// save to gallery
					dismiss();
					// This case shows no progress dialog. The outcome is reported by a toast, and
					// a non-null result from saveImageToGallery is shown after the error prefix.
					shareUtils.updateComposite(new TextCallback() {
						@Override
						public void printFinish(String info) {
							String error = shareUtils.saveImageToGallery(info);
							if (error != null)
								Toast.makeText(context, context.getString(DialogStrings.shareErrorPrefix) + " " + error,
										Toast.LENGTH_LONG).show();
							else
								Toast.makeText(context, DialogStrings.shareError, Toast.LENGTH_LONG).show();
						}
					});
					break;
				case 2:
					// share to sina
					dismiss();
					shareUtils.updateComposite(new TextCallback() {
						@Override
						public void printFinish(String result) {
							shareUtils.shareInfo.setKey(result);
							progressDialog.dismiss();
							shareUtils.shareToSina();
						}
					});
					progressDialog.show();
					break;
				case 3:
					// share to tencent weibo
					dismiss();

					shareUtils.updateComposite(new TextCallback() {

						@Override
						public void printFinish(String spaceText) {
							shareUtils.shareInfo.setKey(spaceText);
							progressDialog.dismiss();
							shareUtils.startTencentAuth();
						}
					});
					progressDialog.show();
					break;
				case 4:
					// weixin
					if (shareUtils.isWeixinInstalled()) {
						dismiss();
						shareUtils.updateComposite(new TextCallback() {

							@Override
							public void printFinish(String spaceText) {
								shareUtils.shareInfo.setKey(spaceText);
								progressDialog.dismiss();
								shareUtils.shareToWeixin();
							}
						});
						progressDialog.show();
					} else {
						Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
					}
					break;
				case 5:
					// douban
					dismiss();
					shareUtils.updateComposite(new TextCallback() {
						@Override
						public void printFinish(String result) {
							shareUtils.shareInfo.setKey(result);
							progressDialog.dismiss();
							shareUtils.shareToDouban();
						}
					});
					progressDialog.show();
					break;
				case 6:
					// evernote
					dismiss();
					shareUtils.updateComposite(new TextCallback() {
						@Override
						public void printFinish(String result) {
							shareUtils.shareInfo.setKey(result);
							progressDialog.dismiss();
							shareUtils.shareToEvernote();
						}
					});
					progressDialog.show();
					break;
				case 7:
					// instapaper
					dismiss();
					shareUtils.updateComposite(new TextCallback() {
						@Override
						public void printFinish(String result) {
							shareUtils.shareInfo.setKey(result);
							progressDialog.dismiss();
							shareUtils.shareToInstapaper();
						}
					});
					progressDialog.show();
					break;
				}
			}
		});

		List<PageState> values = new ArrayList<PageState>();
		int[] iconIds = new int[] { DrawableIds.shareIcon0, DrawableIds.shareIcon1,DrawableIds.shareIcon2, DrawableIds.shareIcon3, 
				DrawableIds.shareIcon4,	DrawableIds.shareIcon5,DrawableIds.shareIcon6,	DrawableIds.shareIcon7 };
		// iconIds has eight slots, so this array may hold at most eight titles, each matched to
		// the icon at the same index.
		String[] titles = context.getResources().getStringArray(BindCallback.resourceId);
		for (int i = 0; i < titles.length; i++) {
			// A title is kept unless it contains the name of a service whose flag is off, so
			// titles that name no service are always kept.
			if ((AppConfig.sinaEnabled || !titles[i].contains("新浪")) && (AppConfig.tencentEnabled || !titles[i].contains("腾讯"))
					&& (AppConfig.weixinEnabled || !titles[i].contains("微信")) && (AppConfig.doubanEnabled || !titles[i].contains("豆瓣"))
					&& (AppConfig.evernoteEnabled || !titles[i].contains("Evernote")) && (AppConfig.instapaperEnabled || !titles[i].contains("Instapaper"))) {
					PageState e = new PageState();
					e.setKey(titles[i]);
					e.setSelectedIndex(iconIds[i]);
					// count keeps the index in the full array, so entries after a skipped title
					// still carry their original number.
					e.setCount(i);
					values.add(e);
				}
		}
		PreImageDialogAdapter adapter = new PreImageDialogAdapter(values, context);
		listView.setAdapter(adapter);
		reLayout();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are built here on first show, so everything that touches them depends on the
		// dialog having been shown.
		initDialog();
	}

	public void showDialog(int x, int y, Bitmap drawingCache, String str1, String str2) {
		this.imageUrl = str1;
		this.preBitmap = drawingCache;
		this.content = str2;
		setCanceledOnTouchOutside(true);
		// The window is set up before show, so the first display already has its position,
		// background and animation.
		windowDeploy(x, y);
		this.show();
	}

	// 设置窗口显示
	public void windowDeploy(int x, int y) {
		Window window = getWindow(); // 得到对话框
		window.setBackgroundDrawableResource(ResourceIdsHolder.firstResourceId); // 设置窗口背景
		window.setWindowAnimations(AnimationStyles.dialogAnimation); // 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();
		// 根据x，y坐标设置窗口需要显示的位置
		wl.x = x; // x小于0左移，大于0右移
		wl.y = y; // y小于0上移，大于0下移
		// TOP and LEFT gravity make x and y offsets from the top-left corner.
		wl.gravity = Gravity.TOP | Gravity.LEFT; // 设置重力
		window.setAttributes(wl);
	}
}
