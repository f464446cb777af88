/*
 * Sends one analytics GET request for a button click, built from AppConfig values and the three
 * ids, and logs the query and the response.
 */
package com.belvilio.effectX.image;

import com.belvilio.effect.AppConfig;

final class ButtonClickTask implements Runnable {

	private final String catalogId;
	private final String pageId;
	private final String buttonId;
	
	ButtonClickTask(String catalogId, String pageId, String buttonId) {
		this.catalogId = catalogId;
		this.pageId = pageId;
		this.buttonId = buttonId;
	}

	public final void run() {
		// The ids are joined in raw; HttpUtil only turns spaces into %20.
		String params = "?sku=" + AppConfig.sku + 
				"&catalog_id=" + this.catalogId + 
				"&page_id=" + this.pageId + 
				"&button_id=" + this.buttonId + 
				"&platform=android"; 
		String reportUrl = AppConfig.buttonClickUrl + params;
		EffectLog.error("buttonClickAnalytics:"+params);
		String result = HttpUtil.doHttpGet(reportUrl);
		EffectLog.error("buttonClickAnalytics result :"+result);
	}
	
}
