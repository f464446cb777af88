/*
 * Callback that receives a Content whenever a download reports an update.
 */
package standard.com.mediapad.download;

import com.belvilio.effect.bean.Content;

/**
 * 内容监听
 *
 */
public interface ContentListener {

	public void onContentUpdate(Content content);
}
