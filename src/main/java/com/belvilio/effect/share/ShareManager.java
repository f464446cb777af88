/*
 * Composes a photo with a frame bitmap, saves the result as a PNG under AppConfig.compositeDir and
 * posts its path to a ResultHandler built with the caller's TextCallback. The share methods start
 * ShareActivity with shareInfo's key as picture path and value as text, or send email, save to the
 * gallery, or start weibo authorization. Tencent authorization runs in TokenRequestTask on a
 * worker thread, which posts back through messageHandler. updateComposite must run before
 * saveCompositeAndNotify, because it sets the handler that method posts to.
 */
package com.belvilio.effect.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.belvilio.effect.AppConfig;
import com.belvilio.effect.DialogStrings;
import com.belvilio.effect.activity.CameraActivity;
import com.belvilio.effect.bean.KeyValue;
import com.belvilio.effect.weibo.ShareActivity;
import com.belvilio.effect.weibo.SinaTokenLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// 分享管理类
public final class ShareManager {

	// 最后一次合成所用原图的标识
	String lastBitmapKey;
	// 最后一次合成所用边框图的标识
	String lastFrameKey;
	// 新浪微博认证是否由认证窗口单独发起（而非分享）
	public boolean shareOnAuth = false;
	// 边框图
	public Bitmap frame;
	// 原图文件名
	public String fileName;

	/**
	 * Replaced on each updateComposite call, so the saved path goes to the latest callback only.
	 */
	private Handler handler;

	/**
	 * Created in the constructor, so it belongs to that thread's Looper; worker threads post
	 * authorization URLs to it.
	 */
	Handler messageHandler;
	// 缓存合成图
	Bitmap mergedBitmap;
	// 分享的图片路径和文字
	public KeyValue shareInfo;
	// 异步载入器
	private BitmapLoader2 bitmapLoader;
	// 上下文
	Context context;
	// 要保存文件的路径
	private String captureDir = Environment.getExternalStorageDirectory()
			+ File.separator + "ScreenCapture" + File.separator;

	private static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;// 图片路径

	/**
	 * 复制单个文件
	 * 
	 * @param oldFile
	 *            原文件
	 * @param targetFile
	 *            复制后的文件
	 * @param overLay
	 *            目标文件已存在时是否先删除
	 */
	private static void copyFile(File oldFile, File targetFile, Boolean overLay) {
		// Nothing is copied when the source is missing, not a plain file or unreadable; every
		// exception is printed and swallowed.
		try {
			if ((oldFile.exists()) && (oldFile.isFile()) && (oldFile.canRead())) {
				if (!targetFile.getParentFile().exists()) {
					targetFile.getParentFile().mkdirs();
				}
				if (targetFile.exists() && overLay) {
					targetFile.delete();
				}
				InputStream in = new FileInputStream(oldFile);
				FileOutputStream out = new FileOutputStream(
						targetFile);

				byte[] buffer = new byte[1024];

				// Reads 1024-byte chunks until read reports no data: a 2500-byte file takes 1024,
				// 1024 and 452, then -1.
				while (true) {
					int count = in.read(buffer);
					if (count <= 0) {
						break;
					}
					out.write(buffer, 0, count);
				}
				in.close();
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ShareManager(Context context) {
		this.context = context;
		messageHandler = new ShareHandler(this, context);
		shareInfo = new KeyValue();
		// getIpAddress keeps the first octet in the lowest byte, so 0x0101A8C0 gives 192.168.1.1.
		int ipAddress = ((WifiManager) context
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
				.getIpAddress();
		String ip = (ipAddress & 0xFF) + "." + (ipAddress >> 8 & 0xFF) + "."
				+ (ipAddress >> 16 & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
		com.tencent.weibo.c.b_2.a = ip;
		bitmapLoader = new BitmapLoader2();
	}

	// 合成边框和原图
	public Bitmap composeImage(Bitmap src, Bitmap frame) {
		// A null src yields null; frame must be non-null because its size sets the output size.
		if (src == null) {
			return null;
		}
		// The keys are the bitmaps' toString values, so updateComposite can tell whether the same
		// src and frame objects were used last time.
		lastBitmapKey = "" + src;
		lastFrameKey = "" + frame;
		int w = src.getWidth();
		int h = src.getHeight();
		int newW = frame.getWidth();
		int newH = frame.getHeight();
		// The rotated photo is stretched to the frame's full size: a 640x480 src turns into
		// 480x640 and is scaled into, say, a 600x800 frame.
		Bitmap retBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(retBitmap);
		// 取得保存的主题类型，1：翻转，否则不翻转
		if (CameraActivity.typeRemote == 1) {
			Matrix matrix = new Matrix();
			matrix.postScale(1, -1);
			matrix.postRotate(-90);

			Bitmap rotBitmap = Bitmap.createBitmap(src, 0, 0, w, h, matrix,
					true);

			canvas.drawBitmap(rotBitmap,
					new Rect(0, 0, rotBitmap.getWidth(), rotBitmap.getHeight()),
					new Rect(0, 0, newW, newH), null);
		} else {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);

			Bitmap rotBitmap = Bitmap.createBitmap(src, 0, 0, w, h, matrix,
					true);

			canvas.drawBitmap(rotBitmap,
					new Rect(0, 0, rotBitmap.getWidth(), rotBitmap.getHeight()),
					new Rect(0, 0, newW, newH), null);
		}
		// The frame is drawn last so it covers the photo, which shows only through the frame's
		// transparent pixels.
		canvas.drawBitmap(frame, 0, 0, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return retBitmap;
	}

	public void shareToSina() {
		com.weibo.sdk.android.a_2 accessToken = SinaTokenLoader.loadSinaToken(context);
		// When a() on the stored token returns true, its b() and d() values go out as oauth2_token
		// and expiresTime and sharing opens at once; otherwise authorization starts.
		if (accessToken.a()) {
			Intent intent = new Intent(context,
					com.belvilio.effect.weibo.ShareActivity.class);
			intent.putExtra("oauth2_token", accessToken.b());
			intent.putExtra("expiresTime", accessToken.d());
			intent.putExtra("type", "sina_weibo");
			intent.putExtra("picpath", shareInfo.getKey());
			intent.putExtra("textinfo", shareInfo.getValue());
			context.startActivity(intent);
			return;
		}
		// This and showWeiboAuthDialog start the same authorization and differ only in this flag.
		shareOnAuth = false;
		com.weibo.sdk.android.f swinboauth = com.weibo.sdk.android.f
				.a(AppConfig.sinaAppKey, AppConfig.sinaRedirectUrl);
		swinboauth.a(context, new WeiboAuthListener(this));
	}

	// 更新合成图
	public void updateComposite(TextCallback tcb) {

		handler = new ResultHandler(this, tcb);

		// Any failed condition makes the call return without a message, so nothing is posted for
		// tcb.
		if (frame != null && !frame.isRecycled() && fileName != null
				&& BitmapLoader2.isReady()) {

			// ComposeBitmapCallback goes to the loader with the request; a null or recycled result
			// ends this call here.
			Bitmap src = bitmapLoader.loadBitmap(AppConfig.photoDir + File.separator
					+ fileName, new ComposeBitmapCallback(this));

			if (src == null || src.isRecycled()) {
				return;
			}

			// The cached composite is reused only when it is live and both keys match; a new
			// Bitmap object for the same file still forces recomposition.
			if (mergedBitmap == null || mergedBitmap.isRecycled()
					|| !("" + src).equals(lastBitmapKey)
					|| !("" + frame).equals(lastFrameKey)) {
				mergedBitmap = composeImage(src, frame);
			} else {
				Logger.debug("原图,不重新生成合成图");
			}
			saveCompositeAndNotify();

		}
	}

	/**
	 * 发送邮件
	 * 
	 * @param filePath
	 *            附件文件的路径
	 */
	public void shareByEmail(String filePath) {
		String m_filePath = filePath;
		String m_text = "邮件内容！";
		String m_title = "邮件标题！";
		sendEmail(m_filePath, m_title, m_text);
	}

	/**
	 * 发送邮件
	 */
	public void sendEmail(String fileName, String emailtitle, String emailtext) {
		File f = new File(fileName);
		Intent intent = new Intent(Intent.ACTION_SEND);
		String[] emailReciver = new String[] { "" };
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, emailReciver);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, emailtext);// 正文
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailtitle);// 主题
		Uri fileUri = Uri.fromFile(f);// uri为文件在手机中的路径

		// 附件，可以是图片，可以是文本
		intent.putExtra(android.content.Intent.EXTRA_STREAM, fileUri);

		// The type comes from the extension only: .gz and .txt get their own types, anything else,
		// such as a .png, gets application/octet-stream.
		if (f.getName().endsWith(".gz")) {
			intent.setType("application/x-gzip");
		} else if (f.getName().endsWith(".txt")) {
			intent.setType("text/plain");
		} else {
			intent.setType("application/octet-stream");
		}
		context.startActivity(Intent.createChooser(intent, "发送"));
	}

	/**
	 * 保存图片到系统图库里面
	 * 
	 * @param filePath
	 *            文件的路径
	 */
	public String saveImageToGallery(String filePath) {
		String newFilePath = null;
		try {
			String newFileName = System.currentTimeMillis() + ".png";
			newFilePath = captureDir + newFileName;
			try {
				File oldFile = new File(filePath);
				// The path is built before copying and returned even if the source was missing or
				// the copy failed.
				if (oldFile.exists()) {
					copyFile(oldFile, new File(newFilePath), true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// insertImage reads the original filePath; its FileNotFoundException is the only
			// failure that makes this method return null.
			String uri = MediaStore.Images.Media.insertImage(
					context.getContentResolver(), filePath,
					String.valueOf(System.currentTimeMillis()), "");
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.fromFile(new File(newFilePath))));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			newFilePath = null;
		}
		return newFilePath;
	}

	/**
	 * 保存图片到系统图库: null when saved, otherwise the path that could not be saved.
	 */
	public String saveFile(String filePath) {
		return saveImageToGallery(filePath) == null ? filePath : null;
	}

	public void shareToDouban() {
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra("type", "DOUBAN");
		intent.putExtra("picpath", shareInfo.getKey());
		intent.putExtra("textinfo", shareInfo.getValue());
		context.startActivity(intent);
	}

	public void shareToInstapaper() {
		Intent intent = new Intent(context,
				com.belvilio.effect.weibo.ShareActivity.class);
		intent.putExtra("type", "Instapaper");
		intent.putExtra("picpath", shareInfo.getKey());
		intent.putExtra("textinfo", shareInfo.getValue());
		context.startActivity(intent);
	}

	public void shareToEvernote() {
		Intent intent = new Intent(context,
				com.belvilio.effect.weibo.ShareActivity.class);
		intent.putExtra("type", "EVERNOTE");
		intent.putExtra("picpath", shareInfo.getKey());
		intent.putExtra("textinfo", shareInfo.getValue());
		context.startActivity(intent);
	}

	public void shareToWeixin() {
		if (isWeixinInstalled()) {
			Intent intent = new Intent(context, ShareActivity.class);
			intent.putExtra("type", "weixin");
			intent.putExtra("picpath", shareInfo.getKey());
			intent.putExtra("textinfo", shareInfo.getValue());
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 判断微信是否安装
	 */
	public boolean isWeixinInstalled() {

		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, leaving
			// packageInfo null and the result false.
			packageInfo = context.getPackageManager().getPackageInfo(
					"com.tencent.mm", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	// / 启动腾讯微博认证的异步工作
	public void startTencentAuth() {
		// The task reads stored tokens and may open ShareActivity or post an authorization URL to
		// messageHandler, all off the calling thread.
		new Thread(new TokenRequestTask(this)).start();
	}

	// / 显示新浪微博的认证过程的窗口
	public void showWeiboAuthDialog() {

		com.weibo.sdk.android.a_2 accessToken = SinaTokenLoader.loadSinaToken(context);
		if (accessToken.a()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle(DialogStrings.alreadyAuthorized);
			alert.setPositiveButton(DialogStrings.ok, null);
			alert.show();
			return;
		}

		shareOnAuth = true;
		com.weibo.sdk.android.f swinboauth = com.weibo.sdk.android.f
				.a(AppConfig.sinaAppKey, AppConfig.sinaRedirectUrl);
		swinboauth.a(context, new WeiboAuthListener(this));
	}

	public void startAsyncShare() {
		new Thread(new AuthUrlTask(this)).start();
	}

	// / 保存合成图并发送通知消息
	final void saveCompositeAndNotify() {

		if (mergedBitmap != null) {
			// The name comes from the composite's toString, so a reused composite maps to the same
			// file and is written once.
			String file = AppConfig.compositeDir + mergedBitmap + ".png";
			try {
				if (!new File(file).exists()) {
					// save composite image to resuable dir
					File dir = new File(AppConfig.compositeDir);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					FileOutputStream fos = new FileOutputStream(file);
					mergedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// pass file name as a message to handler
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = file;
			msg.sendToTarget();
		}
	}
}
