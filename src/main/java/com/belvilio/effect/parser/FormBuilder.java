/*
 * Builds a message form into a view group from JSON and hands the rendered card to an upload task.
 * buildForm reads the on-screen widgets from "propertyList.model.propertyList" and passes
 * "propertyList.sendModel.propertyList" to SendMailClickListener, which renders the card on send.
 * Each widget is added only when its key is non-null. The static context and sessionManager are
 * replaced on each buildForm call and read by SendMailClickListener, so buildForm must run before
 * the send button is tapped. saveBitmap runs ImageUploadTask on a new thread.
 */
package com.belvilio.effect.parser;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effectX.image.NetworkChecker;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class FormBuilder {
	static Context context;
	static Handler uiHandler;
	static NetworkChecker sessionManager;

	static {
		// Handler() binds to the Looper of the thread that first loads this class.
		FormBuilder.uiHandler = new Handler();
	}

	public FormBuilder() {
		super();
	}

	public static void saveBitmap(Bitmap bitmap, String email, ProgressDialog dialog) {
		new Thread(new ImageUploadTask(bitmap, dialog, email)).start();
	}

	/**
	 * viewGroup must really be a ViewGroup. "model", "sendModel" and both of their "propertyList"
	 * objects must exist, or a JSONException is thrown before any widget is added.
	 */
	public static void buildForm(View viewGroup, JSONObject json, Context context, String basePath, List items, int index, int page, ViewPager pager, View refView, ViewGroup parentGroup, boolean forceSize) throws JSONException {
		ViewGroup group = (ViewGroup)viewGroup;
		FormBuilder.context = context;
		sessionManager = new NetworkChecker(context, FormBuilder.uiHandler);
		JSONObject objPropListWrapper = json.getJSONObject("propertyList");
		JSONObject modelObj = objPropListWrapper.getJSONObject("model");
		JSONObject modelPropList = modelObj.getJSONObject("propertyList");
		JSONObject sendModelObj = objPropListWrapper.getJSONObject("sendModel");
		JSONObject sendModelPropList = sendModelObj.getJSONObject("propertyList");
		if(!modelPropList.isNull("backgroudImageView")) {
			group.addView(PageViewBuilder.createView(items, index, context, refView, modelPropList.getJSONObject("backgroudImageView"), basePath, pager, page, parentGroup, forceSize));
		}

		if(!modelPropList.isNull("productImageView")) {
			group.addView(PageViewBuilder.createView(items, index, context, refView, modelPropList.getJSONObject("productImageView"), basePath, pager, page, parentGroup, forceSize));
		}

		// Each edit text is created even when its key is absent, so the send listener always gets
		// non-null fields. An absent field is never added to the group and its text stays empty.
		EditText toEdit = new EditText(context);
		if(!modelPropList.isNull("nameTextField")) {
			JSONObject nameTextFieldObj = modelPropList.getJSONObject("nameTextField");
			toEdit.setGravity(51);
			toEdit.setHint("称呼");
			toEdit.setSingleLine();
			PageViewBuilder.applyFrame(toEdit, nameTextFieldObj);
			group.addView(toEdit);
		}

		EditText emailEdit = new EditText(context);
		if(!modelPropList.isNull("emailTextField")) {
			JSONObject emailTextFieldObj = modelPropList.getJSONObject("emailTextField");
			emailEdit.setGravity(51);
			emailEdit.setInputType(32);
			emailEdit.setHint("邮箱地址");
			emailEdit.setSingleLine();
			PageViewBuilder.applyFrame(emailEdit, emailTextFieldObj);
			group.addView(emailEdit);
		}

		EditText nickEdit = new EditText(context);
		if(!modelPropList.isNull("iamTextField")) {
			JSONObject iamTextFieldObj = modelPropList.getJSONObject("iamTextField");
			nickEdit.setGravity(51);
			nickEdit.setHint("您的昵称");
			nickEdit.setSingleLine();
			PageViewBuilder.applyFrame(nickEdit, iamTextFieldObj);
			group.addView(nickEdit);
		}

		// The starting count of 184 equals the 200-character limit minus the 16 characters of the
		// default message set below; TextLimitWatcher is given this label.
		TextView remainIndicator = new TextView(context);
		if(!modelPropList.isNull("remainContentNumsLabel")) {
			JSONObject remainContentNumsLabelObj = modelPropList.getJSONObject("remainContentNumsLabel");
			remainIndicator.setText("还可以输入184个字");
			PageViewBuilder.applyFrame(remainIndicator, remainContentNumsLabelObj);
			group.addView(remainIndicator);
		}

		EditText message = new EditText(context);
		if(!modelPropList.isNull("contentTextView")) {
			JSONObject contentTextViewObj = modelPropList.getJSONObject("contentTextView");
			message.setGravity(51);
			InputFilter[] inputFilters = new InputFilter[1];
			// The message is capped at 200 characters.
			inputFilters[0] = new InputFilter.LengthFilter(200);
			message.setFilters(inputFilters);
			message.addTextChangedListener(new TextLimitWatcher(remainIndicator));
			message.setText("这个我很喜欢哦，什么时候送给我呢");
			PageViewBuilder.applyFrame(message, contentTextViewObj);
			group.addView(message);
		}

		if(!modelPropList.isNull("sendButton")) {
			View sendButton = PageViewBuilder.createView(items, index, context, refView, modelPropList.getJSONObject("sendButton"), basePath, pager, page, parentGroup, forceSize);
			// The send button's listener receives all four input fields together with the
			// sendModel property list that it renders when sending.
			sendButton.setOnClickListener(new SendMailClickListener(emailEdit, context, json, sendModelPropList, items, index, refView, basePath, pager, page, parentGroup, toEdit, nickEdit, message));
			group.addView(sendButton);
		}
	}

	public static boolean isValidEmail(String email) {
		Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
}
