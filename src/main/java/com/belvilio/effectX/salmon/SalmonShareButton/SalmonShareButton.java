/*
 * Reads a share configuration from the weiboDic JSON object when function() runs, stores each
 * value in a field, and then installs a click listener. In "muta" mode a click calls shareTo once
 * for each entry of muta_type, in list order. In "single" mode a click calls shareTo once with
 * single_type. shareTo creates one ShareManager on first use and then dispatches on the channel
 * string to QQ auth, Sina, email, or saving the image to the gallery with a result toast.
 */
package com.belvilio.effectX.salmon.SalmonShareButton;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.belvilio.effect.DialogStrings;
import com.belvilio.effect.share.ShareManager;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享按钮扩展类
 *
 */
public class SalmonShareButton extends SalmonAbsoluteLayout {
	
	private static final String SHARE_TYPE_MUTA = "muta";
	private static final String SHARE_TYPE_SINGLE = "single";
	
	private static final String SINGLE_TYPE_SINA = "sina";
	private static final String SINGLE_TYPE_QQ = "QQ";
	private static final String SINGLE_TYPE_PHOTO = "photo";
	private static final String SINGLE_TYPE_EMAIL = "email";
	
	
	/** 背景图片 */
	private String button_image;
	/** 分享按钮的图标 */
	private ArrayList muta_logo;
	/** 分享的途径，有qq,email等 */
	ArrayList muta_type;
	/** 分享的图片 */
	private String share_image;
	/** 分享的文字信息 描述 */
	private String share_text;
	/** 分享的链接地址 */
	private String share_url;
	/** 分享类型muta,single */
	String share_type;
	/** 分享途径sina,QQ,email,photo */
	String single_type;
	/** 分享操作 */
	private ShareManager shareUtils;
	
	/** 分享信息字典 */
	public JSONObject weiboDic;
	

	public SalmonShareButton(Context context) {
		super(context);
	}
	
	/**
	 * 点击分享后 执行调用
	 * @param type
	 */
	final void shareTo(String type){
		// The manager is built only once, so its share info holds the text, URL and image values
		// as they were at the first share.
		if(shareUtils == null){
			shareUtils = new ShareManager(context);
			shareUtils.shareInfo.setValue(share_text + share_url);
			if(share_image!=null && !"".equals(share_image)){
				shareUtils.shareInfo.setKey(getFileUrl(share_image));
			}
		}
		
		// Matching is case-sensitive: "QQ" matches but "qq" does not. A type that matches none of
		// the four branches does nothing.
		if(SINGLE_TYPE_QQ.equals(type)){
			shareUtils.startTencentAuth();
		}else if(SINGLE_TYPE_SINA.equals(type)){
			shareUtils.shareToSina();
		}else if(SINGLE_TYPE_EMAIL.equals(type)){
			shareUtils.sendEmail(getFileUrl(share_image),"'",share_text + share_url);
		}else if(SINGLE_TYPE_PHOTO.equals(type)){
			
			// saveImageToGallery returns the saved path, or null, which selects the failure toast
			// instead of the path hint.
			String path = shareUtils.saveImageToGallery(getFileUrl(share_image));
			if(path != null){
				Toast.makeText(context, context.getString(DialogStrings.photoSaveHint) + " " + path, Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(context, DialogStrings.photoSaveFailed, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public void function() {
		JSONObject dic = weiboDic;
		try {
		// Any JSON error jumps to the catch. Fields already read stay set, and the click listener
		// is not installed.
		if(dic!=null){
			//读取背景style
			if(!weiboDic.isNull("button_image")){ 
				button_image = weiboDic.getString("button_image");
				// An empty button_image keeps the layout's current background.
				if(!"".equals(button_image)){
					setBackground(this,button_image);
				}
			}
			
			//分享的icon
			if(!weiboDic.isNull("muta_logo")){
				JSONArray muta_logos = weiboDic.getJSONArray("muta_logo");
				muta_logo = new ArrayList();
				for(int k = 0;k<muta_logos.length();k++){
					muta_logo.add(muta_logos.getString(k));
				}
			}
			
			//读取分享类型
			if(!weiboDic.isNull("muta_type")){
				JSONArray muta_types = weiboDic.getJSONArray("muta_type");
				muta_type = new ArrayList();
				for(int k = 0;k<muta_types.length();k++){
					muta_type.add(muta_types.getString(k));
				}
			}
			
			//分享的图片
			if(!weiboDic.isNull("share_image")){
				share_image = weiboDic.getString("share_image");
			}
			
			//分享的文字信息描述
			if(!weiboDic.isNull("share_text")){
				share_text = weiboDic.getString("share_text");
			}
			
			//分享的链接地址
			if(!weiboDic.isNull("share_url")){
				share_url = weiboDic.getString("share_url");
			}
			
			//分享类型
			if(!weiboDic.isNull("share_type")){
				share_type = weiboDic.getString("share_type");
			}
			
			//分享途径
			if(!weiboDic.isNull("single_type")){
				single_type = weiboDic.getString("single_type");
			}
			
			//设置按钮监听事件
			setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A share_type other than "muta" or "single" leaves the click with no effect.
					if(SHARE_TYPE_MUTA.equals(share_type)){		//是混合分享
						for (int i = 0; i < muta_type.size(); i++) {
							shareTo((String)muta_type.get(i));
						}
					}else if(SHARE_TYPE_SINGLE.equals(share_type)){	//是唯一类型分享
						shareTo(single_type);
					}
					
				}
			});
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
