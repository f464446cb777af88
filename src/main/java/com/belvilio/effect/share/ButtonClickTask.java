/*
 * Reports one button click with a GET to AppConfig.buttonClickUrl, run on its own thread by
 * Analytics.trackButtonClick; the response is only logged.
 */
package com.belvilio.effect.share;

final class ButtonClickTask implements Runnable {
	private final String catalogId;
	private final String pageId;
	private final String buttonId;

	ButtonClickTask(String catalogId, String pageId, String buttonId) {
		this.catalogId = catalogId;
		this.pageId = pageId;
		this.buttonId = buttonId;
	}

	@Override
	public final void run() {
		// Values are joined as given with no URL encoding; httpGet only turns spaces into %20.
		String query = "?sku=" + com.belvilio.effect.AppConfig.sku 
				+ "&catalog_id=" + catalogId
				+ "&page_id=" + pageId
				+ "&button_id=" + buttonId
				+ "&platform=android";
		Logger.debug("buttonClickAnalytics:" + query);
		String result = HttpUtil.httpGet(com.belvilio.effect.AppConfig.buttonClickUrl + query);
		Logger.debug("buttonClickAnalytics result :" + result);
	}
}
