/*
 * Builds and runs a slide-menu dialog whose ViewFlipper holds four pages, added in onCreate in
 * this order: the main menu, the share-account page, a feedback form and a web page. onClick
 * compares the clicked view with the stored button fields. Depending on the match it flips to a
 * page by index, opens an alert, launches an activity, or hands work to a background Runnable that
 * receives this dialog. The orientation passed to the constructor picks the window animation,
 * which window dimension is stretched, the web page address and the orientation-specific pixel
 * sizes from LayoutDimens. onCreate must run before any click, because every field onClick
 * compares against is assigned there, and show() returns to the main page each time the dialog
 * opens.
 */
package standard.com.mediapad.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.res.values.AnimRes;
import app.res.values.IdRes;
import app.res.values.LayoutRes;
import app.res.values.StringRes;
import app.res.values.StyleRes;
import com.belvilio.effect.AppConfig;
import com.belvilio.effect.parser.FormBuilder;
import com.belvilio.effect.share.ShareManager;
import com.belvilio.effect.weibo.TokenStore;
import com.belvilio.mmutils.UpdateChecker;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.adapter.MoreWonderAdapter;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.download2.ContentParser;
import standard.com.mediapad.download2.NetworkChecker;
import standard.com.mediapad.ui.GuideActivity;

/**
 * 菜单弹框
 */
public final class ShareMenuDialog extends Dialog implements View.OnClickListener {
    
	/**
	 * Assigned from the grid_title view in onCreate. Like the other fields without an access
	 * modifier it is package-private, so classes in this package, such as the Runnables handed
	 * this dialog, can reach it.
	 */
	TextView titleView;

	/** 填充器 */
	private LayoutInflater inflater;


	/** 返回按钮 */
	private LinearLayout backLayout;

	/** 关闭按钮 */
	private ImageButton closeButton;

	/**
	 * Opens a confirmation alert; only its positive button runs CacheClearListener, and the
	 * negative button just closes the alert.
	 */
	private Button disclaimerButton;

	/** 分享按钮 */
	private Button shareButton;

	/** 评分按钮 */
	private Button rateButton;

	/** 打开反馈表单页 */
	private Button helpButton;
	
	/**
	 * Starts GuideActivity from the dialog's context without closing the dialog.
	 */
	private Button guideButton;

	/** 版本号 */
	private TextView versionView;
	
	/**
	 * Found in onCreate and styled there with the shared value text size; neither onCreate nor
	 * onClick sets its text.
	 */
	TextView nameView;
	
	/**
	 * This field's type is the imported library class, which is why onCreate must spell out the
	 * package of the Runnable with the same simple name that it starts.
	 */
	UpdateChecker updateChecker;
	
	/**
	 * Its click starts a FeedbackUploadRunnable on a new thread instead of doing the work on the
	 * UI thread.
	 */
	private Button checkUpdateButton;

	private Button feedbackButton;

	/** 打开网页页面 */
	private Button contactButton;

	/** 滑动 */
	private ViewFlipper flipper;

	/**
	 * Loads the landscape or portrait address from AppManager in onCreate; for any other
	 * orientation value it loads nothing.
	 */
	private WebView webView;

	/** 提交按钮 */
	private Button submitButton;

	/** 姓名 */
	EditText nameField;

	/** 邮箱 */
	EditText emailField;

	/** 联系电话 */
	EditText phoneField;
	


	/** 滑入动画 */
	private Animation slideInAnim;

	/** 滑出动画 */
	private Animation slideOutAnim;

	/** 返回滑入动画 */
	private Animation slideBackInAnim;

	/** 返回滑出动画 */
	private Animation slideBackOutAnim;

	/**
	 * Receives orientation-specific horizontal spacing in onCreate, plus vertical spacing in
	 * portrait only.
	 */
	GridView gridView;

	/**
	 * Created in onCreate before the SectionLoader thread starts, so it is already assigned
	 * whenever that thread runs.
	 */
	MoreWonderAdapter gridAdapter;
	
	/**
	 * On click, reads the SINA_TYPE tokens from TokenStore; empty values open the auth dialog, and
	 * stored values show the already-bound alert.
	 */
	private Button sinaButton;

	/**
	 * Same token check for TENCENT_TYPE, but an unbound account calls startAsyncShare; hidden with
	 * View.GONE when AppConfig.tencentEnabled is false.
	 */
	private Button tencentButton;

	/**
	 * Clears the named SharedPreferences file and the WebView cookie store, then reports success
	 * in an alert.
	 */
	private Button logoutButton;

	/**
	 * Overwrites the TENCENT_TYPE tokens with empty strings; it is hidden together with
	 * tencentButton.
	 */
	private Button unbindButton;


	
	/** 上下文环境 */
	Context context;

	/** 当前的横竖屏类型 */
	int orientation;

	private ContentParser settingsStore = new ContentParser();


	private String weiboToken = "";
	private String weiboUid = "";
	private String weiboSecret = "";

	Map cache = new HashMap();

	/**
	 * A field initializer, so the handler is built before the constructor body runs, on whichever
	 * thread constructs the dialog.
	 */
	Handler handler = new UpdateHandler(this);

	/** 检查网络 */
	NetworkChecker apiClient;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文环境
	 * @param orientation
	 *            当前的横竖屏类型
	 */
	public ShareMenuDialog(Context context, int orientation) {
		// StyleRes.menuDialog is passed as the theme for the dialog window.
		super(context, StyleRes.menuDialog);

		this.context = context;
		this.orientation = orientation;

		// Built from AppManager.appContext rather than the dialog's context; the submit branch
		// asks it for network availability before checking any field.
		apiClient = new NetworkChecker(AppManager.appContext, null);
		updateChecker = new UpdateChecker();
		
	}

	/** 按钮点击事件 */
	@Override
	public void onClick(View v) {
		// Each branch compares identity with a field set in onCreate; the first match wins, and a
		// view matching no branch does nothing.
		if (v == disclaimerButton) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle(StringRes.disclaimerTitle);
			builder.setMessage(StringRes.disclaimerMessage);
			// The positive button gets a CacheClearListener holding this dialog; a null listener
			// on the negative button makes it only dismiss the alert.
			builder.setPositiveButton(StringRes.confirm,
					new CacheClearListener(this));
			builder.setNegativeButton(StringRes.cancel, null);
			builder.show();
		} else if (v == shareButton) {
			// Index 1 is the share page because it was the second view added to flipper in
			// onCreate; changing the addView order there breaks every setDisplayedChild index in
			// this method. The animations are set before flipping so forward moves use the forward
			// slides.
			flipper.setInAnimation(slideInAnim);
			flipper.setOutAnimation(slideOutAnim);
			flipper.setDisplayedChild(1);
			// The back control is shown whenever a page other than index 0 is displayed; the
			// backLayout branch hides it again.
			backLayout.setVisibility(View.VISIBLE);
		} else if (v == rateButton) {
			try {
				Intent target = new Intent(Intent.ACTION_VIEW);
				target.setData(Uri.parse("market://details?id="
						+ context.getPackageName()));
				Intent intent = Intent.createChooser(target,
						context.getString(StringRes.chooseMarket));
				context.startActivity(intent);
			} catch (Exception ex) {
			}
		} else if (v == helpButton) {
			flipper.setInAnimation(slideInAnim);
			flipper.setOutAnimation(slideOutAnim);
			// Index 2 is the feedback form page that holds submitButton and the three input
			// fields.
			flipper.setDisplayedChild(2);
			backLayout.setVisibility(View.VISIBLE);
		} else if (v == guideButton) {
			Intent target = new Intent(context, GuideActivity.class);
			context.startActivity(target); 
		} else if (v == checkUpdateButton) {
			// ShareMenuDialog.this equals this here, because onClick belongs to the dialog itself
			// rather than to an inner class.
			Thread thread = new Thread(new FeedbackUploadRunnable(
					ShareMenuDialog.this));
			thread.start();
		} else if (v == contactButton) {
			flipper.setInAnimation(slideInAnim);
			flipper.setOutAnimation(slideOutAnim);
			// Index 3 is the web page whose address was loaded in onCreate.
			flipper.setDisplayedChild(3);
			backLayout.setVisibility(View.VISIBLE);
		} else if (v == closeButton) {
			// cancel() rather than dismiss(), so any cancel listener set on the dialog also runs.
			this.cancel();
		} else if (v == backLayout) {
			// Back always returns straight to index 0 with the reverse slide animations, whichever
			// page was shown.
			flipper.setInAnimation(slideBackInAnim);
			flipper.setOutAnimation(slideBackOutAnim);
			flipper.setDisplayedChild(0);
			backLayout.setVisibility(View.INVISIBLE);
		} else if (v == sinaButton) {
			String[] _result = TokenStore
					.loadTokens(context,
							TokenStore.SINA_TYPE);
			String _token = _result[0];
			String _secret = _result[1];

			// The account counts as bound only when both token and secret are non-empty. loadTokens
			// must return at least two entries, because indexes 0 and 1 are read without a length
			// check.
			if (TextUtils.isEmpty(_token) || TextUtils.isEmpty(_secret)) {
				ShareManager util = new ShareManager(
						context);
				util.showWeiboAuthDialog();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setTitle(StringRes.accountBound);
				builder.setPositiveButton(StringRes.confirm, null);
				builder.show();
			}
		} else if (v == tencentButton) {
			String[] _result = TokenStore
					.loadTokens(context,
							TokenStore.TENCENT_TYPE);
			String _token = _result[0];
			String _secret = _result[1];

			// Same bound rule as the branch above, but an unbound account goes to startAsyncShare
			// instead of showWeiboAuthDialog.
			if (TextUtils.isEmpty(_token) || TextUtils.isEmpty(_secret)) {
				ShareManager util = new ShareManager(
						context);
				util.startAsyncShare();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setTitle(StringRes.accountBound);
				builder.setPositiveButton(StringRes.confirm, null);
				builder.show();
			}
		} else if (v == logoutButton) {
			// Clears every entry of this preferences file, and commit() writes it synchronously on
			// the UI thread before the cookies are removed.
			SharedPreferences sp = context.getSharedPreferences(
					"com_weibo_sdk_android", Context.MODE_APPEND);
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();

			// CookieSyncManager is created first because older platform releases require it before
			// CookieManager is used; removeAllCookie then clears cookies for every site in the
			// app's WebView store.
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();

			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle(StringRes.unbindSuccess);
			builder.setPositiveButton(StringRes.confirm, null);
			builder.show();
		} else if (v == unbindButton) {
			// Stores empty strings for both values, which is the state the tencentButton branch
			// treats as unbound when TextUtils.isEmpty sees them on its next read.
			TokenStore.saveTokens(context, "", "",
					TokenStore.TENCENT_TYPE);

			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle(StringRes.unbindSuccess);
			builder.setPositiveButton(StringRes.confirm, null);
			builder.show();
		} else if (v == submitButton) {
			// The network is checked before any field, so with no connection only the network
			// toast appears, even if every field is empty.
			if (!apiClient.isNetworkAvailable()) {
				Toast toast = Toast.makeText(context,
						context.getString(StringRes.networkUnavailable), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				return;
			}

			String value = "";

			// The checks run in a fixed order (name, email format, phone) and stop at the first
			// failure with one toast, so each click shows at most one message.
			value = nameField.getText().toString().trim();

			if ("".equals(value)) {
				Toast.makeText(context, StringRes.nameEmpty, Toast.LENGTH_LONG).show();

				return;
			}
			
			value = emailField.getText().toString().trim();
			if ("".equals(value)) {
				Toast.makeText(context, StringRes.emailEmpty, Toast.LENGTH_LONG)
						.show();

				return;
			}
			
			// Re-reads and trims the email text instead of reusing value; FormBuilder.isValidEmail
			// decides whether the format is accepted.
			if (!FormBuilder.isValidEmail(emailField.getText()
					.toString().trim())) {
				Toast.makeText(context, StringRes.emailInvalid,
						Toast.LENGTH_LONG).show();

				return;
			}
			
			value = phoneField.getText().toString().trim();
			if ("".equals(value)) {
				Toast.makeText(context, StringRes.phoneEmpty, Toast.LENGTH_LONG).show();

				return;
			}
			
			// This read is not trimmed, unlike the emptiness check above, so a number with
			// surrounding spaces passes that check and then fails the pattern.
			value = phoneField.getText().toString();

			// Requires a 3-character prefix and then exactly 8 digits: 13 plus any digit, 15 plus
			// any digit except 4, or 18 plus one character from the class [0,5-9]. For example,
			// 13812345678 matches as 13, 8, 12345678; 15412345678 fails on the 4; and 1381234567
			// fails with only 7 trailing digits.
			String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(value);
			if (!m.matches()) {
				Toast.makeText(context, StringRes.phoneInvalid, Toast.LENGTH_LONG).show();

				return;
			}

			// Reached only after every check above passes; the submit work then runs on a new
			// thread, with this dialog passed in.
			Thread thread = new Thread(new FeedbackSubmitRunnable(
					ShareMenuDialog.this));
			thread.start();
		}
	}

	/** 创建对话框 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This content holds flipper, the close button and the back control; the four pages are
		// inflated separately and added below.
		setContentView(LayoutRes.menu_dialog);

		// All four animations are loaded here, before any click can hand them to flipper in
		// onClick.
		slideInAnim = AnimationUtils.loadAnimation(context, AnimRes.slide_in);
		slideOutAnim = AnimationUtils.loadAnimation(context, AnimRes.slide_out);
		slideBackInAnim = AnimationUtils.loadAnimation(context, AnimRes.slide_back_in);
		slideBackOutAnim = AnimationUtils.loadAnimation(context, AnimRes.slide_back_out);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();

		// 根据横竖屏类型设置弹框样式
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape stretches the window's height and portrait stretches its width; any other
			// orientation value keeps the default window size and animation.
			window.setWindowAnimations(StyleRes.landscapeDialogAnim);
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			window.setWindowAnimations(StyleRes.portraitDialogAnim);
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
		}

		// The window is anchored at the top-left in both orientations; setAttributes applies the
		// edited params to the window.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		window.setAttributes(params);

		flipper = (ViewFlipper) findViewById(IdRes.flipper);
		closeButton = (ImageButton) findViewById(IdRes.close_button);
		closeButton.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(IdRes.back_button);
		backLayout.setOnClickListener(this);

		inflater = LayoutInflater.from(context);

		// Inflated with a null root, so this page's root view gets layout params only when addView
		// places it in flipper.
		View view = inflater.inflate(LayoutRes.menu_main, null);

		disclaimerButton = (Button) view.findViewById(IdRes.disclaimer_button);
		disclaimerButton.setOnClickListener(this);
		shareButton = (Button) view.findViewById(IdRes.share_button);
		shareButton.setOnClickListener(this);

		// 如果分享平台都屏蔽，则屏蔽分享入口
		if (!AppConfig.tencentEnabled
				&& !AppConfig.sinaEnabled) {
			// setClickable(false) must come after setOnClickListener, because setting a listener
			// makes a view clickable again; INVISIBLE keeps the button's space in the layout.
			shareButton.setVisibility(View.INVISIBLE);
			shareButton.setClickable(false);
			shareButton.setFocusable(false);
		}

		rateButton = (Button) view.findViewById(IdRes.rate_button);
		rateButton.setOnClickListener(this);
		helpButton = (Button) view.findViewById(IdRes.help_button);
		helpButton.setOnClickListener(this);
		guideButton = (Button) view.findViewById(IdRes.guide_button);
		guideButton.setOnClickListener(this);
		versionView = (TextView) view.findViewById(IdRes.version_view);
		// The version text is set only when AppManager.version is non-null; otherwise the layout's
		// own text stays.
		if (AppManager.version != null){
			versionView.setText(String.valueOf(AppManager.version)); 
		}

		nameView = (TextView) view.findViewById(IdRes.name_view);
		
		// Fully qualified because the field updateChecker's imported type has the same simple
		// name; this one is the Runnable from this package, started on its own thread after
		// nameView is assigned.
		Thread infoLoadThread = new Thread(new standard.com.mediapad.dialog.UpdateChecker(ShareMenuDialog.this));
		infoLoadThread.start();
		
		checkUpdateButton = (Button) view.findViewById(IdRes.check_update_button);
		checkUpdateButton.setOnClickListener(this);
		feedbackButton = (Button) view.findViewById(IdRes.feedback_button);
		feedbackButton.setOnClickListener(this);
		contactButton = (Button) view.findViewById(IdRes.contact_button);
		contactButton.setOnClickListener(this);

		
		// First addView, so the main menu is child 0, the page that show() and the back control
		// return to.
		flipper.addView(view);

		view = inflater.inflate(LayoutRes.menu_share, null);
		
		sinaButton = (Button) view.findViewById(IdRes.sina_button);
		sinaButton.setOnClickListener(this);
		tencentButton = (Button) view.findViewById(IdRes.tencent_button);
		tencentButton.setOnClickListener(this);

		logoutButton = (Button) view.findViewById(IdRes.logout_button);
		logoutButton.setOnClickListener(this);
		unbindButton = (Button) view.findViewById(IdRes.unbind_button);
		unbindButton.setOnClickListener(this);
		// When tencentEnabled is false, both TENCENT_TYPE buttons use GONE, so unlike a hidden
		// shareButton they take no space.
		if (!AppConfig.tencentEnabled) {
			tencentButton.setVisibility(View.GONE);
			unbindButton.setVisibility(View.GONE);
		}
		// Second addView: the share page becomes child 1.
		flipper.addView(view);

		view = inflater.inflate(LayoutRes.menu_feedback, null);
		submitButton = (Button) view.findViewById(IdRes.submit_button);
		submitButton.setOnClickListener(this);

		nameField = (EditText) view.findViewById(IdRes.name_field);
		emailField = (EditText) view.findViewById(IdRes.email_field);
		phoneField = (EditText) view.findViewById(IdRes.phone_field);
		
		// Third addView: the feedback form becomes child 2, and the submit branch reads its three
		// EditText fields.
		flipper.addView(view);

		view = inflater.inflate(LayoutRes.menu_web, null);
		webView = (WebView) view.findViewById(IdRes.web_view);
		webView.getSettings();
      
		// Reads the orientation given at construction; the page is loaded once each time onCreate
		// runs.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			webView.loadUrl(AppManager.landscapeWebUrl);
		else if (orientation == Configuration.ORIENTATION_PORTRAIT)
			webView.loadUrl(AppManager.portraitWebUrl);
		
		// Fourth addView: the web page becomes child 3, reached from contactButton.
		flipper.addView(view);

		titleView = (TextView) findViewById(IdRes.grid_title);
		gridView = (GridView) findViewById(IdRes.grid);
		gridAdapter = new MoreWonderAdapter(context);

		// SectionLoader runs on its own thread with this dialog and starts after gridView and
		// gridAdapter are assigned.
		Thread thread = new Thread(new SectionLoader(ShareMenuDialog.this));
		thread.start();

		// Touching outside the window cancels the dialog, as closeButton does.
		setCanceledOnTouchOutside(true);

		// 根据横竖屏类型，动态设置弹框布局
		RelativeLayout dialogLayout = (RelativeLayout) findViewById(IdRes.dialog_layout);
		// The lookups below use the dialog's findViewById, which also finds views inside the pages
		// because all four are already in flipper; if these lookups ran before those addView calls
		// they would return null. Each cast assumes the view's parent layout type, so moving a
		// view into a different kind of parent throws ClassCastException here.
		RelativeLayout.LayoutParams dialogParams = (RelativeLayout.LayoutParams) dialogLayout
				.getLayoutParams();
		LinearLayout.LayoutParams backParams = (LinearLayout.LayoutParams) findViewById(
				IdRes.back_icon)
				.getLayoutParams();
		TextView titleTextView1 = (TextView) findViewById(IdRes.title_text);
		LinearLayout.LayoutParams titleParams1 = (LinearLayout.LayoutParams) titleTextView1
				.getLayoutParams();
		RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) findViewById(
				IdRes.close_button).getLayoutParams();
		LinearLayout.LayoutParams menuParams1 = (LinearLayout.LayoutParams) findViewById(
				IdRes.menu_panel_1)
				.getLayoutParams();
		TextView menuTextView1 = (TextView) findViewById(IdRes.menu_text_1);
		LinearLayout.LayoutParams menuTextParams1 = (LinearLayout.LayoutParams) menuTextView1
				.getLayoutParams();
		Button menuButton1 = (Button) findViewById(IdRes.disclaimer_button);
		LinearLayout.LayoutParams menuButtonParams1 = (LinearLayout.LayoutParams) menuButton1
				.getLayoutParams();
		Button menuButton2 = (Button) findViewById(IdRes.share_button);
		LinearLayout.LayoutParams menuButtonParams2 = (LinearLayout.LayoutParams) menuButton2
				.getLayoutParams();
		TextView menuTextView2 = (TextView) findViewById(IdRes.menu_text_2);
		LinearLayout.LayoutParams menuTextParams2 = (LinearLayout.LayoutParams) menuTextView2
				.getLayoutParams();
		LinearLayout.LayoutParams menuParams2 = (LinearLayout.LayoutParams) findViewById(
				IdRes.menu_panel_2)
				.getLayoutParams();
		LinearLayout.LayoutParams copyrightParams1 = (LinearLayout.LayoutParams) findViewById(
				IdRes.copyright_bar)
				.getLayoutParams();
		TextView versionTextView1 = (TextView) findViewById(IdRes.version_label);
		TextView versionTextView2 = (TextView) findViewById(IdRes.version_view);
		LinearLayout.LayoutParams menuParams3 = (LinearLayout.LayoutParams) findViewById(
				IdRes.menu_panel_3).getLayoutParams();
		TextView nameTextView1 = (TextView) findViewById(IdRes.name_label);
		TextView nameTextView2 = (TextView) findViewById(IdRes.name_view);
		Button menuButton3 = (Button) findViewById(IdRes.check_update_button);
		LinearLayout.LayoutParams menuButtonParams3 = (LinearLayout.LayoutParams) menuButton3
				.getLayoutParams();
		LinearLayout.LayoutParams rate1 = (LinearLayout.LayoutParams) findViewById(
				IdRes.rate_panel)
				.getLayoutParams();
		TextView rate2 = (TextView) findViewById(IdRes.rate_text);
		LinearLayout.LayoutParams rateTextParams = (LinearLayout.LayoutParams) rate2
				.getLayoutParams();
		Button rate3 = (Button) findViewById(IdRes.rate_button);
		LinearLayout.LayoutParams rateButtonParams1 = (LinearLayout.LayoutParams) rate3
				.getLayoutParams();
		Button rate4 = (Button) findViewById(IdRes.help_button);
		LinearLayout.LayoutParams rateButtonParams2 = (LinearLayout.LayoutParams) rate4
				.getLayoutParams();
		// The locals guideButton, feedbackButton and contactButton shadow the fields of the same
		// names; because findViewById returns the first match, they refer to the same views only
		// while each id occurs once in the tree.
		Button guideButton = (Button) findViewById(IdRes.guide_button);
		LinearLayout.LayoutParams guideButtonParams = (LinearLayout.LayoutParams) guideButton
				.getLayoutParams();
		Button feedbackButton = (Button) findViewById(IdRes.feedback_button);
		LinearLayout.LayoutParams feedbackButtonParams = (LinearLayout.LayoutParams) feedbackButton
				.getLayoutParams();
		Button contactButton = (Button) findViewById(IdRes.contact_button);
		LinearLayout.LayoutParams contactButtonParams = (LinearLayout.LayoutParams) contactButton
				.getLayoutParams();
		LinearLayout.LayoutParams barParams1 = (LinearLayout.LayoutParams) findViewById(
				IdRes.bar_1)
				.getLayoutParams();
		TextView menuTextView3 = (TextView) findViewById(IdRes.grid_title);
		LinearLayout.LayoutParams menuTextParams3 = (LinearLayout.LayoutParams) menuTextView3
				.getLayoutParams();
		LinearLayout.LayoutParams gridParams1 = (LinearLayout.LayoutParams) gridView
				.getLayoutParams();
		LinearLayout.LayoutParams menuParams4 = (LinearLayout.LayoutParams) findViewById(
				IdRes.menu_panel_4)
				.getLayoutParams();
		TextView menuTextView4 = (TextView) findViewById(IdRes.menu_text_4);
		LinearLayout.LayoutParams menuTextParams4 = (LinearLayout.LayoutParams) menuTextView4
				.getLayoutParams();
		LinearLayout.LayoutParams menuButtonParams4 = (LinearLayout.LayoutParams) sinaButton
				.getLayoutParams();
		LinearLayout.LayoutParams menuButtonParams5 = (LinearLayout.LayoutParams) tencentButton
				.getLayoutParams();
		LinearLayout.LayoutParams barParams2 = (LinearLayout.LayoutParams) findViewById(
				IdRes.bar_2)
				.getLayoutParams();
		TextView versionTextView3 = (TextView) findViewById(IdRes.version_text);
		LinearLayout.LayoutParams versionTextParams = (LinearLayout.LayoutParams) versionTextView3
				.getLayoutParams();
		LinearLayout.LayoutParams logoutParams = (LinearLayout.LayoutParams) logoutButton
				.getLayoutParams();
		LinearLayout.LayoutParams unbindParams = (LinearLayout.LayoutParams) unbindButton
				.getLayoutParams();
		LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) findViewById(
				IdRes.top_panel)
				.getLayoutParams();
		TextView nameTextView3 = (TextView) findViewById(IdRes.name_text);
		LinearLayout.LayoutParams nameTextParams = (LinearLayout.LayoutParams) nameTextView3
				.getLayoutParams();
		LinearLayout.LayoutParams nameFieldParams = (LinearLayout.LayoutParams) nameField
				.getLayoutParams();
		LinearLayout.LayoutParams emailFieldParams = (LinearLayout.LayoutParams) emailField
				.getLayoutParams();
		LinearLayout.LayoutParams phoneFieldParams = (LinearLayout.LayoutParams) phoneField
				.getLayoutParams();
		LinearLayout.LayoutParams submitParams = (LinearLayout.LayoutParams) submitButton
				.getLayoutParams();
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) findViewById(
				IdRes.linear_panel)
				.getLayoutParams();

		// Landscape sets only dialogLayout's width and portrait sets only its height, matching the
		// window dimension left unstretched above.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			dialogParams.width = LayoutDimens.landscapeDialogWidth;


			gridView.setHorizontalSpacing(LayoutDimens.landscapeGridHorizontalSpacing);


			// The separator view is looked up and resized only in landscape; portrait keeps its
			// layout values.
			View line = findViewById(IdRes.line);
			LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) line
					.getLayoutParams();

			lineParams.height = LayoutDimens.landscapeLineHeight;
			lineParams.bottomMargin = LayoutDimens.landscapeLineBottomMargin;
			lineParams.topMargin = LayoutDimens.landscapeLineTopMargin;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			dialogParams.height = LayoutDimens.portraitDialogHeight;
			
			// A portrait-only right margin; rate1's left margin is set for both orientations
			// further down.
			rate1.rightMargin = LayoutDimens.portraitRatePanelRightMargin;

			barParams1.leftMargin = LayoutDimens.portraitBar1LeftMargin;

			gridView.setHorizontalSpacing(LayoutDimens.portraitGridHorizontalSpacing);
			gridView.setVerticalSpacing(LayoutDimens.portraitGridVerticalSpacing);

			submitParams.height = LayoutDimens.portraitSubmitButtonHeight;
			submitParams.bottomMargin = LayoutDimens.portraitSubmitButtonBottomMargin;
			submitParams.topMargin = LayoutDimens.portraitSubmitButtonTopMargin;
		}
	
		// From here on, every size applies to both orientations. Text sizes use COMPLEX_UNIT_PX,
		// so LayoutDimens values are raw pixels, not scaled by density.
		backParams.width = LayoutDimens.backIconWidth;
		backParams.height = LayoutDimens.backIconHeight;

		dialogLayout.setPadding(LayoutDimens.dialogPadding, LayoutDimens.dialogPadding,
				LayoutDimens.dialogPadding, LayoutDimens.dialogPadding);

		titleParams1.leftMargin = LayoutDimens.titleLeftMargin;
		titleTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.titleTextSize);

		closeParams.width = LayoutDimens.closeButtonWidth;
		closeParams.height = LayoutDimens.closeButtonHeight;
		// Bottom padding is 0, so page content reaches the flipper's bottom edge.
		flipper.setPadding(LayoutDimens.flipperPaddingLeft, LayoutDimens.flipperPaddingTop,
				LayoutDimens.flipperPaddingRight, 0);

		menuParams1.rightMargin = LayoutDimens.menuRightMargin;
		menuTextParams1.rightMargin = LayoutDimens.menuRightMargin;
		menuTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.menuText1TextSize);

		menuButtonParams1.height = LayoutDimens.disclaimerButtonHeight;
		menuButtonParams1.bottomMargin = LayoutDimens.disclaimerButtonBottomMargin;
		menuButtonParams1.topMargin = LayoutDimens.disclaimerButtonTopMargin;
		// Each button gets only left padding; its top, right and bottom padding from the layout
		// are replaced with 0.
		menuButton1.setPadding(LayoutDimens.disclaimerButtonPaddingLeft, 0, 0, 0);
		menuButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.disclaimerButtonTextSize);

		menuButtonParams2.height = LayoutDimens.shareButtonHeight;
		menuButtonParams2.bottomMargin = LayoutDimens.shareButtonBottomMargin;
		menuButtonParams2.topMargin = LayoutDimens.shareButtonTopMargin;
		menuButton2.setPadding(LayoutDimens.shareButtonPaddingLeft, 0, 0, 0);
		menuButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.shareButtonTextSize);

		menuTextParams2.bottomMargin = LayoutDimens.menuText2BottomMargin;
		menuTextParams2.topMargin = LayoutDimens.menuText2TopMargin;
		menuTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.menuText2TextSize);

		menuParams2.height = LayoutDimens.menuPanel2Height;
		menuParams2.bottomMargin = LayoutDimens.menuPanel2BottomMargin;
		menuParams2.topMargin = LayoutDimens.menuPanel2TopMargin;
		copyrightParams1.height = LayoutDimens.copyrightBarHeight;

		versionTextView1.setPadding(LayoutDimens.versionLabelPaddingLeft, 0, 0, 0);
		versionTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.versionLabelTextSize);

		// The version and name values share valuePaddingRight and valueTextSize, so both rows line
		// up on the right.
		versionTextView2.setPadding(0, 0, LayoutDimens.valuePaddingRight, 0);
		versionTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.valueTextSize);

		menuParams3.height = LayoutDimens.menuPanel3Height;

		nameTextView1.setPadding(LayoutDimens.nameLabelPaddingLeft, 0, 0, 0);
		nameTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.nameLabelTextSize);
		nameTextView2.setPadding(0, 0, LayoutDimens.valuePaddingRight, 0);
		nameTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.valueTextSize);

		menuButtonParams3.height = LayoutDimens.checkUpdateButtonHeight;
		menuButtonParams3.bottomMargin = LayoutDimens.checkUpdateButtonBottomMargin;
		menuButtonParams3.topMargin = LayoutDimens.checkUpdateButtonTopMargin;
		menuButton3.setPadding(LayoutDimens.checkUpdateButtonPaddingLeft, 0, 0, 0);
		menuButton3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.checkUpdateButtonTextSize);

		// Applied in both orientations, alongside the portrait-only right margin set earlier.
		rate1.leftMargin = LayoutDimens.ratePanelLeftMargin;

		rateTextParams.bottomMargin = LayoutDimens.rateTextBottomMargin;
		rate2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.rateTextSize);

		rateButtonParams1.height = LayoutDimens.rateButtonHeight;
		rateButtonParams1.bottomMargin = LayoutDimens.rateButtonBottomMargin;
		rateButtonParams1.topMargin = LayoutDimens.rateButtonTopMargin;
		rate3.setPadding(LayoutDimens.rateButtonPaddingLeft, 0, 0, 0);
		rate3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.rateButtonTextSize);

		rateButtonParams2.height = LayoutDimens.helpButtonHeight;
		rateButtonParams2.bottomMargin = LayoutDimens.helpButtonBottomMargin;
		rateButtonParams2.topMargin = LayoutDimens.helpButtonTopMargin;
		rate4.setPadding(LayoutDimens.helpButtonPaddingLeft, 0, 0, 0);
		rate4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.helpButtonTextSize);

		guideButtonParams.height = LayoutDimens.guideButtonHeight;
		guideButtonParams.bottomMargin = LayoutDimens.guideButtonBottomMargin;
		guideButtonParams.topMargin = LayoutDimens.guideButtonTopMargin;
		guideButton.setPadding(LayoutDimens.guideButtonPaddingLeft, 0, 0, 0);
		guideButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.guideButtonTextSize);
		
		feedbackButtonParams.height = LayoutDimens.feedbackButtonHeight;
		feedbackButtonParams.bottomMargin = LayoutDimens.feedbackButtonBottomMargin;
		feedbackButtonParams.topMargin = LayoutDimens.feedbackButtonTopMargin;
		feedbackButton.setPadding(LayoutDimens.feedbackButtonPaddingLeft, 0, 0, 0);
		feedbackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.feedbackButtonTextSize);
		
		contactButtonParams.height = LayoutDimens.contactButtonHeight;
		contactButtonParams.bottomMargin = LayoutDimens.contactButtonBottomMargin;
		contactButtonParams.topMargin = LayoutDimens.contactButtonTopMargin;
		contactButton.setPadding(LayoutDimens.contactButtonPaddingLeft, 0, 0, 0);
		contactButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.contactButtonTextSize);


		menuTextParams3.bottomMargin = LayoutDimens.gridTitleBottomMargin;
		menuTextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.gridTitleTextSize);

		gridParams1.topMargin = LayoutDimens.gridTopMargin;

		menuParams4.rightMargin = LayoutDimens.menuPanel4RightMargin;

		menuTextParams4.bottomMargin = LayoutDimens.menuText4BottomMargin;
		menuTextView4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.menuText4TextSize);

		// sinaButton and tencentButton are styled through their fields directly, since onCreate
		// already assigned them from the share page.
		menuButtonParams4.height = LayoutDimens.sinaButtonHeight;
		menuButtonParams4.bottomMargin = LayoutDimens.sinaButtonBottomMargin;
		menuButtonParams4.topMargin = LayoutDimens.sinaButtonTopMargin;
		sinaButton.setPadding(LayoutDimens.sinaButtonPaddingLeft, 0, 0, 0);
		sinaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.sinaButtonTextSize);

		menuButtonParams5.height = LayoutDimens.tencentButtonHeight;
		menuButtonParams5.bottomMargin = LayoutDimens.tencentButtonBottomMargin;
		menuButtonParams5.topMargin = LayoutDimens.tencentButtonTopMargin;
		tencentButton.setPadding(LayoutDimens.tencentButtonPaddingLeft, 0, 0, 0);
		tencentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.tencentButtonTextSize);

		barParams2.leftMargin = LayoutDimens.bar2LeftMargin;

		versionTextParams.bottomMargin = LayoutDimens.versionTextBottomMargin;
		versionTextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.versionTextSize);

		logoutParams.height = LayoutDimens.logoutButtonHeight;
		logoutParams.bottomMargin = LayoutDimens.logoutButtonBottomMargin;
		logoutParams.topMargin = LayoutDimens.logoutButtonTopMargin;
		logoutButton.setPadding(LayoutDimens.logoutButtonPaddingLeft, 0, 0, 0);
		logoutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.logoutButtonTextSize);

		unbindParams.height = LayoutDimens.unbindButtonHeight;
		unbindParams.bottomMargin = LayoutDimens.unbindButtonBottomMargin;
		unbindParams.topMargin = LayoutDimens.unbindButtonTopMargin;
		unbindButton.setPadding(LayoutDimens.unbindButtonPaddingLeft, 0, 0, 0);
		unbindButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.unbindButtonTextSize);

		topParams.width = LayoutDimens.topPanelWidth;
		topParams.height = LayoutDimens.topPanelHeight;

		nameTextParams.bottomMargin = LayoutDimens.nameTextBottomMargin;
		nameTextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.nameTextSize);

		nameFieldParams.bottomMargin = LayoutDimens.nameFieldBottomMargin;
		nameFieldParams.topMargin = LayoutDimens.nameFieldTopMargin;
		// Each input field gets the same padding on all four sides from its own LayoutDimens
		// value.
		nameField.setPadding(LayoutDimens.nameFieldPadding, LayoutDimens.nameFieldPadding,
				LayoutDimens.nameFieldPadding, LayoutDimens.nameFieldPadding);
		nameField.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.nameFieldTextSize);

		emailFieldParams.bottomMargin = LayoutDimens.emailFieldBottomMargin;
		emailFieldParams.topMargin = LayoutDimens.emailFieldTopMargin;
		emailField.setPadding(LayoutDimens.emailFieldPadding, LayoutDimens.emailFieldPadding,
				LayoutDimens.emailFieldPadding, LayoutDimens.emailFieldPadding);
		emailField.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.emailFieldTextSize);

		phoneFieldParams.bottomMargin = LayoutDimens.phoneFieldBottomMargin;
		phoneFieldParams.topMargin = LayoutDimens.phoneFieldTopMargin;
		phoneField.setPadding(LayoutDimens.phoneFieldPadding, LayoutDimens.phoneFieldPadding,
				LayoutDimens.phoneFieldPadding, LayoutDimens.phoneFieldPadding);
		phoneField.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.phoneFieldTextSize);

		// The submit button's height and margins are set only in portrait above; its padding and
		// text size apply in both orientations.
		submitButton.setPadding(LayoutDimens.submitButtonPaddingLeft, 0, 0, 0);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutDimens.submitButtonTextSize);

		// All params here are edited in place without setLayoutParams; this takes effect because
		// onCreate runs before the first layout pass.
		linearParams.width = LayoutDimens.linearPanelWidth;
		linearParams.height = LayoutDimens.linearPanelHeight;
	}

	/** 显示对话框 */
	@Override
	public void show() {
		// On the first call, super.show() creates the dialog and runs onCreate, so flipper is
		// assigned by the time the check below runs.
		super.show();

		if (flipper != null) {
			// Each showing starts on the main page with the back control hidden, whatever page was
			// open when the dialog last closed.
			flipper.setDisplayedChild(0);
			backLayout.setVisibility(View.INVISIBLE);
		}
	}
}
