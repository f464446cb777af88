/*
 * Runs an update check off the main thread. checkUpdate builds a query URL of app and device
 * details, fetches JSON through HttpUtils.httpGet, parses it into a string map and compares the
 * server version with the installed one. When the server version is newer, it posts one of two
 * dialog tasks to the given Handler, chosen by the important field. The tasks' button listeners
 * read and write this object's context, URL, file name, dialogs and cancelled flag. installApk
 * hands a downloaded file to the package installer, and onDismiss marks the download cancelled.
 */
package com.belvilio.mmutils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.WindowManager;

import com.belvilio.mmutils.callbacks.DismissCallback;
import com.belvilio.mmutils.dialogs.CallbackProgressDialog;
import com.belvilio.mmutils.dialogs.FinishingDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class UpdateChecker implements DismissCallback {
	/**
	 * Null until checkUpdate stores it; the dialog tasks, listeners and installApk all rely on it.
	 */
	Context context;
	private String appName = "";
	private String baseUrl = "";
	/**
	 * Filled by the download click listeners from update_url before a DownloadTask starts.
	 */
	String updateUrl = "";
	String fileExtension = "";
	String fileName = "";

	public CallbackProgressDialog progressDialog;
	public FinishingDialog alertDialog = null;

	/**
	 * Set true by onDismiss, the DismissCallback hook.
	 */
	boolean cancelled = false; // 是否取消了下载任务

	/**
	 * 构建检查更新的url
	 */
	static public String buildSystemInfoUrl(Context context, String appName,
	                                        String baseUrl) {
		// A HashMap, so parameter order in the built URL follows hash order, not the order of the
		// put calls.
		Map params = new HashMap<String, String>();

		// app名称
		params.put("app", appName);

		// app版本号
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		String version = "";
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		params.put("app_version", version);

		// 手机id
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without the phone-state permission this throws SecurityException, which checkUpdate's
		// outer catch absorbs, ending the check.
		String deviceId = tm.getDeviceId();
		params.put("device_id", deviceId);

		// 型号
		params.put("device", Build.DEVICE);

		// 系统版本
		params.put("ios", Build.VERSION.RELEASE);

		// 品牌
		params.put("brand", Build.MANUFACTURER);

		// 渠道号
		String marketChannel = "";
		if (!TextUtils.isEmpty(marketChannel)) {
			params.put("market", marketChannel);
		}

		// 分辨率
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		// Height comes first: a 1080 by 1920 portrait screen yields "1920*1080".
		params.put("resolution", String.valueOf(height) + "*" + String.valueOf(width));

		// mac地址
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		String macAddress = wifiInfo.getMacAddress();
		params.put("mac", macAddress);

		// 拼接
		StringBuilder buffer = new StringBuilder();
		buffer.append(baseUrl);
		boolean isFirst = true;
		for (Object key : params.keySet()) {
			if (isFirst) {
				buffer.append("?");
				isFirst = false;
			} else {
				buffer.append("&");
			}
			// Values are appended as-is, and a null value appends "null"; HttpUtils later replaces
			// only spaces with %20.
			buffer.append(key).append("=").append((String) params.get(key));
		}
		Logger.info("---- system info:" + buffer.toString());
		return buffer.toString();
	}

	/**
	 * 解析检查更新服务器返回的内容
	 *
	 * @param info 服务器返回的JSON
	 * @return 解析结果，失败时为null
	 */
	static private Map parseUpdateInfo(String info) {
		// Every expected key is present, holding "" for absent or JSON-null fields, so callers can
		// cast values to String; malformed JSON returns null instead.
		Map map = new HashMap<Object, Object>();
		try {
			JSONObject result = new JSONObject(info);
			// 是否重要更新
			map.put("important", result.isNull("important") ? "" : result.getString("important"));
			// 更新版本
			map.put("version", result.isNull("version") ? "" : result.getString("version"));
			// 更新内容
			map.put("memo", result.isNull("memo") ? "" : result.getString("memo"));
			// 更新日期
			map.put("released", result.isNull("released") ? "" : result.getString("released"));
			// 更新地址
			map.put("update_url",
					result.isNull("update_url") ? "" : result.getString("update_url"));
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	@Override
	public void onDismiss() {
		cancelled = true;
	}

	/**
	 * 按段比较版本号
	 */
	private static int compareVersion(String a, String b) {
		// "1.2.10" against "1.2.9" differs at the third segment, 10 > 9, returning 1. "1.2"
		// against "1.2.0" treats the missing segment as 0, returning 0. A non-numeric segment
		// throws NumberFormatException.
		String[] pa = TextUtils.isEmpty(a) ? new String[0] : a.split("\\.");
		String[] pb = TextUtils.isEmpty(b) ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length && pa[i].length() > 0 ? Integer.parseInt(pa[i]) : 0;
			int y = i < pb.length && pb[i].length() > 0 ? Integer.parseInt(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * 执行检查更新任务
	 */
	public void checkUpdate(Context context, Handler handler, String appName,
	                        String baseUrl) {
		// Fails before any work on the main thread, because building the URL and httpGet both
		// block.
		AppEnv.assertNotMainThread();

		try {
			this.context = context;
			this.appName = appName;
			this.baseUrl = baseUrl;
			String url = UpdateChecker.buildSystemInfoUrl(context, appName,
					baseUrl);
			
			String updateInfo = HttpUtils.httpGet(url);
			Logger.info("---- check update:" + updateInfo);

			// A null or empty response ends the check silently.
			if (!"".equals(updateInfo) && updateInfo != null) {
				Map resultMap = parseUpdateInfo(updateInfo);
				if (resultMap != null && resultMap.size() > 0) {
					// 是否重要：1、2 弹出更新对话框（1 一周内只提醒一次），3 弹出另一种更新对话框
					String important = (String) resultMap.get("important");
					// 当前app版本
					String appVersion = "";
					PackageManager pm = this.context.getPackageManager();
					PackageInfo pi;
					try {
						pi = pm.getPackageInfo(this.context.getPackageName(), 0);
						appVersion = pi.versionName;
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Prompts only when the installed version is strictly older and important is
					// non-empty. If the version lookup fails, appVersion stays "" and compares as
					// all zeros.
					if (compareVersion(appVersion, (String) resultMap.get("version")) < 0
							&& !TextUtils.isEmpty(important)) {
						boolean showTimeCheck = false;
						// "1" is rate-limited, "2" always prompts, "3" uses the other dialog, and
						// any other value shows nothing.
						if ("1".equals(important)) {
							showTimeCheck = true;
						} else if ("2".equals(important)) {
							showTimeCheck = false;
						}

						if (showTimeCheck) {
							final SharedPreferences sharedPreferences = this.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
							// The "-1" default makes a first run prompt. Integer division means a
							// prompt stored 6.9 days ago counts as 6 days and is still held back.
							long lastAlertDate = Long.parseLong(sharedPreferences.getString("update_alert_date", "-1"));
							if (lastAlertDate > 0) {
								if ((System.currentTimeMillis() - lastAlertDate) / DateUtils.DAY_IN_MILLIS < 7) { // 一周内不重试
									showTimeCheck = false;
								}
							}
						}

						// Posting moves dialog creation onto the Handler's thread, which must be
						// able to show dialogs, normally the main thread.
						if (showTimeCheck || "2".equals(important)) {
							handler.post(new UpdateDialogTask(this, resultMap,
									handler));
						} else if (important.equals("3")) {
							handler.post(new ShowUpdateDialogTask(this,
									resultMap, context, handler));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 安装新的app
	 */
	public void installApk(File file) {
		// Only ShowUpdateDialogTask sets alertDialog, so after the level-1 or level-2 dialog this
		// step is skipped or touches an earlier dialog.
		if (alertDialog != null) {
			alertDialog.dismissable = true;
			alertDialog.file = file;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// Opens the file through a file URI with the package-archive MIME type; the new-task flag
		// lets a non-Activity context start it.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
