/*
 * Handles the form's send button. It checks the e-mail field and confirms the network through
 * FormBuilder.sessionManager. It then renders a card from the sendModel JSON into an off-screen
 * AbsoluteLayout: background, product image, the typed name, nickname and message, and the current
 * time. The layout's drawing-cache bitmap goes, with the address and a progress dialog, to
 * FormBuilder.saveBitmap for upload on a background thread. An empty or invalid address shows a
 * toast; when no network is available, no dialog is opened here.
 */
package com.belvilio.effect.parser;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.interaction.AnalyticsClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class SendMailClickListener extends AnalyticsClickListener {
	private final EditText emailField;
	private final Context context;
	private final JSONObject json;
	private final JSONObject sendModel;
	private final List viewList;
	private final int pageIndex;
	private final View parentView;
	private final String basePath;
	private final ViewPager pager;
	private final int pagerPosition;
	private final ViewGroup parentGroup;
	private final EditText nameField;
	private final EditText nicknameField;
	private final EditText contentField;

	SendMailClickListener(EditText emailField, Context context, JSONObject json, JSONObject sendModel, List viewList, int pageIndex, View parentView, String basePath, ViewPager pager, int pagerPosition, ViewGroup parentGroup, EditText nameField, EditText nicknameField, EditText contentField) {
		this.emailField = emailField;
		this.context = context;
		this.json = json;
		this.sendModel = sendModel;
		this.viewList = viewList;
		this.pageIndex = pageIndex;
		this.parentView = parentView;
		this.basePath = basePath;
		this.pager = pager;
		this.pagerPosition = pagerPosition;
		this.parentGroup = parentGroup;
		this.nameField = nameField;
		this.nicknameField = nicknameField;
		this.contentField = contentField;
	}

	@Override
	public final void onClickAnalytics(View view) {
		ProgressDialog progressDialog;
		JSONObject imgViewObj;
		TextView toLabelTf;
		TextView fromLabelTf;
		TextView contentLabelTf;
		TextView timeLabelTf;
		String input = this.emailField.getText().toString();
		if(input != null && !"".equals(input.trim())) {
			if(!FormBuilder.isValidEmail(input)) {
				Toast.makeText(FormBuilder.context, "请输入正确的邮箱地址", Toast.LENGTH_LONG).show();
			}
			else if(FormBuilder.sessionManager.isNetworkAvailable()) {
				// The dialog opens before rendering and is passed on to the upload; it is
				// dismissed here only when the JSON fails.
				progressDialog = ProgressDialog.show(this.context, "正在撒娇", "邮件正在发送中，请稍候......");
				try {
					AbsoluteLayout layout = new AbsoluteLayout(this.context);
					// The card takes its frame from the form's top-level JSON, the same object
					// that buildForm received.
					PageViewBuilder.applyFrame(layout, this.json);
					if(!this.sendModel.isNull("backgroudImageView")) {
						JSONObject backgroundObj = this.sendModel.getJSONObject("backgroudImageView");
						layout.addView(PageViewBuilder.createView(this.viewList, this.pageIndex, this.context, this.parentView, backgroundObj, this.basePath, this.pager, this.pagerPosition, this.parentGroup, false));
					}

					if(!this.sendModel.isNull("productImageView")) {
						imgViewObj = this.sendModel.getJSONObject("productImageView");
						layout.addView(PageViewBuilder.createView(this.viewList, this.pageIndex, this.context, this.parentView, imgViewObj, this.basePath, this.pager, this.pagerPosition, this.parentGroup, false));
					}

					// Each text label is added only when its key exists and its field is
					// non-empty. These fields are not trimmed, so whitespace-only text is still
					// rendered.
					if(!this.sendModel.isNull("toLabel")) {
						input = this.nameField.getText().toString();
						if(input != null && !"".equals(input)) {
							toLabelTf = new TextView(this.context);
							toLabelTf.setText(input);
							PageViewBuilder.applyFrame(toLabelTf, this.sendModel.getJSONObject("toLabel"));
							layout.addView(toLabelTf);
						}
					}

					if(!this.sendModel.isNull("fromLabel")) {
						input = this.nicknameField.getText().toString();
						if(input != null && !"".equals(input)) {
							fromLabelTf = new TextView(this.context);
							fromLabelTf.setText(input);
							imgViewObj = this.sendModel.getJSONObject("fromLabel");
							PageViewBuilder.applyFrame(fromLabelTf, imgViewObj);
							layout.addView(fromLabelTf);
						}
					}

					if(!this.sendModel.isNull("contentLabel")) {
						input = this.contentField.getText().toString();
						if(input != null && !"".equals(input)) {
							contentLabelTf = new TextView(this.context);
							contentLabelTf.setText(input);
							PageViewBuilder.applyFrame(contentLabelTf, this.sendModel.getJSONObject("contentLabel"));
							layout.addView(contentLabelTf);
						}
					}

					if(!this.sendModel.isNull("timeLabel")) {
						timeLabelTf = new TextView(this.context);
						// The timestamp is year-month-day with 24-hour time to the second, in the
						// default locale and time zone.
						timeLabelTf.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
						PageViewBuilder.applyFrame(timeLabelTf, this.sendModel.getJSONObject("timeLabel"));
						layout.addView(timeLabelTf);
					}
					// The layout is never attached to a window, so it must be measured and laid
					// out by hand or the drawing cache would be empty. makeMeasureSpec(0, 0) is
					// UNSPECIFIED, which lets the card take whatever size its children ask for.
					layout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
					layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
					// Turning the cache off and then on drops any earlier cache before
					// buildDrawingCache renders a fresh one.
					layout.setDrawingCacheEnabled(false);
					layout.setDrawingCacheEnabled(true);
					layout.buildDrawingCache();
					// The address is read from the field again, untrimmed.
					FormBuilder.saveBitmap(layout.getDrawingCache(), this.emailField.getText().toString(), progressDialog);
				}
				catch(JSONException e) {
					// Only JSON failures are caught, and they close the dialog so it does not stay
					// on screen.
					e.printStackTrace();
					if(progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

			}
		}
		else {
			Toast.makeText(FormBuilder.context, "对方邮箱地址不能为空", Toast.LENGTH_LONG).show();
		}
	}
}
