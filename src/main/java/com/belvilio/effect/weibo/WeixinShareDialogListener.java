/*
 * Maps the chooser item picked in ShareActivity to a Weixin scene, following the order of the two
 * dialog items. Index 0 sends to WXSceneSession and 1 to WXSceneTimeline. Any other index does
 * nothing.
 */
package com.belvilio.effect.weibo;

import android.content.DialogInterface;

import com.tencent.mm.sdk.openapi.SendMessageToWX;

final class WeixinShareDialogListener implements DialogInterface.OnClickListener {

	final ShareActivity activity;
	
	WeixinShareDialogListener( ShareActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch( which ){
		case 0:
			activity.sendWeixinMessage( SendMessageToWX.Req.WXSceneSession );
			break;
		case 1:
			activity.sendWeixinMessage( SendMessageToWX.Req.WXSceneTimeline );
			break;
		default:
			break;
		}
	}
}
