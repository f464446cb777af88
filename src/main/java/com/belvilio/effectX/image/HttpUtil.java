/*
 * Fetches a URL with a fresh Apache HttpClient and returns the body as a string, or null when the
 * status isn't 200 or the request fails.
 */
package com.belvilio.effectX.image;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {
	
	/**
	 * Performs a GET request and returns the response body on HTTP 200, otherwise null.
	 */
	public static String doHttpGet(String url) {
		String result = null;
		try {
			if(url != null) {
				// Spaces are the only characters escaped; a URL containing other unsafe characters
				// is passed on as is.
				url = url.replaceAll(" ", "%20");
			}
						
			HttpGet get = new HttpGet(url);
			HttpClient getClient = new DefaultHttpClient();
			HttpParams params = getClient.getParams();
			// Both limits are in milliseconds: 10 seconds to connect and 10 seconds waiting for
			// data.
			params.setParameter("http.connection.timeout", 10000);
			params.setParameter("http.socket.timeout", 10000);
			HttpResponse response = getClient.execute(get);
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (UnsupportedEncodingException e) {
			// Failures are logged and swallowed, so callers see only the null result.
			EffectLog.error("doPost UnsupportedEncodingException "
					+ e.toString());
		} catch (IOException e) {
			EffectLog.error("doPost IOException " + e.toString());
		} catch (IllegalStateException e) {
			EffectLog.error("doPost IllegalStateException " + e.toString());
		}
		return result;

	}
	
}
