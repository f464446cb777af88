/*
 * Runs on a worker looper to show the loop ad: it first replays the ad saved in preferences, then
 * asks the server for a fresh one and, if that one has a local path, sends it to the UI handler as
 * code 11 and saves it as the new cached ad. Both sends can happen in one pass, each adding an ad
 * view.
 */
package standard.com.mediapad.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvilio.effect.bean.Content;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.ContentParser;
import standard.com.mediapad.download2.HttpUtil;

final class LoopAdHandler extends Handler{
	final BelvilioAct activity;
	
	public LoopAdHandler(BelvilioAct activity,Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String timesteamp = AppManager.prefs.getString("loop_ad_timesteamp", null);
		String dir = AppManager.prefs.getString("loop_ad_dir", null);
		String js = AppManager.prefs.getString("loop_ad_json", null);
		String jsProt = AppManager.prefs.getString("loop_ad_json_port", null);
		// Only a stored directory counts as a cached ad; the other fields may still be null.
		if(dir!=null){
			Content ct = new Content();
			ct.setTitle(timesteamp);
			ct.setLocalPath(dir);
			ct.setAlias(dir);
			ct.setBody(js);
			ct.setExtra(jsProt);
			List<Content> cts = new ArrayList<Content>();
			cts.add(ct);
			
			Message uiMsg = activity.uiHandler.obtainMessage();
			uiMsg.what = 11;
			uiMsg.obj = cts;
			uiMsg.sendToTarget();
		}
		
		// An empty form is posted; a null or empty reply keeps the cached ad.
		String json = HttpUtil.postFormWithTimeout(AppManager.loopAdUrl, new HashMap<String, String>());
		if (json == null || json.equals("")) {
			return;
		}
		// The saved timestamp is passed to the parser, and LoopAdCallback handles a failed load.
		List<Content> cts = ContentParser.parseContentList(json, timesteamp,
				new LoopAdCallback(LoopAdHandler.this));
		if(cts==null || cts.isEmpty()){
			return;
		}
		Content content = cts.get(0);
		if(content==null || content.getLocalPath()==null) return;
		Message uiMsg = activity.uiHandler.obtainMessage();
		uiMsg.what = 11;
		uiMsg.obj = cts;
		uiMsg.sendToTarget();
		
		AppManager.prefsEditor.putString("loop_ad_timesteamp", content.getTitle());
		AppManager.prefsEditor.putString("loop_ad_dir", content.getLocalPath());
		AppManager.prefsEditor.putString("loop_ad_json", content.getBody());
		AppManager.prefsEditor.putString("loop_ad_json_port", content.getExtra());
		// commit writes the four keys synchronously on this worker thread.
		AppManager.prefsEditor.commit();
	}
}
