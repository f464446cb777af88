/*
 * Fetches a titled section for ShareMenuDialog on a worker thread, like ItemLoader but also
 * reading section_title. It posts to AppManager.settingUrl, reads the first element of the JSON
 * array reply, posts TitleSetter when a title is present, fills owner.gridAdapter with one
 * StoryInfo per section_row entry and then posts AdapterAssigner once.
 */
package standard.com.mediapad.dialog;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.StoryInfo;
import standard.com.mediapad.download2.HttpUtil;
import standard.com.mediapad.download2.Logger;

final class SectionLoader implements Runnable 
{
    SectionLoader(ShareMenuDialog shareMenuDialog) {
        owner = shareMenuDialog;
    }

    final ShareMenuDialog owner;
    
    @Override
    public final void run() {
        String loadUrl = AppManager.settingUrl;
        Context context = owner.context;
        String result = HttpUtil.postUrl(loadUrl);
        Logger.logInfo("---- get more wonderful:" + result);
        // A null or empty reply does nothing; malformed JSON or an empty array is caught and
        // printed.
        boolean flag = "".equals(result);
        try {
            if ((!flag) && (result != null)) {
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // The title is posted before rows are parsed, so it is shown even if a row later
                // throws.
                if (!jsonObject.isNull("section_title")) {
                    String title = jsonObject.getString("section_title");
                    owner.handler.post(new TitleSetter(this, title));
                }
                if (!jsonObject.isNull("section_row")) {
                    JSONArray rowArray = jsonObject.getJSONArray("section_row");
                    int length = rowArray.length();
                    for (int i=0; i < length; i++) {
                        JSONObject rowObject = rowArray.getJSONObject(i);
                        StoryInfo storyInfo = new StoryInfo();
                        // All four keys must be present; a missing one throws, leaving earlier
                        // rows in the adapter but skipping AdapterAssigner.
                        storyInfo.setUdid(rowObject.getString("title"));
                        storyInfo.setSortId(rowObject.getString("class"));
                        storyInfo.setTitle(rowObject.getString("image"));
                        storyInfo.setSummary(rowObject.getString("linkurl"));
                        owner.gridAdapter.addItem(storyInfo);
                    }
                    owner.handler.post(new AdapterAssigner(this));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
