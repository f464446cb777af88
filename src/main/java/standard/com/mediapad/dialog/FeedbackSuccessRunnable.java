/*
 * Runs on the host dialog's handler after the server confirms the feedback. It shows a success
 * toast and clears nameField, emailField and phoneField; the failure path leaves those fields
 * filled.
 */
package standard.com.mediapad.dialog;

import android.widget.Toast;

import generated.app.res.StringRes;

final class FeedbackSuccessRunnable implements Runnable {
	final FeedbackSubmitRunnable submitter;

	FeedbackSuccessRunnable(FeedbackSubmitRunnable submitter) {
		this.submitter = submitter;
	}

	@Override
	public void run() {
		Toast.makeText(submitter.host.context, StringRes.feedback_submit_success,
				Toast.LENGTH_LONG).show();
		submitter.host.nameField.setText("");
		submitter.host.emailField.setText("");
		submitter.host.phoneField.setText("");

	}
}
