/*
 * Fetches GridDialog's items on a worker thread: it posts to AppManager.settingUrl, parses the
 * reply as a JSON array and turns each entry of the first element's section_row array into a
 * StoryInfo added to the dialog's adapter. AdapterSetter is posted once, after the loop.
 */
package standard.com.mediapad.dialog;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.StoryInfo;
import standard.com.mediapad.download2.HttpUtil;
import standard.com.mediapad.download2.Logger;

final class ItemLoader implements Runnable 
{
    ItemLoader(GridDialog gridDialog) {
        dialog = gridDialog;
    }

    final GridDialog dialog;
    
    @Override
    public final void run() {
        String loadUrl = AppManager.settingUrl;
        Context context = dialog.context;
        String result = HttpUtil.postUrl(loadUrl);
        Logger.logInfo("---- get more wonderful:" + result);
        
        // A null or empty reply leaves the adapter empty and posts nothing.
        boolean empty = "".equals(result);
        try {
            if ((!empty) && (result != null)) {
                JSONArray root = new JSONArray(result);
                // An empty array makes getJSONObject(0) throw, which ends in the catch below.
                JSONObject jsonObject = root.getJSONObject(0);
                if (!jsonObject.isNull("section_row")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("section_row");
                    int length = jsonArray.length();
                    for (int i=0; i < length; i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        StoryInfo info = new StoryInfo();
                        // A row missing any of the four keys throws; rows added before it stay in
                        // the adapter, but AdapterSetter is never posted.
                        info.setUdid(jsonObject1.getString("title"));
                        info.setSortId(jsonObject1.getString("class"));
                        info.setTitle(jsonObject1.getString("image"));
                        info.setSummary(jsonObject1.getString("linkurl"));
                        dialog.adapter.addItem(info);
                    }
                    dialog.handler.post(new AdapterSetter(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
