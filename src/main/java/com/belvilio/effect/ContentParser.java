/*
 * Turns a JSON array of ad descriptors into Content objects. Each entry's zip is downloaded, its
 * MD5 is checked, and it is unpacked into the shared ad directory. For each element, parse reads
 * timestamp, zip_url and zip_md5, then streams the zip over HTTP into a cache file while hashing
 * it. It then reads the landscape and portrait layout JSON files from the first entry of the ad
 * directory. Content's date field carries the zip URL and its link field carries the expected MD5.
 * A JSON error returns null.
 */
package com.belvilio.effect;

import com.belvilio.effect.bean.Content;
import com.belvilio.effect.share.Logger;
import com.belvilio.effect.share.StorageUtil;
import com.belvilio.effect.share.ZipUtil;
import com.belvilio.mmutils.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContentParser {
	/**
	 * Returns null as soon as any element's non-empty timestamp equals lastTitle, and the entries
	 * already collected are discarded.
	 */
	public static List<Content> parse(String json, String lastTitle) {
		Logger.debug("JSON:" + json);
		try {
			JSONArray jsonArray = new JSONArray(json);
			final List<Content> contentList = new ArrayList<Content>();
			String str;
			
			for (int i = 0; i < jsonArray.length(); ++i) {
				Content content = new Content();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// set title
				if (!jsonObject.isNull("timestamp")) {
					content.setTitle(jsonObject.getString("timestamp"));

					if (content.getTitle() != null && lastTitle != null
							&& content.getTitle().equals(lastTitle)
							&& !content.getTitle().equals("")) {
						return null;
					}
				}
				// set zip url
				if (!jsonObject.isNull("zip_url")) {
					content.setDate(jsonObject.getString("zip_url"));
				}

				if (!jsonObject.isNull("zip_md5")) {
					content.setLink(jsonObject.getString("zip_md5"));
				}

				// Every entry unpacks into this same ad directory under the storage root, and each
				// entry's local path is whatever listFiles reports first there.
				str = StorageUtil.storageDir + File.separator + AppConfig.appName + File.separator + "ad" + File.separator;
				String adPath = null;
				try {
					File dirFile = new File(str);
					File[] files = dirFile.listFiles();
					if (files != null && files.length > 0) {
						// Existing content of the directory is picked up before the download, so
						// adPath keeps this value when the MD5 check later fails.
						adPath = files[0].getAbsolutePath();
					}

					HttpGet adReq = new HttpGet(content.getDate());
					// response from server
					HttpResponse adResp = new DefaultHttpClient().execute(adReq);
					// response entity
					HttpEntity entity = adResp.getEntity();
					InputStream inputStream = entity.getContent();
					if (inputStream == null) {
						adPath = null;
					}

					File cacheFile = new File(AppConfig.dataDir + "cache");
					if (!cacheFile.exists()) {
						cacheFile.mkdirs();
					}

					// The cache file is named by the MD5 of the expected hash string and deleted
					// first, so each download starts from an empty file.
					String cacheName = Md5Utils.md5(content.getLink());
					File cacheZipFile = new File(cacheFile, cacheName);
					if (cacheZipFile.exists()) {
						cacheZipFile.delete();
					}

					FileOutputStream outputStream = new FileOutputStream(cacheZipFile);
					MessageDigest digest = MessageDigest.getInstance("MD5");
					byte[] buffer = new byte[1024];

					// Reads 1 KB at a time, writing each chunk to the cache file and feeding the
					// same bytes to the digest; a read of zero or less ends the stream.
					while (true) {
						int read = inputStream.read(buffer);
						if (read <= 0) {
							outputStream.close();
							String expectedMd5 = content.getLink();
							// The hex digest is compared case-insensitively with the trimmed
							// expected value, so a lowercase digest matches an uppercase or padded
							// zip_md5. A missing or different hash deletes the cache file and
							// skips unzipping.
							if (expectedMd5 == null
									|| !toHex(digest.digest()).equalsIgnoreCase(expectedMd5.trim())) {
								Logger.error("zip md5 mismatch: " + content.getDate());
								cacheZipFile.delete();
								break;
							}
							ZipUtil.unzip(cacheFile + File.separator + cacheName, str);
							File[] unzippedFiles = dirFile.listFiles();
							if (unzippedFiles != null && unzippedFiles.length > 0) {
								adPath = unzippedFiles[0].getAbsolutePath();
							}
							break;
						}

						outputStream.write(buffer, 0, read);
						digest.update(buffer, 0, read);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// Any exception during download, hashing or unzip drops only this entry, and
					// parsing moves on to the next element.
					continue;
				}
				// set local path
				content.setLocalPath(adPath + File.separator);
				// set alias
				content.setAlias(adPath + File.separator);
				// set body
				content.setBody(StorageUtil.readTextFile(adPath + File.separator + "viewStruct_landScape.json"));
				// set extra
				content.setExtra(StorageUtil.readTextFile(adPath + File.separator + "viewStruct_portrait.json"));

				contentList.add(content);
			}
			return contentList;

		} catch (JSONException e) {
			Logger.error(e.toString());
		}
		return null;
	}

	/**
	 * Formats each byte, masked to 0..255, as two lowercase hex digits, so a 16-byte MD5 digest
	 * becomes 32 characters; for example, byte -1 gives ff.
	 */
	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
