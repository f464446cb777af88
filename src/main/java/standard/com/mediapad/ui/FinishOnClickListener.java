/*
 * Closes the cover screen on any click by finishing the activity it was built with. The clicked
 * view is not used.
 */
package standard.com.mediapad.ui;

import android.view.View;

final class FinishOnClickListener
	implements View.OnClickListener
{
	final CoverCombinationActivity activity;

	FinishOnClickListener(CoverCombinationActivity coverCombinationActivity)
	{
		this.activity = coverCombinationActivity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.finish();
	}
}
