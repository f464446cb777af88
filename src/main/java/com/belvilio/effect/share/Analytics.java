/*
 * Records usage events: button clicks and flow events each start a new thread running
 * ButtonClickTask or FlowTask, so callers return at once, while page views run on the calling
 * thread and always report true.
 */
package com.belvilio.effect.share;

public final class Analytics {
	
    public static void trackButtonClick(String catalogId, String pageId, String buttonId) {
    	Runnable click = new ButtonClickTask(catalogId, pageId, buttonId);
        new Thread(click).start();
    }    
    
    public static void trackFlow(String issueId, String flowSize, String url, String pageId) {
    	Runnable flow = new FlowTask(issueId, flowSize, url, pageId);
        new Thread(flow).start();
    }
    
    public static boolean trackPageView(String catalogId, String sectionId, String pageId, String pageWidth, String pageTitle) {
        // With sku "abc", ids "1", "2" and "3", width "768" and title "Home", the path is
        // "/abc/1/2/3/768_pHome".
        String str1 = "/" + com.belvilio.effect.AppConfig.sku
    	 + "/" + catalogId
    	 + "/" + sectionId
    	 + "/" + pageId
    	 + "/" + pageWidth + "_p" + pageTitle;
        Logger.info("trackView_v2: " + str1);
        com.google.analytics.tracking.android.p.b().c(str1);
		return true;
    }
}
