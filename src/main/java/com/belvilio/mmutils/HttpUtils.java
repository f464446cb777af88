/*
 * Minimal blocking HTTP helpers over the Apache client bundled with older Android. Both replace
 * spaces in the URL with %20, send through a new DefaultHttpClient per call, and return the
 * response body as a string or null on failure. httpGet sends an HttpPost with no entity and
 * returns the body whatever the status. httpPost form-encodes a map as UTF-8 and returns the body
 * only for status 200. Both block, so callers stay off the main thread.
 */
package com.belvilio.mmutils;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class HttpUtils {
	public static String httpGet(String url) {
		try {
			url = encodeSpaces(url);
			
			HttpPost hp = new HttpPost(url);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(hp);

			// Error statuses also return their body; any Exception or OutOfMemoryError yields
			// null.
			return EntityUtils.toString(response.getEntity());
		} catch (java.lang.OutOfMemoryError e) {
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Using 'POST' method to send data to server
	 */
	public static String httpPost(String url, Map interactingObj) {
		// A null map returns null without sending anything.
		if (interactingObj != null) {
			List params = new ArrayList();
			for (Object key : interactingObj.keySet()) {
				// Keys and values must be Strings; other types throw ClassCastException here,
				// outside the try block.
				params.add(new BasicNameValuePair((String) key, (String) interactingObj.get(key)));
			}
			
			try {
				url = encodeSpaces(url);

				HttpPost httpPost = new HttpPost(url);// 请求地址
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));// 设置编码
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(httpPost);
				// Non-200 responses fall through to null; runtime exceptions other than
				// IllegalStateException propagate to the caller.
				if (response.getStatusLine().getStatusCode() == 200) {
					return EntityUtils.toString(response.getEntity());// 取得返回的消息
				}
			} catch (UnsupportedEncodingException e) {
				Log.e("doPost UnsupportedEncodingException", e.toString());
			} catch (IOException e) {
				Log.e("doPost IOException", e.toString());
			} catch (IllegalStateException e) {
				Log.e("doPost IllegalStateException", e.toString());
			}
		}
		return null;
	}
	
	// 处理空格
	private static String encodeSpaces(String s) {
		// Only spaces are encoded: "a b c" becomes "a%20b%20c"; other characters pass through
		// unchanged.
		return s.replaceAll(" ", "%20");
	}
}
