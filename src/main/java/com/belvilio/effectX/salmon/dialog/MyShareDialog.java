/*
 * Dialog listing share targets, built from a string-array resource paired by index with four
 * icons, leaving out entries tied to disabled share services. Each tap dispatches by list position
 * to ShareManager. showDialog must be used to show it: it hands the item to share to ShareManager,
 * which the click handlers read through shareInfo, makes the dialog cancel on an outside touch and
 * places the window at the given coordinates.
 */
package com.belvilio.effectX.salmon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belvilio.effect.AnimationStyles;
import com.belvilio.effect.AppConfig;
import com.belvilio.effect.DialogStrings;
import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ResourceIdHolder;
import com.belvilio.effect.ResourceIdsHolder;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.adapter.ImageTextAdapter;
import com.belvilio.effect.bean.KeyValue;
import com.belvilio.effect.bean.PageState;
import com.belvilio.effect.share.ShareManager;

import java.util.ArrayList;
import java.util.List;

public class MyShareDialog extends Dialog {
	Context context;
	ListView dialogList;
	List itemBeans;
	ShareManager shareUtils;

	public MyShareDialog(Context context) {
		super(context);
		this.context = context;
		shareUtils = new ShareManager(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.shareDialog);
		dialogList = (ListView) findViewById(ViewIds.shareList);
		// Icons are matched to strings by their original index i, so the array must hold at most
		// four entries or image[i] throws ArrayIndexOutOfBoundsException.
		int[] image = {DrawableIds.emailIcon,DrawableIds.saveIcon,DrawableIds.sinaIcon,DrawableIds.tencentIcon};
		String[] strings = context.getResources().getStringArray(ResourceIdHolder.resourceId);
		itemBeans = new ArrayList();
		for (int i=0; i<strings.length; i++) {
			// skip the Sina / Tencent entries when that share is disabled
			if ((AppConfig.sinaShareEnabled || !strings[i].contains("\u65b0\u6d6a"))
					&& (AppConfig.tencentShareEnabled || !strings[i].contains("\u817e\u8baf"))) {
				PageState bean = new PageState();
				
				bean.setKey(strings[i]);
				// The icon resource id is stored through setSelectedIndex; since it uses the
				// unfiltered index, an entry kept after filtering still gets its own icon.
				bean.setSelectedIndex(image[i]);
				itemBeans.add(bean);
			}
			
		}
		// itemBeans is never null here; when every entry is filtered out no adapter is set and the
		// list stays empty.
		if (itemBeans != null && !itemBeans.isEmpty()) {
			ImageTextAdapter adapter = new ImageTextAdapter(itemBeans,context);
			dialogList.setAdapter(adapter);
		}
		dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count rows of the filtered list. For example, with strings email,
				// save, Sina, Tencent and Sina disabled, the rows are email, save, Tencent, so
				// tapping position 2 must start Tencent auth, which is why case 2 checks the Sina
				// flag.
				switch (position) {
				case 0:
					shareUtils.shareByEmail(shareUtils.shareInfo.getKey());
					MyShareDialog.this.dismiss();
					break;
				case 1:
					// Dismissed before saving, so the dialog is gone by the time the result toast
					// appears.
					MyShareDialog.this.dismiss();
					String res = shareUtils.saveImageToGallery(shareUtils.shareInfo.getKey());
					if (res != null) {
						Toast.makeText(context, context.getString(DialogStrings.imageSaved) + " " + res, Toast.LENGTH_LONG).show();
					} else {
						// Uses the overload of makeText that takes a string resource id directly.
						Toast.makeText(context, DialogStrings.saveFailed, Toast.LENGTH_LONG).show();
					}
					break;
				case 2:
					if (AppConfig.sinaShareEnabled) {
						shareUtils.shareToSina();
					} else {
						shareUtils.startTencentAuth();
					}
					MyShareDialog.this.dismiss();
					break;
				case 3:
					shareUtils.startTencentAuth();
					MyShareDialog.this.dismiss();
					break;

				default:
					break;
				}
			}
		});
	}
	
	public void showDialog(int x,int y,KeyValue shareInfo) {
		shareUtils.shareInfo = shareInfo;
		setCanceledOnTouchOutside(true);
		windowDeploy(x,y);
		show();
	}
	
	public void windowDeploy(int x,int y) {
		Window window = getWindow();
		window.setBackgroundDrawableResource(ResourceIdsHolder.firstResourceId); 

	 // 设置窗口弹出动画
		window.setWindowAnimations(AnimationStyles.dialogAnimation); //添加动画

		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x; // 这两句设置了窗口的x,y
    wl.y = y; 
		// With TOP|LEFT gravity, x and y act as offsets from the top-left corner of the screen.
		wl.gravity = Gravity.TOP | Gravity.LEFT;
    
    window.setAttributes(wl);
	}

}
