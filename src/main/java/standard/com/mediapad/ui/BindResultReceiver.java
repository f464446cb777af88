/*
 * Shows a dialog for the result of binding a Tencent or Sina Weibo account, matched by the
 * broadcast action. Success and failure each get a titled dialog whose OK button only closes it;
 * any other action is ignored.
 */
package standard.com.mediapad.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.generated.res.StringRes;

final class BindResultReceiver extends BroadcastReceiver {
	final BelvilioAct activity;
	BindResultReceiver(BelvilioAct activity){
		this.activity = activity;
	}

	@Override public void onReceive(Context context, Intent intent) {
		// Either provider's success action leads to the same dialog, built with the receiver's
		// context rather than the activity.
		if (("com.belvilio.effect.action.weibo.tencent.bind_success".equals(intent.getAction())) || ("com.belvilio.effect.action.weibo.sina.bind_success".equals(intent.getAction()))) {
			AlertDialog.Builder bindsuccess = new AlertDialog.Builder(context);
			bindsuccess.setTitle(StringRes.weiboBindSuccess);
			bindsuccess.setPositiveButton(StringRes.dialogOk, null);
			bindsuccess.show();
		} else if (("com.belvilio.effect.action.weibo.sina.bind_failed".equals(intent.getAction())) || ("com.belvilio.effect.action.weibo.tencent.bind_failed".equals(intent.getAction()))) {
			AlertDialog.Builder bindfailed = new AlertDialog.Builder(context);
			bindfailed.setTitle(StringRes.weiboBindFailed);
			bindfailed.setPositiveButton(StringRes.dialogOk, null);
			bindfailed.show();
		}

	}

}
