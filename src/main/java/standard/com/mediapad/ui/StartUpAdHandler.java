/*
 * Refreshes the start-up ad data on the thread of the given Looper, so the blocking network call
 * runs there and not on the sender's thread. It first loads the cached ad from preferences into
 * AppManager, then asks AppManager.startupUrl for a newer one and, if one is parsed, makes it
 * current and writes it back to preferences.
 */
package standard.com.mediapad.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvilio.effect.bean.Content;

import java.util.HashMap;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.ContentParser;
import standard.com.mediapad.download2.HttpUtil;
import standard.com.mediapad.download2.Logger;

final class StartUpAdHandler extends Handler {

  final LogoActivity activity;

  public StartUpAdHandler(LogoActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    // Every message, whatever its what, runs the same refresh.
    String timestamp = AppManager.prefs.getString("startupad_timesteamp", null);
    AppManager.prefs.getString("startupad_zipurl", null);
    String oldDirName = AppManager.prefs.getString("startupad_dir", null);
    Logger.logInfo("oldDir==" + oldDirName);
    String startupad_json = AppManager.prefs.getString("startupad_json", null);
    String port          = AppManager.prefs.getString("startupad_json_port", null);
    AppManager.statusW = AppManager.prefs.getString("startupad_hideadview", "YES");
    AppManager.fontScale = AppManager.prefs.getFloat("startupad_displaytime", 0f);
    AppManager.statusY = AppManager.prefs.getString("startupad_reactive", "YES");

    // The cached ad becomes current only when a folder was stored; the stored keys map timestamp
    // to title, folder to local path and alias, json to body, and port to extra.
    if (oldDirName != null) {
      Content content = new Content();
      content.setTitle(timestamp);
      content.setLocalPath(oldDirName);
      content.setAlias(oldDirName);
      content.setBody(startupad_json);
      content.setExtra(port);
      AppManager.currentContent = content;
    }
    String string = HttpUtil.postFormWithTimeout(AppManager.startupUrl, new HashMap<String, String>());
    Logger.logInfo("Startup Ad jsonString:"+string);
    if (string != null) {
      if (! string.equals("")) {
        //解析更新下来的JSON数据
        Content content = ContentParser.parseLatestContent(string, timestamp);
        if (content != null) {

          AppManager.currentContent = content;
          AppManager.prefsEditor.putString("startupad_timesteamp", content.getTitle());
          AppManager.prefsEditor.putString("startupad_zipurl", content.getDate());
          AppManager.prefsEditor.putString("startupad_dir", content.getLocalPath());
          AppManager.prefsEditor.putString("startupad_json", content.getBody());
          AppManager.prefsEditor.putString("startupad_json_port", content.getExtra());
          // statusW, fontScale and statusY are saved as they stand in AppManager at this point.
          AppManager.prefsEditor.putString("startupad_hideadview", AppManager.statusW);
          AppManager.prefsEditor.putFloat("startupad_displaytime", AppManager.fontScale);
          AppManager.prefsEditor.putString("startupad_reactive", AppManager.statusY);
          AppManager.prefsEditor.commit();
        }
      }
    }
  }
}
