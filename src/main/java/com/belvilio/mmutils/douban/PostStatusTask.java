/*
 * Posts a status as a multipart form using the stored access token and reports the outcome to a
 * StatusCallback. run loads the token, picks the parts (text only, or text plus an image file) and
 * sends them with a bearer header. A response JSON with a non-null "user" field counts as success.
 * Every failure path ends in onFailure: a missing or invalid token, a network error, a missing
 * image file or a non-JSON body. DoubanAuth.postStatusAsync runs it on a new thread.
 */
package com.belvilio.mmutils.douban;

import java.io.File;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

final class PostStatusTask implements Runnable{

	private final StatusCallback listener;
	private final String source;
	private final String text;
	private final String imagePath;
	private final String recTitle;
    private final String recUrl;
    private final String recDesc;
    private final String recImage;
    
	PostStatusTask(StatusCallback listener, String source,String text, String imagePath) {
		this.listener = listener;
		this.source = source;
		this.text = text;
		this.imagePath = imagePath;
		this.recTitle = null;
		this.recUrl = null;
		this.recDesc = null;
		this.recImage = null;
	}
	

	@Override
	public final void run() {
		try {
			AccessToken accessToken = DoubanAuth.loadStoredToken();
			// Without a usable token nothing is sent, and the listener gets onFailure right away.
			if ((accessToken != null) && (accessToken.isValid())) {
				HttpClient client = new HttpClient();
				PostMethod post = new PostMethod("https://api.douban.com/shuo/v2/statuses/");
				post.addRequestHeader("Authorization", "Bearer " + accessToken.getAccessToken());

				// source uses the part's default charset, while text is declared UTF-8.
				StringPart sourcePart = new StringPart("source", this.source);
				StringPart textPart = new StringPart("text", this.text, "utf-8");
				MultipartRequestEntity requestEntity;
				// With no image, the rec_* parts, when set, are sent instead of an image part.
				if ((this.imagePath == null) || ("".equals(this.imagePath))) {
					Part[] parts;
					if (this.recTitle == null) {
						parts = new Part[] { sourcePart, textPart };
					} else {
                    StringPart recTitlePart = new StringPart("rec_title", this.recTitle, "utf-8");
                    StringPart recUrlPart = new StringPart("rec_url", this.recUrl, "utf-8");
                    StringPart recDescPart = new StringPart("rec_desc", this.recDesc, "utf-8");
                    StringPart recImagePart = new StringPart("rec_image", this.recImage, "utf-8");
					

					parts = new Part[] { sourcePart, textPart,recTitlePart,recUrlPart,recDescPart,recImagePart };
					}
					requestEntity = new MultipartRequestEntity(parts, post.getParams());
				} else {
					File file = new File(this.imagePath);
					// A missing file makes this constructor throw FileNotFoundException, which the
					// catch below turns into onFailure. The part is always labelled image/png.
					ImagePart imagePart = new ImagePart("image", file.getName(), file, "image/png", "UTF-8");
					Part[] parts = { sourcePart, textPart, imagePart };
					requestEntity = new MultipartRequestEntity(parts, post.getParams());
				}
				post.setRequestEntity(requestEntity);

				// 50000 ms, so the client waits up to 50 seconds to establish the connection.
				client.getHttpConnectionManager().getParams().setConnectionTimeout(50000);
				client.executeMethod(post);
				// The HTTP status code is not consulted; only the parsed body decides the result.
				String result = post.getResponseBodyAsString();
				JSONObject object = new JSONObject(result);
				if (object.isNull("user")) {
					if (this.listener != null) {
						this.listener.onFailure();
					}
				} else if (this.listener != null) {
					this.listener.onSuccess();
				}
			} else if (this.listener != null) {
				this.listener.onFailure();
			}
		} catch (Exception e) {
			// Listener methods run on the thread executing this task, not the main thread, so UI
			// updates in them must be posted to the main thread.
			if (this.listener != null) {
				this.listener.onFailure();
			}
			e.printStackTrace();
		}
	}
	
}
