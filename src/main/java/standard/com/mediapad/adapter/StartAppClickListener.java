/*
 * Leaves the guide by starting BelvilioAct from the adapter's activity, then finishing the guide
 * activity so it is closed behind the new screen.
 */
package standard.com.mediapad.adapter;

import android.content.Intent;
import android.view.View;

import standard.com.mediapad.ui.BelvilioAct;
import app.belvilio.res.AnimRes;

final class StartAppClickListener implements View.OnClickListener {
	final GuidePagerAdapter owner;

	StartAppClickListener(GuidePagerAdapter guidePagerAdapter) {
		this.owner = guidePagerAdapter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.activity, BelvilioAct.class);
		owner.activity.startActivity(intent);
		// The custom enter and exit animations are applied only if this call comes right after
		// startActivity.
		owner.activity.overridePendingTransition(AnimRes.pageEnter, AnimRes.pageExit);
		owner.activity.finish();
	}
}
