/*
 * Shows a long toast saying the feedback submission failed, using the context of the dialog
 * reached through the submitter. It is posted to that dialog's handler.
 */
package standard.com.mediapad.dialog;

import android.widget.Toast;

import generated.app.res.StringRes;

final class FeedbackFailureRunnable implements Runnable {
	final FeedbackSubmitRunnable submitter;

	FeedbackFailureRunnable(FeedbackSubmitRunnable submitter) {
		this.submitter = submitter;
	}

	@Override
	public void run() {
		Toast.makeText(submitter.host.context, StringRes.feedback_submit_failed,
				Toast.LENGTH_LONG).show();

	}
}
