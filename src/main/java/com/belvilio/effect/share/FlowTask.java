/*
 * Sends one flow event as a form POST to AppConfig.flowUrl, started on its own thread by
 * Analytics.trackFlow; the reply is discarded.
 */
package com.belvilio.effect.share;

import java.util.HashMap;
import java.util.Map;

final class FlowTask implements Runnable {
	private final String issueId;
	private final String flowSize;
	private final String url;
	private final String pageId;

	FlowTask(String issueId, String flowSize, String url, String pageId) {
		this.issueId = issueId;
		this.flowSize = flowSize;
		this.url = url;
		this.pageId = pageId;
	}

	@Override
	public final void run() {
		String resource_url = com.belvilio.effect.AppConfig.flowUrl;
		// HashMap keeps no order, so field order in the body can vary, and httpPost sends nothing
		// unless flowUrl is an http or https URL.
		Map<String, String> params = new HashMap<String, String>();
		params.put("app", com.belvilio.effect.AppConfig.sku);
		params.put("issue_id", issueId);
		params.put("flow_size", flowSize);
		params.put("url", url);
		params.put("page_id", pageId);
		params.put("platform", "android");
		Logger.debug("flowAnalytics:" + params);
		HttpUtil.httpPost(resource_url, params);
	}
}
