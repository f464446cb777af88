/*
 * Hosts a share screen where the user edits a text and an optional picture, then sends them to the
 * service named by the "type" intent extra: Tencent or Sina Weibo, WeChat, Douban, Evernote or
 * Instapaper. onCreate reads the extras, builds the default text, loads the picture into thumbnail
 * and scales the controls from a 1280x800 design size. On the post button, onClick picks a path by
 * shareType and hides the button behind a progress bar. Slow posts run on new threads and report
 * back to the handler with what 1 for success or 0 for failure. onResume passes a Tencent verifier
 * and token from the intent's data URI to a TencentAuthTask thread, and authenticateTencent calls
 * the access_token endpoint and saves the result with TokenStore.
 */
package com.belvilio.effect.weibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvilio.effect.AppConfig;
import com.belvilio.effect.DialogStrings;
import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.share.BitmapLoader2;
import com.belvilio.effect.share.ShareLogger;
import com.belvilio.mmutils.AppEnv;
import com.belvilio.mmutils.Logger;
import com.belvilio.mmutils.evernote.EvernoteShare;
import com.belvilio.mmutils.douban.DoubanAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends Activity implements View.OnClickListener,
		com.weibo.sdk.android.net.g {
	
	/**
	 * Decoded picture shown in the preview; sendWeixinMessage shrinks it into the WeChat
	 * thumbnail, and it stays null when no existing picture file was given.
	 */
	Bitmap thumbnail;

	private TextView titleView;

	/**
	 * Path of the picture to share, from the "picpath" extra; the empty default means text only,
	 * and the post paths treat empty as no picture.
	 */
	String imagePath = "";
	/**
	 * Text to share; onCreate fills it for the input box, and onClick reads it again from the box
	 * before each post.
	 */
	String textInfo = "";	
	
	ProgressBar progressBar ;
	Button shareButton;
	TextView counterView;
	EditText contentInput;
	FrameLayout imageContainer;
	
	/**
	 * Set in authenticateTencent from com.tencent.weibo.c.b_2.a and sent as the clientip parameter
	 * of each Tencent post; null until then.
	 */
	String clientIp;
	/**
	 * Value of the "type" extra, compared against fixed strings; an unmatched value gets no title
	 * and falls through to the token check in onClick.
	 */
	String shareType;
	/**
	 * Created on the first WeChat post and reused on later clicks.
	 */
	private IWXAPI weixinApi;	
	
	/**
	 * Taken from WeiboConfig.oAuthClient in onResume, and in onCreate for Tencent; onClick treats
	 * a non-empty e() as ready to post.
	 */
	com.tencent.weibo.b.b_2 tencentToken;
	/**
	 * Built again on each Evernote post, so onActivityResult forwards results to the latest
	 * instance.
	 */
	EvernoteShare evernoteClient = null;
	private com.tencent.weibo.c.c_2 tencentOAuth;
	/**
	 * Set in onCreate only when both Sina extras are present and the built a_2 returns true from
	 * a(); any non-null value sends onClick to the weibo post threads.
	 */
	com.weibo.sdk.android.a.a_2 sinaAccessToken;

	BitmapLoader2 utilHelper = new BitmapLoader2();
	
	/**
	 * Smaller of the width and height ratios against the design size, set in onCreate; 1 until
	 * then.
	 */
	private float displayScale = 1f;
	
	/**
	 * Scales a design-size pixel value and truncates toward zero, but never returns less than 1,
	 * so a small screen can't shrink a size or margin to 0. For example scaleValue(3, 0.3f) gives
	 * 0.9, which casts to 0, so 1 is returned; scaleValue(500, 1.35f) gives 675.
	 */
	private static int scaleValue( int value , float scale ){
		int new_value = ((int)( value * scale ));
		if( new_value <= 0 ){
			return 1;
		}
		else{
			return new_value;
		}
	}
	
	/**
	 * Created while the activity is constructed, so its messages are handled on the main thread;
	 * the post methods report here rather than touching views.
	 */
	Handler handler = new ShareHandler( this );
	
	/**
	 * Builds a WeChat media message from the trimmed input as title, a small thumbnail and the
	 * picture path, then sends it to the given scene. A request the API accepts ends the activity
	 * at once; a refused one shows a failure toast.
	 */
	void sendWeixinMessage( int scene ){
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = contentInput.getText().toString().trim();
		
		if( thumbnail != null && !thumbnail.isRecycled() ){
			// Each side is divided by one more than the pixel count over 32768, which keeps the
			// aspect ratio; an 800x600 picture gives 480000/32768 = 14, plus 1 is 15, so the
			// thumbnail is 53x40. A recycled bitmap is skipped because scaling it would throw.
			int size_level = thumbnail.getWidth() * thumbnail.getHeight() / 32768 + 1;
			Bitmap thumbBitmap = Bitmap.createScaledBitmap(thumbnail, thumbnail.getWidth()/size_level, thumbnail.getHeight()/size_level, true);
			msg.setThumbImage( thumbBitmap );
	    }
		
		// Without a picture path the message carries no media object, only the title and the
		// thumbnail.
		if( imagePath != null && !"".equals(imagePath) ){
			WXImageObject imgObj = new WXImageObject();
			imgObj.setImagePath(imagePath);
			msg.mediaObject = imgObj;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		boolean sended = weixinApi.sendReq(req);
		if( sended ){
			this.finish();
		}
		else{
			Toast notify_toast = Toast.makeText(this, "分享失败", 100);
	        // 17 is Gravity.CENTER, so the toast shows mid-screen.
	        notify_toast.setGravity(17, 0, 0);
	        notify_toast.show();
		}
	}

	/**
	 * Posts text only through sinaAccessToken and passes this activity as the
	 * com.weibo.sdk.android.net.g listener.
	 */
	void updateSinaWeibo( String text ){
		this.sinaAccessToken.a( text, "", "", this );
	}

	/**
	 * Same as updateSinaWeibo, with picPath added as the second argument.
	 */
	void uploadSinaWeibo( String picPath, String text ){
		this.sinaAccessToken.a( text, picPath, "", "", this );
	}

	/**
	 * Runs InstapaperSendTask on a new thread; each caller finishes the activity right after
	 * starting it.
	 */
	private void sendInstapaper(){
		new Thread( new InstapaperSendTask(this) ).start();
	}

	/**
	 * Posts to the Tencent t/add endpoint with tencentToken and clientIp, and blocks until the
	 * request returns. The result leaves only as a handler message: what 1 with the success
	 * string, or what 0 with the failure string when anything throws.
	 */
	void postTencentText( String text ){
		com.tencent.weibo.a.b_2 tencentApi = new com.tencent.weibo.a.b_2();
		// Empty text is replaced by a fixed fallback text; jing and wei are sent empty.
		String content = "".equals( text ) ? "发表微博" : text;
		boolean posted;
		try {
			List<com.tencent.weibo.b.c_2> params = new ArrayList<>();
			params.add( new com.tencent.weibo.b.c_2( "format", "json" ) );
			params.add( new com.tencent.weibo.b.c_2( "content", content ) );
			params.add( new com.tencent.weibo.b.c_2( "clientip", this.clientIp ) );
			params.add( new com.tencent.weibo.b.c_2( "jing", "" ) );
			params.add( new com.tencent.weibo.b.c_2( "wei", "" ) );
			String response = tencentApi.a( "http://open.t.qq.com/api/t/add", params, this.tencentToken );
			System.out.println( "tencent: " + response );
			posted = true;
		} catch ( Exception e ) {
			e.printStackTrace();
			posted = false;
		}
		Message result_msg = this.handler.obtainMessage();
		if( posted ){
			result_msg.what = 1;
			result_msg.obj = getString( DialogStrings.shareSuccess );
		}
		else{
			result_msg.what = 0;
			result_msg.obj = getString( DialogStrings.shareFailed );
		}
		result_msg.sendToTarget();
	}

	/**
	 * Same flow as postTencentText against t/add_pic, with picPath sent as the file part named
	 * pic; here text.equals is called on the argument, so text must not be null.
	 */
	void postTencentPicture( String picPath, String text ){
		com.tencent.weibo.a.b_2 tencentApi = new com.tencent.weibo.a.b_2();
		String content = text.equals( "" ) ? "发表微博" : text;
		boolean posted;
		try {
			List<com.tencent.weibo.b.c_2> params = new ArrayList<>();
			params.add( new com.tencent.weibo.b.c_2( "format", "json" ) );
			params.add( new com.tencent.weibo.b.c_2( "content", content ) );
			params.add( new com.tencent.weibo.b.c_2( "clientip", this.clientIp ) );
			params.add( new com.tencent.weibo.b.c_2( "jing", "" ) );
			params.add( new com.tencent.weibo.b.c_2( "wei", "" ) );
			List<com.tencent.weibo.b.c_2> files = new ArrayList<>();
			files.add( new com.tencent.weibo.b.c_2( "pic", picPath ) );
			String response = tencentApi.a( "http://open.t.qq.com/api/t/add_pic", params, files, this.tencentToken );
			System.out.println( "tencent: " + response );
			posted = true;
		} catch ( Exception e ) {
			e.printStackTrace();
			posted = false;
		}
		Message result_msg = this.handler.obtainMessage();
		if( posted ){
			result_msg.what = 1;
			result_msg.obj = getString( DialogStrings.shareSuccess );
		}
		else{
			result_msg.what = 0;
			result_msg.obj = getString( DialogStrings.shareFailed );
		}
		result_msg.sendToTarget();
	}

	/**
	 * Starts SendRunnable on a new thread; onClick reaches it only when evernoteClient reports a
	 * login.
	 */
	final void sendEvernote(){
		new Thread( new SendRunnable(this) ).start();
	}

	/**
	 * Posts the trimmed input and imagePath through DoubanAuth without blocking and reports
	 * through ShareResultCallback; onClick calls it once DoubanAuth.isLoggedIn() is true.
	 */
	public final void shareToDouban(){
		DoubanAuth.postStatusAsync( AppConfig.doubanApiKey, 
				this.contentInput.getText().toString().trim(), 
				this.imagePath, new ShareResultCallback(this));
	}

	
	/**
	 * Error callback of the listener interface: logs the message and sends a what 0 failure
	 * message to the handler.
	 */
	@Override
	public final void a(com.weibo.sdk.android.n error) {
		ShareLogger.debug("weibo error: " + error.getMessage());
		Message error_msg = this.handler.obtainMessage();
		error_msg.what = 0;
		error_msg.obj = getString( DialogStrings.shareFailed );
		error_msg.sendToTarget();
	}

	/**
	 * Completion callback: logs the JSON response and sends a what 1 success message.
	 */
	@Override
	public final void a(String json) {
    	ShareLogger.debug("weibo complete: " + json);
    	Message completed_msg = handler.obtainMessage();
    	completed_msg.what = 1;
    	completed_msg.obj = getString( DialogStrings.shareSuccess );
    	completed_msg.sendToTarget();
	}		
	
    @Override  
    public void onResume() {  

    	super.onResume();  
    	// Refreshes tencentToken from WeiboConfig.oAuthClient on every resume, before any URI
    	// handling.
    	tencentToken = WeiboConfig.oAuthClient;
    	
    	Intent intent = getIntent();

        // 判断是何种intent 设置属性值
        Uri uri = intent.getData();
        // A data URI carries the oauth_verifier and oauth_token; the optional target extra
        // defaults to true and is passed on to TencentAuthTask, which runs on its own thread.
        if ( uri != null ) {
            String oauth_verifier = uri.getQueryParameter("oauth_verifier");                        //获取请求参数
            String oauth_token = uri.getQueryParameter("oauth_token");
            boolean target = true;
            if( intent.hasExtra("target") ){
            	target = intent.getBooleanExtra("target", true);
            }
            new Thread( new TencentAuthTask( this, oauth_verifier, oauth_token, target ) ).start();
        }					
    }  
    
    /**
     * Acts only when shareType is tencent_weibo. It loads the verifier and token into tencentToken
     * and calls the access_token endpoint with a GET built from d(), f() and b(). When the
     * response check fails it marks the token with a(2), so g() == 2 then means failure. On
     * success it saves e() and f() through TokenStore. The bind_failed or bind_success broadcast
     * and finish() happen only when finishOnDone is false.
     */
    public final void authenticateTencent( final String verifier , final String token , boolean finishOnDone ){
		if( !"sina_weibo".equals(shareType) ){

			if( "tencent_weibo".equals(shareType) ){
			    tencentOAuth = WeiboConfig.tencentWeiboClient;
			    tencentToken.c(verifier);
			    tencentToken.a(token);
			    clientIp = com.tencent.weibo.c.b_2.a;

			    try {

			        com.tencent.weibo.b.b_2 auth_token = tencentToken;
			        new com.tencent.weibo.c.d_2();
			        // Exceptions here are printed and swallowed, so the g() check below still runs
			        // on whatever state the token holds.
			        if( !com.tencent.weibo.c.c_2.a( com.tencent.weibo.c.d_2.a( "https://open.t.qq.com/cgi-bin/access_token",
			        		com.tencent.weibo.c.c_2.a( "https://open.t.qq.com/cgi-bin/access_token", "GET", auth_token.d(), auth_token.f(), auth_token.b() ) ),
			        		auth_token ) ){
			        	auth_token.a( 2 );
			        }
			        tencentToken = auth_token;
			    }catch(Exception e){
			        e.printStackTrace();
			    }

			    if( tencentToken.g() == 2 ) {
			        System.out.println("Get Access Token failed!");
			        if( !finishOnDone ){
				        Intent completed_intent = new Intent( "com.belvilio.effect.action.weibo.tencent.bind_failed" );
					    this.sendBroadcast( completed_intent );
					    this.finish();
			        }
			    }else{
			        Log.d("QWeibo4Android", "OAuthActivity Oauth_token obtained");
			        TokenStore.saveTokens(this, tencentToken.e(), tencentToken.f(), TokenStore.TENCENT_TYPE);

			        if( !finishOnDone ){
				        Intent completed_intent = new Intent( "com.belvilio.effect.action.weibo.tencent.bind_success" );
					    this.sendBroadcast( completed_intent );
				        this.finish();
			        }
			        
			    }
			}
		}
    }
    
    
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // Request code 0 is the InstapaperLoginAct started from onClick, and -1 is RESULT_OK. A
        // login sends at once and finishes, while a cancel restores the post button.
        if (requestCode == 0 ) {  
            if(-1 == resultCode){  
                //登录成功之后的业务逻辑  
            	sendInstapaper();
            	this.finish();
            } else {
            	this.progressBar.setVisibility(View.GONE);
            	this.shareButton.setVisibility(View.VISIBLE);
            }
        }
        else if( this.shareType.equals("EVERNOTE") ){
			evernoteClient.onActivityResult(requestCode, resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);  
    }
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id: cancel, post, clear text or hide image.
		int view_id = v.getId();
		if( view_id == ViewIds.cancelButton ){
			this.finish();
		}
		else if( view_id == ViewIds.postButton ){

        	// Swaps the post button for the progress bar first; every path that ends without
        	// starting work must swap them back, as the empty-input checks and dialog cancel
        	// buttons do.
        	this.progressBar.setVisibility(View.VISIBLE);
        	this.shareButton.setVisibility(View.GONE);
        	
			if( "Instapaper".equals( this.shareType ) ){
				this.textInfo = this.contentInput.getText().toString().trim();
				// Nothing is sent when the trimmed text and the picture path are both empty, and
				// the click is undone. The same guard repeats for Douban, Evernote and WeChat.
				if( ( this.textInfo == null || "".equals(this.textInfo) ) && 
						( this.imagePath == null || "".equals(this.imagePath) ) ){
					this.progressBar.setVisibility(View.GONE);
		        	this.shareButton.setVisibility(View.VISIBLE);
					return;
				}
				
		        // Stored Instapaper credentials; if either is empty, the login screen opens with
		        // request code 0 and onActivityResult continues from there.
		        SharedPreferences pref = AppEnv.instancePrefs;
		        String instapaper_username = pref.getString( "instapaper_username" , "" );
		        String instapaper_password = pref.getString( "instapaper_password" , "" );
				if( TextUtils.isEmpty( instapaper_username ) || TextUtils.isEmpty( instapaper_password ) ){

	    			Intent intent = new Intent(this,InstapaperLoginAct.class);
		            this.startActivityForResult(intent, 0);
		        }
		        else{
		    		sendInstapaper();
		    		this.finish();
		        } 
			}
			else if( "DOUBAN".equals( this.shareType ) ){
				this.textInfo = this.contentInput.getText().toString().trim();
				if( ( this.textInfo == null || "".equals(this.textInfo) ) && 
						( this.imagePath == null || "".equals(this.imagePath) ) ){
					this.progressBar.setVisibility(View.GONE);
		        	this.shareButton.setVisibility(View.VISIBLE);
					return;
				}
				
				// Without a login, the auth dialog opens with ShareFinishCallback, and this click
				// posts nothing itself.
				if( DoubanAuth.isLoggedIn() ){
					shareToDouban();
				}
				else{
					DoubanAuth.showAuthDialog(this, AppConfig.doubanApiKey, AppConfig.doubanSecret, AppConfig.doubanRedirectUri, new ShareFinishCallback( this ));
				}
			}
			else if( "EVERNOTE".equals( this.shareType ) ){
				this.textInfo = this.contentInput.getText().toString().trim();
				if( ( this.textInfo == null || "".equals(this.textInfo) ) && 
						( this.imagePath == null || "".equals(this.imagePath) ) ){
					this.progressBar.setVisibility(View.GONE);
		        	this.shareButton.setVisibility(View.VISIBLE);
					return;
				}
    			SharedPreferences pref = AppEnv.instancePrefs;
		        // Stored Evernote host choice, 0 when never set, passed to the new EvernoteShare.
		        int service_host = pref.getInt( "evernote_host" , 0 );
				this.evernoteClient = new EvernoteShare( this, 
						AppConfig.evernoteConsumerKey, 
						AppConfig.evernoteConsumerSecret, service_host );
				// If not exist, prompt users to choose the target platform
				if(!this.evernoteClient.isLoggedIn()) {
					// The chooser lists two hosts and hands the picked index to
					// PlatformChoiceListener; cancelling restores the post button.
					AlertDialog.Builder platformChooser = new AlertDialog.Builder(this);
					platformChooser.setTitle("选择分享类型");
					platformChooser.setIcon( android.R.drawable.ic_menu_share );
					String[] platforms = new String[] {"印象笔记","Evernote International"};
					DialogInterface.OnClickListener listener = new PlatformChoiceListener( this );
					platformChooser.setItems(platforms, listener);
					platformChooser.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							progressBar.setVisibility(View.GONE);
							shareButton.setVisibility(View.VISIBLE);
						}
					});
					platformChooser.show();
				} else {
					sendEvernote();
				}
			}
			else if( "weixin".equals( this.shareType ) ){
				this.textInfo = this.contentInput.getText().toString().trim();
				if( ( this.textInfo == null || "".equals(this.textInfo) ) && 
						( this.imagePath == null || "".equals(this.imagePath) ) ){
					this.progressBar.setVisibility(View.GONE);
		        	this.shareButton.setVisibility(View.VISIBLE);
					return;
				}
				
				// The WeChat API is created and registered with AppConfig.weixinAppId once, then
				// reused.
				if( weixinApi == null ){
					weixinApi = WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId);
					weixinApi.registerApp(AppConfig.weixinAppId);
				}
				int api_version = weixinApi.getWXAppSupportAPI();
				Logger.info("weixin supportApi:" + api_version );
				// Only when the reported support level is above 0x21020001 does a dialog offer two
				// targets, handled by WeixinShareDialogListener; otherwise the message goes
				// straight to WXSceneSession.
				if( api_version > 0x21020001 ){
					
					AlertDialog.Builder weixinShareChooser = new AlertDialog.Builder(this);
					weixinShareChooser.setTitle("选择分享类型");
					weixinShareChooser.setIcon( android.R.drawable.ic_menu_share );
					String[] platforms = new String[] {"微信好友","朋友圈"};
					DialogInterface.OnClickListener listener = new WeixinShareDialogListener( this );
					weixinShareChooser.setItems(platforms, listener);
					weixinShareChooser.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							progressBar.setVisibility(View.GONE);
							shareButton.setVisibility(View.VISIBLE);
						}
					});
					weixinShareChooser.show();

				}
				else{
					sendWeixinMessage(SendMessageToWX.Req.WXSceneSession);
					return;
				}
			}
			else if( 
					(this.tencentToken != null && !TextUtils.isEmpty( this.tencentToken.e()) ) ||
					this.sinaAccessToken != null
					){

				// Reached for the weibo types, or any unmatched type, once a Tencent token with
				// non-empty e() or a Sina token exists. The text is taken untrimmed here, and
				// PlatformPostRunnable or PlatformLoginRunnable runs on a new thread depending on
				// whether a picture path is set.
				this.textInfo = this.contentInput.getText().toString();
	        	if( !TextUtils.isEmpty( this.imagePath) ){
	        		new Thread( new PlatformPostRunnable(this) ).start();		        		
	        	}
	        	else{
		        	new Thread( new PlatformLoginRunnable(this) ).start();
	        	}
			}
			else{
				// No matching type and no usable token: the user is asked to pick a platform and
				// the post button comes back.
				Toast.makeText( this, getString( DialogStrings.selectPlatform ), Toast.LENGTH_LONG).show();
		        this.progressBar.setVisibility(View.GONE);
		        this.shareButton.setVisibility(View.VISIBLE);
			}
		}
		else if( view_id == ViewIds.clearButton ){

			// Clearing the input needs confirmation; ClearTextListener handles the OK button.
			AlertDialog.Builder dlg_builder = new AlertDialog.Builder(this);
			dlg_builder.setTitle(DialogStrings.confirmTitle)
							.setMessage(DialogStrings.confirmClearInput)
							.setPositiveButton(DialogStrings.ok,new ClearTextListener(this))
							.setNegativeButton(DialogStrings.cancel, null)
							.create().show();
		}
		else if( view_id == ViewIds.hideImageButton ){
			
			// Hiding the picture also needs confirmation, through HideImageListener.
			AlertDialog.Builder dlg_builder = new AlertDialog.Builder(this);
			dlg_builder.setTitle(DialogStrings.confirmTitle)
							.setMessage(DialogStrings.confirmHideImage)
							.setPositiveButton(DialogStrings.ok,new HideImageListener( this ) )
							.setNegativeButton(DialogStrings.cancel, null)
							.create().show();
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.shareLayout);

        // Picks a 1280x800 design size in landscape or 800x1280 in portrait and keeps the smaller
        // of the two ratios, so the scaled layout fits both ways. A 1080x1920 portrait screen
        // gives 1.35 for width and 1.5 for height, so displayScale is 1.35.
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        int window_width = dm.widthPixels;
        int window_height = dm.heightPixels;
        int base_width = 1280;
        int base_height = 800;
        if (window_width >= window_height) {
            base_width = 1280;
            base_height = 800;
        } else {
            base_width = 800;
            base_height = 1280;
        }
        float rate_width = ((float)window_width) / ((float)base_width);
        float rate_height = ((float)window_height) / ((float)base_height);
        
        Logger.error("rate_width:"+rate_width+" rate_height:"+rate_height);
        Logger.error("window_width:"+window_width+" window_height:"+window_height);

        
        if( rate_width > rate_height )
        	displayScale = rate_height;
        else
        	displayScale = rate_width;
        
        Intent intent = getIntent();
        titleView = ((TextView)findViewById( ViewIds.titleText ));
        // The type extra sets shareType and the title; without it, shareType stays null.
        if( intent.hasExtra("type") ){
        	this.shareType = intent.getStringExtra("type");
        	if( this.shareType.equals("tencent_weibo") ){
        		titleView.setText( getString(DialogStrings.tencentWeiboTitle) );
        	}
        	else if( this.shareType.equals("sina_weibo") ){
        		titleView.setText( getString(DialogStrings.sinaWeiboTitle) );
        	}
        	else if( this.shareType.equals("weixin") ){
        		titleView.setText( getString(DialogStrings.weixinTitle) );
        	}
        	else if( this.shareType.equals("DOUBAN") ){
        		titleView.setText( getString(DialogStrings.doubanTitle) );
        	}
        	else if( this.shareType.equals("EVERNOTE") ){
        		titleView.setText( getString(DialogStrings.evernoteTitle) );
        	}
        	else if( this.shareType.equals("Instapaper") ){
        		titleView.setText( getString(DialogStrings.instapaperTitle) );
        	}
        }

        // For Tencent, the token and secret extras are loaded into the shared
        // WeiboConfig.oAuthClient via a and b.
        if( "tencent_weibo".equals(this.shareType) ){
		    // 判断是何种intent 设置属性值
		    if ( intent.hasExtra("oauth_token") ) {
		        String oauth_token = intent.getStringExtra("oauth_token");                        //获取请求参数
		        String oauth_token_secret = intent.getStringExtra("oauth_token_secret");
		        if( !"sina_weibo".equals(this.shareType) ){

					if( "tencent_weibo".equals(this.shareType) ){
						this.tencentToken = WeiboConfig.oAuthClient;
						this.tencentToken.a( oauth_token );
        		        this.tencentToken.b( oauth_token_secret );
					}
		        }
		    }
		}
		else if( "sina_weibo".equals(this.shareType) ){
			// Sina needs both extras; expiresTime defaults to 0 and is passed to a_2 as a string,
			// and sinaAccessToken is set only when a() returns true.
			if( intent.hasExtra("oauth2_token") && intent.hasExtra("expiresTime") ) {
		        String oauth2_token = intent.getStringExtra("oauth2_token");                        //获取请求参数
		        long expires_timemillis = intent.getLongExtra("expiresTime", 0);
		        
		        com.weibo.sdk.android.a_2 oauth2_token_info = new com.weibo.sdk.android.a_2( oauth2_token, String.valueOf( expires_timemillis ) );
	            if (oauth2_token_info.a()) {
	            	this.sinaAccessToken = new com.weibo.sdk.android.a.a_2( oauth2_token_info );
			    }
			}
		}
        
		// With a picture, the text becomes the share prefix, then the app label, then the share
		// template with *** replaced by the textinfo extra, then the label again between # marks.
		// For label App and textinfo hi that is prefix + App + template(hi) + #App#.
		if( intent.hasExtra("picpath") ){
            this.imagePath = intent.getStringExtra("picpath");
            this.textInfo = intent.getStringExtra("textinfo");
            
			String app_name = this.getApplicationInfo().loadLabel(this.getPackageManager()).toString();

            this.textInfo = getString(DialogStrings.sharePrefix) +
            				app_name +
            				getString(DialogStrings.shareTemplate).replace("***", this.textInfo) +
            				"#" + app_name + "#";
        }
        
        this.progressBar = ((ProgressBar)findViewById(ViewIds.progressBar));
        
        Button cancel_button = ((Button)findViewById(ViewIds.cancelButton));
        cancel_button.setOnClickListener(this);

        this.shareButton = ((Button)findViewById(ViewIds.postButton));
        this.shareButton.setOnClickListener(this);
        
		LinearLayout clear_textinfo_button = (LinearLayout)findViewById(ViewIds.clearButton);
		clear_textinfo_button.setOnClickListener(this);

		this.counterView = ((TextView)findViewById(ViewIds.counterText));
		
		ImageView hide_img_button = (ImageView)findViewById(ViewIds.hideImageButton);
		hide_img_button.setOnClickListener(this);
		
		this.contentInput = ((EditText)findViewById(ViewIds.contentInput));
		// The watcher is added before setText, so the initial text also passes through it.
		this.contentInput.addTextChangedListener(new CharCountWatcher(this));
		this.contentInput.setText(this.textInfo);	
		
		imageContainer = (FrameLayout)findViewById(ViewIds.imageContainer);
        // The preview shows only when the path names an existing file; the decoded bitmap also
        // feeds the WeChat thumbnail.
        if( !TextUtils.isEmpty(this.imagePath) ) {
        	imageContainer.setVisibility(View.VISIBLE);
        	File file = new File(this.imagePath);
        	if( file.exists() ){
	            this.thumbnail = BitmapFactory.decodeFile(this.imagePath);
	            ((ImageView)findViewById(ViewIds.imageView)).setImageBitmap( this.thumbnail );
        	}
        	else{
        		imageContainer.setVisibility(View.GONE);
        	}
        }
        else{
        	imageContainer.setVisibility(View.GONE);
        }
		
		// From here on, each size, margin and text size is a design pixel value run through
		// scaleValue; the casts depend on the parent layout types in shareLayout.
		View top_container = findViewById(ViewIds.topContainer);
		LinearLayout.LayoutParams bg_params = (LinearLayout.LayoutParams)top_container.getLayoutParams();
		// With displayScale 1.35, the 500x500 top container becomes 675x675.
		bg_params.width = ShareActivity.scaleValue( 500 , displayScale );
		bg_params.height = ShareActivity.scaleValue( 500 , displayScale );
		
		RelativeLayout content_container = (RelativeLayout)findViewById(ViewIds.contentContainer);
		int padding = ShareActivity.scaleValue( 3 , displayScale );
		content_container.setPadding( padding , padding , padding , padding );
		
		Button btn_cancel = (Button)findViewById(ViewIds.cancelButton);
		RelativeLayout.LayoutParams btn_cancel_params = (RelativeLayout.LayoutParams)btn_cancel.getLayoutParams();
		btn_cancel_params.width = ShareActivity.scaleValue( 70 , displayScale );
		btn_cancel_params.height = ShareActivity.scaleValue( 40 , displayScale );
		btn_cancel_params.leftMargin =  ShareActivity.scaleValue( 6 , displayScale );
		// COMPLEX_UNIT_PX sets raw pixels, so the text follows displayScale rather than screen
		// density.
		btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
	  			ShareActivity.scaleValue( 20 , displayScale ));	
				
		TextView txt_title = (TextView)findViewById(ViewIds.titleText);
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
	  			ShareActivity.scaleValue( 20 , displayScale ));	
		
		Button btn_post = (Button)findViewById(ViewIds.postButton);
		RelativeLayout.LayoutParams btn_post_params = (RelativeLayout.LayoutParams)btn_post.getLayoutParams();
		btn_post_params.width = ShareActivity.scaleValue( 70 , displayScale );
		btn_post_params.height = ShareActivity.scaleValue( 40 , displayScale );
		btn_post_params.rightMargin =  ShareActivity.scaleValue( 6 , displayScale );
		btn_post.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
	  			ShareActivity.scaleValue( 20 , displayScale ));	
		
		View progress_bar = findViewById(ViewIds.progressBar);
		RelativeLayout.LayoutParams progress_bar_params = (RelativeLayout.LayoutParams)progress_bar.getLayoutParams();
		progress_bar_params.width = ShareActivity.scaleValue( 40 , displayScale );
		progress_bar_params.height = ShareActivity.scaleValue( 40 , displayScale );
		progress_bar_params.rightMargin =  ShareActivity.scaleValue( 20 , displayScale );
		
		View btn_menu = findViewById(ViewIds.buttonMenu);
		LinearLayout.LayoutParams btn_menu_params = (LinearLayout.LayoutParams)btn_menu.getLayoutParams();
		btn_menu_params.height = ShareActivity.scaleValue( 50 , displayScale );
		
		View clear_btn = findViewById(ViewIds.clearButton);
		RelativeLayout.LayoutParams clear_btn_params = (RelativeLayout.LayoutParams)clear_btn.getLayoutParams();
		clear_btn_params.width = ShareActivity.scaleValue( 80 , displayScale );
		clear_btn_params.height = ShareActivity.scaleValue( 30 , displayScale );
		clear_btn_params.rightMargin =  ShareActivity.scaleValue( 3 , displayScale );
		
		LinearLayout.LayoutParams counter_params = (LinearLayout.LayoutParams)this.counterView.getLayoutParams();
		counter_params.rightMargin =  ShareActivity.scaleValue( 5 , displayScale );
		this.counterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
	  			ShareActivity.scaleValue( 14 , displayScale ));	
		
		View clear_btn_icon = findViewById(ViewIds.clearButtonIcon);
		LinearLayout.LayoutParams clear_btn_icon_params = (LinearLayout.LayoutParams)clear_btn_icon.getLayoutParams();
		clear_btn_icon_params.width = ShareActivity.scaleValue( 20 , displayScale );
		clear_btn_icon_params.height = ShareActivity.scaleValue( 20 , displayScale );
		
		View clear_btn_text = findViewById(ViewIds.clearButtonText);
		RelativeLayout.LayoutParams clear_btn_text_params = (RelativeLayout.LayoutParams)clear_btn_text.getLayoutParams();
		clear_btn_text_params.topMargin = ShareActivity.scaleValue( 3 , displayScale );
			
		
		View image_container = findViewById(ViewIds.imageContainer);
		LinearLayout.LayoutParams image_container_params = 
				(LinearLayout.LayoutParams)image_container.getLayoutParams();
		
		// The picture frame is 192x256 design pixels, a 3:4 box.
		image_container_params.width = ShareActivity.scaleValue( 192 , displayScale );
		image_container_params.height = ShareActivity.scaleValue( 256 , displayScale );
			
		View image_box = findViewById(ViewIds.imageView);
		FrameLayout.LayoutParams image_params = 
				(FrameLayout.LayoutParams)image_box.getLayoutParams();
		
		image_params.setMargins( 
				ShareActivity.scaleValue( 8 , displayScale ), 
				ShareActivity.scaleValue( 8 , displayScale ), 
				ShareActivity.scaleValue( 8 , displayScale ), 
				ShareActivity.scaleValue( 8 , displayScale ) );
				
		View hide_image_btn = findViewById(ViewIds.hideImageButton);
		FrameLayout.LayoutParams hide_image_btn_params = 
				(FrameLayout.LayoutParams)hide_image_btn.getLayoutParams();
		// One scaled value for both sides keeps the hide-image button square.
		int icon_size = ShareActivity.scaleValue( 35 , displayScale );
		hide_image_btn_params.width = icon_size;
		hide_image_btn_params.height = icon_size;
		
		View content_area = findViewById(ViewIds.contentArea);
		RelativeLayout.LayoutParams content_area_params = 
				(RelativeLayout.LayoutParams)content_area.getLayoutParams();
		content_area_params.setMargins( 
				ShareActivity.scaleValue( 3 , displayScale ), 
				ShareActivity.scaleValue( 3 , displayScale ), 
				ShareActivity.scaleValue( 3 , displayScale ), 
				ShareActivity.scaleValue( 3 , displayScale ));
		
		LinearLayout.LayoutParams content_input_params = 
				(LinearLayout.LayoutParams)this.contentInput.getLayoutParams();
		content_input_params.setMargins( 
				ShareActivity.scaleValue( 3 , displayScale ), 
				ShareActivity.scaleValue( 3 , displayScale ), 
				ShareActivity.scaleValue( 3 , displayScale ), 
				ShareActivity.scaleValue( 3 , displayScale ));
		
		this.contentInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
	  			ShareActivity.scaleValue( 18 , displayScale ));	
		
    }

	/**
	 * Defers to the default teardown only.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
