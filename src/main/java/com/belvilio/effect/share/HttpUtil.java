/*
 * Blocking HTTP helpers on Apache HttpClient: a GET and a form POST that return the body as a
 * String, and two downloads that copy a response body to a file only when that file doesn't exist
 * yet. Each call creates its own DefaultHttpClient, so no connection or state is shared between
 * calls. GET and POST set 10-second timeouts and turn their caught errors into null, while the
 * downloads let IOException reach the caller. Every method blocks, so it belongs on a worker
 * thread, as in ButtonClickTask and FlowTask.
 */
package com.belvilio.effect.share;

import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {
	public static String httpGet(String url) {
		String result = null;
		try {
			String encodedUrl = encodeSpaces(url);
			HttpGet get = new HttpGet(encodedUrl);
			HttpClient mHttpClient = new DefaultHttpClient();
			// Both timeouts are in milliseconds, 10000 being 10 seconds; a timeout surfaces as an
			// IOException and yields null.
			mHttpClient.getParams().setParameter(
					"http.connection.timeout", Integer.valueOf(10000))
					.setParameter("http.socket.timeout", Integer
							.valueOf(10000));
			HttpResponse response = mHttpClient
					.execute(get);
			// Any status other than 200 leaves result null, so null covers failure, timeout and
			// non-200 alike.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response
						.getEntity());		
			}
		} catch (UnsupportedEncodingException e) {
			Log.e("doPost UnsupportedEncodingException",
					e.toString());
		} catch (IOException e) {
			Log.e("doPost IOException", e.toString());
		} catch (IllegalStateException e) {
			Log.e("doPost IllegalStateException",
					e.toString());
		}
		return result;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static String httpPost(String url, Map map) {
		if ((map != null) && (URLUtil.isNetworkUrl(url))) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			for (String key : (Set<String>) map.keySet()) {
				// Each value must be a String, or the cast throws ClassCastException, which isn't
				// caught here.
				params.add(new BasicNameValuePair(key, (String) map.get(key)));
			}
			try {
				String encodedUrl = encodeSpaces(url);
				HttpPost post = new HttpPost(encodedUrl);
				// Fields are form-encoded as UTF-8, so a value "x y" under key a is sent as a=x+y.
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpClient httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter(
						"http.connection.timeout",
						Integer.valueOf(10000)).setParameter(
						"http.socket.timeout",
						Integer.valueOf(10000));
				HttpResponse response = httpClient.execute(post);
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity());
					// A 200 response always yields a non-null String, so a null result means the
					// request was rejected, failed or got another status.
					if (result == null)
						result = "";
					return result;
				}
			} catch (UnsupportedEncodingException e) {
				Log.e("doPost UnsupportedEncodingException",
						e.toString());
				return null;
			} catch (IOException e) {
				Log.e("doPost IOException", e.toString());
				return null;
			} catch (IllegalStateException e) {
				Log.e("doPost IllegalStateException",
						e.toString());
			}
		}
		// Reached for a non-200 status, an IllegalStateException, or a rejected url or map.
		return null;
	}

	public static boolean downloadToAppFiles(Context context, String url, String fileName) throws IOException {
		// This path only serves the existence check; the write goes through openFileOutput by
		// name.
		String path = "data/data/" + context.getApplicationContext().getPackageName() + "/files/" + fileName;
		File localFile = new File(path);
		// An existing file is kept and true is returned without a request, so each name is fetched
		// at most once until that file is deleted.
		if (!localFile.exists()) {
			BufferedOutputStream outputBufferStream = null;
			InputStream inputStream = null;
			// completed turns true only after the final flush; if anything throws first, the
			// finally block deletes the partial file, so the next call's existence check won't
			// skip it.
			boolean completed = false;
			try {
				HttpGet get = new HttpGet(url);
				inputStream = new DefaultHttpClient().execute(get).getEntity().getContent();
				
				Context appContext = context.getApplicationContext();
				// Mode 0 is Context.MODE_PRIVATE: the file is created or truncated and is private
				// to this app.
				FileOutputStream fileStream = appContext.openFileOutput(fileName, 0);
				outputBufferStream = new BufferedOutputStream(fileStream);
				int size = 2048;
				byte[] buffer = new byte[size];
				while (true) {
					int read = inputStream.read(buffer);
					if (read <= 0)
						break;
					outputBufferStream.write(buffer, 0, read);
				}
				outputBufferStream.flush();
				completed = true;
			} finally {
				if (!completed)
					context.getApplicationContext().deleteFile(fileName);
				if (outputBufferStream != null)
					outputBufferStream.close();
				if (inputStream != null)
					inputStream.close();
			}
		}
		return true;
	}

	public static boolean downloadFile(String url, String localPath) throws IOException {
		InputStream inputStream = null;
		BufferedOutputStream outFileStream = null;
		File localFile = new File(localPath);
		if (!localFile.exists()) {
			try {
				HttpGet get = new HttpGet(url);
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(get);
				// A non-200 status throws before the local file is opened, so no file is created
				// for it.
				if (response.getStatusLine().getStatusCode() != 200)
					throw new IOException("Unexpected HTTP status " + response.getStatusLine().getStatusCode());
				inputStream = response.getEntity().getContent();
				// The parent directory is everything before the last separator:
				// "/sdcard/app/img/a.png" gives "/sdcard/app/img", created with any missing
				// ancestors.
				String filePath = localPath.substring(0, localPath.lastIndexOf(File.separator));
				File file = new File(filePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				outFileStream = new BufferedOutputStream(new FileOutputStream(localFile));
				int size = 2048;
				byte[] buffer = new byte[size];
				while (true) {
					int read = inputStream.read(buffer);
					if (read <= 0)
						break;
					outFileStream.write(buffer, 0, read);
				}
			} finally {
				if (outFileStream != null)
					outFileStream.close();
				if (inputStream != null)
					inputStream.close();
			}
		}
		return true;
	}
   
	private static String encodeSpaces(String url) {
		if (url == null)
			return url;
		// replaceAll treats " " as a regex matching one literal space, so "my file.zip" becomes
		// "my%20file.zip".
		return url.replaceAll(" ", "%20");
	}

}
