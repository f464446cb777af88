/*
 * Thin wrappers over the Apache HttpClient send POST requests and return the response body as a
 * String, or stream a GET response into a file. Each call builds its own DefaultHttpClient, and
 * every POST first passes its URL through encodeUrl. The POST helpers return null for a non-200
 * status, and log and return null for the exceptions they catch. The two download methods let
 * IOException reach the caller and delete the destination in their finally blocks when the
 * download looks incomplete.
 */
package standard.com.mediapad.download2;

import android.content.Context;
import android.webkit.URLUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import standard.com.mediapad.AppManager;

public final class HttpUtil {
	public static String lastResult = null;

	/**
	 * Posts with no body and returns text only for status 200, null otherwise; for example a body
	 * of ?[1,2] is not wrapped in brackets, so its first character is dropped and [1,2] is
	 * returned, while an empty body is returned as is.
	 */
	public static String postUrl(String url) {
		String str = null;
		url = encodeUrl(url);
		HttpPost request = new HttpPost(url);

		HttpResponse response = null;
		try {
			response = new DefaultHttpClient().execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(response.getEntity());
				// 非 JSON 数组或对象时去掉首字符
				if (strResult.length() > 0 && !((strResult.startsWith("[") && strResult.endsWith("]")) || (strResult
						.startsWith("{") && strResult.endsWith("}")))) {
					strResult = strResult
							.substring(1, strResult.length());
				}
				str = strResult;
			}
		} catch (ClientProtocolException e) {
			Logger.logError("request ClientProtocolException" + e.toString());
		} catch (IOException e) {
			Logger.logError("request IOException" + e.toString());
		}
		return str;
	}

	public static String postFormWithTimeout(String url, Map params) {
		// A null map, or a URL that URLUtil does not accept as http or https, returns null before
		// any request is made.
		if (params == null || (!URLUtil.isNetworkUrl(url))) {
			return null;
		}
		List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();

		Set<String> set = params.keySet();
		String[] keys = new String[set.size()];
		keys = set.toArray(keys);
		// Each map entry becomes one form field with its value cast to String, and the fields are
		// sent URL-encoded as UTF-8.
		for (String key : keys) {
			form.add(new BasicNameValuePair(key, (String) params.get(key)));
		}
		try {
			url = encodeUrl(url);
			HttpPost request = new HttpPost(url);
			request.setEntity(new UrlEncodedFormEntity(form, HTTP.UTF_8));
			// 设置连接超时和 Socket 超时
			HttpClient httpClient = new DefaultHttpClient();
			// Both limits are 10000 ms: one for opening the connection, one for waiting on data
			// from the socket.
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpResponse response = httpClient.execute(request);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				if (result == null) {
					// Unlike postForm, a null body is mapped to an empty string here.
					return "";
				}
				return result;
			}
		} catch (UnsupportedEncodingException e) {
			Logger.logError("doPost UnsupportedEncodingException"
					+ e.toString());
			return null;
		} catch (IOException e) {
			Logger.logError("doPost IOException" + e.toString());
			return null;
		} catch (IllegalStateException e) {
			Logger.logError("doPost IllegalStateException" + e.toString());
			return null;
		}
		return null;
	}

	public static boolean downloadFile(final String url, final String dstPath) throws IOException {
    
	InputStream inputStream = null;
	OutputStream fos = null;

	File file = new File(dstPath);

    float curPercent = 0.0f;
    
    // An existing destination file is taken as already downloaded: no request is made and true is
    // returned.
    if (!file.exists()) {
		try {
			HttpGet get = new HttpGet(url);
			
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(get);
			// The finally block still runs on this return but finds no file, since nothing was
			// created yet.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return false;
			}
			HttpEntity entity = response.getEntity();
			inputStream = entity.getContent();

			// 读取文件大小
			long length = entity.getContentLength();

			// 创建文件夹
			String pathTmp = dstPath
					.substring(0, dstPath.lastIndexOf(File.separator));

			// The parent directory is the part of dstPath before its last separator, created
			// together with any missing ancestors.
			File fileDir = new File(pathTmp);
			if (!fileDir.exists())
				fileDir.mkdirs();

			// 写入文件
			fos = new BufferedOutputStream(new FileOutputStream(file));
			byte[] buffer = new byte[2048];
			int size = 0;
			int total = 0;

			while ((size = inputStream.read(buffer)) > 0) {
				fos.write(buffer, 0, size);
			
				total += size;
				// Recomputed after each chunk as bytes so far over Content-Length; only its final
				// value matters to the cleanup below.
				curPercent = total / (float) length;
			}
			// Unknown length: reaching the end of the stream counts as complete.
			if (length < 0)
				curPercent = 1.0f;
			
		} finally
		{
			if(fos!=null)
			{
				// Streams are closed before the completeness check, so the file is no longer open
				// when it may be deleted.
				fos.close();
			}
			if (inputStream != null) {				
				inputStream.close();				
			}
			// 未完整下载时删除文件
			if(file.exists())
			{
				// The file is kept only when bytes read divided by Content-Length is exactly 1.0,
				// or when Content-Length is unknown and the stream was read to its end.
				// For example, 4096 of 4096 keeps it, while 2048 of 4096 (0.5) deletes it.
				if(curPercent!=1.0f)
				{
					try
					{
						// Any exception from delete is ignored, so the cleanup cannot replace an
						// exception already propagating from the try block.
						file.delete();
					}catch(Exception e)
					{
						
					}
				}
			}
		}
}
    return true;
	}
	
	public static boolean downloadToAppFiles(final String url, final String dstPath) throws IOException {
	    
    	InputStream inputStream = null;
    	OutputStream fos = null;

    	// This path is used only to check for an existing file and to delete an incomplete one;
    	// the bytes are written through openFileOutput instead.
    	File file = new File("data/data/" + AppManager.appContext.getPackageName()+"/files/"+dstPath);

        float curPercent = 0.0f;
        
        if (!file.exists()) {
    		try {
    			HttpGet get = new HttpGet(url);
    			
    			HttpClient httpclient = new DefaultHttpClient();
    			HttpResponse response = httpclient.execute(get);
    			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
    				return false;
    			}
    			HttpEntity entity = response.getEntity();
    			inputStream = entity.getContent();

    			// 读取文件大小
    			long length = entity.getContentLength();

    			// 创建文件Output Stream
    			fos = new BufferedOutputStream(AppManager.appContext.getApplicationContext().openFileOutput(dstPath, Context.MODE_PRIVATE));
    		
    			
    			byte[] buffer = new byte[2048];
    			int size = 0;
    			int total = 0;

    			while ((size = inputStream.read(buffer)) > 0) {
    				fos.write(buffer, 0, size);
    			
    				total += size;
    				curPercent = total / (float) length;
    			}
    			if (length < 0)
    				curPercent = 1.0f;
    			
    		} finally
    		{
    			if(fos!=null)
    			{
    				fos.close();
    			}
    			if (inputStream != null) {				
    				inputStream.close();				
    			}
    			// 未完整下载时删除文件
    			if(file.exists())
    			{
    				// Same completeness rule as downloadFile: the file is kept only when the ratio
    				// reached exactly 1.0 or the length was unknown.
    				if(curPercent!=1.0f)
    				{
    					try
    					{
    						file.delete();
    					}catch(Exception e)
    					{
    						
    					}
    				}
    			}
    		}
	}
        return true;
 	}

	/**
	 * Same form encoding as postFormWithTimeout, but without the URL check or explicit timeouts; a
	 * null body is returned as null.
	 */
	public static String postForm(String url, Map params) {
		if (params == null) {
			return null;
		}
		List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();

		Set<String> set = params.keySet();
		String[] keys = new String[set.size()];
		keys = set.toArray(keys);
		for (String key : keys) {
			form.add(new BasicNameValuePair(key, (String) params.get(key)));
		}
		try {
			url = encodeUrl(url);
			HttpPost request = new HttpPost(url);
			request.setEntity(new UrlEncodedFormEntity(form, HTTP.UTF_8));
			HttpResponse response = new DefaultHttpClient().execute(request);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				if (result == null) {
					return null;
				} else {
					return result;
				}
			}
		} catch (UnsupportedEncodingException e) {
			Logger.logError("doPost UnsupportedEncodingException"
					+ e.toString());
			return null;
		} catch (IOException e) {
			Logger.logError("doPost IOException" + e.toString());
			return null;
		} catch (IllegalStateException e) {
			Logger.logError("doPost IllegalStateException" + e.toString());
			return null;
		}
		return null;
	}

	private static String encodeUrl(String url) {
		// Only spaces become %20, so a b becomes a%20b; other characters pass through unchanged
		// and a null URL is returned as null.
		return url != null ? url.replaceAll(" ", "%20") : url;
	}
}
